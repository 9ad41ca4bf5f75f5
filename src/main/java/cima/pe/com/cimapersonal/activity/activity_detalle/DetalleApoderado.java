/*
 * Shows a guardian's details and their children. onCreate binds views with ButterKnife, creates
 * Constantes and WebServices, reads the Apoderado passed in the intent under "apoderado", and
 * shows its public fields. When online, it then requests the full record by family id. The
 * response handler replaces apoderado with a newly parsed object and refills hijoList. The
 * finished listener then shows the record again, this time with user and password, and switches
 * between the RecyclerView and the empty message depending on whether any children were found.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import cima.pe.com.cimapersonal.beans.Apoderado;
import cima.pe.com.cimapersonal.beans.Hijo;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardHijo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetalleApoderado extends AppCompatActivity {
    @BindView(R.id.tvNombre)
    TextView tvNombre;
    @BindView(R.id.tvTelefono)
    TextView tvTelefono;
    @BindView(R.id.tvCorreo)
    TextView tvCorreo;
    @BindView(R.id.tvOcupacion)
    TextView tvOcupacion;
    @BindView(R.id.tvCargo)
    TextView tvCargo;
    @BindView(R.id.cvFoto)
    CircleImageView cvFoto;
    @BindView(R.id.llDatos)
    LinearLayout llDatos;
    @BindView(R.id.tvUser)
    TextView tvUser;
    @BindView(R.id.tvPass)
    TextView tvPass;
    @BindView(R.id.btnLLamar)
    Button btnLLamar;
    @BindView(R.id.btnDetalle)
    Button btnDetalle;
    @BindView(R.id.rvLista)
    RecyclerView rvListaDatos;
    @BindView(R.id.tvMensaje)
    TextView tvMensajeDato;
    private WebServices webServices;
    private Constantes constantes;
    private CardHijo cardHijo;
    private List<Apoderado> apoderadoList = new ArrayList<>();
    private List<Hijo> hijoList = new ArrayList<>();
    /**
     * Base for photo addresses; cargarData appends "fotospadres/" plus the family id plus ".jpg".
     */
    String url = "https://intranet.school.example/v4app/vista/";
    /**
     * Set from the intent in onCreate and replaced when the detail response parses; the finished
     * listener displays whichever object it holds at that point.
     */
    Apoderado apoderado;

    /**
     * op 0 shows only contact and work fields; any op above 0 also reveals llDatos with the user
     * and password. An empty email or workplace is shown as "-", for example getCorreo() returning
     * "" has length 0 and displays "-". The call and detail buttons are hidden on every call.
     */
    private void cargarData(Apoderado item, int op) {
        tvCorreo.setText(item.getCorreo().length() > 0 ? item.getCorreo() : "-");
        tvTelefono.setText(item.getTelefono());
        tvNombre.setText(item.getFamilia());
        tvCargo.setText(item.getTrabajo().length() > 0 ? item.getTrabajo() : "-");
        tvOcupacion.setText(item.getOcupacion());
        // For example, a family id of 42 loads the base address followed by "fotospadres/42.jpg"
        // into cvFoto.
        constantes.GlideImagen(url + "fotospadres/" + item.getIdfammialia() + ".jpg", cvFoto);
        btnDetalle.setVisibility(View.GONE);
        btnLLamar.setVisibility(View.GONE);
        if (op > 0) {
            llDatos.setVisibility(View.VISIBLE);
            tvUser.setText(item.getUsuario());
            tvPass.setText(item.getPass());
        }
    }

    /**
     * Starts with the list hidden and the empty message visible until the request decides which to
     * show.
     */
    private void initialView() {
        rvListaDatos.setVisibility(View.GONE);
        tvMensajeDato.setVisibility(View.VISIBLE);
        rvListaDatos.setHasFixedSize(true);
        // A span count of 1 makes the grid a single column of child cards.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        rvListaDatos.setLayoutManager(manager);
        tvMensajeDato.setText("No hay datos para mostar.");
        // The adapter is built over hijoList, which is still empty here; later changes to that
        // list are signalled with notifyDataSetChanged.
        cardHijo = new CardHijo(DetalleApoderado.this, hijoList);
        rvListaDatos.setAdapter(cardHijo);
        cardHijo.notifyDataSetChanged();
    }

    //web services
    private void wsListarDetalle(int key) {
        // A new queue is created per call and stopped in the finished listener once the request
        // ends.
        RequestQueue queue = Volley.newRequestQueue(this, new HurlStack());
        // The dialog stays up until the finished listener dismisses it, on both success and error.
        final ProgressDialog progressDialog = constantes.createProgressDialog("Buscando alumno");
        progressDialog.show();

        // 0 = GET
        JsonObjectRequest jsonObject = new JsonObjectRequest(0, webServices.wsUrl(125) + key,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Cleared before parsing so that a repeated call does not append the children
                    // a second time.
                    hijoList.clear();

                    // Only the first element of the "detalle" array is read; further elements are
                    // ignored.
                    JSONObject obj = response.getJSONArray("detalle").getJSONObject(0);
                    // The display name is built as "apellidos, nombre". The third argument is
                    // always an empty string.
                    Apoderado item = new Apoderado(
                            obj.getInt("id"),
                            obj.getString("apellidos") + ", " + obj.getString("nombre"),
                            "",
                            obj.getString("telefonosms"),
                            obj.getString("correo_institucional"),
                            obj.getString("dni"),
                            obj.getString("direccion"),
                            obj.getString("ocupacion"),
                            obj.getString("lugartrabajo"),
                            obj.getString("login"),
                            obj.getString("pass"));
                    apoderado = item;

                    JSONArray hijoArray = response.getJSONArray("hijos");
                    // When ValidarJsonArray rejects the array, no children are added and the empty
                    // message is shown later.
                    if (constantes.ValidarJsonArray(hijoArray)) {
                        for (int i = 0; i < hijoArray.length(); i++) {
                            JSONObject objRecibo = hijoArray.getJSONObject(i);
                            //parse objeto hijo
                            Hijo hijoItem = new Hijo(
                                    objRecibo.getInt("idpersona"),
                                    objRecibo.getInt("id"),
                                    objRecibo.getString("dni"),
                                    objRecibo.getString("alumno"),
                                    objRecibo.getString("nivel"),
                                    objRecibo.getString("sede"),
                                    objRecibo.getString("grado"),
                                    objRecibo.getString("seccion"),
                                    objRecibo.getString("login"),
                                    objRecibo.getString("pass"),
                                    objRecibo.getString("codigobanco"),
                                    objRecibo.getString("border"),
                                    objRecibo.getString("color"),
                                    objRecibo.getInt("max"),
                                    objRecibo.getInt("cantidad"),
                                    objRecibo.getBoolean("estado"));

                            hijoList.add(hijoItem);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    hijoList.clear();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only printed; the finished listener still runs, so the dialog closes
                // and the empty message appears.
                error.printStackTrace();
            }
        });
        jsonObject.setRetryPolicy(webServices.Parametros());
        jsonObject.setShouldCache(false);
        queue.add(jsonObject);

        // Runs after both success and error, so all screen updates that follow the request live
        // here rather than in the response handler.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {

            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // After a network error apoderado is still the intent object, so the user and
                // password shown come from that object.
                cargarData(apoderado, 1);

                // VerificarLista decides between showing the cards and showing the retry message.
                if (constantes.VerificarLista(hijoList)) {
                    cardHijo.notifyDataSetChanged();
                    tvMensajeDato.setVisibility(View.GONE);
                    rvListaDatos.setVisibility(View.VISIBLE);
                } else {
                    rvListaDatos.setVisibility(View.GONE);
                    tvMensajeDato.setVisibility(View.VISIBLE);
                    cardHijo.notifyDataSetChanged();
                    tvMensajeDato.setText("No hay datos para mostar. Vuelva a intentar después.");
                }
            }
        });


    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen, with no extra handling.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_apoderado);
        // Binding must happen after setContentView and before any view field is touched.
        ButterKnife.bind(this);

        constantes = new Constantes(DetalleApoderado.this);
        webServices = new WebServices(DetalleApoderado.this);
        apoderado = (Apoderado) getIntent().getSerializableExtra("apoderado");

        // The action bar can be absent depending on the theme, so it is checked before the up
        // arrow and title are set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("INFORMACIÓN DEL APODERADO");
        }
        // initialView must run before the request so the adapter exists when the finished listener
        // calls notifyDataSetChanged.
        initialView();
        //mostrar data
        cargarData(apoderado, 0);

        if (constantes.EstadoConexionWifioDatos()) {
            // The family id is appended directly to the address for service 125.
            wsListarDetalle(apoderado.getIdfammialia());
        } else {
            // Offline, only the data from the intent is shown and the empty message stays visible.
            constantes.showDialogAviso(this, getString(R.string.sms_internet));
        }

    }
}
