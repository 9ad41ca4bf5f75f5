/*
 * Shows psychology schedule entries on a calendar, switching between appointments and knowledge
 * evaluations with a radio group. In onActivityCreated the fragment picks the person, checks two
 * permissions and checks a radio button, which runs the listener that downloads entries for the
 * chosen type into configurarPsicologiaList. When that request finishes, CalenderTakEventos turns
 * a copy of the list into colored calendar events on a pool thread. Tapping a cell filters the
 * same list by that day and opens a dialog with the matches.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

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
import cima.pe.com.cimapersonal.beans.ConfigurarPsicologia;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Fecha;
import cima.pe.com.cimapersonal.utils.ShowDialog;

import com.fenrato.widget.calendar.RadCalendarView;
import com.fenrato.widget.calendar.e_2;
import com.fenrato.widget.calendar.i0.a;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPsicologia extends Fragment {
    @BindView(R.id.rgPsicologia)
    RadioGroup rgPsicologia;
    @BindView(R.id.rbCitas)
    RadioButton rbCitas;
    @BindView(R.id.rbConocimientos)
    RadioButton rbConocimientos;
    @BindView(R.id.rcEventos)
    RadCalendarView rcEventos;

    private Constantes constantes;
    private ConexionBd conexionBd;
    private WebServices webServices;
    private Persona persona;
    /**
     * Written by the Volley response callback, read by the cell click filter and copied by
     * CalenderTakEventos; cleared whenever the selected type changes.
     */
    private List<ConfigurarPsicologia> configurarPsicologiaList = new ArrayList<>();
    /**
     * Shared with CalenderTakEventos, which overwrites it for every entry while building events.
     */
    private Calendar calendar;
    /**
     * 1 means appointments (rbCitas) and 2 means knowledge evaluations (rbConocimientos); it is
     * appended to the request URL and picks the dialog title.
     */
    private int tipoPsicologia = 1;
    private boolean citas = false;
    private boolean evaluacion = false;
    /**
     * Created lazily on the first download and reused for later ones.
     */
    private RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_configurar_psicologia, container, false);
        ButterKnife.bind(FragmentPsicologia.this, view);

        // Ignores taps until a person has been loaded in onActivityCreated.
        rcEventos.setOnCellClickListener(cell -> {//Evento presionar celda
            if (persona != null) {
                if (cell instanceof e_2) {
                    e_2 cel = (e_2) cell;

                    Calendar parseo = Calendar.getInstance();
                    parseo.setTimeInMillis(cell.A());

                    // Month is shifted by one because Calendar months start at zero.
                    boolean validarFecha = Fecha.compararFecha(parseo.get(Calendar.YEAR), parseo.get(Calendar.MONTH) + 1, parseo.get(Calendar.DAY_OF_MONTH));

                    // Builds a zero-padded "yyyy-MM" prefix, so month index 2 becomes "-03" while
                    // index 10 becomes "-11".
                    String anio = parseo.get(Calendar.MONTH) + 1 < 10 ?
                            String.valueOf(parseo.get(Calendar.YEAR)) + "-0" + String.valueOf(parseo.get(Calendar.MONTH) + 1) :
                            String.valueOf(parseo.get(Calendar.YEAR)) + "-" + String.valueOf(parseo.get(Calendar.MONTH) + 1);

                    // Appends the zero-padded day, so day 5 gives "-05", producing the same
                    // yyyy-MM-dd shape that the background task parses from getDia().
                    String dia = parseo.get(Calendar.DAY_OF_MONTH) < 10 ?
                            anio + "-0" + String.valueOf(parseo.get(Calendar.DATE)) :
                            anio + "-" + String.valueOf(parseo.get(Calendar.DATE));

                    ArrayList<ConfigurarPsicologia> arrayList = new ArrayList<>();
                    // Substring match, so stored days that carry extra text after the date still
                    // match the tapped day.
                    for (ConfigurarPsicologia cp : configurarPsicologiaList) {
                        if (cp.getDia().toLowerCase().contains(dia)) {
                            arrayList.add(cp);
                        }
                    }

                    // The dialog gets the current type, the day's matches (possibly empty) and the
                    // date check result.
                    ShowDialog.showDialogPsicologia(getActivity(), tipoPsicologia == 1 ? "CITA PSICOLOGICA" : "EVALUACIÓN CONOCIMIENTOS", dia, tipoPsicologia, arrayList, validarFecha);
                }
            }
        });
        return view;
    }

    private void setupRadioGroup() {
        // Must be installed before onActivityCreated calls check(), because that check is what
        // triggers the first download.
        rgPsicologia.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton item = (RadioButton) ButterKnife.findById(group, checkedId);
                switch (item.getId()) {
                    case R.id.rbCitas:
                        tipoPsicologia = 1;
                        // Cleared before the request so a tap during the download finds no entries
                        // of the previous type.
                        configurarPsicologiaList.clear();
                        webserviciesConfiguracionCitas(tipoPsicologia);
                        break;
                    case R.id.rbConocimientos:
                        tipoPsicologia = 2;
                        configurarPsicologiaList.clear();
                        webserviciesConfiguracionCitas(tipoPsicologia);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Downloads entries of the given type, fills configurarPsicologiaList in the response
     * callback, and refreshes the calendar once the request finishes, whether it succeeded or
     * failed.
     */
    private void webserviciesConfiguracionCitas(int tipo) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        }
        ProgressDialog progressDialog = constantes.createProgressDialog("Descargando ");
        progressDialog.show();

        // Method 0 is Volley's GET; the type number is appended directly to the service URL.
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(0, webServices.wsUrl(71) + tipo, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("data");
                            if (constantes.ValidarJsonArray(jsonArray)) {
                                ConfigurarPsicologia configurarPsicologia = null;
                                // Cleared again so the list only holds the latest response; when
                                // the array fails validation the list stays as it was.
                                configurarPsicologiaList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    configurarPsicologia = new ConfigurarPsicologia(
                                            jsonObject.getInt("id"),
                                            jsonObject.getString("dia"),
                                            jsonObject.getString("nivel"),
                                            jsonObject.getString("turno"),
                                            jsonObject.getString("hora"),
                                            jsonObject.getInt("cantidad"),
                                            jsonObject.getInt("tipo")
                                    );
                                    configurarPsicologiaList.add(configurarPsicologia);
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
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        // Caching is off so each switch of type fetches fresh data.
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        // Each call registers another listener on the shared queue, so the identity check below
        // keeps each listener tied to its own request.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                if ((Object) request != jsonObjectRequest) return;
                // The dialog is only dismissed once, so the calendar refresh below runs at most
                // once per request.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    rcEventos.getEventAdapter().a(null);
                    // Started after the response listener has filled the list, which the task
                    // copies in its constructor.
                    FragmentPsicologia.CalenderTakEventos mTask = new FragmentPsicologia.CalenderTakEventos(getActivity());
                    mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        conexionBd = new ConexionBd(getActivity());
        constantes = new Constantes(getActivity());
        webServices = new WebServices(getActivity());

        Intent intent = getActivity().getIntent();

        persona = null;
        // An id passed in the launching intent selects that person; otherwise the person from
        // conexionBd.UltimoIngreso() is used.
        if (intent.getSerializableExtra(getString(R.string.Enviar_Persona)) != null) {
            persona = SugarRecord.findById(Persona.class, (Long) intent.getSerializableExtra(getString(R.string.Enviar_Persona)));
        } else {
            persona = conexionBd.UltimoIngreso();
        }

        calendar = Calendar.getInstance();

        constantes.Estilo_RadCalendarView(rcEventos);
        constantes.EstadoConexionWifioDatos();

        setupRadioGroup();

        // Both permission lookups need persona to be non-null.
        citas = conexionBd.BuscarPermiso("228", persona.getIdusuario());
        evaluacion = conexionBd.BuscarPermiso("227", persona.getIdusuario());

        // Without the citas permission the appointments button is hidden and evaluations are
        // checked; with citas but without evaluacion the evaluations button is hidden; with both,
        // both stay visible.
        if (!(citas && evaluacion) | !citas) {
            if (!citas) {
                rbCitas.setVisibility(View.GONE);
                rgPsicologia.check(R.id.rbConocimientos);
                return;
            } else {
                rbConocimientos.setVisibility(View.GONE);
            }
        }
        // Checking a button fires the radio group listener, which starts the download for type 1.
        rgPsicologia.check(R.id.rbCitas);
    }

    /**
     * Converts a snapshot of the downloaded entries into calendar events and then hands them to
     * rcEventos on the UI thread.
     */
    private class CalenderTakEventos extends AsyncTask<Void, Void, Boolean> {
        private final ProgressDialog pd;
        private final List<a> events = new ArrayList<>();
        private final List<ConfigurarPsicologia> datos;

        CalenderTakEventos(Activity mActivity) {
            this.pd = new ProgressDialog(mActivity);
            // Copied on the UI thread so the background loop does not iterate the list that later
            // responses modify.
            this.datos = new ArrayList<>(configurarPsicologiaList);
        }

        @Override
        protected Boolean doInBackground(Void... args) {
            int background = 0;

            // When the list check fails, no events are built and an empty list is still handed to
            // the calendar.
            if (constantes.VerificarLista(datos)) {
                String pattern = "yyyy-MM-dd";
                DateFormat format = new SimpleDateFormat(pattern, Locale.US);

                for (ConfigurarPsicologia cp : datos) {
                    try {
                        // If parsing fails, the calendar keeps the previous entry's date, or the
                        // current date for the first entry, and the hour is still applied.
                        calendar.setTime(format.parse(cp.getDia()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Expects "HH:mm"; for example "08:30" sets hour 8 and minute 30.
                    String[] horas = cp.getHora().split(":");

                    calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(horas[0]));
                    calendar.set(Calendar.MINUTE, Integer.parseInt(horas[1]));
                    long timeStart = calendar.getTimeInMillis();
                    // Every event spans three hours, so 08:30 ends at 11:30.
                    calendar.add(Calendar.HOUR, 3);
                    long timeEnd = calendar.getTimeInMillis();

                    a mEvent = new a(cp.getTurno(), timeStart, timeEnd);

                    // For psychology entries the color follows the shift; for all others it
                    // follows the school level, with green as the fallback in both cases.
                    if (cp.getNivel().equalsIgnoreCase("psicología")) {
                        switch (cp.getTurno()) {
                            case "MAÑANA":
                                background = constantes.getColorWrapper(R.color.rojo);
                                break;
                            case "TARDE":
                                background = constantes.getColorWrapper(R.color.colorBtn);
                                break;
                            default:
                                background = constantes.getColorWrapper(R.color.md_green_600);
                                break;
                        }
                    } else {
                        switch (cp.getNivel()) {
                            case "INICIAL":
                                background = constantes.getColorWrapper(R.color.Naranja);
                                break;
                            case "PRIMARIA":
                                background = constantes.getColorWrapper(R.color.rojo);
                                break;
                            case "SECUNDARIA":
                                background = constantes.getColorWrapper(R.color.colorBtn);
                                break;
                            default:
                                background = constantes.getColorWrapper(R.color.md_green_600);
                                break;
                        }
                    }
                    mEvent.a(background);
                    events.add(mEvent);
                }
                // Reports success, but onPostExecute applies the events whatever the result.
                return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Runs on the UI thread, so the calendar and the dialog are touched only there.
            rcEventos.getEventAdapter().a(events);
            rcEventos.j();
            pd.dismiss();
        }

        @Override
        protected void onPreExecute() {
            // Shown before doInBackground starts and dismissed in onPostExecute.
            this.pd.setIndeterminate(true);
            this.pd.setMessage("Espere ... Mostrando datos.");
            this.pd.show();
            this.pd.setCanceledOnTouchOutside(false);
            super.onPreExecute();
        }
    }
}
