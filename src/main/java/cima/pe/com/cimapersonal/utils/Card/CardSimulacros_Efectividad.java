/*
 * Shows per-topic effectiveness rows for a simulacro: correct, wrong and blank figures plus an
 * average, each to three decimals. A tap calls Webservicies_Tema, which builds a Volley request
 * through WebServices, shows a progress dialog and waits for that request to finish.
 * showDialogTema then reads topics from the local ConexionBd and fills a nested list with
 * CardSimulacros_EfectividadTema. The dialog is built from the local store, not from the response,
 * so it shows whatever is stored there when the request finishes.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.SimulacroEfectividad;
import cima.pe.com.cimapersonal.beans.Tema;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;

import java.util.List;

public class CardSimulacros_Efectividad extends RecyclerView.Adapter<CardSimulacros_Efectividad.SimulacroEfectividadViewHolder> {


    WebServices webServices;
    private List<SimulacroEfectividad> simulacroList;
    private Activity activity;
    private ConexionBd conexionBd;
    private Constantes constantes;
    private int area;
    private RequestQueue queue;

    /**
     * area is not used by these rows; it is only passed on to the nested adapter in
     * showDialogTema.
     */
    public CardSimulacros_Efectividad(List<SimulacroEfectividad> simulacroList, Activity activity, int area) {
        this.simulacroList = simulacroList;
        this.activity = activity;
        this.conexionBd = new ConexionBd(activity);
        this.constantes = new Constantes(activity);
        this.webServices = new WebServices(activity);
        this.area = area;
        notifyDataSetChanged();
    }

    /**
     * The queue is created on the first tap, with HurlStack as its HTTP stack, and reused for
     * later taps.
     */
    private void Webservicies_Tema(final int idSimulacro, int idAsignatura, int idTema) {

        if (queue == null) {
            queue = Volley.newRequestQueue(activity, new HurlStack());
        }
        // The progress dialog is shown before the request is queued, so the user sees progress
        // until the finished-listener dismisses it.
        final ProgressDialog progressDialog = constantes.createProgressDialog(activity.getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();

        final Request request = webServices.DescargarSimulacroEfectividadTema(idSimulacro, idAsignatura, idTema);
        // Retry settings come from webServices.Parametros. Caching is off, so each tap goes to the
        // network instead of reusing a cached answer.
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);
        queue.add(request);

        // Listeners stay on the queue, so each tap adds one more. Volley calls them whether the
        // request succeeded or failed. The identity check against this call's request means only
        // the matching listener reacts. The isShowing check skips the topic dialog if the progress
        // dialog was already closed some other way.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> finishedRequest) {
                if (finishedRequest == request && progressDialog.isShowing()) {
                    // The topic dialog is opened first, and the progress dialog is dismissed after
                    // it.
                    showDialogTema(activity, idSimulacro);
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return simulacroList.size();
    }

    @Override
    public void onBindViewHolder(SimulacroEfectividadViewHolder holder, final int position) {

        final SimulacroEfectividad simulacro = simulacroList.get(position);

        // String.format uses the device's default locale, so the decimal separator may differ. For
        // example, 2.5 shows as "2.500" in an English locale and as "2,500" in a Spanish one.
        holder.tvBuenas.setText(String.format("%.3f", simulacro.getBc()));
        holder.tvMalas.setText(String.format("%.3f", simulacro.getMc()));
        holder.tvBlanco.setText(String.format("%.3f", simulacro.getNc()));
        holder.tvEfectividad.setText(String.format("%.3f", simulacro.getPromedio()));
        holder.tvTema.setText(simulacro.getTema());

        holder.llEfectividad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Webservicies_Tema(simulacro.getIdsimulacro(), simulacro.getIdasignatura(), simulacro.getIdtema());

            }
        });
    }

    @Override
    public SimulacroEfectividadViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_simulacro_efectividad, parent, false);
        return new SimulacroEfectividadViewHolder(itemView);
    }

    public void showDialogTema(Activity activity, int idSimulacro) {
        // Reads every Tema currently stored. The list is not filtered by idSimulacro here; that id
        // is only passed to the nested adapter.
        List<Tema> listTema = conexionBd.listarTema(activity);
        Dialog dialogTema = new Dialog(activity);
        dialogTema.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogTema.setContentView(R.layout.dialog_reporte);

        TextView tvTitulo = dialogTema.findViewById(R.id.tvTitulo);
        TextView tvFecha = dialogTema.findViewById(R.id.tvFecha);
        RecyclerView rvReporte = dialogTema.findViewById(R.id.rvReporte);
        rvReporte.setHasFixedSize(true);

        rvReporte.setLayoutManager(new LinearLayoutManager(activity));
        // The title and the date are both taken from the first Tema in the list only.
        if (constantes.VerificarLista(listTema)) {
            tvTitulo.setText(listTema.get(0).getAsignatura());
            tvFecha.setText(listTema.get(0).getFecha());
            rvReporte.setAdapter(new CardSimulacros_EfectividadTema(listTema, activity, idSimulacro, area));
        } else {
            // With no data, the list gets no adapter and the date field shows the message instead.
            tvFecha.setText("No hay datos para mostrar");
        }

        // Copies the window's current attributes, then changes only the size: the dialog spans the
        // screen width, and its height follows the content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialogTema.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        // The transparent background lets the layout's own shape show in place of the default
        // dialog frame.
        dialogTema.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogTema.show();
    }

    public class SimulacroEfectividadViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llEfectividad;
        private TextView tvEfectividad;
        private TextView tvBlanco;
        private TextView tvMalas;
        private TextView tvBuenas;
        private TextView tvTema;

        public SimulacroEfectividadViewHolder(final View itemView) {
            super(itemView);

            llEfectividad = (LinearLayout) itemView.findViewById(R.id.llEfectividad);
            tvEfectividad = (TextView) itemView.findViewById(R.id.tvEfectividad);
            tvBlanco = (TextView) itemView.findViewById(R.id.tvBlanco);
            tvMalas = (TextView) itemView.findViewById(R.id.tvMalas);
            tvBuenas = (TextView) itemView.findViewById(R.id.tvBuenas);
            tvTema = (TextView) itemView.findViewById(R.id.tvTema);
        }
    }
}
