/*
 * Lists simulacros by date, modality and description, and opens a detail screen when a card is
 * tapped. The constructor resets the saved Id_Simulacro in the CardSimulacros preferences to 0.
 * Each tap first stores the tapped simulacro's id there, then starts Detalle_Simulacro_Alumno for
 * report types 1 and 2 or Detalle_Simulacro_Reporte for types 3 and 4. The id, the type and the
 * cycle go along as intent extras. Any other type stores the id but opens nothing.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Simulacro_Alumno;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Simulacro_Reporte;
import cima.pe.com.cimapersonal.beans.CicloAcademico;
import cima.pe.com.cimapersonal.beans.Simulacro;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Fecha;

import java.util.List;

public class CardSimulacros extends RecyclerView.Adapter<CardSimulacros.SimulacroViewHolder> {


    private List<Simulacro> simulacroList;
    private Activity activity;
    private int tipoReporte;
    private CicloAcademico ciclo;

    /**
     * tipoReporte picks the target screen on each tap. ciclo goes into every intent, so its type
     * must be one that Intent.putExtra accepts, such as Serializable or Parcelable.
     */
    public CardSimulacros(List<Simulacro> simulacroList, Activity activity, int tipoReporte, CicloAcademico ciclo) {
        this.simulacroList = simulacroList;
        this.activity = activity;
        this.tipoReporte = tipoReporte;
        this.ciclo = ciclo;
        new WebServices(activity).getConexionBd().getConstantes();
        notifyDataSetChanged();
        // Building an adapter clears the stored id to 0, so a screen reading it sees 0 until a
        // card is tapped.
        SharedPreferences_CardSimulacros(0);
    }

    /**
     * Writes the id under the Id_Simulacro key of the preference file named by
     * R.string.CardSimulacros. apply updates the value in memory at once and writes it to disk in
     * the background.
     */
    private void SharedPreferences_CardSimulacros(long IdSimulacro) {
        String sp = activity.getString(R.string.CardSimulacros);
        SharedPreferences.Editor ed = activity.getSharedPreferences(sp, Context.MODE_PRIVATE).edit();
        ed.putLong(activity.getString(R.string.Id_Simulacro), IdSimulacro);
        ed.apply();
    }

    @Override
    public int getItemCount() {
        return simulacroList.size();
    }

    @Override
    public void onBindViewHolder(final SimulacroViewHolder holder, final int position) {

        final Simulacro simulacro = simulacroList.get(position);

        holder.tvFecha.setText(Fecha.formatoFechaNueva(simulacro.getFecha()));
        holder.tvModalidad.setText(simulacro.getModalidad());
        holder.tvSimulacro.setText(simulacro.getDescripcion());

        holder.llSimulacro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The id is saved before the type check, so even an unknown tipoReporte updates
                // the stored id.
                SharedPreferences_CardSimulacros(simulacro.getId());

                Intent intent = null;
                // In each branch that goes on, tipo ends equal to tipoReporte. For example,
                // tipoReporte 3 sends tipo 3 to Detalle_Simulacro_Reporte.
                int tipo = 1;
                if (tipoReporte == 1) {//(simulacro por alumno)
                    tipo = 1;
                    intent = new Intent(activity, Detalle_Simulacro_Alumno.class);
                } else if (tipoReporte == 2) {//(simulacro por alumno)
                    tipo = 2;
                    intent = new Intent(activity, Detalle_Simulacro_Alumno.class);
                } else if (tipoReporte == 3) {//(reportes de simulacros)
                    tipo = 3;
                    intent = new Intent(activity, Detalle_Simulacro_Reporte.class);
                } else if (tipoReporte == 4) {//(reportes de simulacros)
                    tipo = 4;
                    intent = new Intent(activity, Detalle_Simulacro_Reporte.class);
                } else {
                    // Returns without starting anything, which also keeps the null intent from
                    // reaching putExtra below.
                    return;
                }

                // The id is both stored in the preferences and sent in this extra, so the detail
                // screen can read it from either place.
                intent.putExtra(activity.getString(R.string.Id_Simulacro), simulacro.getId());
                intent.putExtra(activity.getString(R.string.Id_TipoReporte), tipo);
                intent.putExtra("ciclo", ciclo);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public SimulacroViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_simulacro, parent, false);
        return new SimulacroViewHolder(itemView);
    }

    class SimulacroViewHolder extends RecyclerView.ViewHolder {
        private TextView tvModalidad;
        private TextView tvFecha;
        private TextView tvSimulacro;
        private LinearLayout llSimulacro;

        SimulacroViewHolder(final View itemView) {
            super(itemView);

            tvModalidad = (TextView) itemView.findViewById(R.id.tvModalidad);
            tvFecha = (TextView) itemView.findViewById(R.id.tvFecha);
            tvSimulacro = (TextView) itemView.findViewById(R.id.tvSimulacro);
            llSimulacro = (LinearLayout) itemView.findViewById(R.id.llSimulacro);
        }
    }
}
