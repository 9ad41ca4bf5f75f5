/*
 * Shows a person's attendance records as cards, with the reason in upper case. Depending on the
 * record's state, a card shows either the marked time or the justification. State 3 hides the time
 * and shows the justification, or a fixed notice when none was recorded. Any other state shows the
 * time and hides the justification.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Asistencia;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.util.List;

public class CardAsistenciaGeneral extends RecyclerView.Adapter<CardAsistenciaGeneral.AsistenciaViewHolder> {
    private List<Asistencia> asistenciaList;
    private Activity activity;

    private Constantes constantes;

    public CardAsistenciaGeneral(List<Asistencia> asistenciaList, Activity activity) {
        this.asistenciaList = asistenciaList;
        this.activity = activity;
        this.constantes = new Constantes(activity);

        notifyDataSetChanged();

    }

    @Override
    public AsistenciaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_asistencia_general, viewGroup, false);
        CardAsistenciaGeneral.AsistenciaViewHolder pvh = new CardAsistenciaGeneral.AsistenciaViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(CardAsistenciaGeneral.AsistenciaViewHolder viewHolder, int i) {

        final Asistencia asistencia = asistenciaList.get(i);
        // getMotivoasistencia() must be non-null, since it is upper-cased directly.
        viewHolder.tvMensaje.setText(asistencia.getMotivoasistencia().toUpperCase());

        // The state is stored as text and must parse as an integer; a non-numeric value throws
        // NumberFormatException here.
        if (Integer.parseInt(asistencia.getEstadoasistencia()) != 3) {
            viewHolder.tvHora.setText(asistencia.getHoram());
            viewHolder.tvJustificacion.setVisibility(View.GONE);

        } else {
            viewHolder.tvHora.setVisibility(View.GONE);
            String justificacion = asistencia.getJustificacion();

            // A null justification shows the fixed notice "NO JUSTIFICO SU INASISTENCIA" instead.
            viewHolder.tvJustificacion.setText(justificacion != null ? asistencia.getJustificacion().toUpperCase() : "NO JUSTIFICO SU INASISTENCIA");

        }
    }


    @Override
    public int getItemCount() {
        return asistenciaList.size();
    }

    public class AsistenciaViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHora;
        private TextView tvMensaje;
        private TextView tvJustificacion;


        public AsistenciaViewHolder(View itemView) {
            super(itemView);
            tvHora = (TextView) itemView.findViewById(R.id.tvHora);
            tvMensaje = (TextView) itemView.findViewById(R.id.tvMensaje);
            tvJustificacion = (TextView) itemView.findViewById(R.id.tvJustificacion);


        }

    }


}
