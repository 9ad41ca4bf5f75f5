/*
 * Shows Tipo entries as rows with a description and a formatted amount. Tapping a row either opens
 * MonitorearIngreso with the tapped Tipo or shows a toast. The valor fixed at construction,
 * together with each item's id, decides which happens.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.MonitorearIngreso;
import cima.pe.com.cimapersonal.beans.Tipo;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;

import java.text.DecimalFormat;
import java.util.List;

public class CardMonitoreoIngreso extends RecyclerView.Adapter<CardMonitoreoIngreso.MonitoreoIngresoViewHolder> {

    WebServices webServices;
    private final Activity activity;
    /**
     * Always two decimals and at least one integer digit: 12.5 shows "12.50", 3 shows "3.00", and
     * 0.456 rounds to "0.46".
     */
    private DecimalFormat formato = new DecimalFormat("0.00");
    private List<Tipo> tipoList;
    private int valor;
    private String finicio;
    private String ffin;

    public CardMonitoreoIngreso(Activity activity, List<?> tipoList, int valor, String finicio, String ffin) {
        // The cast is unchecked, so a list of other types is accepted here and only fails with
        // ClassCastException when a row is bound.
        this.tipoList = (List<Tipo>) tipoList;
        this.activity = activity;
        this.valor = valor;
        this.finicio = finicio;
        this.ffin = ffin;
    }

    @Override
    public int getItemCount() {
        return tipoList.size();
    }

    @Override
    public void onBindViewHolder(MonitoreoIngresoViewHolder holder, int position) {

        Tipo tipo = tipoList.get(position);
        holder.tvDescripcion.setText(tipo.getDescripcion());
        holder.tvMonto.setText(formato.format(tipo.getMonto()) + "");
        holder.llTipo.setOnClickListener(v -> {
            // Opens the detail screen when the adapter's valor is 0 or the tapped item's id is 0;
            // for example, valor 1 with id 4 shows the toast instead.
            if (valor == 0 || tipo.getIdTipo() == 0) {
                Intent intent = new Intent(activity, MonitorearIngreso.class );
                intent.putExtra("tipo", tipo);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, "Ya no hay mas detalles", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public MonitoreoIngresoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_monitoreo_ingreso, parent, false);
        return new MonitoreoIngresoViewHolder(view);
    }

    /**
     * Fields are package-visible so ButterKnife.bind can assign them from the item view.
     */
    class MonitoreoIngresoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDescripcion)
        TextView tvDescripcion;
        @BindView(R.id.tvMonto)
        TextView tvMonto;
        @BindView(R.id.llTipo)
        LinearLayout llTipo;

        MonitoreoIngresoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
