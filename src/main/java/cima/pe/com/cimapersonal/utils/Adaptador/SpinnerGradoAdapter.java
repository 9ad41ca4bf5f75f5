/*
 * Shows AsignaturaGrado items in a Spinner as the subject followed by its grade-section. Each call
 * builds a new black TextView with 16-pixel padding from the stored list, for both the selected
 * view and the dropdown. Positions index straight into asignaturaGradoList, and getItemId returns
 * the position.
 */
package cima.pe.com.cimapersonal.utils.Adaptador;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cima.pe.com.cimapersonal.beans.AsignaturaGrado;

import java.util.List;

public class SpinnerGradoAdapter extends ArrayAdapter<AsignaturaGrado> {
    private Context context;
    private List <AsignaturaGrado> asignaturaGradoList;

    public SpinnerGradoAdapter(Context context, int textViewResourceId, List <AsignaturaGrado> asignaturaGradoList) {
        // The list is kept in a field that all overrides read, rather than going through
        // ArrayAdapter's accessors.
        super(context, textViewResourceId, asignaturaGradoList);
        this.context = context;
        this.asignaturaGradoList = asignaturaGradoList;
    }

    @Override
    public int getCount(){
        return asignaturaGradoList.size();
    }


    @Override
    public long getItemId(int position){
        // The position serves as the id, so it holds only while the list order is fixed.
        return position;
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        // Joins the two values with one space, for example "Matemática" and "3A" give "Matemática
        // 3A"; a null part prints as "null" through string concatenation.
        label.setText(asignaturaGradoList.get(position).getAsignatura() + " " + asignaturaGradoList.get(position).getGradosec());
        label.setPadding(16,16,16,16);
        return label;
    }

    @Override
    public AsignaturaGrado getItem(int position){
        return asignaturaGradoList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = new TextView(context);
        label.setPadding(16,16,16,16);
        label.setTextColor(Color.BLACK);
        // Adds a trailing space that the dropdown text lacks, so the same item shows as
        // "Matemática 3A " when selected.
        label.setText(asignaturaGradoList.get(position).getAsignatura() + " " + asignaturaGradoList.get(position).getGradosec() +" ");
        return label;
    }

}
