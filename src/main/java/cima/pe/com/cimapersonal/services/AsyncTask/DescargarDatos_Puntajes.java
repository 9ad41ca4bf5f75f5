/*
 * Checks one student's scores the same way the anecdote check does, but ends in the score detail
 * screen. onPreExecute puts up a modal progress dialog, and doInBackground queues the single
 * Volley request from WebServices.BajarPuntaje. onPostExecute hooks a finished listener that stops
 * the queue, closes the dialog and reads ConexionBd.ListarPuntajeGraficos for the student. If
 * Constantes.VerificarLista accepts that list, Detalle_Punatje opens; otherwise a message with the
 * student's name is shown. Constructor state is shared by all steps.
 */
package cima.pe.com.cimapersonal.services.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import android.support.v7.view.ContextThemeWrapper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Punatje;
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.Puntaje;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;

import java.util.List;

public class DescargarDatos_Puntajes extends AsyncTask<Void, Void, RequestQueue> {
    private WebServices webServicesm;
    private ConexionBd conexionBd;
    private Activity context;
    private Alumno alumnos;
    private Constantes constantes;
    private ProgressDialog progressDialog;

    /**
     * The dialog and the helper chain (WebServices, then its ConexionBd, then that object's
     * Constantes) are set up once here for the task's three steps.
     */
    public DescargarDatos_Puntajes(Activity activity, Alumno alumno) {
        webServicesm = new WebServices(activity);
        conexionBd = webServicesm.getConexionBd();
        constantes = conexionBd.getConstantes();
        this.context = activity;
        this.alumnos = alumno;
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog));
    }

    /**
     * Writes the student id under R.string.Enviar_Alumno, both into the R.string.settings_fragment
     * preferences (saved asynchronously by apply) and into the intent extras, and then opens
     * Detalle_Punatje.
     */
    private void IngresarpuntajeList() {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                context.getString(R.string.settings_fragment),
                Context.MODE_PRIVATE).edit();
        editor.putLong(context.getString(R.string.Enviar_Alumno), alumnos.getId());
        editor.apply();
        Intent intent = new Intent(context, Detalle_Punatje.class);
        intent.putExtra(context.getString(R.string.Enviar_Alumno), alumnos.getId());
        this.context.startActivity(intent);
    }


    /**
     * Each execution gets its own queue, and the request is marked not to use Volley's cache. The
     * queue is returned so onPostExecute can watch this one request and then stop it.
     */
    @Override
    protected RequestQueue doInBackground(Void... voids) {
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        Request JsObjRequest = webServicesm.BajarPuntaje(alumnos);
        JsObjRequest.setRetryPolicy(webServicesm.Parametros());
        JsObjRequest.setShouldCache(false);
        requestQueue.add(JsObjRequest);
        return requestQueue;
    }

    /**
     * Volley calls the listener when the request ends on either success or error. The score list
     * is looked up in both cases, and the outcome depends only on what ListarPuntajeGraficos
     * returns.
     */
    @Override
    protected void onPostExecute(RequestQueue rq) {
        rq.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                // The queue serves only this request, so it is stopped as soon as the request
                // ends.
                rq.stop();

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                List<Puntaje> ListaTexto = conexionBd.ListarPuntajeGraficos(alumnos);
                if (constantes.VerificarLista(ListaTexto)) {
                    IngresarpuntajeList();
                } else {
                    constantes.Mensaje(context.getString(R.string.TextView_MensajeVacioPuntaje, alumnos.getNombre()));
                }
            }
        });
    }

    /**
     * Shown on the UI thread before the background work; it stays up until the request-finished
     * listener dismisses it.
     */
    @Override
    protected void onPreExecute() {
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("Listar Puntaje.");
        progressDialog.setProgress(0);
        progressDialog.setTitle(context.getString(R.string.app_name));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        super.onPreExecute();
    }
}
