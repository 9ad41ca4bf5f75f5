/*
 * Drives a two-tab screen where the signed-in user grades people and reviews their grades. The
 * first tab picks a person through a server-backed autocomplete, then a modality and one of its
 * criteria from two spinners, and takes a grade that must fall between 5 and 20. After a
 * confirmation dialog, the grade is posted to the server. The second tab searches people the same
 * way and lists their evaluation summaries in a RecyclerView. It can also open a detail dialog for
 * one summary or a separate notes screen. Both tabs share the selected person and other fields on
 * the fragment, and every network call builds its own Volley queue and updates the UI when the
 * request finishes.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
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

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.DetalleNotasDocente;
import cima.pe.com.cimapersonal.beans.Demerito;
import cima.pe.com.cimapersonal.beans.Evaluacion;
import cima.pe.com.cimapersonal.beans.Modalidad;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Supervisados;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardDocenteEvaluacion;
import cima.pe.com.cimapersonal.utils.CustomRangeInputFilter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view below is bound by ButterKnife in onCreateView, so none of them may be touched before
 * that call returns.
 */
public class FragmentEvaluarDocente extends Fragment {

    @BindView(R.id.acPersonal)
    AutoCompleteTextView acPersonal;

    @BindView(R.id.tabhost)
    TabHost tabhost;

    @BindView(R.id.spModalidad)
    Spinner spModalidad;

    @BindView(R.id.spCriterio)
    Spinner spCriterio;

    @BindView(R.id.etNota)
    EditText etNota;

    /**
     * Not annotated, so ButterKnife leaves it alone; onCreateView looks it up by hand after
     * binding.
     */
    EditText etFecha;

    @BindView(R.id.btnGuardar)
    Button btnGuardar;

    @BindView(R.id.cvFoto)
    CircleImageView cvFoto;

    @BindView(R.id.rvListaDatos)
    RecyclerView rvListaDatos;

    @BindView(R.id.tvMensajeDato)
    TextView tvMensajeDato;

    @BindView(R.id.acPersona)
    AutoCompleteTextView acPersona;

    @BindView(R.id.btnNotas)
    Button btnNotas;

    @BindView(R.id.etObservacion)
    EditText etObservacion;

    @BindView(R.id.llFile)
    LinearLayout llFile;

    /**
     * Both spinner adapters wrap modalidadList and criterioList directly, so those lists are
     * cleared and refilled in place and never reassigned; replacing them would detach the spinners
     * from new data.
     */
    private  ArrayAdapter<Modalidad> modalidadSpinner;
    private  ArrayAdapter<Demerito> criterioSpinner;
    private List<Modalidad> modalidadList = new ArrayList<>();
    private List<Demerito> criterioList = new ArrayList<>();
    /**
     * Scratch list for the latest person search, filled by wsListarPersona and copied into a fresh
     * adapter when the request finishes.
     */
    private List<Supervisados> supervisadosList = new ArrayList<>();

    /**
     * The last modality and criterion picked in the spinners; btnGuardar refuses to open the
     * confirmation while either is null.
     */
    private Modalidad modalidad;
    private Demerito criterio;
    /**
     * The evaluator; its user id goes into every person search and every registration.
     */
    private Persona persona;

    /**
     * Replaced on each successful search, so the item-click handlers of both autocomplete fields
     * resolve positions against whichever result list arrived last.
     */
    private ArrayAdapter<Supervisados> arrayAdapterSupervisar;

    private ConexionBd conexionBd;
    private Constantes constantes;
    private WebServices webServices;

    private CardDocenteEvaluacion cardDocenteEvaluacion;
    /**
     * The person currently selected on either tab; null means nothing chosen, which limpiar
     * restores.
     */
    private Supervisados supervisado = null;
    /**
     * Written by the registration response listener and read afterwards in the request-finished
     * listener, so it carries the result between the two callbacks.
     */
    private boolean respuesta = false;
    /**
     * Summaries shown on the second tab; the finished listener of wsListarEvaluacion hands this
     * same list to a new CardDocenteEvaluacion.
     */
    private List<Evaluacion> evaluacionList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the form at full size and slides the window so the focused field stays
        // above the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        conexionBd = new ConexionBd(getActivity());
        constantes = new Constantes(getActivity());
        webServices = new WebServices(getActivity());

        Intent intent = getActivity().getIntent();

        // If the launching intent carries the person extra, it is cast to Long and used as a Sugar
        // ORM id; otherwise the most recent login stored locally is used. An extra of another type
        // would throw on the cast.
        persona = intent.getSerializableExtra(getString(R.string.Enviar_Persona)) != null ? SugarRecord.findById(Persona.class, (Long)intent.getSerializableExtra(getString(R.string.Enviar_Persona))) : conexionBd.UltimoIngreso();

        // Starts fetching modalities before the view exists; its finished callback calls
        // notifyDataSetChanged on modalidadSpinner, which llenarDatos creates later in
        // onCreateView.
        wsListarCriterios();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_evaluar_docente, container, false);
        // Binding must come first, because every line below uses the bound fields.
        ButterKnife.bind(this, view);

        etFecha = (EditText) view.findViewById(R.id.etFecha);

        // A TabHost found in a layout needs setup() before tabs can be added to it.
        tabhost.setup();

        // Tab 1
        TabHost.TabSpec spec = tabhost.newTabSpec("EVALUAR");
        spec.setContent(R.id.tab1);
        spec.setIndicator("EVALUAR");
        tabhost.addTab(spec);

        // Tab 2
        spec = tabhost.newTabSpec("SUPERVISAR");
        spec.setContent(R.id.tab2);
        spec.setIndicator("SUPERVISAR");
        tabhost.addTab(spec);

        tabhost.getTabWidget().getChildAt(0).setVisibility(View.VISIBLE);
        tabhost.setCurrentTab(0);
        // Runs once now for the initial tab and again on every tab change from the listener below.
        Constantes.setTabColor(getActivity(), tabhost);

        // Both tab ids match, so switching tabs in either direction wipes the selected person and
        // grade and nothing chosen on one tab carries over.
        tabhost.setOnTabChangedListener(tabId -> {
            Constantes.setTabColor(getActivity(), tabhost);
            if(tabId.equalsIgnoreCase("EVALUAR") || tabId.equalsIgnoreCase("SUPERVISAR")) {
                limpiar();
            }

        });

        // Starts as an empty adapter so the item-click handlers and the clear() in wsListarPersona
        // have an adapter before the first search returns.
        arrayAdapterSupervisar = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<Supervisados>());

        rvListaDatos.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvListaDatos.setLayoutManager(layoutManager);

        tvMensajeDato.setText("No hay evaluaciones.");

        // Keeps typed values within 0 to 20; the lower limit of 5 is enforced separately by the
        // listeners on etNota and by btnGuardar.
        etNota.setFilters(new InputFilter[]{new CustomRangeInputFilter(0, 20)});

        // The date is pre-filled and has a picker attached, but the field is hidden and
        // wsRegistroEvaluacion never reads it.
        etFecha.setText(constantes.FechaActual());
        etFecha.setOnClickListener(v -> openDatePicker(etFecha));
        etFecha.setVisibility(View.GONE);

        // Checks run in order: a person must be chosen, then a non-empty grade of 5 or more, then
        // a modality and criterion, and only then does the confirmation open. For example, "3"
        // stops at the range error, an empty grade asks for a grade, and "15" with both spinners
        // set opens the dialog.
        btnGuardar.setOnClickListener(v -> {
            if(supervisado != null){
                if (etNota.getText().length() > 0 && Integer.parseInt(etNota.getText().toString()) < 5){
                    etNota.setError("La nota debe ser de 05 a 20");
                    Toast.makeText(getActivity(), "La nota debe ser de 05 a 20", Toast.LENGTH_SHORT).show();
                }else if (etNota.getText().length() > 0){
                    if (modalidad == null || criterio == null) {
                        Toast.makeText(getActivity(), "SELECCIONE UN CRITERIO", Toast.LENGTH_SHORT).show();
                    } else {
                        showDialogSolicitud();
                    }
                }else {
                    etNota.setError("Ingrese una nota");
                    Toast.makeText(getActivity(), "INGRESE UNA NOTA", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(getActivity(), "SELECCIONE UN USUARIO", Toast.LENGTH_SHORT).show();
            }
        });

        // The button only becomes visible after a pick on the second tab, so supervisado is
        // normally set when it is pressed; "tipoFragment" "0" goes along as an extra.
        btnNotas.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), DetalleNotasDocente.class);
            intent.putExtra("supervisado", supervisado);
            intent.putExtra("tipoFragment", "0");
            startActivity(intent);
        });

        // llenarDatos creates the spinner adapters, then the two search helpers attach listeners
        // for each tab.
        llenarDatos();
        buscarPersonaRegistro();
        buscarPersonaListar();

        return view;
    }

    /**
     * Wires the second tab's search field, which feeds wsListarPersona with tipo 2 so results go
     * to acPersona.
     */
    private void buscarPersonaListar() {
        llFile.setVisibility(View.VISIBLE);

        acPersona.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change that leaves non-blank text starts a new request, so typing "ana"
                // sends three searches: "a", "an" and "ana".
                String personalNombres = String.valueOf(acPersona.getText().toString().trim());
                if (personalNombres.length() > 0) {
                    wsListarPersona(personalNombres.trim(), 2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        acPersona.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                constantes.closeSoftKeyBoard();
                // Reads from the adapter field, which the latest tipo-2 search attached to
                // acPersona, so positions match what the dropdown showed.
                supervisado = arrayAdapterSupervisar.getItem(position);
                btnNotas.setVisibility(View.VISIBLE);
                // Fetches this person's evaluation summaries; the RecyclerView or the empty
                // message is switched when that request finishes.
                wsListarEvaluacion(supervisado.getIdpersona());
            }
        });

        // A touch whose x falls within the width of the field's left compound drawable clears the
        // selection and consumes the event, so the layout must give the field a left drawable.
        // Touches further right fall through to normal editing.
        acPersona.setOnTouchListener((v, event) -> {
            if (event.getX() <= (acPersona.getCompoundDrawables()[0].getBounds().width())) {
                tvMensajeDato.setText("No hay evaluaciones");
                limpiar();
                return true;
            }
            return false;
        });
    }

    /**
     * Wires the first tab's search field to wsListarPersona with tipo 1, and also installs the two
     * grade-range checks on etNota.
     */
    private void buscarPersonaRegistro() {
        acPersonal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String personalNombres = String.valueOf(acPersonal.getText().toString().trim());
                if (personalNombres.length() > 0) {
                    wsListarPersona(personalNombres.trim(), 1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        acPersonal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                constantes.closeSoftKeyBoard();
                supervisado = arrayAdapterSupervisar.getItem(position);
                // Only the photo is shown on this tab; evaluations are not loaded here.
                constantes.GlideImagen(supervisado.getFoto(), cvFoto);
            }
        });

        acPersonal.setOnTouchListener((v, event) -> {
            if (event.getX() <= (acPersonal.getCompoundDrawables()[0].getBounds().width())) {
                limpiar();
                return true;
            }
            return false;
        });

        etNota.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On leaving the field, a value that parses to 0 through 4 gets an error mark. "4"
                // is flagged, while "05" parses to 5 and passes.
                if(!hasFocus && etNota.getText().toString().length() > 0){
                    if (Integer.parseInt(etNota.getText().toString())==0 || Integer.parseInt(etNota.getText().toString())==1 || Integer.parseInt(etNota.getText().toString())==2 || Integer.parseInt(etNota.getText().toString())==3 || Integer.parseInt(etNota.getText().toString())==4){
                        etNota.setError("La nota debe ser de 05 a 20");
                    }
                }
            }
        });

        etNota.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same 0 to 4 check runs on every change while typing, so typing "1" on the
                // way to "15" marks the field until the next digit arrives.
                if(s.toString().length() > 0){
                    if (Integer.parseInt(etNota.getText().toString())==0 || Integer.parseInt(etNota.getText().toString())==1 || Integer.parseInt(etNota.getText().toString())==2 || Integer.parseInt(etNota.getText().toString())==3 || Integer.parseInt(etNota.getText().toString())==4){
                        etNota.setError("La nota debe ser de 05 a 20");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Resets the person selection on both tabs at once, and also the grade and the evaluation
     * list; the spinners and etObservacion keep their values.
     */
    private void limpiar() {
        acPersona.setText("");
        acPersonal.setText("");
        constantes.GlideImagen("", cvFoto);
        supervisado = null;
        respuesta = false;
        etNota.setText("");
        evaluacionList.clear();
        rvListaDatos.setVisibility(View.GONE);
        tvMensajeDato.setVisibility(View.VISIBLE);
        btnNotas.setVisibility(View.GONE);
    }


    /**
     * Turns a modality's criteria JSON string into spinner rows. Rows with tipo 1 get the
     * percentage appended; for example, criterio "Orden" with porcentaje "30" is shown as "Orden
     * (30%)". Any parse error leaves whatever rows were added before it, and the spinner is
     * notified either way.
     */
    private void llenarCriterios(Modalidad item) {
        try {
            criterioList.clear();
            JSONArray jsonArray = new JSONArray(item.getCriterios());
            if (webServices.ValidarJsonArray(jsonArray)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    String criterio = "";
                    if(row.getInt("tipo") == 1)
                        criterio = row.getString("criterio") + " (" + row.getString("porcentaje") + "%)";
                    else
                        criterio = row.getString("criterio");
                    // The row's "idevaluacion" becomes the Demerito id, which wsRegistroEvaluacion
                    // later sends back under the same key.
                    Demerito demerito = new Demerito(row.getInt("idevaluacion"), criterio, "");
                    criterioList.add(demerito);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        criterioSpinner.notifyDataSetChanged();
    }

    // Llenar lista de spinners
    private void llenarDatos() {
        // Dropdown rows use the same simple layout as the closed spinner, and each row shows the
        // item's toString().
        modalidadSpinner = new ArrayAdapter<Modalidad>(getActivity(), android.R.layout.simple_list_item_1, modalidadList);
        modalidadSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spModalidad.setAdapter(modalidadSpinner);
        spModalidad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Choosing a modality rebuilds criterioList from that modality's embedded
                // criteria.
                modalidad = modalidadSpinner.getItem(position);
                llenarCriterios(modalidad);
            }

            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });


        criterioSpinner = new ArrayAdapter<Demerito>(getActivity(), android.R.layout.simple_list_item_1, criterioList);
        criterioSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spCriterio.setAdapter(criterioSpinner);
        spCriterio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                criterio = criterioSpinner.getItem(position);
            }

            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

    }


    /**
     * Writes the picked date as year-month-day. DatePicker months start at 0, so one is added and
     * single digits are zero-padded, while the day is written as is: month 2 and day 7 become
     * "-03-7".
     */
    private void openDatePicker(final EditText editText) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {

                month = month + 1;
                String date = year + "-"
                        + (month > 9 ? month : "0" + month) + "-"
                        + day;
                editText.setText(date);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Caps the picker at the current moment, so future dates cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * Loads the modalities with a GET (method 0 in Volley) to endpoint 96 with "0" appended; each
     * modality row carries its criteria as a raw "tipos" string.
     */
    private void wsListarCriterios(){
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());

        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(0, webServices.wsUrl(96) + "0", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            modalidadList.clear();
                            JSONArray jsonArray = response.getJSONArray("data");

                            if (constantes.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject row = jsonArray.getJSONObject(i);
                                    // "tipos" is stored unparsed; llenarCriterios parses it as a
                                    // JSON array when the modality is selected.
                                    Modalidad modalidad = new Modalidad(row.getInt("id"), row.getString("descripcion"), row.getString("tipos"));
                                    modalidadList.add(modalidad);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }
        );
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);

        // Volley calls this after the response or error listener has run, so modalidadList is
        // already filled. Each call builds its own queue, and that queue is stopped here.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (constantes.VerificarLista(modalidadList)) {
                    modalidadSpinner.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fetches one person's evaluation summaries with a GET to endpoint 96 with the person id
     * appended, and then shows either the list or the empty message.
     */
    private void wsListarEvaluacion(final int idPersona){
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());

        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(0,
                webServices.wsUrl(96) + idPersona, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            evaluacionList.clear();
                            // getString returns "null" for a JSON null, so this check avoids
                            // calling getJSONArray on a missing list, which would throw.
                            if(response.getString("data").compareTo("null")!=0) {
                                JSONArray jsonArray = response.getJSONArray("data");

                                if (constantes.ValidarJsonArray(jsonArray)) {

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject row = jsonArray.getJSONObject(i);
                                        // Each summary keeps its type id, title, criteria JSON
                                        // string, tipo and average; the criteria string is what
                                        // showDialogMensaje later parses.
                                        Evaluacion evaluacion = new Evaluacion(row.getInt("idtipoevaluacion"), row.getString("evaluacion"), row.getString("criterio"), row.getInt("tipo"), row.getDouble("promedio"));
                                        evaluacionList.add(evaluacion);
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }
        );
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);

        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                // With results, a new adapter in mode 1 that holds this fragment replaces the old
                // one. Otherwise an empty adapter is attached, the message names the person when
                // one is selected, and the notes button is hidden.
                if (constantes.VerificarLista(evaluacionList)) {
                    rvListaDatos.setVisibility(View.VISIBLE);
                    tvMensajeDato.setVisibility(View.GONE);
                    cardDocenteEvaluacion = new CardDocenteEvaluacion(getActivity(), evaluacionList,FragmentEvaluarDocente.this, 1);
                    rvListaDatos.setAdapter(cardDocenteEvaluacion);
                }else {
                    evaluacionList.clear();
                    cardDocenteEvaluacion = new CardDocenteEvaluacion(getActivity(), evaluacionList,FragmentEvaluarDocente.this, 1);
                    rvListaDatos.setAdapter(cardDocenteEvaluacion);
                    rvListaDatos.setVisibility(View.GONE);
                    tvMensajeDato.setVisibility(View.VISIBLE);
                    tvMensajeDato.setText(supervisado != null ? "No hay evaluaciones para " +supervisado.getNombre() : "No hay evaluaciones");
                    btnNotas.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Searches people by name with a POST (method 1) to endpoint 68, scoped to the evaluator's
     * user id; tipo decides which autocomplete field gets the results.
     */
    private void wsListarPersona(final String nombre, final int tipo){
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("nombre", nombre);
            // persona must be non-null here, which onCreate arranges from the intent or the last
            // stored login.
            jsonObject.put("usuario", persona.getIdusuario());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(68), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Each response clears the shared list before filling it, so only the
                            // rows of the response handled last remain.
                            supervisadosList.clear();
                            JSONArray jsonArray = response.getJSONArray("data");

                            if (constantes.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject row = jsonArray.getJSONObject(i);
                                    Supervisados supervisados = new Supervisados(row.getInt("id"), row.getString("nombre"), row.getInt("tipo"), row.getString("urlfoto"));
                                    supervisadosList.add(supervisados);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }
        );

        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);

        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                // When results exist, the new adapter gets a copy of supervisadosList so that the
                // next search clearing the shared list does not empty a dropdown already shown.
                // With no results, the previous adapter stays attached.
                if (constantes.VerificarLista(supervisadosList)) {
                    // tipo 1 feeds the first tab's acPersonal, and any other value feeds the
                    // second tab's acPersona.
                    if (tipo == 1) {
                        arrayAdapterSupervisar.clear();
                        arrayAdapterSupervisar = new ArrayAdapter<Supervisados>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<Supervisados>(supervisadosList));
                        acPersonal.setAdapter(arrayAdapterSupervisar);
                    } else {
                        arrayAdapterSupervisar.clear();
                        arrayAdapterSupervisar = new ArrayAdapter<Supervisados>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<Supervisados>(supervisadosList));
                        acPersona.setAdapter(arrayAdapterSupervisar);
                    }
                }
            }
        });
    }

    /**
     * Posts one grade to endpoint 97. Callers must have set modalidad, supervisado and criterio,
     * which btnGuardar checks, and ids are sent as strings. The observation comes from the
     * fragment's bound etObservacion.
     */
    private void wsRegistroEvaluacion(final Dialog dialog){
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog("Registrando nota.");
        progressDialog.show();
        // Cleared before sending so a success from an earlier submission cannot count for this one
        // if the response never arrives.
        respuesta = false;

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("tipoevaluacion", ""+modalidad.getIdmodalidad());
            jsonObject.put("idusuarioevaluado", ""+supervisado.getIdpersona());
            jsonObject.put("nota", etNota.getText().toString());
            jsonObject.put("idevaluacion", ""+criterio.getIddemerito());
            jsonObject.put("idusuario", ""+persona.getIdusuario());
            jsonObject.put("descripcion", ""+etObservacion.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(97), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            respuesta = response.getBoolean("success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }
        );

        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);

        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();

                // On success, the grade and observation are cleared and the confirmation closes;
                // on failure, the dialog stays open so the user can press OK again.
                if (respuesta) {
                    Toast.makeText(getActivity(), "Se registro correctamente", Toast.LENGTH_SHORT).show();
                    etNota.setText("");
                    etObservacion.setText("");
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "No se ha podido registar", Toast.LENGTH_SHORT).show();
                }

                // The progress dialog closes in both outcomes, because this listener also runs
                // after an error.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });
    }

    /**
     * Shows the detail of one summary in a full-width dialog. The summary's criteria string is
     * parsed into per-criterion rows and listed by a CardDocenteEvaluacion in mode 0 with no
     * fragment attached.
     */
    @SuppressLint("NewApi")
    public void showDialogMensaje(Evaluacion dato){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reporte);

        LinearLayout llCabezera = (LinearLayout) dialog.findViewById(R.id.llCabezera);

        RecyclerView rvReporte = (RecyclerView)dialog.findViewById(R.id.rvReporte);

        TextView tvFecha = (TextView) dialog.findViewById(R.id.tvFecha);
        TextView tvTitulo = (TextView) dialog.findViewById(R.id.tvTitulo);
        tvTitulo.setText(dato.getDescripcion());
        tvFecha.setText("Promedio: " + dato.getPromedio());

        rvReporte.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvReporte.setLayoutManager(layoutManager);

        // A local list that shadows the field, so opening a detail leaves the second tab's
        // summaries untouched.
        List<Evaluacion> evaluacionList = new ArrayList<>();
        try {
            evaluacionList.clear();
            JSONArray jsonArray = new JSONArray(dato.getEvaluacion());
            if (webServices.ValidarJsonArray(jsonArray)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    Evaluacion evaluacion = new Evaluacion(row.getInt("idcriterio"), row.getString("descripcion"), row.getString("nota"), row.getInt("cantidad"), row.getDouble("notapor"));
                    evaluacionList.add(evaluacion);
                }
            }
        }catch (Exception e){
            // A parse failure only stops the loop, so the dialog still opens with the rows read so
            // far.
            e.getMessage();
        }

        rvReporte.setAdapter(new CardDocenteEvaluacion(getActivity(), evaluacionList, null,0));

        // The window's current attributes are copied first, so only the width and height change.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();

        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);
        // The transparent background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    /**
     * Asks for confirmation before posting a grade; supervisado must be non-null, because its name
     * is put into the message. OK passes the dialog to wsRegistroEvaluacion so it can be closed on
     * success, and Cancel just closes it.
     */
    public void showDialogSolicitud() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmacion);

        LinearLayout llFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        CircleImageView cv = (CircleImageView) dialog.findViewById(R.id.cvFoto);
        TextView tvTitulo = (TextView) dialog.findViewById(R.id.tvTitulo);
        TextView tvMensaje = (TextView) dialog.findViewById(R.id.tvMensaje);
        // Looked up from the dialog but never read; the text that is sent comes from the
        // fragment's own etObservacion.
        EditText etObservacion = (EditText) dialog.findViewById(R.id.etObservacion);
        LinearLayout llObservacion = (LinearLayout) dialog.findViewById(R.id.llObservacion);
        Button btnCancelar = (Button) dialog.findViewById(R.id.btnCancelar);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);

        tvTitulo.setText("SUBIR NOTA");
        tvMensaje.setText("¿Desea subir nota de evaluación a " + supervisado.getNombre()+ "?");

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                wsRegistroEvaluacion(dialog);
            }
        });
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();

        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

}
