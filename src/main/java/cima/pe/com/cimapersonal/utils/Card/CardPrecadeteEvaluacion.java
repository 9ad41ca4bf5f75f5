/*
 * Adapts a list of Evaluacion records to a RecyclerView in one of two modes, chosen by tipo at
 * construction. In mode 1 each row shows date, description and evaluation name, and a tap opens
 * RegistroEvaluacionPrecadete with that record. In any other mode each row only switches to the
 * detail part of the layout and fills nothing. Both modes use the same row layout and holder.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.RegistroEvaluacionPrecadete;
import cima.pe.com.cimapersonal.beans.Evaluacion;
import cima.pe.com.cimapersonal.utils.Fecha;

import java.util.List;

public class CardPrecadeteEvaluacion extends RecyclerView.Adapter<CardPrecadeteEvaluacion.PrecadeteEvaluacionesViewHolder> {

    private final Activity activity;
    private int tipo;
    private List<Evaluacion> evaluacionList, detalleLista;

    //tipo 1 muestra las evaluaciones; otro tipo, solo el detalle
    public CardPrecadeteEvaluacion(Activity activity, List<?> objects,
                                   int tipo,
                                   int id) {
        // Only mode 1 fills evaluacionList, while detalleLista always gets the same list, so in
        // mode 1 both fields point to one list.
        if(tipo==1)
        {
            this.evaluacionList = (List<Evaluacion>) objects;
        }
        this.detalleLista=(List<Evaluacion>) objects;
        this.activity = activity;
        this.tipo=tipo;
    }

    @Override
    public int getItemCount() {
        // The count follows the mode: outside mode 1, evaluacionList stays null and only
        // detalleLista is read.
        return tipo==1?evaluacionList.size():detalleLista.size();
    }

    @Override
    public void onBindViewHolder(PrecadeteEvaluacionesViewHolder holder, int position) {
        if(tipo==1) {
            Evaluacion evaluacion = evaluacionList.get(position);
            // Both parts are set on every bind, since a reused holder may have shown the other
            // part before.
            holder.llDetalle.setVisibility(View.GONE);
            holder.llPrincipal.setVisibility(View.VISIBLE);
            holder.tvFecha.setText(Fecha.formatoFechaEvento(evaluacion.getFecha()));
            // Here the modality view gets the description and the description view gets the
            // evaluation name, both in upper case.
            holder.tvModalidad.setText(evaluacion.getDescripcion().toUpperCase());
            holder.tvDescripcion.setText(evaluacion.getEvaluacion().toUpperCase());

            holder.llPrincipal.setOnClickListener(view -> {
                Intent intent = new Intent(activity, RegistroEvaluacionPrecadete.class);
                // The record goes under the key "evaluacion", which the opened screen must read
                // with the same key.
                intent.putExtra("evaluacion", evaluacion);
                activity.startActivity(intent);
            });
        } else {
            // Detail mode shows the detail part as laid out, without setting any text or click
            // handler.
            holder.llDetalle.setVisibility(View.VISIBLE);
            holder.llPrincipal.setVisibility(View.GONE);
        }
    }

    @Override
    public PrecadeteEvaluacionesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_lista_evaluaciones, parent, false);
        return new PrecadeteEvaluacionesViewHolder(view);
    }

    class PrecadeteEvaluacionesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvFecha)
        TextView tvFecha;
        @BindView(R.id.tvModalidad)
        TextView tvModalidad;
        @BindView(R.id.tvDescripcion)
        TextView tvDescripcion;
        @BindView(R.id.llPrincipal)
        LinearLayout llPrincipal;
        @BindView(R.id.llDetalle)
        LinearLayout llDetalle;

        PrecadeteEvaluacionesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
