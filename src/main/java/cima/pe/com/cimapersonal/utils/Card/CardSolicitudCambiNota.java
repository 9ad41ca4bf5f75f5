/*
 * Shows one card per Solicitudes entry with its date, student, grade, description, reason, change,
 * status and subject. The card background is colored by the numeric status id. The adapter binds
 * the list in the order given and keeps it by reference, so the caller owns it and must notify the
 * adapter after changing it.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Solicitudes;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.utils.Fecha;

import java.util.List;

public class CardSolicitudCambiNota extends RecyclerView.Adapter<CardSolicitudCambiNota.CardSolicitudCambiNotaViewHolder> {

    private final List<Solicitudes> solicitudesList;
    private final Activity activity;
    private Constantes constantes;

    public CardSolicitudCambiNota(List<Solicitudes> solicitudesList,
                                  Activity activity) {
        this.solicitudesList = solicitudesList;
        this.activity = activity;
        constantes = new Constantes(activity);
    }

    @Override
    public int getItemCount() {
        return solicitudesList.size();
    }

    @Override
    public void onBindViewHolder(final CardSolicitudCambiNotaViewHolder holder, int position) {
        Solicitudes solicitudes = solicitudesList.get(position);

        // The raw request date goes through Fecha.formatoFecha before it is shown.
        holder.tvFecha.setText(Fecha.formatoFecha(solicitudes.getFechasolicitud()));
        // The student name is parsed as HTML, so tags and entities in it are rendered rather than
        // shown literally.
        holder.etAlumno.setText(Html.fromHtml(solicitudes.getAlumno()));
        holder.etGrado.setText(solicitudes.getGradosec());
        holder.etDescripcion.setText(solicitudes.getDescripcion());
        holder.etMotivo.setText(solicitudes.getMotivo());
        holder.etCambio.setText(solicitudes.getCambio());
        holder.etEstado.setText(solicitudes.getEstadosolicitud());
        holder.etAsignatura.setText(solicitudes.getAsignatura());

        // Status id 1 gives md_ve and 0 gives md_yellow_600. Every other value, including negative
        // ones, gives md_re.
        if (solicitudes.getIdestadosolicitud() == 1)
            holder.llSolicitud.setBackgroundColor(activity.getResources().getColor(R.color.md_ve));
        else if (solicitudes.getIdestadosolicitud() == 0)
            holder.llSolicitud.setBackgroundColor(activity.getResources().getColor(R.color.md_yellow_600));
        else
            holder.llSolicitud.setBackgroundColor(activity.getResources().getColor(R.color.md_re));

    }

    @Override
    public CardSolicitudCambiNotaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_solicitud_nota, parent, false);
        return new CardSolicitudCambiNotaViewHolder(view);
    }
    /**
     * The fields are typed as TextView, but the lookups cast to EditText. The layout must
     * therefore declare those views as EditText, or the constructor throws ClassCastException.
     */
    class CardSolicitudCambiNotaViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvFecha;
        private final TextView etAlumno;
        private final TextView etGrado;
        private final TextView etDescripcion;
        private final TextView etAsignatura;
        private final TextView etMotivo;
        private final TextView etCambio;
        private final TextView etEstado;
        private final LinearLayout llSolicitud;

        CardSolicitudCambiNotaViewHolder(View itemView) {
            super(itemView);

            tvFecha = (TextView) itemView.findViewById(R.id.tvFecha);
            etAlumno = (EditText) itemView.findViewById(R.id.etAlumno);
            etGrado = (EditText) itemView.findViewById(R.id.etGrado);
            etDescripcion = (EditText) itemView.findViewById(R.id.etDescripcion);
            etAsignatura = (EditText) itemView.findViewById(R.id.etAsignatura);
            etMotivo = (EditText) itemView.findViewById(R.id.etMotivo);
            etCambio = (EditText) itemView.findViewById(R.id.etCambio);
            etEstado = (EditText) itemView.findViewById(R.id.etEstado);
            llSolicitud = (LinearLayout) itemView.findViewById(R.id.llSolicitud);
        }
    }
}
