/*
 * Shows a calendar of either one staff member's attendance or everyone's birthdays, choosing the
 * mode once in inicializar from an intent extra or a stored preference. In attendance-by-person
 * mode a Persona is loaded by id and its stored attendance rows are turned into coloured calendar
 * events by CalenderTak. In the "all" mode an autocomplete box queries a web service on each edit;
 * picking a name downloads that person's attendance through DescargarDatos and then redraws the
 * calendar. The birthday mode fetches staff from another web service, or reads the local table
 * when offline, and CalenderTakCumple turns them into events. The fields persona, personalList and
 * calendar are shared across these paths, and tapping a day cell opens a dialog listing that day's
 * rows.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.orm.SugarRecord;
import com.orm.query.Select;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Asistencia;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Personal;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardAsistenciaGeneral;
import cima.pe.com.cimapersonal.utils.Card.CardCumpleanios;
import cima.pe.com.cimapersonal.utils.ShowDialog;

import com.fenrato.widget.calendar.RadCalendarView;
import com.fenrato.widget.calendar.c_2;
import com.fenrato.widget.calendar.e_2;

import de.hdodenhof.circleimageview.CircleImageView;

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

/**
 * Implements OnClickListener only for the clear-filter button wired in onCreateView.
 */
public class Asistencia_Fragment extends Fragment implements View.OnClickListener {


    /**
     * Staff member whose attendance is shown; null means nobody is selected. It is set by
     * inicializar or by an autocomplete pick, cleared by Limpiar, and read by DescargarDatos and
     * by day-cell clicks.
     */
    private Persona persona;

    /**
     * Suggestion adapter for the search box; it starts empty and is refilled and reattached each
     * time a search request finishes.
     */
    private ArrayAdapter<Personal> adpreport;

    /**
     * Shared by two paths: wsListarPersonal clears and refills it with search results, while
     * wsListaCumpleanios appends birthday rows and listarCumpleanios replaces it from the local
     * table. CalenderTakCumple reads it in the background.
     */
    private List<Personal> personalList = new ArrayList<>();

    private ConexionBd conexionBd;
    private WebServices webServices;
    private Constantes constantes;
    /**
     * Single instance created in onCreate and mutated by both calendar tasks to compute each
     * event's start and end; every event first sets the date, then the hour and minute, then
     * advances it.
     */
    private Calendar calendar;

    private TextView TextViewNombreCompleto;
    private CircleImageView CircleImageViewFotoPerfil;
    private AutoCompleteTextView AutoCompleteTextViewBuscarPersonal;
    private RadCalendarView RadCalendarViewAsistencia;

    private LinearLayout LinearLayoutFiltro, llAsistencia;
    /**
     * Mode string chosen in inicializar and compared again on every day-cell click.
     */
    String adicional;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; all setup
     * happens in onCreate and onCreateView.
     */
    public Asistencia_Fragment() {

    }

    //todos
    private void Asistencia_Personal() {
        // Sets up the "all staff" mode: the filter row is shown and the search box is wired for
        // typing, Done and item picks.
        LinearLayoutFiltro.setVisibility(View.VISIBLE);
        // The dropdown only appears after two characters, although requests are sent from the
        // first character.
        AutoCompleteTextViewBuscarPersonal.setThreshold(2);
        AutoCompleteTextViewBuscarPersonal.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Pressing Done empties the box and resets the selection and the calendar through
                // Limpiar.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AutoCompleteTextViewBuscarPersonal.setText("");
                    Limpiar();
                    handled = true;
                }

                return handled;
            }
        });
        // The adapter is not attached here; the first finished search attaches it.
        adpreport = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<Personal>());
        AutoCompleteTextViewBuscarPersonal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the text from the view rather than from s; both hold the same content at
                // this point.
                String nombre = String.valueOf(AutoCompleteTextViewBuscarPersonal.getText());

                // Every non-empty edit sends a new request with offset 0. Emptying the box, as
                // Done and the clear button do, sends none.
                if (nombre.length() > 0) {
                    wsListarPersonal(0, nombre, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //evento click
        AutoCompleteTextViewBuscarPersonal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                constantes.closeSoftKeyBoard();
                // The position refers to adpreport, which holds the last search results attached
                // to the box.
                Personal dd = adpreport.getItem(position);
                if (dd != null) {
                    TextViewNombreCompleto.setText(dd.getNombredocente());
                    // Builds a fresh Persona from the picked row, with an empty image byte array,
                    // so the header and the attendance download use that staff member.
                    persona = new Persona();
                    persona.setIdusuario(dd.getIdusuario());
                    persona.setNombredocente(dd.getNombredocente());
                    persona.setUrlfoto(dd.getUrlfoto());
                    persona.setImagen(new byte[]{});
                    constantes.GlideImagen(persona.getImagen(), persona.getUrlfoto(), CircleImageViewFotoPerfil);

                    // DescargarDatos reads the persona field in the background and calls
                    // ListarAsistencia when it finishes, so persona must be assigned before this
                    // line.
                    new DescargarDatos(getActivity(), getString(R.string.ProgressDialog_Asistencia)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });
    }

    /**
     * Resets the selected person. Afterwards persona is null, so day clicks in the default branch
     * return early until someone is picked again.
     */
    private void Limpiar() {
        persona = null;
        TextViewNombreCompleto.setText("");
        constantes.GlideImagen(new byte[]{}, "", CircleImageViewFotoPerfil);
        // The event adapter is given null and the calendar style is then reapplied, the same style
        // call made before drawing.
        RadCalendarViewAsistencia.getEventAdapter().a(null);
        constantes.Estilo_RadCalendarView(RadCalendarViewAsistencia);
    }

    /**
     * Runs after the attendance download, or directly in the single-person mode. The calendar is
     * redrawn only when the stored list passes VerificarLista; otherwise it keeps its current
     * events.
     */
    private void ListarAsistencia(Persona persona) {
        // busco la lista de asistencia.
        List<Asistencia> asistencias = conexionBd.ListarAsistencia(persona.getIdusuario() + "");

        // CurrentFirebase is called with the attendance item name whether or not any rows exist.
        constantes.CurrentFirebase(getString(R.string.Item_Asistencia));
        if (constantes.VerificarLista(asistencias)) {
            MostarCalendario(persona);
        }
    }

    /**
     * A non-null persona selects the attendance task, and null selects the birthday task; both
     * restyle the calendar first.
     */
    private void MostarCalendario(Persona persona) {
        constantes.Estilo_RadCalendarView(RadCalendarViewAsistencia);
        if (persona != null) {
            new CalenderTak(persona, getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new CalenderTakCumple(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Offline or fallback birthday source: the whole local Personal table replaces personalList,
     * and the calendar is drawn only if that list passes VerificarLista.
     */
    private void listarCumpleanios() {
        personalList = Select.from(Personal.class).list();

        if (webServices.VerificarLista(personalList)) {
            MostarCalendario(null);
        }
    }

    @SuppressLint("NewApi")
    private void showDialogMensaje(Context context, String titulo, List<?> objectList, String Fecha, int tipo) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reporte);

        LinearLayout cabecera = dialog.findViewById(R.id.llCabezera);
        RecyclerView recyclerView = dialog.findViewById(R.id.rvReporte);

        TextView tvFecha = dialog.findViewById(R.id.tvFecha);
        TextView tvTitulo = dialog.findViewById(R.id.tvTitulo);
        tvFecha.setText(Fecha);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        RecyclerView.Adapter adapter;

        // Only tipo 1 keeps the layout's own title; the other branch overwrites it.
        if (tipo == 1) {
            adapter = new CardAsistenciaGeneral((List<Asistencia>) objectList, (Activity) context);
        } else {
            tvTitulo.setText("LISTA DE CUMPEAÑOS");
            adapter = new CardCumpleanios((List<Personal>) objectList, (Activity) context);
        }

        recyclerView.setAdapter(adapter);

        // Starts from the dialog's current window attributes so that only width and height change:
        // the width fills the screen and the height wraps the list.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();

        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);
        // The window background is made transparent so the layout's own background is what shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    /**
     * Downloads the birthday list with a GET request (method 0) to wsUrl(107) behind a progress
     * dialog. The rows are parsed into personalList, and the calendar is drawn once the request
     * finishes.
     */
    private void wsListaCumpleanios() {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog("Descargando cumpleaños");
        progressDialog.show();
        final Request<JSONObject> peticion = new JsonObjectRequest(0,
                webServices.wsUrl(107), null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // EleminarDatos(21, "") is called before the response array is read, so it
                    // runs even if parsing later fails.
                    conexionBd.EleminarDatos(21, "");
                    JSONArray listaJson = response.getJSONArray("data");
                    if (constantes.ValidarJsonArray(listaJson)) {
                        //recorre los datos del json
                        for (int i = 0; i < listaJson.length(); i++) {
                            JSONObject objeto = listaJson.getJSONObject(i);

                            // Uses the twelve-argument constructor, which also carries the year,
                            // month and day parts that CalenderTakCumple uses to place each
                            // birthday.
                            Personal personal = new Personal(objeto.getInt("id"),
                                    objeto.getString("dni"),
                                    objeto.getString("usuario"),
                                    objeto.getString("fechanacimiento"),
                                    objeto.getString("telefonosms"),
                                    objeto.getString("direccion"),
                                    objeto.getString("email"),
                                    objeto.getString("foto"),
                                    objeto.getString("rol"),
                                    objeto.getString("fechaano"),
                                    objeto.getString("fechames"),
                                    objeto.getString("fechadia")
                            );
                            // personalList is not cleared first, so anything it already held stays
                            // ahead of the new rows.
                            personalList.add(personal);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("VOLLEY", e.getMessage().toString());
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
        // The finished listener fires after success or error, stops this request's own queue, and
        // acts only while the progress dialog is still showing.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // With rows, the calendar is drawn and the rows are saved in one Sugar
                    // transaction; with none, the local table is used instead.
                    if (webServices.VerificarLista(personalList)) {
                        MostarCalendario(null);
                        //guardando
                        SugarRecord.saveInTx(personalList);
                    } else {
                        listarCumpleanios();
                    }
                }
            }
        });
    }

    /**
     * Searches staff by name with a POST request (method 1) carrying a JSON body of offset and
     * nombre to wsUrl(106). Each call builds its own RequestQueue, which is stopped when its
     * request finishes.
     */
    private void wsListarPersonal(final int zoom, final String nombre, final int nuevoRegistro) {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        //json request.
        JSONObject parametros = new JSONObject();
        try {
            parametros.put("offset", zoom);
            parametros.put("nombre", nombre);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Request<JSONObject> peticion = new JsonObjectRequest(1,
                webServices.wsUrl(106), parametros, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The list is cleared before parsing, so a response with an empty or invalid
                    // array leaves no results. On an error response this listener is skipped and
                    // personalList keeps its previous contents.
                    personalList.clear();
                    JSONArray listaJson = response.getJSONArray("data");
                    if (webServices.ValidarJsonArray(listaJson)) {
                        //recorre los datos del json
                        for (int i = 0; i < listaJson.length(); i++) {
                            JSONObject objeto = listaJson.getJSONObject(i);

                            // The nine-argument constructor omits the separate date parts, which
                            // only the birthday path needs.
                            Personal personal = new Personal(objeto.getInt("id"),
                                    objeto.getString("dni"),
                                    objeto.getString("usuario"),
                                    objeto.getString("fechanacimiento"),
                                    objeto.getString("telefonosms"),
                                    objeto.getString("direccion"),
                                    objeto.getString("email"),
                                    objeto.getString("foto"),
                                    objeto.getString("rol")
                            );
                            personalList.add(personal);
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
                // When results exist, the adapter is emptied, refilled and reattached so the
                // dropdown shows the latest search; an empty list only logs.
                if (constantes.VerificarLista(personalList)) {
                    adpreport.clear();
                    adpreport.addAll(personalList);
                    AutoCompleteTextViewBuscarPersonal.setAdapter(adpreport);
                } else {
                    Log.e("sql", "nulos");
                }
            }
        });
    }

    /**
     * Downloads one person's attendance: the request from BajarAsistencia is queued in the
     * background, and when it finishes the dialog closes and ListarAsistencia reads the stored
     * rows.
     */
    private class DescargarDatos extends AsyncTask<Void, Void, RequestQueue> {

        private ProgressDialog progressDialog;
        private String mensaje;

        DescargarDatos(Activity mContext, String mMensaje) {
            // The progress dialog is wrapped in a Holo light dialog theme.
            progressDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(mContext, android.R.style.Theme_Holo_Light_Dialog));
            mensaje = mMensaje;
        }

        @Override
        protected RequestQueue doInBackground(Void... voids) {
            RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
            // Uses the outer persona field, which the item click sets before starting this task.
            final Request peticion = webServices.BajarAsistencia(persona.getIdusuario() + "");
            // When BajarAsistencia returns null, nothing is queued and the queue is returned
            // empty.
            if (peticion != null) {
                peticion.setRetryPolicy(webServices.Parametros());
                peticion.setShouldCache(false);
                requestQueue.add(peticion);
            }
            return requestQueue;
        }

        @Override
        protected void onPostExecute(RequestQueue requestQueue) {
            // The finished listener is attached on the main thread once the queue is returned; it
            // stops the queue, closes the dialog and reloads the attendance from the local store.
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    requestQueue.stop();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ListarAsistencia(persona);
                }
            });
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage(mensaje);
            progressDialog.setProgress(0);
            progressDialog.setTitle(getString(R.string.app_name));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }
    }

    /**
     * Builds calendar events from one person's stored attendance in the background and hands the
     * list to the calendar on the main thread. It creates its own Constantes and ConexionBd from
     * the activity, which shadow the fragment's fields.
     */
    private class CalenderTak extends AsyncTask<Void, Void, Boolean> {
        private final List<com.fenrato.widget.calendar.i0.a> events = new ArrayList<>();
        private final Constantes constantes;
        private final ConexionBd conexionBd;
        private final Persona persona;
        private final ProgressDialog progressDialog;

        CalenderTak(Persona mPersona, Activity mActivity) {
            persona = mPersona;
            progressDialog = new ProgressDialog(mActivity);
            constantes = new Constantes(mActivity);
            conexionBd = new ConexionBd(mActivity);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            List<Asistencia> asistenciaList = conexionBd.ListarAsistencia(persona.getIdusuario() + "");

            if (constantes.VerificarLista(asistenciaList)) {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                for (Asistencia asistencia : asistenciaList) {
                    // Rows whose motivo is null or exactly "---" produce no event.
                    if (asistencia.getMotivoasistencia() != null && asistencia.getMotivoasistencia().compareTo("---") != 0) {
                        try {
                            //modificar date.
                            calendar.setTime(df.parse(asistencia.getFecha()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // hora por defecto segun el turno; si no es falta se usa la hora marcada
                        String HM = asistencia.getTurno().compareTo("Turno Ma\u00f1ana") == 0 ? "2:00" : "19:00";
                        HM = asistencia.getEstadoasistencia().compareTo("3") != 0 ? asistencia.getHoram() : HM;
                        // HM must be "hours:minutes" with integer parts, or parsing throws. For
                        // example, estado "1" with horam "07:45" gives 07:45, while estado "3" on
                        // an afternoon shift gives 19:00.
                        String hm[] = HM.split(":");
                        int horas = Integer.parseInt(hm[0]);
                        int minutos = Integer.parseInt(hm[1]);
                        calendar.set(Calendar.HOUR_OF_DAY, horas);
                        calendar.set(Calendar.MINUTE, minutos);
                        final long inicio = calendar.getTimeInMillis();
                        // Each event spans three hours, so 07:45 gives 07:45 to 10:45 and 19:00
                        // gives 19:00 to 22:00.
                        calendar.add(Calendar.HOUR, 3);
                        final long fin = calendar.getTimeInMillis();
                        com.fenrato.widget.calendar.i0.a event = new com.fenrato.widget.calendar.i0.a(asistencia.getMotivoasistencia(), inicio, fin);
                        // Colour by estado: "3" is red, "5" or "2" is yellow, and any other value
                        // is green.
                        event.a(asistencia.getEstadoasistencia().compareTo("3") == 0 ? constantes.getColorWrapper(R.color.md_red_600) :
                                        (asistencia.getEstadoasistencia().compareTo("5") == 0 || asistencia.getEstadoasistencia().compareTo("2") == 0) ?
                                                constantes.getColorWrapper(R.color.md_yellow_600) :
                                                constantes.getColorWrapper(R.color.md_green_600)
                        );
                        events.add(event);
                    }
                }
            } else return false;
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The events list built in the background is handed to the event adapter's a(...) and
            // j() is called before the dialog closes.
            RadCalendarViewAsistencia.getEventAdapter().a(events);

            RadCalendarViewAsistencia.j();

            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown before the background work starts and is dismissed in
            // onPostExecute.
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Espere ... Mostrando Asitencia de Personal");
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);

        }
    }

    /**
     * Builds one all-day birthday event per entry in personalList, using the fragment's own
     * constantes, personalList and calendar.
     */
    private class CalenderTakCumple extends AsyncTask<Void, Void, Boolean> {
        private final List<com.fenrato.widget.calendar.i0.a> events = new ArrayList<>();
        private final ProgressDialog progressDialog;

        CalenderTakCumple(Activity mActivity) {
            progressDialog = new ProgressDialog(mActivity);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (constantes.VerificarLista(personalList)) {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                for (Personal personal : personalList) {

                    //modificar date.
                    try {
                        // The first '-'-separated part of FechaActual() is joined with the
                        // person's month and day. For example, fechames "03" and fechadia "07"
                        // give "<part>-03-07", which is then parsed with the yyyy-MM-dd pattern.
                        String fecha[] = constantes.FechaActual().split("-");
                        fecha = new String[]{fecha[0] + "-" + personal.getFechames() + "-" + personal.getFechadia()};
                        // If parsing fails, calendar keeps the previous date, so that person's
                        // event lands on the same day as the one before.
                        calendar.setTime(df.parse(fecha[0]));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Every birthday runs from 08:00 to 16:00, eight hours later.
                    int horas = Integer.parseInt("8");
                    int minutos = Integer.parseInt("00");

                    calendar.set(Calendar.HOUR_OF_DAY, horas);
                    calendar.set(Calendar.MINUTE, minutos);
                    final long inicio = calendar.getTimeInMillis();
                    calendar.add(Calendar.HOUR, 8);
                    final long fin = calendar.getTimeInMillis();
                    final String titulo = "Cumpleaños: " + personal.getNombredocente();

                    com.fenrato.widget.calendar.i0.a event = new com.fenrato.widget.calendar.i0.a(titulo, inicio, fin);
                    event.a(true);
                    // All birthday events use the same green colour.
                    event.a(constantes.getColorWrapper(R.color.md_green_600));
                    events.add(event);
                }
            } else return false;
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            RadCalendarViewAsistencia.getEventAdapter().a(events);

            RadCalendarViewAsistencia.j();

            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Espere ... Mostrando Cumpleaños del Personal");
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
            super.onPreExecute();
        }
    }


    /**
     * Chooses the mode. The intent extra wins over the stored preference, which defaults to "".
     * The personal-message value loads one Persona and hides the filter; the "all" value enables
     * search; any other value, including "", shows birthdays.
     */
    public void inicializar() {
        constantes.Estilo_RadCalendarView(RadCalendarViewAsistencia);
        Intent intent = getActivity().getIntent();
        // The extra is read twice, once to test for null and once to use it; the preference is
        // read only when the extra is absent.
        adicional = (String) (((intent.getSerializableExtra(getString(R.string.Enviar_Adicionales)) != null) ? intent.getSerializableExtra(getString(R.string.Enviar_Adicionales)) : getActivity().getSharedPreferences(getString(R.string.settings_fragment), Context.MODE_PRIVATE).getString(getString(R.string.Enviar_Adicionales), "")));
//                    Mensaje personal.
        if (adicional.compareTo(getString(R.string.Enviar_Mensajepersonal)) == 0) {
            //capturando objeto persona enviado por parametro.
            persona = SugarRecord.findById(Persona.class, (Long) intent.getSerializableExtra(getString(R.string.Enviar_Persona)));
            ListarAsistencia(persona);
            LinearLayoutFiltro.setVisibility(View.GONE);
        } else if (adicional.compareTo(getString(R.string.Enviar_Todos)) == 0) {
//                        Todos los personales.
            Asistencia_Personal();
        } else {
            LinearLayoutFiltro.setVisibility(View.GONE);
            // With a connection, birthdays come from the web service; without one, they come from
            // the local table and a snackbar tells the user.
            if (constantes.EstadoConexionWifioDatos()) {
                wsListaCumpleanios();
            } else {
                listarCumpleanios();
                ShowDialog.showSnackBar(getActivity(), getActivity().findViewById(android.R.id.content), getString(R.string.sms_internet_tres));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate runs before onCreateView, so these helpers and calendar exist before
        // inicializar and the tasks use them. conexionBd is taken from webServices, and constantes
        // from conexionBd.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        webServices = new WebServices(getActivity());
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();
        calendar = Calendar.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is not attached to the container here; the fragment manager attaches the
        // returned view.
        View view = inflater.inflate(R.layout.fragment_asistenciacima, container, false);
        ImageButton ImageButton_LimpiarFiltro = (ImageButton) view.findViewById(R.id.ImageButton_LimpiarFiltro);

        LinearLayoutFiltro = (LinearLayout) view.findViewById(R.id.LinearLayout_Filtro);
        llAsistencia = (LinearLayout) view.findViewById(R.id.llAsistencia);

        TextViewNombreCompleto = (TextView) view.findViewById(R.id.TextView_NombreCompleto);
        CircleImageViewFotoPerfil = (CircleImageView) view.findViewById(R.id.CircleImageView_FotoPerfil);

        AutoCompleteTextViewBuscarPersonal = (AutoCompleteTextView) view.findViewById(R.id.AutoCompleteTextView_BuscarPersonal);
        RadCalendarViewAsistencia = (RadCalendarView) view.findViewById(R.id.RadCalendarView_Asistencia);

        ImageButton_LimpiarFiltro.setOnClickListener(this);


        // inicializar runs only after every view it touches has been bound above.
        inicializar();
        // A day tap does different things by mode. Each branch ignores cells that are not e_2 or
        // whose E() is null or empty, then formats the tapped day and opens a dialog. The
        // personal-message mode and the default branch list attendance for persona on that day,
        // and the Enviar_Cumple mode lists birthdays.
        RadCalendarViewAsistencia.setOnCellClickListener(new RadCalendarView.o() {
            @Override
            public void onCellClick(c_2 cell) {
                if (adicional.compareTo(getString(R.string.Enviar_Mensajepersonal)) == 0) {
                    if (!(cell instanceof e_2)) {
                        return;
                    }

                    final e_2 dayCell = (e_2) cell;
                    if (dayCell.E() == null || dayCell.E().size() <= 0) {
                        return;
                    }

                    Calendar toCalendar = Calendar.getInstance();
                    // The value of cell.A() is taken as epoch milliseconds; MONTH is zero-based,
                    // hence the +1 below.
                    toCalendar.setTimeInMillis(cell.A());
                    int anio = toCalendar.get(Calendar.YEAR);
                    int mes = toCalendar.get(Calendar.MONTH) + 1;
                    int dia = toCalendar.get(Calendar.DATE);
                    // Month and day are zero-padded to match the stored yyyy-MM-dd format; month 3
                    // and day 7 become "-03-07".
                    String fecha = mes < 10 ? (anio + "-0" + mes) : (anio + "-" + mes);
                    fecha = dia < 10 ? (fecha + "-0" + dia) : (fecha + "-" + dia);
                    List<Asistencia> datos = conexionBd.ListarAsistencia(persona, fecha);
                    showDialogMensaje(getActivity(), fecha, datos, fecha, 1);
                } else if (adicional.compareTo(getString(R.string.Enviar_Cumple)) == 0) {
                    if (!(cell instanceof e_2)) {
                        return;
                    }

                    final e_2 dayCell = (e_2) cell;
                    if (dayCell.E() == null || dayCell.E().size() <= 0) {
                        return;
                    }

                    Calendar toCalendar = Calendar.getInstance();
                    toCalendar.setTimeInMillis(cell.A());
                    int anio = toCalendar.get(Calendar.YEAR);
                    int mes = toCalendar.get(Calendar.MONTH) + 1;
                    int dia = toCalendar.get(Calendar.DATE);
                    String fecha = mes < 10 ? (anio + "-0" + mes) : (anio + "-" + mes);
                    fecha = dia < 10 ? (fecha + "-0" + dia) : (fecha + "-" + dia);
                    List<Personal> datos = conexionBd.ListarPersonalCumple(fecha);
                    showDialogMensaje(getActivity(), fecha, datos, fecha, 2);
                } else {
                    // In the "all" mode, or any mode other than the first two, a tap does nothing
                    // until a persona has been picked.
                    if (persona == null) {
                        return;
                    }

                    if (!(cell instanceof e_2)) {
                        return;
                    }

                    final e_2 dayCell = (e_2) cell;
                    if (dayCell.E() == null || dayCell.E().size() <= 0) {
                        return;
                    }

                    Calendar toCalendar = Calendar.getInstance();
                    toCalendar.setTimeInMillis(cell.A());
                    int anio = toCalendar.get(Calendar.YEAR);
                    int mes = toCalendar.get(Calendar.MONTH) + 1;
                    int dia = toCalendar.get(Calendar.DATE);
                    String fecha = mes < 10 ? (anio + "-0" + mes) : (anio + "-" + mes);
                    fecha = dia < 10 ? (fecha + "-0" + dia) : (fecha + "-" + dia);
                    List<Asistencia> datos = conexionBd.ListarAsistencia(persona, fecha);
                    showDialogMensaje(getActivity(), fecha, datos, fecha, 1);
                }
            }
        });

        return view;
    }

    @Override
    public void onClick(View v) {
        // Setting empty text triggers the text watcher, but the empty string sends no request;
        // Limpiar then resets the selection and the calendar.
        if (v.getId() == R.id.ImageButton_LimpiarFiltro) {
            AutoCompleteTextViewBuscarPersonal.setText("");
            Limpiar();
        }
    }
}
