/*
 * Lists either subject rows or indicator rows in one card layout, chosen by tipo. With tipo 1 the
 * list holds AsignaturaGrado items, and a tap opens RegistarIndicadores for that subject with the
 * grade and bimestre. Otherwise it holds GrupoEvaluacion items, shown editable or read-only, with
 * delete and edit offered through ShowDialog. The list is typed List<?> and each element is cast
 * on bind, so its contents must match tipo.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.RegistarIndicadores;
import cima.pe.com.cimapersonal.beans.AsignaturaGrado;
import cima.pe.com.cimapersonal.beans.Bimestre;
import cima.pe.com.cimapersonal.beans.Gradoseccion;
import cima.pe.com.cimapersonal.beans.GrupoEvaluacion;
import cima.pe.com.cimapersonal.utils.ShowDialog;

import java.util.List;

public class CardIndicadoresInicial extends RecyclerView.Adapter<CardIndicadoresInicial.IndicadoresInicialViewHolder> {

    /**
     * Holds AsignaturaGrado when tipo is 1 and GrupoEvaluacion otherwise; a mismatch fails with
     * ClassCastException in onBindViewHolder.
     */
    private List<?> asignaturaGradoList;

    private Gradoseccion grado;
    private Bimestre bimestre;
    private final Activity activity;
    private int tipo;

    public CardIndicadoresInicial(Activity activity, List<?> asignaturaGradoList, int tipo, Gradoseccion grado, Bimestre bimestre) {
        this.asignaturaGradoList = asignaturaGradoList;
        this.activity = activity;
        this.tipo = tipo;
        this.grado = grado;
        this.bimestre = bimestre;
    }

    @Override
    public int getItemCount() {
        return asignaturaGradoList.size();
    }

    @Override
    public void onBindViewHolder(IndicadoresInicialViewHolder holder, int position) {
        // Every row uses the detail area and hides the main area, whatever tipo is.
        holder.llDetalle.setVisibility(View.VISIBLE);
        holder.llPrincipal.setVisibility(View.GONE);
        if (tipo == 1) {
            holder.llEditar.setVisibility(View.GONE);
            AsignaturaGrado asignaturaGrado = (AsignaturaGrado) asignaturaGradoList.get(position);
            holder.llButton.setVisibility(View.GONE);
            holder.tvDetalle.setText(asignaturaGrado.getArea());
            holder.tvDetalle.setTypeface(null, Typeface.BOLD);
            holder.tvDetalle.setTextSize(14);
            // The lambda captures this row's item, so each bind gives a recycled holder a listener
            // for its new item. The three extras go through putExtra, so they must be Serializable
            // or Parcelable.
            holder.llDetalle.setOnClickListener(view -> {
                Intent i = new Intent(activity, RegistarIndicadores.class);
                i.putExtra("asignatura", asignaturaGrado);
                i.putExtra("grado", grado);
                i.putExtra("bimestre", bimestre);
                activity.startActivity(i);
            });

        } else {
            GrupoEvaluacion grupoEvaluacion = (GrupoEvaluacion) asignaturaGradoList.get(position);
            // The edit layout is shown only when the bimestre's id equals the grade's period
            // parsed as an int; for example, period "2" with bimestre id 2. A period that is not a
            // number throws NumberFormatException.
            if (bimestre.getId() == Integer.parseInt(grado.getPeriodo())) {
                holder.llNormal.setVisibility(View.GONE);
                holder.llEditar.setVisibility(View.VISIBLE);
                // In edit mode the indicator text goes to tvNombre; in read-only mode it goes,
                // trimmed, to tvDetalle, so each layout reads its own field.
                holder.tvNombre.setText(grupoEvaluacion.getPeso());
                holder.tvNombre.setTextSize(14);
            } else {
                holder.llEditar.setVisibility(View.GONE);
                holder.llNormal.setVisibility(View.VISIBLE);
                holder.tvDetalle.setText(grupoEvaluacion.getPeso().trim());
                holder.tvDetalle.setTextSize(14);
            }
            // Both buttons get listeners in either mode. They pass the group id as a string and
            // the adapter position captured at bind time; update also passes the current text and
            // the value 2 to showDialogIndicador.
            holder.ibEliminar.setOnClickListener(view -> ShowDialog.showDialogAvisoIndicador(activity, grupoEvaluacion.getIdgrupo() + "", activity.getString(R.string.sms_indicador_eliminar), position));
            holder.ibUpdate.setOnClickListener(v -> ShowDialog.showDialogIndicador(activity, "MODIFICA INDICADOR", grupoEvaluacion.getIdgrupo() + "", grupoEvaluacion.getPeso(), 2, position));
        }
    }

    @Override
    public IndicadoresInicialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_lista_evaluaciones, parent, false);
        return new IndicadoresInicialViewHolder(view);
    }

    class IndicadoresInicialViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDetalle)
        TextView tvDetalle;
        @BindView(R.id.tvNombre)
        TextView tvNombre;
        @BindView(R.id.ibEliminar)
        ImageButton ibEliminar;
        @BindView(R.id.ibUpdate)
        ImageButton ibUpdate;
        @BindView(R.id.llButton)
        LinearLayout llButton;
        @BindView(R.id.llPrincipal)
        LinearLayout llPrincipal;
        @BindView(R.id.llDetalle)
        LinearLayout llDetalle;
        @BindView(R.id.llEditar)
        LinearLayout llEditar;
        @BindView(R.id.llNormal)
        LinearLayout llNormal;

        IndicadoresInicialViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
