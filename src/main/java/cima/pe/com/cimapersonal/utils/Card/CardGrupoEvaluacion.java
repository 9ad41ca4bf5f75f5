/*
 * Lists evaluation groups as rows reading description followed by weight in percent. Tapping a row
 * in mode 1 opens a choice dialog leading to RegistroNotas, with the group and subject, or to
 * VerModificarNotas with tipo 1. In any other mode the tap goes straight to VerModificarNotas with
 * tipo 2. The group travels as the intent extra "grupo", and the subject name is forwarded only to
 * RegistroNotas.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.RegistroNotas;
import cima.pe.com.cimapersonal.activity.activity_detalle.VerModificarNotas;
import cima.pe.com.cimapersonal.beans.GrupoEvaluacion;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.util.List;

public class CardGrupoEvaluacion extends RecyclerView.Adapter<CardGrupoEvaluacion.GrupoEvaluaciomViewHolder> {

    private final List<GrupoEvaluacion> grupoEvaluacionList;
    private final Activity activity;
    private Constantes constantes;
    /**
     * 1 opens the register-or-view dialog, and any other value opens the review screen in mode 2.
     */
    private int tipo;
    /**
     * Passed through unchanged as the "asignatura" extra.
     */
    private String asignatura;
    public CardGrupoEvaluacion(List<GrupoEvaluacion> grupoEvaluacionList, Activity activity, int tipo, String asignatura) {
        this.grupoEvaluacionList = grupoEvaluacionList;
        this.activity = activity;
        constantes = new Constantes(activity);
        this.tipo = tipo;
        this.asignatura = asignatura;
    }

    @Override
    public int getItemCount() {
        return grupoEvaluacionList.size();
    }

    @Override
    public void onBindViewHolder(GrupoEvaluaciomViewHolder holder, final int position) {
        final GrupoEvaluacion grupoEvaluacion = grupoEvaluacionList.get(position);
        // A group "Examenes" with peso 40 reads "Examenes (40%)".
        holder.tvGrupo.setText( grupoEvaluacion.getDescripcion()+" ("+grupoEvaluacion.getPeso()+"%)");
        // The listener is set on every bind so a recycled row opens its current group.
        holder.llGrupo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(tipo==1){
                    showDialogAlumnosTema(activity,grupoEvaluacion);
                }else{
                    Intent intent = new Intent(activity, VerModificarNotas.class);
                    intent.putExtra("grupo",grupoEvaluacion);
                    intent.putExtra("tipo",2);
                    activity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public GrupoEvaluaciomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grupo, parent, false);
        return new GrupoEvaluaciomViewHolder(v);
    }


    class GrupoEvaluaciomViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvGrupo;
        private LinearLayout llGrupo ;
        GrupoEvaluaciomViewHolder(View itemView) {
            super(itemView);
            tvGrupo = (TextView) itemView.findViewById(R.id.tvGrupo);
            llGrupo = (LinearLayout) itemView.findViewById(R.id.llGrupo);
        }
    }

    /**
     * Reuses the dialog_reporte_simulacros layout, hiding its reports section and showing the
     * grades section with two choices.
     */
    public void showDialogAlumnosTema(final Activity activity, final GrupoEvaluacion grupoEvaluacion)
    {
        final Dialog dialog= new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reporte_simulacros);


        TextView tvTitulo =(TextView) dialog.findViewById(R.id.tvTitulo);
        LinearLayout llReportes =(LinearLayout) dialog.findViewById(R.id.llReportes);
        LinearLayout llNotas =(LinearLayout) dialog.findViewById(R.id.llNotas);
        LinearLayout llVer =(LinearLayout) dialog.findViewById(R.id.llVer);
        LinearLayout llRegistrar =(LinearLayout) dialog.findViewById(R.id.llRegistrar);
        llReportes.setVisibility(View.GONE);
        llNotas.setVisibility(View.VISIBLE);
        tvTitulo.setText("ELIJA UNA OPCION");
        llRegistrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, RegistroNotas.class);
                intent.putExtra("grupo",grupoEvaluacion);
                intent.putExtra("asignatura",asignatura);
                activity.startActivity(intent);
                // The dialog is dismissed after the new screen starts, so it is gone when the user
                // returns.
                dialog.dismiss();
            }
        });
        llVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, VerModificarNotas.class);
                intent.putExtra("grupo",grupoEvaluacion);
                // tipo 1 here and tipo 2 from a direct row tap tell VerModificarNotas which path
                // opened it.
                intent.putExtra("tipo",1);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
        // Widens the dialog to the screen width with a transparent window background.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
