/*
 * Builds Volley JsonObjectRequest objects for the app's web endpoints, and in their response
 * listeners turns the JSON replies into bean objects stored with save(). Most downloads follow one
 * path. A body comes from a JsonObject helper or OtrosEnvios, and the endpoint from Url or wsUrl,
 * which start from two different base strings. The listener first calls conexionBd.EleminarDatos
 * with a numeric code, then compares the data entry with the text "null" and walks its array. The
 * methods only construct requests; queueing them and attaching Parametros is left to the caller.
 * All keys and URLs come from the held Activity's resources.
 */
package cima.pe.com.cimapersonal.services.services_interno;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.AlumnoPregunta;
import cima.pe.com.cimapersonal.beans.AlumnoRespuesta;
import cima.pe.com.cimapersonal.beans.Alumnosinasistencia;
import cima.pe.com.cimapersonal.beans.Anecdotario;
import cima.pe.com.cimapersonal.beans.AreaSeccion;
import cima.pe.com.cimapersonal.beans.Asignatura;
import cima.pe.com.cimapersonal.beans.Asistencia;
import cima.pe.com.cimapersonal.beans.Asistenciasql;
import cima.pe.com.cimapersonal.beans.CicloAcademico;
import cima.pe.com.cimapersonal.beans.Especilidad;
import cima.pe.com.cimapersonal.beans.Familia;
import cima.pe.com.cimapersonal.beans.Permiso;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Personal;
import cima.pe.com.cimapersonal.beans.Primerospuestos;
import cima.pe.com.cimapersonal.beans.Puntaje;
import cima.pe.com.cimapersonal.beans.Puntajeporarea;
import cima.pe.com.cimapersonal.beans.Puntajespecialidad;
import cima.pe.com.cimapersonal.beans.Roles;
import cima.pe.com.cimapersonal.beans.Simulacro;
import cima.pe.com.cimapersonal.beans.SimulacroEfectividad;
import cima.pe.com.cimapersonal.beans.Simulacroalumno;
import cima.pe.com.cimapersonal.beans.Tema;
import cima.pe.com.cimapersonal.beans.Tipoalumno;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebServices {
    /**
     * Database helper built in the constructor. Every response listener reads this field when its
     * response arrives, not when the request is built, so replacing it through setConexionBd also
     * changes which instance the listeners of pending requests call.
     */
    private ConexionBd conexionBd;
    /**
     * Source of every string resource used here: parameter keys, URL parts, the system id and
     * response keys. It is also the context for toasts, the progress dialog, shared preferences
     * and the input method manager. The instance keeps this reference for its whole life.
     */
    private Activity activity;
    /**
     * Helper taken from conexionBd at construction. It supplies the token and version values put
     * into login bodies, MD5 hashing of passwords, the JSON checks used by the listeners and the
     * row colours in BajarPuntaje. setConexionBd does not refresh it.
     */
    private Constantes constantes;

    /**
     * The database helper is created first because constantes is read from it; reversing the two
     * steps would read from a null field.
     */
    public WebServices(Activity activity) {
        conexionBd = new ConexionBd(activity);
        this.activity = activity;
        constantes = conexionBd.getConstantes();

    }

    /**
     * Saves a Tipoalumno for a ciclo/especialidad pair only when conexionBd.BuscarTipoAlumno
     * returns null for that especialidad and periodo. The student downloads call it once per row,
     * so a pair the lookup already returns is not saved again. Example: two academy rows with
     * especialidad "X" and periodo "P1" save one record, provided the lookup sees the first save.
     */
    private void Insert_Tipoalumno(int idcicloacademico, String especialidad, String periodo, int tipoalum, int tipoespecialidad) {
        Tipoalumno tipoalumno = conexionBd.BuscarTipoAlumno(especialidad, periodo, 2);
        if (tipoalumno == null) {
            new Tipoalumno(idcicloacademico, periodo, especialidad, tipoalum, tipoespecialidad).save();
        }
    }


    /**
     * Builds the POST body for the three Alumno-based downloads, chosen by id. Id 1 (BajarPuntaje)
     * sends the student id plus idsimulacro 0, id 2 (BajarPadresFamilia) sends only the student
     * id, and id 7 (BajarAnecdotario) sends the student id plus anecdotario 0. Any other id
     * returns an empty object. Key names come from string resources, so renaming a resource
     * changes what the server receives.
     */
    private JSONObject JsonObject(Alumno alumno, int id) {
        JSONObject postData = new JSONObject();
        try {
            switch (id) {
                case 1: {
                    postData.put(activity.getString(R.string.parametro_webservices_idalum), alumno.getIdalum());
                    postData.put(activity.getString(R.string.parametro_webservices_idsimulacro), 0);
                    break;
                }
                case 2: {
                    postData.put(activity.getString(R.string.parametro_webservices_idalum), alumno.getIdalum());
                    break;
                }
                case 7: {
                    postData.put(activity.getString(R.string.parametro_webservices_idalum), alumno.getIdalum());
                    postData.put(activity.getString(R.string.parametro_webservices_anecdotario), 0);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postData;
    }

    /**
     * Builds the Persona-based bodies. Id 3 sends the user id under the student-id key, ciclo and
     * asistencia as 0, and the system id. Id 4, used by the student lists, sends the system id,
     * the tipoalum text and student id 0. Id 5, used by BajarPersonalOriginal, sends only the
     * system id. tipoalum is read only in case 4, and unknown ids give an empty object.
     */
    private JSONObject JsonObject(Persona persona, int id, String tipoalum) {
        JSONObject postData = new JSONObject();
        try {
            switch (id) {
                case 3: {
                    // persona.getIdusuario() goes under the idalum key, so the user id travels in
                    // the student-id field for this case.
                    postData.put(activity.getString(R.string.parametro_webservices_idalum), persona.getIdusuario());
                    postData.put(activity.getString(R.string.parametro_webservices_idcicloaca), 0);
                    postData.put(activity.getString(R.string.parametro_webservices_idasistencia), 0);
                    postData.put(activity.getString(R.string.parametro_webservices_sistema), activity.getString(R.string.idsistema));
                    break;
                }
                case 4: {
                    postData.put(activity.getString(R.string.parametro_webservices_sistema), activity.getString(R.string.idsistema));
                    // Callers in this class pass "1" for academy students and "2" for school
                    // students. The value goes out as text, not as a number.
                    postData.put(activity.getString(R.string.parametro_webservices_tipoalumno), tipoalum);
                    postData.put(activity.getString(R.string.parametro_webservices_idalum), 0);
                    break;
                }

                case 5: {
                    postData.put(activity.getString(R.string.parametro_webservices_sistema), activity.getString(R.string.idsistema));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postData;
    }

    /**
     * Serialises one locally stored attendance record for SubirAsistencia, copying each getter
     * into its own resource-named key. estadocarnet goes out as a JSON boolean under the concarnet
     * key, and the user's name goes under the nombregistro key.
     */
    private JSONObject JsonObjectAsistencia(Asistenciasql alumnoasistencia) {
        JSONObject postData = new JSONObject();
        try {
            postData.put(activity.getString(R.string.parametro_webservices_idalum), alumnoasistencia.getIdalumno());
            postData.put(activity.getString(R.string.parametro_webservices_fecharegistro), alumnoasistencia.getFecharegistro());
            postData.put(activity.getString(R.string.parametro_webservices_concarnet), alumnoasistencia.isEstadocarnet());
            postData.put(activity.getString(R.string.parametro_webservices_tipoalumno), alumnoasistencia.getTipoalumno());
            postData.put(activity.getString(R.string.parametro_webservices_idcicloaca), alumnoasistencia.getIdcicloacademico());
            postData.put(activity.getString(R.string.parametro_webservices_idusuario), alumnoasistencia.getIdusuario());
            postData.put(activity.getString(R.string.parametro_webservices_nombregistro), alumnoasistencia.getNombusuario());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return postData;
    }

    /**
     * Builds the body for Logearse. User and password go under the literal keys "login" and
     * "pass", and the version goes under the literal key "version". The other login bodies take
     * these key names from resources. Only the token key comes from a resource here.
     */
    private JSONObject JsonObject_Logeows(String usu, String pas, String tipo) {
        JSONObject postData = new JSONObject();
        try {
            postData.put("login", usu);
            postData.put("pass", pas);
            postData.put(activity.getString(R.string.parametro_webservices_token), constantes.TokenFirebase());
            postData.put("version", constantes.VersionAndroid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postData;
    }

    /**
     * Builds a login body with the user, the password passed through constantes.MD5, tipoalum, the
     * system id, the token and the version id, all under resource keys.
     */
    private JSONObject JsonObject_Logeo(String usuario, String password, String tipoalum) {
        JSONObject postData = new JSONObject();
        try {
            postData.put(activity.getString(R.string.parametro_webservices_usuario), usuario);
            postData.put(activity.getString(R.string.parametro_webservices_password), constantes.MD5(password));
            postData.put(activity.getString(R.string.parametro_webservices_tipoalumno), tipoalum);
            postData.put(activity.getString(R.string.parametro_webservices_sistema), activity.getString(R.string.idsistema));
            postData.put(activity.getString(R.string.parametro_webservices_token), constantes.TokenFirebase());
            postData.put(activity.getString(R.string.parametro_webservices_versionid), constantes.VersionAndroid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postData;
    }

    /**
     * Uses the same fields as JsonObject_Logeo plus the verification codigo, and is used by
     * LogearVerificar against Url(50). The password is hashed through constantes.MD5 before it is
     * put.
     */
    private JSONObject JsonObject_LogeoVerificar(String usuario, String password, String codigo, String tipoalum) {
        JSONObject postData = new JSONObject();
        try {
            postData.put(activity.getString(R.string.parametro_webservices_usuario), usuario);
            postData.put(activity.getString(R.string.parametro_webservices_password), constantes.MD5(password));
            postData.put(activity.getString(R.string.parametro_webservices_codigo), codigo);
            postData.put(activity.getString(R.string.parametro_webservices_tipoalumno), tipoalum);
            postData.put(activity.getString(R.string.parametro_webservices_sistema), activity.getString(R.string.idsistema));
            postData.put(activity.getString(R.string.parametro_webservices_token), constantes.TokenFirebase());
            postData.put(activity.getString(R.string.parametro_webservices_versionid), constantes.VersionAndroid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postData;
    }

    /**
     * Builds small bodies from one string value, chosen by id. Id 1 puts value as the
     * grade-section id, id 2 as the ciclo id, and id 3 splits it into student and ciclo. Id 4
     * ignores value and sends only the system id. Id 5 puts value as the student id. Any other id
     * yields an empty object. Each body that is built without error is logged at error level under
     * the tag "json".
     */
    public JSONObject OtrosEnvios(String value, int id) {
        JSONObject postData = new JSONObject();
        try {
            switch (id) {
                case 1: {
                    postData.put(activity.getString(R.string.parametro_webservices_idgradosec), value);
                    break;
                }
                case 2: {
                    postData.put(activity.getString(R.string.parametro_webservices_idcicloaca), value);
                    break;
                }
                case 3: {
                    // value: "idalumno,idciclo"
                    String[] idalumno = value.split(",");
                    // The ciclo defaults to "0" when no part follows a comma. Example: "15,3"
                    // sends idalum "15" and idcicloaca "3", "15" sends idalum "15" and idcicloaca
                    // "0", and in "15,3,9" the "9" is ignored. A null value throws in split, is
                    // caught below, and an empty object is returned.
                    String idciclo = "0";
                    if (idalumno.length > 1) {
                        idciclo = idalumno[1];
                    }
                    // Both ids are put as strings, exactly as they appear in value, not parsed to
                    // numbers.
                    postData.put(activity.getString(R.string.parametro_webservices_idalum), idalumno[0]);
                    postData.put(activity.getString(R.string.parametro_webservices_idcicloaca), idciclo);
                    postData.put(activity.getString(R.string.parametro_webservices_idasistencia), 0);
                    postData.put(activity.getString(R.string.parametro_webservices_sistema), activity.getString(R.string.idsistema));
                    break;
                }
                case 4: {
                    postData.put(activity.getString(R.string.parametro_webservices_sistema), activity.getString(R.string.idsistema));
                    break;
                }
                case 5: {
                    postData.put(activity.getString(R.string.parametro_webservices_idalum), value);
                    break;
                }
            }
            // Runs only when every put succeeded. A failure skips the log and goes straight to the
            // catch.
            Log.e("json", postData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postData;
    }

    /**
     * Builds a POST for students without attendance in one grade-section. Url(10) receives the
     * grade-section id from OtrosEnvios case 1, and each returned element becomes a saved
     * Alumnosinasistencia.
     */
    public JsonObjectRequest DescargarAlumnos_SinPasar(final String idgradosec) {
        // Volley's method 1 is POST; the listener and error listener run when the caller's request
        // queue delivers the reply.
        return new JsonObjectRequest(1, this.Url(10), this.OtrosEnvios(idgradosec, 1), new Response.Listener<JSONObject>() {

            public void onResponse(JSONObject response) {
                try {
                    // Runs before the Data entry is inspected, with code 8 and the same idgradosec
                    // that was sent. It runs even when the server answers with no data.
                    conexionBd.EleminarDatos(8, idgradosec);
                    // getString turns a JSON null into the text "null", so this check skips both a
                    // null Data and a literal "null" string. A missing Data key throws
                    // JSONException instead, which is printed, and nothing is saved.
                    if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                        JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                        if (constantes.ValidarJsonArray(jsonArray)) {
                            // Rows are saved one at a time. A JSONException on row i leaves rows 0
                            // to i-1 saved and skips the rest.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // Every field is read with getInt or getString. A missing key, or
                                // a non-numeric value where an int is read, aborts the loop at
                                // this row.
                                new Alumnosinasistencia(object.getInt("idalum"), object.getInt("idpersona"),
                                        object.getString("nombre"), object.getString("apellido"),
                                        object.getInt("idgradoseccion"), object.getString("url_imagen"),
                                        object.getInt("idannolectivo")).save();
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
                // Network and HTTP errors are only printed, so the caller gets no signal from this
                // builder. EleminarDatos is not called on error, because that call lives in
                // onResponse.
                error.printStackTrace();

            }
        });


    }

    /**
     * Downloads staff with their roles. It sends a POST to Url(5) whose body holds only the system
     * id (JsonObject case 5), and saves Personal and Roles records from each element.
     */
    public JsonObjectRequest BajarPersonalOriginal(Persona persona) {

        return new JsonObjectRequest(1, this.Url(5), this.JsonObject(persona, 5, ""), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Code 6 with an empty argument is the same call BajarPersonal makes, and it
                    // runs before the data check.
                    conexionBd.EleminarDatos(6, "");
                    if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                        JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                        if (constantes.ValidarJsonArray(jsonArray)) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // A Personal is saved only when BuscarPeronal finds nobody with
                                // this idusuario, so a repeated id in one reply is saved once if
                                // the lookup sees the earlier save. The empty string fills the
                                // position where BajarPersonal puts the rol text.
                                if (conexionBd.BuscarPeronal(object.getInt("idusuario")) == null) {
                                    new Personal(object.getInt("idusuario"), object.getString("dni"),
                                            object.getString("nombredocente"), object.getString("fechanacimiento"),
                                            object.getString("telefonosms"), object.getString("direccion"),
                                            object.getString("correo_electronico"), object.getString("urlfoto"),
                                            "", object.getString("fechaano"), object.getString("fechames"),
                                            object.getString("fechadia")).save();
                                }

                                // The roles array is read for every element, including those whose
                                // Personal already existed. An element without a roles key throws
                                // and ends the whole loop.
                                JSONArray jsonArray1 = object.getJSONArray("roles");
                                for (int i1 = 0; i1 < jsonArray1.length(); i1++) {
                                    JSONObject object1 = jsonArray1.getJSONObject(i1);
                                    // The 1 in the seventh position differs from the login
                                    // methods, which save their Roles with 0 there, so rows from
                                    // the two paths carry different values in that field.
                                    new Roles(object1.getInt("idrol"), object1.getInt("idusuario"),
                                            object1.getString("descripcion"), object1.getString("grupo"),
                                            object1.getString("rolprincipal"), object1.getString("idrolprincipal"),
                                            1, object1.getBoolean("contrato")).save();
                                }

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
            }
        });
    }

    /**
     * Downloads staff with a GET (Volley method 0) to wsUrl(107) and no body. Its reply is read
     * under R.string.Response rather than Response_Data. Each element's id, usuario, email, foto
     * and rol fill the Personal fields.
     */
    public JsonObjectRequest BajarPersonal(Persona persona) {
        return new JsonObjectRequest(0, this.wsUrl(107), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    conexionBd.EleminarDatos(6, "");
                    if (response.getString(activity.getString(R.string.Response)).compareTo("null") != 0) {
                        JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response));
                        if (constantes.ValidarJsonArray(jsonArray)) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // Unlike BajarPersonalOriginal, no lookup precedes this save and
                                // no roles array is read.
                                new Personal(object.getInt("id"), object.getString("dni"),
                                        object.getString("usuario"), object.getString("fechanacimiento"),
                                        object.getString("telefonosms"), object.getString("direccion"),
                                        object.getString("email"), object.getString("foto"),
                                        object.getString("rol"), object.getString("fechaano"),
                                        object.getString("fechames"), object.getString("fechadia")).save();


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
            }
        });

    }

    /**
     * Downloads simulation scores for one student. It sends a POST to Url(1) with idalum and
     * idsimulacro 0, then saves a Puntaje for each exam and a Puntajeporarea for each area inside
     * it.
     */
    public JsonObjectRequest BajarPuntaje(Alumno persona) {

        return new JsonObjectRequest(1, this.Url(1), this.JsonObject(persona, 1), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Code 5 with no argument runs first. DescargarAreasAlumnoRespuestas makes the
                    // same call and saves the same Puntajeporarea class, so the two downloads
                    // share both; keep that in mind when both can be in flight.
                    conexionBd.EleminarDatos(5, "");
                    if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                        JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                        if (constantes.ValidarJsonArray(jsonArray)) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // The student id and ciclo come from the argument, not from the
                                // reply. The colour comes from constantes.SacarColorPrecadete(i),
                                // so it depends on the row's position: the first exam gets the
                                // colour for index 0, the second the colour for index 1.
                                // Reordering the server's list therefore changes the colours.
                                new Puntaje(object.getInt("idsimulacroalumno"), persona.getIdalum(),
                                        object.getInt("idsimulacro"), object.getString("descripcion"),
                                        object.getString("fecha"), object.getString("puntaje"),
                                        object.getInt("meritogeneral"), object.getInt("merito1"),
                                        object.getInt("merito2"), object.getString("respuestaalumno"),
                                        object.getString("respuestasimulacro"),
                                        persona.getIdcicloacademicoannoelectivo(),
                                        constantes.SacarColorPrecadete(i),
                                        object.getString("motivoexam")).save();

                                // Each exam carries its own puntajeporarea array, saved right
                                // after its Puntaje. A missing array throws after the Puntaje is
                                // saved, which leaves that exam without areas and the later exams
                                // unsaved.
                                JSONArray jsonArray1 = object.getJSONArray("puntajeporarea");
                                for (int i1 = 0; i1 < jsonArray1.length(); i1++) {
                                    JSONObject object1 = jsonArray1.getJSONObject(i1);
                                    new Puntajeporarea(object1.getInt("id_alumnosinhabl"),
                                            object1.getString("descripcion"), object1.getString("abreviatura"),
                                            object1.getInt("idalumnosimulacro"), object1.getInt("buenas"),
                                            object1.getInt("malas"), object1.getInt("sincontestar"),
                                            object1.getString("puntaje"), object1.getString("porcentaje")).save();
                                }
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
            }
        });
    }

    /**
     * Downloads the student's relatives. It sends a POST to Url(2) with only idalum, runs code 4,
     * and saves one Familia for each element.
     */
    public JsonObjectRequest BajarPadresFamilia(Alumno persona) {
        return new JsonObjectRequest(1, this.Url(2), this.JsonObject(persona, 2), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    conexionBd.EleminarDatos(4, "");
                    if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                        JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                        if (constantes.ValidarJsonArray(jsonArray)) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // An empty string and an empty byte array fill two positions the
                                // server does not supply. idalum comes from each element, not from
                                // the argument.
                                new Familia(object.getInt("idperson"), object.getString("dni"),
                                        object.getString("nombre"), object.getString("apellidos"),
                                        object.getString("direccion"), object.getString("telefono"), "",
                                        object.getString("perfil"), object.getString("login"),
                                        object.getString("pass"), object.getInt("apoderado"),
                                        object.getString("url_imagen"), new byte[0], object.getInt("idalum")).save();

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
            }
        });
    }

    /**
     * Downloads attendance by person id. It sends a POST to wsUrl(12), the second base URL, with
     * idpersona under the student-id key (OtrosEnvios case 5). The reply is read under the
     * lowercase literal "data", not the resource key used by the Url-based methods.
     */
    public JsonObjectRequest BajarAsistencia(final String idpersona) {
        return new JsonObjectRequest(1, this.wsUrl(12), this.OtrosEnvios(idpersona, 5), new Response.Listener<JSONObject>() {

            public void onResponse(JSONObject response) {
                try {
                    // The id goes as text to code 2, the same code BajarAsistenciaAlumno uses with
                    // its student id.
                    conexionBd.EleminarDatos(2, "" + idpersona);
                    if (response.getString("data").compareTo("null") != 0) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        if (constantes.ValidarJsonArray(jsonArray)) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // idpersona is parsed with Integer.parseInt for each row, so it
                                // must be a decimal integer string. A NumberFormatException is not
                                // a JSONException and is not caught by this listener. The
                                // justificacion position always receives an empty string on this
                                // path.
                                new Asistencia(object.getInt("idasistencia"), object.getString("fecha"),
                                        object.getString("hora"), object.getInt("indicador"),
                                        object.getString("motivoasistencia"), object.getString("estadoasistencia"),
                                        object.getString("turno"), Integer.parseInt(idpersona), "").save();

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
            }
        });
    }

    /**
     * Downloads one student's attendance for one ciclo from Url(12) on the first base URL, not
     * BajarAsistencia's wsUrl(12). It returns null when building the body throws, for example when
     * modo is null, so callers must check before queueing.
     */
    public JsonObjectRequest BajarAsistenciaAlumno(int idalum, int idcicloacademico, String modo) {
        JSONObject parametronuevo = new JSONObject();
        JsonObjectRequest jsonObjRequest = null;
        try {
            // Both ids are sent as decimal strings built by concatenation, while idasistencia is
            // the number 0.
            parametronuevo.put(activity.getString(R.string.parametro_webservices_idalum), "" + idalum);
            parametronuevo.put(activity.getString(R.string.parametro_webservices_idcicloaca), "" + idcicloacademico);
            parametronuevo.put(activity.getString(R.string.parametro_webservices_idasistencia), 0);
            // compareTo(...) == 0 means modo equals the ModoAcademia resource text, and then the
            // sistema field is the number 5; otherwise it is 2. Example: modo equal to that text
            // sends 5, and any other text, including an empty one, sends 2.
            parametronuevo.put(activity.getString(R.string.parametro_webservices_sistema),
                    activity.getString(R.string.ModoAcademia).compareTo(modo) == 0 ? 5 : 2);
            Log.e("json", parametronuevo.toString());
            jsonObjRequest = new JsonObjectRequest(1, this.Url(12), parametronuevo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        conexionBd.EleminarDatos(2, Integer.toString(idalum));
                        if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                            JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // "---" marks entries without attendance
                                    if (object.getString("motivoasistencia").compareTo("---") != 0) {
                                        // Only rows that pass the marker check are saved. This
                                        // path takes the justificacion text from the reply, where
                                        // BajarAsistencia stores an empty string.
                                        new Asistencia(object.getInt("idasistencia"), object.getString("fecha"),
                                                object.getString("hora"), object.getInt("indicador"),
                                                object.getString("motivoasistencia"),
                                                object.getString("estadoasistencia"), object.getString("turno"),
                                                idalum, object.getString("justificacion")).save();
                                    }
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
                }
            });
        } catch (Exception e) {
        }
        return jsonObjRequest;
    }

    /**
     * Downloads academy students, with tipoalumno "1", by POST to Url(4). Code 7 with "1" runs
     * first. Each element then adds its Tipoalumno pair if missing and is saved as an Alumno.
     */
    public JsonObjectRequest BajarAlumnosAcademia(Persona persona) {
        return new JsonObjectRequest(1, this.Url(4), this.JsonObject(persona, 4, "1"), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    conexionBd.EleminarDatos(7, "1");
                    if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                        JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                        if (constantes.ValidarJsonArray(jsonArray)) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // The pair is registered with tipoalum 1 and tipoespecialidad 1
                                // before the student is built. It therefore stays saved even if a
                                // later field read for this row throws.
                                Insert_Tipoalumno(object.getInt("idcicloacademico"),
                                        object.getString("nombespecialidad"), object.getString("nombciclo"), 1, 1);
                                // The empty string and empty byte array fill positions the server
                                // does not supply. idturno and turno come last.
                                new Alumno(object.getInt("idpersona"), object.getInt("idalum"),
                                        object.getString("apellido"), object.getString("nombre"),
                                        object.getString("telefonoper"), object.getInt("idespecialidad"),
                                        object.getInt("idcicloacademico"), object.getString("nombciclo"),
                                        object.getString("nombespecialidad"), "", object.getString("aula"),
                                        object.getInt("tipoespecialidad"), object.getString("url_imagen"),
                                        new byte[0], object.getString("observacion"),
                                        object.getString("puntmax"), object.getString("puntmin"),
                                        object.getInt("tipoalum"), object.getString("login"),
                                        object.getString("pass"), object.getString("teleapoderado"),
                                        object.getInt("idturno"), object.getString("turno")).save();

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
            }
        });
    }

    /**
     * Sends the same request as BajarAlumnosAcademia but saves specialities instead of students.
     * Code 13 with "1" runs first, and each element records its Tipoalumno pair and, when none
     * matches, an Especilidad.
     */
    public JsonObjectRequest BajarAlumnosAcademia1(Persona persona) {
        return new JsonObjectRequest(1, this.Url(4), this.JsonObject(persona, 4, "1"), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    conexionBd.EleminarDatos(13, "1");
                    if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                        JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                        if (constantes.ValidarJsonArray(jsonArray)) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                Insert_Tipoalumno(object.getInt("idcicloacademico"),
                                        object.getString("nombespecialidad"), object.getString("nombciclo"), 1, 1);
                                // The lookup receives id, name and tipoespecialidad together, and
                                // the Especilidad is saved only when it returns null.
                                if (conexionBd.BuscarEspecilidad(object.getInt("idespecialidad"),
                                        object.getString("nombespecialidad"), object.getInt("tipoespecialidad")) == null) {
                                    new Especilidad(object.getInt("idespecialidad"),
                                            object.getString("nombespecialidad"),
                                            object.getInt("tipoespecialidad")).save();
                                }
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
            }
        });
    }

    /**
     * Downloads school students, with tipoalumno "2", from Url(4) and stores each as an Alumno,
     * with grade, section and school-year data in the positions where academy rows carry
     * speciality and ciclo data.
     */
    public JsonObjectRequest BajarAlumnosColegio(Persona persona) {
        // The "Filtro" preference ACTIVO is set to true while the request is built, before
        // anything is sent. It stays true even if the request is never queued or fails. apply
        // writes in the background and reports no errors.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("Filtro", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("ACTIVO", true);
        editor.apply();
        return new JsonObjectRequest(1, this.Url(4), this.JsonObject(persona, 4, "2"), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    conexionBd.EleminarDatos(7, "2");
                    if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                        JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                        if (constantes.ValidarJsonArray(jsonArray)) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // The Alumno is built first, so every field of the row is read
                                // before anything is saved. tipoespecialidad is fixed at 0, and
                                // the speciality score and turno positions get empty strings or 0.
                                Alumno importar = new Alumno(object.getInt("idpersona"), object.getInt("idalum"),
                                        object.getString("apellido"), object.getString("nombre"),
                                        object.getString("telefonoper"), object.getInt("idgradoseccion"),
                                        object.getInt("idannolectivo"), object.getString("periodo"),
                                        object.getString("grado"), object.getString("seccion"),
                                        object.getString("aula"), 0, object.getString("url_imagen"),
                                        new byte[0], object.getString("observaciones"), "", "",
                                        object.getInt("tipoalum"), object.getString("login"),
                                        object.getString("pass"), "", 0, "");

                                // Each student registers two Tipoalumno pairs for the same
                                // periodo: grado plus seccion with tipoespecialidad 0, then grado
                                // alone with tipoespecialidad 1. Example: grado "3" and seccion
                                // "B" register especialidad "3B" and then "3". Each is saved only
                                // when Insert_Tipoalumno's lookup finds none.
                                Insert_Tipoalumno(object.getInt("idannolectivo"),
                                        object.getString("grado") + object.getString("seccion"),
                                        object.getString("periodo"), 2, 0);
                                Insert_Tipoalumno(object.getInt("idannolectivo"), object.getString("grado"),
                                        object.getString("periodo"), 2, 1);
                                importar.save();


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
            }
        });
    }

    /**
     * Downloads anecdotal records for one student. It sends a POST to Url(7) with idalum and
     * anecdotario 0, runs code 3, then saves one Anecdotario for each element.
     */
    public JsonObjectRequest BajarAnecdotario(Alumno persona) {
        return new JsonObjectRequest(1, this.Url(7), this.JsonObject(persona, 7), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    conexionBd.EleminarDatos(3, "");
                    if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                        JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                        if (constantes.ValidarJsonArray(jsonArray)) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                new Anecdotario(object.getInt("idanecdotario"), object.getInt("puntos"),
                                        object.getString("bimestre"), object.getString("observacion"),
                                        object.getString("fecha"), object.getString("reportadopor"),
                                        object.getInt("idcliente"), object.getString("fecharegistro")).save();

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
            }
        });
    }

    /**
     * Lists the simulations for a Tipoalumno's ciclo. It sends a POST to Url(14) with only the
     * ciclo id, runs code 11, and saves one Simulacro for each element. It returns null if
     * building the body throws.
     */
    public JsonObjectRequest DescargarSimulacro(Tipoalumno tipoalumno) {
        JSONObject parametronuevo = new JSONObject();
        JsonObjectRequest jsonObjRequest = null;
        try {
            parametronuevo.put(activity.getString(R.string.parametro_webservices_idcicloaca), tipoalumno.getIdnombcicloperiodo());
            Log.e("json", parametronuevo.toString());
            jsonObjRequest = new JsonObjectRequest(1, this.Url(14), parametronuevo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        conexionBd.EleminarDatos(11, "");
                        if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                            JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    new Simulacro(object.getInt("idsimulacro"), object.getInt("item"),
                                            object.getString("descripcion"), object.getString("fecha"),
                                            object.getInt("indicador"), object.getInt("idmodaliad"),
                                            object.getString("modalidad")).save();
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
                }
            });
        } catch (Exception e) {

        }

        return jsonObjRequest;
    }

    /**
     * Uses the same endpoint and code 11 as the Tipoalumno overload, but the body also carries
     * tipoalumno from getTipoalu, and the descriptions have their braces replaced before saving.
     */
    public JsonObjectRequest DescargarSimulacro(CicloAcademico tipoalumno) {
        JSONObject parametronuevo = new JSONObject();
        JsonObjectRequest jsonObjRequest = null;
        try {
            parametronuevo.put(activity.getString(R.string.parametro_webservices_idcicloaca), tipoalumno.getIdnombcicloperiodo());
            parametronuevo.put(activity.getString(R.string.parametro_webservices_tipoalumno), tipoalumno.getTipoalu());
            Log.e("json", parametronuevo.toString());
            jsonObjRequest = new JsonObjectRequest(1, this.Url(14), parametronuevo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        conexionBd.EleminarDatos(11, "");
                        if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                            JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // Each { and each } becomes one space, so the length is kept.
                                    // Example: "Sim {2}" is stored as "Sim  2 ".
                                    new Simulacro(object.getInt("idsimulacro"), object.getInt("item"),
                                            object.getString("descripcion").replace("{", " ").replace("}", " "),
                                            object.getString("fecha"), object.getInt("indicador"),
                                            object.getInt("idmodaliad"), object.getString("modalidad")).save();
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
                }
            });
        } catch (Exception e) {

        }

        return jsonObjRequest;
    }

    /**
     * Lists the students who sat one simulation. It sends a POST to Url(15) with the simulation id
     * and tipoalumno, runs code 12, and saves one Simulacroalumno for each element, with its
     * general, area and especialidad rankings. Unlike its neighbours, it does not log the body.
     */
    public JsonObjectRequest Descargar_Lista_Alumno(Simulacro persona, CicloAcademico tipoalumno) {
        JSONObject parametronuevo = new JSONObject();
        JsonObjectRequest jsonObjRequest = null;
        try {
            parametronuevo.put(activity.getString(R.string.parametro_webservices_idsimulacro), persona.getIdsimulacro());
            parametronuevo.put(activity.getString(R.string.parametro_webservices_tipoalumno), tipoalumno.getTipoalu());
            jsonObjRequest = new JsonObjectRequest(1, this.Url(15), parametronuevo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        conexionBd.EleminarDatos(12, "");
                        if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                            JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    new Simulacroalumno(object.getInt("idsimulacro"), object.getInt("idalumno"),
                                            object.getString("apellido"), object.getString("nombre"),
                                            object.getString("nombespecialidad"), object.getString("puntaje"),
                                            object.getString("porcentaje"), object.getInt("idcicloacademico"),
                                            object.getInt("general"), object.getInt("area"),
                                            object.getInt("especialidad")).save();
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
                }
            });
        } catch (Exception e) {
        }
        return jsonObjRequest;
    }

    /**
     * Downloads the areas and subjects of a simulation from Url(16). After code 14 runs, it saves
     * AreaSeccion and Asignatura rows. It returns null if the body cannot be built.
     */
    public JsonObjectRequest DescargarAreas(Simulacro persona) {
        JSONObject parametronuevo = new JSONObject();
        JsonObjectRequest jsonObjRequest = null;
        try {
            parametronuevo.put(activity.getString(R.string.parametro_webservices_idsimulacro), persona.getIdsimulacro());
            Log.e("json", parametronuevo.toString());
            jsonObjRequest = new JsonObjectRequest(1, this.Url(16), parametronuevo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        conexionBd.EleminarDatos(14, "");
                        // The reply is read with the literal key "Data" as an object. A JSON null
                        // or a missing Data throws JSONException at this line, so the ValidarJson
                        // check that follows only guards against a null result.
                        response = response.getJSONObject("Data");
                        if (constantes.ValidarJson(response)) {
                            // Both arrays are fetched before either loop runs, so a reply missing
                            // "asignatura" saves no areas either.
                            JSONArray jsonArray1 = response.getJSONArray("areas");
                            JSONArray jsonArray = response.getJSONArray("asignatura");
                            if (constantes.ValidarJsonArray(jsonArray1)) {
                                for (int i1 = 0; i1 < jsonArray1.length(); i1++) {
                                    JSONObject object1 = jsonArray1.getJSONObject(i1);
                                    new AreaSeccion(object1.getInt("id"), object1.getString("descripcion"),
                                            object1.getInt("idsimulacro")).save();
                                }
                            }
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // Asignatura takes the simulation id from the argument, while
                                    // AreaSeccion takes it from each element.
                                    new Asignatura(object.getInt("id"), object.getString("descripcion"),
                                            object.getString("abreviatura"), persona.getIdsimulacro()).save();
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
                }
            });
        } catch (Exception e) {
        }
        return jsonObjRequest;
    }

    /**
     * Downloads each student's area results for a simulation from Url(17). Code 15 runs first,
     * then one AlumnoRespuesta is saved for each element, stamped with the argument's simulation
     * id.
     */
    public JsonObjectRequest DescargarAreasAlumno(Simulacro persona, CicloAcademico ciclo) {
        JSONObject parametronuevo = new JSONObject();
        JsonObjectRequest jsonObjRequest = null;
        try {
            parametronuevo.put(activity.getString(R.string.parametro_webservices_idsimulacro), persona.getIdsimulacro());
            Log.e("json", parametronuevo.toString());
            jsonObjRequest = new JsonObjectRequest(1, this.Url(17), parametronuevo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        conexionBd.EleminarDatos(15, "");
                        if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                            JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    new AlumnoRespuesta(object.getInt("idalumno"), object.getString("alumno"),
                                            object.getString("especialidad"), object.getInt("idareaacademica"),
                                            object.getInt("seccion"), object.getString("nota"),
                                            object.getInt("idasignatura"), object.getString("promediogeneral"),
                                            persona.getIdsimulacro()).save();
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
                }
            });
        } catch (Exception e) {
        }
        return jsonObjRequest;
    }

    /**
     * Downloads one person's answers for one subject of a simulation from Url(18) and stores them
     * as Puntajeporarea rows. It returns null if the body cannot be built.
     */
    public JsonObjectRequest DescargarAreasAlumnoRespuestas(int idsimulacro, int idasignatura, int idpersona) {
        JSONObject parametronuevo = new JSONObject();
        JsonObjectRequest jsonObjRequest = null;
        try {
            parametronuevo.put(activity.getString(R.string.parametro_webservices_idpersona), idpersona);
            parametronuevo.put(activity.getString(R.string.parametro_webservices_idsimulacro), idsimulacro);
            parametronuevo.put(activity.getString(R.string.parametro_webservices_idasignatura), idasignatura);
            Log.e("json", parametronuevo.toString());
            jsonObjRequest = new JsonObjectRequest(1, this.Url(18), parametronuevo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        conexionBd.EleminarDatos(5, "");
                        if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                            JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // The positions are filled differently from BajarPuntaje.
                                    // idalumno goes where BajarPuntaje puts id_alumnosinhabl, the
                                    // name and the subject go where it puts descripcion and
                                    // abreviatura, and 0 goes where it puts idalumnosimulacro.
                                    // "blanco" goes where it puts sincontestar, nota where it puts
                                    // puntaje, and especialidad where it puts porcentaje.
                                    new Puntajeporarea(object.getInt("idalumno"), object.getString("alumno"),
                                            object.getString("asignatura"), 0, object.getInt("buenas"),
                                            object.getInt("malas"), object.getInt("blanco"),
                                            object.getString("nota"), object.getString("especialidad")).save();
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
                    // Unlike most error listeners here, this one also calls code 5, so a failed
                    // request still makes the call that a successful response starts with.
                    conexionBd.EleminarDatos(5, "");
                }
            });
        } catch (Exception e) {
        }
        return jsonObjRequest;
    }

    /**
     * Downloads the top places for a ciclo from Url(11). Code 9 runs with the same ciclo id, and
     * each Primerospuestos stores that id as text taken from the argument.
     */
    public JsonObjectRequest DescargarPrimerosPuestos(final String idcicloacademico) {
        return new JsonObjectRequest(1, this.Url(11), this.OtrosEnvios(idcicloacademico, 2), new Response.Listener<JSONObject>() {

            public void onResponse(JSONObject response) {
                try {
                    conexionBd.EleminarDatos(9, idcicloacademico);
                    if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                        JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                        if (constantes.ValidarJsonArray(jsonArray)) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                new Primerospuestos(object.getInt("idalum"), object.getString("nombrecompleto"),
                                        object.getString("nombespecialidad"), object.getString("puntaje"),
                                        object.getString("porcentaje"), object.getString("fecha"),
                                        idcicloacademico).save();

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
            }
        });
    }

    /**
     * Uploads one locally stored attendance record to Url(6). The record is deleted locally and a
     * toast is shown only when Data is present and its respuesta field is true. Any other reply,
     * or a network error, leaves the record stored.
     */
    public JsonObjectRequest SubirAsistencia(final Asistenciasql alumnoasistencia) {
        return new JsonObjectRequest(1, this.Url(6), this.JsonObjectAsistencia(alumnoasistencia), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                        // A Data that is not an object throws JSONException here; it is printed
                        // and the record is kept.
                        response = response.getJSONObject("Data");
                        if (response.getBoolean("respuesta")) {
                            alumnoasistencia.delete();
                            // Volley delivers responses on the main thread, so the toast can be
                            // shown directly from this listener.
                            Toast.makeText(activity, "Asistencia Enviada", Toast.LENGTH_SHORT).show();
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
    }


    /**
     * Downloads the score ranges for each speciality and area from Url(13). The body is only the
     * system id, because OtrosEnvios case 4 ignores its value, and code 10 runs first.
     */
    public JsonObjectRequest BajarPuntaje_Especilidad() {

        return new JsonObjectRequest(1, this.Url(13), this.OtrosEnvios("", 4), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    conexionBd.EleminarDatos(10, "");
                    if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                        JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                        if (constantes.ValidarJsonArray(jsonArray)) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // The key "idespecilidad" is read exactly as spelled; if it does
                                // not match the reply, the parse of the first row fails and
                                // nothing is saved.
                                new Puntajespecialidad(object.getInt("idespecilidad"),
                                        object.getString("nombespecialidad"), object.getInt("idareaacademica"),
                                        object.getString("areaacademica"), object.getString("puntmax"),
                                        object.getString("puntmin"), object.getString("nombexam")).save();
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
            }
        });
    }

    /**
     * Downloads the students who gave an answer to one question. It sends a POST to Url(21), runs
     * code 18, and saves one AlumnoPregunta for each element. It returns null if the body cannot
     * be built.
     */
    public JsonObjectRequest DescargarSimulacroAlumnosEfectividadTema(int idsimulacro, int idasignatura, int tema, String indicador) {
        JSONObject parametronuevo = new JSONObject();
        JsonObjectRequest jsonObjRequest = null;
        try {
            parametronuevo.put(activity.getString(R.string.parametro_webservices_idsimulacro), idsimulacro);
            // The subject id goes under the idarea key, tema under the pregunta key and indicador
            // under the alternativa key. The body uses these key names, not the parameter names.
            parametronuevo.put(activity.getString(R.string.parametro_webservices_idarea), idasignatura);
            parametronuevo.put(activity.getString(R.string.parametro_webservices_pregunta), tema);
            parametronuevo.put(activity.getString(R.string.parametro_webservices_alternativa), indicador);
            Log.e("json", parametronuevo.toString());
            jsonObjRequest = new JsonObjectRequest(1, this.Url(21), parametronuevo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        conexionBd.EleminarDatos(18, "");
                        if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                            JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    new AlumnoPregunta(object.getInt("idalumno"), object.getString("alumno"),
                                            object.getString("descripcion"), object.getInt("numero"),
                                            object.getString("respuesta"), object.getInt("idsimulacro"),
                                            object.getInt("numeropregunta"), object.getInt("id")).save();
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
                    // Code 18 is also called on error, as DescargarAreasAlumnoRespuestas does with
                    // code 5.
                    conexionBd.EleminarDatos(18, "");
                }
            });
        } catch (Exception e) {
        }
        return jsonObjRequest;
    }

    /**
     * Downloads the statistics for each question of one topic from Url(20). After code 17 runs, it
     * saves them as Tema rows, with porcentaje read as a double.
     */
    public JsonObjectRequest DescargarSimulacroEfectividadTema(int idsimulacro, int idasignatura, int id) {
        JSONObject parametronuevo = new JSONObject();
        JsonObjectRequest jsonObjRequest = null;
        try {
            parametronuevo.put(activity.getString(R.string.parametro_webservices_idsimulacro), idsimulacro);
            parametronuevo.put(activity.getString(R.string.parametro_webservices_idasignatura), idasignatura);
            // The id argument is sent under the idtema key.
            parametronuevo.put(activity.getString(R.string.parametro_webservices_idtema), id);
            Log.e("json", parametronuevo.toString());
            jsonObjRequest = new JsonObjectRequest(1, this.Url(20), parametronuevo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        conexionBd.EleminarDatos(17, "");
                        if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                            JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    new Tema(object.getInt("numeropregunta"), object.getString("clave"),
                                            object.getString("alternativa"), object.getInt("cantidad"),
                                            object.getInt("total"), object.getString("asignatura"),
                                            object.getInt("idasignatura"), object.getDouble("porcentaje"),
                                            object.getInt("idtema"), object.getString("fecha"),
                                            object.getString("indicador")).save();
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
                }
            });
        } catch (Exception e) {
        }
        return jsonObjRequest;
    }

    /**
     * Downloads the effectiveness of each topic across a whole simulation from Url(19), after code
     * 16 runs. promedio, bc, mc and nc are read as doubles, and total and cantdepreguntas as ints.
     */
    public JsonObjectRequest DescargarSimulacroEfectividad(Simulacro persona) {
        JSONObject parametronuevo = new JSONObject();
        JsonObjectRequest jsonObjRequest = null;
        try {
            parametronuevo.put(activity.getString(R.string.parametro_webservices_idsimulacro), persona.getIdsimulacro());
            Log.e("json", parametronuevo.toString());
            jsonObjRequest = new JsonObjectRequest(1, this.Url(19), parametronuevo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        conexionBd.EleminarDatos(16, "");
                        if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                            JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    new SimulacroEfectividad(object.getInt("idsimulacro"),
                                            object.getInt("idtema"), object.getString("tema"),
                                            object.getDouble("promedio"), object.getDouble("bc"),
                                            object.getDouble("mc"), object.getDouble("nc"),
                                            object.getInt("total"), object.getInt("cantdepreguntas"),
                                            object.getString("asignatura"), object.getString("simulacro"),
                                            object.getInt("idasignatura"), object.getInt("idarea")).save();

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
                }
            });
        } catch (Exception e) {
        }
        return jsonObjRequest;
    }

    public JsonObjectRequest DescargarNotasAsignatura(int idpersona, int periodo) {
        JSONObject parametronuevo = new JSONObject();
        JsonObjectRequest jsonObjRequest = null;
        try {
            // The teacher id goes under the iddocente key and periodo under the tipo key.
            parametronuevo.put(activity.getString(R.string.parametro_webservices_iddocente), idpersona);
            parametronuevo.put(activity.getString(R.string.parametro_webservices_tipo), periodo);
            Log.e("json", parametronuevo.toString());
            // Url(16) is the endpoint DescargarAreas also uses, and this listener calls code 14
            // just as DescargarAreas does.
            jsonObjRequest = new JsonObjectRequest(1, this.Url(16), parametronuevo, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        conexionBd.EleminarDatos(14, "");
                        response.getJSONArray("Data");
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
        } catch (Exception e) {
        }
        return jsonObjRequest;
    }


    /**
     * Maps a request id to the base URL followed by an endpoint suffix, both taken from string
     * resources. Ids 1 to 57 are mapped. Any other id returns the bare base URL, so a request
     * built with it goes to the base address. Example: Url(4) is url_conexion followed by
     * url_alumnosacademia.
     */
    public String Url(int id) {
        // This base differs from wsUrl's ws_conexion, so Url(12) and wsUrl(12) name different
        // endpoints although the numbers match; the same holds for ids 9 and 57.
        String url = activity.getString(R.string.url_conexion);
        switch (id) {
            case 1: {
                url += activity.getString(R.string.url_puntaje);
                break;
            }
            case 2: {
                url += activity.getString(R.string.url_padres);
                break;
            }
            case 3: {
                url += activity.getString(R.string.url_asistencia);
                break;
            }
            case 4: {
                url += activity.getString(R.string.url_alumnosacademia);
                break;
            }
            case 5: {
                url += activity.getString(R.string.url_personal);
                break;
            }
            case 6: {
                url += activity.getString(R.string.url_insertasistencia);
                break;
            }
            case 7: {
                url += activity.getString(R.string.url_anecdotario);
                break;
            }
            case 8: {
                url += activity.getString(R.string.url_insertanecdotario);
                break;
            }
            case 9: {
                url += activity.getString(R.string.url_logeo);
                break;
            }
            case 10: {
                url += activity.getString(R.string.url_sinasistencia);
                break;
            }
            case 11: {
                url += activity.getString(R.string.url_primerospuesto);
                break;
            }
            case 12: {
                url += activity.getString(R.string.url_asistencias);
                break;
            }
            case 13: {
                url += activity.getString(R.string.url_puntajeespecilidad);
                break;
            }
            case 14: {
                url += activity.getString(R.string.url_listasimulacro);
                break;
            }
            case 15: {
                url += activity.getString(R.string.url_simulacro_alumno);
                break;
            }
            case 16: {
                url += activity.getString(R.string.url_simulacro_areas);
                break;
            }
            case 17: {
                url += activity.getString(R.string.url_areas_alumno);
                break;
            }
            case 18: {
                url += activity.getString(R.string.url_areas_alumno_respuesta);
                break;
            }
            case 19: {
                url += activity.getString(R.string.url_simulacro_efectividad);
                break;
            }
            case 20: {
                url += activity.getString(R.string.url_simulacro_efectividad_tema);
                break;
            }
            case 21: {
                url += activity.getString(R.string.url_simulacro_efectividad_tema_alumno);
                break;
            }
            case 22: {
                url += activity.getString(R.string.url_notas_asignaturas);
                break;
            }
            case 23: {
                url += activity.getString(R.string.url_notas_grupo_evaluacion);
                break;
            }
            case 24: {
                url += activity.getString(R.string.url_notas_grupo_competencia);
                break;
            }
            case 25: {
                url += activity.getString(R.string.url_notas_grupo_alumnos);
                break;
            }
            case 26: {
                url += activity.getString(R.string.url_notas_registrar);
                break;
            }
            case 27: {
                url += activity.getString(R.string.url_notas_solicitud_docente);
                break;
            }
            case 28: {
                url += activity.getString(R.string.url_notas_cero_docente);
                break;
            }
            case 29: {
                url += activity.getString(R.string.url_notasupdate_cero_docente);
                break;
            }

            case 30: {
                url += activity.getString(R.string.url_reporte_alumno_grado);
                break;
            }
            case 31: {
                url += activity.getString(R.string.url_notas_lista_grupo);
                break;
            }

            case 32: {
                url += activity.getString(R.string.url_notas_registrar_solicitud);
                break;
            }

            case 33: {
                url += activity.getString(R.string.url_reporte_vacantes_colegio);
                break;
            }

            case 34: {
                url += activity.getString(R.string.url_notas_docente_cargo);
                break;
            }

            case 35: {
                url += activity.getString(R.string.url_notas_responder_solicitud);
                break;
            }

            case 36: {
                url += activity.getString(R.string.url_notas_responder_registro_solicitud);
                break;
            }
            case 37: {
                url += activity.getString(R.string.url_notas_asignatura_evalu);
                break;
            }
            case 38: {
                url += activity.getString(R.string.url_notas_inicial_grado);
                break;
            }

            case 39: {
                url += activity.getString(R.string.url_notas_inicial_alumunos);
                break;
            }
            case 40: {
                url += activity.getString(R.string.url_notas_inicial_cursos);
                break;
            }
            case 41: {
                url += activity.getString(R.string.url_notas_inicial_indicadores);
                break;
            }
            case 42: {
                url += activity.getString(R.string.url_notas_inicial_registrar);
                break;
            }
            case 43: {
                url += activity.getString(R.string.url_notas_inicial_observacion);
                break;
            }
            case 44: {
                url += activity.getString(R.string.url_notas_inicial_updtobservacion);
                break;
            }

            case 45: {
                url += activity.getString(R.string.url_horario_docente);
                break;
            }

            case 46: {
                url += activity.getString(R.string.url_listadocente);
                break;
            }

            case 47: {
                url += activity.getString(R.string.url_listaevento);
                break;
            }

            case 48: {
                url += activity.getString(R.string.url_listarasigevento);
                break;
            }
            case 49: {
                url += activity.getString(R.string.url_insertarevento);
                break;
            }


            case 50: {
                url += activity.getString(R.string.url_logeo_verificar);
                break;
            }


            case 51: {
                url += activity.getString(R.string.url_eliminarevento);
                break;
            }

            case 52: {
                url += activity.getString(R.string.url_listasugerencia);
                break;
            }

            case 53: {
                url += activity.getString(R.string.url_respuestasugerencia);
                break;
            }

            case 54: {
                url += activity.getString(R.string.url_participarevento);
                break;
            }


            case 55: {
                url += activity.getString(R.string.url_listarsolcitudesnota);
                break;
            }

            case 56: {
                url += activity.getString(R.string.url_respondertodasolicitudes);
                break;
            }

            case 57: {
                url += activity.getString(R.string.url_listarpersmisos);
                break;
            }

        }
        return url;
    }

    /**
     * Builds, but does not show, a progress dialog titled with the app name. It is themed with the
     * Holo light dialog style through a ContextThemeWrapper. Touching outside does not dismiss it,
     * and setCancelable is not called, so the back key keeps Dialog's default behaviour.
     */
    public ProgressDialog createProgressDialog(String mensaje) {
        ProgressDialog progressDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog));
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage(mensaje);
        progressDialog.setProgress(0);
        progressDialog.setTitle(activity.getString(R.string.app_name));
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    /**
     * Retry policy that callers can attach with setRetryPolicy; none of the builders here attach
     * it. With 5000 ms, 1 retry and multiplier 1.0, Volley allows two attempts. The first times
     * out at 5000 ms and the retry at 5000 + 5000 × 1.0 = 10000 ms.
     */
    public RetryPolicy Parametros() {
        return new DefaultRetryPolicy(5000, 1, 1.0f);
    }

    /**
     * Hides the soft keyboard using the window token of the focused view. With no focused view it
     * does nothing, and flag 0 puts no restriction on how the keyboard was opened.
     */
    public void closeSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns false only for null, so a JSONObject with no keys passes. The listeners above call
     * constantes.ValidarJson, not this package-private method.
     */
    boolean ValidarJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns false for null or an empty array and true when the array holds at least one element.
     * Example: [] gives false and [{}] gives true.
     */
    public boolean ValidarJsonArray(JSONArray jsonArray) {
        if (jsonArray == null) {
            return false;
        } else if (jsonArray.length() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Applies the same rule to a List: false for null or size 0, true otherwise.
     */
    public boolean VerificarLista(List<?> listas) {
        if (listas == null) {
            return false;
        }
        if (listas.size() <= 0) {
            return false;
        }
        return true;
    }

    public ConexionBd getConexionBd() {
        return conexionBd;
    }

    /**
     * Replacing the instance also affects listeners already created, because they read the field
     * when a response arrives. constantes keeps the value taken from the original instance.
     */
    public void setConexionBd(ConexionBd conexionBd) {
        this.conexionBd = conexionBd;
    }

    /**
     * Second URL builder, over the ws_conexion base, for ids 9, 12, 57 to 108 and 120 to 125. Any
     * other id returns the bare base. Example: wsUrl(107), used by BajarPersonal, is ws_conexion
     * followed by ws_listar_personal_cumple.
     */
    public String wsUrl(int id) {
        String url = activity.getString(R.string.ws_conexion);
        switch (id) {
            case 9: {
                url += activity.getString(R.string.ws_file_asistencia_verificar_usuario);
                break;
            }
            case 12: {
                url += activity.getString(R.string.ws_file_asistencia_listar);
                break;
            }
            case 57: {
                url += activity.getString(R.string.ws_admision_listar);
                break;
            }
            case 58: {
                url += activity.getString(R.string.ws_admision_documentos);
                break;
            }
            case 59: {
                url += activity.getString(R.string.ws_admision_postulantes);
                break;
            }
            case 60: {
                url += activity.getString(R.string.ws_admision_subir_archivos);
                break;
            }
            case 61: {
                url += activity.getString(R.string.ws_cima_persona_buscar);
                break;
            }
            case 62: {
                url += activity.getString(R.string.ws_academia_alumno_foto);
                break;
            }
            case 63: {
                url += activity.getString(R.string.ws_admision_cita_psicologica);
                break;
            }
            case 64: {
                url += activity.getString(R.string.ws_file_supervisados);
                break;
            }
            case 65: {
                url += activity.getString(R.string.ws_file_supervisados_rol);
                break;
            }
            case 66: {
                url += activity.getString(R.string.ws_file_supervisados_registrar);
                break;
            }
            case 67: {
                url += activity.getString(R.string.ws_file_supervisados_anotaciones);
                break;
            }
            case 68: {
                url += activity.getString(R.string.ws_file_supervisados_usuarios);
                break;
            }
            case 69: {
                url += activity.getString(R.string.ws_file_supervisados_visualizado);
                break;
            }
            case 70:
                // The only suffix written as a literal path instead of a resource string, so
                // editing the resources does not change it.
                url += "fiesta/ingresar/";
                break;

            case 71:
                url += activity.getString(R.string.ws_psicologia_configuracion);
                break;
            case 72:
                url += activity.getString(R.string.ws_psicologia_configuracion_insertar);
                break;
            case 73:
                url += activity.getString(R.string.ws_psicologia_listado);
                break;


            case 74:
                url += activity.getString(R.string.ws_psicologia_horarios);
                break;

            case 75:
                url += activity.getString(R.string.ws_psicologia_insertarcita);
                break;

            case 76:
                url += activity.getString(R.string.ws_precadete_ciclos_evaluaciones);
                break;

            case 77:
                url += activity.getString(R.string.ws_precadete_add_evaluaciones);
                break;

            case 78:
                url += activity.getString(R.string.ws_solicitud_token);
                break;

            case 79:
                url += activity.getString(R.string.ws_solicitud_letras);
                break;

            case 80:
                url += activity.getString(R.string.ws_inicial_indicadores_grado_curso);
                break;

            case 81:
                url += activity.getString(R.string.ws_inicial_indicadores_add_delete);
                break;


            case 82:
                url += activity.getString(R.string.ws_psicologia_psicologos);
                break;

            case 83:
                url += activity.getString(R.string.ws_psicologia_piscologo_disponibilidad);
                break;

            case 84: {
                url += activity.getString(R.string.ws_psicologia_monitoreo);
                break;
            }

            case 85: {
                url += activity.getString(R.string.ws_psicologia_programacion_nueva);
                break;
            }

            case 86: {
                url += activity.getString(R.string.ws_contabilidad_monitoreo);
                break;
            }

            case 87: {
                url += activity.getString(R.string.ws_contabilidad_detallado);
                break;
            }

            case 88: {
                url += activity.getString(R.string.ws_tomardoto_carne_listar);
                break;
            }

            case 89: {
                url += activity.getString(R.string.ws_tomardoto_carne_entregar);
                break;
            }

            case 90: {
                url += activity.getString(R.string.ws_tomardoto_carne_gestion);
                break;
            }

            case 91: {
                url += activity.getString(R.string.ws_tomardoto_carne_solicitud);
                break;
            }

            case 92: {
                url += activity.getString(R.string.ws_tomardoto_carne_rfdlistar);
                break;
            }

            case 93: {
                url += activity.getString(R.string.ws_tomardoto_carne_rfdgrabar);
                break;
            }

            case 94: {
                url += activity.getString(R.string.ws_tomarasistencia_carreras);
                break;
            }

            case 95: {
                url += activity.getString(R.string.ws_evaluaciondocente_criterios);
                break;
            }


            case 96: {
                url += activity.getString(R.string.ws_evaluaciondocente_notas);
                break;
            }

            case 97: {
                url += activity.getString(R.string.ws_evaluaciondocente_registro);
                break;
            }

            case 98: {
                url += activity.getString(R.string.ws_evaluaciondocente_detallenotas);
                break;
            }

            case 99: {
                url += activity.getString(R.string.ws_listar_docente_sede);
                break;
            }

            case 100: {
                url += activity.getString(R.string.ws_listar_docente_gradoseccion);
                break;
            }

            case 101: {
                url += activity.getString(R.string.ws_listar_docente_horarios);
                break;
            }


            case 102: {
                url += activity.getString(R.string.ws_topicos_listar_padres);
                break;
            }

            case 103: {
                url += activity.getString(R.string.ws_topicos_listar_historial);
                break;
            }

            case 104: {
                url += activity.getString(R.string.ws_topicos_registar_historial);
                break;
            }

            case 105: {
                url += activity.getString(R.string.ws_topicos_registar_papeleta_salida);
                break;
            }

            case 106: {
                url += activity.getString(R.string.ws_listar_personal_listar);
                break;
            }

            case 107: {
                url += activity.getString(R.string.ws_listar_personal_cumple);
                break;
            }

            case 108: {
                url += activity.getString(R.string.ws_topicos_listar_historial_fecha);
                break;
            }

            case 120: {
                url += activity.getString(R.string.ws_listar_grados_asignandos);
                break;
            }
            case 121: {
                url += activity.getString(R.string.ws_listar_nivel_horario);
                break;
            }

            case 122: {
                url += activity.getString(R.string.ws_listar_grado_asistencia);
                break;
            }

            case 123: {
                url += activity.getString(R.string.ws_insertar_grado_asistencia);
                break;
            }

            case 124: {
                url += activity.getString(R.string.ws_listar_apoderados);
                break;
            }

            case 125: {
                url += activity.getString(R.string.ws_listar_apoderados_detalle);
                break;
            }

        }
        return url;
    }



    /**
     * Logs in with a verification code. It sends a POST to Url(50) with the hashed password, the
     * code, tipoalumno and the token and version. On a reply with Data it saves a Persona, then
     * that user's Permiso and Roles records.
     */
    public JsonObjectRequest LogearVerificar(String usuario, String password, String codigo, String cicloid) {
        return new JsonObjectRequest(1, this.Url(50), this.JsonObject_LogeoVerificar(usuario, password, codigo, cicloid), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Code 1 runs before the reply is checked, so it runs even for a reply whose
                    // Data is "null"; Logearse makes this call only after its check.
                    conexionBd.EleminarDatos(1, "");
                    if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {

                        JSONObject jsonObject = response.getJSONObject("Data");
                        if (constantes.ValidarJson(jsonObject)) {
                            // The Persona stores the usuario and password arguments as passed to
                            // this method, alongside the server fields and an empty byte array. It
                            // is saved before the arrays are read, so a missing permiso or roles
                            // key leaves the Persona stored without them.
                            Persona persona = new Persona(jsonObject.getInt("idusuario"), jsonObject.getString("dni"),
                                    jsonObject.getString("nombredocente"), jsonObject.getString("fechanacimiento"),
                                    jsonObject.getString("fechaano"), jsonObject.getString("fechames"),
                                    jsonObject.getString("fechadia"), jsonObject.getString("telefonosms"),
                                    jsonObject.getString("direccion"), jsonObject.getString("correo_electronico"),
                                    usuario, password, jsonObject.getString("urlfoto"), new byte[0],
                                    jsonObject.getInt("appversion"));
                            persona.save();
                            JSONArray jsonArray = jsonObject.getJSONArray("permiso");
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // Each Permiso is tied to persona.getIdusuario(), while each
                                    // of the Roles below takes idusuario from its own element.
                                    new Permiso(object.getInt("idacceso"), object.getInt("idmodulo"),
                                            object.getString("modulo"), object.getString("funcion"),
                                            object.getBoolean("permiso"), persona.getIdusuario()).save();
                                }
                            }
                            JSONArray jsonArray1 = jsonObject.getJSONArray("roles");
                            if (constantes.ValidarJsonArray(jsonArray1)) {
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    JSONObject object = jsonArray1.getJSONObject(i);
                                    new Roles(object.getInt("idrol"), object.getInt("idusuario"),
                                            object.getString("descripcion"), object.getString("grupo"),
                                            object.getString("rolprincipal"), object.getString("idrolprincipal"),
                                            0, object.getBoolean("contrato")).save();
                                }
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
            }
        });
    }

    /**
     * Logs in through wsUrl(9) with the body from JsonObject_Logeows, and reads the reply under
     * the lowercase key "data". It saves the same Persona, Permiso and Roles records as
     * LogearVerificar.
     */
    public JsonObjectRequest Logearse(String usuario, String password, String cicloid) {
        return new JsonObjectRequest(1, this.wsUrl(9), this.JsonObject_Logeows(usuario, password, cicloid), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("data").compareTo("null") != 0) {
                        // Code 1 is called only after data is known to be present, so a reply
                        // without data does not reach this call.
                        conexionBd.EleminarDatos(1, "");
                        JSONObject jsonObject = response.getJSONObject("data");
                        if (constantes.ValidarJson(jsonObject)) {
                            Persona persona = new Persona(jsonObject.getInt("idusuario"), jsonObject.getString("dni"),
                                    jsonObject.getString("nombredocente"), jsonObject.getString("fechanacimiento"),
                                    jsonObject.getString("fechaano"), jsonObject.getString("fechames"),
                                    jsonObject.getString("fechadia"), jsonObject.getString("telefonosms"),
                                    jsonObject.getString("direccion"), jsonObject.getString("correo_electronico"),
                                    usuario, password, jsonObject.getString("urlfoto"), new byte[0],
                                    jsonObject.getInt("appversion"));
                            persona.save();
                            JSONArray jsonArray = jsonObject.getJSONArray("permiso");
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    new Permiso(object.getInt("idacceso"), object.getInt("idmodulo"),
                                            object.getString("modulo"), object.getString("funcion"),
                                            object.getBoolean("permiso"), persona.getIdusuario()).save();
                                }
                            }
                            JSONArray jsonArray1 = jsonObject.getJSONArray("roles");
                            if (constantes.ValidarJsonArray(jsonArray1)) {
                                for (int i = 0; i < jsonArray1.length(); i++) {
                                    JSONObject object = jsonArray1.getJSONObject(i);
                                    new Roles(object.getInt("idrol"), object.getInt("idusuario"),
                                            object.getString("descripcion"), object.getString("grupo"),
                                            object.getString("rolprincipal"), object.getString("idrolprincipal"),
                                            0, object.getBoolean("contrato")).save();
                                }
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
            }
        });
    }

}
