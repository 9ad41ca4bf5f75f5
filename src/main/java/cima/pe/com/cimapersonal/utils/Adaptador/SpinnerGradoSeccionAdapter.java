/*
 * Lists Gradoseccion items in a Spinner using each item's getGradoseccion() text. The selected
 * view and the dropdown rows are each a new black TextView with 16-pixel padding. Spinner
 * positions map straight to indexes in gradoseccionList, and getItemId returns the position.
 */
package cima.pe.com.cimapersonal.utils.Adaptador;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cima.pe.com.cimapersonal.beans.Gradoseccion;

import java.util.List;

public class SpinnerGradoSeccionAdapter extends ArrayAdapter<Gradoseccion> {
    private Context context;
    private List <Gradoseccion> gradoseccionList;

    public SpinnerGradoSeccionAdapter(Context context, int textViewResourceId, List <Gradoseccion> gradoseccionList) {
        // The same list goes to ArrayAdapter and into the field; the overrides read only the
        // field.
        super(context, textViewResourceId, gradoseccionList);
        this.context = context;
        this.gradoseccionList = gradoseccionList;
    }

    @Override
    public int getCount(){
        return gradoseccionList.size();
    }

    @Override
    public long getItemId(int position){
        // Ids are positions, so they are not kept when the list is reordered.
        return position;
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every dropdown row is inflated in code as a new TextView.
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setText(gradoseccionList.get(position).getGradoseccion());
        label.setPadding(16,16,16,16);
        return label;
    }

    @Override
    public Gradoseccion getItem(int position){
        return gradoseccionList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Built the same way as the dropdown row, so the selection reads exactly like its entry.
        TextView label = new TextView(context);
        label.setPadding(16,16,16,16);
        label.setTextColor(Color.BLACK);
        label.setText(gradoseccionList.get(position).getGradoseccion());
        return label;
    }

}
