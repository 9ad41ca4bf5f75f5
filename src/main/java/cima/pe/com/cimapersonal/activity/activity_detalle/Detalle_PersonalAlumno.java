/*
 * Shows one student, loaded from the local Sugar table by the id in the intent, and then fills the
 * parents list. onCreate builds WebServices and takes its ConexionBd and that object's Constantes,
 * so the download, the local query and the UI helpers share one chain. With a connection,
 * BajarPadres runs one Volley request under a progress dialog and calls ListarPadres when it
 * finishes; offline, ListarPadres runs at once. ListarPadres reads the Familia rows for the
 * student's idalum and either sets the adapter or shows the no-parents text.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.Familia;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardPadresFamilia;

import java.util.List;

/*
 * Profile of a school student (the academy twin is Detalle_AlumnoAcademia) with the student's
 * parents. With a connection the parents are downloaded first (BajarPadresFamilia replaces the local
 * Familia rows); the list always comes from the local table.
 */
public class Detalle_PersonalAlumno extends AppCompatActivity implements View.OnClickListener {
    /**
     * Looked up in onCreate; nothing after the lookup runs when it is null, since the listeners
     * and both list methods are only reached inside the not-null branch.
     */
    private Alumno alumno;
    private Constantes constantes;
    private ConexionBd conexionBd;
    private WebServices webServices;
    /**
     * Kept as fields because ListarPadres fills them after the download, outside onCreate.
     */
    private RecyclerView RecyclerViewPadres;
    private TextView TextViewSinPadres;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.TextView_Telefono:
                // Blank numbers do nothing on tap; any other number goes to onCall, which gets the
                // no-phone text as its second argument.
                if (alumno.getTelefono().trim().length() > 0)
                    constantes.onCall(alumno.getTelefono(), getString(R.string.TextView_SinTelefono));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_personal_alumno);

        ImageView CircleImageViewFotoPerfil = findViewById(R.id.CircleImageView_FotoPerfil);
        TextView TextViewNombre = findViewById(R.id.TextView_Nombre);
        TextView TextViewCodigoAlumno = findViewById(R.id.TextView_CodigoAlumno1);
        TextView TextViewGrado = findViewById(R.id.TextView_Grado);
        TextView TextViewTelefono = findViewById(R.id.TextView_Telefono);
        TextView TextViewUser = findViewById(R.id.TextView_User);
        TextView TextViewClave = findViewById(R.id.TextView_clave);
        TextView TextViewObservacion = findViewById(R.id.TextView_Observaciones);
        TextViewSinPadres = findViewById(R.id.TextView_SinPadres);
        RecyclerViewPadres = findViewById(R.id.RecyclerView_Padres);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.DetallePersonalAlumno_Titulo));
        }

        Long Enviar_Alumno = (Long) getIntent().getExtras().getSerializable(getString(R.string.Enviar_Alumno));
        alumno = SugarRecord.findById(Alumno.class, Enviar_Alumno);
        webServices = new WebServices(this);
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();
        // The list is set up before any data arrives; ListarPadres later only sets an adapter on
        // it.
        constantes.initializarRecyclerView(RecyclerViewPadres);

        if (alumno != null) {
            TextViewNombre.setText(alumno.getApellido() + " " + alumno.getNombre());
            // Each label comes from a string resource followed by " : " and the value, so student
            // 501 shows the code label, " : " and 501.
            TextViewCodigoAlumno.setText(getString(R.string.DetallePersonalAlumno_Codigo) + " : " + alumno.getIdalum());
            TextViewGrado.setText(getString(R.string.DetallePersonalAlumno_Grado) + " : " + alumno.getNombespecialidadgrado() + " " + alumno.getSeccion());
            TextViewTelefono.setText(alumno.getTelefono().trim().length() > 0
                    ? getString(R.string.DetallePersonalAlumno_Telefono) + " : " + alumno.getTelefono() + "   ✆" : getString(R.string.TextView_SinTelefono));
            // Prefixing "" turns the value into text whatever its type; a null reference would
            // show as "null".
            TextViewUser.setText("" + alumno.getLogin());
            TextViewClave.setText("" + alumno.getPass());
            TextViewObservacion.setText(alumno.getObservacion());
            constantes.GlideImagen(alumno.getImagen(), alumno.getUrlimagen(), CircleImageViewFotoPerfil);

            CircleImageViewFotoPerfil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    constantes.MostarImagen(alumno.getUrlimagen());
                }
            });
            TextViewTelefono.setOnClickListener(this);

            // Only the online branch asks the server; either way the list shown is what ConexionBd
            // reads locally.
            if (constantes.EstadoConexionWifioDatos()) {
                BajarPadres();
            } else {
                ListarPadres();
            }
        }
    }

    private void BajarPadres() {
        // A new queue serves just this request and is stopped in the finish listener.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();
        Request request = webServices.BajarPadresFamilia(alumno);
        // Timeouts and retries come from WebServices.Parametros, and Volley's cache is off so each
        // opening of the screen asks the server again.
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);
        requestQueue.add(request);
        // Volley calls this once the request ends, whether it succeeded, failed or was cancelled,
        // so the stored list is shown even after a failed download.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.stop();
                // The list is built only if the dialog is still showing; if it was closed before
                // the answer arrived, ListarPadres is not called from here.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    ListarPadres();
                }
            }
        });
    }

    private void ListarPadres() {
        // Reads the stored Familia rows of this student's idalum, which the download has refreshed
        // when it ran.
        List<Familia> familias = conexionBd.ListarPadresFamilia(alumno.getIdalum());
        // When VerificarLista rejects the list, no adapter is set and the no-parents text shows.
        if (constantes.VerificarLista(familias)) {
            TextViewSinPadres.setVisibility(View.GONE);
            RecyclerViewPadres.setAdapter(new CardPadresFamilia(familias, this));
        } else {
            TextViewSinPadres.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes the screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
