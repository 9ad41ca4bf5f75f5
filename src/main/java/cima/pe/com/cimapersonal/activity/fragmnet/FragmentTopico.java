/*
 * Runs a three-tab screen for logging infirmary visits of students and browsing past visits. The
 * first tab searches a student, fills symptoms, treatment and in/out times, optionally marks an
 * exit with a parent and a family member who collects the student, and posts the record. The
 * second tab lists one student's visit history, and the third lists all visits on a date chosen
 * with DatePickerFragment. Every web call follows one pattern: onResponse fills a field list, then
 * the onRequestFinished callback registered on the same queue reads that list to update the UI.
 * The fields tipo, indicador, _opcion, alumno, familiaList and dialog are shared across the tabs,
 * the listeners and those callbacks.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.TimePicker;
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
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.Demerito;
import cima.pe.com.cimapersonal.beans.Familia;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Topico;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardFamilia;
import cima.pe.com.cimapersonal.utils.Card.CardTopicoHistorial;
import cima.pe.com.cimapersonal.utils.ShowDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentTopico extends Fragment {

    @BindView(R.id.cvFoto)
    CircleImageView cvFoto;
    @BindView(R.id.tvNombre)
    TextView tvNombre;
    @BindView(R.id.tvApellido)
    TextView tvApellido;
    @BindView(R.id.tvGrado)
    TextView tvGrado;
    @BindView(R.id.btnLLamar)
    Button btnLLamar;
    @BindView(R.id.etSintomas)
    EditText etSintomas;
    @BindView(R.id.etTratamiento)
    EditText etTratamiento;
    @BindView(R.id.etHoraInicio)
    EditText etHoraInicio;
    @BindView(R.id.etHoraFin)
    EditText etHoraFin;
    @BindView(R.id.btnGuardar)
    Button btnGuardar;
    @BindView(R.id.chkSalida)
    CheckBox chkSalida;
    @BindView(R.id.llPadre)
    LinearLayout llPadre;
    @BindView(R.id.etPadre)
    EditText etPadre;
    @BindView(R.id.spTipo)
    Spinner spTipo;
    @BindView(R.id.acAlumno)
    AutoCompleteTextView acAlumno;
    @BindView(R.id.tabhost)
    TabHost tabhost;
    @BindView(R.id.spTipoHistorial)
    Spinner spTipoHistorial;
    @BindView(R.id.acAlumnoHistorial)
    AutoCompleteTextView acAlumnoHistorial;
    @BindView(R.id.ibLimpiarHistorial)
    ImageButton ibLimpiarHistorial;
    @BindView(R.id.rvLista)
    RecyclerView rvLista;
    @BindView(R.id.ibBuscarPermiso)
    ImageButton ibBuscarPermiso;
    @BindView(R.id.ibBuscarRecoger)
    ImageButton ibBuscarRecoger;
    @BindView(R.id.ibLimpiar)
    ImageButton ibLimpiar;
    @BindView(R.id.etFamiliar)
    EditText etFamiliar;
    @BindView(R.id.tvMensaje)
    TextView tvMensaje;
    @BindView(R.id.llVista)
    LinearLayout llVista;
    @BindView(R.id.tvMensajeFecha)
    TextView tvMensajeFecha;
    @BindView(R.id.rvListaFecha)
    RecyclerView rvListaFecha;
    EditText etFechaHistorial;
    @BindView(R.id.etDni)
    EditText etDni;

    private WebServices webServices;
    private Persona persona;

    /**
     * familiaseleccionada holds the parent chosen through ibBuscarPermiso, and familiaRecoger
     * holds the family member chosen through ibBuscarRecoger. Both stay null until
     * familiaSeleccionada fills them and are sent as 0 when still null.
     */
    private Familia familiaseleccionada = null, familiaRecoger = null;
    private List<Demerito> tipoList = null;
    /**
     * Set only by the two type spinners' selection callbacks, so both tabs share whichever type
     * was chosen last. Student searches and history requests read its id.
     */
    private Demerito tipo = null;

    private List<Alumno> alumnoList = new ArrayList<>();
    private List<Alumno> alumnoListHistorial = new ArrayList<>();
    private Alumno alumno = null;
    /**
     * indicador is passed to CardFamilia and read by wsListarFamilia when the response arrives, so
     * callers set it before fetching. _opcion picks which field familiaSeleccionada fills: 2 for
     * the parent, any other value for the collecting relative.
     */
    private int hora = 0, minuto = 0, indicador = 1, _opcion = 2;
    /**
     * hora and minuto only carry the current time into a TimePickerDialog as its starting value.
     */
    private int horai = 0, minutoi = 0, horaf = 0, minutof = 0;

    ConexionBd conexionBd;
    Constantes constantes;
    private List<Familia> familiaList = new ArrayList<>();
    private ArrayAdapter<Alumno> alumnoAdapter, alumnoAdapterHistorial;

    private List<Topico> topicoList = new ArrayList<>();
    private List<Topico> topicoListFecha = new ArrayList<>();

    Dialog dialog = null;
    boolean respuesta = false;

    /**
     * Shows a DatePickerDialog that opens on today's date and hands the chosen date to the
     * listener supplied through newInstance.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment {
        private android.app.DatePickerDialog.OnDateSetListener listener;

        /**
         * The listener is stored in a plain field, not in the fragment's arguments, so it exists
         * only on instances built through this factory.
         */
        public static FragmentTopico.DatePickerFragment newInstance(android.app.DatePickerDialog.OnDateSetListener listener) {
            FragmentTopico.DatePickerFragment fragment = new FragmentTopico.DatePickerFragment();
            fragment.setListener(listener);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar months are zero-based and are passed to the dialog unchanged. The caller's
            // listener adds one before formatting.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new android.app.DatePickerDialog(getActivity(), listener, year, month, day);
        }

        public void setListener(android.app.DatePickerDialog.OnDateSetListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Resets the registration tab to its initial state: text, photo and the exit section are
     * cleared, and the exit checkbox is left unchecked and disabled until a student is picked
     * again. Clearing familiaList forces the next parent lookup to query the server for the new
     * student.
     */
    private void clearDataTabUno() {
        acAlumno.setText("");
        tvNombre.setText("");
        tvApellido.setText("");
        tvGrado.setText("");
        etSintomas.setText("");
        etTratamiento.setText("");
        etHoraInicio.setText("");
        etHoraFin.setText("");
        chkSalida.setChecked(false);
        chkSalida.setEnabled(false);
        llPadre.setVisibility(View.GONE);
        etFamiliar.setText("");
        etPadre.setText("");
        etDni.setText("");
        familiaRecoger=null;
        familiaseleccionada = null;
        familiaList.clear();
        alumno = null;
        // An empty URL is passed so the photo view is reset along with the text fields.
        Constantes.GlideImagen(getActivity(), "", cvFoto);
    }

    /**
     * Builds the two student types shared by both spinners (id 4 and id 1), prepares both result
     * lists, and wires only the first tab. The other tabs are wired when the user switches to
     * them.
     */
    private void inicializacion() {
        tipoList = new ArrayList<>();
        tipoList.add(new Demerito(4, "", "Alumnos de Colegio"));
        tipoList.add(new Demerito(1, "", "Alumnos de Academia"));

        rvLista.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvLista.setLayoutManager(linearLayoutManager);

        rvListaFecha.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManagerf = new LinearLayoutManager(getActivity());
        rvListaFecha.setLayoutManager(linearLayoutManagerf);
        inicializacionTabUno();
    }

    /**
     * Wires the registration tab's spinner, student autocomplete, clear button, exit checkbox and
     * family search buttons. It runs from inicializacion and again every time the REGISTRAR tab is
     * selected.
     */
    private void inicializacionTabUno() {
        final ArrayAdapter<Demerito> adptSpinner = new ArrayAdapter<Demerito>(getActivity(), android.R.layout.simple_list_item_1, tipoList);
        adptSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spTipo.setAdapter(adptSpinner);
        spTipo.setSelection(0);
        spTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                tipo = adptSpinner.getItem(i);
                // Type id 1 hides the call button and exit checkbox and wipes the form.
                // Any other type shows them again.
                if (tipo.getIddemerito() == 1) {
                    btnLLamar.setVisibility(View.GONE);
                    chkSalida.setVisibility(View.GONE);
                    clearDataTabUno();
                } else {
                    btnLLamar.setVisibility(View.VISIBLE);
                    chkSalida.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        alumnoAdapter = new ArrayAdapter<Alumno>(getActivity(), android.R.layout.simple_list_item_1, alumnoList);
        acAlumno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String contenido = String.valueOf(acAlumno.getText());
                // Each keystroke that leaves text fires a new search with indicador 1, so results
                // land in alumnoList and the registration adapter. This reads tipo, which the type
                // spinner must already have set.
                if (contenido.length() > 0) {
                    wsListarAlumnos(1, tipo.getIddemerito(), contenido);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Picking a suggestion makes it the current alumno. Save, call and family lookups all
        // require that, so the exit checkbox is enabled here and reset to unchecked.
        acAlumno.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                webServices.closeSoftKeyBoard();
                alumno = alumnoAdapter.getItem(i);
                tvNombre.setText(alumno.getNombre());
                tvApellido.setText(alumno.getApellido());
                tvGrado.setText(alumno.getNombcicloperiodo());
                Constantes.GlideImagen(getActivity(), alumno.getUrlimagen(), cvFoto);
                chkSalida.setEnabled(true);
                chkSalida.setChecked(false);
                familiaList.clear();
                familiaseleccionada = null;
                etPadre.setText("");
                etFamiliar.setText("");
            }
        });

        ibLimpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearDataTabUno();
            }
        });

        chkSalida.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alumno != null) {
                    // Checking the box reveals the parent section and sets indicador to 2.
                    // Unchecking hides it and forgets only the parent; the collecting relative and
                    // its DNI are left as they were.
                    if (chkSalida.isChecked()) {
                        indicador = 2;
                        llPadre.setVisibility(View.VISIBLE);
                    } else {
                        llPadre.setVisibility(View.GONE);
                        familiaseleccionada = null;
                        etPadre.setText("");
                    }
                } else {
                    // Without a selected student, the box is forced back to unchecked and any
                    // parent choice is dropped.
                    Toast.makeText(getActivity(), "Debe seleccionar un alumno", Toast.LENGTH_SHORT).show();
                    chkSalida.setActivated(false);
                    chkSalida.setChecked(false);
                    familiaseleccionada = null;
                }
            }
        });

        // Looks up the parent who authorises the exit. _opcion 2 makes familiaSeleccionada write
        // the pick into etPadre.
        ibBuscarPermiso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webServices.closeSoftKeyBoard();
                if (alumno != null) {
                    indicador = 2;
                    _opcion = 2;
                    // A family list already loaded for this student is reused. Otherwise
                    // wsListarFamilia fetches it and opens the dialog itself when the request
                    // finishes.
                    if (webServices.VerificarLista(familiaList)) {
                        showDialogPadres(familiaList, indicador);
                    } else {
                        wsListarFamilia(alumno.getIdalum());
                    }
                } else {
                    Toast.makeText(getActivity(), "Debe seleccionar un alumno", Toast.LENGTH_SHORT).show();
                    chkSalida.setActivated(false);
                }
            }
        });

        ibBuscarRecoger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webServices.closeSoftKeyBoard();
                if (alumno != null) {
                    indicador = 2;
                    // Same flow as the parent search, but _opcion 1 sends the pick to etFamiliar
                    // and etDni as the person collecting the student.
                    _opcion = 1;
                    if (webServices.VerificarLista(familiaList)) {
                        showDialogPadres(familiaList, indicador);
                    } else {
                        wsListarFamilia(alumno.getIdalum());
                    }
                } else {
                    Toast.makeText(getActivity(), "Debe seleccionar un alumno", Toast.LENGTH_SHORT).show();
                    chkSalida.setActivated(false);
                }
            }
        });

        etFamiliar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Emptying the relative's name also drops the selected relative and its DNI, so a
                // typed-then-erased name can't keep a stale id for the save request.
                if(etFamiliar.getText().toString().length()==0){
                    familiaRecoger=null;
                    etDni.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Wires the history tab. It runs on each switch to BUSQUEDAD, so each visit registers another
     * set of listeners on the same views.
     */
    private void inicializacionTabdos() {
        final ArrayAdapter<Demerito> adptSpinner = new ArrayAdapter<Demerito>(getActivity(), android.R.layout.simple_list_item_1, tipoList);
        adptSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spTipoHistorial.setAdapter(adptSpinner);
        spTipoHistorial.setSelection(0);
        spTipoHistorial.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Changing the type on this tab also changes the shared tipo used by the
                // registration tab, and it hides the current history.
                tipo = adptSpinner.getItem(i);
                clearTabDos();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        alumnoAdapterHistorial = new ArrayAdapter<Alumno>(getActivity(), android.R.layout.simple_list_item_1, alumnoListHistorial);
        acAlumnoHistorial.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String contenido = String.valueOf(acAlumnoHistorial.getText());
                if (contenido.length() > 0) {
                    // indicador 2 sends search results into alumnoListHistorial and the history
                    // adapter, leaving the registration suggestions alone.
                    wsListarAlumnos(2, tipo.getIddemerito(), contenido);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        acAlumnoHistorial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                webServices.closeSoftKeyBoard();
                Alumno alm = alumnoAdapterHistorial.getItem(i);
                // Selecting a student loads that student's history straight away. The student is
                // not stored in any field.
                wsListarHistorial(alm.getIdalum());
            }
        });

        ibLimpiarHistorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearTabDos();
            }
        });
    }

    /**
     * Shows today's date in the date box and makes a tap open DatePickerFragment. A chosen date
     * reloads the date list.
     */
    private void inicializacionTabtres() {
        // Runs on every switch to the HISTORIAL tab, so the box returns to today's date even if
        // another date was shown before.
        etFechaHistorial.setText(constantes.FechaActual());
        etFechaHistorial.setOnClickListener(v -> {
            android.app.DialogFragment newFragment = FragmentTopico.DatePickerFragment.newInstance((datePicker, year, month, day) -> {
                int mes = 0;
                StringBuilder stringBuilder = new StringBuilder();
                // Formats the pick as two-digit month, two-digit day and year joined by slashes.
                // For example, month index 2 and day 7 give 03/07/ followed by the year.
                mes = month + 1;
                if (mes < 10) {
                    stringBuilder.append("0").append(mes).append("/");
                } else {
                    stringBuilder.append(mes).append("/");
                }

                if (day < 10) {
                    stringBuilder.append("0").append(day).append("/").append(year).append("");
                } else {
                    stringBuilder.append(day).append("/").append(year).append("");
                }
                etFechaHistorial.setText(stringBuilder.toString());
                // The request uses the text just written into the box, so it gets exactly the
                // formatted string.
                wsListarHistorialFecha(etFechaHistorial.getText().toString());
            });
            newFragment.show(getActivity().getFragmentManager(), "datePicker");
        });
    }

    /**
     * Wires the save and call buttons and the two time fields on the registration tab.
     */
    private void registerView() {
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving needs a selected student first and then passing validarDatos. Each
                // failure shows its own snackbar and sends nothing.
                if (alumno != null) {
                    if (validarDatos()) {
                        wsRegistarTopico();
                    } else {
                        ShowDialog.showSnackBar(getActivity(), llVista, "Debe completar los datos correctamente.");
                    }
                } else {
                    ShowDialog.showSnackBar(getActivity(), llVista, "Debe seleccionar al alumno");
                }
            }
        });

        btnLLamar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alumno != null) {
                    indicador = 1;
                    // Unlike the search buttons, this checks the list size directly. An empty list
                    // triggers a fetch, and the dialog opens when that fetch finishes.
                    if (familiaList.size() > 0) {
                        showDialogPadres(familiaList, indicador);
                    } else {
                        wsListarFamilia(alumno.getIdalum());
                    }
                } else {
                    Toast.makeText(getActivity(), "Debe seleccionar un alumno.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        etHoraInicio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Acts only on finger release, so a single tap opens one picker rather than one
                // per touch event.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    View view1 = getActivity().getCurrentFocus();
                    if (view1 != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }
                    // Keeps the soft keyboard hidden while the picker is open, because the time is
                    // chosen only through the dialog.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    final Calendar calendario = Calendar.getInstance();
                    hora = calendario.get(Calendar.HOUR_OF_DAY);
                    minuto = calendario.get(Calendar.MINUTE);
                    // The last argument false keeps the picker in 12-hour mode, which matches the
                    // AM/PM text written back.
                    TimePickerDialog recogerHora = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay,
                                              int minute) {
                            String horaFormateada = (hourOfDay < 10) ? String.valueOf("0" + hourOfDay) : String.valueOf(hourOfDay);
                            String minutoFormateado = (minute < 10) ? String.valueOf("0" + minute) : String.valueOf(minute);
                            String AM_PM;
                            if (hourOfDay < 12) {
                                AM_PM = "AM";
                            } else {
                                AM_PM = "PM";
                            }
                            // Converts the 24-hour value to 12-hour form. Hour 0 becomes 12 AM, 12
                            // stays 12 PM, and 13:05 becomes "01:05 PM".
                            int hourFormat = ((hourOfDay == 12) || (hourOfDay == 0)) ? 12 : hourOfDay % 12;
                            //ENVIO DE HORA
                            etHoraInicio.setText(String.format("%02d:%02d %s", hourFormat, minute, AM_PM));
                            // A new start time clears the end time, so the end must be picked
                            // again after every start change.
                            etHoraFin.setText("");
                        }
                    }, hora, minuto, false);
                    recogerHora.show();
                }
                // Returning false lets the EditText still handle the touch itself, for focus and
                // the cursor.
                return false;
            }
        });

        // Same flow as the start field, but it writes only the end time and leaves the start
        // untouched.
        etHoraFin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    View view1 = getActivity().getCurrentFocus();
                    if (view1 != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    }
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    final Calendar calendario = Calendar.getInstance();
                    hora = calendario.get(Calendar.HOUR_OF_DAY);
                    minuto = calendario.get(Calendar.MINUTE);
                    TimePickerDialog recogerHora = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay,
                                              int minute) {
                            String horaFormateada = (hourOfDay < 10) ? String.valueOf("0" + hourOfDay) : String.valueOf(hourOfDay);
                            String minutoFormateado = (minute < 10) ? String.valueOf("0" + minute) : String.valueOf(minute);
                            String AM_PM;
                            if (hourOfDay < 12) {
                                AM_PM = "AM";
                            } else {
                                AM_PM = "PM";
                            }
                            int hourFormat = ((hourOfDay == 12) || (hourOfDay == 0)) ? 12 : hourOfDay % 12;
                            //ENVIO DE HORA
                            etHoraFin.setText(String.format("%02d:%02d %s", hourFormat, minute, AM_PM));
                        }
                    }, hora, minuto, false);
                    recogerHora.show();
                }
                return false;
            }
        });

    }

    /**
     * Builds a fresh family dialog on each call and keeps it in the dialog field, so
     * familiaSeleccionada can close it after a pick. indicador is handed to CardFamilia together
     * with this fragment.
     */
    private void showDialogPadres(List<Familia> familiaList, int indicador) {
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_evento);
        FrameLayout llFragment = dialog.findViewById(R.id.llFragment);
        RecyclerView rvReporte = dialog.findViewById(R.id.rvReporte);
        TextView tvFecha = dialog.findViewById(R.id.tvFecha);
        TextView tvTitulo = dialog.findViewById(R.id.tvTitulo);
        TextView tvDialogMensaje = dialog.findViewById(R.id.tvMensaje);
        Button btnAgregar = dialog.findViewById(R.id.btnAgregar);
        btnAgregar.setVisibility(View.GONE);
        tvFecha.setVisibility(View.GONE);
        tvTitulo.setText("LISTA DE PADRES DE FAMILIA");
        rvReporte.setHasFixedSize(true);
        rvReporte.setLayoutManager(new LinearLayoutManager(getActivity()));
        // An empty family list still opens the dialog, but shows a message telling the user to
        // contact the systems area instead of the list.
        if (webServices.VerificarLista(familiaList)) {
            CardFamilia cardFamilia = new CardFamilia(familiaList, getActivity(), indicador, FragmentTopico.this);
            rvReporte.setAdapter(cardFamilia);
        } else {
            rvReporte.setVisibility(View.GONE);
            tvDialogMensaje.setVisibility(View.VISIBLE);
            tvDialogMensaje.setText("El alumno no presenta lista de familiares, ponerse en contacto con el área de sistemas");
        }
        // Copies the current window attributes and then widens them, so the dialog fills the
        // screen width while its height follows its content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // The transparent background lets the layout's own shape show without the default dialog
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Marks each empty field with an error and clears the error on filled ones. For example, with
     * the exit checked and "Ana" in etFamiliar, it returns true even when etHoraFin is empty.
     */
    private boolean validarDatos() {
        boolean valid = true;
        boolean horaFinValida;
        String sintomas = etSintomas.getText().toString();
        String tratamiento = etTratamiento.getText().toString();
        String horainicio = etHoraInicio.getText().toString();
        String horafin = etHoraFin.getText().toString();

        // These field checks set or clear error indicators, and an empty field makes the check
        // fail.
        if (!TextUtils.isEmpty(sintomas)) {
            etSintomas.setError(null);
        } else {
            etSintomas.setError("Ingrese síntomas");
            valid = false;
        }

        if (!TextUtils.isEmpty(tratamiento)) {
            etTratamiento.setError(null);
        } else {
            etTratamiento.setError("Ingrese tratamiento");
            valid = false;
        }

        if (!TextUtils.isEmpty(horainicio)) {
            etHoraInicio.setError(null);
        } else {
            etHoraInicio.setError("Ingrese hora");
            valid = false;
        }
        if (!TextUtils.isEmpty(horafin)) {
            etHoraFin.setError(null);
            horaFinValida = true;
        } else {
            etHoraFin.setError("Ingrese hora");
            horaFinValida = false;
        }

        // Con salida marcada decide también el familiar que recoge; sin ella, la hora de salida
        if (chkSalida.isChecked()) {
            // Both exit fields get their error marks, but only an empty collecting relative makes
            // the check fail.
            String padres = etPadre.getText().toString();
            String familiar = etFamiliar.getText().toString();
            if (!TextUtils.isEmpty(padres)) {
                etPadre.setError(null);
            } else {
                etPadre.setError("Ingrese familiar");
            }
            if (!TextUtils.isEmpty(familiar)) {
                etFamiliar.setError(null);
            } else {
                etFamiliar.setError("Ingrese familiar");
                valid = false;
            }

        } else {
            valid = valid && horaFinValida;
        }
        return valid;
    }

    /**
     * Searches students of the given type whose name matches the text. indicador 1 routes the
     * results to the registration list and adapter, and any other value routes them to the history
     * list and adapter.
     */
    private void wsListarAlumnos(final int indicador, int tipo, String nombre) {
        RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack());
        JSONObject objJSON = new JSONObject();
        try {
            // The type is sent as a string here, while wsListarHistorial sends its type as a
            // number.
            objJSON.put("tipo", String.valueOf(tipo));
            objJSON.put("nombre", nombre);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(61), objJSON,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Both lists are emptied on every response, so searching on one tab
                            // also discards the other tab's last results.
                            alumnoList.clear();
                            alumnoListHistorial.clear();
                            JSONArray array = response.getJSONArray("data");
                            if (webServices.ValidarJsonArray(array)) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject objeto = array.getJSONObject(i);
                                    Alumno alumno = new Alumno();
                                    alumno.setIdpersona(objeto.getInt("id"));
                                    alumno.setIdalum(objeto.getInt("idalumno"));
                                    alumno.setNombre(objeto.getString("nombre"));
                                    alumno.setApellido(objeto.getString("apellido"));
                                    alumno.setTipoalum(objeto.getInt("indicador"));
                                    alumno.setIdcicloacademicoannoelectivo(objeto.getInt("idciclo"));
                                    alumno.setNombcicloperiodo(objeto.getString("cicloacademico"));
                                    alumno.setIdespecialidadgradoseccion(objeto.getInt("idespecialidad"));
                                    alumno.setNombespecialidadgrado(objeto.getString("especialidad"));
                                    alumno.setUrlimagen(objeto.getString("foto"));
                                    // A student without a stored name, photo or id makes getString
                                    // or getInt throw. The catch below then ends the loop, keeping
                                    // only the rows parsed before it.
                                    if (indicador == 1)
                                        alumnoList.add(alumno);
                                    else
                                        alumnoListHistorial.add(alumno);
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
        jsonObjectRequest.setShouldCache(false);
        queue.add(jsonObjectRequest);
        // The adapter is refreshed in the finished callback from whatever list onResponse left
        // behind.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                if (indicador == 1) {
                    // An empty result returns early, so the dropdown keeps the previous
                    // suggestions instead of going blank.
                    if (!webServices.VerificarLista(alumnoList)) {
                        return;
                    }
                    List<Alumno> copia = new ArrayList<>(alumnoList);
                    alumnoAdapter.clear();
                    alumnoAdapter.addAll(copia);
                    // The adapter is set again after it is refilled, so the autocomplete picks up
                    // the new rows.
                    acAlumno.setAdapter(alumnoAdapter);
                } else {
                    if (!webServices.VerificarLista(alumnoListHistorial)) {
                        return;
                    }
                    List<Alumno> copia = new ArrayList<>(alumnoListHistorial);
                    alumnoAdapterHistorial.clear();
                    alumnoAdapterHistorial.addAll(copia);
                    acAlumnoHistorial.setAdapter(alumnoAdapterHistorial);
                }

            }
        });
    }

    /**
     * Loads the family members of one student into familiaList and, when the request succeeds,
     * ends by opening the family dialog, even when the list came back empty.
     */
    private void wsListarFamilia(int idAlumno) {
        RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final boolean[] fallo = {false};

        // The student id is appended directly to the endpoint string from wsUrl(102).
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(0, webServices.wsUrl(102) + idAlumno, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Cleared on every response, so a failed parse leaves only the members
                            // read before the failing row.
                            familiaList.clear();
                            JSONArray array = response.getJSONArray("data");
                            if (webServices.ValidarJsonArray(array)) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject objeto = array.getJSONObject(i);
                                    Familia person = new Familia(objeto.getInt("idperson"), objeto.getString("dni"), objeto.getString("nombre"), objeto.getString("apellidos"),
                                            objeto.getString("direccion"), objeto.getString("telefono"), objeto.getString("url_imagen"));
                                    familiaList.add(person);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                fallo[0] = true;
                error.printStackTrace();
            }
        });
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        queue.add(jsonObjectRequest);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                // Reads the field indicador when the call finishes, so the value set by the button
                // that started the fetch decides the card behaviour.
                if (fallo[0]) {
                    Toast.makeText(getActivity(), "No se pudo obtener la lista de familiares", Toast.LENGTH_SHORT).show();
                    return;
                }
                showDialogPadres(familiaList, indicador);
            }
        });
    }

    /**
     * Loads one student's visit history into topicoList and shows it in rvLista, or shows the
     * empty message when nothing comes back.
     */
    private void wsListarHistorial(int idalumno) {
        RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final boolean[] fallo = {false};
        JSONObject objJSON = new JSONObject();
        try {
            // Type id 4 is sent as 2 and any other id is sent as is, so the two spinner entries
            // become 2 and 1.
            objJSON.put("tipo", tipo.getIddemerito() == 4 ? 2 : tipo.getIddemerito());
            // The student id is sent under the key "nombre", the same key the name search uses for
            // its text.
            objJSON.put("nombre", idalumno);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(103), objJSON,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            topicoList.clear();
                            JSONArray array = response.getJSONArray("data");

                            if (webServices.ValidarJsonArray(array)) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject objeto = array.getJSONObject(i);
                                    Topico exam = new Topico(objeto.getInt("idhistorial"), objeto.getInt("idcliente"), objeto.getString("sintoma"), objeto.getString("tratamiento"),
                                            objeto.getString("horaentrada"), objeto.getString("horasalida"), objeto.getString("alias"), objeto.getString("alumno"), objeto.getString("foto"),
                                            objeto.getString("fecha"), objeto.getInt("idpapeleta"));
                                    topicoList.add(exam);
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                fallo[0] = true;
                error.printStackTrace();
            }
        });
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        queue.add(jsonObjectRequest);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();

                if (fallo[0]) {
                    rvLista.setVisibility(View.GONE);
                    tvMensaje.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "No se pudo obtener el historial", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Showing the list and hiding the message are done as a pair, so exactly one of
                // the two is visible after each load.
                if (webServices.VerificarLista(topicoList)) {
                    rvLista.setVisibility(View.VISIBLE);
                    tvMensaje.setVisibility(View.GONE);
                    CardTopicoHistorial cardView = new CardTopicoHistorial(topicoList, getActivity(), 0, 0);
                    rvLista.setAdapter(cardView);
                } else {
                    rvLista.setVisibility(View.GONE);
                    tvMensaje.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Loads every visit recorded on the given date into topicoListFecha. Callers pass either the
     * picker's formatted text or constantes.FechaActual().
     */
    final void wsListarHistorialFecha(String fecha) {
        RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack());
        JSONObject objJSON = new JSONObject();
        try {
            objJSON.put("fecha", fecha);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(108), objJSON,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            topicoListFecha.clear();
                            JSONArray array = response.getJSONArray("data");

                            if (webServices.ValidarJsonArray(array)) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject objeto = array.getJSONObject(i);
                                    Topico exam = new Topico(objeto.getInt("idhistorial"), objeto.getInt("idcliente"), objeto.getString("sintoma"), objeto.getString("tratamiento"),
                                            objeto.getString("horaentrada"), objeto.getString("horasalida"), objeto.getString("alias"), objeto.getString("alumno"), objeto.getString("foto"),
                                            objeto.getString("fecha"), objeto.getInt("idpapeleta"));
                                    topicoListFecha.add(exam);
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
        jsonObjectRequest.setShouldCache(false);
        queue.add(jsonObjectRequest);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();

                // An empty day hides the list and writes a fixed message into tvMensajeFecha.
                if (webServices.VerificarLista(topicoListFecha)) {
                    rvListaFecha.setVisibility(View.VISIBLE);
                    tvMensajeFecha.setVisibility(View.GONE);
                    // Built with the same card as the history tab, but with a last argument of 1
                    // instead of 0.
                    CardTopicoHistorial cardView = new CardTopicoHistorial(topicoListFecha, getActivity(), 0, 1);
                    rvListaFecha.setAdapter(cardView);
                } else {
                    rvListaFecha.setVisibility(View.GONE);
                    tvMensajeFecha.setVisibility(View.VISIBLE);
                    tvMensajeFecha.setText("No hay alumnos atendidos en este día");
                }
            }
        });
    }

    /**
     * Posts the visit for the selected student with a progress dialog shown. The reply's flag is
     * kept in respuesta, and the finished callback reads it to decide the outcome.
     */
    private void wsRegistarTopico() {
        RequestQueue queue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog progressDialog = webServices.createProgressDialog("Registrando datos");
        progressDialog.show();
        JSONObject objJSON = new JSONObject();
        try {
            // The student's alumno id, not the person id, is sent as "idcliente". The time fields
            // go in the "hh:mm AM/PM" text the pickers wrote.
            objJSON.put("idcliente", alumno.getIdalum());
            objJSON.put("sintoma", etSintomas.getText().toString());
            objJSON.put("tratamiento", etTratamiento.getText().toString());
            objJSON.put("hentrada", etHoraInicio.getText().toString());
            objJSON.put("hsalida", etHoraFin.getText().toString());
            objJSON.put("idusuario", persona.getIdusuario());
            objJSON.put("indicador", alumno.getIdcicloacademicoannoelectivo());
            objJSON.put("tipo", alumno.getTipoalum());
            // Exit data is added only when the exit box is checked. A missing parent or relative
            // is sent as id 0, while the relative's name and DNI are sent as typed.
            if (chkSalida.isChecked()) {
                objJSON.put("idfamiliar", familiaseleccionada==null?0:familiaseleccionada.getIdperson());
                objJSON.put("tipoidFamiliarR", familiaRecoger==null?0:familiaRecoger.getIdperson());
                objJSON.put("familia", etFamiliar.getText().toString());
                objJSON.put("activo", chkSalida.isChecked());
                objJSON.put("dni",etDni.getText().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(104), objJSON,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Reads the reply key spelled "succes". If the key is missing, the
                            // exception leaves respuesta false, so the save is reported as failed.
                            respuesta = response.getBoolean("succes");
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
        jsonObjectRequest.setShouldCache(false);
        queue.add(jsonObjectRequest);
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                // The progress dialog is closed before the result is checked, whether the call
                // succeeded, failed or returned no flag.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (respuesta) {
                    // Resetting the flag keeps a later failed save from being reported as
                    // successful because of this one.
                    respuesta = false;
                    // The form is cleared only on success, so after a failure the entered data
                    // stays for another try.
                    clearDataTabUno();
                    Snackbar.make(llPadre, "Registrado correctamente", Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make(llPadre, "No se puede registrar", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Hides the history list and shows the empty message. The old topicoList and its adapter are
     * left as they were until the next load.
     */
    public void clearTabDos() {
        acAlumnoHistorial.setText("");
        rvLista.setVisibility(View.GONE);
        tvMensaje.setVisibility(View.VISIBLE);
    }

    /**
     * Receives a family member picked in the family dialog. _opcion decides whether the pick
     * becomes the authorising parent or the relative who collects the student.
     */
    public void familiaSeleccionada(Familia familia) {
        if (_opcion == 2) {
            this.familiaseleccionada = familia;
            etPadre.setText(familia.getApellidos() + " " + familia.getNombre());
        } else {
            this.familiaRecoger = familia;
            // A member with id 0 clears the relative, its name and its DNI instead of filling
            // them.
            if (familia.getIdperson()==0){
                etFamiliar.setText("");
                etDni.setText("");
                familiaRecoger=null;
            }else{
                etFamiliar.setText(familia.getApellidos() + " " + familia.getNombre());
                etDni.setText(familia.getDni());
            }
        }

        // The dialog field is used without a null check, so this needs a dialog already built by
        // showDialogPadres.
        if (dialog.isShowing())
            dialog.dismiss();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Creates the helpers and resolves the logged-in persona before any view exists.
     * wsRegistarTopico later reads its user id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode keeps the focused input visible above the keyboard by shifting the window
        // instead of resizing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        webServices = new WebServices(getActivity());
        conexionBd = new ConexionBd(getActivity());
        constantes = new Constantes(getActivity());
        Intent intent = getActivity().getIntent();
        // An id passed in the launching intent under Enviar_Persona selects the persona. Without
        // it, the last login saved in conexionBd is used.
        if (intent.getSerializableExtra(getString(R.string.Enviar_Persona)) != null) {
            long idPersona = (long) intent.getSerializableExtra(getString(R.string.Enviar_Persona));
            persona = SugarRecord.findById(Persona.class, idPersona);
        } else {
            persona = conexionBd.UltimoIngreso();
        }

    }

    /**
     * Inflates the layout, binds the views, builds the three tabs and wires the registration tab.
     * The other two tabs are only wired when the tab listener below runs for them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_enfermeria, container, false);
        ButterKnife.bind(this, rootView);

        // Located here because this static field has no @BindView, and it must be set before
        // inicializacionTabtres uses it.
        etFechaHistorial = rootView.findViewById(R.id.etFechaHistorial);
        // setup must come before addTab when the TabHost is found in a layout rather than created
        // by a TabActivity.
        tabhost.setup();
        TabHost.TabSpec spec = tabhost.newTabSpec("REGISTRAR");
        spec.setContent(R.id.tab1);
        spec.setIndicator("REGISTRAR");
        tabhost.addTab(spec);

        TabHost.TabSpec spec1 = tabhost.newTabSpec("BUSQUEDAD");
        spec1.setContent(R.id.tab2);
        spec1.setIndicator("BUSQUEDAD");
        tabhost.addTab(spec1);

        TabHost.TabSpec spec2 = tabhost.newTabSpec("HISTORIAL");
        spec2.setContent(R.id.tab3);
        spec2.setIndicator("HISTORIAL");
        tabhost.addTab(spec2);

        tabhost.getTabWidget().getChildAt(0).setVisibility(View.VISIBLE);
        tabhost.setCurrentTab(0);
        Constantes.setTabColor(getActivity(), tabhost);

        // The listener compares the tab tags as strings, so a renamed tag must be changed here
        // too. Each visit re-runs that tab's setup and resets or reloads its contents.
        tabhost.setOnTabChangedListener(tabchanged -> {
            Constantes.setTabColor(getActivity(), tabhost);
            if (tabchanged.equalsIgnoreCase("REGISTRAR")) {
                inicializacionTabUno();
                clearDataTabUno();
            } else if (tabchanged.equalsIgnoreCase("BUSQUEDAD")) {
                inicializacionTabdos();
                clearTabDos();
            } else {
                inicializacionTabtres();
                // Loads the current date's visits right away, since inicializacionTabtres only
                // reloads when a date is picked.
                wsListarHistorialFecha(constantes.FechaActual());
            }

        });

        // Must run after binding: it fills tipoList for the spinners and sets up the recycler
        // views before registerView adds the button handlers.
        inicializacion();
        registerView();

        // The exit box starts disabled and is enabled only when a student is picked from the
        // autocomplete.
        chkSalida.setEnabled(false);
        chkSalida.setChecked(false);

        //INDICAR CON UN SNACK BAR
        if (!constantes.EstadoConexionWifioDatos())
            ShowDialog.showSnackBar(getActivity(), llVista, "Debe completar los datos correctamente.");

        return rootView;
    }
}
