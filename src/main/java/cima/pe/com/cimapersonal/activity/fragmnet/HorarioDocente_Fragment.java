/*
 * Downloads a teacher's timetable from a web service and shows it grouped by day in an expandable
 * list. onCreate creates the ConexionBd, Constantes and WebServices helpers, and onCreateView
 * binds the layouts and hides the coordinator section. onActivityCreated picks the Persona and
 * starts the download only when a connection is available. Webservicies_DocenteHorarios posts the
 * user id, turns the response rows into Dia objects that each hold their Horario list, and flags
 * errorHorario on failure. The finished listener then shows the expanded list, a no-schedule
 * message or an error notice.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Dia;
import cima.pe.com.cimapersonal.beans.Horario;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Adaptador.AdaptadorHorariosExpandible;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HorarioDocente_Fragment extends Fragment {
    /**
     * Rebuilt by the response listener and read by the finished listener to build the expandable
     * adapter.
     */
    private List<Dia> diaList = new ArrayList<>();
    private WebServices webServices;
    private ConexionBd conexionBd;
    private Constantes constantes;
    private ExpandableListView elvHorarios;
    /**
     * llHorarioDetallado holds the timetable and llMensaje the empty-state message. After a
     * successful request exactly one of them is visible, and after an error both are hidden.
     */
    private LinearLayout llCoordinador, llHorarioDetallado, llMensaje;
    private Persona persona;
    /**
     * Reset to false before each request and set by the error listener, so the finished listener
     * can tell a failed download apart from an empty result.
     */
    private boolean errorHorario;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        Intent intent = getActivity().getIntent();
        // When the intent carries this extra, it is the Persona's database id as a Long and is
        // loaded through SugarRecord; otherwise the Persona returned by UltimoIngreso is used.
        if (intent.getSerializableExtra(getString(R.string.Enviar_Persona)) != null) {
            persona = SugarRecord.findById(Persona.class, (Long) intent.getSerializableExtra(getString(R.string.Enviar_Persona)));
        } else {
            persona = conexionBd.UltimoIngreso();
        }
        // This runs after onCreate and onCreateView, so the helpers and layouts the download uses
        // already exist; a null Persona gets the same notice as a missing connection.
        if (constantes.EstadoConexionWifioDatos() && persona != null) {
            Webservicies_DocenteHorarios(persona);
        } else {
            constantes.showDialogAviso(getActivity(), getActivity().getString(R.string.sms_internet));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conexionBd = new ConexionBd(getActivity());
        constantes = new Constantes(getActivity());
        webServices = new WebServices(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_horario_docente, container, false);
        llHorarioDetallado = view.findViewById(R.id.llHorarioDetallado);
        llMensaje = view.findViewById(R.id.llMensaje);
        llCoordinador = view.findViewById(R.id.llCoordinador);
        elvHorarios = view.findViewById(R.id.elvHorarios);
        // The coordinator section is hidden here, and nothing in this class shows it again.
        llCoordinador.setVisibility(View.GONE);
        return view;
    }


    private void Webservicies_DocenteHorarios(final Persona persona) {
        final RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_grados));
        progressDialog.show();
        errorHorario = false;
        JSONObject parametros_listar = new JSONObject();
        try {
            // The teacher is identified by the Persona's getIdusuario value, under a key taken
            // from string resources.
            parametros_listar.put(getString(R.string.parametro_webservices_iddocente), persona.getIdusuario());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // petición POST
        Request<JSONObject> peticionListar = new JsonObjectRequest(1, webServices.Url(45), parametros_listar,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray data = response.getJSONArray("Data");
                            if (constantes.ValidarJsonArray(data)) {
                                diaList.clear();
                                String comdiaAux = "";
                                // agrupa los horarios por día
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsonObject = data.getJSONObject(i);
                                    List<Horario> horarioList = new ArrayList<>();
                                    // comdiaAux holds the day last grouped. A row starts a new Dia
                                    // only when its day differs from that value, ignoring case,
                                    // and an inner scan over all rows then collects every row of
                                    // that day. For rows Lunes, Lunes, Martes: row 0 builds Lunes
                                    // with two Horario entries, row 1 is skipped, and row 2 builds
                                    // Martes with one.
                                    if (!comdiaAux.equalsIgnoreCase(jsonObject.getString("dia"))) {
                                        for (int j = 0; j < data.length(); j++) {
                                            JSONObject jsonObject1 = data.getJSONObject(j);
                                            if (jsonObject.getString("dia").equalsIgnoreCase(jsonObject1.getString("dia"))) {
                                                Horario horario = new Horario(
                                                        jsonObject1.getString("gradosec"),
                                                        jsonObject1.getString("curso"),
                                                        jsonObject1.getString("horainicio"),
                                                        jsonObject1.getString("horafin"),
                                                        jsonObject1.getInt("iddia"),
                                                        jsonObject1.getString("nivel"),
                                                        jsonObject1.getString("numero"),
                                                        jsonObject1.getString("pabellon"),
                                                        ""
                                                );
                                                horarioList.add(horario);
                                            }
                                        }
                                        comdiaAux = jsonObject.getString("dia");
                                        // The Dia takes its id and name from the row that opened
                                        // the group.
                                        Dia dia = new Dia(jsonObject.getInt("iddia"), jsonObject.getString("dia"), horarioList);
                                        diaList.add(dia);
                                    }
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
                // Only the flag is set here; the notice the user sees comes from the finished
                // listener.
                errorHorario = true;
            }
        });
        // Timeouts and retries come from webServices.Parametros(), and caching is off so each
        // visit fetches the current timetable.
        peticionListar.setRetryPolicy(webServices.Parametros());
        peticionListar.setShouldCache(false);
        requestQueue.add(peticionListar);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // Volley runs the response or error listener before this one, so diaList and
                // errorHorario are already final here; the queue is stopped because its only
                // request is done.
                requestQueue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // An error hides both sections and returns early, so a failed download is
                    // never shown as an empty timetable.
                    if (errorHorario) {
                        llHorarioDetallado.setVisibility(View.GONE);
                        llMensaje.setVisibility(View.GONE);
                        constantes.showDialogAviso(getActivity(), getActivity().getString(R.string.ErrorVoley));
                        return;
                    }
                    boolean isEmptyDiaList = constantes.VerificarLista(diaList);
                    // When VerificarLista accepts diaList, the adapter is set and every group is
                    // expanded, so all days' classes are visible without tapping.
                    if (isEmptyDiaList) {
                        llHorarioDetallado.setVisibility(View.VISIBLE);
                        llMensaje.setVisibility(View.GONE);
                        AdaptadorHorariosExpandible adaptadorHorariosExpandible = new AdaptadorHorariosExpandible(getActivity(), diaList);
                        elvHorarios.setAdapter(adaptadorHorariosExpandible);
                        for (int i = 0; i < adaptadorHorariosExpandible.getGroupCount(); i++) {
                            elvHorarios.expandGroup(i);
                        }
                    } else {
                        // Otherwise the message layout is shown together with a dialog carrying
                        // the txtMensajeHorario text.
                        llHorarioDetallado.setVisibility(View.GONE);
                        llMensaje.setVisibility(View.VISIBLE);
                        constantes.showDialogAviso(getActivity(), getActivity().getString(R.string.txtMensajeHorario));
                    }
                }
            }
        });
    }
}
