/*
 * Decides at startup whether to open the main menu or the login screen. onCreate sets up the views
 * and gets WebServices, then the ConexionBd and Constantes held behind it, and then calls Iniciar,
 * which reads the last stored login from the local database. With no stored login it goes straight
 * to LoginActivity. Offline with a stored login, it opens MenuPrincipal after a delay. Online, it
 * first sends the stored credentials in a Volley request, and when that request finishes it reads
 * the stored login again and either opens MenuPrincipal or shows an error message.
 */
package cima.pe.com.cimapersonal.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.ExpressAplication;
import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;

import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SplashActivity extends AppCompatActivity {

    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * Delay in milliseconds before IngresarPrincipal opens the menu; 3000 keeps the splash visible
     * for three seconds.
     */
    private static final long SPLASH_SCREEN_DELAY = 3000;
    private WebServices webServices;
    private ConexionBd conexionBd;
    /**
     * Taken from conexionBd in onCreate; Iniciar uses it for the connectivity check, and the login
     * listener uses it for the error message.
     */
    Constantes constantes;

    private TextView TextViewDatos;
    private MaterialProgressBar ProgressBaringreso;

    /**
     * Package-private so SplashActivity_MembersInjector can write it during the inject call in
     * onCreate; it is read inside the login request listener, which runs after injection.
     */
    Context context;

    // Ingreso a la activity principal
    private void IngresarPrincipal(final Persona persona) {
        // A null persona schedules nothing, so the activity simply stays on the splash screen.
        if (persona != null) {
            // The Timer runs the task once, on its own background thread, after
            // SPLASH_SCREEN_DELAY.
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Intent mainIntent = new Intent().setClass(
                            SplashActivity.this, MenuPrincipal.class);
                    // Only the person's id is passed, under the key held in the Enviar_Persona
                    // string resource, so the receiving screen must read it with the same key.
                    mainIntent.putExtra(getString(R.string.Enviar_Persona), persona.getId());
                    startActivity(mainIntent);
                    // Finishing removes the splash from the back stack, so Back in the menu does
                    // not return here.
                    finish();
                    // The one-shot task cancels its own Timer so the timer thread can end.
                    timer.cancel();
                }
            };
            // Keep the splash screen visible for a moment before moving on.
            timer.schedule(task, SPLASH_SCREEN_DELAY);
        }

    }

    // Ingresar al login
    private void IngresoLogin() {
        Intent mainIntent = new Intent().setClass(this,
                LoginActivity.class);
        startActivity(mainIntent);
        // Same as the menu path: the splash is finished so Back does not return to it.
        finish();

    }


    private void Iniciar() {
        ProgressBaringreso.setShowProgressBackground(true);
        ProgressBaringreso.setUseIntrinsicPadding(true);
        TextViewDatos.setText(getString(R.string.TextView_Validando));
        // Returns the last stored Persona, or null when no one is stored, which sends the user to
        // login below.
        Persona persona = conexionBd.UltimoIngreso();
        if (persona != null) {
            // When a connection is available, the stored credentials are checked against the
            // server before entering; offline, the stored login is trusted as is.
            if (constantes.EstadoConexionWifioDatos()) {
                WebservicesLogeo(persona.getLogin(), persona.getPass());
            } else {
                IngresarPrincipal(persona);
            }
        } else {
            IngresoLogin();
        }
    }


    // Busco el Usuario si se conecta
    private synchronized void WebservicesLogeo(final String Usuario, final String Password) {
        try {
            TextViewDatos.setText(getString(R.string.TextView_Validando));
            // A new queue is created for this single request and stopped in the finished listener.
            RequestQueue queue = Volley.newRequestQueue(this, new HurlStack());
            Request jsonObjectRequest = webServices.Logearse(Usuario, Password, "1");
            jsonObjectRequest.setRetryPolicy(webServices.Parametros());
            // Caching is turned off so each launch reaches the server instead of reusing an
            // earlier login response.
            jsonObjectRequest.setShouldCache(false);
            queue.add(jsonObjectRequest);
            // Volley calls this once the request ends, whether it succeeded or failed. The
            // listener does not read the response; it reads the stored login again, so the outcome
            // depends on what the request's own handling left in the local database.
            queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    // Stopping the queue ends its dispatcher threads, since it exists only for
                    // this one request.
                    queue.stop();
                    Persona persona = conexionBd.UltimoIngreso();
                    if (persona != null) {
                        ConnectivityManager connManager = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        IngresarPrincipal(persona);
                    } else {
                        // A missing stored login after the request counts as a failed login; the
                        // user stays on the splash with the error message.
                        constantes.Mensaje(getString(R.string.Error_Login));
                    }
                }
            });

        } catch (Exception e) {
            // Failures are only printed, which leaves the splash screen showing the validating
            // text.
            e.printStackTrace();
        }

    }


    // Bajo si es que hubo asistencia
    private synchronized void WebServicesAsistencia(final Persona persona) {
        try {
            TextViewDatos.setText(getString(R.string.TextView_Validando));
            RequestQueue queue = Volley.newRequestQueue(this, new HurlStack());
            Request jsonObjectRequest = webServices.BajarAsistencia(
                    "" + persona.getIdusuario());
            jsonObjectRequest.setRetryPolicy(webServices.Parametros());
            jsonObjectRequest.setShouldCache(false);
            queue.add(jsonObjectRequest);
            queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    queue.stop();
                    Persona persona = conexionBd.UltimoIngreso();
                    if (persona != null) {
                        IngresarPrincipal(persona);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before the layout is inflated, so the splash draws without
        // the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ((ExpressAplication) getApplication()).getAppComponent().inject(this);
        TextViewDatos = (TextView) findViewById(R.id.TextView_Datos);
        ProgressBaringreso = (MaterialProgressBar)
                findViewById(R.id.ProgressBar_ingreso);
        // Order matters: conexionBd comes from webServices and constantes from conexionBd, and all
        // three must exist before Iniciar runs.
        webServices = new WebServices(this);
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();

        Iniciar();

    }

}
