/*
 * Fills an expandable list of evaluation groups, each an Evaluacion whose own getEvaluacionList
 * supplies the child criteria. Group rows show the description and the average to two decimals.
 * Child rows show a 1-based position, the criterion in upper case, and either its average and
 * grade or a no-evaluations message. The context must be an Activity because the constructor casts
 * it.
 */
package cima.pe.com.cimapersonal.utils.Adaptador;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Evaluacion;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.text.DecimalFormat;
import java.util.List;

public class AdaptadorDocenteExpandible extends BaseExpandableListAdapter {

    private Context context;
    List<Evaluacion> evaluacionList;
    private ConexionBd conexionBD;
    private Constantes constantes;


    public AdaptadorDocenteExpandible(Context context, List<Evaluacion> evaluacionList) {
        this.context = context;
        this.evaluacionList = evaluacionList;
        conexionBD = new ConexionBd((Activity) context);
        constantes = conexionBD.getConstantes();
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return evaluacionList.get(groupPosition).getEvaluacionList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The card layout is inflated only when no recycled row is offered; otherwise the old
            // views are rebound below.
            convertView = inflater.inflate(R.layout.itencard_evaluacion_docente, parent, false);
        }
        Evaluacion evaluacion = (Evaluacion) evaluacionList.get(groupPosition).getEvaluacionList().get(childPosition);

        TextView tvPosition = convertView.findViewById(R.id.tvPosition);
        TextView tvCriterio = convertView.findViewById(R.id.tvCriterio);
        TextView tvTexto = convertView.findViewById(R.id.tvTexto);
        TextView tvPromedio = convertView.findViewById(R.id.tvPromedio);
        EditText etNota = convertView.findViewById(R.id.etNota);
        LinearLayout llNota = convertView.findViewById(R.id.llNota);
        LinearLayout llInformacion = convertView.findViewById(R.id.llInformacion);
        LinearLayoutCompat llcAlumno= convertView.findViewById(R.id.llcAlumno);
        // Position is 1-based: the first child, childPosition 0, shows 1.
        tvPosition.setText(childPosition + 1 + "");
        tvCriterio.setText(evaluacion.getDescripcion().toUpperCase());

        // The pattern always prints two decimals, for example 3.456 becomes 3.46 and 4 becomes
        // 4.00.
        DecimalFormat df = new DecimalFormat("0.00");
        // Only a positive average counts as evaluated; zero or negative hides both the grade and
        // the information panels. Both branches set visibility explicitly because a recycled row
        // may still be in the other state.
        if(evaluacion.getPromedio()>0) {
            llNota.setVisibility(View.VISIBLE);
            tvPromedio.setText(df.format(evaluacion.getPromedio()) + "");
            tvTexto.setText("Promedio : ");
        }else{
            llNota.setVisibility(View.GONE);
            llInformacion.setVisibility(View.GONE);
            tvTexto.setText("No hay evalauciones ");
        }
        if(evaluacion.getPromedio()>0) {
            llInformacion.setVisibility(View.VISIBLE);
            // The grade is held as text and parsed as a double before formatting, so a non-numeric
            // value throws NumberFormatException and a null one throws NullPointerException.
            etNota.setText(df.format(Double.parseDouble(evaluacion.getEvaluacion()) ));

        }else{
            llInformacion.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null criteria list counts as zero children.
        return evaluacionList.get(groupPosition).getEvaluacionList() != null ? evaluacionList.get(groupPosition).getEvaluacionList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return evaluacionList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return evaluacionList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions double as ids, which fits hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_expandible_evaluacion, parent, false);
        }
        Evaluacion evaluacion = (Evaluacion) evaluacionList.get(groupPosition);
        String asignatura = evaluacion.getDescripcion();

        TextView tvDia = convertView.findViewById(R.id.tvDia);
        TextView tvDescripcion = convertView.findViewById(R.id.tvDescripcion);
        TextView tvPromedio = convertView.findViewById(R.id.tvPromedio);

        ImageView ivIcono = convertView.findViewById(R.id.ivIcono);

        tvDia.setText(asignatura);
        tvDescripcion.setText("Promedio:");
        DecimalFormat df = new DecimalFormat("0.00");
        // Unlike child rows, a group shows its average even when it is zero, as 0.00.
        tvPromedio.setText(df.format(evaluacion.getPromedio()) + "");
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

}
