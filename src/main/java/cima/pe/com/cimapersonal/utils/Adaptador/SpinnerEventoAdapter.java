/*
 * Renders DetalleEvento items in a Spinner as their description in upper case. The collapsed view
 * and every dropdown row are new black TextViews with 16-pixel padding. Each position maps
 * straight to an index in detalleEventoList, and getItemId returns that position.
 */
package cima.pe.com.cimapersonal.utils.Adaptador;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cima.pe.com.cimapersonal.beans.DetalleEvento;

import java.util.List;

public class SpinnerEventoAdapter extends ArrayAdapter<DetalleEvento> {
    private Context context;
    private List <DetalleEvento> detalleEventoList;

    public SpinnerEventoAdapter(Context context, int textViewResourceId, List <DetalleEvento> detalleEventoList) {
        // Both ArrayAdapter and the overrides below work on this same list reference.
        super(context, textViewResourceId, detalleEventoList);
        this.context = context;
        this.detalleEventoList = detalleEventoList;
    }
    @Override
    public int getCount(){
        return detalleEventoList.size();
    }


    @Override
    public long getItemId(int position){
        // Ids equal positions, so they shift if events are inserted or removed.
        return position;
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call, since convertView is not reused.
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setPadding(16,16,16,16);
        // toUpperCase uses the default locale, for example "reunión" becomes "REUNIÓN"; a null
        // description throws NullPointerException here.
        label.setText(detalleEventoList.get(position).getDescripcion().toUpperCase());
        return label;
    }

    @Override
    public DetalleEvento getItem(int position){
        return detalleEventoList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Matches the dropdown row, so the chosen event shows in the same upper-case form.
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setPadding(16,16,16,16);
        label.setText(detalleEventoList.get(position).getDescripcion().toUpperCase());
        return label;
    }

}
