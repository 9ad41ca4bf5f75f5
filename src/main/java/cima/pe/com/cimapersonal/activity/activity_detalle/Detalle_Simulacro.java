/*
 * Lists the simulated exams stored for one Tipoalumno in a RecyclerView of CardSimulacros cards.
 * onCreate resolves the Tipoalumno id from the extra or from the CardDirectorioAlumnosAcademia
 * preferences, then shows the exams already stored locally. When there are none, it queues a
 * download request from WebServices under a progress dialog and reloads the list from the database
 * once the request finishes. The download menu item runs that same download again on demand.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Simulacro;
import cima.pe.com.cimapersonal.beans.Tipoalumno;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardSimulacros;

import java.util.List;

public class Detalle_Simulacro extends AppCompatActivity {
    private RecyclerView RecyclerViewSimulacro;
    private Constantes constantes;
    private ConexionBd conexionBd;
    private Tipoalumno tipoalumno;
    private WebServices webServices;
    private RequestQueue cola;


    /**
     * Re-reads the exams from the database instead of taking them from the caller, so data saved
     * by a finished download shows up. When the list fails the check, the current adapter is left
     * as it was.
     */
    private void CargarListadeSimulacro(Tipoalumno tipoalumno) {

        List<Simulacro> simulacroList = conexionBd.ListarSimulacro(tipoalumno);
        if (constantes.VerificarLista(simulacroList)) {
            constantes.DisenoRecycleyView(RecyclerViewSimulacro);
            RecyclerViewSimulacro.setAdapter(new CardSimulacros(simulacroList, this, 1, null));
        }

    }

    /**
     * Creates the request queue on the first call and reuses it, adds the download request built
     * for this Tipoalumno, and shows a progress dialog until the request finishes.
     */
    private void Webservicies_Simulacro(final Tipoalumno tipoalumno) {

        if (cola == null) {
            cola = Volley.newRequestQueue(this, new HurlStack());
        }

        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_Descargar));

        progressDialog.show();

        final Request peticion = webServices.DescargarSimulacro(tipoalumno);
        peticion.setRetryPolicy(webServices.Parametros());
        peticion.setShouldCache(false);
        cola.add(peticion);
        cola.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // The list is reloaded only if the dialog is still showing. So if the dialog was
                // already dismissed, the finished request does not refresh the screen.
                if(request == peticion && progressDialog.isShowing()){
                    progressDialog.dismiss();
                    CargarListadeSimulacro(tipoalumno);
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitydetalle_listasimulacro);

        RecyclerViewSimulacro = (RecyclerView) findViewById(R.id.RecyclerView_Simulacro);
        webServices = new WebServices(this);
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();

        // The fallback uses a different preferences file from the score screens, with a default id
        // of 0.
        Long carpetaId = getIntent().getSerializableExtra(getString(R.string.Id_TipoAlumno)) != null ?
                (Long) getIntent().getSerializableExtra(getString(R.string.Id_TipoAlumno)) :
                getSharedPreferences(getString(R.string.CardDirectorioAlumnosAcademia), Context.MODE_PRIVATE).
                        getLong(getString(R.string.Id_TipoAlumno), 0);


        tipoalumno = SugarRecord.findById(Tipoalumno.class, carpetaId);


        // When no Tipoalumno is found, the screen keeps an empty list and no title.
        if (tipoalumno != null) {

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(tipoalumno.getPeriodonombciclo());
            }

            List<Simulacro> simulacroList = conexionBd.ListarSimulacro(tipoalumno);

            // Local data is preferred; the network is used only when nothing is stored yet for
            // this Tipoalumno.
            if (constantes.VerificarLista(simulacroList)) {
                CargarListadeSimulacro(tipoalumno);
            } else {
                Webservicies_Simulacro(tipoalumno);
            }


        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Forces a fresh download even when exams are already stored. After the break, the
            // item still goes on to the default handling.
            case R.id.Item_Descarga: {

                Webservicies_Simulacro(tipoalumno);

            }
            break;
            case android.R.id.home:
                finish();
                break;
        }
        return (super.onOptionsItemSelected(item));
    }

}
