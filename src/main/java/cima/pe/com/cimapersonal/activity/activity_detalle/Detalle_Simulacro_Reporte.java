/*
 * Shows a downloaded mock-exam report in one of two modes chosen by tipoReporte: 4 shows an
 * effectiveness list in a RecyclerView, and any other value shows students' answers grouped by
 * course in an ExpandableListView. onCreate resolves the exam and mode, then starts Volley
 * downloads whose finish listeners read the results back from the local Sugar database. The area
 * download fills the spinners and, outside mode 4, chains into the student download that builds
 * the course groups. Spinner picks, the search button and the text filter reuse the shared area
 * and asignatura ids to rebuild the visible list from the local tables.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.AlumnoRespuesta;
import cima.pe.com.cimapersonal.beans.AreaSeccion;
import cima.pe.com.cimapersonal.beans.Asignatura;
import cima.pe.com.cimapersonal.beans.CicloAcademico;
import cima.pe.com.cimapersonal.beans.Simulacro;
import cima.pe.com.cimapersonal.beans.SimulacroEfectividad;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Adaptador.AdaptadorAsignaturaExpandible;
import cima.pe.com.cimapersonal.utils.Card.CardSimulacros_Efectividad;

import java.util.ArrayList;
import java.util.List;

public class Detalle_Simulacro_Reporte extends AppCompatActivity {

    private WebServices webServices;
    private Constantes constantes;
    private ConexionBd conexionBd;
    private RecyclerView rvEfectividad;
    private Simulacro simulacro;
    /**
     * Report mode read in onCreate; 4 selects the effectiveness view, 3 lets the area spinner
     * regroup student answers, and any other value only shows the unfiltered groups.
     */
    private int tipoReporte;
    private ExpandableListView elvAreas;
    private Spinner spAreas, spCursos;
    private Button btnBuscar;
    private LinearLayout llCursos, llHorarioDetallado, llEfectividad;
    private CicloAcademico cicloAcademico;
    /**
     * Filled by the student download with the same Asignatura instances in both lists; nuevaList
     * is the source every filter pass walks.
     */
    private List<Asignatura> nuevaList = new ArrayList<>(), original = new ArrayList<>();


    EditText tvFiltro;
    /**
     * Currently selected area and course ids; 0 means the "all" entry, so queries are not narrowed
     * on that key.
     */
    int area = 0, asignatura = 0;

    /**
     * Stays null until the student download finishes, which keeps the search button inert until
     * then.
     */
    List<Asignatura> asignaturaList;
    AdaptadorAsignaturaExpandible adaptadorHorariosExpandible;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simulacro_reporte);
        btnBuscar = (Button) findViewById(R.id.btnBuscar);
        spAreas = (Spinner) findViewById(R.id.spAreas);
        spCursos = (Spinner) findViewById(R.id.spCursos);

        elvAreas = (ExpandableListView) findViewById(R.id.elvAreas);
        rvEfectividad = (RecyclerView) findViewById(R.id.rvEfectividad);
        elvAreas.setIndicatorBounds(elvAreas.getWidth() - 80, elvAreas.getWidth() - 40);
        elvAreas.setFocusable(false);
        llCursos = (LinearLayout) findViewById(R.id.llCursos);
        llHorarioDetallado = (LinearLayout) findViewById(R.id.llHorarioDetallado);
        llEfectividad = (LinearLayout) findViewById(R.id.llEfectividad);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        tvFiltro = (EditText) findViewById(R.id.tvFiltro);

        // WebServices owns the database helper, which in turn owns the constants helper, so this
        // order must hold.
        webServices = new WebServices(this);
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();

        Long id;
        // Intent extras take priority; without the exam id extra the values come from the
        // CardSimulacros preferences, where a missing id defaults to 0 and the mode to 0, which
        // falls into the non-effectiveness branch.
        if (getIntent().getExtras().getSerializable(getString(R.string.Id_Simulacro)) != null) {
            id = (Long) getIntent().getExtras().getSerializable(getString(R.string.Id_Simulacro));
            tipoReporte = (int) getIntent().getExtras().getSerializable(getString(R.string.Id_TipoReporte));
            cicloAcademico = (CicloAcademico) getIntent().getExtras().getSerializable("ciclo");
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.CardSimulacros), MODE_PRIVATE);
            id = sharedPreferences.getLong(getString(R.string.Id_Simulacro), 0);
            tipoReporte = sharedPreferences.getInt(getString(R.string.Id_TipoReporte), 0);
            // The preferences path carries no academic cycle, so the student download gets null
            // for it.
            cicloAcademico = null;
        }
        // Looked up by local row id; if nothing matches, simulacro is null and the title falls
        // back to a fixed text.
        simulacro = SugarRecord.findById(Simulacro.class, id);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (simulacro != null)
                getSupportActionBar().setTitle(simulacro.getDescripcion() + "\n" + simulacro.getFecha());
            else
                getSupportActionBar().setTitle("Reporte De Simulacro");
        }

        // Mode 4 starts the effectiveness download here in addition to the area download below, so
        // two progress dialogs can be open at once.
        if (tipoReporte == 4) {
            llCursos.setVisibility(View.VISIBLE);
            llEfectividad.setVisibility(View.VISIBLE);
            llHorarioDetallado.setVisibility(View.GONE);
            Webservicies_SimulacroEfectividad(simulacro);
            rvEfectividad.setHasFixedSize(true);
            LinearLayoutManager llm = new LinearLayoutManager(this);
            rvEfectividad.setLayoutManager(llm);
        } else {
            // Every other mode hides the course filter and the effectiveness list and shows only
            // the grouped student answers.
            llCursos.setVisibility(View.GONE);
            llEfectividad.setVisibility(View.GONE);
            llHorarioDetallado.setVisibility(View.VISIBLE);
        }

        // Runs in every mode; its finish listener fills the spinners and, outside mode 4, starts
        // the student download.
        Webservicies_Areas(simulacro);
        // Maps the selected course name to its id by a local lookup on the asignatura column, then
        // rebuilds the effectiveness cards using the current area together with this course.
        spCursos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sp = (String) parent.getItemAtPosition(position);
                if (!sp.equalsIgnoreCase("TODOS LOS CURSOS")) {
                    Select query = Select.from(Asignatura.class);
                    Condition condicion = Condition.prop("asignatura");
                    // the Object cast selects the value setter instead of the static factory
                    condicion.eq(sp);
                    query.where(condicion);
                    Asignatura asignatura = (Asignatura) query.first();
                    Detalle_Simulacro_Reporte.this.asignatura = asignatura.getIdasignatura();
                } else
                    Detalle_Simulacro_Reporte.this.asignatura = 0;
                List<SimulacroEfectividad> simulacroEfectividad = conexionBd.SimulacroEfectividad(simulacro, Detalle_Simulacro_Reporte.this, area, Detalle_Simulacro_Reporte.this.asignatura);
                rvEfectividad.setAdapter(new CardSimulacros_Efectividad(simulacroEfectividad, Detalle_Simulacro_Reporte.this, area));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same name-to-id lookup for areas, against AreaSeccion.area; "TODAS LAS AREAS" resets the
        // area to 0.
        spAreas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sp = (String) parent.getItemAtPosition(position);
                if (!sp.equalsIgnoreCase("TODAS LAS AREAS")) {
                    Select query = Select.from(AreaSeccion.class);
                    Condition condicion = Condition.prop("area");
                    // the Object cast selects the value setter instead of the static factory
                    condicion.eq(sp);
                    query.where(condicion);
                    AreaSeccion area = (AreaSeccion) query.first();
                    Detalle_Simulacro_Reporte.this.area = area.getIdarea();
                } else
                    Detalle_Simulacro_Reporte.this.area = 0;

                // In mode 3 the groups are rebuilt keeping only courses that have at least one
                // answer matching both the current filter text and the chosen area; for example, a
                // course with no matching answers disappears from the list.
                if (tipoReporte == 3) {
                    List<Asignatura> listaAs = new ArrayList<>();
                    for (int i = 0; i < nuevaList.size(); i++) {
                        List<AlumnoRespuesta> listaAlumno = new ArrayList<>();
                        Select queryAlumno = Select.from(AlumnoRespuesta.class);
                        queryAlumno.list();
                        listaAlumno = conexionBd.AlumnoRespuesta(simulacro, nuevaList.get(i), tvFiltro.getText().toString(), area);
                        if (listaAlumno.size() > 0) {
                            Asignatura asignatura = new Asignatura();
                            // The freshly created Asignatura is replaced by the shared instance,
                            // so setAlumnoRespuestas swaps the answer list on the object also held
                            // in nuevaList and original.
                            asignatura = nuevaList.get(i);
                            asignatura.setAlumnoRespuestas(listaAlumno);

                            listaAs.add(asignatura);
                        }
                    }

                    adaptadorHorariosExpandible = new AdaptadorAsignaturaExpandible(Detalle_Simulacro_Reporte.this, listaAs, simulacro);
                    elvAreas.setAdapter(adaptadorHorariosExpandible);
                    // Groups are expanded one by one because a new adapter starts with every group
                    // collapsed.
                    for (int i = 0; i < adaptadorHorariosExpandible.getGroupCount(); i++)
                        elvAreas.expandGroup(i);
                } else if (tipoReporte == 4) {
                    // Mode 4 only refreshes the effectiveness cards with the new area and the
                    // current course id.
                    List<SimulacroEfectividad> simulacroEfectividad = conexionBd.SimulacroEfectividad(simulacro, Detalle_Simulacro_Reporte.this, area, asignatura);
                    rvEfectividad.setAdapter(new CardSimulacros_Efectividad(simulacroEfectividad, Detalle_Simulacro_Reporte.this, area));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Repeats the student download for the same exam and cycle, refreshing the groups from the
        // server.
        btnBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (asignaturaList != null && asignaturaList.size() > 0) {
                    Webservicies_AlumnoArea(simulacro, cicloAcademico);
                }
            }
        });

        tvFiltro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering runs for an empty box or for three or more characters; typing "a" or
                // "ab" changes nothing, "abc" regroups, and clearing the box regroups with no text
                // filter.
                if (tvFiltro.length() > 2 || tvFiltro.length() == 0) {
                    List<Asignatura> listaAs = new ArrayList<>();
                    for (int i = 0; i < nuevaList.size(); i++) {
                        List<AlumnoRespuesta> listaAlumno = new ArrayList<>();
                        // Each course's answers are queried again from the database with the text
                        // and current area, so each pass starts from stored data rather than from
                        // the previous result.
                        listaAlumno = conexionBd.AlumnoRespuesta(simulacro, nuevaList.get(i), tvFiltro.getText().toString(), area);
                        if (listaAlumno.size() > 0) {
                            Asignatura asignatura = new Asignatura();
                            asignatura = nuevaList.get(i);
                            asignatura.setAlumnoRespuestas(listaAlumno);

                            listaAs.add(asignatura);
                        }
                    }

                    adaptadorHorariosExpandible = new AdaptadorAsignaturaExpandible(Detalle_Simulacro_Reporte.this, listaAs, simulacro);
                    elvAreas.setAdapter(adaptadorHorariosExpandible);
                    for (int i = 0; i < adaptadorHorariosExpandible.getGroupCount(); i++)
                        elvAreas.expandGroup(i);
                }
            }
        });
    }

    /**
     * Up navigation closes this screen before delegating to the default handling.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Downloads effectiveness data for the exam and, once the request ends, redraws the cards from
     * the local copy.
     */
    private void Webservicies_SimulacroEfectividad(final Simulacro simulacro) {
        // Each download builds its own queue and stops it from the finish listener, so no queue
        // outlives its single request.
        RequestQueue q = Volley.newRequestQueue(this, new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();
        Request jsonObjectRequest = webServices.DescargarSimulacroEfectividad(simulacro);
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);

        q.add(jsonObjectRequest);
        // The listener is registered right after the request is queued; it fires when the request
        // finishes.
        q.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                q.stop();
                // Work happens only while this call's dialog is still showing, and dismissing it
                // afterwards means the block runs at most once.
                if (progressDialog.isShowing()) {
                    List<SimulacroEfectividad> SimulacroEfectividad = conexionBd.SimulacroEfectividad(simulacro, Detalle_Simulacro_Reporte.this, area, asignatura);
                    // Unlike the spinner handlers, this adapter receives tipoReporte as its third
                    // argument instead of the area id.
                    rvEfectividad.setAdapter(new CardSimulacros_Efectividad(SimulacroEfectividad, Detalle_Simulacro_Reporte.this, tipoReporte));
                    progressDialog.dismiss();
                }
            }
        });

    }


    /**
     * Downloads the exam's areas; its finish listener is the point where the spinners get filled.
     */
    private void Webservicies_Areas(final Simulacro simulacro) {

        RequestQueue q = Volley.newRequestQueue(this, new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();
        Request jsonObjectRequest = webServices.DescargarAreas(simulacro);
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);

        q.add(jsonObjectRequest);
        q.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                q.stop();
                if (progressDialog.isShowing()) {
                    CargarListaAsignatura(simulacro);
                    progressDialog.dismiss();
                    // The student download starts only after the areas are stored, so the later
                    // steps see them in the local database.
                    if (tipoReporte != 4) Webservicies_AlumnoArea(simulacro, cicloAcademico);
                }
            }
        });

    }

    /**
     * Downloads student answers for the exam and cycle, then rebuilds the course groups with every
     * stored answer, ignoring the current text and area filters.
     */
    private void Webservicies_AlumnoArea(final Simulacro simulacro, final CicloAcademico cicloAcademico) {

        RequestQueue q = Volley.newRequestQueue(getApplicationContext(), new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();
        Request jsonObjectRequest = webServices.DescargarAreasAlumno(simulacro, cicloAcademico);
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);

        q.add(jsonObjectRequest);
        q.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                q.stop();
                if (progressDialog.isShowing()) {
                    Select asignaturaQuery = Select.from(Asignatura.class);
                    Condition idsimulacro = Condition.prop("idsimulacro");
                    idsimulacro.eq(simulacro.getIdsimulacro());
                    asignaturaQuery.where(idsimulacro);
                    // Assigned before the list check, so even an empty result is stored, and the
                    // search button stays inert because it needs at least one course.
                    asignaturaList = asignaturaQuery.list();
                    if (constantes.VerificarLista(asignaturaList)) {
                        // Both lists are cleared first so that a repeat download from the search
                        // button does not duplicate courses.
                        nuevaList.clear();
                        original.clear();
                        for (Asignatura asignatura : asignaturaList) {
                            List<AlumnoRespuesta> listaAlumno = new ArrayList<>();
                            Select queryAlumno = Select.from(AlumnoRespuesta.class);
                            Condition idsimulacroAlumno = Condition.prop("idsimulacro");
                            idsimulacroAlumno.eq(simulacro.getIdsimulacro());
                            Condition idasignaturaAlumno = Condition.prop("idasignatura");
                            idasignaturaAlumno.eq(asignatura.getIdasignatura());
                            // The two conditions are combined so each course gets only its own
                            // answers for this exam.
                            queryAlumno.where(idsimulacroAlumno, idasignaturaAlumno);
                            listaAlumno = queryAlumno.list();
                            asignatura.setAlumnoRespuestas(listaAlumno);

                            nuevaList.add(asignatura);
                            original.add(asignatura);
                        }
                        adaptadorHorariosExpandible = new AdaptadorAsignaturaExpandible(Detalle_Simulacro_Reporte.this, nuevaList, simulacro);
                        elvAreas.setAdapter(adaptadorHorariosExpandible);
                        for (int i = 0; i < adaptadorHorariosExpandible.getGroupCount(); i++)
                            elvAreas.expandGroup(i);
                    }
                    // The dialog is dismissed whether or not any courses were found.
                    progressDialog.dismiss();
                }
            }
        });


    }

    /**
     * Fills the area spinner and, in mode 4, the course spinner from the names stored for this
     * exam; setting a spinner adapter is what leads to its selection handler running for the first
     * entry.
     */
    public void CargarListaAsignatura(Simulacro simulacro) {
        List<AreaSeccion> listaArea = new ArrayList<>();

        Select queryArea = Select.from(AreaSeccion.class);
        Condition idsimulacro = Condition.prop("idsimulacro");
        idsimulacro.eq(simulacro.getIdsimulacro());
        queryArea.where(idsimulacro);
        listaArea = queryArea.list();
        // The name array is requested only when AreaSeccion rows exist for this exam, and the
        // adapter is set only if it holds at least one name.
        if (constantes.VerificarLista(listaArea)) {
            String[] arrayAreas = conexionBd.ListarNombreArea(simulacro);
            if (arrayAreas.length > 0) {
                ArrayAdapter<String> adapterAreas = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAreas);
                adapterAreas.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spAreas.setAdapter(adapterAreas);
            }
        }

        // The course spinner exists only in mode 4; here the name array is used without a length
        // check.
        if (tipoReporte == 4) {
            List<Asignatura> listaCurso = new ArrayList<>();
            Select queryCurso = Select.from(Asignatura.class);
            Condition idasignatura = Condition.prop("idsimulacro");
            idasignatura.eq(simulacro.getIdsimulacro());
            queryCurso.where(idasignatura);
            listaCurso = queryCurso.list();
            if (constantes.VerificarLista(listaCurso)) {
                String[] arrayAreasCurso = conexionBd.ListarNombreAsignatura(simulacro);
                ArrayAdapter<String> adapterCurso = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayAreasCurso);
                adapterCurso.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spCursos.setAdapter(adapterCurso);
            }
        }
    }

}
