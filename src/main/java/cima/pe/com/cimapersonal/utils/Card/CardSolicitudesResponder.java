/*
 * Shows each pending request (Solicitudes) as a card in a RecyclerView and lets the user approve
 * or reject it through a spinner, a button and a confirmation dialog. Confirming posts the choice
 * to a web service while a progress dialog is shown. When the server reports success, the card is
 * either removed from the list in place or, for requests whose tipo is 2, the whole list is
 * fetched again and handed to a new adapter. The list passed in by the caller is shared and
 * changed directly. The list view and the empty-message view are looked up from the activity when
 * rows are bound, and the network callbacks later switch between them.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Solicitudes;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Fecha;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardSolicitudesResponder  extends RecyclerView.Adapter<CardSolicitudesResponder.NotificacionesViewHolder> {

    /**
     * Shared with the caller and changed in place: rows are removed after a response, or the list
     * is cleared and refilled on reload.
     */
    private final List<Solicitudes> solicitudesList;
    private final Activity activity;
    private Constantes constantes;
    private WebServices webServices;
    /**
     * Assigned from the activity in onBindViewHolder, so it stays null until a row has been bound;
     * the network callbacks read it afterwards.
     */
    private RecyclerView rvSolicitud;
    private TextView tvMensaje;
    /**
     * Supplies getIdusuario, sent both as the responding user id and as the docente id for the
     * reload.
     */
    private Persona persona;

    /**
     * The Constantes and WebServices helpers are built once per adapter, bound to the same
     * activity, and reused by both network methods.
     */
    public CardSolicitudesResponder(List<Solicitudes> solicitudesList, Activity activity, Persona persona) {
        this.solicitudesList = solicitudesList;
        this.activity = activity;
        constantes = new Constantes(activity);
        webServices = new WebServices(activity);
        this.persona = persona;
    }

    @Override
    public int getItemCount() {
        return solicitudesList.size();
    }

    @Override
    public void onBindViewHolder(NotificacionesViewHolder notificacionesViewHolder, final int position) {
        // The item and position are captured as finals so the listeners below use the values from
        // this bind.
        final Solicitudes objSolicitud = solicitudesList.get(position);

        // Cambiar de formato Fecha
        notificacionesViewHolder.tvFecha.setText(Fecha.formatoFecha(objSolicitud.getFechasolicitud()));
        notificacionesViewHolder.etGrado.setText(objSolicitud.getGradosec());
        notificacionesViewHolder.etAsignatura.setText(objSolicitud.getAsignatura());
        notificacionesViewHolder.etDocente.setText(objSolicitud.getDocente());
        notificacionesViewHolder.etAlumno.setText(objSolicitud.getAlumno());
        notificacionesViewHolder.etDescripcion.setText(objSolicitud.getDescripcion());
        notificacionesViewHolder.etCambio.setText(objSolicitud.getCambio());
        notificacionesViewHolder.etMotivo.setText(objSolicitud.getMotivo());
        notificacionesViewHolder.etEstado.setText(objSolicitud.getEstadosolicitud());
        // Looked up on every bind from the activity's layout, not from the card; the later
        // callbacks rely on at least one bind having stored them.
        rvSolicitud = (RecyclerView) activity.findViewById(R.id.rvSolicitud);
        tvMensaje = (TextView) activity.findViewById(R.id.tvMensaje);
        // Opciones de respuesta que se mostraran en el ComboBox
        final String[] respuestas = new String[]{"Seleccionar", "Aprobar", "Rechazar"};
        // Decimos que usuara un Adaptador tipo "String"
        ArrayAdapter<String> adaptadorRpt;
        // Definimos que la informacion sera llenada con nuestro Arreglo de "respuestas";
        adaptadorRpt = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, respuestas);
        // Pedimos que el adaptador tenga una vista de tipo "dropdown"
        adaptadorRpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Decimos que el puedar lista dentro del ComboBox tendra la informacion que se le esta mandando
        notificacionesViewHolder.spRespuestas.setAdapter(adaptadorRpt);
        // Metodo sobre escrito para cuando seleccionemos un item del Combobox
        final int[] idestadorespuesta = {0};

        // Only the selected label is used: "Aprobar" stores 1 and "Rechazar" stores 2, while
        // "Seleccionar" leaves the stored value unchanged. For example, picking Rechazar and then
        // Seleccionar keeps 2. The one-element array exists so this anonymous listener can write
        // to a value created fresh, at 0, on each bind.
        notificacionesViewHolder.spRespuestas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Obtenemos la opcion seleccionada
                String item = (String) parent.getItemAtPosition(position);
                // Validamos para que no pueda colocar por defecto el mensaje.
                if (!item.equalsIgnoreCase("SELECCIONAR")) {
                    if (item.equalsIgnoreCase("APROBAR")) {
                        idestadorespuesta[0] = 1;
                    } else {
                        idestadorespuesta[0] = 2;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Dejamos en blanco este metodo sobre esrito ya que no pedimos una funcion especifica cuando no aya un valor seleciodado
            }
        });

        notificacionesViewHolder.btnResponder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 1 or 2 pass this check, so the dialog never opens with the initial 0.
                if (idestadorespuesta[0] > 0) {
                    // Copied onto the request object before the dialog opens, because the POST
                    // later reads getIdestadosolicitud rather than the spinner.
                    objSolicitud.setIdestadosolicitud(idestadorespuesta[0]);
                    // The label is spliced into the confirmation sentence; 1 gives " APROBAR la
                    // solicitud" and anything else gives the reject text.
                    showDialogResponderSolicitud(activity,objSolicitud,position,idestadorespuesta[0]==1? " APROBAR la solicitud" : "RECHAZAR la solicitud");
                } else {
                    Toast.makeText(activity, "Usted debe seleccionar una opci\u00f3n ", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public NotificacionesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches item views itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemcard_solicitudes, viewGroup, false);
        return new NotificacionesViewHolder(v);
    }

    /**
     * Holds the card's views, found once per created holder, so binding only sets text and
     * listeners.
     */
    class NotificacionesViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvFecha;
        private final EditText etGrado, etAsignatura,etDocente,etAlumno,etDescripcion,etCambio,etMotivo,etEstado;
        private final Button btnResponder;
        private final Spinner spRespuestas;

        NotificacionesViewHolder(View itemView) {
            super(itemView);
            tvFecha = itemView.findViewById(R.id.tvFecha);
            etGrado = itemView.findViewById(R.id.etGrado);
            etAsignatura = itemView.findViewById(R.id.etAsignatura);
            etDocente = itemView.findViewById(R.id.etDocente);
            etAlumno = itemView.findViewById(R.id.etAlumno);
            etDescripcion = itemView.findViewById(R.id.etDescripcion);
            etCambio = itemView.findViewById(R.id.etCambio);
            etMotivo = itemView.findViewById(R.id.etMotivo);
            etEstado = itemView.findViewById(R.id.etEstado);
            btnResponder = itemView.findViewById(R.id.btnResponder);
            spRespuestas = itemView.findViewById(R.id.spRespuestas);
        }
    }

    /**
     * Builds a titleless confirmation dialog whose message combines the chosen action, the docente
     * and the formatted request date. Cancel only dismisses it. OK starts the POST and leaves the
     * dialog open, so it closes only after the server confirms success.
     */
    public void showDialogResponderSolicitud(final Activity activity, final Solicitudes objSolicitud, final int position, String Respuesta) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmacion);

        TextView etTitulo = dialog.findViewById(R.id.tvTitulo);
        TextView etMensaje = dialog.findViewById(R.id.tvMensaje);
        Button btnCancelar = dialog.findViewById(R.id.btnCancelar);
        Button btnOk = dialog.findViewById(R.id.btnOk);

        etTitulo.setText("RESPUESTA DE SOLICITUD");
        etMensaje.setText("¿Está seguro de "+ Respuesta +" de "+ objSolicitud.getDocente()+ " realizada el " + Fecha.formatoFecha(objSolicitud.getFechasolicitud()) +"?.");

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog and the bind-time position are passed along so the finished-request
                // handler can dismiss it and remove the right row.
                Webservicies_ResponderSolicitudesDocente(dialog,objSolicitud,persona.getIdusuario(),position);
            }
        });

        // The dialog's current window attributes are copied, then set to full width and content
        // height, before it is shown.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Sends tipo, indicador, user id and the chosen estado to endpoint 36, under parameter names
     * read from string resources. The outcome is held in respuesta[0], which starts false, and is
     * acted on only when the request finishes.
     */
    private void Webservicies_ResponderSolicitudesDocente(final Dialog dialog, final Solicitudes objSolicitud, final int idUsuario, final int position) {
        final boolean[] respuesta = new boolean[1];
        // A new queue is created for each call and stopped in the finished listener once the
        // single request ends.
        final RequestQueue queue = Volley.newRequestQueue(activity, new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(activity.getString(R.string.subiendo_save_solicitudes));
        progressDialog.show();
        // A JSONException during the puts is only logged, and the request is still sent with
        // whatever keys were added.
        final JSONObject[] parametros = {new JSONObject()};

        try {
            parametros[0].put(activity.getString(R.string.parametro_webservices_tipo),objSolicitud.getTipo());
            parametros[0].put(activity.getString(R.string.parametro_webservices_indicador),objSolicitud.getIndicador());
            parametros[0].put(activity.getString(R.string.parametro_webservices_idasiuario),idUsuario);
            parametros[0].put(activity.getString(R.string.parametro_webservices_estado),objSolicitud.getIdestadosolicitud());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest MyJsonRequest = new JsonObjectRequest(Request.Method.POST, webServices.Url(36), parametros[0], new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray respuestaJSON = response.getJSONArray("Data");
                    // If the Data array fails ValidarJsonArray, respuesta stays false and the
                    // failure toast follows.
                    if (constantes.ValidarJsonArray(respuestaJSON)) {
                        // Each element overwrites the flag, so with several rows only the last
                        // f_respondersolicitud counts.
                        for (int i = 0; i < respuestaJSON.length(); i++) {
                            JSONObject objJson = respuestaJSON.getJSONObject(i);
                            respuesta[0] = objJson.getBoolean("f_respondersolicitud");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are only logged; respuesta stays false, so the finished listener
            // reports failure.
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        MyJsonRequest.setRetryPolicy(webServices.Parametros());
        MyJsonRequest.setShouldCache(false);
        queue.add(MyJsonRequest);
        // Called after either the success or the error callback, so this is the single place where
        // the UI reacts to the outcome.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                // The rest runs only while the progress dialog is still showing; if it was already
                // closed, neither the toast nor the list update happens.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (respuesta[0]) {
                        Toast.makeText(activity, "Se registro  su respuesta a la solicitud.", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        // tipo is parsed as an integer. A value of 2 reloads the whole list from
                        // the server; any other value removes just this card locally.
                        if(Integer.parseInt(objSolicitud.getTipo()) == 2) {
                            Webservicies_SolicitudesDocente(persona.getIdusuario());
                        }else{
                            // Removes the item at the position captured when the row was bound.
                            // notifyDataSetChanged rebinds every row, so the remaining cards get
                            // fresh positions.
                            solicitudesList.remove(position);
                            notifyDataSetChanged();
                            // When VerificarLista reports the list as empty, the RecyclerView is
                            // hidden and the message view is shown in its place.
                            if (!constantes.VerificarLista(solicitudesList)) {
                                rvSolicitud.setVisibility(View.GONE);
                                tvMensaje.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(activity, "No se pudo registrar su respuesta.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Fetches the docente's requests from endpoint 35 and replaces the shared list's contents in
     * place. The list is cleared when Data fails validation or when parsing throws. A network
     * error leaves the list as it was before the call.
     */
    private void Webservicies_SolicitudesDocente( int idUsuario) {
        final RequestQueue queue = Volley.newRequestQueue(activity, new HurlStack());
        JSONObject parametros = new JSONObject();
        try {
            parametros.put(activity.getString(R.string.parametro_webservices_iddocente), idUsuario);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest MyJsonRequest = new JsonObjectRequest(Request.Method.POST, webServices.Url(35), parametros, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray respuestaJSON = response.getJSONArray("Data");
                    if (constantes.ValidarJsonArray(respuestaJSON)) {
                        solicitudesList.clear();
                        for (int i = 0; i < respuestaJSON.length(); i++) {
                            JSONObject jsonObject = respuestaJSON.getJSONObject(i);
                            // Every key is read with a getter that throws JSONException if it is
                            // missing or the wrong type, so one bad row sends control to the catch
                            // below.
                            Solicitudes solicitudes = new Solicitudes(jsonObject.getString("alumno"), jsonObject.getString("gradosec"), jsonObject.getString("descripcion"),
                                    jsonObject.getString("cambio"), jsonObject.getString("motivo"),
                                    jsonObject.getString("estadosolicitud"),jsonObject.getInt("idestadosolicitud"),jsonObject.getString("fechasolicitud"),jsonObject.getString("asignatura"),jsonObject.getString("docente"),
                                    jsonObject.getString("indicador"),jsonObject.getString("tipo"),jsonObject.getInt("bimestre"),
                                    jsonObject.getString("alias"),jsonObject.getString("abreviatura"));
                            solicitudesList.add(solicitudes);
                        }
                    } else {
                        solicitudesList.clear();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Clearing here also drops any rows added before the bad element, so the list
                    // is never left partly rebuilt.
                    solicitudesList.clear();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

            }
        });
        MyJsonRequest.setRetryPolicy(webServices.Parametros());
        MyJsonRequest.setShouldCache(false);
        queue.add(MyJsonRequest);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                // A non-empty list gets a fresh layout manager and a new adapter over the same
                // list object, and the empty message is hidden.
                if (constantes.VerificarLista(solicitudesList)) {
                    rvSolicitud.setHasFixedSize(true);
                    LinearLayoutManager llm = new LinearLayoutManager(activity);
                    rvSolicitud.setLayoutManager(llm);
                    CardSolicitudesResponder adapter = new CardSolicitudesResponder(solicitudesList, activity, persona);
                    rvSolicitud.setAdapter(adapter);
                    tvMensaje.setVisibility(View.GONE);
                } else {
                    // With nothing to show, the adapter is detached and the message view replaces
                    // the list.
                    rvSolicitud.setAdapter(null);
                    rvSolicitud.setVisibility(View.GONE);
                    rvSolicitud.setVisibility(View.GONE);
                    tvMensaje.setVisibility(View.VISIBLE);
                }

            }
        });
    }
}
