/*
 * Fills an expandable list where each group is an Asignatura from the constructor's list and each
 * child is one of that group's AlumnoRespuesta entries, showing the student's name, specialty,
 * subject and grade. Tapping a child's results area starts a new Volley request, built by
 * WebServices for that subject, simulacro and student, while a progress dialog is on screen. When
 * the request finishes, the first Puntajeporarea row stored locally, if there is one, is shown in
 * a full-width dialog.
 */
package cima.pe.com.cimapersonal.utils.Adaptador;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.orm.query.Select;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.AlumnoRespuesta;
import cima.pe.com.cimapersonal.beans.Asignatura;
import cima.pe.com.cimapersonal.beans.Puntajeporarea;
import cima.pe.com.cimapersonal.beans.Simulacro;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;

import java.util.ArrayList;
import java.util.List;

public class AdaptadorAsignaturaExpandible extends BaseExpandableListAdapter {
    private Context context;
    private List<Asignatura> diasListRepo;
    private List<Asignatura> diasList;
    private Simulacro simulacro;
    private ConexionBd conexionBD;
    private Constantes constantes;
    WebServices webServices;
    /**
     * Both diasList and diasListRepo end up pointing at the caller's own list, so later changes
     * the caller makes to it show up here after notifyDataSetChanged. A context that is not an
     * Activity fails with ClassCastException at the casts below.
     */
    public AdaptadorAsignaturaExpandible(Context context, List<Asignatura> diasList, Simulacro simulacro) {
        this.context = context;
        diasListRepo = new ArrayList<>();
        this.diasListRepo = diasList;
        this.diasList = new ArrayList<>();
        this.diasList = diasList;
        conexionBD = new ConexionBd((Activity) context);
        constantes = conexionBD.getConstantes();
        this.simulacro= simulacro;
       webServices= new WebServices((Activity) context);
        notifyDataSetChanged();
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this does not guard against a null child list, so callers must
        // pass only positions below that count.
        return diasList.get(groupPosition).getAlumnoRespuestas().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which fits hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_expandible_asignaturadetalle, parent, false);
        }
        final Asignatura asignatura =(Asignatura) diasList.get(groupPosition);
        final AlumnoRespuesta alumno = (AlumnoRespuesta) asignatura.getAlumnoRespuestas().get(childPosition);
        TextView tvNombre = convertView.findViewById(R.id.tvNombre);
        TextView tvEspecialidad=convertView.findViewById(R.id.tvEspecialidad);
        TextView tvArea = convertView.findViewById(R.id.tvArea);
        TextView tvNota = convertView.findViewById(R.id.tvNota);
        TextView tvDocente = convertView.findViewById(R.id.tvDocente);
        ImageView cvDocente = convertView.findViewById(R.id.cvDocente);
        LinearLayout llResultados = convertView.findViewById(R.id.llResultados);

        tvNombre.setText(alumno.getAlumno());
        tvEspecialidad.setText(alumno.getEspecialidad());
        tvArea.setText(asignatura.getAsignatura());
        tvNota.setText(alumno.getNota());
        // The listener is replaced on every bind so that a recycled row captures this row's
        // subject and student rather than those of the row it showed before.
        llResultados.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Webservicies_AlumnoAreaRespuesta(context,asignatura.getIdasignatura(),asignatura.getIdsimulacro(),alumno.getIdalumno());
            }
        });
        return convertView;
    }
    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children, so that group shows no rows when expanded.
        return diasList.get(groupPosition).getAlumnoRespuestas() != null ? diasList.get(groupPosition).getAlumnoRespuestas().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return diasList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return diasList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_expandible_asignatura, parent, false);
        }
        String asignatura = ((Asignatura) diasList.get(groupPosition)).getAsignatura();

        TextView tvDia = convertView.findViewById(R.id.tvDia);
        ImageView ivIcono = convertView.findViewById(R.id.ivIcono);

        tvDia.setText(asignatura);
        // Set on every bind because a recycled group view may still carry the other arrow.
        ivIcono.setBackgroundResource(isExpanded ? R.drawable.ic_up : R.drawable.ic_down);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Each call builds its own RequestQueue, so the finished listener hears only about this one
     * request, and that queue is stopped once it finishes.
     */
    private void Webservicies_AlumnoAreaRespuesta(final Context context, final int idAsignatura, final int idSimulacro, int idAlumno) {
        final RequestQueue requestQueue = Volley.newRequestQueue(context.getApplicationContext(),new HurlStack());

        final ProgressDialog progressDialog = constantes.createProgressDialog(context.getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();
        JsonObjectRequest stringRequest = webServices.DescargarAreasAlumnoRespuestas(idSimulacro, idAsignatura, idAlumno);
        stringRequest.setRetryPolicy(webServices.Parametros());
        stringRequest.setShouldCache(false);
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // On finish, after success or error, the result dialog opens only if the progress
                // dialog is still showing and a Puntajeporarea row exists locally; with no row the
                // progress dialog is only dismissed.
                if (progressDialog.isShowing()) {
                    if (Select.from(Puntajeporarea.class).first() != null)
                        showDialog(context,idAsignatura,idSimulacro);
                    progressDialog.dismiss();
                }
                requestQueue.stop();
            }
        });
    }

    /**
     * Reads the first Puntajeporarea row and fills a title-less result dialog with it; with no
     * stored row the field reads below throw NullPointerException, which is why the caller checks
     * for a row first.
     */
    public void showDialog(final Context context, final int  idAsignatura, final int idSimulacro) {
        Puntajeporarea puntajeporarea= Select.from(Puntajeporarea.class).first();
        final Dialog dialog =new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_resultado_simulacro);
        TextView tvTitulo=(TextView) dialog.findViewById(R.id.tvTitulo);
        TextView tvAlumno=(TextView) dialog.findViewById(R.id.tvAlumno);
        TextView tvEspecialidad=(TextView) dialog.findViewById(R.id.tvEspecialidad);
        TextView tvBuenas=(TextView) dialog.findViewById(R.id.tvBuenas);
        TextView tvMalas=(TextView) dialog.findViewById(R.id.tvMalas);
        TextView tvBlanco=(TextView) dialog.findViewById(R.id.tvBlanco);
        TextView tvNota=(TextView) dialog.findViewById(R.id.tvNota);
        tvTitulo.setText(puntajeporarea.getAbreviatura());
        tvAlumno.setText(puntajeporarea.getDescripcion());
        tvEspecialidad.setText(puntajeporarea.getPorcentaje());
        // Counts are joined with an empty string because setText with an int would be taken as a
        // string resource id.
        tvBuenas.setText(puntajeporarea.getBuenas()+"");
        tvMalas.setText(puntajeporarea.getMalas()+"");
        tvBlanco.setText(puntajeporarea.getSincontestar()+"");
        tvNota.setText(puntajeporarea.getPuntaje()+"");

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Existing window attributes are copied first so only the size changes: the dialog spans
        // the full width and is as tall as its content.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // A transparent window background removes the default dialog frame, so only the layout's
        // own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
