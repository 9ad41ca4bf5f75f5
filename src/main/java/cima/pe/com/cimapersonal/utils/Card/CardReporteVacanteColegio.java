/*
 * Shows one card per vacancy-report row in a RecyclerView. onCreateViewHolder inflates
 * itemcard_reporte_vacante, and the holder looks up its seventeen text views once.
 * onBindViewHolder then copies each field of the ReporteVacante at the given position into those
 * views, with a short label before each value. The constructor keeps the caller's list by
 * reference, so the count and contents shown follow that list, and nothing here changes it.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.ReporteVacante;

import java.util.List;

public class CardReporteVacanteColegio extends RecyclerView.Adapter<CardReporteVacanteColegio.CompletarCeroViewHolder> {


    private List<ReporteVacante> reporteVacanteList;
    private Activity activity;
    private int tipo;

    /**
     * Only the reference is stored. Later changes to the list reach the screen only after the
     * owner calls one of the adapter's notify methods.
     */
    public CardReporteVacanteColegio(List<ReporteVacante> reporteVacanteList, Activity activity) {
        this.reporteVacanteList = reporteVacanteList;
        this.activity = activity;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The number of cards equals the list size. An empty list shows no cards, and a null list
        // throws here.
        return reporteVacanteList.size();
    }

    @Override
    public void onBindViewHolder(final CompletarCeroViewHolder holder, final int position) {

        // RecyclerView calls this for each visible position, and the holder may be a recycled one.
        // Every view is therefore overwritten on each bind, so no values from an earlier row stay
        // on screen.
        ReporteVacante reporteVacante = reporteVacanteList.get(position);

        holder.tvGrado.setText(reporteVacante.getGrado());
        // Each value is joined to its label by string concatenation, so a null field appears as
        // the text "null", for example "Infor. null".
        holder.tvInfor.setText("Infor. " + reporteVacante.getInfor());
        holder.tvReser.setText("Reser. " + reporteVacante.getReser());
        holder.tvMatri.setText("Matri. " + reporteVacante.getMatri());
        holder.tvEspera.setText("Espera. " + reporteVacante.getEspera());
        holder.tvDevol.setText("Devol. " + reporteVacante.getDevol());
        holder.tvNuevos.setText("Nuevos. " + reporteVacante.getNuevos());
        // This label has no space before the value, so a value of 5 shows as "Ratifi.5".
        holder.tvRatifi.setText("Ratifi." + reporteVacante.getRatifi());
        holder.tvxRatifi.setText("xRatifi. " + reporteVacante.getXratifi());
        // This view reuses the "Matri. " label, so two lines of one card can carry the same label:
        // one with getMatri and one with getMatridos.
        holder.tvMatridos.setText("Matri. " + reporteVacante.getMatridos());
        holder.tvNoConti.setText("No conti. " + reporteVacante.getNoconti());
        holder.tvAntiguos.setText("Antiguos " + reporteVacante.getAntiguos());
        holder.tvEcon.setText("Econ. " + reporteVacante.getEcon());
        holder.tvTotal.setText("Total " + reporteVacante.getTotal());
        holder.tvAula.setText("Aula " + reporteVacante.getAula());
        holder.tvVacan.setText("Vacan. " + reporteVacante.getVacan());
        holder.tvDisp.setText("Disp. " + reporteVacante.getDisp());
    }

    @Override
    public CompletarCeroViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself. Passing parent
        // still lets the layout's own layout params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_reporte_vacante, parent, false);
        return new CompletarCeroViewHolder(itemView);
    }

    /**
     * Caches the views of one card so that binding does not repeat findViewById for every row.
     */
    class CompletarCeroViewHolder extends RecyclerView.ViewHolder {
        private TextView tvGrado;
        private TextView tvInfor;
        private TextView tvReser;
        private TextView tvMatri;
        private TextView tvEspera;
        private TextView tvDevol;
        private TextView tvNuevos;
        private TextView tvRatifi;
        private TextView tvxRatifi;
        private TextView tvMatridos;
        private TextView tvNoConti;
        private TextView tvAntiguos;
        private TextView tvEcon;
        private TextView tvTotal;
        private TextView tvAula;
        private TextView tvVacan;
        private TextView tvDisp;

        CompletarCeroViewHolder(final View itemView) {
            super(itemView);

            // Each id must exist in itemcard_reporte_vacante. A missing one leaves its field null,
            // and the matching setText in onBindViewHolder would then throw.
            tvGrado = (TextView) itemView.findViewById(R.id.tvGrado);
            tvInfor = (TextView) itemView.findViewById(R.id.tvInfor);
            tvReser = (TextView) itemView.findViewById(R.id.tvReser);
            tvMatri = (TextView) itemView.findViewById(R.id.tvMatri);
            tvEspera = (TextView) itemView.findViewById(R.id.tvEspera);
            tvDevol = (TextView) itemView.findViewById(R.id.tvDevol);
            tvNuevos = (TextView) itemView.findViewById(R.id.tvNuevos);
            tvRatifi = (TextView) itemView.findViewById(R.id.tvRatifi);
            tvxRatifi = (TextView) itemView.findViewById(R.id.tvxRatifi);
            tvMatridos = (TextView) itemView.findViewById(R.id.tvMatridos);
            tvNoConti = (TextView) itemView.findViewById(R.id.tvNoConti);
            tvAntiguos = (TextView) itemView.findViewById(R.id.tvAntiguos);
            tvEcon = (TextView) itemView.findViewById(R.id.tvEcon);
            tvTotal = (TextView) itemView.findViewById(R.id.tvTotal);
            tvAula = (TextView) itemView.findViewById(R.id.tvAula);
            tvVacan = (TextView) itemView.findViewById(R.id.tvVacan);
            tvDisp = (TextView) itemView.findViewById(R.id.tvDisp);
        }
    }
}
