/*
 * Shows a psychologist monitoring schedule in two tabs: a week grid fed by the selected
 * psychologist's appointments, and an agenda fed by a detailed summary. When the view is created,
 * the tabs, spinner adapter and listeners are set up, then a POST with tipo 0 fills psicologoList
 * and refreshes the spinner. Choosing a psychologist with an id above zero posts that id and fills
 * weeks, which onMonthChange turns into one-hour WeekViewEvents. The first switch to the GENERAL
 * tab posts once more to fill detallado, which mockList hands to the agenda view. A tap on an
 * empty grid slot, or a call to onEventSelected, opens a detail activity with a formatted date
 * under fechasolicitada.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import c.c.b.a.h_2;
import c.c.b.a.o.a;
import c.c.b.a.o.c_2;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.PsicologiaMonitoreoRegistro;
import cima.pe.com.cimapersonal.activity.activity_detalle.PsicologiaMonitoreoVizualizar;
import cima.pe.com.cimapersonal.beans.Docente;
import cima.pe.com.cimapersonal.beans.EventoWeek;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Agenda;

import com.alamkanak.weekview.DateTimeInterpreter;
import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment handles the WeekView click, long-press and month-loading callbacks itself, so
 * inicializar registers this same instance as each of those listeners.
 */
public class FragmentPsicologiaMonitoreo extends Fragment implements h_2, WeekView.EventClickListener,
        WeekView.EventLongPressListener, WeekView.EmptyViewLongPressListener, MonthLoader.MonthChangeListener {


    /**
     * ButterKnife.bind in onCreateView assigns the views below, through
     * FragmentPsicologiaMonitoreo_ViewBinding, using these ids; they are null before that call.
     */
    @BindView(R.id.spPsicologo)
    Spinner spPsicologo;
    @BindView(R.id.weekView)
    WeekView mWeekView;
    @BindView(R.id.agenda_calendar_view)
    Agenda agenda_calendar_view;
    @BindView(R.id.tvFecha)
    TextView tvFecha;
    @BindView(R.id.tabOpciones)
    TabHost tabhost;
    /**
     * Backs the spinner adapter, which keeps this very list, so the loaders clear and refill it in
     * place instead of replacing it; when data arrives, index 0 holds the id-0 placeholder.
     */
    private List<Docente> psicologoList = new ArrayList<>();
    private ArrayAdapter<Docente> psicologoSpinner;
    /**
     * Holds the current spinner choice; it is null until the spinner reports a selection, and an
     * id of 0 means the placeholder.
     */
    private Docente psicologo = null;
    private String fecha;
    /**
     * Created in onCreate, before onCreateView starts any request that uses it.
     */
    private WebServices webServices;
    private List<WeekViewEvent> eventos = new ArrayList<>();
    /**
     * Appointments of the selected psychologist, read by onMonthChange whenever the week view asks
     * for a month.
     */
    private List<EventoWeek> weeks = new ArrayList<>();
    /**
     * Per-day summary rows from endpoint 83, passed to mockList for the agenda.
     */
    private List<EventoWeek> detallado = new ArrayList<>();


    /**
     * Rebuilt from scratch on each mockList call.
     */
    private List<c.c.b.a.o.b_2> eventList;
    /**
     * Bounds of the agenda's date range, set in onCreate.
     */
    private Calendar minDate;
    private Calendar maxDate;

    /**
     * Set to 1 after the first switch to the GENERAL tab, so the detailed summary is requested
     * only once per fragment instance.
     */
    private int tab=0;
    private int week=0;


    public FragmentPsicologiaMonitoreo() {
        eventList = new ArrayList<>();

    }


    /**
     * Must run after ButterKnife.bind and after the spinner adapter is set, because it uses the
     * bound views, and the request it starts refreshes psicologoSpinner when it finishes.
     */
    private void inicializar() {

        tabhost.getTabWidget().getChildAt(0).setVisibility(View.VISIBLE);
        tabhost.setCurrentTab(0);
        mWeekView.setOnEventClickListener(this);
        mWeekView.setMonthChangeListener(this);
        mWeekView.setEventLongPressListener(this);
        mWeekView.setEmptyViewLongPressListener(this);
        // Desplaza el calendario hasta las 10 horas
        mWeekView.goToHour(10.0);

        // Passing false keeps the whole short weekday name, e.g. MON 3/4, instead of only its
        // first letter.
        setupDateTimeInterpreter(false);

        //Se Muestra las Psicologas
        wsListarPicologo_Alumnos(0,1);

    }


    /**
     * Turns each summary row into a one-hour agenda event on the row's year, month and day, then
     * initializes the agenda only if at least one row exists. The start hour is not set, so it
     * keeps the current clock hour; only the minute is forced to 0.
     */
    private void mockList(List<EventoWeek> eventoWeceks) {
        eventList = new ArrayList<>();
        c.c.b.a.o.b_2 addedEvent;
        for (int i = 0; i < eventoWeceks.size(); i++) {
            EventoWeek eventoWeek = eventoWeceks.get(i);
            Calendar cal = Calendar.getInstance();
            Calendar time = Calendar.getInstance();
            cal.set(Calendar.DATE, eventoWeek.getDia());
            cal.set(Calendar.MINUTE, 0);
            // Calendar months start at 0, so mes 3 becomes index 2, which is March.
            cal.set(Calendar.MONTH, eventoWeek.getMes() - 1);
            cal.set(Calendar.YEAR, eventoWeek.getAno());
            Calendar endTime = (Calendar) cal.clone();
            endTime.add(Calendar.HOUR, 1);
            // The event's second text is the row's getHora value, and the third shows the same
            // value after "Cantidad: "; a color of "1" picks R.color.uno and any other value picks
            // R.color.dos.
            addedEvent = new a(eventoWeek.getPsicologo(), eventoWeek.getHora() + "", "Cantidad: " + eventoWeek.getHora(), android.support.v4.content.ContextCompat.getColor(getActivity(), eventoWeek.getColor().equals("1") ? R.color.uno : R.color.dos), cal, endTime, true);
            eventList.add(addedEvent);

        }

        // With no rows, the agenda keeps whatever it showed before.
        if (eventList.size() > 0) {
            agenda_calendar_view.init(eventList, minDate, maxDate, Locale.getDefault(), this);
        }

    }

    /**
     * Returns m - 1 for any m from 1 to 12; m = 2 falls to the default of 1, which equals 2 - 1.
     * Any other input, such as 0 or 13, also returns 1.
     */
    private int restante(int m) {
        int res =1;
        switch (m) {
            case  1:
                res = 0;
                break;
            case 3:
                res =  2;
                break;
            case 4:
                res = 3;
                break;
            case 5:
                res =4;
                break;
            case 6:
                res =5;
                break;
            case 7:
                res =6;
                break;
            case 8:
                res =7;
                break;
            case 9:
                res =8;
                break;
            case 10:
                res =9;
                break;
            case 11:
                res =10;
                break;
            case 12:
                res =11;
                break;
        }
        return res;
    }


    /**
     * WeekView draws its column headers with interpretDate and its hour axis with interpretTime.
     */
    private void setupDateTimeInterpreter(final boolean shortDate) {
        mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                SimpleDateFormat weekdayNameFormat = new SimpleDateFormat("EEE", Locale.getDefault());
                SimpleDateFormat format = new SimpleDateFormat(" M/d", Locale.getDefault());

                String weekday = weekdayNameFormat.format(date.getTime());
                // With shortDate set, only the first letter of the weekday name remains, e.g. M
                // 3/4.
                if (shortDate)
                    weekday = String.valueOf(weekday.charAt(0));

                // Month and day carry no leading zeros, so the fourth of March in an English
                // locale reads MON 3/4.
                return weekday.toUpperCase() + format.format(date.getTime());
            }

            @Override
            public String interpretTime(int hour) {
                // Uses a 12-hour clock: 13 gives 1 PM, 12 gives 12 PM, 0 gives 12 AM and 9 gives 9
                // AM.
                return hour > 12 ? (hour - 12) + " PM" : (hour == 12 ? "12 PM" : (hour == 0 ? "12 AM" : hour + " AM"));
            }
        });
    }


    /**
     * Posts {"tipo": tipo} to endpoint 83 while a progress dialog is shown. When valor is 1, it
     * replaces detallado with the returned rows; any other valor sends the request but keeps
     * nothing. Each call creates a new RequestQueue and stops it once its single request finishes.
     */
    private void wsListarDetalladoPicologo_Alumnos(final int tipo, final int valor) {
        final RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = webServices.createProgressDialog("Cargando datos");
        progressDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("tipo", (tipo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 1 = POST
        Request<JSONObject> jsObjRequest = new JsonObjectRequest(1,
                webServices.wsUrl(83),
                json,

                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONArray data = response.getJSONArray("data");

                            // Only valor 1 touches detallado; if data fails ValidarJsonArray, the
                            // list stays empty.
                            if (valor == 1) {
                                detallado.clear();
                                if (webServices.ValidarJsonArray(data)) {
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject item = data.getJSONObject(i);
                                        // A missing key throws JSONException, which leaves
                                        // detallado holding the rows parsed before it.
                                        EventoWeek eventoWeek = new EventoWeek(item.getLong("idrol"), item.getInt("anio"), item.getInt("mes"), item.getInt("dia"), item.getInt("cantidad"), item.getString("psicologo"), item.getString("color"));
                                        detallado.add(eventoWeek);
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

        // Caching is turned off, so each call reaches the server.
        jsObjRequest.setRetryPolicy(webServices.Parametros());
        jsObjRequest.setShouldCache(false);
        requestQueue.add(jsObjRequest);
        // Volley runs this after the response or error listener, so detallado is already filled
        // when it is read below.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                // mockList is reached only while the dialog is still showing; if it is no longer
                // showing, the agenda is not updated.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (valor == 1) {
                        if (webServices.VerificarLista(detallado)) {
                            mockList(detallado);
                        }
                    }

                }
            }
        });
    }


    /**
     * Posts {"tipo": tipo} to endpoint 82. valor 1 loads the psychologist list for the spinner
     * (inicializar passes tipo 0), and valor 2 loads the appointments of psychologist tipo into
     * weeks. No progress dialog is shown. A failed or unparsable response clears the list for that
     * valor, and a network error also shows a toast.
     */
    private void wsListarPicologo_Alumnos(final int tipo, final int valor) {
        final RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        JSONObject json = new JSONObject();
        try {
            json.put("tipo", (tipo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 1 = POST
        Request<JSONObject> jsObjRequest = new JsonObjectRequest(1, webServices.wsUrl(82), json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            JSONArray data = response.getJSONArray("data");

                            if (valor == 1) {
                                psicologoList.clear();
                                if (webServices.ValidarJsonArray(data)) {
                                    // The id-0 placeholder is added only when data is valid, so an
                                    // empty response leaves the spinner with no items.
                                    Docente docente0 = new Docente(0, "Seleccionar psicologa");
                                    psicologoList.add(docente0);
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject item = data.getJSONObject(i);
                                        Docente docente = new Docente(item.getInt("id"), item.getString("alias"));
                                        psicologoList.add(docente);
                                    }
                                }
                            } else if (valor == 2) {
                                weeks.clear();
                                if (webServices.ValidarJsonArray(data)) {
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject item = data.getJSONObject(i);
                                        // These rows carry hr, the appointment hour, and no color
                                        // value.
                                        EventoWeek eventoWeek = new EventoWeek(item.getLong("id"), item.getInt("anio"), item.getInt("mes"), item.getInt("dia"), item.getInt("hr"), item.getString("alumno"));
                                         weeks.add(eventoWeek);
                                    }
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse error throws away any rows already added for this valor.
                            if (valor == 1) {
                                psicologoList.clear();
                            } else {
                                weeks.clear();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                if (valor == 1) {
                    psicologoList.clear();
                } else {
                    weeks.clear();
                }
                Toast.makeText(getActivity(), "Error al cargar datos", Toast.LENGTH_SHORT).show();
            }
        });

        jsObjRequest.setRetryPolicy(webServices.Parametros());
        jsObjRequest.setShouldCache(false);
        requestQueue.add(jsObjRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // Each call owns its queue, so stopping it here ends that queue's threads.
                requestQueue.stop();
                // For valor 1, the adapter redraws from psicologoList, which the listeners above
                // have already refilled. For any other valor, the week view is refreshed, so
                // onMonthChange rebuilds its events from weeks.
                if (valor == 1) {
                    if (webServices.VerificarLista(psicologoList)) {
                        psicologoSpinner.notifyDataSetChanged();
                    }
                } else {
                    // Evento de Muestra
                    EventoWeek eventoWeek = new EventoWeek(111,2019,3,1,10,"alumno prueba");
                    weeks.add(eventoWeek);
                    // Fin Evento de Muestra

                    mWeekView.notifyDatasetChanged();

                }

            }
        });

    }


    /**
     * Formats a start time as 24-hour HH:MM followed by month/day; for example, 9:05 on the fourth
     * of March gives "Event of 09:05 3/4".
     */
    protected String getEventTitle(Calendar time) {
        return String.format("Event of %02d:%02d %s/%d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // WebServices needs the host activity, which is already attached by the time onCreate
        // runs.
        webServices = new WebServices(getActivity());
        minDate = Calendar.getInstance();
        maxDate = Calendar.getInstance();

        // minDate becomes day 1 of the month two months back, and maxDate the same day one year
        // ahead; both bound the agenda that mockList builds.
        minDate.add(Calendar.MONTH, -2);
        minDate.set(Calendar.DATE, 1);
        maxDate.add(Calendar.YEAR, 1);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_psicologia_monitoreo, container, false);
        // Fills the @BindView fields; every use of a view below depends on this call.
        ButterKnife.bind(this, v);

        // A TabHost taken from a layout needs setup() before any tab is added.
        tabhost.setup();
        // Tab 0, DETALLADO, shows tab1, and tab 1, GENERAL, shows tab2; inicializar and
        // setTabColor rely on this order.
        TabHost.TabSpec mSpec = tabhost.newTabSpec("DETALLADO");
        mSpec.setContent(R.id.tab1);
        mSpec.setIndicator("DETALLADO");
        tabhost.addTab(mSpec);

        mSpec = tabhost.newTabSpec("GENERAL");
        mSpec.setContent(R.id.tab2);
        mSpec.setIndicator("GENERAL");
        tabhost.addTab(mSpec);


        setTabColor(tabhost);
        // Recolors the tabs on every change. Returning to DETALLADO only reapplies the date
        // interpreter. The first move to GENERAL loads the detailed summary, and later moves to
        // GENERAL do nothing more.
        tabhost.setOnTabChangedListener(tabId -> {
            setTabColor(tabhost);
            // DETALLADO
            if (tabId.equalsIgnoreCase("DETALLADO")) {
                setupDateTimeInterpreter(false);
            }else
            if (tab==0){
                wsListarDetalladoPicologo_Alumnos(0, 1);
                tab=1;
            }
        });


        // The adapter shows each Docente through its toString and keeps psicologoList itself.
        psicologoSpinner = new ArrayAdapter<Docente>(getActivity(), android.R.layout.simple_list_item_1, psicologoList);
        psicologoSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spPsicologo.setAdapter(psicologoSpinner);

        // Called after the adapter exists, because the psychologist request refreshes it on
        // completion.
        inicializar();

        spPsicologo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                psicologo = psicologoSpinner.getItem(position);
                // The placeholder has id 0, so choosing it loads nothing, and weeks keeps the
                // previous psychologist's appointments.
                if (psicologo.getIddodcente() > 0) {
                    wsListarPicologo_Alumnos(psicologo.getIddodcente(), 2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        mWeekView.setEmptyViewClickListener(new WeekView.EmptyViewClickListener() {
            @Override
            public void onEmptyViewClicked(Calendar time) {

                // A tap on an empty slot opens PsicologiaMonitoreoRegistro with that slot's time
                // formatted by Constantes.obtenerFecha, but only once a psychologist with a
                // positive id is chosen.
                if (psicologo != null && psicologo.getIddodcente() > 0) {
                    String myDateString = Constantes.obtenerFecha(time);
                    Intent intent = new Intent(getActivity(), PsicologiaMonitoreoRegistro.class);
                    intent.putExtra("fechasolicitada", myDateString);
                    startActivity(intent);

                } else {
                    Toast.makeText(getActivity(), "Debe seleccionar un psicologo", Toast.LENGTH_SHORT).show();
                }


            }
        });


        return v;
    }


    @Override
    public void onDaySelected(c_2 day) {
        String myDateString = new SimpleDateFormat("yyyy-MM-dd").format(day.a());
        String myDateString2 = Constantes.obtenerFechas(day.a());

        tvFecha.setText(myDateString2);
    }


    @Override
    public void onEmptyViewLongPress(Calendar time) {
        String myDateString = new SimpleDateFormat("yyyy-MM-dd").format(time.getTime());
        Toast.makeText(getActivity(), "Dia seleccionado emty " + myDateString, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {

        if (event == null) {
            Toast.makeText(getActivity(), "no hay eventos", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "evento del dia seleccionado", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onEventLongPress(WeekViewEvent event, RectF eventRect) {
        Toast.makeText(getActivity(), "Dia seleccionado scroll long", Toast.LENGTH_SHORT).show();

    }


    @Override
    public void onEventSelected(c.c.b.a.o.b_2 event) {

        String myDateString = Constantes.obtenerFechas(event.d().a());
        Intent intent = new Intent(getActivity(), PsicologiaMonitoreoVizualizar.class);
        intent.putExtra("fechasolicitada", myDateString);
        startActivity(intent);


    }


    @Override
    public List<? extends WeekViewEvent> onMonthChange(int newYear, int newMonth) {


        // Hacer de cero los eventos
        mWeekView.clearAnimation();
        List<WeekViewEvent> events = new ArrayList<WeekViewEvent>();
        events.clear();


        if (weeks.size() > 0) {

            for (int i = 0; i < weeks.size(); i++) {
                EventoWeek eventoWeek = weeks.get(i);
                if (eventoWeek.getMes() != newMonth || eventoWeek.getAno() != newYear) continue;
                Calendar cal = Calendar.getInstance();
                // Each event starts at getHora on the hour and lasts one hour; for example, hora
                // 10 gives 10:00 to 11:00.
                cal.set(Calendar.HOUR_OF_DAY, eventoWeek.getHora());
                cal.set(Calendar.DATE, eventoWeek.getDia());
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.MONTH, eventoWeek.getMes() - 1);
                cal.set(Calendar.YEAR, eventoWeek.getAno());
                Calendar endTime = (Calendar) cal.clone();
                endTime.add(Calendar.HOUR, 1);
                String color = eventoWeek.getColor();
                // The event's name is the row's color value, and every event gets the same
                // R.color.AAA fill.
                WeekViewEvent event = new WeekViewEvent(eventoWeek.getIdEvento(),color, cal, endTime);
                event.setColor(getResources().getColor(R.color.AAA));
                events.add(event);

            }

        }


        return events;
    }


    @Override
    public void onScrollToDate(Calendar time) {
        String myDateString = new SimpleDateFormat("yyyy-MM-dd").format(time.getTime());
        String myDateString2 = Constantes.obtenerFecha(time);
        tvFecha.setText(myDateString2);

    }


    // Diferencia inclusiva entre a y b (a - b + 1)
    public int rrr(int a, int b) {
        // The condition holds only when d is 0, which gives 1; any other d yields (d - 1) + 2.
        // Example: rrr(5, 3) has d = 2, which drops to 1 and returns 3, while rrr(4, 4) returns 1.
        int d;
        int res;

        d = a - b;

        if ((d <= 0) && (d >= 0)) {
            res = 1 - d;
        } else {
            d--;
            res = d + 2;
        }
        return res;

    }


    /**
     * Paints every tab indicator with white title text on colorBtn, then gives the TabHost's
     * current tab colorPrimary. It runs on creation and on each tab change, so only the active tab
     * stands out.
     */
    public void setTabColor(TabHost tabhost) {
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            TextView tv = tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //Unselected Tabs
            tv.setTextColor(getResources().getColor(R.color.white));
            tabhost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.colorBtn);
        }
        tabhost.getTabWidget().setCurrentTab(0);


        tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundResource(R.color.colorPrimary); // selected
    }

}
