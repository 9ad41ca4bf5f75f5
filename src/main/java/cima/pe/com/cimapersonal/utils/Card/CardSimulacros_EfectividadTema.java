/*
 * Binds one card per Tema showing, for a question number, how many students chose each alternative
 * A to E and how many gave none. Each card also shows the effectiveness percentage and highlights
 * the alternative equal to the Tema's clave. Counts come from the stored Sugar ORM Tema rows that
 * share the question number. Tapping a letter whose count is above zero sends a Volley request for
 * that question and alternative. When that request finishes, and if any AlumnoPregunta row is
 * stored locally, a dialog lists those rows through CardSimulacros_EfectividadTemaAlumnos.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.orm.query.Condition;
import com.orm.query.Select;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.AlumnoPregunta;
import cima.pe.com.cimapersonal.beans.Tema;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;

import java.util.List;

public class CardSimulacros_EfectividadTema extends RecyclerView.Adapter<CardSimulacros_EfectividadTema.SimulacroEfectividadViewHolder> {

    private List<Tema> temaList;
    private Activity activity;
    private ConexionBd conexionBd;
    private Constantes constantes;

    /**
     * Simulation and area ids, passed unchanged into every request started by tapping an
     * alternative.
     */
    private int simulacro;
    private int area;

    WebServices webServices;
    /**
     * Created on the first tap and then reused for every later request from this adapter.
     */
    private RequestQueue request;

    public CardSimulacros_EfectividadTema(List<Tema> temaList,
                                          Activity activity,
                                          int simulacro,
                                          int area) {
        this.temaList = temaList;
        this.activity = activity;
        conexionBd = new ConexionBd(activity);
        constantes = new Constantes(activity);
        this.simulacro = simulacro;
        this.area = area;
        webServices = new WebServices(activity);
        notifyDataSetChanged();
    }

    /**
     * Downloads the students who gave respuesta to question numeropregunta, keeping a progress
     * dialog on screen until the request ends.
     */
    private void Webservicies_AlumnosTema(final int idSimulacro, final int idArea, final int numeropregunta, final String respuesta){

        if (request == null) request = Volley.newRequestQueue(activity,new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(activity.getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();

        Request webServicies_listarSemanas = webServices.DescargarSimulacroAlumnosEfectividadTema(idSimulacro,idArea,numeropregunta,respuesta);
        webServicies_listarSemanas.setRetryPolicy(webServices.Parametros());
        // Caching is off, so each tap fetches fresh results instead of a stored response.
        webServicies_listarSemanas.setShouldCache(false);
        request.add(webServicies_listarSemanas);
        // The queue reports every finished request to each registered listener. The identity check
        // below ignores requests other than this one. The isShowing check stops the work from
        // running again once the progress dialog is gone.
        request.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> terminado) {
                if (terminado == webServicies_listarSemanas && progressDialog.isShowing()) {
                    // The student dialog opens only if at least one AlumnoPregunta row exists
                    // locally; otherwise the progress dialog just closes.
                    if (Select.from(AlumnoPregunta.class).first() != null)
                        showDialogAlumnosTema(activity, numeropregunta, respuesta);
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return temaList.size();
    }

    @Override
    public void onBindViewHolder(final CardSimulacros_EfectividadTema.SimulacroEfectividadViewHolder holder, int position) {
        final Tema tema = temaList.get(position);
        holder.tvPregunta.setText("Pregunta N° "+tema.getNumeropregunta());
        // The fraction is scaled by 100 and printed with three decimals, so 0.8523 gives 85.230.
        // The decimal separator follows the device's default locale.
        holder.tvEfectividad.setText("Efectividad de: "+String.format("%.3f",tema.getPorcentaje()*100.0));

        // Loads every stored Tema row with the same question number. The loop below maps row 0 to
        // A, row 1 to B, and so on up to E.
        Select sugar = Select.from(Tema.class);
        Condition condicion = Condition.prop("numeropregunta");
        condicion.eq(tema.getNumeropregunta());
        sugar.where(new Condition[]{condicion});
        List<Tema> temaListEfectividad = sugar.list();

        if (constantes.VerificarLista(temaListEfectividad)){

            // Z starts from the first row's total and loses every row's count, leaving the value
            // shown after "?:". For example, a total of 30 with counts 10, 5, 8, 2 and 1 gives 30
            // - 26 = 4.
            int Z = temaListEfectividad.get(0).getTotal();

            // Holders are recycled, so labels and backgrounds are reset first. Without this, a
            // card could keep counts or a highlight from the question it showed before.
            holder.tvA.setText("A: 0");
            holder.tvB.setText("B: 0");
            holder.tvC.setText("C: 0");
            holder.tvD.setText("D: 0");
            holder.tvE.setText("E: 0");
            holder.tvA.setBackground(null);
            holder.tvB.setBackground(null);
            holder.tvC.setBackground(null);
            holder.tvD.setBackground(null);
            holder.tvE.setBackground(null);

            // Only the first five rows get a letter label, but the subtraction from Z covers every
            // row.
            for (int i = 0; i < temaListEfectividad.size(); i++){
                switch (i+1){
                    case 1:holder.tvA.setText("A: "+temaListEfectividad.get(i).getCantidad()+"");break;
                    case 2:holder.tvB.setText("B: "+temaListEfectividad.get(i).getCantidad()+"");break;
                    case 3:holder.tvC.setText("C: "+temaListEfectividad.get(i).getCantidad()+"");break;
                    case 4:holder.tvD.setText("D: "+temaListEfectividad.get(i).getCantidad()+"");break;
                    case 5:holder.tvE.setText("E: "+temaListEfectividad.get(i).getCantidad()+"");break;
                }

                Z = Z - temaListEfectividad.get(i).getCantidad();
            }

            // Highlights the label matching the clave. Any value other than A to E leaves all five
            // labels unhighlighted.
            switch (tema.getClave()){
                case "A":holder.tvA.setBackgroundColor(constantes.getColorWrapper(R.color.colorAccent));break;
                case "B":holder.tvB.setBackgroundColor(constantes.getColorWrapper(R.color.colorAccent));break;
                case "C":holder.tvC.setBackgroundColor(constantes.getColorWrapper(R.color.colorAccent));break;
                case "D":holder.tvD.setBackgroundColor(constantes.getColorWrapper(R.color.colorAccent));break;
                case "E":holder.tvE.setBackgroundColor(constantes.getColorWrapper(R.color.colorAccent));break;
            }
            holder.tvZ.setText("?: "+Z);

            // Each listener reads the count back from the label text after the colon, so "A: 12"
            // gives 12. It requests the student list only when that count is above zero.
            holder.tvA.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Integer.parseInt(holder.tvA.getText().toString().split(":")[1].toString().trim()) > 0)
                        Webservicies_AlumnosTema(simulacro, area, tema.getNumeropregunta(), "A");
                }
            });

            holder.tvB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Integer.parseInt(holder.tvB.getText().toString().split(":")[1].toString().trim()) > 0)
                        Webservicies_AlumnosTema(simulacro,area, tema.getNumeropregunta(), "B");
                }
            });
            holder.tvC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Integer.parseInt(holder.tvC.getText().toString().split(":")[1].toString().trim()) > 0)
                        Webservicies_AlumnosTema(simulacro,area, tema.getNumeropregunta(), "C");
                }
            });
            holder.tvD.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Integer.parseInt(holder.tvD.getText().toString().split(":")[1].toString().trim()) > 0)
                        Webservicies_AlumnosTema(simulacro,area, tema.getNumeropregunta(), "D");
                }
            });
            holder.tvE.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Integer.parseInt(holder.tvE.getText().toString().split(":")[1].toString().trim()) > 0)
                        Webservicies_AlumnosTema(simulacro,area, tema.getNumeropregunta(), "E");
                }
            });
        }
    }

    @Override
    public CardSimulacros_EfectividadTema.SimulacroEfectividadViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemcard_tema, viewGroup, false);
        return new SimulacroEfectividadViewHolder(v);
    }

    /**
     * Looks up the views of one itemcard_tema card once: the five alternative labels, the "?"
     * label, and the question and effectiveness texts.
     */
    public class SimulacroEfectividadViewHolder extends RecyclerView.ViewHolder {

        private TextView tvA;
        private TextView tvB;
        private TextView tvC;
        private TextView tvD;
        private TextView tvE;
        private TextView tvZ;
        private TextView tvPregunta;
        private TextView tvEfectividad;

        public SimulacroEfectividadViewHolder(View itemView) {
            super(itemView);

            tvA = (TextView) itemView.findViewById(R.id.tvA);
            tvB = (TextView) itemView.findViewById(R.id.tvB);
            tvC = (TextView) itemView.findViewById(R.id.tvC);
            tvD = (TextView) itemView.findViewById(R.id.tvD);
            tvE = (TextView) itemView.findViewById(R.id.tvE);
            tvZ = (TextView) itemView.findViewById(R.id.tvZ);

            tvPregunta = (TextView) itemView.findViewById(R.id.tvPregunta);
            tvEfectividad = (TextView) itemView.findViewById(R.id.tvEfectividad);

        }
    }

    /**
     * Shows a full-width dialog listing every locally stored AlumnoPregunta row. The title is the
     * first Tema from conexionBd.listarTema, and the subtitle names the chosen question and
     * alternative.
     */
    public void showDialogAlumnosTema(final Activity activity, int numeroPregunta, String alternativa) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reporte);
        TextView tvTitulo 	= (TextView) dialog.findViewById(R.id.tvTitulo);
        TextView tvFecha 	= (TextView) dialog.findViewById(R.id.tvFecha);
        RecyclerView rvReporte= (RecyclerView) dialog.findViewById(R.id.rvReporte);
        rvReporte.setHasFixedSize(true);
        rvReporte.setLayoutManager(new LinearLayoutManager(activity));

        Select sugar = Select.from(AlumnoPregunta.class);
        List<AlumnoPregunta> listAlumnos = sugar.list();

        List<Tema> temaList = conexionBd.listarTema(activity);

        // Without Tema rows the list gets no adapter, and only a no-data message is shown.
        if (constantes.VerificarLista(temaList)){
            tvTitulo.setText(temaList.get(0).getAsignatura());
            tvFecha.setText("Pregunta N°"+numeroPregunta+ " Alternativa: "+alternativa);

            CardSimulacros_EfectividadTemaAlumnos cardSimulacrosPre = new CardSimulacros_EfectividadTemaAlumnos(listAlumnos, activity);
            rvReporte.setAdapter(cardSimulacrosPre);
        } else {
            tvFecha.setText("No hay datos para mostrar");
        }

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Back dismisses the dialog; returning true consumes every key event, not only
                // Back.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });

        // Copies the current window attributes so only the size changes: full width, with the
        // height fitted to the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }
}
