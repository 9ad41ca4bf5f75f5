/*
 * Runs a background loop that checks once a day for Personal rows whose stored day and month match
 * today and posts a birthday notification for each. onCreate builds one MyTask, onStartCommand
 * starts it on the thread pool when it is not running, and onDestroy cancels it. Cancelling
 * interrupts the sleep and ends the loop. Each day's date goes through publishProgress to
 * onProgressUpdate on the main thread. There the Persona with estadoinicio=1 is read, matches are
 * queried with Sugar ORM and stored notifications are trimmed. A row and a system notification are
 * then created unless that title already exists.
 */
package cima.pe.com.cimapersonal.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Notificaciones;
import cima.pe.com.cimapersonal.beans.Notificaciones;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Personal;
import cima.pe.com.cimapersonal.services.firebase_message.NotificationUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ServicioInterno extends Service {


    /**
     * A single task instance for the service's lifetime. It is created in onCreate, so
     * onStartCommand and onDestroy can use it.
     */
    MyTask myTask;

    /**
     * Returns the first Persona with estadoinicio=1, or null when there is none or the query
     * throws; onProgressUpdate skips all birthday work on null.
     */
    private Persona UltimoIngreso() {
        Persona persona = null;
        try {
            List<Persona> listar_todos = SugarRecord.findWithQuery(Persona.class, "select * from Persona where estadoinicio=1");
            if (listar_todos != null && listar_todos.size() > 0) {
                persona = listar_todos.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return persona;
    }

    /**
     * Only started use is supported; a bindService call reaches this exception.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myTask = new MyTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        myTask.cancel(true);
    }

    /**
     * The status check keeps repeated start commands, such as those from Monitor, from launching a
     * second loop while one is RUNNING.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (myTask.getStatus().equals(AsyncTask.Status.PENDING) || myTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
            myTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private class MyTask extends AsyncTask<String, String, String> {
        private DateFormat dateFormat;
        /**
         * The loop flag. onPreExecute sets it to true, and it is cleared by onCancelled or by an
         * interrupt during the sleep.
         */
        private boolean cent;
        private String date;

        /**
         * The first check happens at once on start, and each later check follows a sleep of
         * 60000*60*24 = 86,400,000 ms, which still fits in an int.
         */
        @Override
        protected String doInBackground(String... strings) {
            while (cent) {
                date = dateFormat.format(new Date());
                try {
                    publishProgress(date);
                    // check once per day
                    Thread.sleep(60000 * 60 * 24);

                    System.out.println("servicio creado por mi ");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    cent = false;
                }
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            cent = false;
        }

        /**
         * Must run before doInBackground: it creates dateFormat and sets cent, and without it the
         * loop would not start.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            cent = true;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // values[0] has the form dd-MM-yyyy, so the split gives day, month and year, and only
            // the first two are used. Day DD and month MM build the literal 'DD-MM'. A row matches
            // only if fechadia and fechames join to exactly that text, so leading zeros must
            // agree.
            String[] dia_mes = values[0].split("-");
            String buscar = "Select * from " + Personal.class.getSimpleName() +
                    " where  (fechadia||'-'||fechames) ='" +
                    dia_mes[0] + "-" + dia_mes[1] +
                    "'";

            String mess, titulo;
            Persona persona = UltimoIngreso();

            if (persona != null) {
                List<Personal> list = SugarRecord.findWithQuery(Personal.class, buscar);
                if (list != null) {
                    if (list.size() > 0) {
                        for (Personal personal : list) {
                            // The user's own birthday gets the personal message; anyone else's
                            // gets the general one with their name.
                            if (personal.getIdusuario() == persona.getIdusuario()) {
                                mess = ServicioInterno.this.getString(R.string.TextView_MensajePersonal);
                            } else {
                                mess = ServicioInterno.this.getString(R.string.TextView_MensajePersonalGeneral, personal.getNombredocente());
                            }
                            try {
                                // The title also serves as the duplicate key. The trim that
                                // follows runs for every matching person, before the lookup.
                                titulo = "Cumpleaños de " + personal.getNombredocente();
                                // keep only the latest five notifications
                                SugarRecord.findWithQuery(Notificaciones.class, "delete from Notificaciones where id not in (select id from Notificaciones order by 1 desc limit 5)");
                                // Single quotes in the title are doubled so the SQL literal stays
                                // intact. Because the check is by title only, a person is notified
                                // again only after the five-row trim has removed the earlier row.
                                List<Notificaciones> notificaciones = SugarRecord.findWithQuery(Notificaciones.class, "select * from Notificaciones where titulo='" + titulo.replace("'", "''") + "'");
                                if (notificaciones != null && notificaciones.size() == 0) {
                                    // The saved row stores today's date text and the current
                                    // user's id.
                                    new Notificaciones(titulo,
                                            mess,
                                            "Lista Cumpleaños",
                                            values[0],
                                            persona.getIdusuario()).save();

                                    // Tapping the notification opens Detalle_Notificaciones, with
                                    // the personal-data item and the Persona's id as extras.
                                    Intent pushNotification = new Intent(getApplicationContext(), Detalle_Notificaciones.class);
                                    pushNotification.putExtra(ServicioInterno.this.getString(R.string.Enviar_Evento), ServicioInterno.this.getString(R.string.Item_DatosPersonales));
                                    pushNotification.putExtra(ServicioInterno.this.getString(R.string.Enviar_Persona), persona.getId());
                                    pushNotification.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // The timestamp is today's date followed by a fixed 10:00:00,
                                    // not the actual time.
                                    showNotificationMessage(getApplicationContext(), titulo, mess, values[0] + " " + "10:00:00 ", pushNotification);

                                }
                            } catch (Exception e) {
                                // A failure for one person is logged, and the loop continues with
                                // the next.
                                e.printStackTrace();
                            }


                        }
                    }
                }
            }

        }
    }

    /**
     * Sets the intent's flags to NEW_TASK | CLEAR_TASK. It then gives NotificationUtils a new
     * Notificaciones built from the arguments, with type "Cumpleaños" and user id 0. Nothing is
     * saved in this method.
     */
    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(new Notificaciones(title, message, "Cumpleaños", timeStamp, 0), intent);
    }
}
