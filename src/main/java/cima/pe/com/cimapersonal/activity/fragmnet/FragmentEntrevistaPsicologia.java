/*
 * Shows a person's psychology appointments as marked days on a calendar tab and as a searchable
 * card list on a second tab, and hosts a dialog that moves one appointment to a new date and hour.
 * onCreate resolves the Persona and downloads the appointments into entrevistaList. When that
 * request finishes, CalenderTakEventos turns the list into calendar events in the background.
 * Calendar taps, the DETALLADO tab and the name search all read entrevistaList, filtering it by
 * date or name before showing it. Rescheduling is a chain: showDialogReprogramacion stores the
 * appointment, openDatePicker stores the date and loads hours into the spinner, the spinner stores
 * the chosen hour, and Aceptar posts all three; these steps share fields instead of passing
 * values.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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
import cima.pe.com.cimapersonal.activity.activity_detalle.PsicologiaDetalleCita;
import cima.pe.com.cimapersonal.beans.DetalleSimple;
import cima.pe.com.cimapersonal.beans.EntrevistaPsicologia;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardCitasPsicologia;
import cima.pe.com.cimapersonal.utils.Fecha;
import cima.pe.com.cimapersonal.utils.ShowDialog;

import com.fenrato.widget.calendar.RadCalendarView;
import com.fenrato.widget.calendar.e_2;
import com.fenrato.widget.calendar.i0.a;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentEntrevistaPsicologia extends Fragment {

    /**
     * Appointments from the last successful download, used for calendar events, date lookups, the
     * card list and the name filter. The filters build new lists instead of changing this one.
     */
    private List<EntrevistaPsicologia> entrevistaList = new ArrayList<>();
    /**
     * Hour options for the date chosen in the reschedule dialog; each hours request refills it,
     * and the spinner adapter wraps it directly.
     */
    private List<DetalleSimple> detalleSimpleList = new ArrayList<>();

    @BindView(R.id.tabOpciones)
    TabHost tabhost;

    @BindView(R.id.rcEventos)
    RadCalendarView rcEventos;
    @BindView(R.id.rvListaDatos)
    RecyclerView rvLista;
    @BindView(R.id.tvMensajeDato)
    TextView tvMensaje;
    @BindView(R.id.etTitulo)
    EditText etTitulo;

    private Persona persona;
    private WebServices webServices;
    private ConexionBd conexionBd;
    private Constantes constantes;
    /**
     * Scratch calendar that CalenderTakEventos moves to each appointment's date in turn, from a
     * background thread.
     */
    private Calendar calendar;
    private boolean citas = false, evaluacion = false;
    private int tipoPsicologia = 1;

    public FragmentEntrevistaPsicologia() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Supplies the ConexionBd and, through it, the Constantes used for connectivity checks,
        // dialogs, styling and list checks. These must be set here because onCreateView and every
        // request rely on constantes.
        webServices = new WebServices(getActivity());
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();
        calendar = Calendar.getInstance();
        //recuperar el objeto persona
        Intent intent = getActivity().getIntent();
        // The person id arrives as a serializable Long extra under the Enviar_Persona key of the
        // host activity's intent and is loaded through Sugar ORM. Without that extra, the person
        // comes from ConexionBd.UltimoIngreso.
        if (intent.getSerializableExtra(getString(R.string.Enviar_Persona)) != null) {
            Long idPersona = (Long) intent.getSerializableExtra(getString(R.string.Enviar_Persona));
            persona = SugarRecord.findById(Persona.class, idPersona);
        } else {
            persona = conexionBd.UltimoIngreso();
        }
        // The download starts before the view exists and only when EstadoConexionWifioDatos is
        // true. Otherwise a notice is shown and entrevistaList stays empty, so the calendar, list
        // and search show nothing.
        if (constantes.EstadoConexionWifioDatos()) {
            Webservicies_ListarEventos(1);
        } else {
            ShowDialog.showDialogAviso(getActivity(), getActivity().getString(R.string.sms_internet));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_entrevista_psicologia, container, false);
        // ButterKnife must bind the five annotated views before the styling and listeners below
        // touch them.
        ButterKnife.bind(this, v);
        constantes.Estilo_RadCalendarView(rcEventos);
        constantes.DisenoRecycleyView(rvLista);

        //opciones para los tabs
        tabhost.setup();
        // The tab listener matches these tags case-insensitively, so renaming a tag here needs the
        // same change there.
        TabHost.TabSpec spec = tabhost.newTabSpec("GENERAL");
        spec.setContent(R.id.tab1);
        spec.setIndicator("GENERAL");
        tabhost.addTab(spec);
        TabHost.TabSpec spec2 = tabhost.newTabSpec("DETALLADO");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("DETALLADO");
        tabhost.addTab(spec2);
        tabhost.getTabWidget().getChildAt(0).setVisibility(View.VISIBLE);
        tabhost.setCurrentTab(0);
        // Tapping a day collects each appointment whose date text contains that day as yyyy-MM-dd,
        // then opens PsicologiaDetalleCita with the matches and the date. Nothing happens when no
        // person was resolved or the cell is not an e_2.
        rcEventos.setOnCellClickListener(cell -> {
            if (persona != null) {
                if (cell instanceof e_2) {
                    e_2 cel = (e_2) cell;
                    Calendar data = Calendar.getInstance();
                    data.setTimeInMillis(cell.A());
                    int anno = data.get(Calendar.YEAR);
                    // Calendar months are zero-based, so one is added before building the key.
                    int mes = data.get(Calendar.MONTH) + 1;
                    int dia = data.get(Calendar.DATE);
                    Fecha.compararFecha(anno, mes, dia);
                    // Month and day are zero-padded to two digits to match the yyyy-MM-dd dates
                    // from the service. For example, month 3 and day 7 give the suffix -03-07,
                    // while month 11 and day 25 give -11-25.
                    String meses = "";
                    if (mes < 10) {
                        meses = anno + "-0" + mes;
                    } else {
                        meses = anno + "-" + mes;
                    }
                    String fechaFinal = "";
                    if (dia < 10) {
                        fechaFinal = meses + "-0" + dia;
                    } else {
                        fechaFinal = meses + "-" + dia;
                    }
                    List<EntrevistaPsicologia> lista = new ArrayList<>();
                    for (EntrevistaPsicologia entre : entrevistaList) {
                        // Using contains rather than equals also matches date texts that carry a
                        // time after the day.
                        if (entre.getFecha().toLowerCase().contains(fechaFinal)) {
                            lista.add(entre);
                        }
                    }
                    if (lista.size() > 0) {
                        Intent intent = new Intent(getActivity(), PsicologiaDetalleCita.class);
                        // The filtered list travels as a Serializable extra, so each
                        // EntrevistaPsicologia must be serializable for the intent to be
                        // delivered.
                        intent.putExtra("lista", (Serializable) lista);
                        intent.putExtra("fecha", fechaFinal);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "No hay citas para esta fecha", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Colors are painted once here and again on every tab change, because the listener below
        // fires only on changes.
        setTabColor(tabhost);
        // Switching to DETALLADO rebuilds the card list from the full entrevistaList, dropping any
        // name filter still typed in etTitulo. GENERAL needs no refresh because CalenderTakEventos
        // already filled the calendar.
        tabhost.setOnTabChangedListener(tabId -> {
            setTabColor(tabhost);
            if (!tabId.equalsIgnoreCase("GENERAL")) {
                if (tabId.equalsIgnoreCase("DETALLADO")) {
                    verificarLista(entrevistaList);
                }
            }
        });

        //comportamientos del input text
        etTitulo.setOnEditorActionListener((v1, actionId, event) -> {
            boolean handled = false;
            // Only editor action code 4 hides the keyboard and is consumed; returning false for
            // other codes leaves them to default handling.
            if (actionId == 4) {
                constantes.closeSoftKeyBoard();
                handled = true;
            }
            return handled;
        });
        etTitulo.setHint("Buscar por apellidos y nombres");
        etTitulo.setOnTouchListener((v1, event)-> {
            // A touch whose x lies within the width of the left compound drawable counts as a tap
            // on that icon. It restores the full list and clears the text, which fires
            // onTextChanged and shows the full list again. Other touches return false so normal
            // editing continues.
            if (event.getX() <= (float) etTitulo.getCompoundDrawables()[0].getBounds().width()) {
                verificarLista(entrevistaList);
                etTitulo.setText("");
                return true;
            }
            return false;
        });
        etTitulo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering starts at two trimmed characters and is a case-insensitive substring
                // match on the joined surname and name. For example, typing "a" shows all
                // appointments, while "pe" keeps every name containing PE.
                int longitud = etTitulo.getText().toString().trim().length();
                if (longitud > 1) {
                    List<EntrevistaPsicologia> lista = new ArrayList<>();
                    for (EntrevistaPsicologia asistencia : entrevistaList) {
                        if (asistencia.getNombre().toUpperCase().contains(etTitulo.getText().toString().trim().toUpperCase())) {
                            lista.add(asistencia);
                        }
                    }
                    verificarLista(lista);
                } else if (longitud <= 1) {
                    verificarLista(entrevistaList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Gives every tab a white title on colorBtn, resets the widget's indicator to the first tab,
     * then highlights the host's current tab with colorPrimary.
     */
    public void setTabColor(TabHost tabhost) {
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            // Expects each indicator view to hold a TextView with android.R.id.title, as the
            // default indicators from setIndicator(String) do.
            TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //Unselected Tabs
            tv.setTextColor(getResources().getColor(R.color.white));
            tabhost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.colorBtn);
        }
        tabhost.getTabWidget().setCurrentTab(0);
        tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundResource(R.color.colorPrimary); // selected
    }
    /**
     * Fetches the appointment list with a GET (Volley method 0) from the URL of wsUrl(73) with
     * colegio appended, under a progress dialog. Each call creates its own RequestQueue and stops
     * it once its single request finishes.
     */
    private void Webservicies_ListarEventos(int colegio) {
        final RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog("Descargando Eventos");
        progressDialog.show();
        Request<JSONObject> request =
                new JsonObjectRequest(0, webServices.wsUrl(73) + colegio,
                        null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("data");
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                // The old list is cleared only when ValidarJsonArray accepts the
                                // new array, so a rejected array or a missing data key keeps the
                                // earlier items. A JSON error part way through keeps the items
                                // parsed so far.
                                entrevistaList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject objeto = jsonArray.getJSONObject(i);
                                    // Each item's name joins apellido and nombre with a space, and
                                    // its description joins descripcion and nivel. ffecha becomes
                                    // the date that the calendar task and the day lookup read.
                                    EntrevistaPsicologia e = new EntrevistaPsicologia(objeto.getInt("pcid"), objeto.getInt("tipo"), objeto.getString("apellido") + " " + objeto.getString("nombre")
                                            , objeto.getString("descripcion") + " " + objeto.getString("nivel"), objeto.getString("ffecha"), objeto.getString("telefono")
                                            , objeto.getString("hora"), objeto.getString("mate"), objeto.getString("comu"),objeto.getInt("idpostulantecolegio"));
                                    entrevistaList.add(e);
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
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
        queue.add(request);
        // Volley runs the response listener before marking the request finished, so entrevistaList
        // is already filled here. This also runs after an error, with the list unchanged.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                // The follow-up runs only while the progress dialog is still showing, so if it was
                // closed early the calendar is not filled and no notice appears.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (constantes.VerificarLista(entrevistaList)) {
                        // Events are built only for a non-empty list, on the thread pool executor
                        // so this task does not queue behind other AsyncTasks on the default
                        // serial executor.
                        new CalenderTakEventos(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                new Void[0]);
                    } else {
                        ShowDialog.showDialogAviso(getActivity(), "No hay eventos disponibles");
                    }
                }
            }
        });

    }

    /**
     * Converts entrevistaList into calendar events off the UI thread and hands them to rcEventos
     * on the UI thread, behind its own progress dialog.
     */
    private class CalenderTakEventos extends AsyncTask<Void, Void, Boolean> {
        private final ProgressDialog pd;
        private final List<a> events;

        CalenderTakEventos(Activity activity) {
            events = new ArrayList<>();
            pd = new ProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            pd.setIndeterminate(true);
            pd.setMessage("Espere ... Mostrando datos.");
            pd.show();
            // Touches outside do not close the dialog, so it stays until onPostExecute dismisses
            // it.
            pd.setCanceledOnTouchOutside(false);
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean success = true;
            if (constantes.VerificarLista(entrevistaList)) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                for (EntrevistaPsicologia g : entrevistaList) {
                    try {
                        // SimpleDateFormat.parse reads only the leading yyyy-MM-dd, so trailing
                        // text after the day is accepted. On a ParseException the calendar keeps
                        // its previous date, and the event is placed on that day.
                        Date date = format.parse(g.getFecha());
                        calendar.setTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Each event spans eight hours from 08:00 on its day, so it starts at 08:00
                    // and ends at 16:00 of the same date.
                    int dias = 8;
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt("8"));
                    calendar.set(Calendar.MINUTE, Integer.parseInt("00"));
                    long start = calendar.getTimeInMillis();
                    calendar.add(Calendar.HOUR, dias);
                    long end = calendar.getTimeInMillis();
                    // Events go into the task's own list and reach the calendar only in
                    // onPostExecute, because views must be changed on the UI thread.
                    final a event = new a("a", start, end);
                    event.a(true);
                    event.a(constantes.getColorWrapper(R.color.md_green_600));
                    events.add(event);
                }
            } else {
                success = false;
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // The events are handed over even when doInBackground returned false, in which case
            // the list is empty.
            rcEventos.getEventAdapter().a(events);
            rcEventos.j();
            pd.dismiss();
        }
    }
    /**
     * Shows the given appointments as CardCitasPsicologia cards, passing this fragment to the
     * adapter, or hides the list and shows a no-data message. VerificarLista decides which.
     */
    private void verificarLista(List<EntrevistaPsicologia> asistenciaList) {
        if (constantes.VerificarLista(asistenciaList)) {
            CardCitasPsicologia adaptadorPadre = new CardCitasPsicologia(getActivity(), asistenciaList, 2, this);
            rvLista.setAdapter(adaptadorPadre);
            rvLista.setVisibility(View.VISIBLE);
            tvMensaje.setVisibility(View.GONE);
        } else {
            rvLista.setVisibility(View.GONE);
            tvMensaje.setVisibility(View.VISIBLE);
            tvMensaje.setText("No hay datos para vizualizar");
        }
    }

    /**
     * Opens the reschedule dialog for one appointment, showing its current date formatted. The
     * title depends on tipo: 1 gives ENTREVISTA, anything else EVALUACIÓN. The appointment, date
     * field, spinner and dialog are kept in fields because the date picker and both requests reach
     * them later.
     */
    public void showDialogReprogramacion(Activity activity, EntrevistaPsicologia entrevista) {
        dialogpsico = new Dialog(activity);
        dialogpsico.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogpsico.setContentView(R.layout.dialog_psicologia_reprogramacion);
        Button btnCancelar = dialogpsico.findViewById(R.id.btnCancelar);
        btnCancelar.setOnClickListener(view -> dialogpsico.dismiss());
        Button btnOk = dialogpsico.findViewById(R.id.btnOk);
        EditText etFechaActual = dialogpsico.findViewById(R.id.etFechaActual);
        etFecha = dialogpsico.findViewById(R.id.etFecha);
        TextView tvTitulo = dialogpsico.findViewById(R.id.tvTitulo);
        EditText etCantidad = dialogpsico.findViewById(R.id.etCantidad);
        spHora = dialogpsico.findViewById(R.id.spMerito);
        Button btnAceptar = dialogpsico.findViewById(R.id.btnAceptar);
        etFechaActual.setText(Fecha.formatoFechaEvento(entrevista.getFecha()));
        entrevistapsi = entrevista;
        // Clearing the hour stops a selection left from an earlier dialog being posted for this
        // appointment.
        detalleSimple = null;
        tvTitulo.setText(entrevista.getTipo() == 1 ? "ENTREVISTA" : "EVALUACI\u00d3N");
        etFecha.setOnClickListener(view -> openDatePicker());
        spHora.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // adptSpinner is rebuilt after each hours request, so the selection is read from
                // it by position.
                detalleSimple = adptSpinner.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btnAceptar.setOnClickListener(view -> {
            // Aceptar posts only once an hour is chosen. Because picking a new date clears
            // detalleSimple, the hour always belongs to the latest date.
            if (detalleSimple != null)
                webserviciesInsertarPsicologia(date, entrevista, detalleSimple);
            else {
                Toast.makeText(getActivity(), "Debe seleccionar una hora.", Toast.LENGTH_SHORT).show();
            }
        });
        // The window is stretched to full width with wrap_content height, and its background is
        // made transparent so the layout's own background shows.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialogpsico.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialogpsico.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogpsico.show();
    }
    /**
     * Fields shared by the reschedule dialog, the date picker and the two requests it starts; each
     * new dialog overwrites them.
     */
    boolean respuestapsi = false;
    EditText etFecha;
    Spinner spHora;
    Dialog dialogpsico;
    String date;
    ArrayAdapter<DetalleSimple> adptSpinner;
    DetalleSimple detalleSimple = null;
    /**
     * The picker opens on today, and its minimum date is the current time, so past days cannot be
     * chosen.
     */
    private void openDatePicker(){
        final Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(
                getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Picker months are zero-based. The date is sent as day/month/year without
                        // padding, so day 5 of the first month gives 5/1 followed by the year.
                        date = dayOfMonth + "/" + (month + 1) + "/" + year;
                        etFecha.setText(date);
                        // A new date invalidates the chosen hour, so Aceptar is refused until an
                        // hour is picked again.
                        detalleSimple = null;
                        //carga los horarios disponibles para la fecha elegida
                        webserviciesListarPsicologiaHorarios(date,entrevistapsi);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
        dialog.show();
    }
    EntrevistaPsicologia entrevistapsi = null;
    /**
     * Posts (Volley method 1) the new date, the appointment's tipo, the hour id, pcid as
     * idpostulantecolegio and the person's user id to the URL of wsUrl(75). The dialog closes only
     * when the reply's success is true.
     */
    private void webserviciesInsertarPsicologia(String fecha, EntrevistaPsicologia entrevista, DetalleSimple detalleSimple) {
        final RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack());
        // Reset before each attempt so that an error or a reply without success reports failure
        // instead of an earlier result.
        respuestapsi = false;
        final ProgressDialog progressDialog = constantes.createProgressDialog("Registrando reprogramaci\u00f3n.");
        progressDialog.show();
        JSONObject jsonNuevaCita = new JSONObject();
        try {
            jsonNuevaCita.put("fecha", fecha);
            jsonNuevaCita.put("tipo", entrevista.getTipo());
            jsonNuevaCita.put("idhoracita", detalleSimple.getId());
            jsonNuevaCita.put("idpostulantecolegio", entrevista.getPcid());
            jsonNuevaCita.put("idusuario", persona.getIdusuario());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> request =
                new JsonObjectRequest(1, webServices.wsUrl(75),
                        jsonNuevaCita, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            respuestapsi = response.getBoolean("success");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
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
        queue.add(request);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // respuestapsi was set by the response listener, which Volley runs before
                    // marking the request finished.
                    if (respuestapsi) {
                        dialogpsico.dismiss();
                        Toast.makeText(getActivity(), "Se registro correctamente", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "No se pudo registrar", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Posts the chosen date to the URL of wsUrl(74) and fills the hour spinner with the id and
     * hora pairs returned.
     */
    private void webserviciesListarPsicologiaHorarios(String fecha, EntrevistaPsicologia entrevista) {
        final RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog("Cargando horarios");
        progressDialog.show();
        JSONObject jsonNuevaCita = new JSONObject();
        try {
            jsonNuevaCita.put("fecha", fecha);
            // The postulante key is sent only for tipo 2 appointments; for other types only the
            // date is sent.
            if (entrevista.getTipo() == 2){
                jsonNuevaCita.put("postulante", entrevista.getPcid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> request =
                new JsonObjectRequest(1, webServices.wsUrl(74),
                        jsonNuevaCita, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The list is emptied before parsing, so a reply without a data array
                            // leaves no hours instead of those of the previous date.
                            detalleSimpleList.clear();
                            JSONArray jsonArray = response.getJSONArray("data");
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject objeto = jsonArray.getJSONObject(i);
                                    DetalleSimple d = new DetalleSimple(objeto.getInt("id"), objeto.getString("hora"));
                                    detalleSimpleList.add(d);
                                }
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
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
        queue.add(request);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // A fresh adapter over detalleSimpleList is set on the spinner each time. The
                    // no-hours notice appears when VerificarLista rejects the list.
                    adptSpinner = new ArrayAdapter<DetalleSimple>(getActivity(), android.R.layout.simple_list_item_1, detalleSimpleList);
                    adptSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
                    spHora.setAdapter(adptSpinner);
                    if (!constantes.VerificarLista(detalleSimpleList)){
                        ShowDialog.showDialogAviso(getActivity(), "No hay horarios disponibles");
                    }
                }
            }
        });
    }
}
