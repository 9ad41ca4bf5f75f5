/*
 * Shows events on a month calendar and in a searchable list, backed by the locally stored Evento
 * table. On creation it resolves the current Persona. With connectivity it downloads that user's
 * events over Volley, saving each one locally and collecting it in eventoList; without
 * connectivity it reads eventoList from the local table. Either path ends in the
 * CalenderTakEventos task, which turns eventoList into calendar markers on a worker thread and
 * hands them to rcEventos. Tapping a day queries local events for that day and opens a dialog,
 * while the DETALLADO tab and the title field list local events by date or by title match.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.orm.query.Condition;
import com.orm.query.Select;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.RegistrarEvento;
import cima.pe.com.cimapersonal.beans.Evento;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Roles;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardEventos;
import cima.pe.com.cimapersonal.utils.Fecha;
import cima.pe.com.cimapersonal.utils.ShowDialog;

import com.fenrato.widget.calendar.RadCalendarView;
import com.fenrato.widget.calendar.e_2;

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

public class Eventos_Fragment extends Fragment  {
    private WebServices webServices;
    private Constantes constantes;
    private RadCalendarView rcEventos;
    private FloatingActionButton fbEvento;
    private ConexionBd conexionBd;
    private Calendar calendar;
    /**
     * Shared by the download callback, listarEventos and CalenderTakEventos. The download appends
     * to it, while listarEventos replaces it with every stored row, so the task marks whichever
     * list was last built.
     */
    private List<Evento> eventoList = new ArrayList<>();
    private TabHost tabhost;
    private RecyclerView rvLista;
    private TextView tvMensaje;
    private EditText etTitulo;
    /**
     * The day-tap handler does nothing while this is null.
     */
    private Persona persona;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WebServices supplies the ConexionBd, which in turn supplies Constantes, so they must be
        // built in this order.
        webServices = new WebServices(getActivity());
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();
        calendar = Calendar.getInstance();
        Intent intent = getActivity().getIntent();
        // When the extra is present it holds a Long id that is looked up with findById; without
        // it, conexionBd.UltimoIngreso() supplies the Persona.
        persona = intent.getSerializableExtra(getString(R.string.Enviar_Persona)) != null ?
                Persona.findById(Persona.class, (Long) intent.getSerializableExtra(getString(R.string.Enviar_Persona))) :
                conexionBd.UltimoIngreso();

        // With connectivity the download drives the calendar; otherwise the user is warned and the
        // calendar is filled only from previously saved rows.
        if (constantes.EstadoConexionWifioDatos())
            Webservicies_ListarEventos(persona);
        else {
            ShowDialog.showDialogAviso(getActivity(), getActivity().getString(R.string.sms_internet));
            listarEventos();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_eventos_cima, container, false);
        rcEventos = (RadCalendarView) view.findViewById(R.id.rcEventos);
        fbEvento = (FloatingActionButton) view.findViewById(R.id.fbEvento);
        tabhost = (TabHost) view.findViewById(R.id.tabOpciones);
        rvLista = (RecyclerView) view.findViewById(R.id.rvListaDatos);
        tvMensaje = (TextView) view.findViewById(R.id.tvMensajeDato);
        etTitulo = (EditText) view.findViewById(R.id.etTitulo);

        constantes.Estilo_RadCalendarView(rcEventos);
        constantes.DisenoRecycleyView(rvLista);
        tabhost.setup();
        TabHost.TabSpec tab1 = tabhost.newTabSpec("GENERAL");
        tab1.setContent(R.id.tab1);
        tab1.setIndicator("GENERAL");
        tabhost.addTab(tab1);
        TabHost.TabSpec tab2 = tabhost.newTabSpec("DETALLADO");
        tab2.setContent(R.id.tab2);
        tab2.setIndicator("DETALLADO");
        tabhost.addTab(tab2);
        tabhost.getTabWidget().getChildAt(0).setVisibility(View.VISIBLE);
        tabhost.setCurrentTab(0);


        // Acts only for cells of type e_2 and only when a Persona is known. The day is rebuilt
        // from celda.A() as a zero-padded yyyy-MM-dd string, the same pattern CalenderTakEventos
        // uses to parse stored fecha values.
        rcEventos.setOnCellClickListener(celda -> {
            if (persona != null) {
                if (celda instanceof e_2) {
                    e_2 date = (e_2) celda;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(celda.A());
                    int ano = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so 1 is added to get the month number written
                    // into the string.
                    int mes = calendar.get(Calendar.MONTH) + 1;
                    int dia = calendar.get(Calendar.DAY_OF_MONTH);
                    boolean permitirAgregar = Fecha.compararFecha(ano, mes, dia);
                    String fecha;
                    // Padding example: mes 3 gives "-03" and mes 11 gives "-11", and dia 5
                    // likewise becomes "-05", so the text can be compared for equality with the
                    // stored fecha column.
                    if (mes < 10)
                        fecha = ano + "-0" + mes;
                    else
                        fecha = ano + "-" + mes;
                    if (dia < 10)
                        fecha += "-0" + dia;
                    else
                        fecha += "-" + dia;
                    // When date.E() is non-empty, the local table is queried for rows whose fecha
                    // equals the built string and the dialog shows them. Otherwise the dialog
                    // opens empty only if Fecha.compararFecha allowed adding; if not, a toast
                    // reports that there are no events.
                    if (date.E() != null && date.E().size() > 0) {
                        Select queryEvento = Select.from(Evento.class);
                        queryEvento.where(Condition.prop("fecha").eq(fecha));
                        showDialogMensaje(getActivity(), fecha, queryEvento.list(), fecha, permitirAgregar);
                    } else {
                        if (permitirAgregar)
                            showDialogMensaje(getActivity(), fecha, null, fecha, permitirAgregar);
                        else
                            Toast.makeText(getActivity(), "No hay eventos", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        fbEvento.setOnClickListener(v -> startActivity(new Intent(getActivity(), RegistrarEvento.class)));

        // The colors are applied once before any tab change, then again on every switch.
        setTabColor(tabhost);
        tabhost.setOnTabChangedListener(tabId -> {
            setTabColor(tabhost);
            // Only the DETALLADO tab loads data: it shows all stored events with the newest fecha
            // first, or the message view when the list check fails.
            if (!tabId.equalsIgnoreCase("GENERAL") && tabId.equalsIgnoreCase("DETALLADO")) {
                Select queryEvento = Select.from(Evento.class);
                queryEvento.orderBy("fecha desc");
                List<Evento> lista = queryEvento.list();
                if (constantes.VerificarLista(lista)) {
                    rvLista.setAdapter(new CardEventos(lista, getActivity(), persona, null, 2));
                    rvLista.setVisibility(View.VISIBLE);
                    tvMensaje.setVisibility(View.GONE);
                } else {
                    rvLista.setVisibility(View.GONE);
                    tvMensaje.setVisibility(View.VISIBLE);
                }
            }
        });
        // The keyboard's send action closes the soft keyboard and consumes the event; any other
        // action is left unhandled.
        etTitulo.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                constantes.closeSoftKeyBoard();
                handled = true;
            }
            return handled;
        });
        etTitulo.setOnTouchListener((v, event) -> {
            // A touch whose x lies within the width of the left compound drawable resets the list
            // to all events by date and clears the text. Clearing fires the text watcher, which
            // reloads the full list again because the length becomes 0.
            if (event.getX() <= etTitulo.getCompoundDrawables()[0].getBounds().width()) {
                Select queryEvento = Select.from(Evento.class);
                queryEvento.orderBy("fecha desc");
                verificarLista(queryEvento.list());
                etTitulo.setText("");
                return true;
            }
            return false;
        });
        etTitulo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A trimmed length over 1 means at least two non-space characters are needed
                // before a title search; shorter input shows every event.
                int cantidad = etTitulo.getText().toString().trim().length();
                List<Evento> lista;
                if (cantidad > 1) {
                    String edt = etTitulo.getText().toString();
                    // The raw, untrimmed text is wrapped in % and bound as a parameter for a
                    // contains match, so "ab" becomes "%ab%" and matches any titulo containing ab.
                    lista = Evento.findWithQuery(Evento.class, "SELECT * FROM evento where titulo like ?", "%" + edt + "%");
                    verificarLista(lista);
                } else {
                    if (cantidad > 1)
                        return;
                    Select queryEvento = Select.from(Evento.class);
                    queryEvento.orderBy("fecha desc");
                    verificarLista(queryEvento.list());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opts this fragment in to options-menu callbacks.
        setHasOptionsMenu(true);
    }

    /**
     * Sends one POST carrying system code "4", the user id and a comma-joined list of role ids.
     * Each returned event is saved locally and added to eventoList, and the finished listener then
     * decides which list feeds the calendar.
     */
    private void Webservicies_ListarEventos(Persona persona) {
        // A new queue is created on every call and is stopped in the finished listener.
        RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog("Descargando Eventos");
        progressDialog.show();
        String roles = "";
        Select query = Select.from(Roles.class);
        query.where(Condition.prop("idusuario").eq(persona.getIdusuario()));
        // Grouping by all four columns collapses duplicate role rows, so each role id appears only
        // once in the joined string.
        query.groupBy("idrol,idusuario,descripcion,grupo");
        List<Roles> ListaRoles = query.list();
        if (constantes.VerificarLista(ListaRoles)) {
            // Joins the ids with commas and no trailing comma: ids 3 and 5 give "3,5" and a single
            // id gives "3". An empty list leaves roles as "".
            for (int i = 0; i < ListaRoles.size(); i++) {
                if ((i + 1) == ListaRoles.size())
                    roles += ListaRoles.get(i).getIdrol();
                else
                    roles += ListaRoles.get(i).getIdrol() + ",";
            }
        }
        JSONObject object = new JSONObject();
        try {
            object.put(getString(R.string.parametro_webservices_sistema), "4");
            object.put(getString(R.string.parametro_webservices_iddocente), persona.getIdusuario());
            object.put(getString(R.string.parametro_webservices_idrol), roles);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Metodo 1 = POST
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.Url(47), object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Runs before the Data array is read, so it happens even when the response
                    // lacks Data and getJSONArray throws.
                    conexionBd.EleminarDatos(19, "");
                    JSONArray jsonArray = response.getJSONArray("Data");
                    // Each element must carry all nine keys read below. A missing key throws and
                    // ends the loop, and the elements saved before it stay in the table and in
                    // eventoList.
                    if (constantes.ValidarJsonArray(jsonArray)) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Evento evento = new Evento(jsonObject.getInt("id"),
                                    jsonObject.getString("titulo"),
                                    jsonObject.getString("descripcion"),
                                    jsonObject.getString("fecha"),
                                    jsonObject.getString("hora"),
                                    jsonObject.getInt("idusuario"),
                                    jsonObject.getString("creador"),
                                    jsonObject.getString("fecharegistro"),
                                    jsonObject.getInt("tipo"));
                            evento.save();
                            eventoList.add(evento);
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
                if (error.networkResponse == null) {
                    if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getActivity(), "Oops. Timeout error!",
                                Toast.LENGTH_LONG).show();
                    }
                }
                error.printStackTrace();
                Log.e("RVA", "error:" + error);
                // The numeric code is only logged: -7 for a timeout, -6 for an auth failure, -8
                // for a parse error and 0 for server errors and other kinds. It stays -1 for
                // NoConnectionError and NetworkError.
                int i = -1;
                if (error instanceof TimeoutError) {
                    i = -7;
                } else if (!(error instanceof NoConnectionError)) {
                    if (error instanceof AuthFailureError)
                        i = -6;
                    else if (error instanceof ServerError)
                        i = 0;
                    else if (!(error instanceof NetworkError))
                        i = error instanceof ParseError ? -8 : 0;
                }
                Log.e("RVA", "error:" + i);
            }
        });
        // Retry settings come from webServices.Parametros(), and caching is off so each call
        // reaches the server.
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        queue.add(jsonObjectRequest);
        // Fires after either success or error, but acts only while the progress dialog is still
        // showing, so a later finish does nothing. An empty eventoList, which is also the case
        // after an error, falls back to listarEventos and the stored rows.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (constantes.VerificarLista(eventoList))
                        new CalenderTakEventos(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    else
                        listarEventos();
                }
            }
        });

    }

    /**
     * Replaces eventoList with every stored event, with no filter by user, and starts the marker
     * task. With no rows it only shows a notice.
     */
    private void listarEventos() {
        eventoList = Select.from(Evento.class).list();
        if (constantes.VerificarLista(eventoList))
            new CalenderTakEventos(getActivity()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            ShowDialog.showDialogAviso(getActivity(), "No hay eventos disponibles");
    }

    /**
     * Builds the marker objects off the main thread in doInBackground and applies them on the main
     * thread in onPostExecute, with a progress dialog shown in between.
     */
    private class CalenderTakEventos extends AsyncTask<Void, Void, Boolean> {
        private final ProgressDialog pd;
        /**
         * Filled only in doInBackground and read only in onPostExecute.
         */
        private final List<com.fenrato.widget.calendar.i0.a> events = new ArrayList<>();

        CalenderTakEventos(Activity activity) {
            pd = new ProgressDialog(activity);
        }

        @Override
        protected Boolean doInBackground(Void... arg) {
            if (constantes.VerificarLista(eventoList)) {
                // This pattern must match the zero-padded strings that the day-tap handler uses
                // for lookups.
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                for (Evento evento : eventoList) {
                    String fecha = evento.getFecha();
                    try {
                        // The shared calendar field is reused for every event. On a ParseException
                        // it keeps the previous event's value, and this event is still added using
                        // that date.
                        calendar.setTime(sdf.parse(fecha));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Tipo 1 spans 11:00 to 23:00 by adding 12 hours and is drawn in colorPrimary.
                    // Any other tipo spans 08:00 to 16:00 and uses md_green_600. Seconds and
                    // milliseconds stay zero, as set by parsing a date-only string.
                    if (evento.getTipo() == 1) {
                        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt("11"));
                        calendar.set(Calendar.MINUTE, Integer.parseInt("00"));
                        long beginTime = calendar.getTimeInMillis();
                        calendar.add(Calendar.HOUR, 12);
                        long endTime = calendar.getTimeInMillis();
                        com.fenrato.widget.calendar.i0.a calendarEvent = new com.fenrato.widget.calendar.i0.a("a", beginTime, endTime);
                        calendarEvent.a(true);
                        calendarEvent.a(constantes.getColorWrapper(R.color.colorPrimary));
                        events.add(calendarEvent);
                    } else {
                        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt("8"));
                        calendar.set(Calendar.MINUTE, Integer.parseInt("00"));
                        long beginTime = calendar.getTimeInMillis();
                        calendar.add(Calendar.HOUR, 8);
                        long endTime = calendar.getTimeInMillis();
                        com.fenrato.widget.calendar.i0.a calendarEvent = new com.fenrato.widget.calendar.i0.a("a", beginTime, endTime);
                        calendarEvent.a(true);
                        calendarEvent.a(constantes.getColorWrapper((R.color.md_green_600)));
                        events.add(calendarEvent);
                    }
                }
            } else
                return false;
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Hands the whole marker list to the calendar's event adapter and then calls
            // rcEventos.j(), whatever value doInBackground returned.
            rcEventos.getEventAdapter().a(events);
            rcEventos.j();
            pd.dismiss();
        }

        @Override
        protected void onPreExecute() {
            // Configured before show so the spinner appears in its final form.
            pd.setIndeterminate(true);
            pd.setMessage("Espere ... Mostrando Cumpleaños del Personal");
            pd.show();
            pd.setCanceledOnTouchOutside(false);
            super.onPreExecute();
        }
    }

    /**
     * The context must be an Activity, because it is cast to one for CardEventos whenever events
     * exist.
     */
    @SuppressLint("NewApi")
    private void showDialogMensaje(Context activity, String titulo, List<?> lista, String fecha, boolean permitirAgregar) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_evento);
        LinearLayout llCabezera = (LinearLayout) dialog.findViewById(R.id.llCabezera);
        RecyclerView rvReporte = (RecyclerView) dialog.findViewById(R.id.rvReporte);
        TextView tvFecha = (TextView) dialog.findViewById(R.id.tvFecha);
        TextView tvTitulo = (TextView) dialog.findViewById(R.id.tvTitulo);
        TextView tvMensaje = (TextView) dialog.findViewById(R.id.tvMensaje);
        Button btnAgregar = (Button) dialog.findViewById(R.id.btnAgregar);

        tvFecha.setText(Fecha.formatoFechaEvento(fecha));
        rvReporte.setHasFixedSize(true);
        rvReporte.setLayoutManager(new LinearLayoutManager(activity));
        // The add button stays visible only when adding is allowed for the day and
        // conexionBd.BuscarPermiso grants code "197" to the current user.
        if (permitirAgregar) {
            if (!conexionBd.BuscarPermiso("197", persona.getIdusuario()))
                btnAgregar.setVisibility(View.GONE);
        } else
            btnAgregar.setVisibility(View.GONE);

        tvTitulo.setText("EVENTOS CIMA");
        // With no events the list is hidden and the dialog's message view is shown instead. Here
        // the dialog itself is passed to CardEventos with mode 1, whereas the tab list passes null
        // and mode 2.
        if (constantes.VerificarLista(lista))
            rvReporte.setAdapter(new CardEventos((List<Evento>) lista, (Activity) activity, persona, dialog, 1));
        else {
            rvReporte.setVisibility(View.GONE);
            tvMensaje.setVisibility(View.VISIBLE);
        }

        btnAgregar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting RegistrarEvento requires connectivity, and the chosen day goes along as
                // the "fecha" extra.
                if (constantes.EstadoConexionWifioDatos()) {
                    Intent intent = new Intent(getActivity(), RegistrarEvento.class);
                    intent.putExtra("fecha", fecha);
                    startActivity(intent);
                } else
                    ShowDialog.showDialogAviso(getActivity(), getActivity().getString(R.string.sms_internet_dos));

            }
        });
        // Copies the window's current attributes, then sets full width with wrapped height. The
        // transparent drawable replaces the default window background.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

    }

    /**
     * Every tab gets a white title on a colorBtn background. Tab 0 of the widget is then selected,
     * and the host's current tab is painted colorPrimary.
     */
    public void setTabColor(TabHost tabhost) {
        for (int i = 0; i < tabhost.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTextColor(getResources().getColor(R.color.white));
            tabhost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.colorBtn);
        }
        tabhost.getTabWidget().setCurrentTab(0);
        tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundResource(R.color.colorPrimary);
    }

    /**
     * Shared by the search and reset paths. When the list check passes it shows the list with a
     * new CardEventos in mode 2; otherwise it shows the message view.
     */
    private void verificarLista(List<Evento> lista) {
        if (constantes.VerificarLista(lista)) {
            rvLista.setAdapter(new CardEventos(lista, getActivity(), persona, null, 2));
            rvLista.setVisibility(View.VISIBLE);
            tvMensaje.setVisibility(View.GONE);
        } else {
            rvLista.setVisibility(View.GONE);
            tvMensaje.setVisibility(View.VISIBLE);
        }
    }
}
