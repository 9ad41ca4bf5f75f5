package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import c.a.a.o;
import c.a.a.p;
import c.a.a.u;
import c.a.a.w.j;
import c.a.a.w.k;
import c.a.a.w.n;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Solicitudes;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardSolicitudCambiNota;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSolicitudes extends Fragment {
    private ConexionBd conexionBd;
    private Constantes constantes;
    private WebServices webServices;
    private TextView tvMensaje;
    private CardSolicitudCambiNota cardSolicitudCambiNota;
    private List<Solicitudes> solicitudesList = new ArrayList<>();
    private Persona persona = null;
    private RecyclerView rvSolicitud;

    private void Webservicies_SolicitudesDocente(int idUsuario) {
        o requestQueue = n.a(getActivity(), new j());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_solicitud));
        progressDialog.show();
        JSONObject parametros = new JSONObject();
        try {
            parametros.put(getString(R.string.parametro_webservices_idusuario), idUsuario);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        c.a.a.n<JSONObject> request = new k(1, webServices.Url(27),
                parametros,
                new p.b_2<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("Data");
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                solicitudesList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Solicitudes industria = new Solicitudes(
                                            jsonObject.getString("alumno"),
                                            jsonObject.getString("gradosec"),
                                            jsonObject.getString("descripcion"),
                                            jsonObject.getString("cambio"),
                                            jsonObject.getString("motivo"),
                                            jsonObject.getString("estadosolicitud"),
                                            jsonObject.getInt("idestadosolicitud"),
                                            jsonObject.getString("fechasolicitud"),
                                            jsonObject.getInt("bimestre"),
                                            jsonObject.getString("fecharespuesta"),
                                            jsonObject.getString("asignatura"));
                                    solicitudesList.add(industria);
                                }
                            }
                        } catch (JSONException e) {
                            solicitudesList.clear();
                            e.printStackTrace();
                        }
                    }
                },
                new p.a() {
                    @Override
                    public void onErrorResponse(u error) {error.printStackTrace();}
                });
        request.a(webServices.Parametros());
        request.a(false);
        requestQueue.a(request);
        requestQueue.a(new o.a<String>() {
            @Override
            public void onRequestFinished(c.a.a.n<String> request) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (constantes.VerificarLista(solicitudesList)) {
                        rvSolicitud.setAdapter(new CardSolicitudCambiNota(solicitudesList, getActivity()));
                        tvMensaje.setVisibility(View.GONE);
                    } else {
                        rvSolicitud.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        persona = conexionBd.UltimoIngreso();
        if(persona!=null) {
            Webservicies_SolicitudesDocente(persona.getIdusuario());
        } else {
            tvMensaje.setVisibility(View.VISIBLE);
            rvSolicitud.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webServices = new WebServices(getActivity());
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_solicitudes_notas, container, false);
        rvSolicitud = (RecyclerView) view.findViewById(R.id.rvSolicitud);
        tvMensaje = (TextView) view.findViewById(R.id.tvMensaje);
        rvSolicitud.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvSolicitud.setLayoutManager(layoutManager);
        return  view;
    }
}
