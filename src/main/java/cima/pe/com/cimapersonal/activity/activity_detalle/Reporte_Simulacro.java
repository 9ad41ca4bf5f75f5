/*
 * Shows the exam simulations of one academic cycle as tabs, one per modality. onCreate loads the
 * cycle from the local ORM by the id passed in the intent and sets it as the title. When a network
 * connection exists, it runs the download request built by WebServices. After that request
 * finishes, the cycle's modalities are read through ConexionBd and given to a state pager adapter,
 * whose fragments each query the stored Simulacro rows for their modality and list them in a
 * RecyclerView. With no connection, or no modalities, a notice dialog is shown instead.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.view.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.CicloAcademico;
import cima.pe.com.cimapersonal.beans.Modalidad;
import cima.pe.com.cimapersonal.beans.Simulacro;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardSimulacros;
import cima.pe.com.cimapersonal.utils.ShowDialog;
import cima.pe.com.cimapersonal.utils.ViewCima;

import com.astuetz.PagerSlidingTabStrip;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

public class Reporte_Simulacro extends AppCompatActivity {


    private PagerSlidingTabStrip PagerSlidingTabStrip_TipoeExamen;
    private ViewCima ViewPager_Examenes;
    /**
     * Index of the selected tab; MostarView resets it to 0 and the page listener updates it.
     */
    int integer;
    Constantes constantes;
    WebServices webServices;
    ConexionBd conexionBd;
    /**
     * Both arrive as strings in the intent extras. idCiclo is parsed for the cycle lookup and
     * tipoReporte is parsed to an int for the adapter, so a non-numeric value throws
     * NumberFormatException.
     */
    String idCiclo,tipoReporte;
    CicloAcademico cicloAcademico;

    /**
     * Called only after the download request finishes, so the modality list read here is whatever
     * ConexionBd holds at that moment.
     */
    private void CargarListadeSimulacro(CicloAcademico cicloAcademico) {
        List<Modalidad> modalidadList = conexionBd.listarModalidad(this,cicloAcademico.getIdnombcicloperiodo());
        if (constantes.VerificarLista(modalidadList)){
            TabsPagerAdapter_Modalidad pagerAdapter3 = new TabsPagerAdapter_Modalidad(getSupportFragmentManager(),modalidadList, Integer.parseInt(tipoReporte),cicloAcademico);
            ViewPager_Examenes.setAdapter(pagerAdapter3);
            PagerSlidingTabStrip_TipoeExamen.setViewPager(ViewPager_Examenes);
            MostarView();
        }
        else ShowDialog.showDialogAviso(this,getString(R.string.sms_datos));
    }

    /**
     * Builds one page per Modalidad in list order; the page position is the list index for both
     * the fragment and its tab title.
     */
    private class TabsPagerAdapter_Modalidad extends android.support.v4.app.FragmentStatePagerAdapter {

        final List<Modalidad> strings;
        final int tipoReporte;
        final CicloAcademico cicloAcademico;

        public TabsPagerAdapter_Modalidad(android.support.v4.app.FragmentManager fm, List<Modalidad> strings,int tipoReporte,CicloAcademico cicloAcademico) {
            super(fm);
            this.strings=strings;
            this.cicloAcademico = cicloAcademico;
            this.tipoReporte = tipoReporte;
            notifyDataSetChanged();
        }

        /* Siempre recrea las paginas al notificar cambios */
        @Override
        public int getItemPosition(Object object) {
            // -2 is the value of PagerAdapter.POSITION_NONE.
            return -2;
        }

        @Override
        public  android.support.v4.app.Fragment getItem(int position) {
            // The fragment's position argument numbers pages from 1, while the list is indexed
            // from 0.
            return SimulacroCima_Fragment.newInstance(String.valueOf(position + 1), strings.get(position),tipoReporte,cicloAcademico);
        }

        @Override
        public int getCount() {
            return strings.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return strings.get(position).getModalidad();
        }

    }

    /**
     * Static, and given all its inputs through the arguments bundle, so the framework can recreate
     * it with its no-arg constructor and restore those values after a configuration change.
     */
    public static class SimulacroCima_Fragment extends android.support.v4.app.Fragment{
        private String position;
        private Constantes constantes;
        private RecyclerView RecyclerView_Directorio;
        private Modalidad modalidad;
        private int tipoReporte;
        private CicloAcademico ciclo;

        public static SimulacroCima_Fragment newInstance(String position, Modalidad modalidad,int tipoReporte,CicloAcademico ciclo) {
            SimulacroCima_Fragment fragment = new SimulacroCima_Fragment();
            Bundle args = new Bundle();
            args.putSerializable("position", position);
            args.putSerializable("modalidad", modalidad);
            // The int is boxed to an Integer, which is Serializable; onCreate unboxes it with the
            // (int) cast.
            args.putSerializable("reporte", tipoReporte);
            args.putSerializable("ciclo",ciclo);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            constantes = new Constantes(getActivity());
            // Arguments are read in onCreate, which runs before onCreateView calls cargarLista;
            // cargarLista needs modalidad, tipoReporte and ciclo.
            this.position = (String) getArguments().getSerializable("position");
            this.modalidad = (Modalidad) getArguments().getSerializable("modalidad");
            this.tipoReporte = (int) getArguments().getSerializable("reporte");
            this.ciclo = (CicloAcademico) getArguments().getSerializable("ciclo");
        }


        @Override
        public View onCreateView(LayoutInflater inflater,  android.view.ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_directorio, container, false);
            RecyclerView_Directorio = view.findViewById(R.id.RecyclerView_Directorio);
            cargarLista();

            return view;
        }

        /**
         * Reads only from the local database, keeping the Simulacro rows whose idmodalidad equals
         * this fragment's modality; no network call is made here.
         */
        public void cargarLista()  {

            Select qSimulacro = Select.from(Simulacro.class);
            Condition condicion = Condition.prop("idmodalidad");
            condicion.eq(modalidad.getIdmodalidad());
            qSimulacro.where(new Condition[]{condicion});
            List<Simulacro> simulacroList = qSimulacro.list();
            // The RecyclerView's layout is set up through Constantes before the adapter is
            // attached.
            constantes.DisenoRecycleyView(RecyclerView_Directorio);
            // The card adapter gets the report type and the cycle, so each card can act on that
            // context.
            CardSimulacros cardSimulacros = new CardSimulacros(simulacroList,getActivity(),tipoReporte,ciclo);
            RecyclerView_Directorio.setAdapter(cardSimulacros);

        }
    }

    /**
     * Rebuilds the pages, moves to the first tab and installs the page listener. The adapter must
     * already be set, since getAdapter() is dereferenced; CargarListadeSimulacro calls this right
     * after setAdapter.
     */
    private void MostarView()  {
        integer = 0;
        ViewPager_Examenes.getAdapter().notifyDataSetChanged();
        ViewPager_Examenes.setCurrentItem(integer);
        // The listener is set on the tab strip, which forwards page events from the pager it was
        // bound to.
        PagerSlidingTabStrip_TipoeExamen.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                integer = position;
                ViewPager_Examenes.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /*Descargar Simulacro*/
    private void Webservicies_Simulacro(final CicloAcademico cicloAcademico) {
        RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();
        // WebServices builds the request from the cycle, and the response handling lives inside
        // that request; this method only manages the queue and the dialog.
        Request request = webServices.DescargarSimulacro(cicloAcademico);
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);
        requestQueue.add(request);
        // Runs after either a response or an error has been delivered, so the tabs are built in
        // both cases from what the local store holds.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    CargarListadeSimulacro(cicloAcademico);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporte_simulacro);
        PagerSlidingTabStrip_TipoeExamen = findViewById(R.id.PagerSlidingTabStrip_TipoeExamen);
        ViewPager_Examenes = findViewById(R.id.ViewPager_Examenes);

        /*Obtener el IdCiclo*/
        idCiclo = (String) getIntent().getExtras().getSerializable(getString(R.string.Enviar_Adicionales));
        /*Tipo Reporte*/
        tipoReporte = (String) getIntent().getExtras().getSerializable(getString(R.string.Id_TipoReporte));

        Select qCiclo = Select.from(CicloAcademico.class);
        Condition condicion = Condition.prop("idnombcicloperiodo");
        condicion.eq(Integer.parseInt(idCiclo));
        qCiclo.where(new Condition[]{condicion});
        // Takes the first stored cycle whose idnombcicloperiodo matches; its period name becomes
        // the action bar title.
        cicloAcademico = (CicloAcademico) qCiclo.first();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(cicloAcademico.getPeriodonombciclo());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        /*Llamar al Constantes*/
        webServices = new WebServices(this);
        // The helpers are created after the cycle lookup but before the connection check, which
        // uses constantes.
        constantes = new Constantes(this);
        conexionBd = new ConexionBd(this);

        /*Estado de Conexion*/
        if (constantes.EstadoConexionWifioDatos())
            Webservicies_Simulacro(cicloAcademico); /*Descargar*/
        else
            ShowDialog.showDialogAviso(this,getString(R.string.sms_internet_dos));

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
