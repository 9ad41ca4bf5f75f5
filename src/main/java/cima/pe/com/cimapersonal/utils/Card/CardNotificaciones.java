/*
 * A RecyclerView adapter that shows notifications with title, description and date. Binding any
 * row runs a Sugar ORM update that sets estado to 0. Tapping a row acts on its plataforma value.
 * "Actualizacion" calls constantes.Actualizacion(), and any other non-empty value reopens
 * MenuPrincipal with that value and the persona id, then finishes the current activity. updateData
 * replaces the contents of the same list in place.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.beans.Notificaciones;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.util.List;

public class CardNotificaciones extends RecyclerView.Adapter<CardNotificaciones.NotificacionesViewHolder> {

    private final Activity activity;
    /**
     * Final but mutable: updateData clears and refills this same object, so the caller's list
     * changes too.
     */
    private final List<Notificaciones> notificacionesList;
    private Persona persona;
    private Constantes constantes;

    public CardNotificaciones(List<Notificaciones> notificacionesList, Activity activity, Persona persona) {
        this.notificacionesList = notificacionesList;
        this.activity = activity;
        this.persona = persona;
        this.constantes = new Constantes(activity);
    }

    @Override
    public int getItemCount() {
        return notificacionesList.size();
    }

    @Override
    public void onBindViewHolder(NotificacionesViewHolder holder, int position) {
        final Notificaciones notificaciones = notificacionesList.get(position);

        // The statement has no WHERE clause, so it sets estado=0 on every stored notification. It
        // runs on every bind, including binds caused by scrolling.
        SugarRecord.executeQuery("update Notificaciones set estado=0 ");

        holder.TextViewTitulo.setText("Título : " + notificaciones.getTitulo());
        holder.TextViewDescripcion.setText(notificaciones.getDescripcion());
        holder.TextViewFecha.setText("Fecha :  " + notificaciones.getFecha());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty plataforma makes the row tap do nothing.
                if (notificaciones.getPlataforma() != null) {
                    if (notificaciones.getPlataforma().compareTo("") != 0) {
                        if (notificaciones.getPlataforma().compareTo("Actualizacion") == 0) {
                            constantes.Actualizacion();
                        } else {
                            Intent intent = new Intent(activity, MenuPrincipal.class);
                            // With SINGLE_TOP and CLEAR_TOP, an existing MenuPrincipal in the task
                            // has the activities above it cleared and receives this intent,
                            // instead of a new instance being created.
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra(activity.getString(R.string.Enviar_Evento), notificaciones.getPlataforma());
                            // The persona passed to the constructor must be non-null for this tap
                            // to work.
                            intent.putExtra(activity.getString(R.string.Enviar_Persona), persona.getId());

                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                }

            }
        });
    }

    @Override
    public NotificacionesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_notificaciones, parent, false);
        return new NotificacionesViewHolder(view);
    }

    /**
     * Clears first and then copies. Passing the adapter's own list therefore leaves it empty,
     * because clear runs before addAll.
     */
    public void updateData(List<Notificaciones> notificaciones) {
        notificacionesList.clear();
        notificacionesList.addAll(notificaciones);
        notifyDataSetChanged();
    }

    class NotificacionesViewHolder extends RecyclerView.ViewHolder {
        private final TextView TextViewDescripcion;
        private final TextView TextViewTitulo;
        private final TextView TextViewFecha;

        NotificacionesViewHolder(View itemView) {
            super(itemView);
            TextViewDescripcion = (TextView) itemView.findViewById(R.id.TextView_Descripcion);
            TextViewTitulo = (TextView) itemView.findViewById(R.id.TextView_Titulo);
            TextViewFecha = (TextView) itemView.findViewById(R.id.TextView_Fecha);
        }
    }
}
