/*
 * Lists DetalleEvento assignments by their description in upper case, each with a delete button. A
 * press deletes the matching DETALLE_EVENTO rows through Sugar ORM by idsubtipo and iddescripcion.
 * It then removes the entry from the list in memory and redraws every row. The list is shared with
 * the caller and changed in place.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.DetalleEvento;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.util.List;

public class CardAsignarEvento extends RecyclerView.Adapter<CardAsignarEvento.GrupoEvaluaciomViewHolder> {

    private final List<DetalleEvento> detalleEventoList;
    private Constantes constantes;
    private  final Activity activity;
    private int tipo;
    private String asignatura;

    public CardAsignarEvento(List<DetalleEvento> detalleEventoList, Activity activity, int tipo) {
        this.detalleEventoList = detalleEventoList;
        this.activity = activity;
        constantes = new Constantes(activity);
        this.tipo = tipo;
    }

    @Override
    public int getItemCount() {
        return detalleEventoList.size();
    }

    @Override
    public void onBindViewHolder(GrupoEvaluaciomViewHolder grupoEvaluaciomViewHolder, final int i) {
        final DetalleEvento  detalleEvento = detalleEventoList.get(i);

        // toUpperCase() uses the default locale, so "examen parcial" shows as "EXAMEN PARCIAL"; a
        // null description would throw here.
        grupoEvaluaciomViewHolder.tvGrupo.setText(detalleEvento.getDescripcion().toUpperCase());

        grupoEvaluaciomViewHolder.btnBorrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deletes every row that has both ids, which can be more than one row if the table
                // holds several with the same pair.
                SugarRecord.executeQuery("DELETE FROM DETALLE_EVENTO WHERE idsubtipo = " + detalleEvento.getIdsubtipo()+" and iddescripcion="+detalleEvento.getIddescripcion());

                // Removes by the position captured at bind time; notifyDataSetChanged() then
                // rebinds all rows, so each listener gets its new position again.
                detalleEventoList.remove(i);
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public GrupoEvaluaciomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_asignados,viewGroup,false);
        return new GrupoEvaluaciomViewHolder(view);
    }


    class GrupoEvaluaciomViewHolder extends RecyclerView.ViewHolder{

        private final TextView tvGrupo;
        private Button btnBorrar;
        GrupoEvaluaciomViewHolder(View itemView) {
            super(itemView);
            tvGrupo = itemView.findViewById(R.id.tvGrupo);
            btnBorrar = itemView.findViewById(R.id.btnBorrar);
        }
    }

}
