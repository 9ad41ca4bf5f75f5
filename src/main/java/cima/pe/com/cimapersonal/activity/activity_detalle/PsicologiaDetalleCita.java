/*
 * Shows one day's appointments, passed in the starting intent as a date and a serialized list. A
 * radio group splits them into type 1 and type 2, and a name search box narrows them further. Each
 * change of radio button, search text or clear tap builds a new CardCitasPsicologia adapter from
 * the unchanged full list, through listarTipos or verificarLista. showDialogReprogramacion opens a
 * rescheduling dialog that runs in a fixed order: pick a date, which requests free hours into the
 * spinner, then pick an hour, then Aceptar posts the new slot. Fields such as entrevistapsi, date,
 * detalleSimple and respuestapsi carry state between these callbacks.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import cima.pe.com.cimapersonal.beans.DetalleSimple;
import cima.pe.com.cimapersonal.beans.EntrevistaPsicologia;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardCitasPsicologia;
import cima.pe.com.cimapersonal.utils.Fecha;
import cima.pe.com.cimapersonal.utils.ShowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PsicologiaDetalleCita extends AppCompatActivity {
    @BindView(R.id.rvListaDatos)
    RecyclerView rvPsicologia;
    @BindView(R.id.etTitulo)
    EditText acPersona;
    @BindView(R.id.tvFecha)
    TextView tvFecha;
    @BindView(R.id.tvMensajeDato)
    TextView tvMensaje;
    @BindView(R.id.llFiltrado)
    LinearLayout llFiltrado;
    /**
     * User of the last login read from ConexionBd; its getIdusuario is sent with a rescheduling
     * request, and the back and home handlers reload it when it is null.
     */
    private Persona persona=null;
    String date;
    EditText etFecha;
    private String fecha;
    Spinner spHora;
    /**
     * Full list from the intent extras; every filter builds a new list from it and leaves it
     * unchanged, so clearing the search can restore every entry.
     */
    private List<EntrevistaPsicologia> entrevistaList=new ArrayList<>();
    private ConexionBd conexionBd;
    private Constantes constantes;
    private WebServices webServices;
    ArrayAdapter<DetalleSimple> adptSpinner;
    Dialog dialogpsico;
   @BindView(R.id.rgPsicologia)
   RadioGroup rgPsicologia;
    private Calendar calendar = Calendar.getInstance();
    private int year_x;
    private int month_x;
    private int day_x;
    private int hour_x;
    private int minute_x;
    private String[] dia;
    private static final int DIALOG_ID = 0;
    /**
     * Type chosen in the radio group, 1 or 2; the search filter and the clear tap use it to stay
     * within that type.
     */
    private int tipopsicologia=1;
    /**
     * Free hours for the last date picked; the schedule request refills it, and it backs the
     * spinner adapter.
     */
    private List<DetalleSimple> detalleSimpleList=new ArrayList<>();
    /**
     * Appointment of the open rescheduling dialog, read by the date picker callback when it
     * requests hours.
     */
    EntrevistaPsicologia entrevistapsi=null;
    /**
     * Hour last picked in the spinner; Aceptar sends nothing while this is null.
     */
    DetalleSimple detalleSimple=null;
    /**
     * Result of the last insert request, written by its response handler and read once that
     * request finishes.
     */
    boolean respuestapsi=false;
    @Override
    public void onBackPressed() {
        if (persona==null){
            persona=conexionBd.UltimoIngreso();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psicologia_detalle);
        ButterKnife.bind(this);

        //CLASES
        conexionBd=new ConexionBd(this);
        constantes=conexionBd.getConstantes();
        webServices=new WebServices(this);

        persona=conexionBd.UltimoIngreso();

        constantes.RegistarEventoFirebase("1080","Psicologia","DETALLE PSICOLOGIA");

        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Horario citas");
        }

        // Without extras, fecha stays null and entrevistaList stays empty, so the first listing
        // shows the no-data message.
        if (getIntent().getExtras()!=null){
            fecha=getIntent().getExtras().getString("fecha");
            entrevistaList= (ArrayList<EntrevistaPsicologia>) getIntent().getExtras().getSerializable("lista");
            tvFecha.setText(Fecha.formatoFechaEvento(fecha));
        }
        rvPsicologia.setHasFixedSize(true);

        LinearLayoutManager llm=new LinearLayoutManager(this);
        rvPsicologia.setLayoutManager(llm);


        // Maps each radio button to a type and relists from the full list, which drops any search
        // result shown at that moment.
        rgPsicologia.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton primaryRadioButton = (RadioButton) ButterKnife.findById(group,checkedId);
                switch (primaryRadioButton.getId()){
                    case R.id.rbCitasD:
                        tipopsicologia=1;
                        listarTipos("1",entrevistaList);
                      break;
                    case R.id.rbEvaluacionD:
                        tipopsicologia=2;
                        listarTipos("2",entrevistaList);
                        break;
                }
            }
        });


        // The listener is attached before this call so that it can react to the check and list
        // type 1.
        rgPsicologia.check(R.id.rbCitasD);

        // The send key only closes the keyboard, because the search already runs on every
        // keystroke.
        acPersona.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                constantes.closeSoftKeyBoard();
                return true;
            }
            return false;
        });
        acPersona.setHint("Buscar por apellidos y nombres");
        acPersona.setOnTouchListener((v, event) -> {
            // Counts a touch whose screen x falls within the width of the left compound drawable
            // as a tap on that icon, which resets to the whole type. This relies on the field
            // having a left drawable set.
            if (event.getX() <= acPersona.getCompoundDrawables()[0].getBounds().width()) {
                listarTipos(String.valueOf(tipopsicologia),entrevistaList);
                acPersona.setText("");
                return true;
            }
            return false;
        });
        acPersona.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Searching starts at two trimmed characters: "a" relists the whole type, while
                // "ab" keeps entries of the current type whose uppercased name contains "AB".
                int lenstr = acPersona.getText().toString().trim().length();

                if (lenstr > 1) {
                    List<EntrevistaPsicologia> entrevistaList1=new ArrayList<>();
                    for (EntrevistaPsicologia contratacion:entrevistaList){
                        if (contratacion.getTipo()==tipopsicologia){
                            if (contratacion.getNombre().toUpperCase().contains(acPersona.getText().toString().trim().toUpperCase())){
                                entrevistaList1.add(contratacion);
                            }
                        }
                    }
                    verificarLista(entrevistaList1);
                }else if (lenstr<=1){
                    listarTipos(String.valueOf(tipopsicologia),entrevistaList);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });





    }

    /**
     * Matches by String containment on the type number, not by equality, so with tipo "1" an entry
     * whose getTipo() is 12 would also pass. Shows the message instead of the list when nothing
     * matches.
     */
    private void listarTipos(String tipo,List<EntrevistaPsicologia> list){
        List<EntrevistaPsicologia> entrevistaList=new ArrayList<>();
        for (EntrevistaPsicologia ent:list){
            if (String.valueOf(ent.getTipo()).contains(tipo)){
                entrevistaList.add(ent);
            }
        }
        if (entrevistaList.size()>0){
            tvMensaje.setVisibility(View.GONE);
            rvPsicologia.setVisibility(View.VISIBLE);
            CardCitasPsicologia adapter = new CardCitasPsicologia(this, entrevistaList,1,null);
            rvPsicologia.setAdapter(adapter);
        }else{
            tvMensaje.setVisibility(View.VISIBLE);
            rvPsicologia.setVisibility(View.GONE);
            tvMensaje.setText("No hay datos para visualizar.");
        }

    }
    /**
     * Shows a list that has already been filtered, without applying the type test again.
     */
    private void verificarLista(List<EntrevistaPsicologia> list){
        if (list.size()>0){
            tvMensaje.setVisibility(View.GONE);
            rvPsicologia.setVisibility(View.VISIBLE);
            CardCitasPsicologia adapter = new CardCitasPsicologia(this, list,1,null);
            rvPsicologia.setAdapter(adapter);
        }else{
            tvMensaje.setVisibility(View.VISIBLE);
            rvPsicologia.setVisibility(View.GONE);
            tvMensaje.setText("No hay datos para visualizar.");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (persona==null){
                    persona=conexionBd.UltimoIngreso();
                }

                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
    /**
     * Builds a new dialog on each call and keeps it in dialogpsico, so a successful insert can
     * close it. It also stores the appointment in entrevistapsi, because the date picker callback
     * needs it to request that type's hours.
     */
    public void showDialogReprogramacion(Activity activity, EntrevistaPsicologia entrevistapsicologia) {
        dialogpsico = new Dialog(activity);
        dialogpsico.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogpsico.setContentView(R.layout.dialog_psicologia_reprogramacion);

        Button btnCancelar = (Button) dialogpsico.findViewById(R.id.btnCancelar);
        Button btnOk = (Button) dialogpsico.findViewById(R.id.btnOk);
        EditText etFechaActual = (EditText) dialogpsico.findViewById(R.id.etFechaActual);
        etFecha = (EditText) dialogpsico.findViewById(R.id.etFecha);
        TextView tvTitulo = (TextView) dialogpsico.findViewById(R.id.tvTitulo);

        EditText etCantidad = (EditText) dialogpsico.findViewById(R.id.etCantidad);
        spHora = (Spinner) dialogpsico.findViewById(R.id.spMerito);
        Button btnAceptar = (Button) dialogpsico.findViewById(R.id.btnAceptar);
        etFechaActual.setText(Fecha.formatoFechaEvento(entrevistapsicologia.getFecha()));
        entrevistapsi=entrevistapsicologia;
        detalleSimple=null;
        // Any type other than 1 gets the second title.
        tvTitulo.setText(entrevistapsicologia.getTipo()==1?"ENTREVISTA PSICOLÓGICA":"EVALUACIOÓN CONOCIMIENTOS");
        etFecha.setOnClickListener(view -> openDatePicker());
        spHora.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                detalleSimple=adptSpinner.getItem(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Sends the date from the picker, the appointment and the chosen hour. If no hour has been
        // selected yet, a tap does nothing.
        btnAceptar.setOnClickListener(view -> {
            if (detalleSimple!=null){
                webserviciesInsertarPsicologia(date,entrevistapsicologia,detalleSimple);
            }
        });

        // Copies the current window attributes first so that only the width and height change.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialogpsico.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialogpsico.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogpsico.show();
    }
    /**
     * Each date set triggers a fresh hour request for entrevistapsi, and the spinner is refilled
     * when it finishes.
     */
    private void openDatePicker(){
        Calendar calendar = Calendar.getInstance();

         DatePickerDialog picker = new DatePickerDialog(PsicologiaDetalleCita.this, new DatePickerDialog.OnDateSetListener() {
             @Override
             public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                 // monthOfYear is zero-based, so it is shifted by one, and no zero padding is
                 // added: day 5 with month index 2 gives "5/3/" followed by the year.
                 date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                 etFecha.setText(date);
                 detalleSimple=null;
                 webserviciesListarPsicologiaHorarios(date,entrevistapsi);
             }
         }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
         // Disallows days before today.
         picker.getDatePicker().setMinDate(System.currentTimeMillis());
         picker.show();

    }
/**
 * Posts the new date, the type, the chosen hour id, the appointment's getPcid and the user id. The
 * outcome goes through respuestapsi to the finish callback.
 */
private void webserviciesInsertarPsicologia(String fecha,EntrevistaPsicologia entrevistapsicologia,DetalleSimple detalleSimple){
    RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
    respuestapsi=false;
    ProgressDialog progressDialog = constantes.createProgressDialog("Registrando reprogramación.");
    progressDialog.show();
    JSONObject parametros = new JSONObject();
    try {
        parametros.put("fecha",fecha);
        parametros.put("tipo",entrevistapsicologia.getTipo());
        parametros.put("idhoracita", detalleSimple.getId());
        parametros.put("idpostulantecolegio", entrevistapsicologia.getPcid());
        parametros.put("idusuario",persona.getIdusuario());

    } catch (JSONException e) {
        e.printStackTrace();
    }
    // 1 = POST
    Request<JSONObject> request = new JsonObjectRequest(1, webServices.wsUrl(75), parametros, new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
               respuestapsi=response.getBoolean("success");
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
    requestQueue.add(request);
    // Runs after the request ends, whether or not it succeeded, and reads respuestapsi only at
    // this point.
    requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
        @Override
        public void onRequestFinished(Request<String> request) {
            requestQueue.stop();
            // Checking isShowing keeps the toast and dismissal to a single run. On failure the
            // dialog stays open so another hour or date can be tried.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                Toast.makeText(PsicologiaDetalleCita.this,respuestapsi?"Se registro correctamente":"No se pudo registrar",Toast.LENGTH_SHORT).show();
                if (respuestapsi){
                    dialogpsico.dismiss();
                }
            }
        }
    });
}
/**
 * Requests the free hours for fecha in the d/M/yyyy form built by the date picker.
 */
private void webserviciesListarPsicologiaHorarios(String fecha,EntrevistaPsicologia entrevistapsicologia){
    RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
    ProgressDialog progressDialog = constantes.createProgressDialog("Cargando horarios");
    progressDialog.show();
    JSONObject parametros = new JSONObject();
    try {
        parametros.put("fecha",fecha);
        // Type 2 also sends the applicant id, while type 1 asks by date only.
        if (entrevistapsicologia.getTipo()==2){
            parametros.put("postulante",entrevistapsicologia.getPcid());
        }
    } catch (JSONException e) {
        e.printStackTrace();
    }
    // 1 = POST
    Request<JSONObject> request = new JsonObjectRequest(1, webServices.wsUrl(74), parametros, new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            try {
                // Clearing first means hours from a previous date never remain, even when the new
                // array is rejected.
                detalleSimpleList.clear();
                JSONArray jsonArray=response.getJSONArray("data");
                // Entries are added only when constantes.ValidarJsonArray accepts the array, and
                // each one becomes an id plus hour text.
                if (constantes.ValidarJsonArray(jsonArray)){
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        DetalleSimple detalleSimple=new DetalleSimple(jsonObject.getInt("id"),jsonObject.getString("hora"));
                        detalleSimpleList.add(detalleSimple);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            detalleSimpleList.clear();
            error.printStackTrace();
        }
    });
    request.setRetryPolicy(webServices.Parametros());
    request.setShouldCache(false);
    requestQueue.add(request);
    requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
        @Override
        public void onRequestFinished(Request<String> request) {
            requestQueue.stop();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                // Builds a new adapter from the refilled list each time, so the spinner shows each
                // DetalleSimple through its toString.
                adptSpinner= new ArrayAdapter<DetalleSimple>(PsicologiaDetalleCita.this,android.R.layout.simple_list_item_1,detalleSimpleList);
                adptSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
                spHora.setAdapter(adptSpinner);
                // Warns when constantes.VerificarLista rejects the list, which leaves the spinner
                // empty.
                if (!constantes.VerificarLista(detalleSimpleList)){
                    ShowDialog.showDialogAviso(PsicologiaDetalleCita.this,"No hay horarios disponibles");
                }
            }
        }
    });
}

    /**
     * Only delegates to the superclass.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }
}
