/*
 * Lists a teacher's grade entries as cards, showing the score, period number, formatted date and
 * observation of each Evaluacion. The tipo value chooses the label: 0 shows the entry's own
 * description, and any other value shows a running "N° n" / "NOTA n" label. Each card's edit
 * button calls showDialogModificarNota on the hosting activity with the entry and its index. That
 * activity must therefore be a DetalleNotasDocente.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.DetalleNotasDocente;
import cima.pe.com.cimapersonal.beans.Evaluacion;
import cima.pe.com.cimapersonal.utils.Fecha;

import java.util.List;

public class CardDocenteNota extends RecyclerView.Adapter<CardDocenteNota.AsistenciaViewHolder> {
    private List<Evaluacion> evaluacionList;
    private Activity activity;
    private int tipo;

    public CardDocenteNota(Activity activity, List<Evaluacion> evaluacionList, int tipo) {
        this.evaluacionList = evaluacionList;
        this.activity = activity;
        this.tipo = tipo;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return evaluacionList.size();
    }

    @Override
    public void onBindViewHolder(AsistenciaViewHolder holder, int position) {
        final Evaluacion dataBeanList = evaluacionList.get(position);
        // With tipo 0 the description field is shown and the number is hidden. Any other tipo
        // reverses this and numbers rows from 1, so index 2 reads "N° 3" and "NOTA 3".
        if (tipo == 0) {
            holder.llUsuario.setVisibility(View.VISIBLE);
            holder.tvNumero.setVisibility(View.GONE);
            holder.etUsuario.setText(dataBeanList.getDescripcion());
        } else {
            holder.llUsuario.setVisibility(View.GONE);
            holder.tvNumero.setVisibility(View.VISIBLE);
            holder.tvNumero.setText("N° " + (position + 1));
            holder.etUsuario.setText("NOTA " + (position + 1));
        }
        holder.etNota.setText(dataBeanList.getEvaluacion());
        // getNumeracion is concatenated with "" so setText gets a String. A bare int would be
        // taken as a resource id.
        holder.etBimestre.setText(dataBeanList.getNumeracion() + "");
        // Fecha.formatoFechaEvento turns the stored date into the text shown on the card.
        holder.tvFecha.setText(Fecha.formatoFechaEvento(dataBeanList.getFecha()));
        holder.etObservacion.setText(dataBeanList.getObservacion());
        // getObservacion must not be null here. An empty observation is shown as "-" so the field
        // never appears blank.
        if (dataBeanList.getObservacion().length() > 0) {
            holder.etObservacion.setText(dataBeanList.getObservacion());
        } else {
            holder.etObservacion.setText("-");
        }
        // The click casts the activity held by the adapter to DetalleNotasDocente and passes the
        // index from bind time with the entry.
        holder.btnModificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DetalleNotasDocente) activity).showDialogModificarNota(dataBeanList, position);
            }
        });

    }

    @Override
    public AsistenciaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemcard_docente_evaluacion, viewGroup, false);
        return new AsistenciaViewHolder(itemView);
    }


    public class AsistenciaViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.etUsuario)
        EditText etUsuario;
        @BindView(R.id.etNota)
        EditText etNota;
        @BindView(R.id.etBimestre)
        EditText etBimestre;

        @BindView(R.id.llUsuario)
        LinearLayout llUsuario;

        @BindView(R.id.tvFecha)
        TextView tvFecha;

        @BindView(R.id.tvNumero)
        TextView tvNumero;

        @BindView(R.id.btnModificar)
        ImageButton btnModificar;

        @BindView(R.id.etObservacion)
        EditText etObservacion;

        public AsistenciaViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
