/*
 * Builds a tabbed student directory for the school side. The outer fragment queries student-type
 * rows, keeps one row per period id, sorts the rows by that id and hands them to a state pager
 * adapter. The adapter makes one tab per period, titled with the period name. Each tab is a
 * ListaColegio_Fragment that gets its key through its arguments bundle, queries the matching rows
 * and shows them in a RecyclerView. Both levels read the same ACTIVO flag from the Filtro
 * preferences, so the tabs and their lists are filtered the same way.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Tipoalumno;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.utils.Card.CardDirectorioColegio;
import cima.pe.com.cimapersonal.utils.ViewCima;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.support.v7.app.AppCompatActivity;

public class DirectoriaAlumnosColegio_Fragment extends Fragment {

    private ConexionBd conexionBd;

    public DirectoriaAlumnosColegio_Fragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so this connection is ready by the time the query
        // below uses it.
        conexionBd = new ConexionBd(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_directorio_alumnos, container, false);
        ViewCima viewPagerAlumnos = (ViewCima) view.findViewById(R.id.ViewPager_Alumnos);
        PagerSlidingTabStrip pagerSlidingTabStripTipoAlumno = (PagerSlidingTabStrip) view.findViewById(R.id.PagerSlidingTabStrip_TipoAlumno);
        List<Tipoalumno> tipoalumnoList = new ArrayList<>();
        // The flag is inverted into the integer passed to the query: a missing or false ACTIVO
        // gives activa = 1, and true gives 0. ListaColegio_Fragment repeats the same mapping, so
        // both queries agree.
        SharedPreferences shar = getActivity().getSharedPreferences("Filtro", 0);
        Boolean aBoolean = shar.getBoolean("ACTIVO", false);
        int activa = 0;
        if (!aBoolean) activa = 1;
        List<Tipoalumno> tipoalumnoListqq = conexionBd.ListarTipoAlumno(2, "", 2, activa);

        // Keep a single entry per period
        Map<String, Tipoalumno> mp = new HashMap<String, Tipoalumno>(tipoalumnoListqq.size());
        // Keys are the period id as a string. When rows share an id, put overwrites the earlier
        // one, so the last row in query order is kept. For example, ids 5, 7, 5 leave two entries,
        // and the second 5 wins.
        for (Tipoalumno p : tipoalumnoListqq) {
            mp.put(p.getIdnombcicloperiodo() + "", p);
        }
        // HashMap iteration order is unspecified, so the values are copied out here and then
        // ordered explicitly by the sort below.
        for (Map.Entry<String, Tipoalumno> entry : mp.entrySet()) {
            tipoalumnoList.add(entry.getValue());
        }
        // Sorts ascending by numeric period id, so tab order does not depend on hash order. With
        // ids 7 and 5, the tab for 5 comes first.
        Collections.sort(tipoalumnoList, new Comparator<Tipoalumno>() {
            @Override
            public int compare(Tipoalumno empleado1, Tipoalumno empleado2) {
                return Integer.valueOf(empleado1.getIdnombcicloperiodo()).compareTo(Integer.valueOf(empleado2.getIdnombcicloperiodo()));
            }
        });
        // The cast requires the host to be an AppCompatActivity. The pages are support fragments,
        // so they go through the activity's support FragmentManager.
        TabsPagerAdapter_DirectorioColegio tabsPagerAdapter = new TabsPagerAdapter_DirectorioColegio(((AppCompatActivity) getActivity()).getSupportFragmentManager(), tipoalumnoList);
        viewPagerAlumnos.setAdapter(tabsPagerAdapter);
        pagerSlidingTabStripTipoAlumno.setViewPager(viewPagerAlumnos);
        return view;
    }

    private class TabsPagerAdapter_DirectorioColegio extends FragmentStatePagerAdapter {
        private List<Tipoalumno> strings;

        TabsPagerAdapter_DirectorioColegio(android.support.v4.app.FragmentManager fm, List<Tipoalumno> as) {
            super(fm);
            this.strings = as;
            notifyDataSetChanged();
        }

        public int getCount() {
            return this.strings.size();
        }

        public android.support.v4.app.Fragment getItem(int position) {
            // The page key is the string form of the row at this position. The page reads it back
            // from its arguments and uses it as the filter for its own query.
            return DirectoriaAlumnosColegio_Fragment.ListaColegio_Fragment.newInstance("" + strings.get(position));
        }

        public CharSequence getPageTitle(int position) {
            return strings.get(position).getPeriodonombciclo();
        }
    }

    public static class ListaColegio_Fragment extends android.support.v4.app.Fragment {
        private Constantes constantes;
        private RecyclerView RecyclerViewDirectorio;
        private String position;
        private ConexionBd conexionBD;

        public static ListaColegio_Fragment newInstance(String position) {
            ListaColegio_Fragment mmV = new ListaColegio_Fragment();
            Bundle args = new Bundle();
            // Storing the key in the arguments bundle lets it survive when the state pager
            // destroys and restores this page.
            args.putSerializable("position", position);
            mmV.setArguments(args);
            return mmV;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.constantes = new Constantes(getActivity());
            this.conexionBD = new ConexionBd(getActivity());
            position = (String) getArguments().getSerializable("position");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_directorio, container, false);
            int activa = 0;
            SharedPreferences shar = getActivity().getSharedPreferences("Filtro", 0);
            Boolean aBoolean = shar.getBoolean("ACTIVO", false);
            if (!aBoolean) activa = 1;
            RecyclerViewDirectorio = (RecyclerView) view.findViewById(R.id.RecyclerView_Directorio);
            constantes.DisenoRecycleyView(RecyclerViewDirectorio);
            List<Tipoalumno> list = new ArrayList<>();
            // A synthetic first row, labelled with the Enviar_Todos1 string, goes ahead of the
            // query results, so the list starts with it even when the query returns nothing.
            list.add(new Tipoalumno(123, position, getString(R.string.Enviar_Todos1), 2, activa));
            List<Tipoalumno> tipoalumnoList = conexionBD.ListarTipoAlumno(2, position, 1, activa);
            list.addAll(tipoalumnoList);
            // The adapter is attached only when VerificarLista accepts the combined list.
            // Otherwise the RecyclerView stays empty.
            if (constantes.VerificarLista(list)) {
                RecyclerViewDirectorio.setAdapter(new CardDirectorioColegio(list, getActivity()));
            }
            return view;
        }
    }


}
