/*
 * Shows one staff member's evaluation grades. The person comes from the intent, their evaluation
 * types are fetched with one Volley POST, and two chained spinners narrow these down to the grades
 * shown in the RecyclerView. Picking an evaluation type makes llenarCriterios parse that type's
 * criteria into the second spinner. Picking a criterion makes llenarEvaluacion parse its grades
 * into evaluacionList and show their average and weighted share. The spinner adapters and the card
 * adapter wrap the field lists themselves, so those lists are only cleared and refilled, and every
 * refill is followed by a notify call.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Evaluacion;
import cima.pe.com.cimapersonal.beans.Modalidad;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Supervisados;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardDocenteNota;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetalleNotasDocente extends AppCompatActivity {


    @BindView(R.id.spEvaluacion)
    Spinner spEvaluacion;
    @BindView(R.id.spModalidad)
    Spinner spModalidad;
    @BindView(R.id.tvNombre)
    TextView tvNombre;
    @BindView(R.id.etNota)
    EditText etNota;
    @BindView(R.id.etPorcentaje)
    EditText etPorcentaje;
    @BindView(R.id.cvFoto)
    CircleImageView cvFoto;

    /**
     * Both spinner adapters hold Modalidad items: the first lists evaluation types and the second
     * lists the criteria of the chosen type.
     */
    private ArrayAdapter<Modalidad> tipoEvaluacionSpinner;
    private ArrayAdapter<Modalidad> modalidadSpinner;

    /**
     * These lists are shared with the adapters. evaluacionList also feeds CardDocenteNota and only
     * ever holds grades whose idnota is above zero.
     */
    private List<Modalidad> tipoEvaluacionList = new ArrayList<>();
    private List<Modalidad> modalidadList = new ArrayList<>();
    private List<Evaluacion> evaluacionList = new ArrayList<>();

    private LinearLayout llLista, llMensaje;
    private WebServices webServices;
    RecyclerView rvNotas;
    private ConexionBd conexionBd;
    private Constantes constantes;

    /**
     * These hold the selected evaluation type and criterion. modalidad supplies the percentage
     * used by llenarEvaluacion and reclacular and the label in the edit dialog, so a criterion
     * must be selected before the dialog opens.
     */
    private Modalidad tioEvaluacion;
    private Modalidad modalidad;
    private Supervisados supervisado = null;
    private Persona persona = null;

    private CardDocenteNota cardDocenteNota;
    /**
     * It stays 0 when the intent has no extras. With 0 the "supervisado" extra is read as a
     * Supervisados, with any other value as a Persona, and the value is passed on to
     * CardDocenteNota.
     */
    private int tipoFragment = 0;
    /**
     * nota is the running sum of grades; promedio holds their average first and then that average
     * weighted by the criterion percentage.
     */
    private double nota = 0, promedio = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detallenota_docente);

        ButterKnife.bind(this);
        webServices = new WebServices(this);
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();

        llLista = (LinearLayout) findViewById(R.id.llLista);
        llMensaje = (LinearLayout) findViewById(R.id.llMensaje);
        rvNotas = (RecyclerView) findViewById(R.id.rvNotas);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvNotas.setHasFixedSize(true);
        rvNotas.setLayoutManager(layoutManager);
        rvNotas.setNestedScrollingEnabled(false);

        if (getIntent().getExtras() != null) {
            // Whenever any extras are present, this extra must be a String holding an integer.
            // Another type fails the cast, and a missing or non-numeric value makes
            // Integer.valueOf throw.
            tipoFragment = Integer.valueOf(((String) getIntent().getSerializableExtra("tipoFragment")));

            if (tipoFragment == 0) {
                supervisado = (Supervisados) getIntent().getSerializableExtra("supervisado");

                if (supervisado != null) {
                    // This only queues the request. Volley delivers its response on the main
                    // thread after onCreate returns, so the spinner adapter created below already
                    // exists when the response is handled.
                    wsListarEvaluaciones(supervisado.getIdpersona());
                    constantes.GlideImagen(supervisado.getFoto(), cvFoto);
                    tvNombre.setText(supervisado.getNombre());
                }
            } else {
                // This branch reads the same "supervisado" extra but as a Persona and dereferences
                // it at once, so the extra must be present whenever tipoFragment is not 0.
                persona = (Persona) getIntent().getSerializableExtra("supervisado");
                wsListarEvaluaciones(persona.getIdusuario());
                constantes.GlideImagen(persona.getUrlfoto(), cvFoto);
                tvNombre.setText(persona.getNombredocente());

            }
        }

        // With a connection, persona is replaced by the last login record from the local store; by
        // then the branch above has already used the intent's Persona for the request, photo and
        // name.
        if (constantes.EstadoConexionWifioDatos()) {
            persona = conexionBd.UltimoIngreso();
        } else {
            constantes.showDialogAviso(this, getString(R.string.sms_internet));
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("EVALUACIÓN PERSONAL");
        }

        // Choosing an evaluation type refills the criteria spinner through llenarCriterios, and
        // that spinner in turn drives llenarEvaluacion below.
        tipoEvaluacionSpinner = new ArrayAdapter<Modalidad>(this, android.R.layout.simple_list_item_1, tipoEvaluacionList);
        tipoEvaluacionSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spEvaluacion.setAdapter(tipoEvaluacionSpinner);
        spEvaluacion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tioEvaluacion = tipoEvaluacionSpinner.getItem(position);
                llenarCriterios(tioEvaluacion);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        modalidadSpinner = new ArrayAdapter<Modalidad>(this, android.R.layout.simple_list_item_1, modalidadList);
        modalidadSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spModalidad.setAdapter(modalidadSpinner);
        spModalidad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                modalidad = modalidadSpinner.getItem(position);
                llenarEvaluacion(modalidad);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The card adapter shares evaluacionList, so llenarEvaluacion and the edit dialog update
        // the rows by mutating that list and then notifying.
        cardDocenteNota = new CardDocenteNota(this, evaluacionList, tipoFragment);
        rvNotas.setAdapter(cardDocenteNota);
    }

    /**
     * Parses the chosen type's criteria JSON string into modalidadList. When tipo is 1 each label
     * gets its percentage appended, so "Oral" with porcentaje 30 becomes "Oral (30%)". A malformed
     * string or a missing key is caught below, after the list was cleared, and stops the refill
     * where it failed.
     */
    private void llenarCriterios(Modalidad tioEvaluacion) {
        try {
            modalidadList.clear();
            final JSONArray json = new JSONArray(tioEvaluacion.getCriterios());

            if (constantes.ValidarJsonArray(json)) {
                for (int i = 0; i < json.length(); i++) {

                    JSONObject jsonObject = json.getJSONObject(i);
                    Modalidad modalidad = new Modalidad(
                            jsonObject.getInt("idcriterio"),
                            jsonObject.getInt("tipo") == 1 ? (jsonObject.getString("descripcion") + " (" + jsonObject.getString("porcentaje") + "%)") : jsonObject.getString("descripcion"),
                            jsonObject.getString("notas"),
                            jsonObject.getInt("porcentaje")
                    );

                    modalidadList.add(modalidad);
                }
            }
            modalidadSpinner.notifyDataSetChanged();
            // a criterion kept at the same position fires no selection, so its grades are shown here
            int posicion = spModalidad.getSelectedItemPosition();
            if (posicion >= 0 && posicion < modalidadList.size()) llenarEvaluacion(modalidad = modalidadList.get(posicion));
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Rebuilds evaluacionList from the criterion's grade JSON and sums the numeric "nota" values.
     * For grades 14 and 16 under a 40 percent criterion, nota is 30, the shown average is 15.00,
     * and the weighted share is 15 × 40 / 100 = 6.00.
     */
    private void llenarEvaluacion(Modalidad modalidad) {
        try {
            evaluacionList.clear();
            nota = 0;

            final JSONArray json = new JSONArray(modalidad.getCriterios());
            if (webServices.ValidarJsonArray(json)) {
                for (int i = 0; i < json.length(); i++) {
                    JSONObject jsonObject = json.getJSONObject(i);

                    // Entries whose idnota is not above zero are skipped, so they count neither
                    // toward the sum nor toward the divisor.
                    if (jsonObject.getInt("idnota") > 0) {
                        Evaluacion evaluacion = new Evaluacion(
                                jsonObject.getInt("bimestre"),
                                jsonObject.getString("fecha"),
                                jsonObject.getString("usuario"),
                                jsonObject.getString("nota"),
                                jsonObject.getInt("idnota"),
                                jsonObject.getString("observacion")
                        );
                        evaluacionList.add(evaluacion);
                        nota += jsonObject.getDouble("nota");
                    }
                }
            }

            cardDocenteNota.notifyDataSetChanged();

            // An empty list shows the message panel and "00" in both fields. The average is
            // computed only in the other branch, so the division never sees a size of zero.
            if (!constantes.VerificarLista(evaluacionList)) {
                etNota.setText("00");
                etPorcentaje.setText("00");
                rvNotas.setVisibility(View.GONE);
                llMensaje.setVisibility(View.VISIBLE);
            } else {
                DecimalFormat df = new DecimalFormat("0.00");
                rvNotas.setVisibility(View.VISIBLE);
                llMensaje.setVisibility(View.GONE);
                promedio = nota / evaluacionList.size();
                etNota.setText("" + df.format(promedio));
                promedio = promedio * modalidad.getPorcecentaje() / 100;
                etPorcentaje.setText("" + df.format(promedio));
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Posts {"tipo":"1","usuario":id} and refills tipoEvaluacionList from the response's "data"
     * array, one Modalidad per entry. Each call creates its own queue, which the finish listener
     * stops once this single request ends.
     */
    private void wsListarEvaluaciones(int idPersona) {
        RequestQueue queue = Volley.newRequestQueue(this, new HurlStack());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tipo", "1");
            jsonObject.put("usuario", idPersona + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Method code 1 is Volley's Request.Method.POST.
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(98), jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // The list is cleared only when a response arrives; after a network error it
                    // keeps its earlier contents.
                    tipoEvaluacionList.clear();

                    JSONArray json = response.getJSONArray("data");
                    if (constantes.ValidarJsonArray(json)) {
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject jsonObject = json.getJSONObject(i);
                            Modalidad modalidad = new Modalidad(
                                    jsonObject.getInt("idevaluacion"),
                                    jsonObject.getString("tipoevaluacion"),
                                    jsonObject.getString("tipos")
                            );
                            tipoEvaluacionList.add(modalidad);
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
        // Retry settings come from webServices.Parametros(). Caching is off, so each call reaches
        // the server.
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        queue.add(jsonObjectRequest);
        // This runs after success and failure alike. The spinner is notified only when the list
        // holds items, and the resulting selection fires the listener set up in onCreate.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                if (constantes.VerificarLista(tipoEvaluacionList)) {
                    tipoEvaluacionSpinner.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Up navigation closes the activity and then falls through to the default handling.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Recomputes the average and weighted share from the grade strings now in evaluacionList
     * rather than from the JSON, so edited grades count. It takes the percentage from the selected
     * criterion in the modalidad field, and each grade string must parse as a double.
     */
    public void reclacular() {
        if (!constantes.VerificarLista(evaluacionList)) {
            etNota.setText("00");
            etPorcentaje.setText("00");
            rvNotas.setVisibility(View.GONE);
            llMensaje.setVisibility(View.VISIBLE);
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            rvNotas.setVisibility(View.VISIBLE);
            llMensaje.setVisibility(View.GONE);

            nota = 0;
            for (int j = 0; j < evaluacionList.size(); j++) {
                nota += Double.parseDouble(evaluacionList.get(j).getEvaluacion());
            }
            promedio = nota / evaluacionList.size();
            etNota.setText("" + df.format(promedio));
            promedio = promedio * modalidad.getPorcecentaje() / 100;
            etPorcentaje.setText("" + df.format(promedio));
        }
    }

    /**
     * Opens a full-width dialog for replacing one grade. A non-empty entry is written into the
     * given Evaluacion, stored back at position, totalled again by reclacular and redrawn through
     * the card adapter. Only the in-memory list changes; the method makes no network call.
     */
    public void showDialogModificarNota(final Evaluacion evaluacion, final int position) {
        // This local etNota is the dialog's input field and hides the activity field of the same
        // name inside this method.
        final EditText etNota;
        LinearLayout llMotivo;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_modificar_nota);

        TextView tvDescripcion = (TextView) dialog.findViewById(R.id.tvDescripcion);
        TextView tvAlumno = (TextView) dialog.findViewById(R.id.tvAlumno);
        TextView tvAntigua = (TextView) dialog.findViewById(R.id.tvAntigua);
        Button btnSolicitar = (Button) dialog.findViewById(R.id.btnSolicitar);
        etNota = (EditText) dialog.findViewById(R.id.etNota);
        llMotivo = (LinearLayout) dialog.findViewById(R.id.llMotivo);
        // The reason section of the layout is hidden, so the dialog asks only for the new grade.
        llMotivo.setVisibility(View.GONE);

        tvDescripcion.setText(evaluacion.getDescripcion());
        tvAntigua.setText(evaluacion.getEvaluacion());
        tvAlumno.setText(modalidad.getModalidad());


        btnSolicitar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty entry only sets an error on the field and leaves the dialog open.
                if (etNota.getText().length() > 0) {
                    etNota.setError(null);
                    evaluacion.setEvaluacion(etNota.getText().toString());
                    evaluacionList.set(position, evaluacion);
                    reclacular();
                    cardDocenteNota.notifyDataSetChanged();
                    dialog.dismiss();
                } else {
                    etNota.setError("Ingrese Nota");
                }
            }
        });

        // Copies the current window attributes, widens the dialog to the screen width with its
        // height fitted to its content, and removes the default dialog background.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
