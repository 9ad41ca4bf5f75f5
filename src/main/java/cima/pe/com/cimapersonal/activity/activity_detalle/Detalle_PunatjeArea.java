/*
 * Shows one simulated exam's score broken down by area in a table, with a button that opens the
 * answer comparison. onCreate gets the score id from the extra, or from the preference that
 * Detalle_Punatje stores, and loads the score. It then sets the title and date and adds one
 * TableRowActivity row per area after a header row. The button passes the same score id on to
 * Detalle_RespuestaSimulacro.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Puntaje;
import cima.pe.com.cimapersonal.beans.Puntajeporarea;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.utils.TableRowActivity;

import java.util.List;

public class Detalle_PunatjeArea extends AppCompatActivity implements View.OnClickListener {

    private TableLayout TableLayoutCliente;
    private TextView TextViewFecha;
    private Button ButtonVisualizarRespuesta;
    /**
     * Set in onCreate and read by onClick. The button listener is attached only when this is
     * non-null, so onClick always sees a loaded score.
     */
    private Puntaje puntaje;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.Button_VisualizarRespuesta:
                Intent MyIntent = new Intent(this, Detalle_RespuestaSimulacro.class);
                MyIntent.putExtra(getString(R.string.EnviarPuntaje), puntaje.getId());
                startActivity(MyIntent);

                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ConexionBd conexionBd = new ConexionBd(this);
        final Constantes constantes = conexionBd.getConstantes();

        // The fallback reads the same preferences file and key under which Detalle_Punatje saves
        // the tapped score's id.
        Long puntajeId = getIntent().getSerializableExtra(getString(R.string.EnviarPuntaje)) != null ?
                (Long) getIntent().getSerializableExtra(getString(R.string.EnviarPuntaje)) :
                getSharedPreferences(getString(R.string.settings_fragment), Context.MODE_PRIVATE).getLong(getString(R.string.EnviarPuntaje), 0);

         puntaje = SugarRecord.findById(Puntaje.class, puntajeId);

        // The layout is set only after the lookup. TextViewFecha is found either way, but it is
        // filled only when a score exists.
        setContentView(R.layout.activity_detalle_puntajexarea);

        TextViewFecha = (TextView) findViewById(R.id.TextView_Fecha);
        if (puntaje != null) {
            if (getSupportActionBar() != null) {

                // The title is the text before the first "-", so "Simulacro 3 - Ciencias" becomes
                // "Simulacro 3 " with its trailing space kept.
                String[] parts = puntaje.getDescripcion().split("-");
                String part1 = parts[0];
                getSupportActionBar().setTitle(part1);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }


            TextViewFecha.setText("Fecha del Simulacro: " + constantes.SacarFechaEstilo(puntaje.getFecha(), 1));

            TableRowActivity fila = new TableRowActivity(this, (TableLayout) findViewById(R.id.TableLayout_Cliente));


            ButtonVisualizarRespuesta = (Button) findViewById(R.id.Button_VisualizarRespuesta);
            ButtonVisualizarRespuesta.setOnClickListener(this);

            final List<Puntajeporarea> puntajeporareaList = conexionBd.ListarPuntajeArea(puntaje);
            // The header row is added only when the area list passes the check. Then one row is
            // added per area, in list order.
            if (constantes.VerificarLista(puntajeporareaList)) {
                fila.agregarCabeceraPuntajearea();
                for (Puntajeporarea puntajeporarea : puntajeporareaList) {
                    fila.agregarPunatjeArea(puntajeporarea);
                }

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

        }
        return (super.onOptionsItemSelected(item));
    }
}
