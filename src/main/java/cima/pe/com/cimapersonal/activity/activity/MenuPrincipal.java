/*
 * Runs the main screen of the app: a navigation drawer whose items are shown or hidden by
 * permission lookups in the local database, and one frame that holds the fragment of the chosen
 * item. Selecccionar maps a menu id to a fragment, passes the user's id through the activity
 * intent and shared preferences, and hands the fragment to ImprimirFragment. Mode 1 adds the
 * fragment and pushes its id and title onto the IdFragment/NombreFragment history; mode 2 replaces
 * it and leaves the history alone. Back pops that history. Downloads, attendance uploads and the
 * filter dialog all end by re-running Selecccionar on the top entry in mode 2, so the current
 * screen reloads with fresh data.
 */
package cima.pe.com.cimapersonal.activity.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.view.MenuItemCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Notificaciones;
import cima.pe.com.cimapersonal.activity.fragmnet.AcercaApp;
import cima.pe.com.cimapersonal.activity.fragmnet.AdmisionDocuemtnoFragment;
import cima.pe.com.cimapersonal.activity.fragmnet.Anecdotario_Fragment;
import cima.pe.com.cimapersonal.activity.fragmnet.Asistencia_Fragment;
import cima.pe.com.cimapersonal.activity.fragmnet.BuscarHorarioDocente_Fragment;
import cima.pe.com.cimapersonal.activity.fragmnet.DatosPersonales_Fragment;
import cima.pe.com.cimapersonal.activity.fragmnet.DirectoriaAlumnosAcademia_Fragment;
import cima.pe.com.cimapersonal.activity.fragmnet.DirectoriaAlumnosColegio_Fragment;
import cima.pe.com.cimapersonal.activity.fragmnet.DirectorioAlumnosAcademia_Fragment;
import cima.pe.com.cimapersonal.activity.fragmnet.Eventos_Fragment;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentBuscarApoderado;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentCrearExamPreca;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentDirectorioPersonal;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentEntrevistaPsicologia;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentEvaluarDocente;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentEvaluarResultadosPreca;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentFilePersonal;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentIndicadoresInicial;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentMiAnecdotario;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentMonitoreoIngreso;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentPsicologia;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentPsicologiaMonitoreo;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentRegistroNotas;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentRegistroNotasInicial;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentSolicitudes;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentTokenDigital;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentTomarAsistencia;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentTomarAsistenciaGrado;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentTomarFotos;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentTopico;
import cima.pe.com.cimapersonal.activity.fragmnet.Fragment_ListaSinCarnet;
import cima.pe.com.cimapersonal.activity.fragmnet.Fragment_Puntaje_Especialidad;
import cima.pe.com.cimapersonal.activity.fragmnet.Fragment_ReporteSimulacros;
import cima.pe.com.cimapersonal.activity.fragmnet.Fragment_Sugerencias;
import cima.pe.com.cimapersonal.activity.fragmnet.HorarioDocente_Fragment;
import cima.pe.com.cimapersonal.activity.fragmnet.ReporteAlumnosFragment;
import cima.pe.com.cimapersonal.activity.fragmnet.SolicitudesNotasFragment;
import cima.pe.com.cimapersonal.activity.fragmnet.SupervisarNotasFragment;
import cima.pe.com.cimapersonal.beans.Alumnosinasistencia;
import cima.pe.com.cimapersonal.beans.Asistenciasql;
import cima.pe.com.cimapersonal.beans.Gradoseccion;
import cima.pe.com.cimapersonal.beans.Permiso;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Supervisados;
import cima.pe.com.cimapersonal.beans.VerificarDocumento;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.orm.SugarRecord;

/**
 * onCreate reads getIntent().getExtras() without checking it for null. Whoever starts this
 * activity must supply an extras bundle, even when it carries neither Enviar_Persona nor
 * Enviar_Evento.
 */
public class MenuPrincipal extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private NavigationView navigationView;
    private FrameLayout FrameLayout_Principal;
    /**
     * Menu ids of the screens opened in mode 1, oldest first, kept in step with NombreFragment so
     * that index k in both lists describes the same screen. The last entry is the screen on
     * display. Code that reads index size()-1 expects at least one entry, which onCreate
     * guarantees because it always opens a first screen in mode 1.
     */
    private List<Integer> IdFragment;
    private LinearLayout llPie;
    /**
     * Titles that match IdFragment entry by entry. The top title is sent as the Enviar_Evento
     * extra when the notifications screen is opened. When onCreate receives that extra, it turns
     * the title back into a menu id through SacarIdMenu.
     */
    private List<String> NombreFragment;
    private ConexionBd conexionBd;
    private WebServices webServices;
    private Constantes constantes;
    /**
     * Label chosen in the filter dialog. Selecion clears this list before each add, so after any
     * toggle it holds exactly one label, and the Filtrar button reads index 0.
     */
    private List<String> strings = new ArrayList<>();
    /**
     * Comes from conexionBd.UltimoIngreso() in onCreate and may be null. onCreate and the
     * permission code guard against null, but Selecccionar, Salir and the notification actions
     * dereference it directly.
     */
    private Persona persona;

    /**
     * Filled only by the permission download. The finish callback of that download refreshes the
     * drawer only when this list is non-empty.
     */
    private List<Permiso> permisoList = new ArrayList<>();

    /*
     * METODO PARA INSERTAR LA ASISTENCIA ANTERIOR SI HUBIERA ALGUNO
     * */


    private void EnviarAsistencia(final Asistenciasql asistenciasql) {
        // Each call builds its own requestQueue. When WebservicesInsetAsistencia uploads N saved
        // records, this method runs N times and sets up N queues, each with its own
        // onRequestFinished callback, so the current screen can be reloaded up to N times.
        RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
        // WebServices builds the upload request from this one stored attendance record. The record
        // itself is not touched here.
        Request jsonObjectRequest = webServices.SubirAsistencia(asistenciasql);
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.stop();
                // Reloads the top screen in mode 2. The fragment is replaced and rebuilt from
                // current data, and no new history entry is pushed. This needs IdFragment to be
                // non-empty. That holds because Update is only offered when TomaAsistencia is on
                // top.
                Selecccionar(IdFragment.get(IdFragment.size() - 1), NombreFragment.get(NombreFragment.size() - 1), 2);
            }
        });
    }

    /*
     * METODO PAR PODER FILTRAR POR APIRADOR O POR CADA ALUMNO
     * */

    private void Filtro(boolean Activo) {
        // Saves the filter choice as the boolean ACTIVO in the private Filtro preferences. The
        // filter dialog passes true when the por grado y sección option was chosen and false
        // otherwise.
        SharedPreferences preferences = getSharedPreferences("Filtro", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("ACTIVO", Activo);
        // apply() updates the in-memory preferences at once and writes to disk later. The reload
        // just below therefore already sees the new ACTIVO value when it rebuilds the fragment.
        editor.apply();
        // The size guard means the flag is still saved when there is no history, but no screen is
        // reloaded.
        if (IdFragment.size() > 0)
            Selecccionar(IdFragment.get(IdFragment.size() - 1), NombreFragment.get(NombreFragment.size() - 1), 2);
    }

    /*
     * METODOS IMPRIMIR FRAGMENTS
     * */

    private void ImprimirFragment(Fragment fragment, int menu, String Titulo, int EVENTO) {
        // The toolbar title is set in both modes, so a mode 2 reload also puts the title back from
        // the saved history.
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(Titulo);
        // Removes every child view of the container before the transaction. This runs even when
        // the EVENTO value matches neither case, leaving the frame empty.
        FrameLayout_Principal.removeAllViews();

        if (getApplication() != null)
            switch (EVENTO) {
                // Mode 1 is used for a new navigation. The fragment is added to the container, and
                // its id and title are pushed only when a fragment exists, which keeps the two
                // history lists the same size. A null fragment does nothing here.
                case 1:
                    if (fragment != null) {
                        getFragmentManager().beginTransaction()
                                .setCustomAnimations(
                                        android.R.animator.fade_in, android.R.animator.fade_out,
                                        android.R.animator.fade_in, android.R.animator.fade_out)
                                .add(R.id.FrameLayout_Principal, fragment)
                                .commit();
                        IdFragment.add(menu);
                        NombreFragment.add(Titulo);
                    }

                    break;
                // Mode 2 is used to reload. It replaces whatever is in the container and leaves
                // the history as it is. Selecccionar only calls this with a non-null fragment.
                case 2:
                    getFragmentManager().beginTransaction()
                            .setCustomAnimations(
                                    android.R.animator.fade_in, android.R.animator.fade_out,
                                    android.R.animator.fade_in, android.R.animator.fade_out)
                            .replace(R.id.FrameLayout_Principal, fragment)
                            .commit();
                    break;
            }
    }

    /**
     * Shown when Tomarasistencia finds no Wi-Fi or mobile data. Volver Intentar calls
     * Tomarasistencia again, and that call brings back this same dialog while the device is still
     * offline.
     */
    private void Mensaje() {
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.dialog_avisos, null);
        TextView textViewMessage = dialoglayout.findViewById(R.id.TextView_Mensaje);
        TextView textViewTitulo = dialoglayout.findViewById(R.id.TextView_Titulo);
        textViewTitulo.setText(getString(R.string.app_name));
        textViewMessage.setText(getString(R.string.TextView_InternetDesabilitado));
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialoglayout);
        builder.setPositiveButton("Volver Intentar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Tomarasistencia();
            }
        });
        builder.show();
    }

    /**
     * Builds the update dialog only when persona.getVersion() is above the fixed threshold in the
     * condition. Otherwise the method does nothing. persona must not be null here.
     */
    private void MensajeActualizacionApp() {
        if (persona.getVersion() > 55) {
            LayoutInflater inflater = getLayoutInflater();
            View convertView = inflater.inflate(R.layout.dialog_actualizar, null);
            CircleImageView cvActualizar = convertView.findViewById(R.id.cvActualizar);
            TextView tvActualizar = convertView.findViewById(R.id.tvActualizar);

            // The round image and the text both call constantes.Actualizacion, so tapping either
            // one starts the same update action.
            cvActualizar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    constantes.Actualizacion();
                }
            });
            tvActualizar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    constantes.Actualizacion();
                }
            });
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
            builder.setView(convertView);//AQUII EN EL SETVIEW LE PASAMOS EL CONVERTVIEW
            builder.setCancelable(false);
            builder.show();
        }
    }

    /**
     * Sets the visibility of the three toolbar actions: download, upload and filter.
     * onCreateOptionsMenu picks the combination from the screen on top of the history.
     */
    private void MenuApp(Menu menu, boolean Descarga, boolean Update, boolean Filtro) {
        menu.findItem(R.id.Item_Descarga).setVisible(Descarga);
        menu.findItem(R.id.Item_Update).setVisible(Update);
        menu.findItem(R.id.Item_Filtro).setVisible(Filtro);
    }

    @SuppressLint("SetTextI18n")
    private void MenuSecundario(Menu menu) {
        // Shows the notification badge only when the local notification list for persona passes
        // VerificarLista. The counter shows the list size; for example, three stored notifications
        // display "3".
        MenuItem item = menu.findItem(R.id.Item_Notification);
        final List notificaciones = conexionBd.ListarNotificaciones(persona);
        if (constantes.VerificarLista(notificaciones)) {
            MenuItemCompat.setActionView(item, R.layout.item_menu_notificaciones);//GRABAMOS EL LAYOUT EN EL ITEM
            RelativeLayout relativeLayout = (RelativeLayout) MenuItemCompat.getActionView(item); //CARGAMOS EL LAYOUT PARA INICIAR LOS COMPONENTS
            Button imageView = relativeLayout.findViewById(R.id.Button_Notificacion);
            TextView textView = relativeLayout.findViewById(R.id.TextView_Notificacion);
            textView.setText(notificaciones.size() + "");
            // Tapping the badge opens Detalle_Notificaciones with the user id and the top title,
            // then finishes this activity. The only way back is a new start of this activity, and
            // that start can pass the title as Enviar_Evento.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MenuPrincipal.this, Detalle_Notificaciones.class);
                    intent.putExtra(getString(R.string.Enviar_Persona), persona.getId());
                    intent.putExtra(getString(R.string.Enviar_Evento), NombreFragment.get(NombreFragment.size() - 1));
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * Reverses the drawer titles. The given title is compared with each menu title resource, and
     * compareTo()==0 means exact, case-sensitive equality. The first match wins. Some string keys
     * differ from their ids; for example, Item_SistNotasI maps to Item_SistNotasInicial and
     * Item_Solicitudes to Item_ResponderSolicitudes. A title not listed here, including those of
     * the two Precadete items, leaves id at 0.
     */
    private int SacarIdMenu(String Nombre) {
        int id = 0;
        if (Nombre.compareTo(getString(R.string.Item_DatosPersonales)) == 0)
            id = R.id.Item_DatosPersonales;
        else if (Nombre.compareTo(getString(R.string.Item_Asistencia)) == 0)
            id = R.id.Item_Asistencia;
        else if (Nombre.compareTo(getString(R.string.Item_AsistenciaPersonal)) == 0)
            id = R.id.Item_AsistenciaPersonal;
        else if (Nombre.compareTo(getString(R.string.Item_Directorio)) == 0)
            id = R.id.Item_Directorio;
        else if (Nombre.compareTo(getString(R.string.Item_TomaAsistencia)) == 0)
            id = R.id.Item_TomaAsistencia;
        else if (Nombre.compareTo(getString(R.string.Item_Anecdotario)) == 0)
            id = R.id.Item_Anecdotario;
        else if (Nombre.compareTo(getString(R.string.Item_DirectorioColegio)) == 0)
            id = R.id.Item_DirectorioColegio;
        else if (Nombre.compareTo(getString(R.string.Item_TomarAsistenciUl)) == 0)
            id = R.id.Item_TomarAsistenciUl;
        else if (Nombre.compareTo(getString(R.string.Item_PrimerosPuesto)) == 0)
            id = R.id.Item_PrimerosPuesto;
        else if (Nombre.compareTo(getString(R.string.Item_PuntajeAcademia)) == 0)
            id = R.id.Item_PuntajeAcademia;
        else if (Nombre.compareTo(getString(R.string.Item_SimulacroAcademia)) == 0)
            id = R.id.Item_SimulacroAcademia;
        else if (Nombre.compareTo(getString(R.string.Item_SinCarnet)) == 0)
            id = R.id.Item_SinCarnet;
        else if (Nombre.compareTo(getString(R.string.Item_AcercaApp)) == 0)
            id = R.id.Item_AcercaApp;
        else if (Nombre.compareTo(getString(R.string.Item_SistNotasI)) == 0)
            id = R.id.Item_SistNotasInicial;
        else if (Nombre.compareTo(getString(R.string.Item_SupervisarNotas)) == 0)
            id = R.id.Item_SupervisarNotas;
        else if (Nombre.compareTo(getString(R.string.Item_Solicitudes_Usuario)) == 0)
            id = R.id.Item_Solicitudes_Usuario;

        else if (Nombre.compareTo(getString(R.string.Item_Solicitudes)) == 0)
            id = R.id.Item_ResponderSolicitudes;
        else if (Nombre.compareTo(getString(R.string.Item_ReporteColegio)) == 0)
            id = R.id.Item_RepoColegio;
        else if (Nombre.compareTo(getString(R.string.Item_ReporteAlumnos)) == 0)
            id = R.id.Item_RepoAlumnos;
        else if (Nombre.compareTo(getString(R.string.Item_BuscarDocente)) == 0)
            id = R.id.Item_BuscarDocente;
        else if (Nombre.compareTo(getString(R.string.Item_SistNotas)) == 0)
            id = R.id.Item_SistNotas;
        else if (Nombre.compareTo(getString(R.string.Item_Eventos)) == 0)
            id = R.id.Item_Eventos;
        else if (Nombre.compareTo(getString(R.string.Item_Academia)) == 0)
            id = R.id.Item_Academia;
        else if (Nombre.compareTo(getString(R.string.Item_Cumpleanos)) == 0)
            id = R.id.Item_Cumpleanos;
        else if (Nombre.compareTo(getString(R.string.Item_Sugerencia)) == 0)
            id = R.id.Item_Sugerencia;

        else if (Nombre.compareTo(getString(R.string.Item_Admision)) == 0)
            id = R.id.Item_Admision;
        else if (Nombre.compareTo(getString(R.string.Item_TomarFoto)) == 0)
            id = R.id.Item_TomarFoto;
        else if (Nombre.compareTo(getString(R.string.Item_AnecdotarioPersonal)) == 0)
            id = R.id.Item_AnecdotarioPersonal;

        else if (Nombre.compareTo(getString(R.string.Item_FilePersonal)) == 0)
            id = R.id.Item_FilePersonal;

        else if (Nombre.compareTo(getString(R.string.Item_ConfigurarPsicologia)) == 0)
            id = R.id.Item_ConfigurarPsicologia;
        else if (Nombre.compareTo(getString(R.string.Item_HorarioCitas)) == 0)
            id = R.id.Item_HorarioCitas;

        else if (Nombre.compareTo(getString(R.string.Item_TokenDigital)) == 0)
            id = R.id.Item_TokenDigital;

        else if (Nombre.compareTo(getString(R.string.Item_Crear_Exam_Preca)) == 0)
            id = R.id.Item_Crear_Exam_Preca;

        else if (Nombre.compareTo(getString(R.string.Item_Agenda_Psicologia)) == 0)
            id = R.id.Item_Agenda_Psicologia;


        else if (Nombre.compareTo(getString(R.string.Item_IndicadoresInicial)) == 0)
            id = R.id.Item_IndicadoresInicial;

        else if (Nombre.compareTo(getString(R.string.Item_Monitoreo_Ingreso)) == 0)
            id = R.id.Item_Monitoreo_Ingreso;


        else if (Nombre.compareTo(getString(R.string.Item_Evaluar_Docente)) == 0)
            id = R.id.Item_Evaluar_Docente;
        else if (Nombre.compareTo(getString(R.string.Item_Topico)) == 0)
            id = R.id.Item_Topico;
        else if (Nombre.compareTo(getString(R.string.Item_TomaAsistenciaGrado)) == 0)
            id = R.id.Item_TomaAsistenciaGrado;
        else if (Nombre.compareTo(getString(R.string.Item_BuscarApoderado)) == 0)
            id = R.id.Item_BuscarApoderado;


        // A result of 0 matches no case in Selecccionar, so its default branch opens the personal
        // data screen.
        return id;
    }

    @SuppressLint("SetTextI18n")
    private void Salir() {
        // Offers two exits. Cerrar Aplicativo only finishes this activity. Cerrar Sesión also
        // resets the stored login state and then starts LoginActivity.
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.dialog_avisos, null);
        TextView textViewMessage = dialoglayout.findViewById(R.id.TextView_Mensaje);
        TextView textViewTitulo = dialoglayout.findViewById(R.id.TextView_Titulo);
        textViewTitulo.setText(getString(R.string.app_name));
        textViewMessage.setText("Deseas cerrar la aplicación de " + getString(R.string.app_name) + " o cerrar sesión");
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialoglayout);
        builder.setPositiveButton("Cerrar Aplicativo", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                MenuPrincipal.this.finish();
            }
        });
        builder.setNegativeButton("Cerrar Sesión", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sets estadoinicio to 0 on the stored Persona row of this user before the login
                // screen opens. persona must not be null, or this line throws.
                SugarRecord.executeQuery("update Persona set estadoinicio=0 where idusuario=" + persona.getIdusuario());
                MenuPrincipal.this.finish();
                Intent intent = new Intent(MenuPrincipal.this, LoginActivity.class);
                startActivity(intent);
            }
        });
        builder.show();
    }

    @SuppressLint("CommitPrefEdits")
    private void Selecccionar(int menu, String Titulo, int EVENTO) {
        // Hides the soft keyboard first, because the fragment that owned the focused field is
        // about to be removed.
        constantes.closeSoftKeyBoard();
        Fragment fragment = null;
        // The settings_fragment preferences are shared with the fragments. Only the branches that
        // write values call apply(), so the other branches leave earlier values in place.
        SharedPreferences preferences = getSharedPreferences(getString(R.string.settings_fragment), MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The footer is visible by default on every screen. Only the Crear_Exam_Preca branch hides
        // it again further down.
        llPie.setVisibility(View.VISIBLE);
        switch (menu) {
            case R.id.Item_Admision:
                // Clears every stored VerificarDocumento row each time admission opens, so that
                // screen starts from an empty local table.
                SugarRecord.deleteAll(VerificarDocumento.class);
                fragment = new AdmisionDocuemtnoFragment();
                break;

            case R.id.Item_TomarFoto:
                fragment = new FragmentTomarFotos();
                break;
            case R.id.Item_SinCarnet:
                fragment = new Fragment_ListaSinCarnet();
                break;
            case R.id.Item_Sugerencia:
                fragment = new Fragment_Sugerencias();
                break;
            case R.id.Item_DirectorioColegio:
                fragment = new DirectoriaAlumnosColegio_Fragment();
                break;
            case R.id.Item_RepoAlumnos:
                fragment = new HorarioDocente_Fragment();
                break;
            case R.id.Item_TomarAsistenciUl:
                // Opening this item builds no fragment. fragment stays null, so the container and
                // the history stay unchanged, and only the attendance download or the offline
                // dialog happens.
                Tomarasistencia();
                break;
            case R.id.Item_Directorio:
                fragment = new FragmentDirectorioPersonal();
                break;
            case R.id.Item_SimulacroAcademia:
                fragment = new Fragment_ReporteSimulacros();
                break;
            case R.id.Item_PrimerosPuesto:
                // Branches that save extras to preferences call ImprimirFragment themselves and
                // return. The effect is the same as falling through to the shared call at the end.
                fragment = new DirectoriaAlumnosAcademia_Fragment();
                // Each mode value goes into the activity intent and into settings_fragment, so the
                // fragment can read it from either place.
                getIntent().putExtra(getString(R.string.Enviar_Adicionales), getString(R.string.ModoPrimerosPuestos));
                editor.putString(getString(R.string.Enviar_Adicionales), getString(R.string.ModoPrimerosPuestos));
                editor.apply();
                ImprimirFragment(fragment, menu, Titulo, EVENTO);
                return;
            case R.id.Item_PuntajeAcademia:
                // If the local score list is empty, download type 6 starts and fragment stays
                // null, so nothing is shown yet. When the request finishes, DescargarDatos calls
                // Selecccionar with the same id in mode 2. On that run the fragment appears, empty
                // if the download saved no rows, and no second download starts.
                if (conexionBd.ListarPuntajeEspecilidad().size() > 0 || EVENTO == 2)
                    fragment = new Fragment_Puntaje_Especialidad();
                else
                    new DescargarDatos(this, 6, getString(R.string.ProgressDialog_Academia), R.id.Item_PuntajeAcademia, Titulo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case R.id.Item_AcercaApp:
                fragment = new AcercaApp();
                getIntent().putExtra(getString(R.string.Enviar_Persona), persona.getId());
                break;
            // The attendance, personal attendance and birthday items all open Asistencia_Fragment.
            // Only the Enviar_Adicionales value differs: Enviar_Mensajepersonal, Enviar_Todos or
            // Enviar_Cumple.
            case R.id.Item_Asistencia:
                fragment = new Asistencia_Fragment();
                getIntent().putExtra(getString(R.string.Enviar_Persona), persona.getId());
                getIntent().putExtra(getString(R.string.Enviar_Adicionales), getString(R.string.Enviar_Mensajepersonal));
                editor.putLong(getString(R.string.Enviar_Persona), persona.getId());
                editor.putString(getString(R.string.Enviar_Adicionales), getString(R.string.Enviar_Mensajepersonal));
                editor.apply();
                ImprimirFragment(fragment, menu, Titulo, EVENTO);
                return;
            case R.id.Item_DatosPersonales:
                fragment = new DatosPersonales_Fragment();
                getIntent().putExtra(getString(R.string.Enviar_Persona), persona.getId());
                // Enviar_Tipo is set only on the intent, not in preferences, so
                // DatosPersonales_Fragment can see it only through getIntent().
                getIntent().putExtra(getString(R.string.Enviar_Tipo), 1);
                editor.putLong(getString(R.string.Enviar_Persona), persona.getId());
                editor.apply();
                ImprimirFragment(fragment, menu, Titulo, EVENTO);
                return;
            case R.id.Item_AsistenciaPersonal:
                fragment = new Asistencia_Fragment();
                getIntent().putExtra(getString(R.string.Enviar_Persona), persona.getId());
                getIntent().putExtra(getString(R.string.Enviar_Adicionales), getString(R.string.Enviar_Todos));
                editor.putLong(getString(R.string.Enviar_Persona), persona.getId());
                editor.putString(getString(R.string.Enviar_Adicionales), getString(R.string.Enviar_Todos));
                editor.apply();
                ImprimirFragment(fragment, menu, Titulo, EVENTO);
                return;
            case R.id.Item_BuscarDocente:
                fragment = new BuscarHorarioDocente_Fragment();
                break;
            case R.id.Item_Anecdotario:
                fragment = new Anecdotario_Fragment();
                getIntent().putExtra(getString(R.string.Enviar_Persona), persona.getId());
                editor.putLong(getString(R.string.Enviar_Persona), persona.getId());
                editor.apply();
                ImprimirFragment(fragment, menu, Titulo, EVENTO);
                return;
            case R.id.Item_Cumpleanos:
                fragment = new Asistencia_Fragment();
                getIntent().putExtra(getString(R.string.Enviar_Persona), persona.getId());
                getIntent().putExtra(getString(R.string.Enviar_Adicionales), getString(R.string.Enviar_Cumple));
                editor.putLong(getString(R.string.Enviar_Persona), persona.getId());
                editor.putString(getString(R.string.Enviar_Adicionales), getString(R.string.Enviar_Cumple));
                editor.apply();
                ImprimirFragment(fragment, menu, Titulo, EVENTO);
                return;
            case R.id.Item_TomaAsistencia:
                fragment = new FragmentTomarAsistencia();
                getIntent().putExtra(getString(R.string.Enviar_Persona), persona.getId());
                editor.putLong(getString(R.string.Enviar_Persona), persona.getId());
                editor.apply();
                ImprimirFragment(fragment, menu, Titulo, EVENTO);
                return;
            case R.id.Item_Eventos:
                fragment = new Eventos_Fragment();
                getIntent().putExtra(getString(R.string.Enviar_Persona), persona.getId());
                break;
            case R.id.Item_Academia:
                fragment = new DirectorioAlumnosAcademia_Fragment();
                break;
            case R.id.Item_SistNotas:
                fragment = new FragmentRegistroNotas();
                break;
            case R.id.Item_SistNotasInicial:
                fragment = new FragmentRegistroNotasInicial();
                break;
            case R.id.Item_Solicitudes_Usuario:
                fragment = new FragmentSolicitudes();
                break;
            case R.id.Item_SupervisarNotas:
                fragment = new SupervisarNotasFragment();
                break;
            case R.id.Item_ResponderSolicitudes:
                fragment = new SolicitudesNotasFragment();
                break;
            case R.id.Item_RepoColegio:
                fragment = new ReporteAlumnosFragment();
                break;
            case R.id.Item_FilePersonal:
                fragment = new FragmentFilePersonal();
                getIntent().putExtra(getString(R.string.Enviar_Persona), persona.getId());
                editor.putLong(getString(R.string.Enviar_Persona), persona.getId());
                editor.apply();
                // Clears every stored Supervisados row before this screen opens. The personal
                // anecdote branch below does the same.
                SugarRecord.deleteAll(Supervisados.class);
                ImprimirFragment(fragment, menu, Titulo, EVENTO);
                return;
            case R.id.Item_AnecdotarioPersonal:
                fragment = new FragmentMiAnecdotario();
                getIntent().putExtra(getString(R.string.Enviar_Persona), persona.getId());
                editor.putLong(getString(R.string.Enviar_Persona), persona.getId());
                editor.apply();
                SugarRecord.deleteAll(Supervisados.class);
                ImprimirFragment(fragment, menu, Titulo, EVENTO);
                return;
            case R.id.Item_IndicadoresInicial:
                fragment = new FragmentIndicadoresInicial();
                getIntent().putExtra(getString(R.string.Enviar_Persona), persona.getId());
                break;
            case R.id.Item_Monitoreo_Ingreso:
                fragment = new FragmentMonitoreoIngreso();
                getIntent().putExtra(getString(R.string.Enviar_Persona), persona.getId());
                break;
            case R.id.Item_ConfigurarPsicologia:
                fragment = new FragmentPsicologia();
                getIntent().putExtra(getString(R.string.Enviar_Persona), persona.getId());
                break;

            case R.id.Item_HorarioCitas:
                fragment = new FragmentEntrevistaPsicologia();
                getIntent().putExtra(getString(R.string.Enviar_Persona), persona.getId());
                break;


            case R.id.Item_Crear_Exam_Preca:
                fragment = new FragmentCrearExamPreca();
                // Hides the footer that was made visible at the top of this method. Every other
                // item shows the footer again on its next selection.
                llPie.setVisibility(View.GONE);
                getIntent().putExtra(getString(R.string.Enviar_Persona), persona.getId());
                break;
            case R.id.Item_Agenda_Psicologia:
                fragment = new FragmentPsicologiaMonitoreo();
                break;

            case R.id.Item_TokenDigital:
                fragment = new FragmentTokenDigital();
                break;

            // This item and Item_Resusltado_Precadete open the same fragment. Only Enviar_Tipo
            // differs: 1 here and 2 there.
            case R.id.Item_Evaluar_Precadete:
                fragment = new FragmentEvaluarResultadosPreca();
                getIntent().putExtra(getString(R.string.Enviar_Persona), persona.getId());
                getIntent().putExtra(getString(R.string.Enviar_Tipo), 1);
                break;

            case R.id.Item_Resusltado_Precadete:
                fragment = new FragmentEvaluarResultadosPreca();
                getIntent().putExtra(getString(R.string.Enviar_Persona), persona.getId());
                getIntent().putExtra(getString(R.string.Enviar_Tipo), 2);
                break;


            case R.id.Item_Evaluar_Docente:
                fragment = new FragmentEvaluarDocente();
                getIntent().putExtra(getString(R.string.Enviar_Persona), persona.getId());
                getIntent().putExtra(getString(R.string.Enviar_Tipo), 1);
                break;

            case R.id.Item_Topico:
                fragment = new FragmentTopico();
                break;

            case R.id.Item_TomaAsistenciaGrado:
                fragment = new FragmentTomarAsistenciaGrado();
                break;

            case R.id.Item_BuscarApoderado:
                fragment = new FragmentBuscarApoderado();
                getIntent().putExtra(getString(R.string.Enviar_Persona), persona.getId());
                break;
            // Any id without a case, such as 0 from SacarIdMenu, opens personal data under its own
            // title, whatever title was passed in. In mode 1 the original id is still pushed onto
            // IdFragment, so the history then holds that unmatched id.
            default:
                fragment = new DatosPersonales_Fragment();
                getIntent().putExtra(getString(R.string.Enviar_Persona), persona.getId());
                editor.putLong(getString(R.string.Enviar_Persona), persona.getId());
                editor.apply();
                ImprimirFragment(fragment, menu, getString(R.string.Item_DatosPersonales), EVENTO);
                return;
        }

        // fragment is null only after the attendance-taking item, or after the score item started
        // a download.
        if (fragment != null) {
            ImprimirFragment(fragment, menu, Titulo, EVENTO);
        }


    }


    /**
     * Makes two check boxes exclusive and stores the active label in strings. For example, when A
     * is checked, A's listener stores A's label and unchecks B. B's listener then re-checks A,
     * which is already checked and so fires no further event, and stores its MensajeOtro, which is
     * A's label again. The list ends as [A's label].
     */
    private void Selecion(final CheckBox checkBox, final CheckBox checkBox1, final String Mensaje, final String MensajeOtro) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    strings.clear();
                    strings.add(Mensaje);
                    checkBox1.setChecked(false);
                } else {
                    checkBox1.setChecked(true);
                    strings.clear();
                    strings.add(MensajeOtro);
                }
            }
        });
    }

    private void Tomarasistencia() {
        // Needs Wi-Fi or mobile data. Without either it shows the retry dialog instead of starting
        // requests.
        if (constantes.EstadoConexionWifioDatos()) {
            WebServicesListarAsistenciaAlumnos();
        } else
            Mensaje();
    }

    /*lISTAR ASISTENCIA DE LOS ALUMNOS POR GRADO Y SECCION*/
    private void WebServicesListarAsistenciaAlumnos() {
        // Sends one request per grade-section stored for this user and rebuilds the local list of
        // students for each section from the reply. All requests share this queue and the progress
        // dialog shown below, which closes when the last of them is done.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();
        try {
            List<Gradoseccion> gradoseccionList = conexionBd.ListarGradosec(persona.getIdusuario());
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                private int terminadas = 0;

                @Override
                public void onRequestFinished(Request<Object> request) {
                    if (++terminadas == gradoseccionList.size()) {
                        requestQueue.stop();
                        progressDialog.dismiss();
                    }
                }
            });
            // When VerificarLista rejects the list, no request is sent at all and the dialog closes.
            if (constantes.VerificarLista(gradoseccionList))
                for (final Gradoseccion gradoseccion : gradoseccionList) {
                    Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(
                            1,
                            webServices.Url(10),
                            webServices.OtrosEnvios(gradoseccion.getIdgradoseccion(), 1),
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        // Deletes the stored rows of this section before saving
                                        // the new ones, so repeated downloads do not pile up
                                        // duplicates. If parsing fails later, the section keeps
                                        // only the rows saved before the failure.
                                        conexionBd.EleminarDatos(8, gradoseccion.getIdgradoseccion());
                                        // The data field is compared with the text "null", so an
                                        // empty server result counts as no rows instead of being
                                        // parsed as an array. The deletion above has already run,
                                        // so in that case the section ends up empty locally.
                                        if (response.getString(getString(R.string.Response_Data)).compareTo("null") != 0) {
                                            JSONArray array = response.getJSONArray(getString(R.string.Response_Data));
                                            if (constantes.ValidarJsonArray(array))
                                                for (int i = 0; i < array.length(); i++) {
                                                    JSONObject object = array.getJSONObject(i);
                                                    // Each element becomes one saved Alumnosinasistencia
                                                    // row. A missing key throws JSONException, which
                                                    // stops the loop and skips the rest of this section.
                                                    new Alumnosinasistencia(
                                                            object.getInt("idalum"),
                                                            object.getInt("idpersona"),
                                                            object.getString("nombre"),
                                                            object.getString("apellido"),
                                                            object.getInt("idgradoseccion"),
                                                            object.getString("url_imagen"),
                                                            object.getInt("idannolectivo")
                                                    ).save();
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
                                    // Only prints the error. The stored rows of this section stay
                                    // as they were, because the deletion happens only in the
                                    // success callback.
                                    error.printStackTrace();
                                }
                            }
                    );
                    jsonObjectRequest.setRetryPolicy(webServices.Parametros());
                    requestQueue.add(jsonObjectRequest);
                }
            else
                progressDialog.dismiss();
        } catch (Exception e) {
            // Any exception while reading the grade-sections or building the requests lands here
            // and closes the progress dialog.
            progressDialog.dismiss();
        }
    }

    /**
     * Método que inserta la asistencia
     */
    private void WebservicesInsetAsistencia() {
        // With a connection and stored records, it uploads each record through EnviarAsistencia
        // and returns without a message. Otherwise it shows a text: offline gives the
        // internet-disabled string, and an empty store gives "No hay Datos almacenado en el
        // sistema".
        String Mensaje = "";
        if (constantes.EstadoConexionWifioDatos()) {
            List<Asistenciasql> asistenciasqlList = conexionBd.ListarAsistenciaAlum();
            if (constantes.VerificarLista(asistenciasqlList)) {
                for (Asistenciasql asistenciasql : asistenciasqlList) {
                    EnviarAsistencia(asistenciasql);
                }
                return;
            } else
                Mensaje = "No hay Datos almacenado en el sistema";

        } else {
            Mensaje = getString(R.string.TextView_InternetDesabilitado);
        }
        constantes.Mensaje(Mensaje);
    }

    @SuppressLint("StaticFieldLeak")
    private class DescargarDatos extends AsyncTask<Void, Void, RequestQueue> {
        private ProgressDialog progressDialog;
        private int tipoenvio, MenuSelecionado;
        private String mensaje, NombreMenu;

        DescargarDatos(Activity activity, int tipo, String mensaje, int Id, String Nombre) {
            progressDialog = new ProgressDialog(new android.support.v7.view.ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog));
            tipoenvio = tipo;
            this.mensaje = mensaje;
            this.MenuSelecionado = Id;
            this.NombreMenu = Nombre;
        }

        @Override
        protected RequestQueue doInBackground(Void... activity) {
            // doInBackground only builds the queue and request and enqueues them. It then returns
            // the queue so onPostExecute can attach the finish callback on the main thread.
            RequestQueue requestQueue = Volley.newRequestQueue(MenuPrincipal.this, new HurlStack());
            Request jsonObjectRequest = null;
            // Mapping used by the callers: 1 is BajarAsistencia for this user, 2 is BajarPersonal,
            // 4 BajarAlumnosColegio, 5 BajarAlumnosAcademia, 6 BajarPuntaje_Especilidad and 7
            // BajarAlumnosAcademia1. Any other value leaves the request null, and nothing is
            // enqueued.
            switch (tipoenvio) {
                case 1:
                    jsonObjectRequest = webServices.BajarAsistencia(persona.getIdusuario() + "");
                    break;
                case 2:
                    jsonObjectRequest = webServices.BajarPersonal(persona);
                    break;
                case 4:
                    jsonObjectRequest = webServices.BajarAlumnosColegio(persona);
                    break;
                case 5:
                    jsonObjectRequest = webServices.BajarAlumnosAcademia(persona);
                    break;
                case 7:
                    jsonObjectRequest = webServices.BajarAlumnosAcademia1(persona);
                    break;
                case 6:
                    jsonObjectRequest = webServices.BajarPuntaje_Especilidad();
                    break;
            }

            if (jsonObjectRequest != null) {
                jsonObjectRequest.setRetryPolicy(webServices.Parametros());
                jsonObjectRequest.setShouldCache(false);
                requestQueue.add(jsonObjectRequest);
            }
            return requestQueue;
        }

        @Override
        protected void onPostExecute(RequestQueue requestQueue) {
            // When the request finishes, this callback closes the progress dialog and reloads the
            // requested menu id in mode 2, so the screen that asked for data is rebuilt from the
            // newly stored rows.
            requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    requestQueue.stop();
                    // The isShowing check keeps a second finish event from trying to close a
                    // dialog that is already gone.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    Selecccionar(MenuSelecionado, NombreMenu, 2);
                }
            });
        }

        @Override
        protected void onPreExecute() {
            // Shown on the main thread before the background step starts. It cannot be closed by
            // touching outside, so the user waits for the reload.
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage(mensaje);
            progressDialog.setProgress(0);
            progressDialog.setTitle(getString(R.string.app_name));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            super.onPreExecute();
        }


    }


    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Otherwise it pops one history entry. For example, with
        // history [Datos, Asistencia, Directorio], back removes Directorio and reloads Asistencia
        // in mode 2, leaving [Datos, Asistencia]. With one entry left, back shows the exit dialog
        // instead.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            if (IdFragment.size() > 1) {
                IdFragment.remove(IdFragment.size() - 1);
                NombreFragment.remove(NombreFragment.size() - 1);
                Selecccionar(IdFragment.get(IdFragment.size() - 1), NombreFragment.get(NombreFragment.size() - 1), 2);
            } else
                Salir();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    @Deprecated
    protected void onCreate(Bundle savedInstanceState) {
        // The helpers are chained in this order because ConexionBd comes from WebServices and
        // Constantes from ConexionBd. Every later step uses them.
        super.onCreate(savedInstanceState);
        com.google.firebase.messaging.a.a().a(getString(R.string.app));
        setContentView(R.layout.activity_menu_principal);
        webServices = new WebServices(this);
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();

        if (getIntent().getExtras().getSerializable(getString(R.string.Enviar_Persona)) != null) {
            Long idPersona = (Long) getIntent().getExtras().getSerializable(getString(R.string.Enviar_Persona));
        }
        // The screen always works with the user from the last stored login, not with the
        // Enviar_Persona extra.
        persona = conexionBd.UltimoIngreso();
        FrameLayout_Principal = findViewById(R.id.FrameLayout_Principal);
        FrameLayout_Principal.removeAllViews();
        // The history lists must exist before the first Selecccionar call further down, which
        // pushes the first entry.
        IdFragment = new ArrayList<>();
        NombreFragment = new ArrayList<>();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        com.google.firebase.messaging.a.a().a(getString(R.string.app));
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        llPie = findViewById(R.id.llPie);
        View header = navigationView.inflateHeaderView(R.layout.activity_menu_usurio);
        TextView textView = header.findViewById(R.id.Txt_Usuario);
        TextView tvCargo = header.findViewById(R.id.tvCargo);
        CircleImageView circleImageView = header.findViewById(R.id.profile_image);
        Button btnPermisos = header.findViewById(R.id.btnPermisos);
        // Each drawer item is visible only when BuscarPermiso returns true for its code string and
        // this user's id. The permission download repeats the same mapping after new permissions
        // arrive. SimulacroAcademia and BuscarDocente use the same code string, so they are always
        // shown or hidden together.
        if (persona != null) {
            navigationView.getMenu().findItem(R.id.Item_Eventos).setVisible(conexionBd.BuscarPermiso("198", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_DatosPersonales).setVisible(conexionBd.BuscarPermiso("100", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_Asistencia).setVisible(conexionBd.BuscarPermiso("101", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_AsistenciaPersonal).setVisible(conexionBd.BuscarPermiso("102", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_Directorio).setVisible(conexionBd.BuscarPermiso("103", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_Cumpleanos).setVisible(conexionBd.BuscarPermiso("108", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_TomaAsistencia).setVisible(conexionBd.BuscarPermiso("105", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_Anecdotario).setVisible(conexionBd.BuscarPermiso("104", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_DirectorioColegio).setVisible(conexionBd.BuscarPermiso("106", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_Academia).setVisible(conexionBd.BuscarPermiso("107", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_SimulacroAcademia).setVisible(conexionBd.BuscarPermiso("165", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_SistNotas).setVisible(conexionBd.BuscarPermiso("187", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_SistNotasInicial).setVisible(conexionBd.BuscarPermiso("190", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_SupervisarNotas).setVisible(conexionBd.BuscarPermiso("183", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_ResponderSolicitudes).setVisible(conexionBd.BuscarPermiso("186", persona.getIdusuario()));


            navigationView.getMenu().findItem(R.id.Item_Solicitudes_Usuario).setVisible(conexionBd.BuscarPermiso("188", persona.getIdusuario()));

            navigationView.getMenu().findItem(R.id.Item_RepoColegio).setVisible(conexionBd.BuscarPermiso("185", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_RepoAlumnos).setVisible(conexionBd.BuscarPermiso("184", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_BuscarDocente).setVisible(conexionBd.BuscarPermiso("165", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_Sugerencia).setVisible(conexionBd.BuscarPermiso("203", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_TomarFoto).setVisible(conexionBd.BuscarPermiso("216", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_Admision).setVisible(conexionBd.BuscarPermiso("217", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_FilePersonal).setVisible(conexionBd.BuscarPermiso("223", persona.getIdusuario()));

            navigationView.getMenu().findItem(R.id.Item_AnecdotarioPersonal).setVisible(conexionBd.BuscarPermiso("222", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_TomaAsistenciaGrado).setVisible(conexionBd.BuscarPermiso("280", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_BuscarApoderado).setVisible(conexionBd.BuscarPermiso("279", persona.getIdusuario()));

            navigationView.getMenu().findItem(R.id.Item_IndicadoresInicial).setVisible(conexionBd.BuscarPermiso("235", persona.getIdusuario()));


            navigationView.getMenu().findItem(R.id.Item_TokenDigital).setVisible(conexionBd.BuscarPermiso("236", persona.getIdusuario()));

            navigationView.getMenu().findItem(R.id.Item_Evaluar_Docente).setVisible(conexionBd.BuscarPermiso("247", persona.getIdusuario()));
            navigationView.getMenu().findItem(R.id.Item_Topico).setVisible(conexionBd.BuscarPermiso("260", persona.getIdusuario()));


            // The item listener is attached only when a user was found. With persona null, taps on
            // the drawer items are not handled by this activity.
            navigationView.setNavigationItemSelectedListener(this);
            textView.setText(persona.getNombredocente());
            // The cargo line of the header shows persona.getTelefonosms().
            tvCargo.setText(persona.getTelefonosms());
            // A stored image is loaded through constantes.GlideImagen together with the photo URL.
            // Otherwise the default sinfoto drawable is used, as it is when there is no user.
            if (persona.getImagen() != null) {
                constantes.GlideImagen(persona.getImagen(), persona.getUrlfoto(), circleImageView);
            } else {
                circleImageView.setBackgroundResource(R.drawable.sinfoto);
            }
        } else {
            circleImageView.setBackgroundResource(R.drawable.sinfoto);
        }
        //IMPRIMIR FRAGMENT DEFAULT
        FrameLayout_Principal.removeAllViews();
        // An Enviar_Evento title, for example one sent back from the notifications screen, reopens
        // that screen through SacarIdMenu. Without it, personal data opens. Both paths use mode 1,
        // so this becomes the first history entry.
        String evento = (String) getIntent().getExtras().getSerializable(getString(R.string.Enviar_Evento));
        if (evento != null)
            Selecccionar(SacarIdMenu(evento), evento, 1);
        else
            Selecccionar(R.id.Item_DatosPersonales, getString(R.string.Item_DatosPersonales), 1);

        // The header button downloads the permissions again, so the drawer can change without
        // logging in again.
        btnPermisos.setOnClickListener((view) -> {
            btnPermisos();
        });
    }



    private void btnPermisos() {
        // Nothing is requested when no user is stored.
        if (persona != null)
            webserviciesListarPermisos(persona);
    }

    /**
     * Asks the server for this user's access list and replaces the stored permissions with the
     * reply. The finish callback then recomputes the visibility of every drawer item.
     */
    private void webserviciesListarPermisos(Persona persona) {
        RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_permiso));
        progressDialog.show();
        JSONObject parametros = new JSONObject();
        try {
            // The body carries the user id and a fixed sistema value. WebServices.Url(57) supplies
            // the address.
            parametros.put(getString(R.string.parametro_webservices_idusuario), persona.getIdusuario());
            parametros.put(getString(R.string.parametro_webservices_sistema), "9");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(
                1,
                webServices.Url(57),
                parametros,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Stored permissions are deleted as soon as a reply is parsed, before
                            // the array is checked. A reply that fails ValidarJsonArray therefore
                            // leaves no permissions stored and permisoList unchanged.
                            conexionBd.EleminarDatos(20, "");
                            JSONArray array = response.getJSONArray("Data");
                            if (constantes.ValidarJsonArray(array)) {
                                // permisoList is cleared only when a valid array arrived, so it
                                // reflects the latest successful reply.
                                permisoList.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);

                                    // Each element becomes one Permiso row tied to the user id and
                                    // is also kept in permisoList for the check in the finish
                                    // callback.
                                    Permiso permiso = new Permiso(
                                            object.getInt("idacceso"),
                                            object.getInt("idmodulo"),
                                            object.getString("modulo"),
                                            object.getString("funcion"),
                                            object.getBoolean("permiso"),
                                            persona.getIdusuario()
                                    );
                                    permiso.save();
                                    permisoList.add(permiso);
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

        // The drawer is refreshed only while the progress dialog is still showing and at least one
        // permission arrived. An error reply just closes the dialog and leaves the menu as it was.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                    if (constantes.VerificarLista(permisoList) && persona != null) {
                        navigationView.getMenu().findItem(R.id.Item_Eventos).setVisible(conexionBd.BuscarPermiso("198", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_DatosPersonales).setVisible(conexionBd.BuscarPermiso("100", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_Asistencia).setVisible(conexionBd.BuscarPermiso("101", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_AsistenciaPersonal).setVisible(conexionBd.BuscarPermiso("102", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_Directorio).setVisible(conexionBd.BuscarPermiso("103", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_Cumpleanos).setVisible(conexionBd.BuscarPermiso("108", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_TomaAsistencia).setVisible(conexionBd.BuscarPermiso("105", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_Anecdotario).setVisible(conexionBd.BuscarPermiso("104", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_DirectorioColegio).setVisible(conexionBd.BuscarPermiso("106", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_Academia).setVisible(conexionBd.BuscarPermiso("107", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_SimulacroAcademia).setVisible(conexionBd.BuscarPermiso("165", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_SistNotas).setVisible(conexionBd.BuscarPermiso("187", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_SistNotasInicial).setVisible(conexionBd.BuscarPermiso("190", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_SupervisarNotas).setVisible(conexionBd.BuscarPermiso("183", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_ResponderSolicitudes).setVisible(conexionBd.BuscarPermiso("186", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_Solicitudes_Usuario).setVisible(conexionBd.BuscarPermiso("188", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_RepoColegio).setVisible(conexionBd.BuscarPermiso("185", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_RepoAlumnos).setVisible(conexionBd.BuscarPermiso("184", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_BuscarDocente).setVisible(conexionBd.BuscarPermiso("165", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_Sugerencia).setVisible(conexionBd.BuscarPermiso("203", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_TomarFoto).setVisible(conexionBd.BuscarPermiso("216", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_Admision).setVisible(conexionBd.BuscarPermiso("217", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_FilePersonal).setVisible(conexionBd.BuscarPermiso("223", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_AnecdotarioPersonal).setVisible(conexionBd.BuscarPermiso("222", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_TomaAsistenciaGrado).setVisible(conexionBd.BuscarPermiso("280", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_BuscarApoderado).setVisible(conexionBd.BuscarPermiso("279", persona.getIdusuario()));

                        navigationView.getMenu().findItem(R.id.Item_IndicadoresInicial).setVisible(conexionBd.BuscarPermiso("235", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_TokenDigital).setVisible(conexionBd.BuscarPermiso("236", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_Evaluar_Docente).setVisible(conexionBd.BuscarPermiso("247", persona.getIdusuario()));
                        navigationView.getMenu().findItem(R.id.Item_Topico).setVisible(conexionBd.BuscarPermiso("260", persona.getIdusuario()));
                    }
                }

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_principal, menu);
        MenuSecundario(menu);
        if (IdFragment.size() >= 1) {
            switch (IdFragment.get(IdFragment.size() - 1)) {

                // List and directory screens that read downloaded data get only the download
                // action.
                case R.id.Item_AsistenciaPersonal:
                case R.id.Item_Asistencia:
                case R.id.Item_Directorio:
                case R.id.Item_Anecdotario:
                case R.id.Item_PrimerosPuesto:
                case R.id.Item_SimulacroAcademia:
                case R.id.Item_PuntajeAcademia:
                case R.id.Item_Cumpleanos:
                case R.id.Item_Academia:
                    MenuApp(menu, true, false, false);
                    break;
                // The school directory also gets the filter action, which switches between
                // per-grade and per-grade-and-section listing.
                case R.id.Item_DirectorioColegio:
                    MenuApp(menu, true, false, true);
                    break;
                // Attendance taking gets only the upload action, which sends the stored attendance
                // records.
                case R.id.Item_TomaAsistencia:
                    MenuApp(menu, false, true, false);
                    break;
                default:
                    MenuApp(menu, false, false, false);
                    break;
            }
        } else
            getMenuInflater().inflate(R.menu.menu_principal, menu);
        MenuSecundario(menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        if (item.getItemId() == R.id.Item_Salir) {
            Salir();
        } else {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(Gravity.START);
            Selecccionar(item.getItemId(), item.getTitle().toString(), 1);
            constantes.RegistarEventoFirebase(item.getItemId() + "", item.getTitle().toString(), item.getTitle().toString());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        String mensaje = "";
        CheckBox checkBoxgradoSeccion, checkBoxGrado;
        switch (item.getItemId()) {
            case R.id.Item_Descarga:
                if (IdFragment.size() >= 1) {
                    String NombreMenu = NombreFragment.get(NombreFragment.size() - 1);
                    // Download picks the type from the top screen. Asistencia is 1;
                    // AsistenciaPersonal, Directorio and Cumpleanos are 2; Anecdotario and
                    // DirectorioColegio are 4; Academia is 5; PuntajeAcademia is 6;
                    // SimulacroAcademia is 7. The same screen id is passed back for the reload.
                    switch (IdFragment.get(IdFragment.size() - 1)) {
                        case R.id.Item_Asistencia:
                            mensaje = getString(R.string.ProgressDialog_Asistencia);
                            new DescargarDatos(this, 1, mensaje, R.id.Item_Asistencia, NombreMenu).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            break;
                        case R.id.Item_AsistenciaPersonal:
                            mensaje = getString(R.string.ProgressDialog_Personal);
                            new DescargarDatos(this, 2, mensaje, R.id.Item_AsistenciaPersonal, NombreMenu).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            break;
                        case R.id.Item_Directorio:
                            mensaje = getString(R.string.ProgressDialog_Personal);
                            new DescargarDatos(this, 2, mensaje, R.id.Item_Directorio, NombreMenu).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            break;
                        case R.id.Item_Cumpleanos:
                            mensaje = getString(R.string.ProgressDialog_Personal);
                            new DescargarDatos(this, 2, mensaje, R.id.Item_Cumpleanos, NombreMenu).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            break;
                        case R.id.Item_Anecdotario:
                            mensaje = getString(R.string.ProgressDialog_Colegio);
                            new DescargarDatos(this, 4, mensaje, R.id.Item_Anecdotario, NombreMenu).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            break;
                        case R.id.Item_DirectorioColegio:
                            mensaje = getString(R.string.ProgressDialog_Colegio);
                            new DescargarDatos(this, 4, mensaje, R.id.Item_DirectorioColegio, NombreMenu).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            break;
                        case R.id.Item_Academia:
                            mensaje = getString(R.string.ProgressDialog_Academia);
                            new DescargarDatos(this, 5, mensaje, R.id.Item_Academia, NombreMenu).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            break;

                        case R.id.Item_SimulacroAcademia:
                            mensaje = getString(R.string.ProgressDialog_Academia);
                            new DescargarDatos(this, 7, mensaje, R.id.Item_SimulacroAcademia, NombreMenu).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            break;
                        case R.id.Item_PuntajeAcademia:
                            mensaje = getString(R.string.ProgressDialog_Academia);
                            new DescargarDatos(this, 6, mensaje, R.id.Item_PuntajeAcademia, NombreMenu).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            break;
                    }
                    // Logged for every download press. On a screen without a download case,
                    // mensaje is still the empty string.
                    constantes.LogActualizarFabric(mensaje, NombreMenu, IdFragment.get(IdFragment.size() - 1));


                }
                break;
            case R.id.Item_Update:
                // Upload acts only while attendance taking is on top. Every other screen ignores
                // it.
                if (IdFragment.size() >= 1) {
                    switch (IdFragment.get(IdFragment.size() - 1)) {
                        case R.id.Item_TomaAsistencia:
                            WebservicesInsetAsistencia();
                            break;
                    }
                }
                break;
            case R.id.Item_Filtro:
                // The stored ACTIVO flag defaults to false, which opens the dialog with the
                // per-grade box checked.
                Boolean isActivo = getSharedPreferences("Filtro", MODE_PRIVATE).getBoolean("ACTIVO", false);
                final LayoutInflater inflater = getLayoutInflater();
                View convertView = inflater.inflate(R.layout.dialog_filtro, null);
                checkBoxgradoSeccion = convertView.findViewById(R.id.RadioButton_PorGradoSecion);
                checkBoxGrado = convertView.findViewById(R.id.RadioButton_PorGrado);
                // The boxes are set before the listeners are attached, so these calls do not
                // change strings; the label of the box checked here is put in it instead.
                checkBoxgradoSeccion.setChecked(isActivo);
                checkBoxGrado.setChecked(!isActivo);
                strings.clear();
                strings.add(getString(isActivo ? R.string.RadioButton_PorGradoSecion : R.string.RadioButton_PorGrado));
                Selecion(checkBoxGrado, checkBoxgradoSeccion, getString(R.string.RadioButton_PorGrado), getString(R.string.RadioButton_PorGradoSecion));
                Selecion(checkBoxgradoSeccion, checkBoxGrado, getString(R.string.RadioButton_PorGradoSecion), getString(R.string.RadioButton_PorGrado));
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(convertView);//AQUII EN EL SETVIEW LE PASAMOS EL CONVERTVIEW
                builder.setPositiveButton("Filtrar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the label chosen in the dialog. The grade-and-section label gives
                        // the module icon and Filtro(true); any other label gives the list icon
                        // and Filtro(false).
                        String Filtro = strings.get(0);
                        item.setIcon(getResources().getDrawable(Filtro.compareTo(getString(R.string.RadioButton_PorGradoSecion)) == 0 ? R.drawable.ic_view_module_white_24dp : R.drawable.ic_view_list_white_24dp));
                        Filtro(Filtro.compareTo(getString(R.string.RadioButton_PorGradoSecion)) == 0);
                    }
                });
                builder.setNegativeButton("Cancelar", null);
                builder.show();
                break;
            case R.id.Item_Notification:
                // Same action as tapping the badge: it opens notifications with the user id and
                // the top title, then finishes this activity.
                Intent intent = new Intent(MenuPrincipal.this, Detalle_Notificaciones.class);
                intent.putExtra(getString(R.string.Enviar_Persona), persona.getId());
                intent.putExtra(getString(R.string.Enviar_Evento), NombreFragment.get(NombreFragment.size() - 1));
                startActivity(intent);
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
