/*
 * Shows the grade-sections of the current user as swipeable tabs, each tab listing one section
 * through a ListarSinAsistencia page. onCreate resolves the Persona, either by a database id
 * passed in the intent or from the last login, and onCreateView loads that user's sections and
 * attaches the tab strip.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.view.ViewPager;

import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Gradoseccion;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.utils.ViewCima;

import com.astuetz.PagerSlidingTabStrip;

import java.util.List;

public class Fragment_Gradosecion extends Fragment {
    private ConexionBd conexionBd;
    private Constantes constantes;
    private Persona persona;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conexionBd = new ConexionBd(getActivity());
        constantes = conexionBd.getConstantes();
        Intent intent = getActivity().getIntent();
        // Here the extra is read as a Long database id and loaded with SugarRecord.findById;
        // without it, the last stored login is used.
        if(intent.getSerializableExtra(getString(R.string.Enviar_Persona))!=null){
            persona = SugarRecord.findById(Persona.class,(Long)intent.getSerializableExtra(getString(R.string.Enviar_Persona)));
        }else {
            persona = conexionBd.UltimoIngreso();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_directorio_alumnos, container, false);
        ViewPager ViewPager_Alumnos = (ViewCima) view.findViewById(R.id.ViewPager_Alumnos);
        PagerSlidingTabStrip PagerSlidingTabStrip_TipoAlumno = (PagerSlidingTabStrip) view.findViewById(R.id.PagerSlidingTabStrip_TipoAlumno);
        // If the list fails VerificarLista, no adapter is set and the pager stays empty with no
        // tabs.
        List<Gradoseccion> gradoseccions = conexionBd.ListarGradosec(persona.getIdusuario());
        if (constantes.VerificarLista(gradoseccions)) {
            // The pager pages are support fragments, so the support manager of the AppCompat host
            // is passed rather than this framework fragment's own manager.
            Gradoseccion_TabPager gradoseccion_tabPager = new Gradoseccion_TabPager(((AppCompatActivity) getActivity()).getSupportFragmentManager(), gradoseccions,persona);
            ViewPager_Alumnos.setAdapter(gradoseccion_tabPager);
            PagerSlidingTabStrip_TipoAlumno.setViewPager(ViewPager_Alumnos);
        }
        return view;
    }

    /**
     * Creates one page per grade-section; the persona's database id is handed to every page.
     */
    private class Gradoseccion_TabPager extends FragmentStatePagerAdapter {
        private List<Gradoseccion> gradoseccions;
        private Persona persona;
        Gradoseccion_TabPager(android.support.v4.app.FragmentManager fm,List<Gradoseccion> gradoseccions,Persona persona) {
            super(fm);
            this.gradoseccions =gradoseccions;
            this.persona       =persona;
        }

        // -2 = POSITION_NONE: pages are always recreated
        @Override
        public int getItemPosition(Object object) {
            return -2;
        }

        @Override
        public int getCount() {
            return gradoseccions.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the section text and its period joined by a dash, for example "X"
            // and "Y" give "X-Y".
            return gradoseccions.get(position).getGradoseccion()+"-"+gradoseccions.get(position).getPeriodo();
        }
        //Metodo que se llama al abrir un item del ViewPager
        @Override
        public android.support.v4.app.Fragment getItem(int index) {
            // Each page gets the section id and the persona's SugarRecord id.
            return ListarSinAsistencia.newInstance(gradoseccions.get(index).getIdgradoseccion(),persona.getId());
        }

    }
}
