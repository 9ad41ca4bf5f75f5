/*
 * Shows a read-only record received as the "topico" extra: name, photo, entry and exit times,
 * symptoms and treatment. It lets the user pick two relatives from a family list fetched from the
 * web service, then posts a departure registration. Each search button sets _opcion and indicador,
 * then either reuses the cached familiaList or calls wsListarFamilia, whose finish callback opens
 * showDialogPadres. A pick arrives in familiaSeleccionada, which fills the parent or pickup fields
 * depending on _opcion. Guardar runs validarDatos and then wsRegistarTopico, which on success
 * opens MenuPrincipal and closes this screen.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.beans.Familia;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Topico;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardFamilia;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrarSalidaAlumno extends AppCompatActivity {
    @BindView(R.id.llPadre)
    LinearLayout llPadre;
    @BindView(R.id.cvFoto)
    CircleImageView cvFoto;
    @BindView(R.id.btnLLamar)
    Button btnLLamar;
    @BindView(R.id.tvNombre)
    TextView tvNombre;
    @BindView(R.id.etEntrada)
    EditText tvEntrada;
    @BindView(R.id.etSalida)
    EditText tvSalida;
    @BindView(R.id.etSintomas)
    EditText etSintomas;
    @BindView(R.id.etTratamiento)
    EditText etTratamiento;
    @BindView(R.id.etPadre)
    EditText etPadre;
    @BindView(R.id.etFamiliar)
    EditText etFamiliar;
    @BindView(R.id.etDni)
    EditText etDni;
    @BindView(R.id.btnGuardar)
    Button btnGuardar;
    @BindView(R.id.ibBuscarPermiso)
    ImageButton ibBuscarPermiso;
    @BindView(R.id.ibBuscarRecoger)
    ImageButton ibBuscarRecoger;
    private WebServices webServices;
    ConexionBd conexionBd;
    /**
     * Cache filled by wsListarFamilia. Once the checks in the button handlers accept it, the
     * dialog reuses it without another network call.
     */
    private List<Familia> familiaList=new ArrayList<>();
    /**
     * Set only when a pick arrives with _opcion 2. validarDatos requires it to be non-null, which
     * is what lets wsRegistarTopico call getIdperson on it.
     */
    private Familia familiaseleccionada=null;
    /**
     * Optional pickup relative. While it is null, the request sends 0 as its id.
     */
    private Familia familiaRecoger=null;
    /**
     * Routes the next pick in familiaSeleccionada: 2 fills the parent field, and any other value
     * fills the pickup name and DNI fields. It starts at 1.
     */
    private int _opcion=1;
    private Topico topico;
    private Persona persona;
    Dialog dialog;
    /**
     * Passed as the id argument to CardFamilia. The search buttons set it to 2 and the call button
     * sets it to 1.
     */
    private int indicador = 1;
    /**
     * Written by the save response listener and read, then reset, in the finish listener.
     */
    private boolean respuesta = false;
    /**
     * Set to 1 after a successful save.
     */
    private int _estado = 0;
    Constantes constantes;

    /**
     * Reuses the dialog_evento layout and hides its add button and date. It stores the new Dialog
     * in the dialog field, and familiaSeleccionada later dismisses that same instance. When
     * VerificarLista rejects the list, the RecyclerView is hidden and a text message is shown
     * instead.
     */
    private void showDialogPadres(List<Familia> familias, final int id) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_evento);
        FrameLayout llFragment = (FrameLayout) dialog.findViewById(R.id.llFragment);
        RecyclerView rv = (RecyclerView) dialog.findViewById(R.id.rvReporte);
        TextView tvFecha = (TextView) dialog.findViewById(R.id.tvFecha);
        TextView tvTitulo=(TextView)dialog.findViewById(R.id.tvTitulo);
        TextView tvMensaje=(TextView)dialog.findViewById(R.id.tvMensaje);
        Button btnAgregar=(Button)dialog.findViewById(R.id.btnAgregar);
        btnAgregar.setVisibility(View.GONE);
        tvFecha.setVisibility(View.GONE);
        tvTitulo.setText("LISTA DE PADRES DE FAMILIA");
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        if(webServices.VerificarLista(familias)){
          rv.setAdapter(new CardFamilia(familias, this, id,null));
        }else{
            rv.setVisibility(View.GONE);
            tvMensaje.setVisibility(View.VISIBLE);
            tvMensaje.setText("El alumno no presenta lista de familiares, ponerse en contacto con el área de sistemas");
        }

        // Copies the window's current attributes so that only width and height change, giving a
        // full-width dialog whose height follows its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }
    /**
     * Runs all three checks without an early exit, so every invalid field shows its own error at
     * once. It returns true only when all of these hold: the parent text is non-empty, a parent
     * was picked from the list, the pickup name is non-empty, and the DNI has exactly 8
     * characters.
     */
    private boolean validarDatos(){
        boolean datosFamiliar = true;
        if (!TextUtils.isEmpty(etPadre.getText().toString()) && familiaseleccionada != null){
            etPadre.setError(null);
        }else{
            etPadre.setError("Ingrese familiar");
            datosFamiliar = false;
        }
        if(!TextUtils.isEmpty(etFamiliar.getText().toString())){
            etFamiliar.setError(null);
        }else{
            etFamiliar.setError("Ingrese familiar");
            datosFamiliar = false;
        }
        if(!TextUtils.isEmpty(etDni.getText().toString())){
            // With "1234567" (7 characters), the error is set and control falls through to return
            // false. With 8 characters, it returns datosFamiliar, which is still false if either
            // earlier check failed.
            if(etDni.getText().toString().length()==8){
                etDni.setError(null);
                return datosFamiliar;
            }else{
                etDni.setError("Ingrese dni correctamente");
            }
        }
        else{
            etDni.setError("Ingrese dni");
        }
        return false;
    }
    /**
     * Creates a new RequestQueue for each call and sends a GET (method 0) to wsUrl(102) with the
     * id appended directly.
     */
    private void wsListarFamilia(int idAlumno) {
        RequestQueue queue = Volley.newRequestQueue(this, new HurlStack());
        Request<JSONObject> objectRequest = new JsonObjectRequest(0, webServices.wsUrl(102) + idAlumno, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Cleared first so that a refetch cannot duplicate entries. If "data" is
                    // missing, the exception leaves the list empty. If a later entry fails to
                    // parse, the entries added before it remain.
                    familiaList.clear();
                    JSONArray jsonArray = response.getJSONArray("data");
                    if (webServices.ValidarJsonArray(jsonArray)) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject position = jsonArray.getJSONObject(i);
                            Familia familia = new Familia(position.getInt("idperson"), position.getString("dni"), position.getString("nombre")
                                    , position.getString("apellidos"), position.getString("direccion"), position.getString("telefono"), position.getString("url_imagen"));
                            familiaList.add(familia);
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
        objectRequest.setRetryPolicy(webServices.Parametros());
        objectRequest.setShouldCache(false);
        queue.add(objectRequest);
        // Runs after both success and error, so the dialog always opens. On error, onResponse
        // never ran and familiaList keeps its earlier contents. The dialog uses indicador's value
        // at the moment the request finishes.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                showDialogPadres(familiaList,indicador);
            }
        });
    }

    /**
     * Sends a POST (method 1) with a JSON body to wsUrl(105). A progress dialog covers the wait
     * until the finish listener dismisses it.
     */
    private void wsRegistarTopico() {
        RequestQueue queue = Volley.newRequestQueue(this, new HurlStack());
        final ProgressDialog progressDialog = webServices.createProgressDialog("Registrando datos");
        progressDialog.show();
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("idcliente", topico.getIdCliente());
            parameters.put("idusuario", persona.getIdusuario());
            parameters.put("idhistorial",topico.getIdHistorial());
            parameters.put("tipo", "2"); //Registrando tipo salida
            // Never null here, because btnGuardar calls this method only after validarDatos, which
            // requires a parent picked from the list.
            parameters.put("idfamiliar", familiaseleccionada.getIdperson());
            // Sends 0 when no pickup relative was picked, or when a pick with idperson 0 cleared
            // the choice.
            parameters.put("tipoidFamiliarR",familiaRecoger==null?0:familiaRecoger.getIdperson());
            // The name and DNI are sent as currently typed, so they may differ from familiaRecoger
            // if the user edited them after picking.
            parameters.put("familia", etFamiliar.getText().toString());
            parameters.put("dni", etDni.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> objectRequest = new JsonObjectRequest(1, webServices.wsUrl(105), parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Reads the key "succes" as spelled. If it is absent, the exception leaves
                    // respuesta false, and the save is reported as failed.
                    respuesta = response.getBoolean("succes");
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
        objectRequest.setRetryPolicy(webServices.Parametros());
        objectRequest.setShouldCache(false);
        queue.add(objectRequest);
        // Runs after success or error. It stops this call's queue and dismisses the progress
        // dialog before reading respuesta.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                queue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (respuesta == true) {
                    _estado=1;
                    // Resets the flag so a later attempt cannot act on a stale true.
                    respuesta = false;
                    Toast.makeText(RegistrarSalidaAlumno.this, "Registrado correctamente.", Toast.LENGTH_SHORT).show();
                    // Passes an event label and the persona id from onCreate's UltimoIngreso
                    // lookup. finish() then removes this screen from the back stack.
                    Intent intent = new Intent(RegistrarSalidaAlumno.this, MenuPrincipal.class);
                    intent.putExtra(getString(R.string.Enviar_Evento), "Tópico");
                    intent.putExtra(getString(R.string.Enviar_Persona), persona.getId());
                    startActivity(intent);
                    finish();
                } else {
                    Snackbar.make(llPadre, "No se puede registrar", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Public so a pick can be delivered from outside the activity. The dialog field must already
     * have been created by showDialogPadres, because it is dereferenced at the end.
     */
    public void familiaSeleccionada(Familia familia){
        if(_opcion==2){
            familiaseleccionada=familia;
            etPadre.setText(familia.getApellidos()+" "+familia.getNombre());
        }else{
            familiaRecoger=familia;
            // A relative with idperson 0 clears both pickup fields and resets familiaRecoger to
            // null, so the save sends 0 as its id.
            if(familia.getIdperson()==0){
                etFamiliar.setText("");
                etDni.setText("");
                familiaRecoger=null;
            }
            else{
                etFamiliar.setText(familia.getApellidos()+" "+familia.getNombre());
                etDni.setText(familia.getDni());
            }
        }
        if(dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registar_topico);
        ButterKnife.bind(this);
        webServices=new WebServices(this);
        conexionBd=new ConexionBd(this);
        Intent intent = getIntent();
        // topico and persona load only when the extra is present. The lines below read topico
        // without a null check, so the activity needs this extra to display.
        if (intent.getSerializableExtra("topico") != null) {
            topico = (Topico) intent.getSerializableExtra("topico");
            persona = conexionBd.UltimoIngreso();
        }
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle("Papeleta de salida");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tvNombre.setText(topico.getAlumno());
        tvEntrada.setText(topico.getHoraentrada());
        // The record's fields are shown but disabled, so only the relative fields can be edited.
        tvEntrada.setEnabled(false);
        tvSalida.setText(topico.getHorasalida());
        tvSalida.setEnabled(false);
        etSintomas.setText(topico.getSintoma());
        etSintomas.setEnabled(false);
        etTratamiento.setText(topico.getTratamiento());
        etTratamiento.setEnabled(false);
        Constantes.GlideImagen(this, topico.getFoto(), cvFoto);
        // Picks the parent (_opcion 2). It shows the cached list if VerificarLista accepts it;
        // otherwise it fetches, and the dialog opens from wsListarFamilia's finish callback.
        ibBuscarPermiso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webServices.closeSoftKeyBoard();
                if (topico != null) {
                    indicador = 2;
                    _opcion=2;
                    //Validamos que exista la lista
                    if(webServices.VerificarLista(familiaList))
                        showDialogPadres(familiaList, indicador);
                    else
                        wsListarFamilia(topico.getIdCliente());
                } else {
                    Snackbar.make(llPadre, "Debe seleccionar un alumno", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        // Same flow as the parent search, but with _opcion 1, so the pick fills the pickup name
        // and DNI.
        ibBuscarRecoger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webServices.closeSoftKeyBoard();
                if (topico != null) {
                    indicador = 2;
                    _opcion=1;
                    //Validamos que exista la lista
                    if(webServices.VerificarLista(familiaList))
                        showDialogPadres(familiaList, indicador);
                    else
                        wsListarFamilia(topico.getIdCliente());
                } else {
                    Snackbar.make(llPadre, "Debe seleccionar un alumno.", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validarDatos())
                wsRegistarTopico();
                else{
                    Snackbar.make(llPadre, "Complete los datos correctamente.", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        // Sets indicador to 1 but leaves _opcion unchanged, so a pick made here is routed by
        // whichever search button was used last (pickup by default). It checks size() > 0 instead
        // of VerificarLista.
        btnLLamar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topico != null) {
                    indicador = 1;
                    if (familiaList.size() > 0) {
                        showDialogPadres(familiaList, indicador);
                    } else {
                        wsListarFamilia(topico.getIdCliente());
                    }
                } else {
                    Toast.makeText(RegistrarSalidaAlumno.this, "Debe seleccionar un alumno.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * The Up arrow reloads persona if it is null, then closes the screen without starting
     * MenuPrincipal, unlike a successful save.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (persona == null) {
                    persona = conexionBd.UltimoIngreso();
                }
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
