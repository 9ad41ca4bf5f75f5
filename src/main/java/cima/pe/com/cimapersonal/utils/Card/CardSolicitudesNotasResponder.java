/*
 * Lists Solicitudes as cards on which the user picks Aprobar or Rechazar, confirms the choice in a
 * dialog and posts the answer to a web service. onBindViewHolder keeps the choice per card, and
 * btnEnviar writes it into the item's idestadosolicitud and opens showDialogResponderSolicitud,
 * whose OK button calls Webservicies_ResponderSolicitudesDocente. After a successful answer, a
 * tipo of 2 reloads the whole list through Webservicies_SolicitudesDocente and installs a new
 * adapter over the same list object, while other types drop the card locally. rvSolicitud and
 * tvMensaje come from the activity layout, and when VerificarLista rejects the list the recycler
 * is hidden and the message view shown.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

/**
 * solicitudesList is the caller's list, held by reference and changed in place by both removal and
 * reload.
 */
public class CardSolicitudesNotasResponder extends RecyclerView.Adapter<CardSolicitudesNotasResponder.NotificacionesViewHolder> {
    private final List<Solicitudes> solicitudesList;
    private final Activity activity;
    private Persona persona;
    private Constantes constantes;
    private WebServices webServices;
    private RecyclerView rvSolicitud;
    /**
     * Set only in onBindViewHolder from the activity's layout, so it is null until a card has been
     * bound.
     */
    private TextView tvMensaje;

    public CardSolicitudesNotasResponder(List<Solicitudes> solicitudesList, Activity activity, Persona persona, RecyclerView rvSolicitud) {
        this.solicitudesList = solicitudesList;
        this.activity = activity;
        this.constantes = new Constantes(activity);
        this.webServices = new WebServices(activity);
        this.persona = persona;
        this.rvSolicitud = rvSolicitud;

    }

    /**
     * Posts the answer with tipo, indicador, the user id and the chosen state (1 approve, 2
     * reject) taken from s; position is the card's index at bind time.
     */
    private void Webservicies_ResponderSolicitudesDocente(final Dialog dialog, final Solicitudes s, final int idAsiuario, final int position) {

        // Starts false, so an error reply, a missing Data array or one that ValidarJsonArray
        // rejects all lead to the failure path.
        final boolean[] respuesta = new boolean[1];
        RequestQueue queue = Volley.newRequestQueue(activity, new HurlStack());
        // The finished listener acts only while this dialog is still showing.
        final ProgressDialog progressDialog = constantes.createProgressDialog(activity.getString(R.string.subiendo_save_solicitudes));
        progressDialog.show();
        JSONObject request = new JSONObject();
        try {
            // Parameter names come from string resources, so the keys sent depend on those values.
            request.put(activity.getString(R.string.parametro_webservices_tipo), s.getTipo());
            request.put(activity.getString(R.string.parametro_webservices_indicador), s.getIndicador());
            request.put(activity.getString(R.string.parametro_webservices_idasiuario), idAsiuario);
            request.put(activity.getString(R.string.parametro_webservices_estado), s.getIdestadosolicitud());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // method 1 = POST
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.Url(36), request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("Data");
                    if (constantes.ValidarJsonArray(jsonArray)) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject objects = jsonArray.getJSONObject(i);
                            // With several rows, the last row's flag decides.
                            respuesta[0] = objects.getBoolean("f_respondersolicitud");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        queue.add(jsonObjectRequest);
        // Volley reports the finish after the response or error listener, so respuesta already
        // holds the outcome.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // The queue belongs to this call alone and is stopped after its single request.
                queue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (respuesta[0]) {
                        Toast.makeText(activity, "Se registro  su respuesta a la solicitud.", Toast.LENGTH_SHORT).show();
                        // dismiss, unlike cancel, does not run the dialog's cancel listener, so
                        // the chosen state stays on s.
                        dialog.dismiss();
                        // A tipo of "2" reloads the list from the server, any other numeric tipo
                        // just drops the card, and a non-numeric tipo throws NumberFormatException
                        // here.
                        if (Integer.parseInt(s.getTipo()) == 2) {
                            Webservicies_SolicitudesDocente(persona.getIdusuario());
                        } else {
                            solicitudesList.remove(position);
                            // position was captured at bind time; notifyDataSetChanged rebinds
                            // every card so later cards pick up their shifted positions.
                            notifyDataSetChanged();
                            // When VerificarLista rejects the shortened list, the recycler is
                            // hidden and the message view shown.
                            if (!constantes.VerificarLista(solicitudesList)) {
                                rvSolicitud.setVisibility(View.GONE);
                                tvMensaje.setVisibility(View.VISIBLE);
                            }
                        }


                    } else {
                        // Resetting to 0 makes the send row visible again the next time this card
                        // is bound.
                        s.setIdestadosolicitud(0);
                        Toast.makeText(activity, "No se pudo registrar su respuesta.", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

    }

    /**
     * Reloads one docente's requests into the same list object: a Data array that ValidarJsonArray
     * accepts replaces the contents, a rejected array or a parse error leaves it empty, and a
     * network error leaves it unchanged.
     */
    private void Webservicies_SolicitudesDocente(int idocente) {
        RequestQueue queue = Volley.newRequestQueue(activity, new HurlStack());
        JSONObject request = new JSONObject();
        try {
            request.put(activity.getString(R.string.parametro_webservices_iddocente), idocente);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // method 1 = POST
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.Url(35), request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("Data");
                    if (constantes.ValidarJsonArray(jsonArray)) {
                        solicitudesList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject objects = jsonArray.getJSONObject(i);
                            // Each row maps to the long Solicitudes constructor; a missing key or
                            // a non-integer idestadosolicitud or bimestre throws and lands in the
                            // catch below.
                            Solicitudes s = new Solicitudes(
                                    objects.getString("alumno"),
                                    objects.getString("gradosec"),
                                    objects.getString("descripcion"),
                                    objects.getString("cambio"),
                                    objects.getString("motivo"),
                                    objects.getString("estadosolicitud"),
                                    objects.getInt("idestadosolicitud"),
                                    objects.getString("fechasolicitud"),
                                    objects.getString("asignatura"),
                                    objects.getString("docente"),
                                    objects.getString("indicador"),
                                    objects.getString("tipo"),
                                    objects.getInt("bimestre"),
                                    objects.getString("alias"),
                                    objects.getString("abreviatura"));

                            solicitudesList.add(s);
                        }
                    } else {
                        solicitudesList.clear();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error part-way also discards rows already added, so a partial list
                    // is never shown.
                    solicitudesList.clear();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        queue.add(jsonObjectRequest);

        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                if (constantes.VerificarLista(solicitudesList)) {

                    rvSolicitud.setHasFixedSize(true);
                    LinearLayoutManager llm = new LinearLayoutManager(activity);
                    rvSolicitud.setLayoutManager(llm);
                    // A new adapter over the same list rebinds every card from scratch and looks
                    // up tvMensaje again on its first bind.
                    CardSolicitudesNotasResponder adapter = new CardSolicitudesNotasResponder(solicitudesList, activity, persona, rvSolicitud);
                    rvSolicitud.setAdapter(adapter);
                    tvMensaje.setVisibility(View.GONE);
                } else {
                    // Removing the adapter drops the old cards before the recycler is hidden
                    // behind the message.
                    rvSolicitud.setAdapter(null);
                    rvSolicitud.setVisibility(View.GONE);
                    rvSolicitud.setVisibility(View.GONE);
                    tvMensaje.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return solicitudesList.size();
    }

    @Override
    public NotificacionesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_nota_solicitud, parent, false);
        return new NotificacionesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NotificacionesViewHolder holder, final int position) {
        final Solicitudes s = solicitudesList.get(position);
        holder.tvGrado.setText(s.getGradosec() + " - " + s.getAbrev());
        holder.tvAsignatura.setText(s.getAsignatura());
        holder.tvDocente.setText(s.getAlias());
        holder.tvAlumno.setText(s.getAlumno());
        holder.tvMotivo.setText(s.getMotivo());
        holder.tvCambio.setText(s.getCambio());

        // The send row appears only while the request is unanswered (state 0); states 1 and 2 hide
        // it.
        holder.llEnviar.setVisibility(s.getIdestadosolicitud()==0?View.VISIBLE:View.GONE);


        // These lookups run on every bind and replace the RecyclerView passed to the constructor
        // with the one found in the activity by id.
        rvSolicitud = activity.findViewById(R.id.rvSolicitud);
        tvMensaje = activity.findViewById(R.id.tvMensaje);


        // The spinner adapter is rebuilt on every bind, so a recycled card starts again from this
        // list.
        String[] SELECTESTADOS = {"Seleccionar",
                "Aprobar", "Rechazar"};
        ArrayAdapter<String> estadosAdapter= new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_item, SELECTESTADOS);
        estadosAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.spEstados.setAdapter(estadosAdapter);

        // One-element array holding this card's choice: 0 none, 1 approve, 2 reject; it starts at
        // 0 on each bind.
        final int[] respuesta  = new int[1];

        holder.spEstados.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                String selItem = (String) parent.getItemAtPosition(position);
                // Labels are matched case-insensitively against upper-case text; anything other
                // than Seleccionar or Aprobar counts as reject.
                if (!selItem.equalsIgnoreCase("SELECCIONAR")) {

                    if (selItem.equalsIgnoreCase("APROBAR")) {
                        respuesta[0] = 1;
                    } else {
                        respuesta[0] = 2;
                    }
                } else {
                    respuesta[0] = 0;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        holder.btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is sent without a choice; the chosen value is written into s before the
                // dialog opens so the dialog can read it back.
                if (respuesta[0]>0){
                    s.setIdestadosolicitud(respuesta[0]);
                    showDialogResponderSolicitud(activity,s,position, respuesta[0]==1?" APROBAR la solicitud":"RECHAZAR la solicitud");

                } else {

                    Toast.makeText(activity, "Usted debe seleccionar una opción ", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    /**
     * Asks for confirmation before the answer is posted; the dialog stays open during the request
     * and is closed only when the answer succeeds.
     */
    public void showDialogResponderSolicitud(final Activity activity, final Solicitudes s, final int position, String pregunta) {

        final Dialog dialog = new Dialog(activity);
        // Saved now because cancelling resets the item to 0 and OK must restore the chosen value.
        final int estado = s.getIdestadosolicitud();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmacion);

        TextView tvTitulo = dialog.findViewById(R.id.tvTitulo);
        // This local shadows the tvMensaje field; it is the dialog's own text view.
        TextView tvMensaje = dialog.findViewById(R.id.tvMensaje);
        Button btnCancelar = dialog.findViewById(R.id.btnCancelar);
        Button btnOk = dialog.findViewById(R.id.btnOk);


        tvTitulo.setText("RESPUESTA DE SOLICITUD");
        // pregunta supplies the action wording chosen by btnEnviar.
        tvMensaje.setText("¿Está seguro de " + pregunta + " de " + s.getDocente() + " realizada el " + Fecha.formatoFecha(s.getFechasolicitud()) + "?.");

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Runs for the cancel button and for a back-key cancel, and marks the item unanswered
        // again.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                s.setIdestadosolicitud(0);
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the saved choice before sending.
                s.setIdestadosolicitud(estado);
                Webservicies_ResponderSolicitudesDocente(dialog, s, persona.getIdusuario(), position);

            }
        });
        // The window attributes are copied and widened to full width with wrap-content height; the
        // transparent background lets only the layout's own drawing show.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


    }


    /**
     * Holds the card's views, each looked up once per holder by id.
     */
    class NotificacionesViewHolder extends RecyclerView.ViewHolder {
        private TextView tvGrado;
        private TextView tvAsignatura;
        private TextView tvAlumno;
        private TextView tvDocente;
        private TextView tvCambio;
        private TextView tvMotivo;

        private ImageButton ibMas;
        private ImageButton btnEnviar;
        private Spinner spEstados;
        private LinearLayout llEnviar;


        NotificacionesViewHolder(final View itemView) {
            super(itemView);
            this.tvGrado = itemView.findViewById(R.id.tvGrado);
            this.tvAsignatura = itemView.findViewById(R.id.tvAsignatura);
            this.tvDocente = itemView.findViewById(R.id.tvDocente);
            this.tvAlumno = itemView.findViewById(R.id.tvAlumno);
            this.tvCambio = itemView.findViewById(R.id.tvCambio);
            this.tvMotivo = itemView.findViewById(R.id.tvMotivo);
            this.ibMas = itemView.findViewById(R.id.ibMas);
            this.btnEnviar = itemView.findViewById(R.id.btnEnviar);
            this.spEstados = itemView.findViewById(R.id.spEstados);
            this.llEnviar = itemView.findViewById(R.id.llEnviar);


        }

    }

}
