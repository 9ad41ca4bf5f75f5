/*
 * Lists psychology interviews or evaluations as cards, and routes a tap on a card to a
 * rescheduling dialog. tipoPsicologia, fixed at construction, decides two things: whether the type
 * label is visible, and who shows the dialog. With 1 the dialog comes from the hosting activity,
 * which must then be a PsicologiaDetalleCita. With any other value it comes from the given
 * FragmentEntrevistaPsicologia. The holder's views are bound by ButterKnife and filled from the
 * EntrevistaPsicologia at each position.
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
import cima.pe.com.cimapersonal.activity.activity_detalle.PsicologiaDetalleCita;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentEntrevistaPsicologia;
import cima.pe.com.cimapersonal.beans.EntrevistaPsicologia;
import cima.pe.com.cimapersonal.utils.Fecha;

import java.util.List;

public class CardCitasPsicologia extends RecyclerView.Adapter<CardCitasPsicologia.CitasPsicologiaViewHolder> {

    private List<EntrevistaPsicologia> entrevistaPsicologiaList;
    private final Activity activity;
    /**
     * A value of 1 hides the type label and sends taps to the activity. Any other value shows the
     * label and sends taps to the fragment.
     */
    private int tipoPsicologia;
    /**
     * Dereferenced only when tipoPsicologia is not 1, so in mode 1 it is never used.
     */
    private FragmentEntrevistaPsicologia fragmentEntrevistaPsicologia;

    public CardCitasPsicologia(Activity activity, List<EntrevistaPsicologia> entrevistaPsicologiaList, int tipoPsicologia, FragmentEntrevistaPsicologia fragmentEntrevistaPsicologia) {
        this.entrevistaPsicologiaList = entrevistaPsicologiaList;
        this.activity = activity;
        this.tipoPsicologia = tipoPsicologia;
        this.fragmentEntrevistaPsicologia = fragmentEntrevistaPsicologia;
    }

    @Override
    public int getItemCount() {
        return entrevistaPsicologiaList.size();
    }

    @Override
    public void onBindViewHolder(CitasPsicologiaViewHolder holder, int position) {
        EntrevistaPsicologia print = entrevistaPsicologiaList.get(position);

        holder.tvNombre.setText(print.getNombre());
        holder.tvNivel.setText(print.getNivel());
        holder.tvTelefono.setText(print.getTelefono());
        holder.tvHora.setText(print.getHora());
        holder.tvFecha.setText(Fecha.formatoFechaEvento(print.getFecha()));
        // A getTipo of 1 is shown as an interview, and any other value as an evaluation.
        holder.tvTipo.setText(print.getTipo() == 1 ? "ENTREVISTA" : "EVALUACIÓN");
        // Visibility is set on every bind, so a recycled holder never keeps the label state of its
        // previous item.
        holder.tvTipo.setVisibility(tipoPsicologia == 1 ? View.GONE : View.VISIBLE);

        // The lambda captures print and holder, so the dialog receives the entry that was shown
        // when this bind ran.
        holder.llPsicologia.setOnClickListener(view -> {
            // Type 1 is hosted by PsicologiaDetalleCita, otherwise by the fragment
            if (tipoPsicologia == 1) {
                // In mode 1 the activity is cast to PsicologiaDetalleCita. This adapter must
                // therefore be hosted by that activity, or the tap throws a ClassCastException.
                holder.tvTipo.setVisibility(View.GONE);
                ((PsicologiaDetalleCita) activity).showDialogReprogramacion((Activity)activity, print);
            }else {
                fragmentEntrevistaPsicologia.showDialogReprogramacion(activity, print);
            }
        });
    }

    @Override
    public CitasPsicologiaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_citas_psicologia, parent, false);
        return new CitasPsicologiaViewHolder(view);
    }

    class CitasPsicologiaViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.llPsicologia)
        LinearLayout llPsicologia;
        @BindView(R.id.tvNombre)
        TextView tvNombre;
        @BindView(R.id.tvNivel)
        TextView tvNivel;
        @BindView(R.id.tvTelefono)
        TextView tvTelefono;
        @BindView(R.id.tvHora)
        TextView tvHora;
        @BindView(R.id.tvFecha)
        TextView tvFecha;
        @BindView(R.id.tvTipo)
        TextView tvTipo;

        CitasPsicologiaViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
