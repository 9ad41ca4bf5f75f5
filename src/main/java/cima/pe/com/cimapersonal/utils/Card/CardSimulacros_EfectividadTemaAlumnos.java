/*
 * Shows one card per AlumnoPregunta row in the itemcard_simulacro_efectividad_alumnos layout, with
 * the student id, name, description and number. Rows appear in the order of the given list, with
 * no sorting or filtering, and the list is filled by the student dialog of
 * CardSimulacros_EfectividadTema.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.AlumnoPregunta;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;

import java.util.List;

public class CardSimulacros_EfectividadTemaAlumnos extends RecyclerView.Adapter<CardSimulacros_EfectividadTemaAlumnos.SimulacroEfectividadViewHolder> {

    private List<AlumnoPregunta> alumnoPreguntaList;
    private Activity activity;
    private ConexionBd conexionBd;
    private Constantes constantes;

    private int simulacro;
    private int area;

    WebServices webServices;

    public CardSimulacros_EfectividadTemaAlumnos(List<AlumnoPregunta> alumnoPreguntaList,
                                                 Activity activity) {
        // Keeps a reference to the caller's list rather than a copy, so changes to it appear after
        // a later notifyDataSetChanged.
        this.alumnoPreguntaList = alumnoPreguntaList;
        this.activity = activity;
        conexionBd = new ConexionBd(activity);
        constantes = new Constantes(activity);
        this.simulacro = simulacro;
        this.area = area;
        webServices = new WebServices(activity);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return alumnoPreguntaList.size();
    }

    @Override
    public void onBindViewHolder(final CardSimulacros_EfectividadTemaAlumnos.SimulacroEfectividadViewHolder holder, int position) {
        final AlumnoPregunta tema = alumnoPreguntaList.get(position);
        // Concatenating with "" turns each value into a String. A null therefore shows as the text
        // null, and a number goes to the text overload of setText rather than the resource-id one.
        holder.tvCodigo.setText(""+tema.getIdalumno());
        holder.tvAlumno.setText(""+tema.getAlumno());
        holder.tvCarrera.setText(""+tema.getDescripcion());
        holder.tvAula.setText(""+tema.getNumero());
    }

    @Override
    public CardSimulacros_EfectividadTemaAlumnos.SimulacroEfectividadViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemcard_simulacro_efectividad_alumnos, viewGroup, false);
        return new SimulacroEfectividadViewHolder(v);
    }

    /**
     * Looks up the four text views once per inflated card, so binding only has to set text.
     */
    public class SimulacroEfectividadViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCodigo;
        private TextView tvAlumno;
        private TextView tvCarrera;
        private TextView tvAula;

        public SimulacroEfectividadViewHolder(View itemView) {
            super(itemView);
            tvCodigo = (TextView) itemView.findViewById(R.id.tvCodigo);
            tvAlumno = (TextView) itemView.findViewById(R.id.tvAlumno);
            tvCarrera = (TextView) itemView.findViewById(R.id.tvCarrera);
            tvAula = (TextView) itemView.findViewById(R.id.tvAula);

        }
    }
}
