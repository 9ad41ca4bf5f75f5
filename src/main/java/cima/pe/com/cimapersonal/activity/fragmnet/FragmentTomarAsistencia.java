/*
 * Lets a teacher search students by name, pick one, and record that student's attendance with a
 * remote service, falling back to a local record when the call fails or is refused. Each change to
 * the search text calls wsListarAlumnos. That method refills alumnoList, which is shared with the
 * CardAsistenciaTomar adapter, and then toggles between the list and the empty-list message.
 * EnviarAsistencia posts one student's attendance together with the carné flag held in estado, and
 * reports any debt. wsListarGradosAlumno loads a student's possible specialties into
 * especialidadList and opens dialogCarrerasAlumno, whose Save button calls
 * WebServicesCambioCarrera.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.Asistenciasql;
import cima.pe.com.cimapersonal.beans.Especilidad;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardAsistencia;
import cima.pe.com.cimapersonal.utils.Card.CardAsistenciaTomar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.orm.SugarRecord;

public class FragmentTomarAsistencia extends Fragment {
    @BindView(R.id.etTitulo)
    EditText etTitulo;
    @BindView(R.id.spTipo)
    Spinner spTipo;
    @BindView(R.id.rvListaDatos)
    RecyclerView rvListaDatos;
    @BindView(R.id.tvMensajeDato)
    TextView tvMensajeDato;
    @BindView(R.id.cbCarne)
    AppCompatCheckBox cbCarne;
    /**
     * Built in onCreateView around alumnoList, persona and this fragment, so it needs onCreate to
     * have set persona first.
     */
    private CardAsistenciaTomar cardAsistenciaTomar;
    /**
     * Mutated in place (clear and add) and never reassigned, because this same list object is the
     * one handed to cardAsistenciaTomar.
     */
    private List<Alumno> alumnoList = new ArrayList<>();
    private WebServices webServices;
    private RequestQueue colaAlumnos;
    private RequestQueue colaGrados;
    private Alumno alumnoGrados;
    /**
     * Student type sent as "tipo" in the search request; 4 matches the spinner entry "Colegio" and
     * every other entry gives 1.
     */
    private int tipo = 4;
    private Persona persona;

    private Constantes constantes;
    /**
     * Mirrors the cbCarne checkbox and is sent as the concarnet parameter by EnviarAsistencia.
     */
    private boolean estado = false;
    /**
     * Filled by wsListarGradosAlumno's response and then shown by dialogCarrerasAlumno.
     */
    private List<Especilidad> especialidadList = new ArrayList<>();

    public FragmentTomarAsistencia() {
    }

    /**
     * When tipoalum is 1 the label is "Carrera : " plus the name, whatever tipoespecia is; any
     * other tipoalum gives "Grado : ". For example Carrera(2, 3, "Quinto A") returns "Grado :
     * Quinto A".
     */
    public static String Carrera(int tipoalum, int tipoespecia, String nomb) {
        String resul;
        if (tipoalum == 1) {
            if (tipoespecia == 3) {
                resul = "Carrera : " + nomb;
            } else
                resul = "Carrera : " + nomb;
        } else
            resul = "Grado : " + nomb;
        return resul;
    }

    private void CerrarPosgresbar(ProgressDialog progreso, Alumno alumno, int resul) {
        // Dismisses only while the dialog is showing and the host activity is not finishing, so a
        // late callback does not touch a window that is going away.
        if (progreso.isShowing() && !getActivity().isFinishing()) {
            progreso.dismiss();
        }
        // A resul of 1 means the attendance did not reach the server, so the user is told and the
        // record is kept in local storage; 0 only closes the dialog.
        if (resul == 1) {
            constantes.Mensaje(getString(R.string.TextView_InsertSQLITE));
            Guardarsqlite(alumno);
        }
    }

    private void Guardarsqlite(Alumno item) {
        // The timestamp is built the same way as in EnviarAsistencia (date, a space, time), and
        // the record holds the same student, ciclo, user and teacher values that the request
        // sends.
        Asistenciasql asistenciasql = new Asistenciasql(
                item.getIdalum(), constantes.FechaActual() + " " + constantes.HoraaActual(),
                false, item.getTipoespecialidad(),
                item.getIdcicloacademicoannoelectivo(), persona.getNombredocente(), persona.getIdusuario());
        asistenciasql.save();

    }

    private void dialogCarrerasAlumno(List<Especilidad> ListEspeci, Alumno alumno) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.item_carrera, null);
        ListView listc = view.findViewById(R.id.ListaCarrera);
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, ListEspeci);
        listc.setAdapter(adapter);
        // One-element array so the anonymous click listener can store the chosen row while the
        // Save listener reads it.
        final Especilidad[] especialidad = new Especilidad[1];
        listc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a tap on a row records a choice; if Save is pressed first the element stays
                // null, WebServicesCambioCarrera then fails while building its JSON, the exception
                // is caught there, and no request is sent.
                especialidad[0] = (Especilidad) listc.getAdapter().getItem(position);
            }
        });
        builder.setTitle(getActivity().getString(R.string.TextView_ElegirGrados));
        builder.setView(view);
        builder.setPositiveButton(getActivity().getString(R.string.TextView_Guaradar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int id) {
                // The change is sent only when Wi-Fi or mobile data is available. It always passes
                // type 2 and no TextView, so no on-screen label is refreshed afterwards.
                if (constantes.EstadoConexionWifioDatos()) {
                    WebServicesCambioCarrera(alumno, especialidad[0], 2, null);
                } else {
                    constantes.Mensaje(getActivity().getString(R.string.TextView_InternetDesabilitado));
                }
            }
        });
        builder.setNegativeButton(getActivity().getString(R.string.Button_Cancelar), null);
        builder.show();
    }

    /**
     * Sends the student type as a string and the search text as "nombre" to web service 61. The
     * response callback rebuilds alumnoList, and the finished listener updates the views.
     */
    private void wsListarAlumnos(int tipo, String apLlver) {
        boolean nuevaCola = colaAlumnos == null;
        if (nuevaCola)
            colaAlumnos = Volley.newRequestQueue(this.getActivity(), new HurlStack());
        RequestQueue requestQueue = colaAlumnos;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tipo", String.valueOf(tipo));
            jsonObject.put("nombre", apLlver);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request requesta = new JsonObjectRequest(1, webServices.wsUrl(61), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A reply for a text or tipo that is no longer current is ignored.
                if (tipo != FragmentTomarAsistencia.this.tipo || !apLlver.equals(etTitulo.getText().toString()))
                    return;
                try {
                    // The old results are cleared before parsing, so a response without a valid
                    // "data" array leaves the list empty.
                    alumnoList.clear();
                    JSONArray data = response.getJSONArray("data");
                    if (constantes.ValidarJsonArray(data)) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            Alumno alumno = new Alumno();
                            alumno.setIdpersona(object.getInt("id"));
                            alumno.setIdalum(object.getInt("idalumno"));
                            alumno.setNombre(object.getString("nombre"));
                            alumno.setApellido(object.getString("apellido"));
                            // "indicador" becomes tipoalum, the value that Carrera and the local
                            // Alumno update use to tell career students from grade students.
                            alumno.setTipoalum(object.getInt("indicador"));
                            alumno.setIdcicloacademicoannoelectivo(object.getInt("idciclo"));
                            alumno.setNombcicloperiodo(object.getString("cicloacademico"));
                            alumno.setIdespecialidadgradoseccion(object.getInt("idespecialidad"));
                            alumno.setNombespecialidadgrado(object.getString("especialidad"));
                            alumno.setUrlimagen(object.getString("foto"));
                            alumnoList.add(alumno);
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
        requesta.setRetryPolicy(webServices.Parametros());
        requesta.setShouldCache(false);
        requestQueue.add(requesta);
        if (nuevaCola)
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // A non-empty list shows the RecyclerView and an empty one shows the message; both
                // branches notify the adapter because the list was changed in place.
                if (constantes.VerificarLista(alumnoList)) {
                    cardAsistenciaTomar.notifyDataSetChanged();
                    tvMensajeDato.setVisibility(View.GONE);
                    rvListaDatos.setVisibility(View.VISIBLE);
                } else {
                    rvListaDatos.setVisibility(View.GONE);
                    tvMensajeDato.setVisibility(View.VISIBLE);
                    cardAsistenciaTomar.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Posts one attendance record. The server's reply decides between a debt or no-debt message on
     * success and a local save through CerrarPosgresbar with 1 on refusal or failure.
     */
    public void EnviarAsistencia(final Alumno item) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(getString(R.string.parametro_webservices_idalum), item.getIdalum());
            jsonObject.put(getString(R.string.parametro_webservices_fecharegistro), constantes.FechaActual() + " " + constantes.HoraaActual());
            // estado comes from the carné checkbox at the moment of sending, not at the moment the
            // student was listed.
            jsonObject.put(getString(R.string.parametro_webservices_concarnet), estado);
            jsonObject.put(getString(R.string.parametro_webservices_tipoalumno), item.getTipoespecialidad());
            jsonObject.put(getString(R.string.parametro_webservices_idcicloaca), item.getIdcicloacademicoannoelectivo());
            jsonObject.put(getString(R.string.parametro_webservices_idusuario), persona.getIdusuario());
            jsonObject.put(getString(R.string.parametro_webservices_nombregistro), persona.getNombredocente());
            // The log is written before the token is added, so the logged JSON never includes it.
            Log.e("json", jsonObject.toString());
            jsonObject.put(getString(R.string.parametro_webservices_token), constantes.TokenFirebase());

            final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_InsertAsistencia));
            progressDialog.show();
            String url = getString(R.string.url_conexion) + getString(R.string.url_insertasistencia);
            Request<JSONObject> request = new JsonObjectRequest(1, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("json", response.toString());
                    boolean registrado = false;
                    try {
                        // A null "Data" means nothing was registered: the user gets the
                        // not-entered message and nothing is saved locally.
                        if (!response.isNull("Data")) {
                            JSONObject object = response.getJSONObject("Data");
                            // When "respuesta" is false the server did not accept the record, and
                            // CerrarPosgresbar with 1 stores it locally.
                            if (object.getBoolean("respuesta")) {
                                registrado = true;
                                JSONArray nroDeuda = object.getJSONArray("deuda");

                                if (constantes.ValidarJsonArray(nroDeuda)) {
                                    // Adds up "montopagar" over every debt entry. For example,
                                    // entries of 50.0 and 30.5 give 80.5, which is shown together
                                    // with the due date of the first entry only.
                                    double montoTotal = 0;
                                    for (int i = 0; i < nroDeuda.length(); i++) {
                                        JSONObject objDeuda = nroDeuda.getJSONObject(i);
                                        montoTotal = montoTotal + objDeuda.getDouble("montopagar");

                                    }
                                    JSONObject objDeuda = nroDeuda.getJSONObject(0);
                                    String fecha = objDeuda.getString("fechavencimiento");
                                    constantes.Mensaje(getString(R.string.TextView_MensajeDeuda, item.getApellido() + " " + item.getNombre(), montoTotal + "", fecha));
                                } else {
                                    constantes.Mensaje(getString(R.string.TextView_SinDeuda, item.getApellido() + " " + item.getNombre()));
                                }
                                // Clearing the search box fires the TextWatcher, which starts a
                                // new search with an empty name for the current tipo.
                                etTitulo.setText("");

                            } else
                                CerrarPosgresbar(progressDialog, item, 1);
                        } else {
                            constantes.Mensaje(getString(R.string.TextView_NoIngreso));
                        }
                        // Runs after every branch that did not throw, so the progress dialog is
                        // closed even when only a message was shown.
                        CerrarPosgresbar(progressDialog, item, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parsing error before the server accepted the record is treated like a
                        // failed send, so the attendance is still kept locally.
                        CerrarPosgresbar(progressDialog, item, registrado ? 0 : 1);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    CerrarPosgresbar(progressDialog,item,1);
                }
            });
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1));
            Volley.newRequestQueue(getActivity()).add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for one student's attendance in a ciclo and shows the returned rows in a
     * dialog built around a CardAsistencia list.
     */
    public void MostarAsistencia(final Alumno item) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(getString(R.string.parametro_webservices_idalum), item.getIdalum());
            jsonObject.put(getString(R.string.parametro_webservices_idcicloaca), item.getIdcicloacademicoannoelectivo());
            final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_EliminarAsitencia));
            progressDialog.show();
            String url = getString(R.string.url_conexion) + getString(R.string.url_mostarasistencia);
            Request<JSONObject> request = new JsonObjectRequest(1, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("json", response.toString());
                    try {

                        // The "Data" value is compared as a string with "null", so both a JSON
                        // null and the literal text "null" skip the dialog.
                        if (response.getString(getString(R.string.Response_Data)).compareTo("null") != 0) {
                            LayoutInflater inflater = getActivity().getLayoutInflater();
                            @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_listaalumnos_asistencia, null);
                            RecyclerView rvListaAsis = view.findViewById(R.id.RecyclerView_Asistencia);
                            constantes.DisenoRecycleyView(rvListaAsis);
                            JSONArray data = response.getJSONArray(getString(R.string.Response_Data));
                            // CardAsistencia receives the raw JSON array; the rows are not
                            // converted into beans here.
                            CardAsistencia cardAsistencia = new CardAsistencia(data, getActivity());
                            rvListaAsis.setAdapter(cardAsistencia);
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setView(view);
                            builder.show();
                        } else
                            constantes.Mensaje("no se elimino la asistencia del alumno");

                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    progressDialog.dismiss();
                    if (!progressDialog.isShowing())
                        constantes.Mensaje(getString(R.string.TextView_InsertSQLITE));
                }
            });
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1));
            Volley.newRequestQueue(getActivity()).add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the student, the new specialty, the type and the system id. On success it updates the
     * local Alumno row and, when textView is not null, its label.
     */
    public void WebServicesCambioCarrera(final Alumno alumno, final Especilidad especilidad, final int tipoAlum, final TextView textView) {
        JSONObject json = new JSONObject();
        try {
            json.put(getString(R.string.parametro_webservices_idalum), alumno.getIdalum());
            json.put(getString(R.string.parametro_webservices_idespecilidad), especilidad.getIdespecilidad());
            json.put("tipoAlumno", tipoAlum);
            json.put(getString(R.string.parametro_webservices_sistema), getString(R.string.idsistema));
            Log.e("json", json.toString());
            final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Especialidad));
            progressDialog.show();
            String url = getString(R.string.url_conexion) + getString(R.string.url_EditarEspecialidad);

            Request<JSONObject> request = new JsonObjectRequest(1, url, json, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (!response.isNull("Data")) {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            // The name holds the specialty/grade followed by the section
                            String[] nombreSplit = especilidad.getNombespecilidad().split(" ");
                            constantes.Mensaje(" Se Modificó correctamente");
                            try {
                                // The specialty name is split on spaces: word one goes to
                                // nombespecialidadgrado and word two to seccion. For example
                                // "Tercero B" gives "Tercero" and "B"; a one-word name leaves the
                                // section empty.
                                SugarRecord.executeQuery("Update Alumno set idespecialidadgradoseccion= " + especilidad.getIdespecilidad() + ", nombespecialidadgrado=? , " +
                                        " seccion=? where idalum=" + alumno.getIdalum() + " and tipoalum=" + tipoAlum, nombreSplit[0], (nombreSplit.length > 1) ? nombreSplit[1] : "");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Callers that display the student's program pass their TextView so it
                            // shows the new name through Carrera; the dialog path passes null.
                            if (textView != null)
                                textView.setText(Carrera(alumno.getTipoalum(), alumno.getTipoespecialidad(), especilidad.getNombespecilidad()));
                        } else {
                            constantes.Mensaje("No se modifico la carrera");
                        }
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    progressDialog.dismiss();
                    constantes.Mensaje("No se ha modificado al estudiante");
                }
            });
            request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1));
            Volley.newRequestQueue(getActivity()).add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment add items to the activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // constantes and webServices are created here because every request and onCreateView
        // depend on them.
        constantes = new Constantes(getActivity());
        webServices=new WebServices(getActivity());
        ConexionBd conexionBd = new ConexionBd(getActivity());
        Intent intent = getActivity().getIntent();
        // If the launching intent carries the Persona extra, it is read as a Long id and the
        // Persona is loaded by that id; otherwise the last stored login from ConexionBd is used.
        persona = intent.getSerializableExtra(getString(R.string.Enviar_Persona)) != null ?
                SugarRecord.findById(Persona.class, (Long) intent.getSerializableExtra(getString(R.string.Enviar_Persona))) :
                conexionBd.UltimoIngreso();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_tomar_asistencia, container, false);

        // Fills the @BindView fields from the inflated layout, so it must run before any of them
        // are used below.
        ButterKnife.bind(this, view);
        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, constantes.ListarSpinerTomaAsistencia());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spTipo.setAdapter(adapter);

        constantes.closeSoftKeyBoard();
        // The screen starts showing the empty-list message until a search returns students.
        rvListaDatos.setVisibility(View.GONE);
        tvMensajeDato.setVisibility(View.VISIBLE);
        rvListaDatos.setHasFixedSize(true);
        LinearLayoutManager llmAdmin = new LinearLayoutManager(getActivity());
        rvListaDatos.setLayoutManager(llmAdmin);
        tvMensajeDato.setText("La lista de alumnos se encuentra vacia.");
        etTitulo.setHint("Buscar por apellidos y nombres");
        cardAsistenciaTomar = new CardAsistenciaTomar(getActivity(), alumnoList, persona, this);
        rvListaDatos.setAdapter(cardAsistenciaTomar);
        cardAsistenciaTomar.notifyDataSetChanged();
        etTitulo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the text, including the setText("") calls made elsewhere in this
                // fragment, starts a new server search for the current tipo.
                wsListarAlumnos(tipo, etTitulo.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Touching the left drawable clears the search
        etTitulo.setOnTouchListener((View.OnTouchListener) (v, event) -> {
            final int DRAWABLE_LEFT = 0;

            // Compares the touch's X within the field with the width of the left compound drawable. A
            // touch over the icon clears the results and the text and consumes the event, so the
            // field does not take focus.
            if (event.getX() <= (etTitulo.getCompoundDrawables()[DRAWABLE_LEFT].getBounds().width())) {
                alumnoList.clear();
                rvListaDatos.setVisibility(View.GONE);
                tvMensajeDato.setVisibility(View.VISIBLE);
                cardAsistenciaTomar.notifyDataSetChanged();
                etTitulo.setText("");
                return true;
            }
            return false;
        });
        spTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the exact label "Colegio" maps to type 4; any other label maps to 1.
                if (((String) parent.getItemAtPosition(position)).equals("Colegio"))
                    tipo = 4;
                else
                    tipo = 1;

                // Clears the old results, and setText("") then fires the TextWatcher, which runs a
                // search with the new tipo and an empty name.
                alumnoList.clear();
                etTitulo.setText("");
                cardAsistenciaTomar.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        cbCarne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                estado = isChecked;

            }
        });
        return view;
    }

    /**
     * Posts the student type and id as strings to web service 94, turns each returned entry into
     * an Especilidad that carries the type, and opens the selection dialog when the request
     * finishes.
     */
    public void wsListarGradosAlumno(final int tipoalumno, final Alumno alumno) {
        boolean nuevaCola = colaGrados == null;
        if (nuevaCola)
            colaGrados = Volley.newRequestQueue(this.getActivity(), new HurlStack());
        RequestQueue requesta = colaGrados;
        alumnoGrados = alumno;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tipo", String.valueOf(tipoalumno));
            jsonObject.put("idalumno", alumno.getIdalum() + "");

        } catch (JSONException e) {
            e.printStackTrace();
        }


        Request request = new JsonObjectRequest(1, webServices.wsUrl(94), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Cleared before parsing, so a reply without a valid "data" array opens the
                    // dialog with an empty list.
                    especialidadList.clear();
                    JSONArray data = response.getJSONArray("data");
                    if (constantes.ValidarJsonArray(data)) {
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject object = data.getJSONObject(i);
                            Especilidad especilidad = new Especilidad(object.getInt("id"), object.getString("descripcion"), tipoalumno);
                            especialidadList.add(especilidad);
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
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);
        requesta.add(request);
        if (nuevaCola)
            requesta.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // Opens the dialog from the finished listener rather than from the response, so it
                // shows whatever especialidadList holds once the request is done.
                dialogCarrerasAlumno(especialidadList, alumnoGrados);
            }
        });
    }
}
