/*
 * Lists a grade group's evaluations as numbered cards and lets the user request removal of a grade
 * from any of them. Tapping a card opens a dialog that requires a reason, builds a Solicitudes
 * from the group, the evaluation and the logged-in person, and posts it as JSON through Volley.
 * The callbacks record a result code and a failure flag. A finished-request listener on the shared
 * queue then reads them to pick the toast and decide whether the dialog closes. The person is read
 * once in the constructor, and the queue is created on the first submission and reused afterwards.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Evaluacion;
import cima.pe.com.cimapersonal.beans.GrupoEvaluacion;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Solicitudes;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Fecha;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardAsignaturaEvaluacion extends RecyclerView.Adapter<CardAsignaturaEvaluacion.EvaluacionAsignaturaViewHolder>{
    /**
     * Backing list read by position; it is stored as given, so the caller must send the usual
     * adapter notifications when it changes.
     */
    private final List<Evaluacion> evaluacionList;
    private final Activity activity;
    private Persona persona;
    private WebServices webServices;
    private GrupoEvaluacion grupoEvaluacion;
    private Constantes constantes;
    /**
     * Created lazily on the first submission and shared by later ones, so each submission adds its
     * request to the same queue.
     */
    private RequestQueue requestQueue;

    public CardAsignaturaEvaluacion(Activity activity, List<Evaluacion> evaluacionList, GrupoEvaluacion grupoEvaluacion) {
        this.evaluacionList = evaluacionList;
        this.activity = activity;
        this.constantes = new Constantes(activity);
        this.grupoEvaluacion = grupoEvaluacion;
        this.webServices = new WebServices(activity);
        // The requester id sent with every submission comes from this record, read once here, so a
        // login change after construction is not seen by this adapter.
        this.persona = webServices.getConexionBd().UltimoIngreso();
    }

    @Override
    public CardAsignaturaEvaluacion.EvaluacionAsignaturaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cardnotaasignatura, viewGroup, false);
        CardAsignaturaEvaluacion.EvaluacionAsignaturaViewHolder pvh = new CardAsignaturaEvaluacion.EvaluacionAsignaturaViewHolder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final CardAsignaturaEvaluacion.EvaluacionAsignaturaViewHolder viewHolder, final int i) {
        final Evaluacion evaluacion = evaluacionList.get(i);
        // The shown position is 1-based: the item at index 0 shows "1".
        viewHolder.tvPosition.setText(i + 1 + "");
        viewHolder.tvFecha.setText(Fecha.formatoFechas(evaluacion.getFecha()));
        viewHolder.tvEvaluacion.setText(evaluacion.getEvaluacion());
        viewHolder.tvDescripcion.setText(evaluacion.getDescripcion());

        // The listener captures this row's evaluation, and rebinding a recycled holder replaces
        // it, so the dialog opens for the item currently shown.
        viewHolder.llcEvaluaciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogModificarNota(activity, grupoEvaluacion, evaluacion);
            }
        });
    }

    @Override
    public int getItemCount() {
        return evaluacionList.size();
    }

    class EvaluacionAsignaturaViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvPosition;
        private final TextView tvFecha;
        private final TextView tvEvaluacion;
        private final LinearLayoutCompat llcEvaluaciones;
        private final TextView tvDescripcion;
        private final LinearLayout llEvaluaciones;

        EvaluacionAsignaturaViewHolder(View itemView) {
            super(itemView);
            tvPosition = (TextView) itemView.findViewById(R.id.tvPosition);
            tvFecha = (TextView) itemView.findViewById(R.id.tvFecha);
            tvEvaluacion = (TextView) itemView.findViewById(R.id.tvEvaluacion);
            tvDescripcion = (TextView) itemView.findViewById(R.id.tvDescripcion);
            llcEvaluaciones = (LinearLayoutCompat) itemView.findViewById(R.id.llcEvaluaciones);
            llEvaluaciones = (LinearLayout) itemView.findViewById(R.id.llEvaluaciones);

        }
    }

    /**
     * Nothing is sent until the button is pressed with a non-empty reason, and the dialog stays
     * open until the server reports success.
     */
    public void showDialogModificarNota(Activity activity, final GrupoEvaluacion grupoEvaluacion, final Evaluacion evaluacion) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_modificar_nota);
        TextView tvTitulo = (TextView) dialog.findViewById(R.id.tvTitulo);
        TextView tvDescripcion = (TextView) dialog.findViewById(R.id.tvDescripcion);
        TextView tvAlumno = (TextView) dialog.findViewById(R.id.tvAlumno);
        final EditText etMotivo = (EditText) dialog.findViewById(R.id.etMotivo);

        tvTitulo.setText("SOLICITAR ELIMINAR NOTA");

        LinearLayout llNotas = (LinearLayout) dialog.findViewById(R.id.llNotas);
        // The layout's grade fields are hidden; this request carries only a reason.
        llNotas.setVisibility(View.GONE);

        tvDescripcion.setText(evaluacion.getDescripcion());
        tvAlumno.setText(evaluacion.getEvaluacion());


        Button btnSolicitar = (Button) dialog.findViewById(R.id.btnSolicitar);
        btnSolicitar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty reason shows an error on the field and sends nothing; a non-empty one
                // first clears any earlier error.
                if (etMotivo.getText().length() > 0) {
                    etMotivo.setError(null);

                    Solicitudes solicitudes = null;

                    // The first three arguments are fixed at "0"; the rest are the group's load
                    // id, the evaluation id, the logged-in user's id and the typed reason, all as
                    // strings.
                    solicitudes = new Solicitudes( "0", "0", "0"
                            , String.valueOf(grupoEvaluacion.getIdcarga())
                            ,String.valueOf(evaluacion.getEvaluacionasig()), String.valueOf(persona.getIdusuario())
                            , etMotivo.getText().toString());

                    // The dialog is passed along so the finished-request listener can close it,
                    // which it does only on success.
                    Webservicies_RegistrarSolicitudCambioNotas(dialog, solicitudes);

                } else {
                    etMotivo.setError("Ingrese Motivo");
                }
            }
        });


        // The current window attributes are copied before widening, so only the size changes: full
        // width, with height fitting the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Removes the default dialog background behind the layout.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    private void Webservicies_RegistrarSolicitudCambioNotas(final Dialog dialog, Solicitudes solicitudes) {

        // result code written by the response callback and read once the request finishes
        final int[] respuesta = new int[1];
        // Set by either callback when the call or the JSON parsing fails; the listener checks it
        // before the result code.
        final boolean[] fallo = new boolean[1];
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity, new HurlStack());
        }
        RequestQueue postRequest = requestQueue;
        // Shown until the finished-request listener dismisses it; whether it is still showing also
        // decides whether that listener acts.
        final ProgressDialog progressDialog = constantes.createProgressDialog(activity.getString(R.string.subiendo_cambio_nota));
        progressDialog.show();

        JSONObject jsonBody = new JSONObject();

        try {

            jsonBody.put(activity.getString(R.string.parametro_webservices_idnota), solicitudes.getIdnota());
            jsonBody.put(activity.getString(R.string.parametro_webservices_notaactual), solicitudes.getNotacambiar());
            jsonBody.put(activity.getString(R.string.parametro_webservices_notaactigua), solicitudes.getNotacambiar());
            jsonBody.put(activity.getString(R.string.parametro_webservices_cargahoraria), solicitudes.getCargahoraria());
            jsonBody.put(activity.getString(R.string.parametro_webservices_idevaluacionasig), solicitudes.getIdevaasig());
            jsonBody.put(activity.getString(R.string.parametro_webservices_iddocente), solicitudes.getIdusuario());
            jsonBody.put(activity.getString(R.string.parametro_webservices_motivo), solicitudes.getMotivo());
            // The request type is always sent as "2" from this dialog.
            jsonBody.put(activity.getString(R.string.parametro_webservices_tiposolicitud), "2");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Method 1 is Volley's POST; the endpoint comes from webServices.Url(32).
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(1, webServices.Url(32), jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject responseStr) {
                try {

                    // These two reads act as presence checks: if either key is missing, the
                    // JSONException sets the failure flag.
                    responseStr.getString("Data");
                    responseStr.getString("error_code");

                    JSONArray jsonArray = responseStr.getJSONArray("Data");

                    // Only the last element's f_insertarnotasolicitud is kept; with an empty array
                    // the code stays 0, which the listener treats as success.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        respuesta[0] = object.getInt("f_insertarnotasolicitud");
                    }

                } catch (JSONException e) {
                    fallo[0] = true;
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                fallo[0] = true;
                error.printStackTrace();
            }
        }

        );

        // Timeout and retries come from webServices.Parametros(); caching is off, so every
        // submission reaches the server.
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        postRequest.add(jsonObjectRequest);
        // Volley runs this after the request's response or error callback, so both arrays hold
        // their final values here. If the failure flag is set, it shows an error toast and keeps
        // the dialog. Code 0 shows a success toast and closes the dialog. Any other code reports
        // unconfirmed requests and keeps the dialog open.
        postRequest.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // Acts only while this progress dialog is still showing, so the toast for it
                // appears once.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                    if (fallo[0]) {
                        Toast.makeText(activity, "No se pudo registrar la solicitud", Toast.LENGTH_SHORT).show();
                    } else if (respuesta[0] == 0) {

                        Toast.makeText(activity, "Se registro la solicitud correctamente", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(activity, "Usted tiene solicitudes sin confirmar", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


    }

}
