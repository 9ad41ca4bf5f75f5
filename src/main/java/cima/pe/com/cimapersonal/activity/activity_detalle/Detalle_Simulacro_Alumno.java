/*
 * Shows the students' results for one Simulacro, split into numbered tabs of at most 20 rows each,
 * with a name filter and a PDF export. onCreate resolves the Simulacro id, either from the Intent
 * extras or, failing that, from the CardSimulacros preferences. It shows rows already stored
 * locally or, when there are none, downloads them first and then lists them. ListarAlumnos counts
 * the matching rows, MostarPaginas turns that count into a tab count, and each tab is a
 * Detalle_Simulacro fragment that loads its own page. The strings list holds the one sort label
 * chosen in the filter dialog, which the PDF download reads.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.CicloAcademico;
import cima.pe.com.cimapersonal.beans.Simulacro;
import cima.pe.com.cimapersonal.beans.Simulacroalumno;
import cima.pe.com.cimapersonal.services.AsyncTask.DescargarMostarPDF;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardSimulacros_Alumno;
import cima.pe.com.cimapersonal.utils.ViewCima;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;
import com.orm.SugarRecord;

public class Detalle_Simulacro_Alumno extends AppCompatActivity {
    private PagerSlidingTabStrip PagerSlidingTabStripPersona;
    private ViewCima ViewPagerPersona;
    private ConexionBd conexionBd;
    private Constantes constantes;
    private EditText EditTextBuscar;
    private Simulacro simulacro;
    private WebServices webServices;
    /**
     * Report type taken from the extras or preferences; it is passed unchanged to every page
     * fragment and card adapter.
     */
    private int tipoReporte;
    /**
     * Always holds exactly one entry, the currently chosen sort label. It starts as the score
     * label to match the checkbox the dialog checks by default.
     */
    private List<String> strings;
    private ProgressDialog progressDialog;
    private CicloAcademico cicloAcademico;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detallepersona);
        strings = new ArrayList<>();
        strings.add(getString(R.string.Check_porpuntaje));
        ViewPagerPersona = (ViewCima) findViewById(R.id.ViewPager_Persona);
        PagerSlidingTabStripPersona = (PagerSlidingTabStrip) findViewById(R.id.PagerSlidingTabStrip_Persona);
        EditTextBuscar = (EditText) findViewById(R.id.EditText_Buscar);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        webServices = new WebServices(this);
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();
        Long identificador;
        // When the Simulacro id extra is present, the report type extra is assumed present too,
        // because the Integer cast would fail on null.
        if (getIntent().getSerializableExtra(this.getString(R.string.Id_Simulacro)) != null) {
            identificador = (Long) getIntent().getExtras().getSerializable(this.getString(R.string.Id_Simulacro));
            tipoReporte = (Integer) getIntent().getExtras().getSerializable(this.getString(R.string.Id_TipoReporte));
            cicloAcademico = (CicloAcademico) getIntent().getExtras().getSerializable("ciclo");
        } else {
            // Fallback when the activity is opened without the id, for example when it is
            // recreated. The id defaults to 0 and the report type to 0 when nothing was stored,
            // and no cicloAcademico is available.
            SharedPreferences pref = getSharedPreferences(this.getString(R.string.CardSimulacros), Context.MODE_PRIVATE);
            identificador = pref.getLong(this.getString(R.string.Id_Simulacro), 0);
            tipoReporte = pref.getInt(this.getString(R.string.Id_TipoReporte), 0);
            cicloAcademico = null;
        }
        simulacro = SugarRecord.findById(Simulacro.class, identificador);
        if (simulacro != null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                // Only the text before the first "-" of the description is used as the title; a
                // description without "-" is used whole.
                String[] s = simulacro.getDescripcion().split("-");
                getSupportActionBar().setTitle(s[0]);
                getSupportActionBar().setSubtitle("Fecha: " + simulacro.getFecha());
            }
            // This call with " ", -1 and 0 only checks whether any local rows exist. The rows
            // themselves are listed page by page by the fragments.
            List<Simulacroalumno> simulacroalumnoList = conexionBd.ListarSimulacro_Alumno(simulacro, " ", -1, 0);
            if (constantes.VerificarLista(simulacroalumnoList)) {
                ListarAlumnos(simulacro, "", -1, tipoReporte);
            } else {
                WebServices_ListarAlumnos(simulacro, cicloAcademico);
            }

            EditTextBuscar.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String str = String.valueOf(EditTextBuscar.getText());
                    if (str.length() >= 0) {
                        ListarAlumnos(simulacro, str, 1, tipoReporte);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * cantidad == 1 means filter by name; any other value counts all rows of this Simulacro. The
     * count is then handed to MostarPaginas, and any failure is only printed, leaving the pager as
     * it was.
     */
    private void ListarAlumnos(Simulacro simulacro, String nombre, int cantidad, int tipoReporte) {
        try {
            int contador;
            if (cantidad == 1) {
                // The filter matches against "apellido nombre" joined by a space, so typing part
                // of a surname followed by part of a first name also matches. The text is bound as
                // a parameter rather than concatenated.
                contador = (int) SugarRecord.count(Simulacroalumno.class, "idsimulacro=" + simulacro.getIdsimulacro() + " and idcicloacademico=" + simulacro.getIndicador()
                        + " and apellido|| ' '||nombre like ?;", new String[]{"%" + nombre + "%"});
            } else {
                contador = (int) SugarRecord.count(Simulacroalumno.class, "idsimulacro=" + simulacro.getIdsimulacro() + " and idcicloacademico=" + simulacro.getIndicador() + ";", null);
            }
            MostarPaginas(contador, nombre, simulacro, tipoReporte);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rounds the count up to whole pages. For example, 45 rows gives 45/20 = 2 with remainder 5,
     * so 3 tabs; 40 rows gives exactly 2; 0 rows gives no tabs.
     */
    private void MostarPaginas(int contador, String nombre, Simulacro simulacro, int tipo) {
        // 20 alumnos por página; la última página toma el resto
        int cuociente = 20;
        int divicion = contador / cuociente;
        int resto = contador % cuociente;
        int contadorpagina;
        if (resto > 0) {
            contadorpagina = divicion + 1;
        } else {
            contadorpagina = divicion;
        }
        // A new adapter is built on every call, so the filter text and page count reach fresh
        // fragments instead of the pages already shown.
        TabPagerAdapter_simulacro adapter = new TabPagerAdapter_simulacro(getSupportFragmentManager(), contadorpagina, simulacro, nombre, tipo);
        ViewPagerPersona.setAdapter(adapter);
        PagerSlidingTabStripPersona.setViewPager(ViewPagerPersona);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detalle_simulacro, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both cases fall through to super.onOptionsItemSelected after handling the item.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.Item_Imprimir:
                try {
                    android.support.v7.app.AlertDialog.Builder dialog_realizarpago;
                    LayoutInflater inflater = getLayoutInflater();
                    View view_formulario = inflater.inflate(R.layout.dialog_filtro, null);
                    // Despite the RadioButton names, these are CheckBoxes. Selecion makes them act
                    // as a pair in which exactly one stays checked.
                    final CheckBox RadioButton_PorGradoSeccion = (CheckBox) view_formulario.findViewById(R.id.RadioButton_PorGradoSecion);
                    final CheckBox RadioButton_PorGrado = (CheckBox) view_formulario.findViewById(R.id.RadioButton_PorGrado);
                    RadioButton_PorGrado.setText(getString(R.string.Check_porpuntaje));
                    RadioButton_PorGradoSeccion.setText(getString(R.string.Check_porpapellido));
                    // These setChecked calls run before the listeners are attached, so they do not
                    // change strings.
                    RadioButton_PorGradoSeccion.setChecked(false);
                    RadioButton_PorGrado.setChecked(true);
                    strings.clear();
                    strings.add(getString(R.string.Check_porpuntaje));
                    Selecion(RadioButton_PorGrado, RadioButton_PorGradoSeccion, getString(R.string.Check_porpuntaje), getString(R.string.Check_porpapellido));
                    Selecion(RadioButton_PorGradoSeccion, RadioButton_PorGrado, getString(R.string.Check_porpapellido), getString(R.string.Check_porpuntaje));
                    dialog_realizarpago = new android.support.v7.app.AlertDialog.Builder(this);
                    dialog_realizarpago.setView(view_formulario).setPositiveButton(
                            "Filtrar",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reads the label left by the checkbox listeners and passes
                                    // it, trimmed, to the PDF download. THREAD_POOL_EXECUTOR lets
                                    // that task run alongside other AsyncTasks instead of queuing
                                    // behind them.
                                    String ordenar = strings.get(0);
                                    Log.e("json", ordenar);
                                    DescargarMostarPDF descargarMostarPDF = new DescargarMostarPDF(Detalle_Simulacro_Alumno.this, simulacro, ordenar.trim());
                                    descargarMostarPDF.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            });
                    dialog_realizarpago.setNegativeButton("Cancelar", null);
                    dialog_realizarpago.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serves one Detalle_Simulacro per page. All pages share the same Simulacro, filter and report
     * type, and only the position differs.
     */
    private class TabPagerAdapter_simulacro extends android.support.v4.app.FragmentStatePagerAdapter {
        private int contador;
        private Simulacro simulacro;
        private String nombre;
        private int tipoReporte;

        public TabPagerAdapter_simulacro(android.support.v4.app.FragmentManager fm, int contador, Simulacro simulacro, String nombre, int tipoReporte) {
            super(fm);
            this.contador = contador;
            this.simulacro = simulacro;
            this.nombre = nombre;
            this.tipoReporte = tipoReporte;
            notifyDataSetChanged();
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return Detalle_Simulacro.newInstance(position, simulacro, nombre, tipoReporte);
        }

        @Override
        public int getCount() {
            // The page count from MostarPaginas; for example, 3 gives tabs titled 1, 2 and 3.
            return contador;
        }

        @Override
        public int getItemPosition(Object object) {
            return -1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "" + (position + 1);
        }
    }

    /**
     * One tab page. It receives its page index, Simulacro id, filter text and report type through
     * arguments and loads its rows when its view is created.
     */
    public static class Detalle_Simulacro extends android.support.v4.app.Fragment {
        private Integer position;
        private Simulacro simulacro;
        private RecyclerView RecyclerViewSimulacro;
        private ConexionBd conexionBd;
        private WebServices webServices;
        private Constantes constantes;
        private String nombre;
        private int tipoReporte;

        public static Detalle_Simulacro newInstance(int position, Simulacro simulacro, String nombre, int tipoReporte) {
            Detalle_Simulacro fragment = new Detalle_Simulacro();
            Bundle args = new Bundle();
            args.putSerializable("position", position);
            // Only the database id is stored. onCreate looks the Simulacro up again with that id,
            // so the page relies on the row already existing locally.
            args.putSerializable("simulacro", simulacro.getId());
            args.putSerializable("nombre", nombre);
            args.putSerializable("reporte", tipoReporte);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            webServices = new WebServices(getActivity());
            conexionBd = webServices.getConexionBd();
            constantes = conexionBd.getConstantes();
            // All four arguments are written by newInstance; a fragment created any other way
            // would fail on these casts.
            position = (Integer) getArguments().getSerializable("position");
            simulacro = SugarRecord.findById(Simulacro.class, (Long) getArguments().getSerializable("simulacro"));
            nombre = (String) getArguments().getSerializable("nombre");
            tipoReporte = (Integer) getArguments().getSerializable("reporte");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.activitydetalle_listasimulacro, container, false);
            RecyclerViewSimulacro = (RecyclerView) rootView.findViewById(R.id.RecyclerView_Simulacro);
            // If the lookup by id found nothing, the page is left with an empty list.
            if (simulacro != null) {
                CargarListadeSimulacro(simulacro);
            }
            return rootView;
        }

        private void CargarListadeSimulacro(Simulacro simulacro) {
            // The page index and filter text are forwarded so that ListarSimulacro_Alumno returns
            // this page's rows. Nothing is shown when VerificarLista rejects the result.
            List<Simulacroalumno> simulacroalumnoList = conexionBd.ListarSimulacro_Alumno(simulacro, nombre, position, 0);
            if (constantes.VerificarLista(simulacroalumnoList)) {
                constantes.DisenoRecycleyView(RecyclerViewSimulacro);
                // The position is also passed to the card adapter along with the report type.
                CardSimulacros_Alumno Adapter = new CardSimulacros_Alumno(simulacroalumnoList, getActivity(), position, tipoReporte);
                RecyclerViewSimulacro.setAdapter(Adapter);
            }
        }
    }

    /**
     * Attaches to RadioButton1 a listener that keeps strings equal to the label of whichever box
     * is checked. Calling it once for each box in both orders makes the pair mutually exclusive.
     */
    private void Selecion(final CheckBox RadioButton1, final CheckBox RadioButton2, final String mensajeguardar, final String otromensaje) {
        RadioButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // For example, checking the surname box stores its label and unchecks the score
                // box. The score box's listener then re-checks the surname box, which is already
                // checked and fires nothing, and stores the surname label again, so the two stay
                // consistent.
                if (isChecked) {
                    strings.clear();
                    strings.add(mensajeguardar);
                    RadioButton2.setChecked(false);
                } else {
                    RadioButton2.setChecked(true);
                    strings.clear();
                    strings.add(otromensaje);
                }
            }
        });
    }

    /**
     * Shows a progress dialog, sends the request built by Descargar_Lista_Alumno with Parametros
     * attached, and waits for it to finish before listing.
     */
    private void WebServices_ListarAlumnos(final Simulacro simulacro, CicloAcademico cicloAcademico) {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();
        JsonObjectRequest request = webServices.Descargar_Lista_Alumno(simulacro, cicloAcademico);
        request.setRetryPolicy(webServices.Parametros());
        requestQueue.add(request);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                // The isShowing guard makes the reload run only for the first finished callback,
                // since the dialog is dismissed right away. cantidad 0 takes the unfiltered count
                // branch. The reload runs whether the request succeeded or failed, so a failed
                // download leaves zero pages.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    ListarAlumnos(simulacro, "", 0, tipoReporte);
                }
            }
        });
    }
}
