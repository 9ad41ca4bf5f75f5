/*
 * Shows a list of Solicitudes as RecyclerView cards with date, alias, student and reason, and
 * hands a tap on a card to FragmentTokenDigital with the request's id and object.
 * wsListadoSolicitudes posts a type to a web service and refills solicitudeSelectList from the
 * reply's data array. Once the request has finished, it either opens ValidarToken for the first
 * returned entry or shows a toast and removes the card at the given position. The adapter keeps
 * the caller's list by reference, so that list is changed in place.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentTokenDigital;
import cima.pe.com.cimapersonal.beans.Solicitudes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Fecha;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardSolicitudesLetra extends RecyclerView.Adapter<CardSolicitudesLetra.TokenDigitalViewHolder> {
    private final Activity activity;
    WebServices webServices;
    private List<Solicitudes> solicitudesList;
    private List<Solicitudes> solicitudeSelectList = new ArrayList<>();
    private FragmentTokenDigital fragmentTokenDigital;

    public CardSolicitudesLetra(Activity activity, List<?> modelAnuncioList,FragmentTokenDigital fragmentTokenDigital) {
        // Unchecked cast: elements are not checked here, so a non-Solicitudes element fails with
        // ClassCastException only when its card is bound.
        this.solicitudesList = (List<Solicitudes>) modelAnuncioList;
        this.activity = activity;
        this.fragmentTokenDigital = fragmentTokenDigital;
    }

    /**
     * The chosen request travels to ValidarToken as the extra "evaluacion".
     */
    private void validarSolicitud(Solicitudes s){
        Intent intentPerfil = new Intent(activity, ValidarToken.class);
        intentPerfil.putExtra("evaluacion",s);
        activity.startActivity(intentPerfil);
    }

    @Override
    public int getItemCount() {
        return solicitudesList.size();
    }

    @Override
    public TokenDigitalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_token, parent, false);
        return new TokenDigitalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TokenDigitalViewHolder holder, final int position) {

        final Solicitudes s = solicitudesList.get(position);

        holder.tvFecha.setText(Fecha.formatoFechaEvento(s.getFechasolicitud()));
        holder.etDocente.setText(s.getAlias());
        holder.etAlumno.setText(s.getAlumno());
        holder.etMotivo.setText(s.getMotivo());
        // The tapped item is captured on each bind, so a recycled holder gets a fresh listener
        // pointing at its new item.
        holder.llSolicitud.setOnClickListener(v->{
            fragmentTokenDigital.wsListadoSolicitudes(s.getIdsolicitud(), s);
        });

    }


    public void wsListadoSolicitudes(final int tipo, final int position) {
        final RequestQueue queue = Volley.newRequestQueue(activity, new HurlStack());
        // One-element array so the error listener can raise a flag that the finished listener
        // reads; a captured local could not be reassigned.
        final boolean[] failed = {false};
        // The item is captured now and found again by indexOf at the end, so removal hits the same
        // object even if the list shifted meanwhile; an out-of-range position gives null.
        final Solicitudes solicitud = position >= 0 && position < solicitudesList.size() ? solicitudesList.get(position) : null;
        JSONObject request = new JSONObject();
        try {
            request.put("tipo", tipo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // method 1 = POST
        final Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(79), request, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                try {
                    // Cleared first so only this reply's entries count; a missing data key then
                    // leaves nothing from an earlier call.
                    solicitudeSelectList.clear();
                    JSONArray jsonArray = response.getJSONArray("data");

                    if (webServices.ValidarJsonArray(jsonArray)) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject objects = jsonArray.getJSONObject(i);
                            // The name is apellido and nombre joined by a space, e.g. "X" and "Y"
                            // give "X Y"; a missing key throws and keeps only the entries read
                            // before it.
                            final Solicitudes s = new Solicitudes(
                                    objects.getInt("idsolicitud"),
                                    objects.getString("apellido") + " " + objects.getString("nombre"),
                                    objects.getString("motivo"),
                                    objects.getString("fechasolicita"),
                                    objects.getString("alias"),
                                    objects.getString("idusuario"),
                                    objects.getString("sol")
                            );
                            solicitudeSelectList.add(s);

                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error makes the finished listener return before it opens a
                // screen or removes a card.
                failed[0] = true;
                error.printStackTrace();
            }
        });

        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        queue.add(jsonObjectRequest);

        // Volley reports the finish after the response or error listener has run, so failed and
        // solicitudeSelectList already hold this request's outcome.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // Each call builds its own queue, so it is stopped once its single request is
                // done.
                queue.stop();
                if (failed[0]) {
                    return;
                }
                // When VerificarLista accepts the reply list, only its first entry is validated;
                // otherwise the request is treated as already answered and its card is removed.
                if (webServices.VerificarLista(solicitudeSelectList)){
                    validarSolicitud(solicitudeSelectList.get(0));
                }else {

                    Toast.makeText(activity, "la solicitud ya ha sido respondida",Toast.LENGTH_SHORT).show();
                    int index = solicitudesList.indexOf(solicitud);
                    if (index >= 0) {
                        solicitudesList.remove(index);
                        notifyItemRemoved(index);
                        // Removing position 2 of 5 leaves 4 items: notifyItemRemoved(2) animates
                        // the card out and the range call rebinds the cards that moved up.
                        notifyItemRangeChanged(index, solicitudesList.size());
                    }


                }

            }
        });




    }



    /**
     * Fields are package-private because the binding class assigns them directly.
     */
    class TokenDigitalViewHolder extends RecyclerView.ViewHolder  {

    @BindView(R.id.tvFecha)
    TextView tvFecha;
    @BindView(R.id.etDocente)
    EditText etDocente;
    @BindView(R.id.etAlumno)
    EditText etAlumno;
    @BindView(R.id.etMotivo)
    EditText etMotivo;
    @BindView(R.id.llSolicitud)
    LinearLayout llSolicitud;

     TokenDigitalViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}


}
