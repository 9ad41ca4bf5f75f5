/*
 * Shows psychology scheduling configuration in one of two row layouts, chosen by tipoPsicologia.
 * With 1, each row shows a turno and its count. With any other value, each row shows a level and a
 * nested list, built by parsing the row's turno string as a JSON array of turno/total objects. The
 * nested list is rendered by a new CardConfiguracionPsicologia in mode 1, so this one class serves
 * both the outer rows and their inner rows.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.ConfigurarPsicologia;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardConfiguracionPsicologia extends RecyclerView.Adapter<CardConfiguracionPsicologia.ConfiguracionPsicologiaViewHolder> {

    private List<ConfigurarPsicologia> configurarPsicologiaList;
    private final Activity activity;
    /**
     * A value of 1 selects the simple shift-and-count row. Any other value selects the level row
     * with its nested list.
     */
    private int tipoPsicologia;

    public CardConfiguracionPsicologia(Activity activity, List<ConfigurarPsicologia> configurarPsicologiaList, int tipoPsicologia) {
        this.configurarPsicologiaList = configurarPsicologiaList;
        this.activity = activity;
        this.tipoPsicologia = tipoPsicologia;
    }

    @Override
    public int getItemCount() {
        return configurarPsicologiaList.size();
    }

    @Override
    public void onBindViewHolder(ConfiguracionPsicologiaViewHolder holder, int position) {
        ConfigurarPsicologia print = configurarPsicologiaList.get(position);

        // A fresh list is built on each bind, so nested rows from one item never carry over into
        // another.
        List<ConfigurarPsicologia> configurarPsicologiaList1 = new ArrayList<>();

        if (tipoPsicologia == 1) {
            holder.llCitas.setVisibility(View.VISIBLE);
            holder.llConocimientos.setVisibility(View.GONE);
            holder.tvTurno.setText(print.getTurno());
            // The count is turned into text by concatenation, because passing the int alone to
            // setText would be read as a string resource id.
            holder.tvCantidad.setText(print.getCantidad()+"");
        }else {

            holder.llCitas.setVisibility(View.GONE);
            holder.llConocimientos.setVisibility(View.VISIBLE);
            holder.tvTipo.setText(print.getNivel());

            // The layout manager and fixed size are set on every bind in this mode, replacing any
            // that were set earlier on a recycled holder.
            holder.rvReporte.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            holder.rvReporte.setLayoutManager(linearLayoutManager);

            try {

                // Here the turno field holds a JSON array of {turno, total}, shown as a nested list
                JSONArray jsonArray = new JSONArray(print.getTurno());
                // For example, a turno of [{"turno":"M","total":3}] yields one nested row carrying
                // M and 3, along with the parent's idCita, dia and nivel.
                if (jsonArray.length()>0){

                    for (int i=0; i<jsonArray.length(); i++){
                        // getString and getInt throw a JSONException when a key is missing, which
                        // stops the whole parse and jumps to the catch below.
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        configurarPsicologiaList1.add(new ConfigurarPsicologia(print.getIdCita(), print.getDia(), print.getNivel(), jsonObject.getString("turno"), jsonObject.getInt("total")));
                    }
                }

                // An empty array still gets a new, empty nested adapter, which clears any rows the
                // holder showed before.
                CardConfiguracionPsicologia cardConfiguracionPsicologia = new CardConfiguracionPsicologia(activity, configurarPsicologiaList1, 1);
                holder.rvReporte.setAdapter(cardConfiguracionPsicologia);

            } catch (JSONException e) {
                // If the string is not valid JSON or a key is missing, the exception is only
                // printed and no new adapter is set during this bind.
                e.printStackTrace();
            }

        }
        
    }

    @Override
    public ConfiguracionPsicologiaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_configuracion_psicologia, parent, false);
        return new ConfiguracionPsicologiaViewHolder(view);
    }

    class ConfiguracionPsicologiaViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.llCitas)
        LinearLayout llCitas;
        @BindView(R.id.tvTurno)
        TextView tvTurno;
        @BindView(R.id.tvCantidad)
        TextView tvCantidad;
        @BindView(R.id.llConocimientos)
        LinearLayout llConocimientos;
        @BindView(R.id.tvTipo)
        TextView tvTipo;
        @BindView(R.id.rvReporte)
        RecyclerView rvReporte;

        ConfiguracionPsicologiaViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
