/*
 * Fragment with two tabs. On REGISTRAR the user searches people through a remote autocomplete,
 * collects them in a list stored both in memory and in the local Sugar ORM Supervisados table, and
 * then picks a rating, date and observation to post one record for all of them. On SUPERVISAR the
 * user searches a person and lists the records the server returns for that person, or for the
 * logged-in user. Each remote call builds its own Volley RequestQueue: onResponse fills a field,
 * then the queue's finished listener updates the views and stops the queue. The save button reads
 * the local table (rows with estado 1), not the in-memory list, so both stores must be kept in
 * step. onCreate sets up persona, conexionBd, constantes and webServices, which every later
 * handler reads.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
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
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.orm.util.NamingHelper;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Anecdotario;
import cima.pe.com.cimapersonal.beans.Demerito;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Supervisados;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardFilelSupervisados;
import cima.pe.com.cimapersonal.utils.Card.CardFilelSupervisadosFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the framework android.app.Fragment, so getFragmentManager and setTargetFragment below
 * are that API, not the support-library one.
 */
public class FragmentFilePersonal extends Fragment {
    @BindView(R.id.acPersonal)
    AutoCompleteTextView acPersonal;
    @BindView(R.id.acPersona)
    AutoCompleteTextView acPersona;
    @BindView(R.id.rvLista)
    RecyclerView rvLista;
    @BindView(R.id.rvListaDatos)
    RecyclerView rvListaDatos;
    @BindView(R.id.tvMensaje)
    TextView tvMensaje;
    @BindView(R.id.tvMensajeDato)
    TextView tvMensajeDato;
    @BindView(R.id.etObservacion)
    EditText etObservacion;
    @BindView(R.id.spMerito)
    Spinner spMerito;
    @BindView(R.id.btnGuardar)
    Button btnGuardar;
    @BindView(R.id.llEvento)
    LinearLayout llEvento;
    @BindView(R.id.llFile)
    LinearLayout llFile;
    @BindView(R.id.tabhost)
    TabHost tabhost;
    EditText tvFecha;
    @BindView(R.id.cbActivar)
    CheckBox cbActivar;
    // variables de la clase controlador de base de datos
    ConexionBd conexionBd;
    /**
     * Created in onCreate; its VerificarLista and ValidarJsonArray decide whether each list or
     * JSON array below is shown or read at all.
     */
    Constantes constantes;
    /**
     * Gives endpoint URLs by number through wsUrl and the retry policy set on every request in
     * this class.
     */
    WebServices webServices;

    /**
     * Rating options built in llenarDataRegistro; demerito is only set by the spinner listener,
     * and its id is sent as idtipo when registering.
     */
    private List<Demerito> demeritoList = null;
    private Demerito demerito = null;

    /**
     * Resolved in onCreate from the launching Intent or the last login; its idusuario goes into
     * registrations, searches and view records.
     */
    private Persona persona;
    // LISTA DE FILE
    private List<Supervisados> seleccionados = new ArrayList<>();

    /**
     * Latest name-search results; both search methods clear and refill it, and the first
     * autocomplete adapter wraps this list directly.
     */
    private List<Supervisados> supervisadosList = new ArrayList<>();
    /**
     * Users fetched for one entry by webservicesListarUsuariosRol and shown in the dialog.
     */
    private List<Supervisados> supervisadosrolList = new ArrayList<>();
    /**
     * Records listed on the SUPERVISAR tab, refilled by each webservicesListarAnecdotario
     * response.
     */
    private List<Anecdotario> anecdotarioList = new ArrayList<>();
    //ADAPTERS AUTOCOMPLETET
    private ArrayAdapter<Supervisados> arrayAdapterSupervisar;
    // ADAPTERS DE LA CARD VIEW
    private CardFilelSupervisados cardFilelSupervisados;
    /**
     * Brace-wrapped, comma-separated values built by the save button, for example "{1,0}" and
     * "{12,30}"; limpiar resets both to a lone opening brace.
     */
    public String vtipo = "{";
    public String vusuario = "{";
    /**
     * Success flag shared by the registration and view requests: set in onResponse, then read and
     * reset to false in the finished listener.
     */
    boolean respuesta = false;
    /**
     * Mirrors cbActivar; when true, person searches are sent without the user id.
     */
    private boolean chebox = false;

    /**
     * Shows a full-width, untitled dialog listing the given users in a CardFilelSupervisados in
     * mode 1 with no owning fragment, so its items cannot call back into this fragment. The date
     * field and add button of the shared dialog_evento layout are hidden.
     */
    @SuppressLint("NewApi")
    private void showDialogSupervisados(Context mContex, final Supervisados supervisados, List<?> valores) {
        final Dialog dialog = new Dialog(mContex);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_evento);
        LinearLayout llCabezera = (LinearLayout) dialog.findViewById(R.id.llCabezera);
        RecyclerView rvReporte = (RecyclerView) dialog.findViewById(R.id.rvReporte);
        TextView tvFecha = (TextView) dialog.findViewById(R.id.tvFecha);
        TextView tvTitulo = (TextView) dialog.findViewById(R.id.tvTitulo);
        TextView tvMensaje = (TextView) dialog.findViewById(R.id.tvMensaje);
        Button btnAgregar = (Button) dialog.findViewById(R.id.btnAgregar);


        tvFecha.setVisibility(View.GONE);
        btnAgregar.setVisibility(View.GONE);
        tvTitulo.setText("LISTA DE USUARIOS");
        rvReporte.setHasFixedSize(true);
        // An unchecked cast: valores must really hold Supervisados, as both callers here pass.
        if (constantes.VerificarLista(valores)) {// list valida
            rvReporte.setLayoutManager(new LinearLayoutManager(mContex));
            rvReporte.setAdapter(new CardFilelSupervisados((List<Supervisados>) valores, getActivity(), null, 1));
        } else {
            tvMensaje.setText("Intente más tarde");
        }
        // Copying the current window attributes before changing only width and height keeps the
        // dialog's other settings.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // ARGB 0 is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }


    /**
     * Checks the date first, then the observation, and stops at the first empty one. Only that
     * field gets an error and focus, and an earlier error is cleared once its field is filled.
     */
    private boolean validar() {
        if (tvFecha.getText().length() > 0) {
            tvFecha.setError(null);
            if (etObservacion.getText().length() > 0) {
                etObservacion.setError(null);
                return true;
            } else {
                etObservacion.setError("Debe ingresar una observación");
                etObservacion.requestFocus();
                return false;
            }
        } else {
            tvFecha.setError("Debe seleccionar una fecha");
            tvFecha.requestFocus();
            return false;
        }
    }

    /**
     * Loads records into rvListaDatos. idpersonal 0 asks for the logged-in user's records as
     * supervisor; any other value asks for that person's records. A progress dialog stays up until
     * the request finishes.
     */
    private void webservicesListarAnecdotario(int idpersonal) {
        // A fresh queue per call; the finished listener stops it, which ends its worker threads.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog("Cargando datos");
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            if (idpersonal == 0) {
                jsonObject.put("idsupervisor", persona.getIdusuario());
            } else {
                jsonObject.put("idusuario", idpersonal);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // metodo 1 = POST
        Request<JSONObject> peticion = new JsonObjectRequest(1, webServices.wsUrl(67), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Cleared only on success, so after a failed request the earlier entries are
                    // still shown.
                    anecdotarioList.clear();
                    JSONArray jsonArray = response.getJSONArray("data");
                    if (constantes.ValidarJsonArray(jsonArray)) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject IdJson = jsonArray.getJSONObject(i);
                            Anecdotario anecdotario = new Anecdotario(IdJson.getInt("idfile"), IdJson.getInt("puntaje"),
                                    IdJson.getString("descripcion"), IdJson.getString("incidencia"), IdJson.getString("afectado"), IdJson.getString("usuario"),
                                    IdJson.getInt("idafectado"), IdJson.getString("fecha"), IdJson.getString("foto"), IdJson.getBoolean("estado"));
                            anecdotarioList.add(anecdotario);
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
        peticion.setRetryPolicy(webServices.Parametros());
        peticion.setShouldCache(false);
        requestQueue.add(peticion);
        // Runs after the response or error listener, so the list is already filled; it works
        // whether the request succeeded or failed.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (constantes.VerificarLista(anecdotarioList)) {
                    rvListaDatos.setAdapter(new CardFilelSupervisadosFile(anecdotarioList, getActivity(), FragmentFilePersonal.this, 1));
                    rvListaDatos.setVisibility(View.VISIBLE);
                    tvMensajeDato.setVisibility(View.GONE);
                } else {
                    rvListaDatos.setVisibility(View.GONE);
                    tvMensajeDato.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "NO HAY DATOS PARA MOSTRAR", Toast.LENGTH_SHORT).show();

                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Name search for the REGISTRAR autocomplete, fired on each text change. The user id is sent
     * only while the checkbox is unchecked. tipo 1 attaches the results to acPersonal; any other
     * value attaches them to acPersona.
     */
    private void webservicesListarPersonal(String nombre, final int tipo) {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nombre", nombre);
            if (!chebox) {
                jsonObject.put("usuario", persona.getIdusuario());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // metodo 1 = POST
        Request<JSONObject> peticion = new JsonObjectRequest(1, webServices.wsUrl(64), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    supervisadosList.clear();
                    JSONArray jsonArray = response.getJSONArray("data");
                    if (constantes.ValidarJsonArray(jsonArray)) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject IdJson = jsonArray.getJSONObject(i);
                            Supervisados personal = new Supervisados(IdJson.getInt("id"), IdJson.getString("nombre"), IdJson.getInt("tipo"));
                            supervisadosList.add(personal);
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
        peticion.setRetryPolicy(webServices.Parametros());
        peticion.setShouldCache(false);
        requestQueue.add(peticion);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (constantes.VerificarLista(supervisadosList)) {
                    // The copy is taken before clear() because the first adapter wraps
                    // supervisadosList itself, so clearing it would empty the list; the new
                    // adapter's copy is also untouched by the next response's clear.
                    List<Supervisados> copia = new ArrayList<>(supervisadosList);
                    arrayAdapterSupervisar.clear();
                    // Both autocompletes share this field, so an item click reads whichever
                    // adapter the last search built.
                    arrayAdapterSupervisar = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, copia);
                    if (tipo == 1) {
                        acPersonal.setAdapter(arrayAdapterSupervisar);
                    } else {
                        acPersona.setAdapter(arrayAdapterSupervisar);
                    }
                }
            }
        });
    }

    /**
     * Name search for the SUPERVISAR autocomplete; it always sends the user id and uses a
     * different endpoint number than webservicesListarPersonal.
     */
    private void webservicesListarPersonalUsuarios(String nombre) {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nombre", nombre);
            jsonObject.put("usuario", persona.getIdusuario());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // metodo 1 = POST
        Request<JSONObject> peticion = new JsonObjectRequest(1, webServices.wsUrl(68), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    supervisadosList.clear();
                    JSONArray jsonArray = response.getJSONArray("data");
                    if (constantes.ValidarJsonArray(jsonArray)) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject IdJson = jsonArray.getJSONObject(i);
                            Supervisados personal = new Supervisados(IdJson.getInt("id"), IdJson.getString("nombre"), IdJson.getInt("tipo"));
                            supervisadosList.add(personal);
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
        peticion.setRetryPolicy(webServices.Parametros());
        peticion.setShouldCache(false);
        requestQueue.add(peticion);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (constantes.VerificarLista(supervisadosList)) {
                    List<Supervisados> copia = new ArrayList<>(supervisadosList);
                    arrayAdapterSupervisar.clear();
                    arrayAdapterSupervisar = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, copia);
                    acPersona.setAdapter(arrayAdapterSupervisar);
                }
            }
        });
    }

    /**
     * Posts one record for all selected people. The parameters shadow the fields of the same name,
     * so the values the save button just built are sent. On success, limpiar empties the form and
     * the stored selection.
     */
    private void webservicesRegistarFile(final String vtipo, final String vusuario) {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog("Registrando");
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vtipo", vtipo);
            jsonObject.put("vusuario", vusuario);
            jsonObject.put("idusuario", persona.getIdusuario());
            jsonObject.put("idtipo", demerito.getIddemerito());
            jsonObject.put("descripcion", etObservacion.getText());
            jsonObject.put("fecha", tvFecha.getText());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // metodo 1 = POST
        Request<JSONObject> peticion = new JsonObjectRequest(1, webServices.wsUrl(66), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing "success" key leaves respuesta false, which counts as a failure.
                    respuesta = response.getBoolean("success");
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
        peticion.setRetryPolicy(webServices.Parametros());
        peticion.setShouldCache(false);
        requestQueue.add(peticion);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                // Reset to false so the next request starts from failure until its own response
                // says otherwise.
                if (respuesta) {
                    respuesta = false;
                    limpiar();
                    Toast.makeText(getActivity(), "Registrado correctamente", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "No se pudo registrar", Toast.LENGTH_SHORT).show();
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Shows the given users in the dialog, or a toast when the list is empty or invalid; unlike
     * webservicesListarUsuariosRol, it makes no request.
     */
    public void consultaListarUsuariosRol(Supervisados supervisado, List<Supervisados> supervisadosList) {
        if (constantes.VerificarLista(supervisadosList)) {
            showDialogSupervisados(getActivity(), supervisado, supervisadosList);
        } else {
            Toast.makeText(getActivity(), "NO HAY DATOS PARA MOSTAR", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Removes one selected entry. The first delete drops rows whose subtipo equals the item's
     * idpersona and whose tipo is 1; the second drops rows with subtipo 0 for that idpersona. i
     * must be the item's position in seleccionados, or a different entry is removed from the
     * screen.
     */
    public void eliminardato(Supervisados item, int i) {

        SugarRecord.deleteAll(Supervisados.class, "subtipo= ? and tipo= ?", item.getIdpersona() + "", "1");
        SugarRecord.deleteAll(Supervisados.class, "subtipo= ? and idpersona= ?", "0", item.getIdpersona() + "");
        seleccionados.remove(i);
        cardFilelSupervisados.notifyDataSetChanged();
        // When the last entry is gone, the empty message replaces the list.
        if (!constantes.VerificarLista(seleccionados)) {
            rvLista.setVisibility(View.GONE);
            tvMensaje.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the form after a successful registration: date and observation emptied, selection
     * cleared in memory and in the local table, and the id strings reset.
     */
    public void limpiar() {
        tvFecha.setText("");
        etObservacion.setText("");
        seleccionados.clear();
        // Deletes every Supervisados row, including users saved by webservicesListarUsuariosRol.
        SugarRecord.deleteAll(Supervisados.class);
        cardFilelSupervisados.notifyDataSetChanged();
        rvLista.setVisibility(View.GONE);
        tvMensaje.setVisibility(View.VISIBLE);

        vtipo = "{";
        vusuario = "{";
    }

    /**
     * Date picker whose target fragment must be a FragmentFilePersonal, because populateSetDate
     * casts to it and writes into its tvFecha.
     */
    @SuppressLint("ValidFragment")
    static public class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dateP = new DatePickerDialog(getActivity(), R.style.datepicker, this, year, month, day);
            // Caps the picker at the current moment, so later days cannot be chosen.
            dateP.getDatePicker().setMaxDate(c.getTimeInMillis() + 1);
            return dateP;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months start at 0, so 1 is added before formatting.
            populateSetDate(year, month + 1, day);
        }

        public void populateSetDate(int year, int month, int day) {
            FragmentFilePersonal destino = (FragmentFilePersonal) getTargetFragment();
            // Day and month are padded to two digits and joined with slashes in day/month/year
            // order, e.g. day 7, month 3 gives "07/03/" followed by the year.
            destino.tvFecha.setText(String.format("%02d", day) + "/" + String.format("%02d", month) + "/" + year);
        }
    }

    /**
     * Sets up the REGISTRAR tab: checkbox visibility by permission "221", the rating spinner, the
     * date field and the save button. It needs persona and the bound views, so it runs after
     * onCreate and ButterKnife.bind.
     */
    public void llenarDataRegistro() {
        if (conexionBd.BuscarPermiso("221", persona.getIdusuario())) {
            cbActivar.setVisibility(View.VISIBLE);
        } else {
            cbActivar.setVisibility(View.GONE);
        }

        // Seven fixed options, rebuilt on each call.
        demeritoList = new ArrayList<>();
        demeritoList.add(new Demerito(1, "3", "Excelente"));
        demeritoList.add(new Demerito(2, "2", "Muy Bueno"));
        demeritoList.add(new Demerito(3, "1", "Bueno"));
        demeritoList.add(new Demerito(4, "0", "Observación"));
        demeritoList.add(new Demerito(5, "-1", "Leve"));
        demeritoList.add(new Demerito(6, "-2", "Grave"));
        demeritoList.add(new Demerito(7, "-3", "Muy Grave"));
        final ArrayAdapter adptSpinner = new ArrayAdapter<Demerito>(getActivity(), android.R.layout.simple_list_item_1, demeritoList);
        adptSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spMerito.setAdapter(adptSpinner);
        // Index 3 is "Observación", the fourth entry; the listener sets demerito when the spinner
        // reports this selection.
        spMerito.setSelection(3);
        spMerito.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                demerito = (Demerito) adptSpinner.getItem(position);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // Starts with the value from constantes.FechaActual; the picker replaces it.
        tvFecha.setText(constantes.FechaActual());
        tvFecha.setOnClickListener(v -> {
            FragmentFilePersonal.SelectDateFragment phoneNewFragment = new FragmentFilePersonal.SelectDateFragment();
            phoneNewFragment.setTargetFragment(FragmentFilePersonal.this, 0);
            android.app.FragmentManager manager = getFragmentManager();
            phoneNewFragment.show(manager, "DatePicker");
        });
        // Sends only when at least one stored row has estado 1 and validar passes.
        btnGuardar.setOnClickListener(v -> {
            // Reads the local table, not seleccionados; entries whose estado
            // webservicesListarUsuariosRol set to false are left out.
            List<Supervisados> list = Select.from(Supervisados.class).where(Condition.prop(NamingHelper.toSQLNameDefault("estado")).eq(1)).list();
            if (constantes.VerificarLista(list)) {
                if (validar()) {
                    // se arma de nuevo la lista de tipos y usuarios en cada envio
                    vtipo = "{";
                    vusuario = "{";
                    // Commas go between entries and the closing brace after the last, e.g. rows
                    // with tipo 1 and 0 and idpersona 12 and 30 give "{1,0}" and "{12,30}". Both
                    // strings follow the list order, so positions pair up.
                    for (int i = 0; i < list.size(); i++) {
                        if (i + 1 == list.size()) {
                            vtipo = vtipo + list.get(i).getTipo() + "}";
                            vusuario = vusuario + list.get(i).getIdpersona() + "}";
                        } else {
                            vtipo = vtipo + list.get(i).getTipo() + ",";
                            vusuario = vusuario + list.get(i).getIdpersona() + ",";
                        }
                    }
                    webservicesRegistarFile(vtipo, vusuario);
                }
            } else {
                Toast.makeText(getActivity(), "Debe de seleccionar usaurios", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets up the SUPERVISAR tab: hides llEvento, shows llFile, and wires acPersona for search,
     * selection and clearing.
     */
    public void llenarDataSupervisar() {
        llEvento.setVisibility(View.GONE);
        llFile.setVisibility(View.VISIBLE);
        acPersona.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or blank text sends nothing, so setText("") elsewhere does not start a
                // search.
                String nombre = String.valueOf(acPersona.getText().toString().trim());
                if (nombre.length() > 0) {
                    webservicesListarPersonalUsuarios(nombre.trim());
                }
            }

            public void afterTextChanged(Editable s) {

            }
        });
        acPersona.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                constantes.closeSoftKeyBoard();
                // Reads from the shared adapter, which the last search built for this field.
                Supervisados item = arrayAdapterSupervisar.getItem(position);
                webservicesListarAnecdotario(item.getIdpersona());
            }
        });
        acPersona.setOnTouchListener((v, event) -> {
            // getCompoundDrawables returns left, top, right and bottom drawables, so index 0 is
            // the left icon.
            final int DRAWABLE_LEFT = 0;

            // toque sobre el icono izquierdo: limpia la busqueda
            if (event.getX() <= acPersona.getCompoundDrawables()[DRAWABLE_LEFT].getBounds().width()) {
                acPersona.setText("");
                // Returning true consumes the touch, so the field does not also handle it; 0
                // reloads the logged-in user's own records.
                webservicesListarAnecdotario(0);
                return true;
            }
            return false;
        });
    }

    /**
     * Declares that this fragment adds options-menu items.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Adjust-pan keeps the keyboard from resizing the layout. The helpers and persona are built
     * here so every view handler can use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        conexionBd = new ConexionBd(getActivity());
        constantes = new Constantes(getActivity());
        webServices = new WebServices(getActivity());
        Intent intent = getActivity().getIntent();
        // Without the Persona extra, the last login from the local database is used; with it, the
        // extra must be a Long id of a stored Persona or the cast fails.
        persona = intent.getSerializableExtra(getString(R.string.Enviar_Persona)) == null ? conexionBd.UltimoIngreso() :
                SugarRecord.findById(Persona.class, (Long) intent.getSerializableExtra(getString(R.string.Enviar_Persona)));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        // Inflate the layout for this fragment
        View view = layoutInflater.inflate(R.layout.fragment_file_personal, viewGroup, false);
        // Found by hand because it has no binding; it must be set before llenarDataRegistro uses
        // it.
        tvFecha = (EditText) view.findViewById(R.id.tvFecha);
        // Binding must come before the two setup methods, which use the bound views.
        ButterKnife.bind(this, view);
        llenarDataRegistro();
        llenarDataSupervisar();

        tabhost.setup();
        TabHost.TabSpec vSpec1 = tabhost.newTabSpec("REGISTRAR");
        vSpec1.setContent(R.id.tab1);
        vSpec1.setIndicator("REGISTRAR");
        tabhost.addTab(vSpec1);
        TabHost.TabSpec vSpec2 = tabhost.newTabSpec("SUPERVISAR");
        vSpec2.setContent(R.id.tab2);
        vSpec2.setIndicator("SUPERVISAR");
        tabhost.addTab(vSpec2);
        // Sets tab 0 as current and colors it before the change listener is attached, so this
        // first selection does not trigger a load.
        tabhost.getTabWidget().getChildAt(0).setVisibility(View.VISIBLE);
        tabhost.setCurrentTab(0);
        setTabColor(tabhost);
        // Recolors on each switch. REGISTRAR empties its search box; SUPERVISAR reloads the user's
        // own records and empties its box, and the empty text starts no search.
        tabhost.setOnTabChangedListener(tabId -> {
            setTabColor(tabhost);
            if (tabId.equalsIgnoreCase("REGISTRAR")) {
                acPersonal.setText("");
            } else if (tabId.equalsIgnoreCase("SUPERVISAR")) {
                webservicesListarAnecdotario(0);
                acPersona.setText("");
            }
        });
        tvMensajeDato.setText("LA LISTA SE ENCUENTRA VACÍA");
        tvMensaje.setText("LA LISTA SE ENCUENTRA VACÍA");
        // Both lists start hidden behind their empty-list message until data arrives.
        rvLista.setVisibility(View.GONE);
        tvMensaje.setVisibility(View.VISIBLE);
        rvListaDatos.setVisibility(View.GONE);
        tvMensajeDato.setVisibility(View.VISIBLE);
        rvListaDatos.setHasFixedSize(true);
        rvLista.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvLista.setLayoutManager(llm);
        rvListaDatos.setLayoutManager(mLayoutManager);
        // Mode 0 with this fragment as owner, in contrast to the dialog's mode 1 with none.
        cardFilelSupervisados = new CardFilelSupervisados(seleccionados, getActivity(), this, 0);
        rvLista.setAdapter(cardFilelSupervisados);
        // The first adapter wraps supervisadosList directly; later searches replace it with
        // adapters over copies.
        arrayAdapterSupervisar = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, supervisadosList);
        acPersonal.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String nombre = String.valueOf(acPersonal.getText().toString().trim());
                if (nombre.length() > 0) {
                    // Searches fire on every change, and the results go to acPersonal.
                    webservicesListarPersonal(nombre.trim(), 1);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        acPersonal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                constantes.closeSoftKeyBoard();
                Supervisados item = arrayAdapterSupervisar.getItem(position);
                // An entry counts as a duplicate when a stored row has the same idpersona and
                // tipo; only new entries are saved locally and added to the list.
                Supervisados existente = Select.from(Supervisados.class).where(Condition.prop("idpersona").eq(item.getIdpersona()),
                        Condition.prop("tipo").eq(item.getTipo())).first();
                if (existente == null) {
                    item.save();
                    seleccionados.add(item);
                    rvLista.setVisibility(View.VISIBLE);
                    tvMensaje.setVisibility(View.GONE);
                    cardFilelSupervisados.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), "El usuario ya se encuentra en la lista", Toast.LENGTH_SHORT).show();
                }
                // Clearing the box after each pick has empty text, so no new search fires.
                acPersonal.setText("");
            }
        });
        // Read only when the next person search is built.
        cbActivar.setOnClickListener(v -> {
            chebox = cbActivar.isChecked();
        });
        return view;
    }

    /**
     * Gives every tab a white title on colorBtn, then puts the widget's current tab at index 0 and
     * colors the host's current tab with colorPrimary.
     */
    public void setTabColor(TabHost tabhost) {
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            ((TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title)).setTextColor(getResources().getColor(R.color.white));
            tabhost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.colorBtn);
        }
        tabhost.getTabWidget().setCurrentTab(0);
        tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundResource(R.color.colorPrimary);
    }

    /**
     * GETs the users of one selected entry from the path wsUrl(65) + idpersona + "/usuarios". Each
     * user is saved locally with the entry's idpersona as its fourth argument. If any come back,
     * the entry's own row gets estado false and the dialog opens. The entry must already be
     * stored, because its row is found by id.
     */
    public void webservicesListarUsuariosRol(final Supervisados supervisados) {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_admision_cita));
        progressDialog.show();
        // metodo 0 = GET
        Request<JSONObject> peticion = new JsonObjectRequest(0, webServices.wsUrl(65) + supervisados.getIdpersona() + "/usuarios", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    supervisadosrolList.clear();
                    boolean respuesta = response.getBoolean("success");
                    if (respuesta) {
                        // "data" is read as text and parsed again, which accepts an array sent
                        // either as JSON or as a JSON string.
                        JSONArray jsonArray = new JSONArray(response.getString("data"));
                        if (constantes.ValidarJsonArray(jsonArray)) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject IdJson = jsonArray.getJSONObject(i);
                                // tipo is fixed at 1; these are the rows with this idpersona that
                                // eliminardato deletes together with its entry.
                                Supervisados personal = new Supervisados(IdJson.getInt("id"), IdJson.getString("usuario"), 1, supervisados.getIdpersona());
                                personal.save();
                                supervisadosrolList.add(personal);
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
        peticion.setRetryPolicy(webServices.Parametros());
        peticion.setShouldCache(false);
        requestQueue.add(peticion);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                // Results are shown only while the progress dialog is still up.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (constantes.VerificarLista(supervisadosrolList)) {
                        // Setting estado to false drops this entry from the save button's estado =
                        // 1 query.
                        Supervisados supervisadosD = SugarRecord.findById(Supervisados.class, supervisados.getId());
                        supervisadosD.setEstado(false);
                        supervisadosD.save();
                        showDialogSupervisados(getActivity(), supervisados, supervisadosrolList);
                    } else {
                        Toast.makeText(getActivity(), "NO HAY DATOS PARA MOSTAR", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Records that the logged-in user viewed record idfile, and reports the outcome in a toast; it
     * shares respuesta with the registration request.
     */
    public void webservicesRegistroVizualizacion(int idfile) {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idusuario", persona.getIdusuario());
            jsonObject.put("idfile", idfile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // metodo 1 = POST
        Request<JSONObject> peticion = new JsonObjectRequest(1, webServices.wsUrl(69), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    respuesta = response.getBoolean("success");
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
        peticion.setRetryPolicy(webServices.Parametros());
        peticion.setShouldCache(false);
        requestQueue.add(peticion);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (respuesta) {
                    respuesta = false;
                    Toast.makeText(getActivity(), "Registrado correctamente", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "No se pudo registrar", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
