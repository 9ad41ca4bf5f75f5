/*
 * Shows the students stored in the local database, filtered by a type chosen in a spinner and by a
 * search box, and gives each row actions that reach the server or the local database. onCreate
 * must run before onCreateView because it creates the constantes and conexionBd helpers and reads
 * persona, which the view setup and every row action use. The spinner sets the Dato field, and
 * each list reload builds a fresh ItemAdapterAlumnos from ConexionBd.ListarAlumnos. Each row's
 * AlumnosView binds click handlers that POST JSON with Volley for attendance, the attendance list
 * and specialty or grade changes. When there is no connection or an attendance request fails, it
 * saves an Asistenciasql record locally instead.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.Asistenciasql;
import cima.pe.com.cimapersonal.beans.Especilidad;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.utils.Card.CardAsistencia;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.orm.SugarRecord;

/**
 * Implements OnItemSelectedListener so the type spinner calls back into this fragment, which sets
 * Dato and reloads the list.
 */
public class Fragment_SinCarnet extends Fragment implements AdapterView.OnItemSelectedListener {
    /**
     * Local database helper, created in onCreate; it supplies the student lists and the specialty
     * and grade lists shown in the change dialogs.
     */
    private ConexionBd conexionBd;
    /**
     * Shared helper, created in onCreate, for the keyboard, connectivity checks, messages,
     * progress dialogs, current date and time, colors and image loading.
     */
    private Constantes constantes;
    private ListView ListViewPersona;
    private EditText EditTextBuscar;
    /**
     * Read once from the hosting activity's intent in onCreate; its user id and docente name go
     * into each attendance record, whether sent to the server or saved locally.
     */
    private Persona persona;
    /**
     * Student type filter passed first to ConexionBd.ListarAlumnos; starts at 0 and is set by
     * onItemSelected to 2 for "Colegio" and 1 for any other spinner item.
     */
    private int Dato;
    /**
     * Request code used when starting the camera; onActivityResult only reacts to results carrying
     * this code.
     */
    public final int PHOTOCAMARA = 1;
    /**
     * Folder under the public Pictures directory; TomarFotoAlumno writes photos into "Academia" or
     * "Colegio" subfolders of it.
     */
    private String MediaDirectorio = "CIMAPERSONAL";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sincarnet, container, false);
        ListViewPersona = view.findViewById(R.id.ListView_Persona);
        EditTextBuscar = view.findViewById(R.id.EditText_Buscar);
        Spinner Spinner_TipoAlumno = view.findViewById(R.id.Spinner_TipoAlumno);
        // Spinner items come from constantes.ListarSpinerTomaAsistencia; onItemSelected compares
        // their text to "Colegio", so they must be strings.
        ArrayAdapter spnnercita = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, constantes.ListarSpinerTomaAsistencia());
        spnnercita.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner_TipoAlumno.setAdapter(spnnercita);
        // The list is not filled here; it is filled when the spinner reports a selection through
        // onItemSelected.
        Spinner_TipoAlumno.setOnItemSelectedListener(this);
        constantes.closeSoftKeyBoard();
        // The send action only hides the keyboard and returns true to consume it; filtering is
        // driven by the TextWatcher below, not by this action.
        EditTextBuscar.setOnEditorActionListener((textView, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                constantes.closeSoftKeyBoard();
                handled = true;
            }
            return handled;
        });
        EditTextBuscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // More than one non-blank character searches with predicado 2 and the untrimmed
                // text, otherwise the full list loads with predicado 1. Example: "a" trims to
                // length 1 and gives (1, ""), while " ab" trims to length 2 and gives (2, " ab").
                if (EditTextBuscar.getText().toString().trim().length() > 1) {
                    ListarAlumnos(2, EditTextBuscar.getText().toString());
                } else {
                    ListarAlumnos(1, "");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        return view;
    }

    /**
     * Queries the local database with the current Dato plus the given predicado and text, passing
     * two empty strings as the last arguments. A list that VerificarLista accepts gets a new
     * adapter; otherwise a null adapter empties the ListView.
     */
    private void ListarAlumnos(int predicado, String dato) {
        List<Alumno> Lalumnos = conexionBd.ListarAlumnos(Dato, predicado, dato, "", "");
        if (constantes.VerificarLista(Lalumnos)) {
            ListViewPersona.setAdapter(new ItemAdapterAlumnos(Lalumnos, getActivity(), persona));
        } else {
            ListViewPersona.setAdapter(null);
        }
    }

    /**
     * setHasOptionsMenu lets this fragment take part in the activity's options menu.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are built from the hosting activity, so this fragment must be attached
        // before onCreate runs, which the fragment lifecycle guarantees.
        constantes = new Constantes(getActivity());
        conexionBd = new ConexionBd(getActivity());
        Intent intent = getActivity().getIntent();
        // getSerializableExtra returns null when the extra is absent, and the row actions later
        // read persona's fields.
        persona = (Persona) intent.getSerializableExtra(getString(R.string.Enviar_Persona));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK. The camera app has already written the image to the output Uri
        // set in TomarFotoAlumno, so the returned intent is not read and only the base folder path
        // is shown.
        if (requestCode == PHOTOCAMARA && resultCode == -1) {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), MediaDirectorio);
            Toast.makeText(getActivity(), dir.getPath(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Guards on the view id so only the type spinner triggers a reload.
        if (parent.getId() == R.id.Spinner_TipoAlumno) {
            if (((String) parent.getItemAtPosition(position)).equals("Colegio")) {
                Dato = 2;
            } else {
                Dato = 1;
            }
            // Reloads the full list for the new type with predicado 1, even if the search box
            // still holds text; the text filters again only on its next change.
            ListarAlumnos(1, "");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * List adapter for students. It keeps the activity and persona it was built with, and as an
     * inner class it also uses the fragment's constantes, conexionBd and EditTextBuscar.
     */
    private class ItemAdapterAlumnos extends BaseAdapter {
        private List<Alumno> alumnos;
        private Activity activity;
        private Persona persona;

        ItemAdapterAlumnos(List<Alumno> alumnos, Activity activity, Persona persona) {
            this.alumnos = alumnos;
            this.activity = activity;
            this.persona = persona;
        }

        @Override
        public int getCount() {
            return alumnos.size();
        }

        @Override
        public Object getItem(int i) {
            return alumnos.get(i);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the student's getId value, so ListView item ids follow the stored
            // records.
            return alumnos.get(position).getId();
        }

        @Override
        public int getItemViewType(int position) {
            // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, which tells ListView not to recycle
            // these rows, so getView normally gets a null convertView and builds a new
            // AlumnosView.
            return -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A reused view is cast to AlumnosView, which is safe because getView is the only
            // place these rows are created.
            AlumnosView roman;
            if (convertView == null)
                roman = new AlumnosView(parent.getContext());
            else
                roman = (AlumnosView) convertView;
            // setItem rebinds the text and every click listener, so a reused row never acts on a
            // previous student.
            roman.setItem(alumnos.get(position));
            return roman;
        }

        /**
         * Row view that inflates item_alumno_asistencia into itself. setItem wires the row's
         * buttons to the network and local storage methods defined below.
         */
        private class AlumnosView extends LinearLayout {
            private ImageView ImageViewAsistencia, ImageViewModificaciones;
            private ImageView ImageViewTomarFoto;
            private TextView TextViewCarrera, TextViewCicloAcademico, TextViewNombreCompleto, TextViewCodigoAlumno;
            private LinearLayout LinearLayoutsincarnet;
            private ImageView ImageViewEliminarAsistencia;

            public AlumnosView(Context context) {
                super(context);
                // Inflating with this as the root attaches the layout's children to this
                // LinearLayout, so findViewById below finds them.
                inflate(context, R.layout.item_alumno_asistencia, this);
                ImageViewAsistencia = (ImageView) findViewById(R.id.ImageView_Asistencia);
                ImageViewModificaciones = (ImageView) findViewById(R.id.ImageView_Modificaciones);
                ImageViewTomarFoto = (ImageView) findViewById(R.id.ImageView_TomarFoto);
                TextViewCarrera = (TextView) findViewById(R.id.TextView_Carrera);
                TextViewCicloAcademico = (TextView) findViewById(R.id.TextView_CicloAcademico);
                TextViewNombreCompleto = (TextView) findViewById(R.id.TextView_NombreCompleto);
                TextViewCodigoAlumno = (TextView) findViewById(R.id.TextView_CodigoAlumno);
                LinearLayoutsincarnet = (LinearLayout) findViewById(R.id.LinearLayout_sincarnet);
                ImageViewEliminarAsistencia = findViewById(R.id.ImageView_EliminarAsistencia);
            }

            /**
             * Fills the row and replaces all listeners with closures over this alumno; later
             * clicks always use the student bound last.
             */
            public void setItem(final Alumno alumno) {
                // The delete icon only opens the attendance list through MostarAsistencia, and
                // needs Wi-Fi or mobile data; offline it shows a message.
                ImageViewEliminarAsistencia.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (constantes.EstadoConexionWifioDatos()) {
                            MostarAsistencia(alumno);
                        } else {
                            constantes.Mensaje(activity.getString(R.string.TextView_InternetDesabilitado));
                        }
                    }
                });
                // "" + id turns the numeric student id into the string argument of the format
                // resource.
                TextViewCodigoAlumno.setText(activity.getString(R.string.TextView_CodigoAlumno, "" + alumno.getIdalum()));
                TextViewNombreCompleto.setText(activity.getString(R.string.TextView_NombreCompleto, alumno.getApellido() + " " + alumno.getNombre()));
                TextViewCicloAcademico.setText(CicloAcademico(alumno.getTipoalum(), alumno.getNombcicloperiodo()));
                String carrera = null;
                // Type 2 students show the grade with the section after a hyphen, e.g. grade "X"
                // and section "B" become "X-B"; other types show the specialty name alone.
                if (alumno.getTipoalum() != 2) {
                    carrera = alumno.getNombespecialidadgrado();
                } else {
                    carrera = alumno.getNombespecialidadgrado() + "-" + alumno.getSeccion();
                }
                TextViewCarrera.setText(Carrera(alumno.getTipoalum(), alumno.getTipoespecialidad(), carrera));
                // When online the attendance goes straight to the server. Offline it stores the
                // same record Guardarsqlite builds: student id, current date and time joined by a
                // space, false, specialty type, cycle id, and persona's name and user id.
                ImageViewAsistencia.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (constantes.EstadoConexionWifioDatos()) {
                            EnviarAsistencia(alumno);
                        } else {
                            constantes.Mensaje(activity.getString(R.string.TextView_InsertSQLITE));
                            Asistenciasql asistenciasql = new Asistenciasql(alumno.getIdalum(), constantes.FechaActual() + " " + constantes.HoraaActual(), false, alumno.getTipoespecialidad(), alumno.getIdcicloacademicoannoelectivo(), persona.getNombredocente(), persona.getIdusuario());
                            asistenciasql.save();
                        }
                    }
                });
                // Type 1 students pick from every specialty in conexionBd.LisEspecilidad, but
                // nothing opens when tipoespecialidad is 3. Every other type picks from the grades
                // returned by EspecialidadColegio for this student.
                ImageViewModificaciones.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (alumno.getTipoalum() == 1) {
                            if (alumno.getTipoespecialidad() == 3) {
                                return;
                            }
                            final List<Especilidad> Especialidad = conexionBd.LisEspecilidad();
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(v.getContext());
                            LayoutInflater inflater = LayoutInflater.from(v.getContext());
                            View view = inflater.inflate(R.layout.item_carrera, null);
                            final ListView listc = view.findViewById(R.id.ListaCarrera);
                            listc.setAdapter(new ArrayAdapter(v.getContext(), android.R.layout.simple_spinner_item, Especialidad));
                            // One-element array so the anonymous item listener can store the
                            // choice while the variable stays effectively final for the Save
                            // listener that reads it.
                            final Especilidad[] especialidad = new Especilidad[1];
                            listc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Tapping an item only records the choice; nothing is sent
                                    // until the Save button is pressed.
                                    especialidad[0] = (Especilidad) listc.getAdapter().getItem(position);

                                }
                            });
                            builder.setTitle(activity.getString(R.string.TextView_ElegirCarrera));
                            builder.setView(view);
                            // Connectivity is checked when Save is pressed. A null choice, meaning
                            // no item was tapped, is handled inside WebServicesCambioCarrera.
                            builder.setPositiveButton(activity.getString(R.string.TextView_Guaradar), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (constantes.EstadoConexionWifioDatos()) {
                                        WebServicesCambioCarrera(alumno, especialidad[0], 1);
                                    } else {
                                        constantes.Mensaje(activity.getString(R.string.TextView_InternetDesabilitado));
                                    }
                                }
                            });
                            builder.setNegativeButton(activity.getString(R.string.Button_Cancelar), null);
                            builder.show();
                        } else {
                            // This branch covers every tipoalum other than 1 and always sends 2 as
                            // the tipoAlumno argument.
                            List<Especilidad> list = conexionBd.EspecialidadColegio(getActivity(), alumno);
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(v.getContext());
                            LayoutInflater inflater = LayoutInflater.from(v.getContext());
                            View view = inflater.inflate(R.layout.item_carrera, null);
                            final ListView listc = view.findViewById(R.id.ListaCarrera);
                            listc.setAdapter(new ArrayAdapter(v.getContext(), android.R.layout.simple_spinner_dropdown_item, list));
                            final Especilidad[] especialidad = new Especilidad[1];
                            listc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    especialidad[0] = (Especilidad) listc.getAdapter().getItem(position);

                                }
                            });
                            builder.setTitle(activity.getString(R.string.TextView_ElegirGrados));
                            builder.setView(view);
                            builder.setPositiveButton(activity.getString(R.string.TextView_Guaradar), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (constantes.EstadoConexionWifioDatos()) {
                                        // Passing 2 makes WebServicesCambioCarrera split the
                                        // chosen name into grade and section.
                                        WebServicesCambioCarrera(alumno, especialidad[0], 2);
                                    } else {
                                        constantes.Mensaje(activity.getString(R.string.TextView_InternetDesabilitado));
                                    }
                                }
                            });
                            builder.setNegativeButton(activity.getString(R.string.Button_Cancelar), null);
                            builder.show();
                        }
                    }
                });
                // Opens the camera to photograph this student; the image goes to a file named
                // after the student's person id.
                ImageViewTomarFoto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TomarFotoAlumno(alumno);
                    }
                });
                LinearLayoutsincarnet.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the row area shows the student's photo from getUrlimagen in a
                        // dialog, loaded by GlideImagen with an empty byte array.
                        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(activity).create();
                        LayoutInflater inflater = activity.getLayoutInflater();
                        View form = inflater.inflate(R.layout.dialog_fotoalumno, null);
                        ImageView CircleImageView_FotoPerfil = form.findViewById(R.id.CircleImageView_FotoPerfil);
                        constantes.GlideImagen(new byte[]{}, alumno.getUrlimagen(), CircleImageView_FotoPerfil);
                        dialog.setView(form);
                        // requestWindowFeature has to come before show, because a window feature
                        // can only be requested before the dialog content is created.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.show();
                    }
                });
            }

            /**
             * Prefixes the text with "Carrera : " for tipoalumno 1, whatever tipoespecilidad is,
             * and "Grado : " otherwise. Example: Carrera(2, 0, "X-B") returns "Grado : X-B".
             */
            private String Carrera(int tipoalumno, int tipoespecilidad, String carrera) {
                String msguno = null;
                if (tipoalumno == 1) {
                    if (tipoespecilidad == 3) {
                        msguno = "Carrera : ";
                    } else {
                        msguno = "Carrera : ";
                    }
                } else {
                    msguno = "Grado : ";
                }
                return msguno + carrera;
            }

            /**
             * Type 1 gets "Ciclo : ", any other type gets "Periodo : ", e.g. (1, "III") gives
             * "Ciclo : III".
             */
            private String CicloAcademico(int tipoalumno, String ciclo) {
                String msguno = null;
                if (tipoalumno == 1) {
                    msguno = "Ciclo : ";
                } else {
                    msguno = "Periodo : ";
                }
                return msguno + ciclo;
            }

            /**
             * Sends the chosen specialty or grade to the server. On success it updates the stored
             * student row and the visible label, so the list shows the change without another
             * query.
             */
            private void WebServicesCambioCarrera(final Alumno alumno, final Especilidad especilidad, int tipoAlumno) {
                if (especilidad == null) {
                    // especilidad is null when Save was pressed without tapping an item, so the
                    // user is asked to choose again and nothing is sent.
                    constantes.Mensaje(activity.getString(tipoAlumno == 1 ? R.string.TextView_ElegirCarrera : R.string.TextView_ElegirGrados));
                    return;
                }
                JSONObject InsertCita = new JSONObject();
                try {
                    InsertCita.put(activity.getString(R.string.parametro_webservices_idalum), alumno.getIdalum());
                    InsertCita.put(activity.getString(R.string.parametro_webservices_idespecilidad), especilidad.getIdespecilidad());
                    // Unlike the other keys, "tipoAlumno" is a literal here and not read from a
                    // string resource.
                    InsertCita.put("tipoAlumno", tipoAlumno);
                    InsertCita.put(activity.getString(R.string.parametro_webservices_sistema), activity.getString(R.string.idsistema));

                    // Logs the outgoing payload at error level under the tag "json".
                    Log.e("json", InsertCita.toString());
                    final ProgressDialog progressDialog = constantes.createProgressDialog(activity.getString(R.string.ProgressDialog_Especialidad));
                    progressDialog.show();
                    String url = activity.getString(R.string.url_conexion) + activity.getString(R.string.url_EditarEspecialidad);
                    // Method 1 is Volley's Request.Method.POST, with the JSON object as the
                    // request body.
                    Request<JSONObject> jsObjRequest = new JsonObjectRequest(1, url, InsertCita, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // isNull is true both when "Data" is missing and when it holds
                                // JSON null; either case counts as not modified.
                                if (!response.isNull("Data")) {
                                    if (progressDialog.isShowing())
                                        progressDialog.dismiss();
                                    // For grades the name is split on spaces: the first word
                                    // becomes the grade and the second the section, and further
                                    // words are dropped. Example: "X B" gives ["X", "B"]. A
                                    // one-word name leaves seccion unchanged.
                                    String[] Grado = tipoAlumno == 1 ? new String[]{especilidad.getNombespecilidad()} : especilidad.getNombespecilidad().split(" ");
                                    constantes.Mensaje(" Se Modific\u00f3 correctamente");
                                    try {
                                        // The SQL is built by concatenation; single quotes in
                                        // names are doubled so they stay inside the string
                                        // literal, and the row is matched by both idalum and
                                        // tipoalum.
                                        SugarRecord.executeQuery("Update Alumno set idespecialidadgradoseccion= "
                                                + especilidad.getIdespecilidad()
                                                + ", nombespecialidadgrado='"
                                                + Grado[0].replace("'", "''")
                                                + "' "
                                                + (Grado.length > 1 ? ",  seccion='"
                                                + Grado[1].replace("'", "''")
                                                + "' " : "")
                                                + "where idalum="
                                                + alumno.getIdalum()
                                                + " and "
                                                + "tipoalum="
                                                + tipoAlumno
                                        );
                                    } catch (Exception e) {
                                        // A failed local update is only printed; the server change
                                        // and the success message have already happened.
                                        e.printStackTrace();
                                    }
                                    // Refreshes only this row's label, using the full specialty
                                    // name and the student's original type values.
                                    TextViewCarrera.setText(Carrera(alumno.getTipoalum(), alumno.getTipoespecialidad()
                                            , especilidad.getNombespecilidad()));
                                } else {
                                    constantes.Mensaje("No se modifico la carrera");
                                }
                                // This second dismiss checks isShowing, so after the earlier
                                // success dismiss it does nothing; it covers the not-modified
                                // branch.
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            progressDialog.dismiss();
                            constantes.Mensaje("No se ha modificado al estudiante");
                        }
                    });
                    // 5000 ms timeout, one retry and backoff multiplier 1, so the retry also waits
                    // 5000 ms.
                    jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1));
                    // A new request queue is created for each call.
                    Volley.newRequestQueue(activity).add(jsObjRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * Posts the period id with its own HurlStack-backed queue and checks the "Data" array
             * of the reply.
             */
            private void Webservicies_ListarGrado(int IdPeriodoAcademico) {
                RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
                final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Descargar));
                progressDialog.show();
                JSONObject params = new JSONObject();
                try {
                    params.put(getString(R.string.parametro_webservices_idaniolectivo), IdPeriodoAcademico);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String URL = "";
                Request<JSONObject> jsObjRequest = new JsonObjectRequest(1, URL, params, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray Data = response.getJSONArray("Data");
                            constantes.ValidarJsonArray(Data);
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
                jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1));
                jsObjRequest.setShouldCache(false);
                requestQueue.add(jsObjRequest);
                // Volley calls the finished listener after both success and error, so the queue is
                // stopped and the progress dialog closed either way.
                requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
                    @Override
                    public void onRequestFinished(Request<String> request) {
                        requestQueue.stop();
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
            }

            /**
             * Builds Pictures/CIMAPERSONAL/Academia for type 1 students and
             * Pictures/CIMAPERSONAL/Colegio otherwise, then launches the camera with that file as
             * output.
             */
            private void TomarFotoAlumno(Alumno alumno) {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), MediaDirectorio + "/" + (alumno.getTipoalum() == 1 ? "Academia" : "Colegio"));
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        dir.mkdirs();
                    }
                }
                // The file name is the student's person id plus ".jpg", so a new photo of the same
                // person replaces the old one.
                String imageurl = dir.getPath() + File.separator + alumno.getIdpersona() + ".jpg";
                Toast.makeText(activity, imageurl, Toast.LENGTH_SHORT).show();
                File file = new File(imageurl);
                Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent2.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file) : Uri.fromFile(file));//Guardando la url de la imagen
                // Started from the fragment rather than the activity so the result comes back to
                // this fragment's onActivityResult with PHOTOCAMARA.
                Fragment_SinCarnet.this.startActivityForResult(intent2, PHOTOCAMARA);
            }

            /**
             * Stores an attendance record locally with SugarRecord's save, using the current date
             * and time joined by a space and the false flag, as the offline path in setItem does.
             */
            private void Guardarsqlite(Alumno alumno) {
                Asistenciasql asistenciasql = new Asistenciasql(alumno.getIdalum(), constantes.FechaActual() + " " + constantes.HoraaActual(), false, alumno.getTipoespecialidad(), alumno.getIdcicloacademicoannoelectivo(), persona.getNombredocente(), persona.getIdusuario());
                asistenciasql.save();
            }

            /**
             * Posts an attendance record for this student. The concarnet parameter is always
             * false, tipoalumno carries the student's specialty type, and a token comes from
             * constantes.TokenFirebase.
             */
            private void EnviarAsistencia(final Alumno alumno) {
                JSONObject InsertCita = new JSONObject();
                try {
                    InsertCita.put(activity.getString(R.string.parametro_webservices_idalum), alumno.getIdalum());
                    InsertCita.put(activity.getString(R.string.parametro_webservices_fecharegistro), constantes.FechaActual() + " " + constantes.HoraaActual());
                    InsertCita.put(activity.getString(R.string.parametro_webservices_concarnet), false);
                    InsertCita.put(activity.getString(R.string.parametro_webservices_tipoalumno), alumno.getTipoespecialidad());
                    InsertCita.put(activity.getString(R.string.parametro_webservices_idcicloaca), alumno.getIdcicloacademicoannoelectivo());
                    InsertCita.put(activity.getString(R.string.parametro_webservices_idusuario), persona.getIdusuario());
                    InsertCita.put(activity.getString(R.string.parametro_webservices_nombregistro), persona.getNombredocente());
                    InsertCita.put(activity.getString(R.string.parametro_webservices_token),
                            constantes.TokenFirebase()
                    );

                    final ProgressDialog progressDialog = constantes.createProgressDialog(activity.getString(R.string.ProgressDialog_InsertAsistencia));
                    progressDialog.show();
                    String url = activity.getString(R.string.url_conexion) + activity.getString(R.string.url_insertasistencia);
                    Request<JSONObject> jsObjRequest = new JsonObjectRequest(1, url, InsertCita, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("json", response.toString());
                            try {

                                // A missing or null "Data" only shows a message and saves nothing
                                // locally. Data with respuesta false and any exception in parsing
                                // fall back to saving the record locally through
                                // CerrarPosgresbar(..., 1).
                                if (!response.isNull("Data")) {
                                    JSONObject Data = response.getJSONObject("Data");
                                    if (Data.getBoolean("respuesta")) {
                                        // A valid "deuda" array means the student owes money: the
                                        // amounts are summed and the message shows the total and
                                        // the first due date.
                                        JSONArray deuda = Data.getJSONArray("deuda");
                                        if (constantes.ValidarJsonArray(deuda)) {
                                            double msgpago = 0.0;
                                            for (int i = 0; i < deuda.length(); i++) {
                                                // Sums montopagar over every debt entry, e.g. 50.0
                                                // and 25.5 give 75.5. The later msgpago + "" uses
                                                // Double.toString, so 100 prints as "100.0".
                                                msgpago = msgpago + deuda.getJSONObject(i).getDouble("montopagar");
                                            }
                                            // The due date shown is taken only from the first
                                            // entry of the array.
                                            String fecha = deuda.getJSONObject(0).getString("fechavencimiento");
                                            constantes.Mensaje(getString(R.string.TextView_MensajeDeuda
                                                    , alumno.getApellido() + " " + alumno.getNombre(), msgpago + "", fecha));
                                        } else {
                                            constantes.Mensaje(getString(R.string.TextView_SinDeuda, alumno.getApellido() + " " + alumno.getNombre()));
                                        }
                                        // Clearing the search box fires the TextWatcher, which
                                        // reloads the full list for the current type.
                                        EditTextBuscar.setText("");
                                        LinearLayoutsincarnet.setBackgroundColor(constantes.getColorWrapper(R.color.md_green_600));
                                    } else {
                                        CerrarPosgresbar(progressDialog, alumno, 1);
                                    }
                                } else {
                                    constantes.Mensaje(getString(R.string.TextView_NoIngreso));
                                }
                                // Runs on every path that doesn't throw and only closes the
                                // dialog; with insertar 0 nothing is saved.
                                CerrarPosgresbar(progressDialog, alumno, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                                CerrarPosgresbar(progressDialog, alumno, 1);
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            // Network errors and timeouts, after the one retry, save the
                            // attendance locally.
                            CerrarPosgresbar(progressDialog, alumno, 1);
                        }
                    });
                    jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1));
                    Volley.newRequestQueue(activity).add(jsObjRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * Closes the progress dialog only while it shows and the activity isn't finishing.
             * insertar 1 also shows the saved-locally message and stores the record through
             * Guardarsqlite; any other value only closes the dialog.
             */
            private void CerrarPosgresbar(ProgressDialog progressDialog, Alumno alumno, int insertar) {
                if (progressDialog.isShowing() && !activity.isFinishing())
                    progressDialog.dismiss();
                if (insertar == 1) {
                    constantes.Mensaje(activity.getString(R.string.TextView_InsertSQLITE));
                    Guardarsqlite(alumno);
                }
            }

            /**
             * Posts the student and cycle ids and shows the returned attendance records in a
             * dialog with a RecyclerView backed by CardAsistencia.
             */
            private void MostarAsistencia(Alumno alumno) {
                JSONObject InsertCita = new JSONObject();
                try {
                    InsertCita.put(activity.getString(R.string.parametro_webservices_idalum), alumno.getIdalum());
                    InsertCita.put(activity.getString(R.string.parametro_webservices_idcicloaca), alumno.getIdcicloacademicoannoelectivo());

                    final ProgressDialog progressDialog = constantes.createProgressDialog(activity.getString(R.string.ProgressDialog_EliminarAsitencia));
                    progressDialog.show();
                    String url = activity.getString(R.string.url_conexion) + activity.getString(R.string.url_mostarasistencia);
                    Request<JSONObject> jsObjRequest = new JsonObjectRequest(1, url, InsertCita, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("json", response.toString());
                            try {
                                // getString turns a JSON null into the text "null", so this
                                // compare tells a real value from a null one. A missing key throws
                                // instead, and the catch below closes the dialog.
                                if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                                    LayoutInflater inflater = activity.getLayoutInflater();
                                    View form = inflater.inflate(R.layout.dialog_listaalumnos_asistencia, null);
                                    RecyclerView recylceviewAsistencia = form.findViewById(R.id.RecyclerView_Asistencia);
                                    constantes.DisenoRecycleyView(recylceviewAsistencia);
                                    // getJSONArray throws if Data is not an array; the exception
                                    // is caught below and the progress dialog closed.
                                    JSONArray data = response.getJSONArray(activity.getString(R.string.Response_Data));
                                    recylceviewAsistencia.setAdapter(
                                            new CardAsistencia(
                                                    data
                                                    , activity
                                            )
                                    );
                                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
                                    builder.setView(form);
                                    builder.show();
                                } else {
                                    constantes.Mensaje("no se elimino la asistencia del alumno");
                                }
                                // The progress dialog is closed after the list dialog has been
                                // shown, or after the failure message.
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            // Volley delivers errors on the main thread, where dismiss clears
                            // isShowing right away, so the message that follows normally appears.
                            progressDialog.dismiss();
                            if (!progressDialog.isShowing()) {
                                constantes.Mensaje(activity.getString(R.string.TextView_InsertSQLITE));
                            }
                        }
                    });
                    jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1));
                    Volley.newRequestQueue(activity).add(jsObjRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
