/*
 * Shows one event, received as the Serializable extra evento, and loads its invited participants
 * from a web service. onCreate wires the views and the RecyclerView. When extras are present, it
 * starts Webservicies_ListarEventos and fills the title, date, message, author and registration
 * fields from the event. The response handler appends parsed rows to detalleEventoList. A
 * queue-finished listener then dismisses the progress dialog and attaches a new adapter over that
 * list. Back and the home button both just finish the activity.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.DetalleEvento;
import cima.pe.com.cimapersonal.beans.Evento;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardParticipanticipanteEvento;
import cima.pe.com.cimapersonal.utils.Fecha;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParticipantesEvento extends AppCompatActivity {

  private TextView tvTitulo, tvFecha;
  private EditText etTitulo, etMensaje, etCreado, etHora;
  private Calendar calendar = Calendar.getInstance();

  private ConexionBd conexionBd;
  private WebServices webServices;
  private Constantes constantes;

  private Evento evento;
  private Persona persona;

  /**
   * Filled by the response handler; rows are appended, not replaced.
   */
  private List<DetalleEvento> detalleEventoList = new ArrayList<DetalleEvento>();

  RecyclerView rvListaAsignados;

  /**
   * Builds a new Volley queue for each call and stops it once its request finishes, so the queue
   * serves this single request. The event id is sent under the key from
   * parametro_webservices_idevento. The reply's Data array yields one DetalleEvento per row, built
   * from idevento and invitado.
   */
  private void Webservicies_ListarEventos(Evento evento) {
    RequestQueue requestQueue = Volley.newRequestQueue(this, new HurlStack());
    // Notificación progress_bar
    final ProgressDialog progressDialog = constantes.createProgressDialog("Cargando datos del evento");
    progressDialog.show();
    Request<JSONObject> jsonArrayRequest = null;

    JSONObject params = new JSONObject();
    try {
      params.put(getString(R.string.parametro_webservices_idevento), evento.getIdevento());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // 1 = POST
    jsonArrayRequest = new JsonObjectRequest(1, webServices.Url(54), params,
        new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
            try {
              // The key is Data with a capital D; if it is missing or not an array, the exception
              // is logged and no rows are added.
              JSONArray jsonArray = response.getJSONArray("Data");
              if (constantes.ValidarJsonArray(jsonArray)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                  JSONObject jsonObject;
                  jsonObject = jsonArray.getJSONObject(i);
                  DetalleEvento detalleEvento = new DetalleEvento(
                      jsonObject.getInt("idevento"),
                      jsonObject.getString("invitado")
                  );
                  detalleEventoList.add(detalleEvento);
                }
              }
            } catch (JSONException e1) {
              // A row missing a key stops parsing; rows before it stay in the list.
              e1.printStackTrace();
            }
          }
        },
        new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            error.printStackTrace();
            // The finished listener still runs after an error and dismisses the dialog; with no
            // rows, no adapter is attached.
            Toast.makeText(ParticipantesEvento.this, "Error al cargar los participantes", Toast.LENGTH_SHORT).show();
          }
        }
    );
    jsonArrayRequest.setRetryPolicy(webServices.Parametros());
    jsonArrayRequest.setShouldCache(false); // no usar cache.
    requestQueue.add(jsonArrayRequest);
    requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
      @Override
      public void onRequestFinished(Request<String> request) {
        // Stops the queue's dispatcher threads, since nothing else is ever added to this queue.
        requestQueue.stop();
        // Updates only while the dialog is up, so the adapter is attached at most once per
        // request.
        if (progressDialog.isShowing()) {
          progressDialog.dismiss();
          // If VerificarLista rejects the list, the RecyclerView keeps no adapter and shows
          // nothing.
          if (constantes.VerificarLista(detalleEventoList)) {
            CardParticipanticipanteEvento cardParticipanticipanteEvento = new CardParticipanticipanteEvento(detalleEventoList, ParticipantesEvento.this);
            rvListaAsignados.setAdapter(cardParticipanticipanteEvento);
          }
        }
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Finishes without calling super.onBackPressed.
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_participantes_evento);


    webServices = new WebServices(this);
    conexionBd = webServices.getConexionBd();
    // Constantes comes from the ConexionBd that WebServices holds and supplies the progress dialog
    // and the list checks used in the request.
    constantes = conexionBd.getConstantes();


    tvTitulo = findViewById(R.id.tvTitulo);
    tvFecha = findViewById(R.id.tvFecha);

    etTitulo = findViewById(R.id.etTitulo);
    etMensaje = findViewById(R.id.etMensaje);
    etCreado = findViewById(R.id.etCreado);
    etHora = findViewById(R.id.etHora);


    rvListaAsignados = findViewById(R.id.rvListaAsignados);

    //Configuración del RecyclerView
    LinearLayoutManager llm = new LinearLayoutManager(this);
    rvListaAsignados.setHasFixedSize(true);
    rvListaAsignados.setLayoutManager(llm);
    rvListaAsignados.setNestedScrollingEnabled(false);

    if (this.getIntent().getExtras() != null) {
      evento = (Evento) this.getIntent().getExtras().getSerializable("evento");
      // The request is queued before the fields are filled; its listeners run later, so this order
      // does not affect what is shown.
      Webservicies_ListarEventos(evento);
      tvTitulo.setText(evento.getTitulo().toUpperCase());
      // The date is formatted by Fecha.formatoFechaEvento and followed by the raw hour string.
      tvFecha.setText(Fecha.formatoFechaEvento(evento.getFecha()) + " " + evento.getHora());
      etMensaje.setText(evento.getMensaje());
      etCreado.setText(evento.getUsuario());
      etHora.setText(Fecha.formatoFechaEvento(evento.getFecharegistro()));
    }

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setTitle("EVENTO");
    }
    persona = conexionBd.UltimoIngreso();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The up arrow enabled in onCreate closes the screen, the same as back.
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
