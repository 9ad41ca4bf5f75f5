/*
 * Lets a user add a psychology configuration for one day by picking a date and a turno, plus a
 * nivel when the type is not 1, and entering a count. onCreate reads the date, the type and the
 * existing list from the intent, then wires the spinners, the date picker and the save button.
 * btnGuardar runs validarData and then webservicesRegistarConfiguracion. On success, the
 * finished-request callback merges the entry into configurarPsicologiaList, which the card adapter
 * shares, so the RecyclerView refreshes in place. The spinner listeners keep nivel and turno in
 * step with the current selections, which both validation and the request read.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import cima.pe.com.cimapersonal.beans.ConfigurarPsicologia;
import cima.pe.com.cimapersonal.beans.Demerito;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardConfiguracionPsicologia;
import cima.pe.com.cimapersonal.utils.Fecha;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistroConfiguracionPsicologica extends AppCompatActivity {
    /**
     * Built in onCreate over the same list object as configurarPsicologiaList, so additions and
     * in-place edits to that list show up after notifyDataSetChanged.
     */
    CardConfiguracionPsicologia adapter;
    /**
     * Read from the intent extra "tipo". A value of 1 hides the nivel row and sends vindicador
     * "0". Any other value requires a nivel and stores turnos as a JSON array string per nivel.
     */
    private int tipoPsicologia;
    private Constantes constantes;
    private Persona persona = null;
    private List<ConfigurarPsicologia> configurarPsicologiaList = new ArrayList<>();
    private List<Demerito> nivelList = new ArrayList<Demerito>();
    private Demerito nivel = null;
    private List<Demerito> turnoList = new ArrayList<Demerito>();
    private Demerito turno = null;
    @BindView(R.id.tvFecha)
    TextView tvFecha;
    @BindView(R.id.spNivel)
    Spinner spNivel;
    @BindView(R.id.spTurno)
    Spinner spTurno;
    @BindView(R.id.llNivel)
    LinearLayout llNivel;
    @BindView(R.id.llTurno)
    LinearLayout llTurno;
    @BindView(R.id.etCantidad)
    EditText etCantidad;
    @BindView(R.id.btnGuardar)
    Button btnGuardar;
    @BindView(R.id.tvMensaje)
    TextView tvMensaje;
    @BindView(R.id.rvLista)
    RecyclerView rvLista;
    /**
     * The intent's "fecha" split on "-": index 0 is the year, 1 the month and 2 the day, as
     * onCreate and onCreateDialog use them.
     */
    private String[] dia;
    private ConexionBd conexionBd;
    private String fecha;
    /*DatePicker*/
    private static final int DIALOG_ID = 0;
    /**
     * month_x holds a 0-based Calendar month when the touch handler sets it, but a 1-based month
     * after onDateSet.
     */
    private int year_x, month_x, day_x, hour_x, minute_x;
    /**
     * Captured when the activity object is created; onCreateDialog uses it as the picker's minimum
     * date, so earlier days can't be chosen.
     */
    private Calendar calendar = Calendar.getInstance();
    /*WEB SERVICES*/
    private WebServices webServices;
   /**
    * Set by the response callback and read later by the finished-request callback; this field is
    * how the two callbacks pass the outcome.
    */
   boolean respuesta=false;
    /**
     * Merges the entered count into a JSON array string of {turno,total} objects. Every entry is
     * copied in order, and any entry whose upper-cased turno contains the selected turno's
     * upper-cased tipo gets its total replaced. If none matched, a new entry for the selected turno is appended.
     * Example: with two entries where only the second matches, the result has the same two entries
     * with the second's total changed and nothing appended. If the input does not parse, the
     * exception is printed and "[]" is returned.
     */
    private String turnoPsicologico(String turnos) {
        JSONArray json = new JSONArray();
        JSONArray jsonArray = null;
        boolean estatus = false;
        try {
            jsonArray = new JSONArray(turnos);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.getString("turno").toUpperCase().contains(turno.getTipo().toUpperCase())) {
                        jsonObject.put("total",etCantidad.getText());
                        estatus = true;
                    }
                    json.put(jsonObject);
                }
            }

            if (!estatus) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("turno",turno.getTipo());
                jsonObject.put("total", etCantidad.getText());
                json.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return json + "";
    }
    /**
     * Sends the selected values to the endpoint from webServices.wsUrl(72) and shows a progress
     * dialog until the request finishes. The response callback only records success in respuesta.
     * The finished-request listener then updates the local list, shows a toast, resets the form
     * and closes the dialog.
     */
    private void webservicesRegistarConfiguracion() {

        respuesta = false;
        RequestQueue requestQueue = Volley.newRequestQueue(RegistroConfiguracionPsicologica.this, new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog("Registrando");
        progressDialog.show();
        JSONObject param = new JSONObject();
        try {


            // vdia takes the displayed dd/MM/yyyy text. vindicador is "0" for type 1, otherwise
            // the selected nivel id as text, e.g. "8" for Primaria.
            param.put("vtipo",tipoPsicologia);
            param.put("vdia", tvFecha.getText());
            param.put("vidturno",turno.getIddemerito());
            param.put("vcantidad", etCantidad.getText().toString());
            param.put("vestado", true);
            param.put("vindicador",tipoPsicologia==1?"0":""+nivel.getIddemerito());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 1 = POST
        Request<JSONObject> jsonObject = new JsonObjectRequest(1, webServices.wsUrl(72), param, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A response without a boolean "success" leaves respuesta unchanged; the
                    // exception is only printed.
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
        jsonObject.setRetryPolicy(webServices.Parametros());
        jsonObject.setShouldCache(false);
        requestQueue.add(jsonObject);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();

                String mensaje = respuesta ? "Registrado correctamente" : "No se pudo registrar";
                // For type 1, an existing entry with the same turno has its cantidad updated in
                // place. For the other type, an existing entry for the nivel gets the count merged
                // into its turno JSON. In both cases a new entry is built only when nothing
                // matched.
                if (respuesta) {
                    JSONObject json = new JSONObject();
                    boolean conocimiento = false;
                    String hora = "";
                    if (tipoPsicologia == 1) {
                        conocimiento = verificaCita();
                        // Turno id 1 (Mañana) starts at 8:00; any other turno starts at 13:00.
                        hora = turno.getIddemerito() == 1 ? "8:00" : "13:00";

                    } else {
                        conocimiento = verificarConocimientos();
                        try {
                            json.put("turno", turno.getTipo());
                            json.put("total", etCantidad.getText());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // hora maps the nivel id to a start time; for example, Primaria (id 8)
                        // gives "13:00".
                        hora = hora(nivel.getIddemerito());
                    }
                    if (!conocimiento) {
                        // nivel is "psicología" for type 1, and turno is either the turno tipo
                        // (type 1) or the one-element JSON array (other type). cantidad is the
                        // parsed count for type 1 and 0 otherwise. fecha is passed in its
                        // dd/MM/yyyy form to Fecha.cambioFormato.
                        ConfigurarPsicologia configurarPsicologia = new ConfigurarPsicologia(0, Fecha.cambioFormato(fecha), tipoPsicologia == 1 ? "psicología" : nivel.getTipo(), tipoPsicologia == 1 ? turno.getTipo() : "[" + json + "]", hora, tipoPsicologia == 1 ? Integer.parseInt(etCantidad.getText().toString()) : 0,tipoPsicologia);
                        configurarPsicologiaList.add(configurarPsicologia);
                    }


                    // The empty-state message and the list swap visibility, so only one of them
                    // shows.
                    if (configurarPsicologiaList.size() > 0) {
                        tvMensaje.setVisibility(View.GONE);
                        rvLista.setVisibility(View.VISIBLE);

                    } else {
                        tvMensaje.setVisibility(View.VISIBLE);
                        rvLista.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();
                    mensaje = "Registrado correctamente";
                }

                Toast.makeText(RegistroConfiguracionPsicologica.this, mensaje, Toast.LENGTH_SHORT).show();
                // Runs whether or not the save succeeded. If the spinner selections change back to
                // position 0, their listeners set nivel and turno to the id-0 placeholders, and
                // validarData then blocks a repeat save until new choices are made.
                limpiarData();

                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    /**
     * Maps a nivel id from llenarData to a start time: 11 (Inicial) gives 08:00, 8 (Primaria)
     * gives 13:00 and 1 (Secundaria) gives 18:00. Any other id, including the placeholder 0, gives
     * 00:00.
     */
    public String hora(int iddemerito) {
        String hora = "";
        switch (iddemerito) {
            case 1:
                hora = "18:00";
                break;
            case 8:
                hora = "13:00";
                break;
            case 11:
                hora = "08:00";
                break;
            default:
                hora = "00:00";
        }
        return hora;
    }

    public void limpiarData() {
        spNivel.setSelection(0);
        spTurno.setSelection(0);
        etCantidad.setText("");
    }

    /**
     * Fills both spinners with a placeholder at position 0 (id 0, "Seleccionar") followed by the
     * real options; validarData treats id 0 as nothing chosen. The listeners copy the chosen
     * Demerito into nivel and turno, which stay null until the first selection callback. Call it
     * once, because each call appends to nivelList and turnoList again.
     */
    public void llenarData() {
        if (tipoPsicologia == 1)
            llNivel.setVisibility(View.GONE);
        else
            llNivel.setVisibility(View.VISIBLE);

        nivelList.add(new Demerito(0, "", "Seleccionar"));
        nivelList.add(new Demerito(11, "", "Inicial"));
        nivelList.add(new Demerito(8, "", "Primaria"));
        nivelList.add(new Demerito(1, "", "Secundaria"));
        ArrayAdapter<Demerito> spAdapterNivel = new ArrayAdapter<Demerito>
                (this, android.R.layout.simple_list_item_1, nivelList);
        spAdapterNivel.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spNivel.setAdapter(spAdapterNivel);
        spNivel.setSelection(0);
        spNivel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                nivel = spAdapterNivel.getItem(i);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        turnoList.add(new Demerito(0, "", "Seleccionar"));
        turnoList.add(new Demerito(1, "", "Mañana"));
        turnoList.add(new Demerito(2, "", "Tarde"));
        ArrayAdapter<Demerito> spAdapterTurno = new ArrayAdapter<Demerito>
                (this, android.R.layout.simple_list_item_1, turnoList);
        spAdapterTurno.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spTurno.setAdapter(spAdapterTurno);
        spTurno.setSelection(0);
        spTurno.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                turno = spAdapterTurno.getItem(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Returns to MenuPrincipal with the "Configurar Citas" event and the persona's id, then
     * finishes this activity. If persona is null it is reloaded first from
     * conexionBd.UltimoIngreso(). onOptionsItemSelected does the same for the home button.
     */
    @Override
    public void onBackPressed() {
        if (persona == null)
            persona = conexionBd.UltimoIngreso();
        Intent intent = new Intent(this, MenuPrincipal.class);
        intent.putExtra(getString(R.string.Enviar_Evento), "Configurar Citas");
        intent.putExtra(getString(R.string.Enviar_Persona), persona.getId());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psicologia_configurar);
        ButterKnife.bind(this);
        List listaTurno = (List) getIntent().getSerializableExtra("lista");
        conexionBd = new ConexionBd(this);
        constantes = conexionBd.getConstantes();
        webServices = new WebServices(this);
        persona = conexionBd.UltimoIngreso();
        constantes.RegistarEventoFirebase("1080", "Psicologia", "CONFIGURAR PSICOLOGIA");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getIntent().getExtras() != null) {
            fecha = getIntent().getExtras().getString("fecha");
            tipoPsicologia = getIntent().getExtras().getInt("tipo");
            // Must run before the adapter is built below, because the adapter keeps the list it is
            // given and later merges act on that same object.
            configurarPsicologiaList = (ArrayList<ConfigurarPsicologia>) getIntent().getExtras().getSerializable("lista");
            // Reorders the three parts, so a value Y-M-D is shown and stored as D/M/Y, the form
            // later given to Fecha.cambioFormato.
            dia = fecha.split("-");
            tvFecha.setText(dia[2] + "/" + dia[1] + "/" + dia[0]);
            fecha = dia[2] + "/" + dia[1] + "/" + dia[0];
        }
        if (configurarPsicologiaList.size() > 0) {
            tvMensaje.setVisibility(View.GONE);
            rvLista.setVisibility(View.VISIBLE);
        } else {
            tvMensaje.setVisibility(View.VISIBLE);
            rvLista.setVisibility(View.GONE);
        }


        //Instanciamos al RecyclerView
        rvLista.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvLista.setLayoutManager(linearLayoutManager);
        adapter = new CardConfiguracionPsicologia(this, configurarPsicologiaList,tipoPsicologia);
        rvLista.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Runs after the adapter setup and attaches the spinner listeners that set nivel and
        // turno.
        llenarData();

        tvFecha.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event opens the picker. The keyboard is hidden first and the
                // fields are set to today. Returning false leaves the event unconsumed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    View view = RegistroConfiguracionPsicologica.this.getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    Calendar calendar = Calendar.getInstance();
                    year_x = calendar.get(Calendar.YEAR);
                    month_x = calendar.get(Calendar.MONTH);
                    day_x = calendar.get(Calendar.DAY_OF_MONTH);
                    showDialog(DIALOG_ID);
                }
                return false;
            }
        });
        // The request is sent only when validarData passes, so a nivel (when required), a turno
        // and a non-empty count are present.
        btnGuardar.setOnClickListener((View view) -> {
            if (validarData()) {
                webservicesRegistarConfiguracion();
            }
        });
    }

    /**
     * Seeds the picker with today, then moves it to the intent's date from dia. The 1-based month
     * is converted to Calendar's 0-based one, so month part "03" becomes 2. Dates before
     * calendar's creation time are disabled.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        if (id == DIALOG_ID) {
            DatePickerDialog dataPickerDialog = new DatePickerDialog(RegistroConfiguracionPsicologica.this, R.style.CustomDatePickerDialogTheme, dpickerListener, year_x, month_x, day_x);
            dataPickerDialog.updateDate(Integer.parseInt(dia[0]), Integer.parseInt(dia[1]) - 1, Integer.parseInt(dia[2]));
            dataPickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
            return dataPickerDialog;
        }
        return null;
    }

    /**
     * Converts the picker's 0-based month back to 1-based and pads day and month to two digits.
     * For example, day 5 with month index 2 gives "05/03/" followed by the year, in both tvFecha
     * and fecha.
     */
    private DatePickerDialog.OnDateSetListener dpickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthofYear, int dayOfMonth) {
            year_x = year;
            month_x = monthofYear + 1;
            day_x = dayOfMonth;
            tvFecha.setText(String.format("%02d", day_x) + "/" + String.format("%02d", month_x) + "/" + year_x);
            fecha = String.format("%02d", day_x) + "/" + String.format("%02d", month_x) + "/" + year_x;
        }
    };

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (persona == null)
                    persona = conexionBd.UltimoIngreso();
                Intent intent = new Intent(this, MenuPrincipal.class);
                intent.putExtra(getString(R.string.Enviar_Evento), "Configurar Citas");
                intent.putExtra(getString(R.string.Enviar_Persona), persona.getId());
                startActivity(intent);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * For type 2, a nivel other than the placeholder is required first. Then the turno must be a
     * real choice and the count non-empty; each failure shows its own toast and returns false.
     * When turno is still null, false is returned with no toast.
     */
    public boolean validarData() {
        if (tipoPsicologia == 2) {
            if (nivel == null || nivel.getIddemerito() == 0) {
                Toast toast = Toast.makeText(this, "Seleccionar nivel", Toast.LENGTH_SHORT);
                toast.show();
                return false;
            }
        }
        if (turno != null) {
            if (turno.getIddemerito() == 0) {
                Toast toast = Toast.makeText(this, "Seleccionar turno", Toast.LENGTH_SHORT);
                toast.show();
                return false;
            } else if (!TextUtils.isEmpty(etCantidad.getText().toString())) {
                return true;
            } else {
                Toast toast = Toast.makeText(this, "Ingrese la cantidad de usuarios atender", Toast.LENGTH_SHORT);
                toast.show();

            }
        }
        return false;
    }


    /**
     * Used for type 1. Every entry whose upper-cased turno contains the selected turno's
     * upper-cased tipo gets cantidad set to the entered count. The return value says whether any
     * entry matched, so the caller adds a new entry only when none did. Nothing is checked when
     * constantes.VerificarLista returns false for the list.
     */
    public boolean verificaCita() {
        boolean ExisteTurno = false;
        if (constantes.VerificarLista(configurarPsicologiaList)) {
            for (int i = 0; i < configurarPsicologiaList.size(); i++) {
                if (configurarPsicologiaList.get(i).getTurno().toUpperCase().contains(turno.getTipo().toUpperCase())) {
                    ExisteTurno = true;
                    configurarPsicologiaList.get(i).setCantidad(Integer.parseInt(etCantidad.getText().toString()));
                }
            }
        }
        return ExisteTurno;
    }

    /**
     * Used for other types. The first entry whose upper-cased nivel contains the selected nivel's
     * upper-cased tipo has its turno JSON rewritten by turnoPsicologico, and true is returned at
     * once without examining later entries. A false result tells the caller to add a new entry.
     */
    public boolean verificarConocimientos() {
        if (constantes.VerificarLista(configurarPsicologiaList)) {
            for (int i = 0; i < configurarPsicologiaList.size(); i++) {
                ConfigurarPsicologia psicologia = configurarPsicologiaList.get(i);

                if (psicologia.getNivel().toUpperCase().contains(nivel.getTipo().toUpperCase())) {
                    configurarPsicologiaList.get(i).setTurno(turnoPsicologico(psicologia.getTurno()));
                    return true;
                }
            }
        }
        return false;
    }


}
