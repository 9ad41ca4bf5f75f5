/*
 * Handles sign-in and the chain of downloads that must finish before the main menu opens. onCreate
 * reads the last stored login: with none it shows the form, offline it enters the menu at once,
 * and online it verifies the stored login again. Each verification is one Volley request. When it
 * finishes, the stored login is read again and the attendance download starts; after a form login
 * (inicio 0) the staff download follows, then academy or school downloads picked from the stored
 * roles. Each step is an AsyncTask that enqueues one request in its own queue, stops that queue
 * when done, passes the same Persona on and ends in IngresarPrincipal.
 */
package cima.pe.com.cimapersonal.activity.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Roles;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;

import java.util.List;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int MULTIPLE_PERMISSIONS = 10;
    private TextInputEditText EditTextPaswword;
    private EditText EditTextUsuario;
    private EditText etCodigo;
    private Button buttonLogearse;
    private WebServices webServices;
    private ConexionBd conexionBd;
    private Constantes constantes;
    private int ModoInicio = 0;
    /**
     * Set by VerificarInicio to the last stored login; the network steps read their own local
     * copies instead.
     */
    Persona persona;

    /**
     * Undoes the disabling done in onClick and runs when validation fails, when the request
     * finishes and when building it throws. The null check covers the automatic login path, where
     * Iniciar never ran and the button was never looked up.
     */
    private void ActivarButton() {
        if (buttonLogearse != null) {
            buttonLogearse.setEnabled(true);
            buttonLogearse.setActivated(true);
        }
    }

    /**
     * Finishes this activity before starting MenuPrincipal, so back does not return to the login
     * screen, and passes only the Persona's id under the Enviar_Persona key. A null Persona shows
     * the login error and keeps this screen open.
     */
    private void IngresarPrincipal(Persona persona) {
        if (persona != null) {
            finish();
            Intent intent = new Intent(LoginActivity.this, MenuPrincipal.class);
            intent.putExtra(getString(R.string.Enviar_Persona), persona.getId());
            startActivity(intent);
        } else
            constantes.Mensaje(getString(R.string.Error_Login));

    }

    /**
     * Validates the fields, then sends a form login with inicio 0. The password is checked first
     * and the username second, so when both are empty the username field gets focus. The code is
     * not checked and is passed on as typed, even when empty.
     */
    private void IniciandoSesion(String usuario, String clave, String codigo) {
        EditTextUsuario.setError(null);
        EditTextPaswword.setError(null);
        View focusView = null;
        boolean cancel = false;
        if (TextUtils.isEmpty(clave)) {
            EditTextPaswword.setError(getString(R.string.error_invalid_password));
            focusView = EditTextPaswword;
            cancel = true;
        }
        if (TextUtils.isEmpty(usuario)) {
            EditTextUsuario.setError(getString(R.string.error_invalid_email));
            focusView = EditTextUsuario;
            cancel = true;
        }

        if (cancel) {
            ActivarButton();
            focusView.requestFocus();
        } else {
            if (constantes.EstadoConexionWifioDatos()) {
                // Sends the current field text, which is what every caller passes in as usuario
                // and clave.
                WebservicesLogeo(EditTextUsuario.getText().toString(), EditTextPaswword.getText().toString(), codigo, 0);
            } else {
                // The no-connection branch re-enables the button inline and then offers a retry
                // dialog.
                buttonLogearse.setEnabled(true);
                buttonLogearse.setActivated(true);

                Mensaje(getString(R.string.TextView_InternetDesabilitado));
            }
        }

    }

    /**
     * Builds the login form. It runs only when no stored login exists, so on the automatic paths
     * the view fields stay null.
     */
    private void Iniciar() {
        setContentView(R.layout.activity_login);
        buttonLogearse = findViewById(R.id.Button_Logearse);
        TextView Tv_NumeroVersionActual = findViewById(R.id.NumeroVersionApp);
        EditTextPaswword = findViewById(R.id.EditText_Paswword);
        EditTextUsuario = findViewById(R.id.EditText_Usuario);
        etCodigo = findViewById(R.id.etCodigo);
        buttonLogearse.setOnClickListener(this);
        // Requires VersionAndroid() to contain at least one '-'. The label shows the second piece,
        // so "a-b-c" shows "b"; with no '-', index 1 throws.
        String[] NumeVersion = constantes.VersionAndroid().split("-");
        Tv_NumeroVersionActual.setText(getString(R.string.TextView_VersionAndroid, NumeVersion[1]));
        ValidarInicioSession();
        // When the starting intent carries the extras "user" and "clave", they prefill the form,
        // and the user still has to press the button.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            EditTextPaswword.setText(bundle.getString("clave"));
            EditTextUsuario.setText(bundle.getString("user"));

        }
    }

    /**
     * Wires the keyboard actions. Only Send on the password field submits; the username and code
     * listeners only flag an empty field.
     */
    private void ValidarInicioSession() {
        EditTextUsuario.requestFocus();
        EditTextUsuario.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent e) {
                // An empty username shows the error and returns false, which leaves the action to
                // the default handling.
                if (TextUtils.isEmpty(EditTextUsuario.getText().toString())) {
                    EditTextUsuario.setError(getString(R.string.error_invalid_email));
                    EditTextUsuario.requestFocus();
                } else if (id == R.id.EditText_Paswword) {
                    EditTextPaswword.requestFocus();
                    return true;
                }
                return false;
            }
        });
        EditTextPaswword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                boolean handled = false;
                // Any action other than Send returns false and is left to the default handling.
                if (id == EditorInfo.IME_ACTION_SEND) {
                    IniciandoSesion(EditTextUsuario.getText().toString(), EditTextPaswword.getText().toString(), etCodigo.getText().toString());
                    handled = true;
                }
                return handled;
            }
        });

        etCodigo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // A non-empty code consumes the action without submitting; an empty one gets the
                // error and the action is not consumed.
                if (TextUtils.isEmpty(etCodigo.getText().toString())) {
                    etCodigo.setError(getString(R.string.error_invalid_codigo));
                    etCodigo.requestFocus();
                    return false;
                } else {
                    return true;
                }
            }
        });
    }

    /**
     * Chooses the start path from the last stored login. With no login it builds the form. With a
     * login and a connection it logs in again silently, using inicio 1 and an empty code. With a
     * login and no connection it goes straight into the menu using the stored data.
     */
    private void VerificarInicio() {
        persona = conexionBd.UltimoIngreso();
        if (persona != null) {
            if (constantes.EstadoConexionWifioDatos()) {
                WebservicesLogeo(persona.getLogin(), persona.getPass(), "", 1);

            } else {
                IngresarPrincipal(persona);
            }
        } else {
            Iniciar();

        }
    }

    /**
     * Sends one login request on a new queue while a progress dialog is shown. The response is not
     * read here: when the request finishes, success is judged by whether a stored login now
     * exists, and inicio is passed to the attendance step to decide whether the staff and role
     * downloads follow.
     */
    private synchronized void WebservicesLogeo(final String usuario, final String clave, String codigo, final int inicio) {
        try {

            RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
            // The dialog is dismissed in the finish listener if it is still showing.
            final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_logeo));
            progressDialog.show();
            Request jsonObjectRequest = webServices.LogearVerificar(usuario, clave, codigo, "1");
            jsonObjectRequest.setRetryPolicy(webServices.Parametros());
            // Caching is off, so each attempt reaches the server instead of reusing an earlier
            // response.
            jsonObjectRequest.setShouldCache(false);
            requestQueue.add(jsonObjectRequest);
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener() {
                @Override
                public void onRequestFinished(Request request) {
                    // Each queue serves exactly one request, so it is stopped here to end its
                    // dispatcher threads.
                    requestQueue.stop();
                    // This local hides the field and is read after the request, so the rest of the
                    // chain uses what is stored now, not what was read at startup.
                    Persona persona = conexionBd.UltimoIngreso();
                    ActivarButton();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A null record means no login is stored, so the login error is shown and the
                    // chain stops here.
                    if (persona != null) {
                        new DescargarDatos_Asistencia(LoginActivity.this, persona, inicio).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        constantes.Mensaje(getString(R.string.Error_Login));
                    }

                }
            });

        } catch (Exception e) {
            // If building or enqueuing the request throws, the button is re-enabled so the user
            // can try again.
            ActivarButton();
            e.printStackTrace();
        }
    }

    /**
     * Shows a notice with a single retry button that runs IniciandoSesion again with the fields'
     * current text. That call checks the connection again, so while the device stays offline the
     * same dialog comes back.
     */
    public void Mensaje(String Mensaje) {
        LayoutInflater mInflater = getLayoutInflater();
        View v = mInflater.inflate(R.layout.dialog_avisos, null);
        TextView TextView_Mensaje = v.findViewById(R.id.TextView_Mensaje);
        TextView TextView_Titulo = v.findViewById(R.id.TextView_Titulo);
        TextView_Titulo.setText(getString(R.string.app_name));
        TextView_Mensaje.setText(Mensaje);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setView(v);
        mBuilder.setPositiveButton("Volver a intentar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                IniciandoSesion(EditTextUsuario.getText().toString(), EditTextPaswword.getText().toString(), etCodigo.getText().toString());
            }
        });
        mBuilder.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Button_Logearse:
                // Disabled before validating, so repeated taps cannot start a second request;
                // ActivarButton or the no-connection branch turns it back on.
                buttonLogearse.setEnabled(false);
                buttonLogearse.setActivated(false);
                IniciandoSesion(EditTextUsuario.getText().toString(), EditTextPaswword.getText().toString(), etCodigo.getText().toString());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        com.google.firebase.messaging.a.a().a(getString(R.string.app));
        super.onCreate(savedInstanceState);
        // webServices, conexionBd and constantes must all be set before VerificarInicio, which
        // uses them.
        webServices = new WebServices(this);
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();
        ModoInicio = 0;
        // Must come before setContentView, which Iniciar calls by way of VerificarInicio;
        // requesting a window feature after the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        VerificarInicio();
    }


    /**
     * One step of the chain: downloads academy students for the Persona, then continues according
     * to valor, which Permisoss supplies as 0 or 2.
     */
    private class DescargarDatos_Academia extends AsyncTask<Void, Void, RequestQueue> {
        private Persona persona;
        private ProgressDialog progressDialog;
        private int valor;

        DescargarDatos_Academia(Activity activity, Persona persona, int valor) {
            // The dialog is built in the constructor with the activity wrapped in a Holo light
            // dialog theme, so onPreExecute can show it on the main thread before doInBackground
            // starts.
            this.progressDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog));
            this.persona = persona;
            this.valor = valor;
        }
        /*valor 0: ingresar directamente; otro valor: bajar también los datos del colegio*/

        @Override
        protected RequestQueue doInBackground(Void... voids) {
            // Only builds and enqueues the request off the main thread; the download itself runs
            // on the queue's threads. The queue is returned so onPostExecute can attach the finish
            // listener on the main thread.
            RequestQueue requestQueue = Volley.newRequestQueue(LoginActivity.this, new HurlStack());
            Request jsonObjectRequest = webServices.BajarAlumnosAcademia(persona);
            jsonObjectRequest.setRetryPolicy(webServices.Parametros());
            jsonObjectRequest.setShouldCache(false);
            requestQueue.add(jsonObjectRequest);
            return requestQueue;
        }

        @Override
        protected void onPostExecute(RequestQueue requestQueue) {
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener() {
                @Override
                public void onRequestFinished(Request request) {
                    requestQueue.stop();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Example: a user whose only role is ACADEMIA arrives with valor 0 and enters
                    // the menu here; with valor 2 the school download runs next.
                    if (valor == 0) {
                        DescargarDatos_Academia.this.getLoginActivity().IngresarPrincipal(persona);
                    } else {
                        new DescargarDatos_Colegio(DescargarDatos_Academia.this.getLoginActivity(), persona).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }


                }
            });
        }

        @Override
        protected void onPreExecute() {
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setMessage("Descargando alumnos de academia");
            this.progressDialog.setProgress(0);
            this.progressDialog.setTitle(LoginActivity.this.getString(R.string.app_name));
            // A touch outside the dialog does not close it while the download runs.
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
            super.onPreExecute();
        }

        /**
         * Returns the enclosing activity, because inside the anonymous listener "this" refers to
         * the listener.
         */
        private LoginActivity getLoginActivity() {
            return LoginActivity.this;
        }
    }

    /**
     * Last step for school data. It ends in IngresarPrincipal whatever the outcome of the request.
     */
    private class DescargarDatos_Colegio extends AsyncTask<Void, Void, RequestQueue> {
        private Persona persona;
        private ProgressDialog progressDialog;

        DescargarDatos_Colegio(Activity activity, Persona persona) {
            this.progressDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog));
            this.persona = persona;
        }


        @Override
        protected RequestQueue doInBackground(Void... voids) {
            RequestQueue requestQueue = Volley.newRequestQueue(LoginActivity.this, new HurlStack());
            Request jsonObjectRequest = webServices.BajarAlumnosColegio(persona);
            jsonObjectRequest.setRetryPolicy(webServices.Parametros());
            jsonObjectRequest.setShouldCache(false);
            requestQueue.add(jsonObjectRequest);
            return requestQueue;
        }

        @Override
        protected void onPostExecute(RequestQueue requestQueue) {
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener() {
                @Override
                public void onRequestFinished(Request request) {
                    requestQueue.stop();
                    if (progressDialog.isShowing()) {
                        // Especialidad runs only while the dialog is still showing; if the dialog
                        // was already closed, this step is skipped and the menu still opens.
                        conexionBd.Especialidad(getApplicationContext());
                        progressDialog.dismiss();
                    }
                    DescargarDatos_Colegio.this.getLoginActivity().IngresarPrincipal(persona);
                }
            });
        }

        @Override
        protected void onPreExecute() {
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setMessage("Descargando los datos del colegio");
            this.progressDialog.setProgress(0);
            this.progressDialog.setTitle(LoginActivity.this.getString(R.string.app_name));
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
            super.onPreExecute();
        }

        private LoginActivity getLoginActivity() {
            return LoginActivity.this;
        }
    }

    /**
     * Attendance step, the first one after any successful login, whether from the form or
     * automatic. The annotation silences the lint warning about an inner AsyncTask holding a
     * reference to the activity.
     */
    @SuppressLint("StaticFieldLeak")
    private class DescargarDatos_Asistencia extends AsyncTask<Void, Void, RequestQueue> {
        private int inicio;
        private Persona persona;
        private ProgressDialog progressDialog;

        DescargarDatos_Asistencia(Activity activity, Persona persona, int inicio) {
            this.progressDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog));
            this.persona = persona;
            this.inicio = inicio;
        }

        /*inicio 0: bajar datos del personal de acuerdo al permiso; otro valor: ingresar directamente*/
        @Override
        protected RequestQueue doInBackground(Void... voids) {
            RequestQueue requestQueue = Volley.newRequestQueue(LoginActivity.this, new HurlStack());
            // The user id is turned into text by concatenating it with an empty string.
            Request jsonObjectRequest = webServices.BajarAsistencia(persona.getIdusuario() + "");
            jsonObjectRequest.setRetryPolicy(webServices.Parametros());
            jsonObjectRequest.setShouldCache(false);
            requestQueue.add(jsonObjectRequest);
            return requestQueue;
        }

        @Override
        protected void onPostExecute(RequestQueue requestQueue) {
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener() {
                @Override
                public void onRequestFinished(Request request) {
                    requestQueue.stop();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (inicio == 0) {
                        // The staff task is created through the activity because it is an inner
                        // class of LoginActivity, not of this task.
                        DescargarDatos_Asistencia.this.getLoginActivity().new DescargarDatos_Personal(DescargarDatos_Asistencia.this.getLoginActivity(), persona).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        DescargarDatos_Asistencia.this.getLoginActivity().IngresarPrincipal(persona);
                    }

                }
            });
        }

        @Override
        protected void onPreExecute() {
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setMessage("Descargando la asistencia del usuario");
            this.progressDialog.setProgress(0);
            this.progressDialog.setTitle(LoginActivity.this.getString(R.string.app_name));
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
            super.onPreExecute();
        }


        private LoginActivity getLoginActivity() {
            return LoginActivity.this;
        }
    }

    /**
     * Downloads staff data, then reads the stored roles to pick the next download. It opens the
     * menu directly only when no role leads to a further download.
     */
    private class DescargarDatos_Personal extends AsyncTask<Void, Void, RequestQueue> {
        private Persona persona;
        private ProgressDialog progressDialog;


        DescargarDatos_Personal(Activity activity, Persona persona) {
            this.progressDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog));
            this.persona = persona;
        }

        /**
         * Maps a role to the next task. ADMINISTRATIVO and ACADEMIA both start the academy task
         * with inicio as its valor, COLEGIO starts the school task, and any other string starts
         * nothing.
         */
        private void Permisoss(String rol, int inicio) {
            switch (rol) {
                case "ADMINISTRATIVO":
                    DescargarDatos_Academia academia = new DescargarDatos_Academia(LoginActivity.this, persona, inicio);
                    academia.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
                case "COLEGIO":
                    DescargarDatos_Colegio colegio = new DescargarDatos_Colegio(LoginActivity.this, persona);
                    colegio.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
                case "ACADEMIA":
                    DescargarDatos_Academia personal = new DescargarDatos_Academia(LoginActivity.this, persona, inicio);
                    personal.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
            }
        }

        @Override
        protected RequestQueue doInBackground(Void... voids) {
            RequestQueue requestQueue = Volley.newRequestQueue(LoginActivity.this, new HurlStack());
            Request jsonObjectRequest = webServices.BajarPersonal(persona);
            jsonObjectRequest.setRetryPolicy(webServices.Parametros());
            jsonObjectRequest.setShouldCache(false);
            requestQueue.add(jsonObjectRequest);
            return requestQueue;
        }

        @Override
        protected void onPostExecute(RequestQueue requestQueue) {
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener() {
                @Override
                public void onRequestFinished(Request request) {
                    requestQueue.stop();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Se elige qué datos bajar según los roles del usuario: ADMINISTRATIVO, luego ACADEMIA y COLEGIO
                    String rol = "ADMINISTRATIVO";
                    // Roles are read from local storage after the staff request finishes, and a
                    // null list is treated like an empty one at every check. With ADMINISTRATIVO
                    // the academy download runs and then the school one. ACADEMIA with COLEGIO
                    // runs academy with 2, so school follows. ACADEMIA alone runs academy with 0
                    // and then opens the menu. COLEGIO alone runs only the school download. No
                    // role opens the menu.
                    List<Roles> roles = conexionBd.ListarRoles(persona.getIdusuario(), 0, rol);
                    if (roles != null) {
                        if (roles.size() > 0) {
                            Permisoss(rol, 2);
                        } else {
                            rol = "ACADEMIA";
                            roles = conexionBd.ListarRoles(persona.getIdusuario(), 0, rol);
                            if (roles != null) {
                                if (roles.size() > 0) {
                                    // rol holds COLEGIO only for this lookup; the calls below
                                    // still pass the literal ACADEMIA, and with 2 the school task
                                    // follows the academy one.
                                    rol = "COLEGIO";
                                    roles = conexionBd.ListarRoles(persona.getIdusuario(), 0, rol);
                                    if (roles != null) {
                                        if (roles.size() > 0) {
                                            Permisoss("ACADEMIA", 2);
                                        } else {
                                            Permisoss("ACADEMIA", 0);
                                        }
                                    } else {
                                        Permisoss("ACADEMIA", 0);
                                    }
                                } else {
                                    // Reached when the ACADEMIA list is empty; only a COLEGIO role
                                    // can still lead to a download.
                                    rol = "COLEGIO";
                                    roles = conexionBd.ListarRoles(persona.getIdusuario(), 0, rol);
                                    if (roles != null) {
                                        if (roles.size() > 0) {
                                            Permisoss(rol, 2);
                                        } else {
                                            DescargarDatos_Personal.this.getLoginActivity().IngresarPrincipal(persona);
                                        }
                                    } else {
                                        DescargarDatos_Personal.this.getLoginActivity().IngresarPrincipal(persona);
                                    }
                                }
                            } else {
                                rol = "COLEGIO";
                                roles = conexionBd.ListarRoles(persona.getIdusuario(), 0, rol);
                                if (roles != null) {
                                    if (roles.size() > 0) {
                                        Permisoss(rol, 2);
                                    } else {
                                        DescargarDatos_Personal.this.getLoginActivity().IngresarPrincipal(persona);
                                    }
                                } else {
                                    DescargarDatos_Personal.this.getLoginActivity().IngresarPrincipal(persona);
                                }
                            }
                        }
                    } else {
                        DescargarDatos_Personal.this.getLoginActivity().IngresarPrincipal(persona);
                    }
                }
            });
        }

        /**
         * Runs on the main thread before doInBackground, so the dialog is showing before the
         * request is enqueued.
         */
        @Override
        protected void onPreExecute() {
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.setMessage("Descargando los datos del personal");
            this.progressDialog.setProgress(0);
            this.progressDialog.setTitle(LoginActivity.this.getString(R.string.app_name));
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.show();
            super.onPreExecute();
        }

        /**
         * Gives the anonymous finish listener access to the activity so it can call
         * IngresarPrincipal.
         */
        private LoginActivity getLoginActivity() {
            return LoginActivity.this;
        }
    }
}
