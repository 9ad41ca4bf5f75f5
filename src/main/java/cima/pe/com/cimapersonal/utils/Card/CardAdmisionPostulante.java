/*
 * Adapts the applicant list into filterable RecyclerView rows showing name, surname, phone and a
 * status colour. It also owns a second list with a CardAdmisionPersona for persons returned for an
 * applicant. postulanteAdmisionList holds every applicant, while filterList, replaced by
 * getFilter's results, decides what is shown and how positions map to beans. Tapping a row hands
 * the applicant's idpersona and the dialog to the fragment's webservicesListarFicha. The private
 * webservicesListarFicha downloads a person list with Volley and, once finished, fills rvFicha or
 * tvMensaje, which onBindViewHolder looks up in the activity.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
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
import cima.pe.com.cimapersonal.activity.fragmnet.AdmisionDocuemtnoFragment;
import cima.pe.com.cimapersonal.beans.PostulanteAdmision;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardAdmisionPostulante extends

        RecyclerView.Adapter<CardAdmisionPostulante.AdmisionPersonaViewHolder> implements Filterable {
    /**
     * Looked up in the activity on each bind and read only by webservicesListarFicha's finish
     * listener, so both are null until some row has been bound.
     */
    RecyclerView rvFicha;
    TextView tvMensaje;
    /**
     * Full, unfiltered list; every filtering pass searches this one.
     */
    private List<PostulanteAdmision> postulanteAdmisionList;
    /**
     * Currently shown list; it starts as the very same object as postulanteAdmisionList and is
     * replaced by publishResults.
     */
    private List<PostulanteAdmision> filterList;
    private final Activity activity;
    private WebServices webServices;
    private Constantes constantes;
    /**
     * Persons parsed from the ficha response; created once and cleared at the start of each
     * response, so its contents come from one request.
     */
    private List<PostulanteAdmision> postulanteAdmisionFichaList;
    private CardAdmisionPersona cardAdmisionPersona;
    private AdmisionDocuemtnoFragment admisionDocuemtnoFragment;
    /**
     * Dialog closed after persons load successfully; row taps also forward it to the fragment.
     */
    private Dialog dialog;

    public CardAdmisionPostulante(List<PostulanteAdmision> postulanteAdmisionList, Activity activity, WebServices webServices, Dialog dialog, AdmisionDocuemtnoFragment admisionDocuemtnoFragment) {
        this.postulanteAdmisionList = postulanteAdmisionList;
        this.filterList = postulanteAdmisionList;
        this.activity = activity;
        this.webServices = webServices;
        this.constantes = new Constantes(activity);

        // The ficha list and its adapter exist from construction, so the empty-result branch can
        // call notifyDataSetChanged before any successful load.
        postulanteAdmisionFichaList = new ArrayList<>();
        cardAdmisionPersona = new CardAdmisionPersona(postulanteAdmisionFichaList, activity,admisionDocuemtnoFragment);
        this.admisionDocuemtnoFragment = admisionDocuemtnoFragment;
        this.dialog =dialog;

    }

    /**
     * Downloads the persons for one applicant into postulanteAdmisionFichaList while a progress
     * dialog shows. A finish listener then closes that dialog and either attaches a new
     * CardAdmisionPersona to rvFicha or shows tvMensaje.
     */
    private void webservicesListarFicha(String idpostulante) {
        // A fresh queue per call, serving this single request; the finish listener stops it.
        RequestQueue requestQueue = Volley.newRequestQueue(activity, new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(activity.getString(R.string.descarga_admision_ficha));
        progressDialog.show();
        // Method 0 is Volley's GET. The applicant id is appended to the URL from wsUrl(58), and no
        // body is sent.
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(
                0,
                webServices.wsUrl(58) + idpostulante,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject resultado) {
                        try {
                            // Clearing first means an unsuccessful response leaves the list empty,
                            // which the finish listener turns into the message view.
                            postulanteAdmisionFichaList.clear();
                            boolean success = resultado.getBoolean("success");
                            if (success) {
                                JSONObject object = resultado.getJSONObject("data");
                                if (object != null) {
                                    // The personas value is read as a string and parsed again into
                                    // an array.
                                    JSONArray arrayPersonas = new JSONArray(object.getString("personas"));
                                    if (constantes.ValidarJsonArray(arrayPersonas)) {
                                        for (int i = 0; i < arrayPersonas.length(); i++) {
                                            JSONObject jsonObject = arrayPersonas.getJSONObject(i);
                                            // Every key is required: getInt or getString throws
                                            // JSONException when one is missing, ending the loop,
                                            // and persons added before it stay in the list.
                                            PostulanteAdmision postulanteAdmision = new PostulanteAdmision(
                                                    jsonObject.getInt("idpersona"),
                                                    jsonObject.getString("dni"),
                                                    jsonObject.getString("nombre"),
                                                    jsonObject.getString("apellido"),
                                                    jsonObject.getString("telefono"),
                                                    jsonObject.getString("foto"),
                                                    jsonObject.getString("tipopersona"),
                                                    jsonObject.getInt("perfil"),
                                                    jsonObject.getInt("nivel"),
                                                    jsonObject.getString("documentos"),
                                                    jsonObject.getInt("idsbs"),
                                                    jsonObject.getString("sbs"),
                                                    jsonObject.getInt("idpostulante")
                                            );
                                            postulanteAdmisionFichaList.add(postulanteAdmision);
                                        }
                                    }
                                }
                            } else {
                                // When success is false, the server's message is shown and the
                                // list stays empty.
                                Toast.makeText(activity, resultado.getString("message"), Toast.LENGTH_SHORT).show();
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
        // Retry settings come from WebServices.Parametros, and caching is off, so each call goes
        // to the network.
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> respuesta) {
                // The queue served only this request, so it is stopped here.
                requestQueue.stop();
                // The UI is updated only while the progress dialog is still showing; if it was
                // dismissed elsewhere, the parsed persons stay in the list without being
                // displayed.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (constantes.VerificarLista(postulanteAdmisionFichaList)) {

                        tvMensaje.setVisibility(View.GONE);
                        rvFicha.setVisibility(View.VISIBLE);
                        // A new CardAdmisionPersona is attached over the same list, then the outer
                        // dialog is closed if it is open.
                        cardAdmisionPersona = new CardAdmisionPersona(postulanteAdmisionFichaList, activity, admisionDocuemtnoFragment);
                        rvFicha.setAdapter(cardAdmisionPersona);
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                    } else {
                        // With no persons, the list is hidden and tvMensaje is shown in its place.
                        rvFicha.setVisibility(View.GONE);
                        tvMensaje.setVisibility(View.VISIBLE);
                        cardAdmisionPersona.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter; Android runs performFiltering off the main thread and
        // publishResults on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching is a case-insensitive substring search on nombre or apellido. For
                // example, query "Ana" becomes "ana" and matches nombre "Mariana" or apellido
                // "Santana", but no row containing it in neither field.
                String charString = charSequence.toString().toLowerCase();
                List<PostulanteAdmision> resultList;
                // An empty query returns the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    resultList = postulanteAdmisionList;
                } else {
                    List<PostulanteAdmision> filteredList = new ArrayList<>();
                    for (PostulanteAdmision postulanteAdmision : postulanteAdmisionList) {
                        if (postulanteAdmision.getNombre().toLowerCase().contains(charString) || postulanteAdmision.getApellido().toLowerCase().contains(charString)) {
                            filteredList.add(postulanteAdmision);
                        }
                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps the shown list and redraws; getItemCount and onBindViewHolder both read
                // filterList, so positions follow the filtered order.
                filterList = (ArrayList<PostulanteAdmision>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    @Override
    public void onBindViewHolder(AdmisionPersonaViewHolder holder, final int position) {
        final PostulanteAdmision postulanteAdmision = filterList.get(position);
        holder.tvNombre.setText(postulanteAdmision.getNombre());
        holder.tvApellido.setText(postulanteAdmision.getApellido());
        holder.tvTelefono.setText(postulanteAdmision.getTelefono());
        // Status colour follows a fixed precedence: reserva, then matriculado, then observado,
        // else white. For example, a bean that is both reserva and observado shows yellow.
        if (postulanteAdmision.isReserva()) {
            holder.llEstado.setBackgroundColor(activity.getResources().getColor(R.color.Amarillo));
        } else if (postulanteAdmision.isMatriculado()) {
            holder.llEstado.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
        } else if (postulanteAdmision.isObservado()) {
            holder.llEstado.setBackgroundColor(activity.getResources().getColor(R.color.Red));
        } else {
            holder.llEstado.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }
        // These activity views are fetched again on each bind, so webservicesListarFicha's finish
        // listener has them to write into.
        rvFicha = (RecyclerView) activity.findViewById(R.id.rvLista);
        tvMensaje = (TextView) activity.findViewById(R.id.tvMensaje);

        // The tap passes idpersona as a string, together with the dialog, to the fragment, which
        // does the loading.
        holder.llPostulante.setOnClickListener(view -> {
            admisionDocuemtnoFragment.webservicesListarFicha(String.valueOf(postulanteAdmision.getIdpersona()),dialog);
        });

    }

    @Override
    public AdmisionPersonaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_admision_postulante, viewGroup, false);
        return new AdmisionPersonaViewHolder(v);
    }

    /**
     * Caches the views of one item_admision_postulante row.
     */
    class AdmisionPersonaViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvNombre;
        private final TextView tvApellido;
        private final TextView tvTelefono;
        private final Button btnDocumentos;
        private final LinearLayout llEstado;
        private final LinearLayout llPostulante;

        AdmisionPersonaViewHolder(View itemView) {
            super(itemView);
            this.tvNombre = (TextView) itemView.findViewById(R.id.tvNombre);
            this.tvApellido = (TextView) itemView.findViewById(R.id.tvApellido);
            this.tvTelefono = (TextView) itemView.findViewById(R.id.tvTelefono);
            this.btnDocumentos = (Button) itemView.findViewById(R.id.btnDocumentos);
            this.llEstado = (LinearLayout) itemView.findViewById(R.id.llEstado);
            this.llPostulante = (LinearLayout) itemView.findViewById(R.id.llPostulante);
        }
    }
}
