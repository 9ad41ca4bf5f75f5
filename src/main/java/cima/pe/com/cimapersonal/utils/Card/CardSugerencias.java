/*
 * Turns a list of suggestions into RecyclerView cards and lets staff read, answer or hide each one
 * through a dialog that posts the choice to a web service. onBindViewHolder fills a card and wires
 * its three buttons to showDialogSugerencia in mode 3, 1 or 2. The dialog's send buttons check
 * connectivity and then call Webservicies_ResponderSugerencia, which sends a JSON POST through a
 * Volley queue created on first use. When that request finishes with a success code, the
 * suggestion is removed from the caller's list, the adapter is notified and the dialog closes.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Sugerencia;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Fecha;
import cima.pe.com.cimapersonal.utils.ShowDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CardSugerencias extends RecyclerView.Adapter<CardSugerencias.SugerenciaViewHolder> {

    /**
     * Held by reference from the constructor, so removals made here after a successful send change
     * the caller's list as well.
     */
    private final List<Sugerencia> sugerenciaList;
    private final Activity activity;
    /**
     * Supplies the user id sent with every answer.
     */
    private Persona persona;

    /**
     * Gives the progress dialog and the connectivity check used before each send.
     */
    private Constantes constantes;
    /**
     * Gives the endpoint URL and the retry policy for the request.
     */
    private WebServices webServices;
    /**
     * Created on the first send and reused for later sends, so one queue serves every dialog
     * opened from this adapter.
     */
    private RequestQueue sharedRequestQueue;

    public CardSugerencias(List<Sugerencia> sugerenciaList, final Activity activity, Persona persona) {
        this.sugerenciaList = sugerenciaList;
        this.activity = activity;
        this.persona = persona;

        constantes = new Constantes(activity);
        webServices = new WebServices(activity);
    }

    /**
     * Posts one answer for a suggestion and, on success, drops it from the list. opcion goes out
     * as the type field: the hide button passes 1 with "-" as title and message, and the reply
     * form passes 2 with the user's text. progressDialogl is the suggestion dialog, closed only on
     * success, and tvMensaje is the activity's empty-list notice.
     */
    private void Webservicies_ResponderSugerencia(final Dialog progressDialogl, final TextView tvMensaje, final Sugerencia sugerencia, final int position, final int opcion, String titulovian, String contenidovian) {
        // One-element array so the anonymous response listener can set the result: 0 means failure
        // or no usable response, 1 means success.
        final int estado[] = new int[1];
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(activity, new HurlStack());
        }
        RequestQueue requestQueue = sharedRequestQueue;

        // Shown until the request finishes; its isShowing state also gates the finish handler
        // below.
        final ProgressDialog progressDialog = constantes.createProgressDialog(activity.getString(R.string.ProgressDialog_Registrando));
        progressDialog.show();
        JSONObject params = new JSONObject();
        // If building the body throws, the exception is only printed and the request still goes
        // out with the fields added so far.
        try {
            params.put(activity.getString(R.string.parametro_webservices_idsugerencia), sugerencia.getIdsugerencia());
            params.put(activity.getString(R.string.parametro_webservices_idusuario), persona.getIdusuario());
            params.put(activity.getString(R.string.parametro_webservices_tipo), opcion);
            params.put(activity.getString(R.string.parametro_webservices_titulo), titulovian);
            params.put(activity.getString(R.string.parametro_webservices_mensaje), contenidovian);
            params.put(activity.getString(R.string.parametro_webservices_token), sugerencia.getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Method 1 is POST in Volley; the JSON body goes to the address WebServices.Url returns
        // for 53.
        Request<JSONObject> jsonRequest = new JsonObjectRequest(1, webServices.Url(53), params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only an error_code of 200 or 202 counts as success; any other code, or a
                    // missing field caught as JSONException, leaves estado[0] at 0.
                    final String error_code = response.getString("error_code");
                    if ((Integer.parseInt(error_code) == 200) || (Integer.parseInt(error_code) == 202)) {
                        estado[0] = 1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP errors are only printed; the finish handler then reports
                // failure because estado[0] is still 0.
                error.printStackTrace();
            }
        });
        // Caching is turned off so each tap reaches the server instead of reusing an earlier
        // reply.
        jsonRequest.setRetryPolicy(webServices.Parametros());
        jsonRequest.setShouldCache(false);
        requestQueue.add(jsonRequest);

        // Volley calls finished listeners after it has delivered the response or error, so
        // estado[0] is settled by the time this runs. The listener is registered on the shared
        // queue and hears about every request that queue finishes, which is why it checks for its
        // own jsonRequest.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // Acts only on the request built in this call, and only while its progress dialog
                // is still up.
                if ((Object) request == jsonRequest && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (estado[0] == 1) {
                        Toast.makeText(activity, activity.getString(R.string.sms_succes), Toast.LENGTH_SHORT).show();
                        // Removes by the position captured when the card was bound;
                        // notifyItemRangeChanged from that position makes the following cards bind
                        // again, so their click handlers pick up their shifted indexes.
                        sugerenciaList.remove(position);
                        notifyItemRemoved(position);
                        notifyItemRangeChanged(position, sugerenciaList.size());
                        // When the last suggestion is gone, the activity's empty-list notice
                        // becomes visible.
                        if (sugerenciaList.size() == 0) {
                            tvMensaje.setVisibility(View.VISIBLE);
                        }
                        progressDialogl.dismiss();
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.sms_failed), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }
    @Override
    public int getItemCount() {
        return sugerenciaList.size();
    }

    /**
     * Each bind sets fresh click listeners, replacing those from an earlier bind of a recycled
     * holder, so the handlers use this position and this suggestion.
     */
    @Override
    public void onBindViewHolder(SugerenciaViewHolder holder, final int position) {
        final Sugerencia sugerencia = sugerenciaList.get(position);

        holder.tvFecha.setText(Fecha.formatoFechaNueva(sugerencia.getFecha()));
        holder.etUsuario.setText(sugerencia.getUsuario());
        // Messages under 130 characters are shown whole; from 130 on, the card shows the first 125
        // characters plus "...(más)". For example, a 200-character message shows 125 characters
        // and the suffix.
        if (sugerencia.getMensaje().length() < 130) {
            holder.etMensaje.setText(sugerencia.getMensaje());
        } else {
            holder.etMensaje.setText(sugerencia.getMensaje().substring(0, 125) + "...(" + "m\u00e1s" + ")");
        }

        // All three buttons open the same dialog, in different modes: 3 to read, 1 to reply, 2 to
        // confirm hiding.
        holder.btnVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogSugerencia(activity, sugerencia, 3, position, holder.tvMensaje);
            }
        });

        holder.btnResponder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogSugerencia(activity, sugerencia, 1, position, holder.tvMensaje);
            }
        });

        holder.btnVisto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogSugerencia(activity, sugerencia, 2, position, holder.tvMensaje);
            }
        });
    }

    @Override
    public SugerenciaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_sugerencias, parent, false);
        return new SugerenciaViewHolder(view);
    }

    /**
     * Holds the views of one card. The card fields are found in the item view, while tvMensaje
     * comes from the activity.
     */
    class SugerenciaViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvFecha;
        private final TextView etUsuario;
        private final TextView etMensaje;
        private final ImageButton btnVer;
        private final ImageButton btnVisto;
        private final ImageButton btnResponder;
        private final TextView tvMensaje;


        SugerenciaViewHolder(View itemView) {
            super(itemView);
            tvFecha = (TextView) itemView.findViewById(R.id.tvFecha);
            // Cast to EditText but stored as TextView, so the views with these ids in the card
            // layout must be EditText.
            etUsuario = (EditText) itemView.findViewById(R.id.etUsuario);
            etMensaje = (EditText) itemView.findViewById(R.id.etMensaje);
            btnVer = (ImageButton) itemView.findViewById(R.id.btnVer);
            btnVisto = (ImageButton) itemView.findViewById(R.id.btnVisto);
            btnResponder = (ImageButton) itemView.findViewById(R.id.btnResponder);
            // Looked up in the activity, not the card. It is the screen's empty-list notice,
            // shared by every holder and shown once the list empties.
            tvMensaje = (TextView) activity.findViewById(R.id.tvMensaje);
        }
    }

    /**
     * Builds a new dialog from dialog_sugerencia on each call and shows the panel chosen by
     * opcion. Mode 1 shows the reply form llRegistro with the user's name. Mode 2 shows the hide
     * confirmation llOpciones with a message that names the user. Mode 3 shows the read-only panel
     * llMostrar with the full message. Any other value keeps the layout's default visibility.
     */
    public void showDialogSugerencia(final Activity activity, final Sugerencia sugerencia, final int opcion, final int position, final TextView tvMensaje) {
        final Dialog progressDialogl = new Dialog(activity);
        progressDialogl.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialogl.setContentView(R.layout.dialog_sugerencia);

        LinearLayout llRegistro = (LinearLayout) progressDialogl.findViewById(R.id.llResponder);
        LinearLayout llOpciones = (LinearLayout) progressDialogl.findViewById(R.id.llOcultar);
        LinearLayout llMostrar = (LinearLayout) progressDialogl.findViewById(R.id.llVer);
        EditText etTitulo = (EditText) progressDialogl.findViewById(R.id.etTitulo);
        EditText etMensaje = (EditText) progressDialogl.findViewById(R.id.etMensaje);
        Button btnEnviar = (Button) progressDialogl.findViewById(R.id.btnSolicitar);
        Button btnResponder = (Button) progressDialogl.findViewById(R.id.btnResponder);
        TextView tvObservacion = (TextView) progressDialogl.findViewById(R.id.tvObservacion);
        TextView tvUsuario = (TextView) progressDialogl.findViewById(R.id.tvUsuario);
        Button btnOcultar = (Button) progressDialogl.findViewById(R.id.btnOcultar);
        final TextView tvMensajel = (TextView) progressDialogl.findViewById(R.id.tvMensaje);


        switch (opcion) {
            case 1:
                llMostrar.setVisibility(View.GONE);
                llOpciones.setVisibility(View.GONE);
                llRegistro.setVisibility(View.VISIBLE);
                tvUsuario.setText(sugerencia.getUsuario());
                break;
            case 2:
                llOpciones.setVisibility(View.VISIBLE);
                tvUsuario.setVisibility(View.VISIBLE);
                llRegistro.setVisibility(View.GONE);
                llMostrar.setVisibility(View.GONE);
                // tvUsuario is made visible just above and hidden here, so in mode 2 it ends
                // hidden.
                tvUsuario.setVisibility(View.GONE);
                tvMensajel.setText(String.format(activity.getResources().getString(R.string.sMensaje), sugerencia.getUsuario()));
                break;
            case 3:
                llOpciones.setVisibility(View.GONE);
                llRegistro.setVisibility(View.GONE);
                llMostrar.setVisibility(View.VISIBLE);
                tvUsuario.setVisibility(View.VISIBLE);
                tvUsuario.setText(sugerencia.getUsuario());
                tvObservacion.setText(sugerencia.getMensaje());
                break;
        }

        // Hiding sends type 1 with "-" as title and message, so it needs no text from the user.
        btnOcultar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (constantes.EstadoConexionWifioDatos()) {
                    Webservicies_ResponderSugerencia(progressDialogl, tvMensaje, sugerencia, position, 1, "-", "-");
                } else {
                    ShowDialog.showDialogAviso(activity, activity.getString(R.string.TextView_InternetDesabilitado));
                }

            }
        });

        btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validar requires both fields to be non-empty and marks each empty one with an
                // error.
                if (validar(etTitulo, etMensaje)) {
                    String titulo = etTitulo.getText().toString();
                    // Quotes are stripped before sending. In the title they become spaces; in the
                    // message they are dropped. For example, "it's" becomes "it s" as a title and
                    // "its" as a message.
                    titulo = titulo.replace("'", " ");
                    titulo = titulo.replace("\"", " ");
                    String contenido = etMensaje.getText().toString();
                    contenido = contenido.replace("'", "");
                    contenido = contenido.replace("\"", "");

                    if (constantes.EstadoConexionWifioDatos()) {

                        Webservicies_ResponderSugerencia(progressDialogl, tvMensaje, sugerencia, position, 2, titulo, contenido);
                    } else {
                        ShowDialog.showDialogAviso(activity, activity.getString(R.string.TextView_InternetDesabilitado));
                    }

                } else {
                    Toast.makeText(activity, "no validado", Toast.LENGTH_SHORT).show();
                }
            }

        });

        // Switches the read-only or hide panel to the reply form inside the same dialog, without
        // opening a new one.
        btnResponder.setOnClickListener(v -> {
            llOpciones.setVisibility(View.GONE);
            llRegistro.setVisibility(View.VISIBLE);
            llMostrar.setVisibility(View.GONE);
        });

        // Copies the window's current attributes and changes only the size: full width, with the
        // height wrapped to the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = progressDialogl.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Makes the window background transparent, so only the layout's own background is drawn.
        progressDialogl.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialogl.show();
    }

    /**
     * Checks both fields independently, so both errors can show at once. A filled field has its
     * error cleared with null. Returns false if either field is empty.
     */
    public boolean validar(EditText etTitulo, EditText etMensaje) {
        boolean valid = true;
        if (etTitulo.getText().toString().length() > 0) {
            etTitulo.setError(null);
        } else {
            etTitulo.setError("Ingrese titulo");
            valid = false;
        }
        if (etMensaje.getText().toString().length() > 0) {
            etMensaje.setError(null);
        } else {
            etMensaje.setError("Ingrese mensaje");
            valid = false;
        }
        return valid;
    }
}
