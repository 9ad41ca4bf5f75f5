/*
 * Shows the minimum and maximum scores per specialty for the latest exam period, read from the
 * local database. onCreate opens ConexionBd and takes its Constantes. onCreateView then uses both
 * to load the Puntajespecialidad list, write the first entry's exam name into the header and hand
 * the list to an inner BaseAdapter. The adapter builds or recycles one Punatje_Carrera row view
 * per entry, and setItem copies the area, specialty name and both scores into that row.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Puntajespecialidad;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.util.List;

public class Fragment_Puntaje_Especialidad extends Fragment {
    private ListView ListViewCarreras;
    private TextView TextViewDescripcionExamen;
    /**
     * Created in onCreate, which runs before onCreateView reads from it.
     */
    private ConexionBd conexionBd;
    private Constantes constantes;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment add items to the host activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conexionBd = new ConexionBd(getActivity());
        constantes = conexionBd.getConstantes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_detallepuntaje_carrera, container, false);
        ListViewCarreras = view.findViewById(R.id.ListView_Carreras);
        TextViewDescripcionExamen = view.findViewById(R.id.TextView_Descripcion_Examen);
        List<Puntajespecialidad> puntajespecialidadList = conexionBd.ListarPuntajeEspecilidad();
        // The header and adapter are set only when VerificarLista accepts the list, so get(0) runs
        // only inside this check; otherwise the view is returned with an empty list and the header
        // text unchanged.
        if (constantes.VerificarLista(puntajespecialidadList)) {
            TextViewDescripcionExamen.setText("Puntaje de las carreras del último periodo: " + puntajespecialidadList.get(0).getNombexam());
            ListViewCarreras.setAdapter(new ItemAdapterPunatjeCarrera(puntajespecialidadList));
        }
        return view;
    }

    /**
     * Wraps the list it is given as is. Positions map one to one onto list indexes, and the item
     * id is the bean's own id rather than the position.
     */
    private class ItemAdapterPunatjeCarrera extends BaseAdapter {

        private List<Puntajespecialidad> especilidads;

        public ItemAdapterPunatjeCarrera(List<Puntajespecialidad> especilidads) {
            this.especilidads = especilidads;
        }

        @Override
        public int getCount() {
            return especilidads.size();
        }

        @Override
        public Object getItem(int position) {
            return especilidads.get(position);
        }

        @Override
        public long getItemId(int position) {
            return especilidads.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Punatje_Carrera punatje_carrera;
            if ( convertView == null) {
                punatje_carrera = new Punatje_Carrera(parent.getContext());
            }else {
                // The cast holds because this adapter only ever creates Punatje_Carrera rows, so
                // any recycled view it gets back is one of them.
                punatje_carrera = (Punatje_Carrera)convertView;
            }
            punatje_carrera.setItem(especilidads.get(position));
            return punatje_carrera;
        }

    }

    /**
     * Row view that inflates item_especialidad into itself and keeps references to its text views,
     * so setItem can refill them each time the row is reused.
     */
    private class Punatje_Carrera extends LinearLayout {
        private LinearLayout LinearLayoutespecilidad;
        private Puntajespecialidad item;
        private TextView TextViewArea;
        private TextView TextViewCarrera;
        private TextView TextViewPuntajeMax;
        private TextView TextViewPuntajeMin;

        public Punatje_Carrera(Context context) {
            super(context);
            inflate(context, R.layout.item_especialidad, this);
            TextViewPuntajeMin = findViewById(R.id.TextView_PuntajeMin);
            TextViewPuntajeMax = findViewById(R.id.TextView_PuntajeMax);
            TextViewCarrera = findViewById(R.id.TextView_Carrera);
            TextViewArea = findViewById(R.id.TextView_Area);
            LinearLayoutespecilidad = findViewById(R.id.LinearLayout_especilidad);
        }

        public void setItem(Puntajespecialidad item) {
            this.item = item;
            TextViewArea.setText(item.getAreaacademica());
            TextViewCarrera.setText(item.getNombespecialidad());
            TextViewCarrera.setGravity(Gravity.LEFT);
            TextViewArea.setGravity(Gravity.LEFT);
            // Each score is concatenated with an empty string so setText receives a String;
            // passing an int would make TextView treat it as a string resource id.
            TextViewPuntajeMin.setText(""+item.getPuntmin());
            TextViewPuntajeMax.setText(""+item.getPuntmax());
            // Color.alpha(0) evaluates to 0, so every bind sets the row background to fully
            // transparent.
            LinearLayoutespecilidad.setBackgroundColor(Color.alpha(0));
        }

    }
}
