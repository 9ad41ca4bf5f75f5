/*
 * Shows a student's attendance on a calendar widget. onCreate resolves the student and a send mode
 * from the intent or saved preferences, then DescargarDatos builds a Volley queue holding the
 * attendance request. Once the request finishes, the queue stops and ListarAsistencia reads the
 * local attendance rows; if any exist, CalenderTak turns them into colored calendar events off the
 * main thread. Tapping a day that holds events opens a dialog listing that day's rows, queried by
 * date. The activity's calendar, constantes and conexionBd fields are shared with the background
 * task, which replaces the last two in its constructor.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.Asistencia;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardAsistenciaGeneral;
import cima.pe.com.cimapersonal.utils.Card.CardCumpleanios;

import com.fenrato.widget.calendar.RadCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Detalle_Asistencia extends AppCompatActivity {
    private Alumno alumno;
    private Constantes constantes;
    private ConexionBd conexionBd;
    private Calendar calendar;
    private RadCalendarView RadCalendarViewAsistencia;
    private WebServices webServices;
    /**
     * Send mode passed to BajarAsistenciaAlumno. It is read from the Enviar_Adicionales extra or
     * the saved preference, with an empty string by default.
     */
    private String Modoenvio;

    /**
     * Checks the local table first so the task and its progress dialog start only when there are
     * rows to draw; the task then reads the list again itself.
     */
    private void ListarAsistencia(Alumno alumno){
        List<Asistencia> listaasistencia=conexionBd.ListarAsistencia(""+alumno.getIdalum());
        if (constantes.VerificarLista(listaasistencia)){
           new CalenderTak(alumno, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @SuppressLint("NewApi")
    private void showDialogMensaje(Context context, String titulo, List<?> modellist, String mensaje, int tipo){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reporte);
        LinearLayout llCabezera= (LinearLayout)dialog.findViewById(R.id.llCabezera);
        RecyclerView rvReporte= (RecyclerView)dialog.findViewById(R.id.rvReporte);
        TextView tvFecha= (TextView)dialog.findViewById(R.id.tvFecha);
        TextView tvTitulo= (TextView)dialog.findViewById(R.id.tvTitulo);

        tvFecha.setText(mensaje);
        rvReporte.setHasFixedSize(true);
        rvReporte.setLayoutManager(new LinearLayoutManager(context));

        RecyclerView.Adapter adapter;
        if (tipo==1) {
            adapter = new CardAsistenciaGeneral((List<Asistencia>) modellist, (Activity) context);
        }else {
            tvTitulo.setText("LISTA DE CUMPEAÑOS");
            adapter = new CardCumpleanios((List<cima.pe.com.cimapersonal.beans.Personal>) modellist, (Activity) context);
        }

        rvReporte.setAdapter(adapter);

        // Diálogo a todo el ancho de la pantalla
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // The transparent window background leaves only what the dialog layout itself draws
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


    /**
     * Converts attendance rows into calendar events in the background and hands them to the widget
     * on the main thread.
     */
    private class CalenderTak extends AsyncTask<Void,Void,Boolean>{
        private final Alumno alumno;
        private final List<com.fenrato.widget.calendar.i0.a> events=new ArrayList<>();
        private final ProgressDialog pd;

        CalenderTak(Alumno alumno, Activity activity){
            this.alumno = alumno;
            this.pd=new ProgressDialog(activity);
            // Replaces the activity's constantes and conexionBd with new instances built on the
            // given activity; later code in the activity uses these instances.
            constantes = new Constantes(activity);
            conexionBd=new ConexionBd(activity);
        }


        @Override
        protected Boolean doInBackground(Void... voids) {
           // Returns true only when the student has at least one attendance row. onPostExecute
           // does not read the flag and always applies the collected events, which may be an empty
           // list.
           boolean ConteoAsistencia=false;
            List<Asistencia> listaasistencia=conexionBd.ListarAsistencia(""+alumno.getIdalum());
            if (constantes.VerificarLista(listaasistencia)){
                SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                for (Asistencia asistencia:listaasistencia){
                    // Rows without a reason are skipped; every other row becomes an event titled
                    // with its reason.
                    if (asistencia.getMotivoasistencia()!=null) {
                        try {
                            // The shared calendar is reset to the row's date. If parsing fails,
                            // the stack trace is printed and the calendar keeps the previous row's
                            // date, or the current time for the first row.
                            calendar.setTime(formate.parse(asistencia.getFecha()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // horam must hold digits as "H:M", otherwise the split index or parseInt
                        // throws. For example, "08:30" starts the event at 08:30 and the add below
                        // ends it at 11:30, a fixed 3-hour span.
                        String[] HoraEntrada=(asistencia.getHoram()).split(":");
                        calendar.set(Calendar.HOUR_OF_DAY,Integer.parseInt(HoraEntrada[0]));
                        calendar.set(Calendar.MINUTE,Integer.parseInt(HoraEntrada[1]));
                        long IniciarMillis= calendar.getTimeInMillis();
                        calendar.add(Calendar.HOUR,3);
                        long MilisEnd= calendar.getTimeInMillis();
                        com.fenrato.widget.calendar.i0.a event = new com.fenrato.widget.calendar.i0.a(
                                asistencia.getMotivoasistencia(), IniciarMillis,MilisEnd);
                        // State "3" is red, "2" blue and "1" green; any other state leaves the
                        // event's default color.
                        switch (asistencia.getEstadoasistencia()){
                            case "3":
                                event.a(constantes.getColorWrapper(R.color.md_red_600));
                                break;
                            case "2":
                                event.a(constantes.getColorWrapper(R.color.md_blue_600));
                                break;
                            case "1":
                                event.a(constantes.getColorWrapper(R.color.md_green_600));
                                break;
                        }
                        events.add(event);
                    }
                }
                ConteoAsistencia=true;
            }
            return ConteoAsistencia;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // Runs on the main thread: it loads the collected events into the widget's event
            // adapter and then calls the view's j method.
            RadCalendarViewAsistencia.getEventAdapter().a(events);
            RadCalendarViewAsistencia.j();
            pd.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setIndeterminate(true);
            pd.setMessage(getString(R.string.ProgresDialog_AsistenciaAlumno));
            pd.show();
            // The dialog cannot be dismissed by tapping outside, so it stays until onPostExecute.
            pd.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_asistenciacima);
        RadCalendarViewAsistencia=findViewById(R.id.RadCalendarView_Asistencia);
        ((LinearLayout)findViewById(R.id.LinearLayout_Filtro)).setVisibility(View.GONE);

        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Asistencia del Alumno");
        }


        calendar = Calendar.getInstance();
        SharedPreferences preferences = getSharedPreferences(getString(R.string.settings_fragment), Context.MODE_PRIVATE);
        Bundle bundle=getIntent().getExtras();
        // getExtras() must be non-null. The Enviar_Alumno extra wins over the saved preference,
        // which defaults to 0.
        Long Enviar_Alumno=  bundle.getSerializable(getString(R.string.Enviar_Alumno))!=null?
                (Long) bundle.getSerializable(getString(R.string.Enviar_Alumno))
                :preferences.getLong(getString(R.string.Enviar_Alumno),0);
        alumno = (Alumno) SugarRecord.findById(Alumno.class,Enviar_Alumno);

        Modoenvio= bundle.getSerializable(getString(R.string.Enviar_Adicionales))!=null?
                (String) bundle.getSerializable(getString(R.string.Enviar_Adicionales))
                :preferences.getString(getString(R.string.Enviar_Adicionales),"");

        webServices =new WebServices(this);
        conexionBd=webServices.getConexionBd();
        constantes=conexionBd.getConstantes();
        // Widget styling is delegated to Constantes before any events exist.
        constantes.Estilo_RadCalendarView(RadCalendarViewAsistencia);

        RadCalendarViewAsistencia.setOnCellClickListener(new RadCalendarView.o() {
            @Override
            public void onCellClick(com.fenrato.widget.calendar.c_2 cell) {
                // Only e_2 cells are handled; any other cell returns at once.
                if (!(cell instanceof com.fenrato.widget.calendar.e_2)){
                    return;
                }
                com.fenrato.widget.calendar.e_2 cell2= (com.fenrato.widget.calendar.e_2) cell;
                // Opens the dialog only for a day that has events.
                if (cell2.E()!=null && cell2.E().size()>0) {
                    // This local Calendar shadows the field, so the background task's shared
                    // calendar is left untouched.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(cell.A());
                    int dia=calendar.get(Calendar.DAY_OF_MONTH);
                    int mes=calendar.get(Calendar.MONTH)+1;
                    int ano= calendar.get(Calendar.YEAR);
                    // Builds a yyyy-MM-dd string matching the parse format used for rows. For
                    // example, month index 2 becomes 3 and is padded to "03", and day 5 becomes
                    // "-05".
                    String Fecha=ano+"-";
                    Fecha+=mes<10?"0"+mes:mes+"";
                    Fecha+=dia<10?"-0"+dia:"-"+dia;

                    List<Asistencia> listaasistencia = conexionBd.ListarAsistencia(
                            ""+ alumno.getIdalum(),Fecha);
                    // The date is passed both as the titulo argument and as the text shown in the
                    // dialog.
                    showDialogMensaje(Detalle_Asistencia.this, Fecha,
                            listaasistencia, Fecha, 1);
                }
            }
        });

        // The download starts once the cell listener is set; the calendar fills only after the
        // request finishes.
        new DescargarDatos(this,getString(R.string.ProgressDialog_AsistenciaAlumno))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private class DescargarDatos extends AsyncTask<Void, Void, RequestQueue>{
        private ProgressDialog progressDialog;
        private String mensaje;

        DescargarDatos(Activity activity, String mensaje) {
            progressDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(activity,
                    android.R.style.Theme_Holo_Light_Dialog));
            this.mensaje=mensaje;
        }

        @Override
        protected RequestQueue doInBackground(Void... voids) {
            // The queue is created and started off the main thread with a HurlStack. It is
            // returned to onPostExecute so the finish listener can be attached there.
            RequestQueue colaPeticion= Volley.newRequestQueue(Detalle_Asistencia.this,new HurlStack());
            Request StringRequest=webServices.BajarAsistenciaAlumno(alumno.getIdalum(),
                   alumno.getIdcicloacademicoannoelectivo(), Modoenvio);
            // The request is queued only when BajarAsistenciaAlumno returns one. It uses
            // Parametros' retry policy and skips Volley's cache, so the response is not stored.
            if (StringRequest != null) {
                StringRequest.setRetryPolicy(webServices.Parametros());
                StringRequest.setShouldCache(false);
                colaPeticion.add(StringRequest);

            }
            return colaPeticion;
        }

        @Override
        protected void onPostExecute(RequestQueue requestQueue) {
            // When a request completes, the queue is stopped because it serves this one download.
            // The progress dialog is then closed if still open, and the local table is read to
            // draw the calendar.
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    requestQueue.stop();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ListarAsistencia(alumno);
                }
            });
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be dismissed by an outside touch and is shown before the
            // background work begins.
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage(mensaje);
            progressDialog.setProgress(0);
            progressDialog.setTitle(getString(R.string.app_name));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }
    }
}
