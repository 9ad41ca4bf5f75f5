/*
 * Builds an event in two steps and posts it to a web service. In the first step the user picks a
 * recipient type and a sub-option, then a concrete target: an option from a fetched list, a local
 * auto-complete search result, or "all". Each added target is saved as a DetalleEvento row in the
 * local Sugar ORM table, which is the shared store of chosen recipients across the listeners. The
 * second step collects title, description, date and time. Saving reads the stored rows, appends
 * the logged-in user, joins their ids into comma-separated strings and sends them with the form;
 * leaving with stored rows asks for confirmation first.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.DetalleEvento;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Personal;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Adaptador.SpinnerEventoAdapter;
import cima.pe.com.cimapersonal.utils.Card.CardAsignarEvento;
import cima.pe.com.cimapersonal.utils.CustomSearchableSpinner;
import cima.pe.com.cimapersonal.utils.Fecha;
import cima.pe.com.cimapersonal.utils.ShowDialog;
import com.orm.query.Select;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrarEvento extends AppCompatActivity {
    private EditText etTitulo, etDescripcion, etHora;
    private TextView tvOpcion, tvFecha;
    private EditText etFecha;
    private CheckBox cbEvento;
    private WebServices webServices;
    private ConexionBd conexionBd;
    private Constantes constantes;
    private Button btnAgregar, btnCompletar, btnAnterior;
    private RecyclerView rvListaAsignados, rvLista;
    private LinearLayout llPrimero, llSegundo, llPersonal, llPersona, llColegio, llAcademia, llTurno, llAlumno;
    private CustomSearchableSpinner spTipo, spOpcionPersonal, spOpcionColegio, spOpcionAcademia, spOpcion;
    SpinnerEventoAdapter spETipo, spEOpcionPersonal, spEOpcionColegio, spEOpcionAcademia, spEOpcion;
    private List<DetalleEvento> tipoList = new ArrayList<>();
    private List<DetalleEvento> detallecolegio = new ArrayList<>();
    private List<DetalleEvento> detalleacademia = new ArrayList<>();
    private List<DetalleEvento> detallepersonal = new ArrayList<>();
    /**
     * Options returned by the list service for the current sub-option. They are filled
     * asynchronously and bound to spOpcion only when the request finishes.
     */
    private List<DetalleEvento> combox = new ArrayList<>();
    /**
     * In-memory copy of the stored DetalleEvento rows. asignar reloads it from the table after
     * each add. It stays empty until something has been added, which lets the add button skip the
     * duplicate check on the first add.
     */
    private List<DetalleEvento> seleccionado = new ArrayList<>();
    private List<Personal> personalArrayList = new ArrayList<>();
    private List<Alumno> alumnoArrayList = new ArrayList<>();
    private AutoCompleteTextView acPersonal, acAlumno;
    private ArrayAdapter<Personal> personalArrayAdapter;
    private ArrayAdapter<Alumno> arrayAdapter;
    private Personal personal = null;
    private Alumno alumno = null;
    /**
     * tipo and subtipo hold the ids of the current type and sub-option, and asignar stamps them
     * onto each saved target. estado is the wizard step: 1 while choosing recipients, 2 on the
     * event form.
     */
    private int tipo = 0, subtipo = 0, estado = 1;
    /**
     * Comma-separated id lists built just before saving. Each has one entry per recipient, in the
     * same order, so entries line up by position.
     */
    private String a_tipo = "", a_subtipo = "", a_indicadores = "";
    /**
     * Pending target waiting for the add button. It is set by a fetched option, an auto-complete
     * pick, or the "all" choice. It is reset to null when the type changes, so a target chosen
     * under another type cannot be added.
     */
    private DetalleEvento provicional = null;
    /**
     * Logged-in user read from the local database. Its id goes into the save request, and it is
     * appended as a recipient when saving.
     */
    private Persona persona;
    private ImageButton ibLimpiar, ibLimpiarA;
    private static final int DIALOG_ID = 0;
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
    /**
     * Seeds for the date and time pickers. month_x holds a zero-based month when the picker opens
     * and a one-based month after a date is set.
     */
    private int year_x, month_x, day_x, hour_x, minute_x;
    /**
     * Captured when the activity is created and used as the date picker's minimum, so days before
     * today cannot be chosen.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * fecha comes from the launching intent as year, month and day separated by hyphens. dia holds
     * those three parts and stays null when no extras were passed.
     */
    private String fecha = "", dia[];
    /**
     * Created lazily by whichever service call runs first, then shared by both calls.
     */
    private RequestQueue requestQueue;

    @Override
    public void onBackPressed() {
        // Any stored recipient counts as unsaved work, so a confirmation dialog is shown instead
        // of closing. The toolbar up button applies the same check.
        if (Select.from(DetalleEvento.class).list().size() > 0) {
            ShowDialog.showDialogConfirmacion(this, "IMPORTANTE",
                    getString(R.string.sms_salir_evento));
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrar_eventos);
        webServices = new WebServices(this);
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();
        spTipo = (CustomSearchableSpinner) findViewById(R.id.spTipo);
        spOpcionPersonal = (CustomSearchableSpinner) findViewById(R.id.spOpcionPersonal);
        spOpcionColegio = (CustomSearchableSpinner) findViewById(R.id.spOpcionColegio);
        spOpcionAcademia = (CustomSearchableSpinner) findViewById(R.id.spOpcionAcademia);
        spOpcion = (CustomSearchableSpinner) findViewById(R.id.spOpcion);
        llPrimero = (LinearLayout) findViewById(R.id.llPrimero);
        llSegundo = (LinearLayout) findViewById(R.id.llSegundo);
        llPersonal = (LinearLayout) findViewById(R.id.llPersonal);
        llPersona = (LinearLayout) findViewById(R.id.llPersona);
        llColegio = (LinearLayout) findViewById(R.id.llColegio);
        llAcademia = (LinearLayout) findViewById(R.id.llAcademia);
        llTurno = (LinearLayout) findViewById(R.id.llTurno);
        llAlumno = (LinearLayout) findViewById(R.id.llAlumno);
        btnAgregar = (Button) findViewById(R.id.btnAgregar);
        btnAnterior = (Button) findViewById(R.id.btnAnterior);
        btnCompletar = (Button) findViewById(R.id.btnCompletar);
        rvListaAsignados = (RecyclerView) findViewById(R.id.rvListaAsignados);
        rvLista = (RecyclerView) findViewById(R.id.rvLista);
        acPersonal = (AutoCompleteTextView) findViewById(R.id.acPersonal);
        acAlumno = (AutoCompleteTextView) findViewById(R.id.acAlumno);
        ibLimpiar = (ImageButton) findViewById(R.id.ibLimpiar);
        ibLimpiarA = (ImageButton) findViewById(R.id.ibLimpiarA);
        etHora = (EditText) findViewById(R.id.etHora);
        etFecha = (EditText) findViewById(R.id.etFecha);
        etTitulo = (EditText) findViewById(R.id.etTitulo);
        etDescripcion = (EditText) findViewById(R.id.etDescripcion);
        etDescripcion.setMovementMethod(new ScrollingMovementMethod());
        tvOpcion = (TextView) findViewById(R.id.tvOpcion);
        tvFecha = (TextView) findViewById(R.id.tvFecha);
        cbEvento = (CheckBox) findViewById(R.id.cbEvento);

        // A date passed by the caller goes into the header and is copied into the date field
        // reordered to day/month/year. Without one the header is hidden and the user must pick a
        // date.
        if (getIntent().getExtras() != null) {
            fecha = getIntent().getStringExtra("fecha");
            dia = fecha.split("-");
            tvFecha.setText(Fecha.formatoFechaEvento(fecha).toUpperCase());
            etFecha.setText(dia[2] + "/" + dia[1] + "/" + dia[0]);
        } else {
            tvFecha.setVisibility(View.GONE);
        }
        if (!constantes.EstadoConexionWifioDatos())
            ShowDialog.showDialogAviso(this, getString(R.string.sms_internet_dos));
        // Emptying the table makes every visit start with no recipients, since rows saved by
        // asignar would otherwise still be there the next time the screen opens.
        SugarRecord.deleteAll(DetalleEvento.class);
        spTipo.setTitle("LISTA DE TIPOS");
        spTipo.setPositiveButton("OK");
        spOpcionPersonal.setTitle("LISTA DE OPCIONES");
        spOpcionPersonal.setPositiveButton("OK");
        spOpcionColegio.setTitle("LISTA DE OPCIONES");
        spOpcionColegio.setPositiveButton("OK");
        spOpcionAcademia.setTitle("LISTA DE OPCIONES");
        spOpcionAcademia.setPositiveButton("OK");
        spOpcion.setTitle("Lista de Opciones");
        spOpcion.setPositiveButton("OK");

        rvListaAsignados.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvListaAsignados.setLayoutManager(mLayoutManager);
        rvListaAsignados.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManagerA = new LinearLayoutManager(this);
        rvLista.setHasFixedSize(true);
        rvLista.setLayoutManager(mLayoutManagerA);
        rvLista.setNestedScrollingEnabled(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Eventos");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The static option lists must be filled before the type adapter is built on tipoList just
        // below.
        llenarCombox();
        persona = conexionBd.UltimoIngreso();
        spETipo = new SpinnerEventoAdapter(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, tipoList);
        spTipo.setAdapter(spETipo);
        spTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DetalleEvento obj = spETipo.getItem(position);
                llAlumno.setVisibility(View.GONE);
                llPersona.setVisibility(View.GONE);
                provicional = null;
                // Changing the type discards all chosen recipients, both in the table and in the
                // displayed list. This way the list only holds targets added under the current
                // type.
                SugarRecord.deleteAll(DetalleEvento.class);
                rvListaAsignados.setAdapter(null);
                // The chosen type's id selects which sub-option panel is shown and the value of
                // tipo. tipoList offers ids 4 and 3. Any id without its own case falls back to the
                // staff panel with tipo 4.
                switch (obj.getIddescripcion()) {
                    case 1:
                        llAcademia.setVisibility(View.VISIBLE);
                        llColegio.setVisibility(View.GONE);
                        llPersonal.setVisibility(View.GONE);
                        spEOpcionAcademia = new SpinnerEventoAdapter(getApplicationContext(),
                                android.R.layout.simple_spinner_dropdown_item, detalleacademia);
                        spOpcionAcademia.setAdapter(spEOpcionAcademia);
                        tipo = 1;
                        break;
                    case 2:
                        llAcademia.setVisibility(View.VISIBLE);
                        llColegio.setVisibility(View.GONE);
                        llPersonal.setVisibility(View.GONE);
                        spEOpcionAcademia = new SpinnerEventoAdapter(getApplicationContext(),
                                android.R.layout.simple_spinner_dropdown_item, detalleacademia);
                        spOpcionAcademia.setAdapter(spEOpcionAcademia);
                        tipo = 2;
                        break;
                    case 3:
                        llAcademia.setVisibility(View.GONE);
                        llColegio.setVisibility(View.VISIBLE);
                        llPersonal.setVisibility(View.GONE);
                        spEOpcionColegio = new SpinnerEventoAdapter(getApplicationContext(),
                                android.R.layout.simple_spinner_dropdown_item, detallecolegio);
                        spOpcionColegio.setAdapter(spEOpcionColegio);
                        tipo = 3;
                        break;
                    case 4:
                        llAcademia.setVisibility(View.GONE);
                        llColegio.setVisibility(View.GONE);
                        llPersonal.setVisibility(View.VISIBLE);
                        spEOpcionPersonal = new SpinnerEventoAdapter(getApplicationContext(),
                                android.R.layout.simple_spinner_dropdown_item, detallepersonal);
                        spOpcionPersonal.setAdapter(spEOpcionPersonal);
                        tipo = 4;
                        break;
                    default:
                        llAcademia.setVisibility(View.GONE);
                        llColegio.setVisibility(View.GONE);
                        llPersonal.setVisibility(View.VISIBLE);
                        spEOpcionPersonal = new SpinnerEventoAdapter(getApplicationContext(),
                                android.R.layout.simple_spinner_dropdown_item, detallepersonal);
                        spOpcionPersonal.setAdapter(spEOpcionPersonal);
                        tipo = 4;
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //LISTA PERSONAL
        spOpcionPersonal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DetalleEvento obj = spEOpcionPersonal.getItem(position);
                // The staff sub-option decides how a target is chosen. 12 needs no further choice,
                // 11 waits for a pick from the staff search, and 10 fetches the area list into
                // spOpcion.
                switch (obj.getIddescripcion()) {
                    case 12://Todos
                        llTurno.setVisibility(View.GONE);
                        llPersona.setVisibility(View.GONE);
                        llAlumno.setVisibility(View.GONE);
                        provicional = new DetalleEvento(0, "Todos");
                        subtipo = 12;
                        btnAgregar.setText("AGREGAR TODOS");
                        break;
                    case 11://Usuario
                        llTurno.setVisibility(View.GONE);
                        llPersona.setVisibility(View.VISIBLE);
                        llAlumno.setVisibility(View.GONE);
                        subtipo = 11;
                        btnAgregar.setText("AGREGAR USUARIO");

                        break;
                    case 10://Area
                        llTurno.setVisibility(View.VISIBLE);
                        llPersona.setVisibility(View.GONE);
                        llAlumno.setVisibility(View.GONE);
                        // The fetch fills combox and rebinds spOpcion when the request finishes.
                        // The option picked there becomes the pending target.
                        Webservicies_ListarAsignarEventos(10);
                        subtipo = 10;
                        btnAgregar.setText("AGREGAR AREA");
                        spOpcion.setTitle("LISTA DE AREAS");
                        tvOpcion.setText("AREAS");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //LISTA COLEGIO
        spOpcionColegio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DetalleEvento obj = spEOpcionColegio.getItem(position);
                // Levels, grades and sections (1 to 3) are fetched lists picked in spOpcion.
                // Option 4 shows the student search instead, and a pick there sets the pending
                // target.
                switch (obj.getIddescripcion()) {
                    case 1:
                        llTurno.setVisibility(View.VISIBLE);
                        llAlumno.setVisibility(View.GONE);
                        llPersona.setVisibility(View.GONE);
                        Webservicies_ListarAsignarEventos(1);
                        subtipo = 1;
                        btnAgregar.setText("AGREGAR NIVEL");
                        spOpcion.setTitle("LISTA DE NIVELES");
                        tvOpcion.setText("NIVEL");
                        break;
                    case 2:
                        llTurno.setVisibility(View.VISIBLE);
                        llAlumno.setVisibility(View.GONE);
                        llPersona.setVisibility(View.GONE);
                        Webservicies_ListarAsignarEventos(2);
                        subtipo = 2;
                        btnAgregar.setText("AGREGAR GRADO");
                        spOpcion.setTitle("LISTA DE GRADOS");
                        tvOpcion.setText("GRADO");
                        break;
                    case 3:
                        llTurno.setVisibility(View.VISIBLE);
                        llAlumno.setVisibility(View.GONE);
                        llPersona.setVisibility(View.GONE);
                        Webservicies_ListarAsignarEventos(3);
                        subtipo = 3;
                        btnAgregar.setText("AGREGAR SECCION");
                        spOpcion.setTitle("LISTA DE SECCIONES");
                        tvOpcion.setText("SECCION");
                        break;
                    case 4:
                        llTurno.setVisibility(View.GONE);
                        llAlumno.setVisibility(View.VISIBLE);
                        llPersona.setVisibility(View.GONE);
                        subtipo = 4;
                        btnAgregar.setText("AGREGAR ALUMNO");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spOpcion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DetalleEvento obj = spEOpcion.getItem(position);
                // A picked option becomes the pending target as is, keeping the id and description
                // parsed from the service response.
                provicional = obj;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btnAgregar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is added without a pending target. The duplicate check only runs once
                // seleccionado has rows. limpiar runs on every press, so the search fields are
                // emptied whether or not anything was added.
                if (provicional != null) {
                    if (seleccionado.size() == 0) {
                        asignar();
                    } else {
                        if (!verificar())
                            asignar();
                        else
                            Toast.makeText(RegistrarEvento.this, "YA SE ENCUENTA ASIGNADO", Toast.LENGTH_SHORT).show();
                    }
                }
                limpiar();
            }
        });
        // Suggestions appear only after two typed characters.
        acPersonal.setThreshold(2);
        personalArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, personalArrayList);
        acPersonal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change queries the local database with the typed text and swaps the
                // adapter contents, so suggestions follow the latest text. When VerificarLista
                // rejects the result, the adapter keeps its previous entries.
                String cadena = String.valueOf(acPersonal.getText());
                if (cadena.length() > 0) {
                    personalArrayList = conexionBd.ListarPersonal1("", 4, cadena, -1, 0);
                    if (constantes.VerificarLista(personalArrayList)) {
                        personalArrayAdapter.clear();
                        personalArrayAdapter.addAll(personalArrayList);
                        acPersonal.setAdapter(personalArrayAdapter);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        acPersonal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                constantes.closeSoftKeyBoard();
                // The picked staff member's user id and name become the pending target, so for
                // sub-option 11 verificar compares user ids.
                personal = personalArrayAdapter.getItem(position);
                provicional = new DetalleEvento(personal.getIdusuario(), personal.getNombredocente());
            }
        });
        acAlumno.setThreshold(2);
        arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, alumnoArrayList);
        acAlumno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String cadena = String.valueOf(acAlumno.getText());
                if (cadena.length() > 0) {
                    alumnoArrayList.clear();
                    // Same flow as the staff search, but the typed text is matched against
                    // students in the local database.
                    alumnoArrayList = conexionBd.ListarAlumnos(2, 2, cadena, "", "");
                    if (constantes.VerificarLista(alumnoArrayList)) {
                        arrayAdapter.clear();
                        arrayAdapter.addAll(alumnoArrayList);
                        acAlumno.setAdapter(arrayAdapter);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        acAlumno.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                constantes.closeSoftKeyBoard();
                alumno = arrayAdapter.getItem(position);
                // The student id and a "surname, name" label become the pending target.
                provicional = new DetalleEvento(alumno.getIdalum(), alumno.getApellido() + ", " + alumno.getNombre());
            }
        });
        ibLimpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                limpiar();
            }
        });
        ibLimpiarA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                limpiar();
            }
        });
        btnAnterior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only acts on step 2. Returning to step 1 rebinds the first list from the table
                // into a local list, leaving the seleccionado field as it was.
                if (estado != 1) {
                    estado = 1;
                    btnAnterior.setVisibility(View.GONE);
                    llPrimero.setVisibility(View.VISIBLE);
                    llSegundo.setVisibility(View.GONE);
                    btnCompletar.setText("Siguiente");
                    List<DetalleEvento> seleccionado = Select.from(DetalleEvento.class).list();
                    rvListaAsignados.setAdapter(new CardAsignarEvento(seleccionado, RegistrarEvento.this, tipo));
                }
            }
        });
        //PRESIONAR BOTON SIGUIENTE
        btnCompletar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The table, not the field, decides whether any recipient exists, so rows saved by
                // asignar always count.
                List<DetalleEvento> seleccionado = Select.from(DetalleEvento.class).list();
                if (seleccionado.size() > 0) {
                    // From step 1 the button only moves to the form and shows a preview of the
                    // recipients. On step 2 it validates the form, checks connectivity, then
                    // sends.
                    if (estado == 1) {
                        estado = 2;
                        rvLista.setAdapter(new CardAsignarEvento(seleccionado, RegistrarEvento.this, tipo));
                        btnAnterior.setVisibility(View.VISIBLE);
                        llPrimero.setVisibility(View.GONE);
                        llSegundo.setVisibility(View.VISIBLE);
                        btnCompletar.setText("Guardar");
                    } else {
                        if (validar()) {//Enviar Servicios
                            if (constantes.EstadoConexionWifioDatos()) {
                                int idusuario = persona.getIdusuario();
                                String nombredocente = persona.getNombredocente();
                                // The logged-in user is appended as one more recipient with type 4
                                // and sub-option 11, the same tags a staff user pick carries. It
                                // is added only to this list, not to the table.
                                seleccionado.add(new DetalleEvento(4, 11, idusuario, nombredocente));
                                a_tipo = "";
                                a_subtipo = "";
                                a_indicadores = "";
                                // Comma-separated lists of tipo, subtipo and indicator ids
                                for (int i = 0; i < seleccionado.size(); i++) {
                                    // The last entry gets no trailing comma. For example, rows
                                    // with types 3 and 4 give a_tipo "3,4", and the sub-option and
                                    // indicator strings follow the same order.
                                    if (i + 1 == seleccionado.size()) {
                                        a_tipo = a_tipo + String.valueOf(seleccionado.get(i).getIdtipo());
                                        a_subtipo = a_subtipo + String.valueOf(seleccionado.get(i).getIdsubtipo());
                                        a_indicadores = a_indicadores + String.valueOf(seleccionado.get(i).getIddescripcion());
                                    } else {
                                        a_tipo = a_tipo + seleccionado.get(i).getIdtipo() + ",";
                                        a_subtipo = a_subtipo + seleccionado.get(i).getIdsubtipo() + ",";
                                        a_indicadores = a_indicadores + seleccionado.get(i).getIddescripcion() + ",";
                                    }
                                }
                                // The checkbox is sent as 1 when checked and 0 otherwise, in the
                                // request's option field.
                                Webservicies_GuardarEvento(a_tipo, a_subtipo, a_indicadores, cbEvento.isChecked() ? 1 : 0);
                            } else {
                                ShowDialog.showDialogAviso(RegistrarEvento.this, getString(R.string.sms_internet_dos));
                            }
                        }
                    }
                } else {
                    // With no stored recipients the user is told to add one. If this happens on
                    // step 2, the screen also returns to step 1 with an emptied list.
                    ShowDialog.showDialogAviso(RegistrarEvento.this, getString(R.string.sms_evento));
                    if (estado != 1) {
                        RegistrarEvento.this.seleccionado.clear();
                        llPrimero.setVisibility(View.VISIBLE);
                        llSegundo.setVisibility(View.GONE);
                        estado = 1;
                        btnCompletar.setText("Siguiente");
                        rvListaAsignados.setAdapter(new CardAsignarEvento(RegistrarEvento.this.seleccionado, RegistrarEvento.this, tipo));
                    }
                }
            }
        });
        etFecha.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger release the keyboard is hidden and the date picker opens seeded with
                // today. Returning false lets the field handle the touch as well.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    final Calendar cal = Calendar.getInstance();
                    year_x = cal.get(Calendar.YEAR);
                    month_x = (cal.get(Calendar.MONTH));
                    day_x = cal.get(Calendar.DAY_OF_MONTH);
                    // The platform's managed dialog API calls onCreateDialog the first time this
                    // id is requested and reuses that dialog afterwards.
                    showDialog(DIALOG_ID);
                }
                return false;
            }
        });
        //HORA
        etHora.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    final Calendar cal = Calendar.getInstance();
                    hour_x = cal.get(Calendar.HOUR_OF_DAY);
                    minute_x = cal.get(Calendar.MINUTE);
                    // The last argument false makes the picker use a 12-hour clock.
                    TimePickerDialog timePickerDialog = new TimePickerDialog(RegistrarEvento.this,
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    String hour = hourOfDay < 10 ? "0" + hourOfDay : hourOfDay + "";
                                    String min = minute < 10 ? "0" + minute : minute + "";
                                    // The field shows 12-hour time with both parts padded to two
                                    // digits. Hour 0 becomes 12 AM, 12 stays 12 PM, 13 becomes 1
                                    // PM, and hour 9 with minute 5 gives "09:05 AM".
                                    String a_m = hourOfDay >= 12 ? "PM" : "AM";
                                    etHora.setText(String.format("%02d:%02d %s",
                                            hourOfDay == 12 || hourOfDay == 0 ? 12 : hourOfDay % 12, minute, a_m));
                                }
                            }, hour_x, minute_x, false);
                    timePickerDialog.show();
                }
                return false;
            }
        });
    }

    public void asignar() {
        // The field is cleared here and rebuilt from the table at the end, so after each add it
        // mirrors exactly what is stored.
        seleccionado.clear();
        if (subtipo == 12) {
            DetalleEvento detalleEvento = new DetalleEvento(tipo, subtipo, 0, "TODOS");
            seleccionado.add(detalleEvento);
            detalleEvento.save();
        } else {
            if (provicional != null) {
                provicional.setIdtipo(tipo);
                provicional.setIdsubtipo(subtipo);
                provicional.save();
            }
        }
        seleccionado = Select.from(DetalleEvento.class).list();
        // The first list is rebound with the full stored set, so earlier adds stay visible.
        rvListaAsignados.setAdapter(new CardAsignarEvento(seleccionado, this, tipo));
    }

    public void limpiar() {
        // Clears only the two search fields. The pending target set by an earlier pick is kept.
        acAlumno.setText("");
        acPersonal.setText("");
    }

    private void Webservicies_ListarAsignarEventos(int opcion) {
        // combox is emptied before the request, so it holds only the entries from this response.
        combox.clear();
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this, new HurlStack());
        // The progress dialog stays up until the finished listener below dismisses it.
        final ProgressDialog progressDialog = constantes.createProgressDialog("Cargando Datos");
        progressDialog.show();
        JSONObject js = new JSONObject();
        try {
            // Only the sub-option code is sent, under the type parameter name, and it selects
            // which list the service returns.
            js.put(getString(R.string.parametro_webservices_tipo), opcion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> JsonObjectRequest = new JsonObjectRequest(1, webServices.Url(48),
                js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Each element of the Data array needs an integer id and a descrip string. A
                    // missing key throws JSONException, which stops parsing and keeps only the
                    // entries read up to that point.
                    JSONArray JsonArray = response.getJSONArray("Data");
                    if (constantes.ValidarJsonArray(JsonArray)) {
                        for (int i = 0; i < JsonArray.length(); i++) {
                            JSONObject obj = JsonArray.getJSONObject(i);
                            DetalleEvento detalleEvento = new DetalleEvento(obj.getInt("id"),
                                    obj.getString("descrip"));
                            combox.add(detalleEvento);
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
        JsonObjectRequest.setRetryPolicy(webServices.Parametros());
        JsonObjectRequest.setShouldCache(false);
        requestQueue.add(JsonObjectRequest);
        // The finished listener runs after a success or an error. The isShowing check makes it
        // dismiss the dialog once and then build the spOpcion adapter from combox.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    spEOpcion = new SpinnerEventoAdapter(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, combox);
                    spOpcion.setAdapter(spEOpcion);
                }
            }
        });
    }

    private void Webservicies_GuardarEvento(String array_tipo, String array_sub_tipo, String array_indicador, int visible) {
        // A one-element array lets the anonymous response listener record success for the finished
        // listener to read later.
        final int[] respuesta = {0};
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this, new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog("Cargando Datos");
        progressDialog.show();
        JSONObject js = new JSONObject();
        try {
            // Title, description and date-time come from the form fields, which validar has
            // already checked are not empty.
            js.put(getString(R.string.parametro_webservices_titulo), etTitulo.getText());
            js.put(getString(R.string.parametro_webservices_mensaje), etDescripcion.getText());
            // Date and time are joined with a single space, such as the day/month/year text
            // followed by "09:05 AM".
            js.put(getString(R.string.parametro_webservices_fecha), etFecha.getText() + " " + etHora.getText());
            // The three id lists are sent as the comma-separated strings built by the caller,
            // aligned by position.
            js.put(getString(R.string.parametro_webservices_tipo), array_tipo);
            js.put(getString(R.string.parametro_webservices_idusuario), persona.getIdusuario());
            js.put(getString(R.string.parametro_webservices_array_sub), array_sub_tipo);
            js.put(getString(R.string.parametro_webservices_array_indicador), array_indicador);
            js.put(getString(R.string.parametro_webservices_opcion), visible);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> JsonObjectRequest = new JsonObjectRequest(1, webServices.Url(49),
                js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Reading Data first means a response without that key fails through
                    // JSONException, leaving respuesta at 0.
                    response.getString("Data");
                    String error_code = response.getString("error_code");
                    int error_int = Integer.parseInt(error_code);
                    // Only error codes 200 and 202 count as success.
                    if (error_int == 200 || error_int == 202)
                        respuesta[0] = 1;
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
        JsonObjectRequest.setRetryPolicy(webServices.Parametros());
        JsonObjectRequest.setShouldCache(false);
        requestQueue.add(JsonObjectRequest);
        // The finished listener runs after the response or error listener, so respuesta already
        // holds the outcome when it is read here.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // On success the main menu opens with extras naming the events section and the
                    // user, and this screen closes. Otherwise a failure toast is shown and the
                    // form stays for another try.
                    if (respuesta[0] == 1) {
                        Toast.makeText(RegistrarEvento.this, getString(R.string.sms_succes), Toast.LENGTH_SHORT).show();
                        Intent obj = new Intent(RegistrarEvento.this, MenuPrincipal.class);
                        obj.putExtra(getString(R.string.Enviar_Evento), "Eventos");
                        obj.putExtra(getString(R.string.Enviar_Persona), persona.getId());
                        startActivity(obj);
                        finish();
                    } else
                        Toast.makeText(RegistrarEvento.this, getString(R.string.sms_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * These ids are the codes the selection listeners switch on and that end up in tipo and
     * subtipo. 4 and 3 are the two types, 10 to 12 the staff options, 1 to 4 the school options,
     * and 5 to 8 the academy options.
     */
    public void llenarCombox() {
        tipoList.add(new DetalleEvento(4, "PERSONAL CIMA"));
        tipoList.add(new DetalleEvento(3, "COLEGIO"));
        detallepersonal.add(new DetalleEvento(12, "TODO EL PERSONAL"));
        detallepersonal.add(new DetalleEvento(11, "USUARIO"));
        detallepersonal.add(new DetalleEvento(10, "AREAS"));
        detallecolegio.add(new DetalleEvento(1, "NIVEL"));
        detallecolegio.add(new DetalleEvento(2, "GRADO"));
        detallecolegio.add(new DetalleEvento(3, "SECCION"));
        detallecolegio.add(new DetalleEvento(4, "ALUMNO"));
        detalleacademia.add(new DetalleEvento(5, "CICLOACADEMICO"));
        detalleacademia.add(new DetalleEvento(6, "ESPECIALIDAD"));
        detalleacademia.add(new DetalleEvento(7, "AULA + TURNO "));
        detalleacademia.add(new DetalleEvento(8, "ARÉA ACADEMICA  "));

    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Only DIALOG_ID produces a dialog. The picker starts on the seeded fields, then moves to
        // the caller's date when one was passed.
        if (id == DIALOG_ID) {
            DatePickerDialog dpd = new DatePickerDialog(RegistrarEvento.this, R.style.CustomDatePickerDialogTheme,
                    dpickerListener, year_x, month_x, day_x);
            if (dia != null) {
                // dia holds year, month and day. The month is reduced by one because the picker
                // counts months from 0, so part "03" becomes 2.
                dpd.updateDate(Integer.parseInt(dia[0]), Integer.parseInt(dia[1]) - 1, Integer.parseInt(dia[2]));
            }
            // Past days are disabled using the time captured when the activity was created.
            dpd.getDatePicker().setMinDate(calendar.getTimeInMillis());
            return dpd;
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener dpickerListener
            = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            year_x = year;
            // Picker months are zero-based, so one is added before display. Day and month are
            // padded to two digits, so day 5 with month index 2 gives "05/03/" followed by the
            // year.
            month_x = (monthOfYear + 1);
            day_x = dayOfMonth;
            String day = String.format("%02d", (day_x));
            String mes = String.format("%02d", (month_x));
            etFecha.setText(day + "/" + mes + "/" + year_x);
            // The header is rebuilt from the new field text, so it follows the latest pick even
            // when the caller passed a date.
            tvFecha.setText(Fecha.eventodos(etFecha.getText().toString()).toUpperCase());
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button applies the same unsaved-recipient check as the back key and
                // always consumes the event.
                if (Select.from(DetalleEvento.class).list().size() > 0) {
                    ShowDialog.showDialogConfirmacion(this, "IMPORTANTE",
                            getString(R.string.sms_salir_evento));
                } else {
                    finish();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fields are checked in screen order: title, description, date, then time. The first empty
     * field gets an error and focus, and the method returns false. Fields that pass before it have
     * their error cleared. Only emptiness is checked, not format.
     */
    public boolean validar() {
        View view = null;
        if (etTitulo.getText().length() > 0) {
            etTitulo.setError(null);
        } else {
            view = etTitulo;
            etTitulo.setError("Ingrese título");
            view.requestFocus();
            return false;
        }
        if (etDescripcion.getText().length() > 0) {
            etDescripcion.setError(null);
        } else {
            view = etDescripcion;
            etDescripcion.setError("Ingrese una descripción");
            view.requestFocus();
            return false;
        }
        if (etFecha.getText().length() > 0) {
            etFecha.setError(null);
        } else {
            view = etFecha;
            etFecha.setError("Ingrese una fecha");
            view.requestFocus();
            return false;
        }
        if (etHora.getText().length() > 0) {
            etHora.setError(null);
        } else {
            view = etHora;
            etHora.setError("Ingrese una hora");
            view.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * A target is a duplicate when a stored row has the same id and the same sub-option, so one id
     * under a different sub-option is still allowed. provicional must be non-null, which the add
     * button checks first. The local estado is unrelated to the wizard step field.
     */
    public boolean verificar() {
        boolean estado = false;
        List<DetalleEvento> lista = Select.from(DetalleEvento.class).list();
        for (int i = 0; i < lista.size(); i++) {
            if (provicional.getIddescripcion() == lista.get(i).getIddescripcion()
                    && subtipo == lista.get(i).getIdsubtipo()) {
                estado = true;
                break;
            }
        }
        return estado;
    }

}
