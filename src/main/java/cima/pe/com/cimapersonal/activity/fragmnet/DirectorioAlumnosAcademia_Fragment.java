package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.view.ViewPager;

import com.orm.query.Condition;
import com.orm.query.Select;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Aulas;
import cima.pe.com.cimapersonal.beans.CicloAcademico;
import cima.pe.com.cimapersonal.beans.Especilidad;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.utils.Card.CardDirectorioAulas;
import cima.pe.com.cimapersonal.utils.Card.CardDirectorioCiclo;
import cima.pe.com.cimapersonal.utils.Card.CardDirectorioEspecialidad;
import cima.pe.com.cimapersonal.utils.ViewCima;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;
import android.support.v7.app.AppCompatActivity;

public class DirectorioAlumnosAcademia_Fragment extends Fragment {
    ViewCima viewPagerAlumnos;
    PagerSlidingTabStrip pagerSlidingTabStripTipoAlumno;
    private Integer integer;
    private ConexionBd conexionBd;

    public DirectorioAlumnosAcademia_Fragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // This call must come after onCreateView has assigned viewPagerAlumnos and
        // pagerSlidingTabStripTipoAlumno. Calling it earlier would dereference null fields.
        listarBusquedad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conexionBd = new ConexionBd(getActivity());
    }

    /**
     * Resets the selection to the first tab after the adapter is set, then installs the listener
     * that keeps integer in step with the visible page.
     */
    private void MostarView() {
        integer = 0;
        // getItemPosition returns -2, which is PagerAdapter.POSITION_NONE, so this notification
        // makes the pager drop its page fragments and recreate them.
        viewPagerAlumnos.getAdapter().notifyDataSetChanged();
        viewPagerAlumnos.setCurrentItem(integer);
        // The listener is attached to the tab strip, which is bound to the pager. onPageSelected
        // records the new index; for example, selecting AULAS stores 2.
        pagerSlidingTabStripTipoAlumno.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {

            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                integer = position;
                viewPagerAlumnos.setCurrentItem(position);
            }
        });
    }

    public void listarBusquedad() {
        // The order of the tabs fixes the page indices: 0 is cycles, 1 is specialties and 2 is
        // classrooms. The labels must match, ignoring case, the strings that Directorio and
        // CargarLista compare against.
        List<String> list = new ArrayList<>();
        list.add("CICLO ACADEMICO");
        list.add("ESPECIALIDAD");
        list.add("AULAS");
        // The cast requires the host to be an AppCompatActivity.
        TabsPagerAdapter_Directorio tabsPagerAdapter = new TabsPagerAdapter_Directorio(((AppCompatActivity) getActivity()).getSupportFragmentManager(), list);
        viewPagerAlumnos.setAdapter(tabsPagerAdapter);
        pagerSlidingTabStripTipoAlumno.setViewPager(viewPagerAlumnos);
        MostarView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_directorio_alumnos, container, false);
        viewPagerAlumnos = (ViewCima) view.findViewById(R.id.ViewPager_Alumnos);
        pagerSlidingTabStripTipoAlumno = (PagerSlidingTabStrip) view.findViewById(R.id.PagerSlidingTabStrip_TipoAlumno);
        return view;
    }

    private class TabsPagerAdapter_Directorio extends FragmentStatePagerAdapter {
        final List<String> strings;

        public TabsPagerAdapter_Directorio(android.support.v4.app.FragmentManager fm, List<String> as) {
            super(fm);
            strings = as;
            notifyDataSetChanged();
        }

        public int getCount() {
            return strings.size();
        }
        // Always rebuild pages when the data set changes
        public int getItemPosition(Object object) { return -2; }

        public android.support.v4.app.Fragment getItem(int position) {
            // Each page is keyed by its tab label, not by its index.
            return DirectorioAcademiaCima_Fragment.newInstance(strings.get(position));
        }

        public CharSequence getPageTitle(int position) {
            return strings.get(position);
        }
    }

    public static class DirectorioAcademiaCima_Fragment extends android.support.v4.app.Fragment {
        private String position;
        private Constantes constantes;
        private ConexionBd conexionBD;
        private RecyclerView RecyclerViewDirectorio;

        /**
         * Sets up a vertical list and fills it according to the label in position. The three
         * checks are separate ifs, so a label that matches none leaves the RecyclerView without an
         * adapter.
         */
        public void Directorio(View view) {
            RecyclerViewDirectorio = (RecyclerView) view.findViewById(R.id.RecyclerView_Directorio);
            RecyclerViewDirectorio.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            RecyclerViewDirectorio.setLayoutManager(linearLayoutManager);
            if (position.equalsIgnoreCase("CICLO ACADEMICO")) {
                List<CicloAcademico> cicloAcademicoList = new ArrayList<>();
                cicloAcademicoList.add(new CicloAcademico(0, "TODOS", 1));
                cicloAcademicoList.addAll(conexionBD.Ciclo(getActivity(), 1));
                if (constantes.VerificarLista(cicloAcademicoList)) {
                    CargarLista(RecyclerViewDirectorio, cicloAcademicoList);
                }
            }
            if (position.equalsIgnoreCase("ESPECIALIDAD")) {
                List<Especilidad> cicloAcademicoList = new ArrayList<>();
                cicloAcademicoList.add(new Especilidad(0, "TODOS", 1));

                // The return value is not read here; the list comes from the stored Especilidad
                // rows fetched by the query below.
                conexionBD.Especialidad(getActivity());

                // A Sugar ORM query for Especilidad rows whose tipoalumno column equals "1",
                // sorted by nombespecilidad.
                Select queryBuilder = Select.from(Especilidad.class);
                Condition condition = Condition.prop("tipoalumno");
                condition.eq("1");
                queryBuilder.where(new Condition[]{condition});
                queryBuilder.orderBy("nombespecilidad");
                List<Especilidad> especilidadList = queryBuilder.list();
                cicloAcademicoList.addAll(especilidadList);
                if (constantes.VerificarLista(cicloAcademicoList)) {
                    CargarLista(RecyclerViewDirectorio, cicloAcademicoList);
                }
            }
            if (position.equalsIgnoreCase("AULAS")) {
                List<Aulas> cicloAcademicoList = new ArrayList<>();
                cicloAcademicoList.add(new Aulas(1, "TODOS", 0, ""));

                // As in the specialty branch, this call runs before the stored Aulas rows are
                // queried, and its result is not read here.
                conexionBD.Aulas(getActivity(), 1);
                Select queryBuilder = Select.from(Aulas.class);
                // Uses the same tipoalumno = "1" filter as the specialty branch.
                Condition condition = Condition.prop("tipoalumno");
                condition.eq("1");
                queryBuilder.where(new Condition[]{condition});
                queryBuilder.orderBy("2");
                List<Aulas> aulasList = queryBuilder.list();

                cicloAcademicoList.addAll(aulasList);
                if (constantes.VerificarLista(cicloAcademicoList)) {
                    CargarLista(RecyclerViewDirectorio, cicloAcademicoList);
                }
            }
        }

        /**
         * Picks the card adapter by the same label checks as Directorio. The casts are unchecked,
         * so the list must hold the element type that matches the label; otherwise a
         * ClassCastException appears only when the adapter reads an element.
         */
        private void CargarLista(RecyclerView RecyclerViewDirectorio, List<?> list) {
            if (position.equalsIgnoreCase("CICLO ACADEMICO")) {
                RecyclerViewDirectorio.setAdapter(new CardDirectorioCiclo((List<CicloAcademico>) list, getActivity(), getActivity().getString(R.string.ModoAcademia)));
            }
            if (position.equalsIgnoreCase("ESPECIALIDAD")) {
                RecyclerViewDirectorio.setAdapter(new CardDirectorioEspecialidad((List<Especilidad>) list, getActivity()));
            }
            if (position.equalsIgnoreCase("AULAS")) {
                RecyclerViewDirectorio.setAdapter(new CardDirectorioAulas((List<Aulas>) list, getActivity()));
            }
        }

        public static DirectorioAcademiaCima_Fragment newInstance(String position) {
            DirectorioAcademiaCima_Fragment mmV = new DirectorioAcademiaCima_Fragment();
            Bundle args = new Bundle();
            // The label is kept in the arguments so it is restored when the fragment is recreated.
            // onCreate reads it back before onCreateView passes the view to Directorio.
            args.putString("position", position);
            mmV.setArguments(args);
            return mmV;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.constantes = new Constantes(getActivity());
            this.conexionBD = new ConexionBd(getActivity());
            position = getArguments().getString("position");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_directorio, container, false);
            Directorio(view);
            return view;
        }
    }
}
