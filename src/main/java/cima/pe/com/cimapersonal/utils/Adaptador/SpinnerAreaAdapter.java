/*
 * Shows AreaSeccion items in a Spinner by their getArea() text. The closed selection and each
 * dropdown row are fresh TextViews with black text and 16-pixel padding, built from the same list
 * given to the ArrayAdapter. Spinner positions therefore map directly onto indexes in
 * areaSeccionList.
 */
package cima.pe.com.cimapersonal.utils.Adaptador;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cima.pe.com.cimapersonal.beans.AreaSeccion;

import java.util.List;

public class SpinnerAreaAdapter extends ArrayAdapter<AreaSeccion> {
    private Context context;
    private List <AreaSeccion> areaSeccionList;
    public SpinnerAreaAdapter(Context context, int textViewResourceId, List <AreaSeccion> areaSeccionList) {
        // The overrides below read this field rather than ArrayAdapter's own storage, so counts
        // and items come straight from the caller's list.
        super(context, textViewResourceId, areaSeccionList);       this.context = context;
        this.areaSeccionList = areaSeccionList;
    }

    @Override
    public int getCount(){
        return areaSeccionList.size();
    }

    @Override
    public AreaSeccion getItem(int position){
        return areaSeccionList.get(position);
    }


     @Override
    public long getItemId(int position){
        // The id is the position, so an item's id changes if the list is reordered.
        return position;
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new TextView is made on each call; setPadding takes pixels,
        // so the 16 does not scale with screen density.
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setPadding(16,16,16,16);
        label.setText(areaSeccionList.get(position).getArea());
        return label;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rendered the same way as the dropdown row, so the selected item looks like its entry in
        // the open list.
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setPadding(16,16,16,16);
        label.setText(areaSeccionList.get(position).getArea());
        return label;
    }

}
