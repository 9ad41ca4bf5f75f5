/*
 * Shows one card per Evaluacion criterion with its position and upper-cased description, plus its
 * average when that average is positive. The tipo value decides what a card with an average does.
 * For tipo 1 or above, a tap sends the Evaluacion to a dialog on the owning fragment. For tipo 0
 * or below, the card instead shows the evaluation score inline in etNota. Rows whose average is
 * zero or negative show a "no evaluations" text and have no tap action.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.app.Fragment;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentEvaluarDocente;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentMiAnecdotario;
import cima.pe.com.cimapersonal.beans.Evaluacion;

import java.text.DecimalFormat;
import java.util.List;

public class CardDocenteEvaluacion extends RecyclerView.Adapter<CardDocenteEvaluacion.DocentesViewHolder> {
    private final List<Evaluacion> evaluacionList;
    private final Activity activity;
    private FragmentEvaluarDocente fragmentEvaluarDocente;
    private FragmentMiAnecdotario fragmentMiAnecdotario;
    private int tipo;

    /**
     * The fragment is cast by tipo: 1 means FragmentEvaluarDocente and any other value means
     * FragmentMiAnecdotario. Passing a different fragment type fails with a ClassCastException
     * here. Only the matching fragment field is set; the other stays null.
     */
    public CardDocenteEvaluacion(Activity activity, List<Evaluacion> docentesList, Fragment fragment, int tipo) {
        this.evaluacionList = docentesList;
        this.activity = activity;
        if (tipo == 1) {
            this.fragmentEvaluarDocente = (FragmentEvaluarDocente) fragment;
        } else {
            fragmentMiAnecdotario = (FragmentMiAnecdotario) fragment;
        }
        this.tipo = tipo;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return evaluacionList.size();
    }

    @Override
    public void onBindViewHolder(DocentesViewHolder viewHolder, int i) {
        Evaluacion docentes = evaluacionList.get(i);
        // Positions are 1-based on screen, so adapter index 0 shows "1".
        viewHolder.tvPosition.setText("" + (i + 1));
        viewHolder.tvCriterio.setText(docentes.getDescripcion().toUpperCase());
        // "0.00" always gives two decimals, so an average of 14.5 is shown as "14.50". The
        // separator follows the default locale.
        DecimalFormat df = new DecimalFormat("0.00");
        // A positive average is the only test for whether a criterion has been evaluated. An
        // average of exactly 0 counts as not evaluated.
        if (docentes.getPromedio() > 0) {
            viewHolder.llNota.setVisibility(View.VISIBLE);
            viewHolder.tvPromedio.setText(df.format(docentes.getPromedio()) + "");
            viewHolder.tvTexto.setText("Promedio : ");
        } else {
            viewHolder.llNota.setVisibility(View.GONE);
            // Both the score row and the info block are hidden, so an unevaluated card shows only
            // the position, criterion and message.
            viewHolder.llInformacion.setVisibility(View.GONE);
            viewHolder.tvTexto.setText("No hay evalauciones ");
        }
        // Holders are recycled, so the listener is cleared first. Otherwise a row with no average
        // could keep the tap action of an evaluated row it was bound to before.
        viewHolder.llcAlumno.setOnClickListener(null);
        // The listener reads tipo when tapped and sends the Evaluacion to the fragment cast in the
        // constructor. A tipo of 2, for example, goes to the FragmentMiAnecdotario dialog.
        if (tipo > 0 && docentes.getPromedio() > 0) {
            viewHolder.llcAlumno.setOnClickListener(view -> {
                if (tipo == 1) {
                    fragmentEvaluarDocente.showDialogMensaje(docentes);
                } else {
                    fragmentMiAnecdotario.showDialogMensaje(docentes);
                }
            });
        } else if (docentes.getPromedio() > 0) {
            viewHolder.llInformacion.setVisibility(View.VISIBLE);
            double dNotaFinal = Double.parseDouble(docentes.getEvaluacion());
            viewHolder.etNota.setText(df.format(dNotaFinal));
        } else {
            viewHolder.llInformacion.setVisibility(View.GONE);
        }
    }

    @Override
    public DocentesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itencard_evaluacion_docente, viewGroup, false);
        return new DocentesViewHolder(itemView);
    }

    /**
     * ButterKnife.bind fills the annotated fields through the matching ViewBinding class. The
     * fields stay package-visible so that class can assign them.
     */
    class DocentesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPosition)
        TextView tvPosition;
        @BindView(R.id.tvCriterio)
        TextView tvCriterio;

        @BindView(R.id.tvTexto)
        TextView tvTexto;
        @BindView(R.id.tvPromedio)
        TextView tvPromedio;

        @BindView(R.id.etNota)
        EditText etNota;

        @BindView(R.id.llNota)
        LinearLayout llNota;
        @BindView(R.id.llInformacion)
        LinearLayout llInformacion;

        @BindView(R.id.llcAlumno)
        LinearLayoutCompat llcAlumno;

        DocentesViewHolder(View v) {
            super(v);
            ButterKnife.bind(DocentesViewHolder.this, v);

        }
    }
}
