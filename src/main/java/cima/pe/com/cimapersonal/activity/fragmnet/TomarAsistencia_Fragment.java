/*
 * Hosts a pager of two attendance tabs, "Sin Carnet" and "Con Carnet", under a sliding tab strip.
 * onCreate resolves the Persona. It takes the activity intent extra directly when that is a
 * Persona; otherwise it loads the Persona from the Sugar database by an id, read from that extra
 * or, when the extra is absent, from the settings preferences. onCreateView builds the tab adapter
 * with that Persona. Each time the adapter creates a page fragment, it writes the Persona back
 * into the activity intent under the same key.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.utils.ViewCima;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class TomarAsistencia_Fragment extends Fragment {
    private PagerSlidingTabStrip PagerSlidingTabStripTomarAsistencia;
    private ViewCima ViewPagerTomarAsistencia;

    private Persona persona;

    public TomarAsistencia_Fragment() {


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        Object extraPersona = intent.getSerializableExtra(getString(R.string.Enviar_Persona));
        if (extraPersona instanceof Persona) {
            persona = (Persona) extraPersona;
            return;
        }
        // Reached only when the extra is not a Persona. A non-null extra is read as a Long id;
        // with no extra and no stored preference, the id is 0.
        Long iddcente = null;
        if (intent.getSerializableExtra(getString(R.string.Enviar_Persona)) != null) {
            iddcente = (Long) intent.getSerializableExtra(getString(R.string.Enviar_Persona));
        } else
            iddcente = getActivity().getSharedPreferences(getString(R.string.settings_fragment), Context.MODE_PRIVATE).getLong(getString(R.string.Enviar_Persona), 0);

        persona = SugarRecord.findById(Persona.class, iddcente);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_tomarasistencia, container, false);
        // Barra de Navegación
        PagerSlidingTabStripTomarAsistencia = (PagerSlidingTabStrip) view.findViewById(R.id.PagerSlidingTabStrip_TomarAsistencia);
        ViewPagerTomarAsistencia = (ViewCima) view.findViewById(R.id.ViewPager_TomarAsistencia);
        List<String> tabs = new ArrayList<>();
        tabs.add("Sin Carnet");
        tabs.add("Con Carnet ");
        // The cast requires the host to be an AppCompatActivity, whose support fragment manager
        // owns the page fragments.
        TabsPagerAdapter_Asistencia tabsPagerAdapter = new TabsPagerAdapter_Asistencia(((AppCompatActivity) getActivity())
                .getSupportFragmentManager(), tabs, persona);
        ViewPagerTomarAsistencia.setAdapter(tabsPagerAdapter);
        PagerSlidingTabStripTomarAsistencia.setViewPager(ViewPagerTomarAsistencia);

        return view;
    }

    private class TabsPagerAdapter_Asistencia extends FragmentStatePagerAdapter {
        final List<String> strings;
        private Persona persona;

        public TabsPagerAdapter_Asistencia(android.support.v4.app.FragmentManager fragmentManager, List<String> strings, Persona persona) {
            super(fragmentManager);
            this.strings = strings;
            this.persona = persona;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The page count follows the title list, so a third title would add a third page,
            // which getItem would also fill with Fragment_ConCarnet.
            return strings.size();
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            android.support.v4.app.Fragment fragment = null;
            // Position 0 gives the "Sin Carnet" page, and any other position gives "Con Carnet".
            switch (position) {
                case 0://Sin Carnet
                    fragment = new Fragment_SinCarnet();
                    break;

                default://Con Carnet
                    fragment = new Fragment_ConCarnet();
                    break;

            }
            // Runs on every page creation, before the fragment is returned, and puts the adapter's
            // Persona into the activity intent.
            getActivity().getIntent().putExtra(getString(R.string.Enviar_Persona), persona);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE: las páginas se recrean al notificar cambios
            return -2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            final String titulo = strings.get(position);
            return titulo;

        }
    }
}
