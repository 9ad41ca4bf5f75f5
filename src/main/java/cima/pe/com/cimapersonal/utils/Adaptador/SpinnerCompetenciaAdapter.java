/*
 * Presents AsignaturaCompetencia items in a Spinner using each item's description. Both the
 * selected view and the dropdown rows are new black-text TextViews with 16-pixel padding, read
 * from the stored list. Positions from the spinner index straight into asignaturaCompetenciaList,
 * and getItemId returns the position itself.
 */
package cima.pe.com.cimapersonal.utils.Adaptador;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cima.pe.com.cimapersonal.beans.AsignaturaCompetencia;

import java.util.List;

public class SpinnerCompetenciaAdapter extends ArrayAdapter<AsignaturaCompetencia> {
    private Context context;
    private List<AsignaturaCompetencia> asignaturaCompetenciaList;

    public SpinnerCompetenciaAdapter(Context context, int textViewResourceId, List<AsignaturaCompetencia> asignaturaCompetenciaList) {
        // The same list reference goes to ArrayAdapter and into the field; every override here
        // reads the field.
        super(context, textViewResourceId, asignaturaCompetenciaList);
        this.context = context;
        this.asignaturaCompetenciaList = asignaturaCompetenciaList;
    }
    /**
     * The count follows the list's current size, so entries added to the caller's list appear once
     * the spinner refreshes.
     */
    @Override
    public int getCount() {
        return asignaturaCompetenciaList.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // No view recycling: each dropdown row is a fresh TextView, and the padding is in raw
        // pixels.
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setText(asignaturaCompetenciaList.get(position).getDescripcion());
        label.setPadding(16, 16, 16, 16);
        return label;
    }

    @Override
    public AsignaturaCompetencia getItem(int position) {
        return asignaturaCompetenciaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids only mean something while the list order is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Same text and styling as the dropdown row; a null description shows as an empty label.
        TextView label = new TextView(context);
        label.setPadding(16, 16, 16, 16);
        label.setTextColor(Color.BLACK);
        label.setText(asignaturaCompetenciaList.get(position).getDescripcion());
        return label;
    }

}
