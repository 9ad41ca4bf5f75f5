/*
 * Shows a searchable list of requests loaded from a web service and, on demand, re-checks one
 * request to decide whether to open it for token validation or drop it from the list. Each load
 * sends a POST carrying a "tipo" value through its own Volley queue. The response listener fills
 * solicitudesList (only for tipo 0) and solicitudeSelectList, and a request-finished listener then
 * refreshes the view or acts on the selection. Typing more than one non-blank character filters
 * solicitudesList by student name and shows the result through verificarLista.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.ValidarToken;
import cima.pe.com.cimapersonal.beans.Solicitudes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardSolicitudesLetra;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields are filled by ButterKnife in onCreateView and must not be used before that.
 */
public class FragmentTokenDigital extends Fragment {

    @BindView(R.id.etTitulo)
    EditText etTitulo;
    @BindView(R.id.rvListaDatos)
    RecyclerView rvLista;
    @BindView(R.id.tvMensajeDato)
    TextView tvMensaje;

    /**
     * Full list from the last tipo 0 load; it backs the adapter created in onCreateView and is the
     * list the search filter reads.
     */
    private List<Solicitudes> solicitudesList = new ArrayList<>();
    /**
     * Rows from the most recent response of any tipo; it is cleared on every response, so after a
     * non-zero tipo it holds only what that call returned.
     */
    private List<Solicitudes> solicitudeSelectList = new ArrayList<>();
    private CardSolicitudesLetra cardSolicitudesLetra;
    private WebServices webServices;
    private Solicitudes solicitudes;

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setHasOptionsMenu(true);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created here so it exists before onCreateView uses it for URLs, retry settings and list
        // checks.
        webServices = new WebServices(getActivity());
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);

        View view = layoutInflater.inflate(R.layout.include_recyclerview, viewGroup, false);
        ButterKnife.bind(this, view);
        rvLista.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvLista.setLayoutManager(layoutManager);

        etTitulo.setHint("Buscar por apellido del alumno");
        tvMensaje.setText(getString(R.string.sms_lista_vacia));
        // The adapter wraps solicitudesList itself, so in-place changes to that list show after
        // notifyDataSetChanged.
        cardSolicitudesLetra = new CardSolicitudesLetra(getActivity(), solicitudesList, this);
        rvLista.setAdapter(cardSolicitudesLetra);
        // Initial load with tipo 0 and no selected request; the results arrive asynchronously.
        wsListadoSolicitudes(0, null);

        etTitulo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "ga" (length 2) keeps only rows whose name contains "GA",
                // ignoring case, while " g " trims to length 1 and restores the full list.
                int tamanoPalabra = etTitulo.getText().toString().trim().length();
                if (tamanoPalabra > 1) {
                    List<Solicitudes> temp = new ArrayList();
                    for (Solicitudes d : solicitudesList) {
                        if (d.getAlumno().toUpperCase().contains(etTitulo.getText().toString().trim().toUpperCase())) {
                            temp.add(d);
                        }
                    }
                    verificarLista(temp);
                } else if (tamanoPalabra <= 1) {
                    verificarLista(solicitudesList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    /**
     * tipo 0 reloads the whole list; any other tipo is a check on solicitud, and the outcome is
     * decided once the request finishes.
     */
    public void wsListadoSolicitudes(final int tipo, final Solicitudes solicitud) {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        // A one-element array lets the anonymous error listener set a flag that the finish
        // listener reads later.
        final boolean[] fallo = {false};
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tipo", tipo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Method 1 is POST in Volley's Request.Method constants.
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1,
                webServices.wsUrl(79), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    if (tipo == 0) {
                        // Only a tipo 0 reply replaces the main list; other replies leave it as it
                        // is.
                        solicitudesList.clear();
                    }
                    solicitudeSelectList.clear();
                    JSONArray jsonArray = response.getJSONArray("data");
                    // If the array fails ValidarJsonArray no rows are added, so
                    // solicitudeSelectList stays empty.
                    if (webServices.ValidarJsonArray(jsonArray)) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dato = jsonArray.getJSONObject(i);
                            // The stored name is apellido, a space, then nombre, which is the text
                            // the search filter matches against.
                            Solicitudes datos = new Solicitudes(
                                    dato.getInt("idsolicitud"),
                                    dato.getString("apellido") + " " + dato.getString("nombre"),
                                    dato.getString("motivo"),
                                    dato.getString("fechasolicita"),
                                    dato.getString("alias"),
                                    dato.getString("idusuario"),
                                    dato.getString("sol"));
                            if (tipo == 0) {
                                solicitudesList.add(datos);
                            }
                            solicitudeSelectList.add(datos);
                        }
                    }
                } catch (JSONException ex) {
                    // A missing or mistyped key stops parsing at that row, and rows already added
                    // stay in the lists.
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Set on failure so the finish listener does neither the validation nor the
                // removal.
                fallo[0] = true;
                error.printStackTrace();
            }
        });
        // Caching is turned off so each call reaches the server.
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);

        // tipo 0 refreshes the list; otherwise the selected request is validated, or removed if already answered
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // Each queue serves one request, so it is stopped as soon as that request
                // finishes, whether it succeeded or failed.
                requestQueue.stop();
                // The fragment may have been detached while the request ran, and the view and
                // Intent code below needs an activity.
                if (getActivity() == null) {
                    return;
                }
                if (tipo == 0) {
                    // When the list fails VerificarLista, the adapter is not notified and the view
                    // is left unchanged.
                    if (webServices.VerificarLista(solicitudesList)) {
                        cardSolicitudesLetra.notifyDataSetChanged();
                        rvLista.setVisibility(View.VISIBLE);
                    }
                } else if (!fallo[0]) {
                    if (webServices.VerificarLista(solicitudeSelectList)) {
                        // A non-empty reply means the request is still open, and the first
                        // returned row is passed on to validation.
                        validarSolicitud(solicitudeSelectList.get(0));
                    } else {
                        // An empty reply means the request has already been answered, so it is
                        // removed locally by id.
                        eliminarSolicitud(solicitud);
                    }
                }
            }
        });
    }

    private void validarSolicitud(Solicitudes solicitud) {
        Intent intent = new Intent(getActivity(), ValidarToken.class);
        // Solicitudes is sent as an Intent extra, so it must be Serializable or Parcelable.
        intent.putExtra("solicitud", solicitud);
        getActivity().startActivity(intent);
    }

    private void eliminarSolicitud(Solicitudes solicitud) {
        Toast.makeText(getActivity(),"la solicitud ya ha sido respondida", Toast.LENGTH_SHORT).show();
        // Removes only the first row whose id matches and clears the search box, which through the
        // text listener shows the full list again; verificarLista then rebuilds the adapter in any
        // case.
        for (int i = 0; i < solicitudesList.size(); i++) {
            if (solicitudesList.get(i).getIdsolicitud() == solicitud.getIdsolicitud()) {
                solicitudesList.remove(i);
                etTitulo.setText("");
                break;
            }
        }
        verificarLista(solicitudesList);
    }

    private void verificarLista(List<Solicitudes> temp) {
        if (webServices.VerificarLista(temp)) {
            // A new adapter is built for each filter result instead of changing the one over
            // solicitudesList, so searching never alters the full list.
            cardSolicitudesLetra = new CardSolicitudesLetra(getActivity(), temp, this);
            rvLista.setAdapter(cardSolicitudesLetra);
            rvLista.setVisibility(View.VISIBLE);
            tvMensaje.setVisibility(View.GONE);
        } else {
            rvLista.setVisibility(View.GONE);
            tvMensaje.setVisibility(View.VISIBLE);
            tvMensaje.setText("No hay datos para vizualizar");
        }
    }

}
