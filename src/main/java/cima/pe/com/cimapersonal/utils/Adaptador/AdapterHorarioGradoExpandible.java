/*
 * Builds an expandable schedule list in which each Dia is a group titled with its description.
 * Each Horario in that day's list becomes a child row with teacher, course, start and end time and
 * a round photo. The list view drives it through getGroupCount and getChildrenCount, then binds
 * visible rows via getGroupView and getChildView using recycled views. This adapter takes an
 * Activity directly and builds its own Constantes, which the child rows use for each photo.
 */
package cima.pe.com.cimapersonal.utils.Adaptador;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Dia;
import cima.pe.com.cimapersonal.beans.Horario;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterHorarioGradoExpandible extends BaseExpandableListAdapter {
    private Activity context;
    List<Dia> diasList;
    private Constantes constantes;
    public AdapterHorarioGradoExpandible(Activity context, List<Dia> diasList) {
        this.context = context;
        this.diasList = diasList;
        // Created once per adapter and reused for every photo call in getChildView.
        this.constantes = new Constantes(context);
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        return this.diasList.get(listPosition).getHorarioList().get(expandedListPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // Ids are only the index within the day, so they repeat across groups; hasStableIds
        // returns false.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates only when no recycled row is supplied; everything below is rebound on each
            // call.
            convertView = layoutInflater.inflate(R.layout.item_expandible_horario, parent, false);
        }

        // Assumes the day's horario list is non-null and the position is below getChildrenCount.
        Horario horario = (Horario) this.diasList.get(listPosition).getHorarioList().get(expandedListPosition);
        EditText docente = (EditText) convertView.findViewById(R.id.etDocente);
        EditText curso = (EditText) convertView.findViewById(R.id.etCurso);
        EditText inicio = (EditText)convertView.findViewById(R.id.etInicio);
        EditText fin = (EditText) convertView.findViewById(R.id.etFin);
        docente.setText((horario.getDocente()));
        curso.setText((horario.getCurso()));
        // Reapplied on each bind; a multi-line text type without suggestions lets long teacher and
        // course names wrap across lines in these EditTexts.
        docente.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_FLAG_MULTI_LINE |InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        curso.setInputType(InputType.TYPE_CLASS_TEXT |InputType.TYPE_TEXT_FLAG_MULTI_LINE |InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        inicio.setText(horario.getHorainicio());
        fin.setText(horario.getHorafin());
        CircleImageView circleImageView = (CircleImageView) convertView.findViewById(R.id.cvFoto);
        // Passes an empty byte array, the schedule's photo value and the circular view to
        // GlideImagen, on every bind like the text fields, since the view may be recycled from
        // another schedule.
        constantes.GlideImagen(new byte[0], horario.getFoto(), circleImageView);

        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        // A null horario list yields zero children, so that day expands with no rows.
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

        Dia dia = this.diasList.get(listPosition);
        TextView title = (TextView) convertView.findViewById(R.id.tvDia);
        ImageView icon = (ImageView) convertView.findViewById(R.id.ivIcono);

        title.setText(dia.getDescripcion());
        // Set on each bind so a recycled group view cannot keep the wrong arrow; expanded shows
        // ic_up, collapsed shows ic_down.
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
