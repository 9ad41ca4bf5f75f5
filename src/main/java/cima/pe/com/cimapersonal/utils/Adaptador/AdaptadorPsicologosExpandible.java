/*
 * Lists each Docente as an expandable group titled with getDocente(), and shows the Alumno entries
 * from that docente's alumno list as child rows. The list view sizes the tree through
 * getGroupCount and getChildrenCount, and binds rows through getGroupView and getChildView with
 * recycled views. Child rows use a detail layout of EditText fields but hide its llFin block, so
 * each student shows four values. Positions index directly into docenteList, and the constructor
 * requires an Activity context because it casts it for ConexionBd.
 */
package cima.pe.com.cimapersonal.utils.Adaptador;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.Docente;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.util.List;

public class AdaptadorPsicologosExpandible extends BaseExpandableListAdapter {
    private Context context;
    List<Docente> docenteList;
    private ConexionBd conexionBD;
    private Constantes constantes;

    public AdaptadorPsicologosExpandible(Context context, List<Docente> docenteList) {
        this.context = context;
        this.docenteList = docenteList;
        this.conexionBD = new ConexionBd((Activity) context);
        this.constantes = conexionBD.getConstantes();
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        return this.docenteList.get(listPosition).getAlumnoList().get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // Child ids repeat across docentes because they are only the index within the group;
        // hasStableIds is false accordingly.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row is inflated only when no recycled view is offered; the fields below are
            // rewritten on every call.
            convertView = layoutInflater.inflate(R.layout.item_expandible_diadetalles, parent, false);
        }

        // Needs a non-null alumno list and a position below getChildrenCount for this docente.
        Alumno alumno = (Alumno) this.docenteList.get(listPosition).getAlumnoList().get(expandedListPosition);

        EditText hinicio = (EditText) convertView.findViewById(R.id.etHInicio);
        EditText curso = (EditText) convertView.findViewById(R.id.etCurso);
        EditText nivel = (EditText) convertView.findViewById(R.id.etGrado);
        EditText grado = (EditText) convertView.findViewById(R.id.etNivel);
        LinearLayout llfin = (LinearLayout) convertView.findViewById(R.id.llFin);

        // Applied on every bind, not only after inflation, so the block stays gone whichever row
        // the view was recycled from.
        llfin.setVisibility(View.GONE);
        // The layout's fields map as follows: etHInicio gets the description, etCurso the name,
        // etGrado the level and etNivel the sede.
        hinicio.setText(alumno.getDescripcion());
        curso.setText(alumno.getNombre());
        nivel.setText(alumno.getNivel());
        grado.setText(alumno.getSede());

        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // A null alumno list counts as zero students, so that docente's group expands empty.
        return (this.docenteList.get(listPosition).getAlumnoList() != null) ? this.docenteList.get(listPosition).getAlumnoList().size() : 0;
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.docenteList.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.docenteList.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_expandible_asignatura, parent, false);
        }

        Docente docente = this.docenteList.get(listPosition);
        TextView title = (TextView) convertView.findViewById(R.id.tvDia);
        ImageView icon = (ImageView) convertView.findViewById(R.id.ivIcono);

        title.setText(docente.getDocente());
        // The arrow is reset each time because group views are recycled; ic_up marks an expanded
        // group and ic_down a collapsed one.
        icon.setBackgroundResource((isExpanded ? R.drawable.ic_up : R.drawable.ic_down));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }
}
