/*
 * Lists an applicant's scheduled appointments as cards in a RecyclerView. Each card shows a
 * formatted day with the hour and a label for the appointment kind. onCreateViewHolder inflates
 * itemcard_cita, and onBindViewHolder fills the two texts from the CitaPsicologica at that
 * position.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.CitaPsicologica;
import cima.pe.com.cimapersonal.utils.Fecha;

import java.util.List;

public class CardCitaPostulante extends RecyclerView.Adapter<CardCitaPostulante.AdmisionCitaViewHolder> {

    /**
     * Caller's list, kept by reference. Its size is the item count.
     */
    private List<CitaPsicologica> citaPsicologicaList;
    private final Activity activity;

    public CardCitaPostulante(List<CitaPsicologica> citaPsicologicaList, final Activity activity) {
        this.citaPsicologicaList = citaPsicologicaList;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return citaPsicologicaList.size();
    }

    @Override
    public void onBindViewHolder(AdmisionCitaViewHolder holder, int position) {
        CitaPsicologica print = citaPsicologicaList.get(position);

        // The day text is the formatted date followed by " a las " and the hour, so an hour of
        // 10:00 appears as the date followed by " a las 10:00".
        String dia = Fecha.formatoFechaEvento(print.getFecha());
        holder.tvDia.setText(dia + " a las " + print.getHora());

        int tipo = print.getTipo();
        // Only a tipo of 2 is shown as a knowledge evaluation. Any other value, including 0 or 1,
        // is labeled as a psychological appointment.
        holder.tvTipo.setText(tipo == 2 ? "EVAL. CONOCIMIENTOS" : "CITA PSICOLÓGICA");
    }

    @Override
    public AdmisionCitaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_cita, parent, false);
        return new AdmisionCitaViewHolder(view);
    }

    class AdmisionCitaViewHolder extends RecyclerView.ViewHolder{

        private final TextView tvDia;
        private final TextView tvTipo;
        private final Button btnDocumento;

        /**
         * The views are resolved once per holder with findViewById, so each later bind only has to
         * set text.
         */
        AdmisionCitaViewHolder(View view) {
            super(view);
            tvDia = (TextView) view.findViewById(R.id.tvDia);
            tvTipo = (TextView) view.findViewById(R.id.tvTipo);
            btnDocumento = (Button) view.findViewById(R.id.btnDocumento);
        }
    }
}
