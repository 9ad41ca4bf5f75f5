/*
 * Shows one request's date, teacher alias, student and reason, and displays a short-lived token
 * fetched from the server for that request and the last-logged-in person. wsSolicitarToken posts
 * both ids, and its response listener stores the token and the "data" flag. A finished-listener,
 * added once with the queue, reads those values on the main thread and either starts the countdown
 * or, when "data" is false, leaves for MenuPrincipal. obtenerToken runs a background thread that
 * posts a one-second tick to the main handler; each tick advances pStatus and asks for a fresh
 * token when the count reaches zero. terminar stops the ticks and closes the screen.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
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
import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Solicitudes;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Fecha;

import org.json.JSONException;
import org.json.JSONObject;

public class ValidarToken extends AppCompatActivity {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvToken)
    TextView tvToken;
    @BindView(R.id.txtProgress)
    TextView txtProgress;
    @BindView(R.id.tvFecha)
    TextView tvFecha;
    @BindView(R.id.etDocente)
    TextView etDocente;
    @BindView(R.id.etAlumno)
    TextView etAlumno;
    @BindView(R.id.etMotivo)
    TextView etMotivo;
    /**
     * Seconds elapsed in the current token window. Each tick shows segundos minus this value and
     * then increments it, and ticks stop updating once it passes 59.
     */
    private int pStatus = 0;
    private Handler handler = new Handler();
    private ConexionBd conexionBd;
    private WebServices webServices;
    /**
     * Value of the server's "data" field from the last good response; false makes the screen leave
     * for the main menu.
     */
    private boolean estado = true;
    private String token = "";
    private Solicitudes solicitud;
    private Persona persona;
    /**
     * Stays 0 while no countdown runs and becomes 1 once obtenerToken has started the ticking
     * thread. This keeps a refreshed token from starting a second thread. When terminar sets it
     * back to 0, any tick already posted does nothing.
     */
    private int inicio = 0;
    Thread workerThread = null;
    private RequestQueue requestQueue;
    /**
     * Reset at the start of each request and set only after both fields parse, so the
     * finished-listener can tell a failed or malformed reply from a good one.
     */
    private boolean respuestaValida = false;

    @Override
    public void onBackPressed() {
        pStatus = 1;
        // Stops the tick thread before leaving; code 0 means no navigation to the main menu.
        terminar(0);
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        pStatus = 0;
        terminar(0);
        return super.onSupportNavigateUp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fraggmet_solicitudes_letras);
        ButterKnife.bind(this);
        webServices = new WebServices(this);
        conexionBd = new ConexionBd(this);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("TOKEN DIGITAL");
        }
        if (getIntent().getExtras() != null) {
            solicitud = (Solicitudes) getIntent().getExtras().getSerializable("solicitud");
        }
        // The request is built from this person's idusuario and the request's idsolicitud, so both
        // objects must be non-null here.
        persona = conexionBd.UltimoIngreso();
        wsSolicitarToken(solicitud, persona);
        tvFecha.setText(Fecha.formatoFechaEvento(solicitud.getFechasolicitud()));
        etDocente.setText(solicitud.getAlias());
        etAlumno.setText(solicitud.getAlumno());
        etMotivo.setText(solicitud.getMotivo());

    }

    private void obtenerToken(String valorToken, final int segundos) {
        workerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Loops until terminar interrupts the thread. An interrupt during sleep lands in
                // the catch below and returns, and one between sleeps ends this loop check.
                while (!Thread.currentThread().isInterrupted()) {
                    // View updates must run on the main thread, so each tick is posted to the
                    // handler created with the activity.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            // Example with segundos 59: pStatus 0 shows 00:59, pStatus 55 shows
                            // 00:04, and pStatus 59 shows 00:00 and requests a new token. pStatus
                            // then becomes 60, so later ticks change nothing until the
                            // finished-listener sets it back to 0.
                            if (inicio != 0 && pStatus <= 59) {
                                progressBar.setProgress(pStatus);
                                int token = (segundos - pStatus);
                                txtProgress.setText("00:" + (token < 10 ? "0" + token : token + ""));
                                if (segundos - pStatus == 0) {
                                    wsSolicitarToken(solicitud, persona);
                                }
                                pStatus++;
                            }
                        }
                    });
                    try {

                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }

                }


            }
        });
        workerThread.start();
    }

    /**
     * Code 1 also opens MenuPrincipal with the token-digital event and the person's id as extras;
     * any code finishes this activity.
     */
    private void terminar(int codigo) {
        inicio = 0;
        if (workerThread != null) {
            workerThread.interrupt();
        }
        if (codigo == 1) {
            Intent i = new Intent(this, MenuPrincipal.class);
            i.putExtra(getString(R.string.Enviar_Evento), getString(R.string.Item_TokenDigital));
            i.putExtra(getString(R.string.Enviar_Persona), persona.getId());
            startActivity(i);
        }
        finish();
    }

    //region Webservicies
    private void wsSolicitarToken(final Solicitudes solicitudes, final Persona persona) {
        respuestaValida = false;
        // The queue is made once and kept in a field, so the finished-listener below is added only
        // on the first call, yet it runs after every later refresh request on the same queue too.
        final boolean nuevaCola = requestQueue == null;
        if (nuevaCola) {
            requestQueue = Volley.newRequestQueue(this, new HurlStack());
        }

        JSONObject objectRequest = new JSONObject();
        try {
            objectRequest.put("usuario", persona.getIdusuario());
            objectRequest.put("solicitud", solicitudes.getIdsolicitud());


        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Method 1 is Volley's POST, to WebServices URL index 78. Volley calls the response
        // listener before marking the request finished, so estado and token are already set when
        // the finished-listener reads them.
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(78), objectRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    estado = response.getBoolean("data");
                    token = response.getString("token");
                    respuestaValida = true;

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

        requestQueue.add(jsonObjectRequest);
        if (nuevaCola) {
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                @Override
                public void onRequestFinished(Request<String> tRequest) {
                    // A failed or unparseable reply only shows a toast; no countdown is restarted,
                    // so after a failed refresh pStatus stays past 59.
                    if (!respuestaValida) {
                        Toast.makeText(ValidarToken.this, "No se pudo obtener el token.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (estado) {
                        tvToken.setText(token);
                        txtProgress.setText("00:59");
                        int segundos = 59;
                        progressBar.setProgress(0);
                        // Secondary progress 60 marks the full window behind the main progress,
                        // which grows from 0 by one each second.
                        progressBar.setSecondaryProgress(segundos + 1);
                        pStatus = 0;
                        // Only the first good reply starts the thread; later replies just reset
                        // pStatus, so the running thread counts down again from 59.
                        if (inicio == 0) {
                            obtenerToken(token, segundos);
                            inicio = 1;
                        }
                    } else {
                        Toast.makeText(ValidarToken.this, "La solicitud ya ha sido respondida.", Toast.LENGTH_SHORT).show();
                        terminar(1);
                    }

                }
            });
        }


    }

    //endregion

}
