/*
 * Feeds an ExpandableListView with one group row per Dia and one child row per Horario in that
 * day's schedule list. The list view reads the tree's shape from getGroupCount and
 * getChildrenCount. It then calls getGroupView and getChildView to bind each visible row, passing
 * recycled rows back in as convertView. Every lookup indexes straight into diasList, so positions
 * stay valid only while that list matches what the view last saw. The context passed in must be an
 * Activity, because the constructor casts it to build a ConexionBd.
 */
package cima.pe.com.cimapersonal.utils.Adaptador;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Dia;
import cima.pe.com.cimapersonal.beans.Horario;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.util.List;

public class AdaptadorHorariosExpandible extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Package-private and held by reference to the caller's list; group positions from the list
     * view index directly into it.
     */
    List<Dia> diasList;
    private ConexionBd conexionBD;
    private Constantes constantes;

    public AdaptadorHorariosExpandible(Context context, List<Dia> diasList) {
        this.context = context;
        this.diasList = diasList;
        // Throws ClassCastException when the context is not an Activity; constantes is then taken
        // from this connection rather than built here.
        this.conexionBD = new ConexionBd((Activity) context);
        this.constantes = conexionBD.getConstantes();
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        return this.diasList.get(listPosition).getHorarioList().get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A row is inflated only when the list offers no recycled view; a reused row still shows
        // the previous schedule's text until every field below is overwritten.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_expandible_diadetalle, parent, false);
        }

        Dia dia = this.diasList.get(listPosition);
        // Assumes the day's horario list is non-null and expandedListPosition is below
        // getChildrenCount for that group.
        Horario horario = (Horario) this.diasList.get(listPosition).getHorarioList().get(expandedListPosition);

        TextView hinicio = (TextView) convertView.findViewById(R.id.etHInicio);
        TextView hfin = (TextView) convertView.findViewById(R.id.etHFin);
        TextView curso = (TextView) convertView.findViewById(R.id.etCurso);
        TextView grado = (TextView) convertView.findViewById(R.id.etGrado);
        TextView nivel = (TextView) convertView.findViewById(R.id.etNivel);
        TextView aula = (TextView) convertView.findViewById(R.id.etAula);
        TextView pabellon = (TextView) convertView.findViewById(R.id.etPabellon);

        // All seven fields are set on each call so no stale value survives recycling; the etNivel
        // field receives the docente value.
        hinicio.setText(horario.getHorainicio());
        hfin.setText(horario.getHorafin());
        curso.setText(horario.getCurso());
        grado.setText(horario.getGradosec());
        nivel.setText(horario.getDocente());
        aula.setText(horario.getAula());
        pabellon.setText(horario.getPabellon());
        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // A day whose horario list is null reports zero children, so its group expands to nothing
        // instead of throwing.
        return (this.diasList.get(listPosition).getHorarioList() != null ? this.diasList.get(listPosition).getHorarioList().size() : 0);
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.diasList.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return diasList.size();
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

        String listTitle = this.diasList.get(listPosition).getDescripcion();
        TextView title = (TextView) convertView.findViewById(R.id.tvDia);
        ImageView icon = (ImageView) convertView.findViewById(R.id.ivIcono);

        title.setText(listTitle);
        // Reset on every bind because a recycled group view may carry the arrow of a row in the
        // opposite state; expanded shows ic_up, collapsed shows ic_down.
        icon.setBackgroundResource((isExpanded ? R.drawable.ic_up : R.drawable.ic_down));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        // Returning true lets child rows take click events.
        return true;
    }
}
