/*
 * Shows a list of Evaluacion records as cards with the date, the assigned modality and the
 * description, both text values in upper case. A tapped card is handed to the owning
 * FragmentCrearExamPreca, which opens its evaluation dialog. The list is cast from an untyped list
 * and kept as given, so it must hold only Evaluacion objects, and any change to it needs a notify
 * call.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentCrearExamPreca;
import cima.pe.com.cimapersonal.beans.Evaluacion;
import cima.pe.com.cimapersonal.utils.Fecha;

import java.util.List;

public class CardPrecadeteAsignar extends RecyclerView.Adapter<CardPrecadeteAsignar.PrecadeteEvaluacionesViewHolder> {

    private final Activity activity;
    private List<Evaluacion> evaluacionList;
    private FragmentCrearExamPreca fragmentCrearExamPreca;

    public CardPrecadeteAsignar(Activity activity, List<?> objects, FragmentCrearExamPreca fragmentCrearExamPreca) {
        // Unchecked cast: a wrong element type only shows up when onBindViewHolder reads the item.
        this.evaluacionList = (List<Evaluacion>) objects;
        this.activity = activity;
        this.fragmentCrearExamPreca = fragmentCrearExamPreca;
    }

    @Override
    public int getItemCount() {
        return evaluacionList.size();
    }

    @Override
    public void onBindViewHolder(PrecadeteEvaluacionesViewHolder view, int id) {
        Evaluacion evaluacion = evaluacionList.get(id);
        // The shared row layout has a summary part and a detail part. This adapter always shows
        // only the summary and sets both parts on every bind, because holders are reused.
        view.llDetalle.setVisibility(View.GONE);
        view.llPrincipal.setVisibility(View.VISIBLE);
        view.tvFecha.setText(Fecha.formatoFechaEvento(evaluacion.getFecha()));
        // A null modality or description would throw at toUpperCase.
        view.tvModalidad.setText(evaluacion.getEvaluacionasig().toUpperCase());
        view.tvDescripcion.setText(evaluacion.getDescripcion().toUpperCase());

        view.llPrincipal.setOnClickListener(v -> {
            fragmentCrearExamPreca.showDialogEvaluacion(activity, evaluacion);
        });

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
            // Fills the @BindView fields through the matching ViewBinding class, which throws if
            // the layout lacks any of them.
            ButterKnife.bind(this, itemView);
        }
    }
}
