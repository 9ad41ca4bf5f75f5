/*
 * Lists the subject competencies of an initial-level evaluation as tappable rows showing each
 * description. Tapping a row opens RegistroNotasInicial with that AsignaturaCompetencia plus the
 * student and grade given to the adapter. Every row carries the same student and grade, so the
 * rows differ only in the competency they pass on.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.RegistroNotasInicial;
import cima.pe.com.cimapersonal.beans.Alumnosinasistencia;
import cima.pe.com.cimapersonal.beans.AsignaturaCompetencia;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.util.List;

public class CardEvaluacionInicial extends RecyclerView.Adapter<CardEvaluacionInicial.GrupoEvaluaciomViewHolder> {
    private final List<AsignaturaCompetencia> asignaturaCompetenciaList;
    private final Activity activity;
    private Constantes constantes;
    private Alumnosinasistencia alumnosinasistencia;
    private int tipo;
    private String grado;

    /**
     * The student and grade are stored once here and attached to every row's intent, so one
     * adapter serves a single student.
     */
    public CardEvaluacionInicial(List<AsignaturaCompetencia> asignaturaCompetenciaList, Activity activity, Alumnosinasistencia alumnosinasistencia, String grado) {
        this.asignaturaCompetenciaList = asignaturaCompetenciaList;
        this.activity = activity;
        constantes = new Constantes(activity);
        this.tipo = tipo;
        this.grado = grado;
        this.alumnosinasistencia = alumnosinasistencia;
    }

    @Override
    public int getItemCount() {
        return asignaturaCompetenciaList.size();
    }

    @Override
    public void onBindViewHolder(GrupoEvaluaciomViewHolder viewHolder, int i) {
        final AsignaturaCompetencia asignaturaCompetencia = asignaturaCompetenciaList.get(i);
        viewHolder.tvGrupo.setText(asignaturaCompetencia.getDescripcion());
        // Only the text view is clickable, so a tap elsewhere on the row starts nothing.
        viewHolder.tvGrupo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are read under the keys "asignatura", "alumno" and "grado". The
                // receiving activity must use the same keys.
                Intent intent = new Intent(activity, RegistroNotasInicial.class);
                intent.putExtra("asignatura", asignaturaCompetencia);
                intent.putExtra("alumno", alumnosinasistencia);
                intent.putExtra("grado", grado);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public GrupoEvaluaciomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_grupo, viewGroup, false);
        return new GrupoEvaluaciomViewHolder(itemView);
    }

    /**
     * The row's only view, looked up once per holder and reused on each bind.
     */
    class GrupoEvaluaciomViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvGrupo;

        GrupoEvaluaciomViewHolder(View v) {
            super(v);
            tvGrupo = (TextView) v.findViewById(R.id.tvGrupo);
        }
    }
}
