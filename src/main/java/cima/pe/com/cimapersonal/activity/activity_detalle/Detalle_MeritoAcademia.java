/*
 * Shows the Primerospuestos rows (name, score and specialty) for one Tipoalumno. onCreate finds
 * the Tipoalumno id in the Intent, or failing that in SharedPreferences, loads that record, and
 * keeps its cycle id as the string tipoespecilidad. WebServices_PrimeroPuestos queues the request
 * from DescargarPrimerosPuestos for that id behind a progress dialog. When the request finishes,
 * CargarListarPrimerosPuestos reads the stored rows back through ConexionBd and fills the ListView
 * through ItemListView_Merito, which builds each row as a Priemros_Puestos view.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Primerospuestos;
import cima.pe.com.cimapersonal.beans.Tipoalumno;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;

import java.util.List;

public class Detalle_MeritoAcademia extends AppCompatActivity {
    //DECLARAMOS LAS INTERFAZASDE USAURIO
    private TextView TextViewDescripcion;
    private LinearLayout LinearLayoutPuntaje;
    private ListView Listaprimerospuestos;
    private Constantes constantes;
    private ConexionBd conexionBd;
    private WebServices webServices;

    //DECLARAMOS VARIABLES GLOBALES
    private String tipoespecilidad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalleprimerospuesto);

        //INICIALIZAMOS LAS INTERFAZ DE USAURIOS
        TextViewDescripcion =   findViewById(R.id.TextView_Descripcion);
        LinearLayoutPuntaje = findViewById(R.id.LinearLayout_Puntaje);
        Listaprimerospuestos =   findViewById(R.id.Listaprimerospuestos);
        //INICIALZIAMOS EL VALOR PARA LA ACADEMIA
        Long id = null;
        // The Intent extra wins when present, and it must be a Long for the cast. Otherwise the id
        // saved under Id_TipoAlumno in the CardDirectorioAlumnosAcademia preferences is used, with
        // 0 when nothing was saved. getExtras() itself must be non-null.
        if (getIntent().getExtras().getSerializable(getString(R.string.Id_TipoAlumno)) != null) {
            id = (Long) getIntent().getExtras().getSerializable(getString(R.string.Id_TipoAlumno));
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.CardDirectorioAlumnosAcademia), Context.MODE_PRIVATE);
            id = sharedPreferences.getLong(getString(R.string.Id_TipoAlumno), 0);
        }


        // A Tipoalumno must exist for this id, because its getters are called on the result right
        // away.
        Tipoalumno tipoalumno = SugarRecord.findById(Tipoalumno.class, id);
        String academia_nombcicloperiodo = tipoalumno.getPeriodonombciclo();
        tipoespecilidad = "" + tipoalumno.getIdnombcicloperiodo();

        //CONFIGURANDO LA BARRA DE HERRAMIENTA
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(academia_nombcicloperiodo);
        }

        //INICIALIZAR LAS CLASES
        webServices = new WebServices(this);
        // conexionBd and constantes are obtained through webServices rather than created here.
        // They must be ready before WebServices_PrimeroPuestos runs, since it uses constantes for
        // the dialog.
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();

        WebServices_PrimeroPuestos();

    }


    /**
     * Shows the dialog, adds the parameters from webServices.Parametros() to the request, queues
     * it, and registers a listener on the queue. The list is loaded only from inside that
     * listener, so it is filled after the request has finished.
     */
    private void WebServices_PrimeroPuestos() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();
        Request stringRequest = webServices.DescargarPrimerosPuestos(tipoespecilidad);
        stringRequest.setRetryPolicy(webServices.Parametros());
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                // The isShowing check makes the load run once. The first finished request
                // dismisses the dialog; any later onRequestFinished call finds it closed and does
                // nothing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    CargarListarPrimerosPuestos();
                }
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void CargarListarPrimerosPuestos() {
        // Rows are read from conexionBd for the same tipoespecilidad rather than taken from the
        // response. The header date comes from the first row, formatted by SacarFechaEstilo with
        // style 0. When VerificarLista rejects the list, the score panel is hidden and no adapter
        // is set.
        List<Primerospuestos> primerospuestos = conexionBd.ListarPrimerosPuesto(tipoespecilidad);
        if (constantes.VerificarLista(primerospuestos)) {

            TextViewDescripcion.setText(getString(R.string.TextView_PrimerosPuesto) + " " + constantes.SacarFechaEstilo(primerospuestos.get(0).getFecha(), 0));
            LinearLayoutPuntaje.setVisibility(View.VISIBLE);
            Listaprimerospuestos.setAdapter(new ItemListView_Merito(primerospuestos));
        } else {
            LinearLayoutPuntaje.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Adapter over the loaded list; getItemId returns each row's own getId() rather than its
     * position.
     */
    private class ItemListView_Merito extends BaseAdapter {
        private List<Primerospuestos> especilidads;

        public ItemListView_Merito(List<Primerospuestos> especilidads) {
            this.especilidads = especilidads;
        }

        @Override
        public int getCount() {
            return especilidads.size();
        }

        @Override
        public Object getItem(int position) {
            return especilidads.get(position);
        }

        @Override
        public long getItemId(int position) {
            return especilidads.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is cast back to Priemros_Puestos, which holds because this
            // adapter creates no other row type. setItem then overwrites every field, so nothing
            // from the previous row remains.
            Priemros_Puestos item;
            if (convertView == null) {
                item = new Priemros_Puestos(parent.getContext());
            } else {
                item = (Priemros_Puestos) convertView;
            }
            item.setItem(especilidads.get(position));
            return item;
        }
    }

    /**
     * Row view that inflates item_primerospuestos into itself once and keeps its TextViews, so
     * rebinding needs no further lookups.
     */
    private class Priemros_Puestos extends LinearLayout {
        private  Primerospuestos item;
        private TextView TextViewPuntaje1, TextViewCarrera1, TextViewNombre;
        private  LinearLayout LinearLayoutespecilidad;

        public Priemros_Puestos(Context context) {
            super(context);
            inflate(context, R.layout.item_primerospuestos, this);

            LinearLayoutespecilidad =findViewById(R.id.LinearLayout_especilidad);
            TextViewPuntaje1 =  findViewById(R.id.TextView_Puntaje1);
            TextViewCarrera1 =  findViewById(R.id.TextView_Carrera1);
            TextViewNombre =   findViewById(R.id.TextView_Nombre);
        }

        /**
         * Gravity and the transparent background are reapplied on every bind. Score and specialty
         * are turned into text by concatenation with "".
         */
        public void setItem(Primerospuestos item) {

            this.item = item;
            TextViewNombre.setText(item.getNombrecompleto());
            TextViewNombre.setGravity(Gravity.LEFT);
            TextViewCarrera1.setGravity(Gravity.LEFT);
            TextViewPuntaje1.setGravity(Gravity.RIGHT);
            TextViewPuntaje1.setText("" + item.getPuntaje());
            TextViewCarrera1.setText("" + item.getNombespecialidad());
            LinearLayoutespecilidad.setBackgroundColor(Color.TRANSPARENT);

        }
    }
}
