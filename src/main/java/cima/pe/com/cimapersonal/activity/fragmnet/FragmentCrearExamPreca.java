/*
 * Runs a two-tab screen for creating exams and for adding evaluation types to exams that already
 * exist. On creation it loads academic cycles from the server into shared lists that back the
 * cycle and modality spinners. The first tab has three stages: save an exam header (title, date,
 * cycle, modality), then attach evaluation types one at a time with optional weights, then a
 * finish button that resets everything. The second tab filters each cycle's embedded evaluation
 * JSON by modality and lists it, and showDialogEvaluacion attaches types to a listed exam. Every
 * server call posts JSON and acts in an onRequestFinished callback that reads fields the response
 * callback filled in, so the fields rpta, respuesta, evaluacion, evaluacionD and tab carry state
 * between calls.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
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
import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.CicloAcademico;
import cima.pe.com.cimapersonal.beans.Evaluacion;
import cima.pe.com.cimapersonal.beans.Modalidad;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Tipo;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardPrecadeteAsignar;
import cima.pe.com.cimapersonal.utils.Card.CardPrecadeteTipoEvaluacion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentCrearExamPreca extends Fragment{

    /**
     * Resolved in onCreate from a Long id in the launching intent when present, otherwise from the
     * last stored login.
     */
    private Persona persona;
    /**
     * Supplies endpoint URLs, request parameters, the progress dialog and the list and array
     * checks used by every request here. It is created in onCreate, so it exists before any
     * request or listarEvaluaciones call.
     */
    private WebServices webServices;

    //components
    @BindView(R.id.llCabezeraUno) LinearLayout llCabezeraUno;
    @BindView(R.id.llCabezeraDos) LinearLayout llCabezeraDos;
    @BindView(R.id.llUno) LinearLayout llUno;
    @BindView(R.id.llDos) LinearLayout llDos;
    @BindView(R.id.llFinalizar) LinearLayout llFinalizar;
    @BindView(R.id.spNivel) Spinner spNivel;
    @BindView(R.id.spModalidad) Spinner spModalidad;
    @BindView(R.id.etFecha) EditText etFecha;
    @BindView(R.id.etTituto) EditText etTituto;
    @BindView(R.id.btnGuardar) Button btnGuardar;
    @BindView(R.id.spTipo) Spinner spTipo;
    @BindView(R.id.tabhost) TabHost tabhost;
    @BindView(R.id.tvUno) TextView tvUno;
    @BindView(R.id.tvDos) TextView tvDos;
    @BindView(R.id.ivUno) ImageView ivUno;
    @BindView(R.id.ivDos) ImageView ivDos;
    @BindView(R.id.rvTipo) RecyclerView rvTipo;
    @BindView(R.id.tvMensajeDistribucion) TextView tvMensajeDistribucion;
    @BindView(R.id.btnAsignar) Button btnAsignar;
    @BindView(R.id.btnFinalizar) Button btnFinalizar;
    @BindView(R.id.etPeso) EditText etPeso;
    @BindView(R.id.llPeso) LinearLayout llPeso;
    @BindView(R.id.spNivelExamen) Spinner spNivelExamen;
    @BindView(R.id.spModalidadExamen) Spinner spModalidadExamen;
    @BindView(R.id.rvLista) RecyclerView rvLista;
    @BindView(R.id.tvMensaje) TextView tvMensaje;
    /**
     * Dialog views are kept as fields so wsDetalleEvaluacion and wsAddEvaluacion can refresh the
     * dialog's list after showDialogEvaluacion has returned. They stay null until that method
     * runs.
     */
    private RecyclerView rvTipoDialog;
    private TextView tvMensajeDialog;

    //variables
    private String date;
    /**
     * Shared by cicloSpinner and cicloExamenSpinner. webservicesListarCiclo_Evaluaciones clears
     * and refills it in place, so both adapters see the new rows after notifyDataSetChanged.
     */
    private List<CicloAcademico> cicloAcademicoList = new ArrayList<>();
    /**
     * Filled only with the two fixed modalities (18 and 19) after the first cycle load. Both
     * modality spinners wrap this same list.
     */
    private List<Modalidad> modalidadList = new ArrayList<>();
    /**
     * Options of the first tab's type spinner, rebuilt in place by segundoPaso for the saved
     * modality.
     */
    private List<Tipo> tipoList = new ArrayList<>();
    /**
     * Types already attached to the exam being built on the first tab. It is reloaded from the
     * server after each add and shown through cardPrecadete.
     */
    private List<Tipo> addtipoList = new ArrayList<>();
    /**
     * Counterpart of addtipoList for the exam open in the dialog; a deletion indexes into it while
     * tab is 2.
     */
    private List<Tipo> addtipoListDialog = new ArrayList<>();
    /**
     * Set only by the spNivel selection callback. addEvaluacion dereferences it, so that callback
     * must have fired before the header is saved.
     */
    private CicloAcademico cicloAcademico = null;
    private CicloAcademico cicloAcademicoExamen = null;
    private ArrayAdapter<CicloAcademico> cicloSpinner;
    private ArrayAdapter<CicloAcademico> cicloExamenSpinner;
    private Modalidad modalidad = null;
    private Modalidad modalidadExamen = null;
    private ArrayAdapter<Modalidad> modalidadSpinner;
    private ArrayAdapter<Modalidad> modalidadExamenSpiner;
    private Tipo tipo = null;
    private Tipo tipoDialog;
    private ArrayAdapter<Tipo> tipoSpinner;
    private CardPrecadeteTipoEvaluacion cardPrecadete;
    /**
     * Exam created on the first tab. A non-null value means the header was saved; it gates opening
     * the second step and supplies the server id for detail requests.
     */
    private Evaluacion evaluacion = null;
    /**
     * Exam the dialog last saved a type for, so the code 4 branch of wsAddEvaluacion knows which
     * details to reload.
     */
    private Evaluacion evaluacionD;
    /**
     * respuesta and rpta are written by the response callback of wsAddEvaluacion and read by its
     * finished callback. They are reset once a successful result has been handled.
     */
    private String respuesta = "";
    private boolean rpta = false;
    private EditText etDPeso;
    /**
     * 1 while the create tab is shown and 2 on the exams tab; decides which list a code 3 deletion
     * removes from.
     */
    private int tab = 1;

    /**
     * Builds the request body for saving an exam header. As a side effect it replaces evaluacion
     * with a new local object, which later receives its server id through setEvaluacion. Both
     * cicloAcademico and modalidad must already be selected. accion is sent as text under "tipo",
     * so 1 becomes "1".
     */
    private JSONObject addEvaluacion(int accion){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tipo",String.valueOf(accion));
            jsonObject.put("nombre",etTituto.getText());
            jsonObject.put("fecha",etFecha.getText().toString());
            jsonObject.put("ciclo",String.valueOf(cicloAcademico.getIdnombcicloperiodo()));
            jsonObject.put("modalidad",String.valueOf(modalidad.getIdmodalidad()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        evaluacion = new Evaluacion(accion,etFecha.getText().toString(),etTituto.getText().toString(),modalidad.getIdmodalidad(),cicloAcademico.getIdnombcicloperiodo(),"",modalidad.getModalidad());
        return jsonObject;
    }

    /**
     * Builds the body for attaching one evaluation type. The type id is wrapped in braces, so type
     * 7 is sent as "{7}", and peso is sent exactly as the given text. Only tipo, idevaluacion,
     * tipoevaluacion and peso go into the body.
     */
    private JSONObject addDetalleEvaluacion(int accion,String idEvaluacion,int tipoEvaluacion,int idModalidad, String peso){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tipo",String.valueOf(accion));
            jsonObject.put("idevaluacion",idEvaluacion);
            jsonObject.put("tipoevaluacion", "{"+tipoEvaluacion+"}");
            jsonObject.put("peso",peso);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Wires the first tab once the views are bound. It hides the second step, attaches the adapter
     * over addtipoList, creates tipoSpinner (which segundoPaso later relies on), and registers the
     * listeners that move the flow between steps.
     */
    private void eventos(){
        llDos.setVisibility(View.GONE);
        llFinalizar.setVisibility(View.GONE);
        cardPrecadete = new CardPrecadeteTipoEvaluacion(getActivity(),addtipoList,this);
        rvTipo.setAdapter(cardPrecadete);

        //init a Spinner tIPO
        tipoSpinner = new ArrayAdapter<Tipo>(getActivity(),android.R.layout.simple_list_item_1,tipoList);
        tipoSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spTipo.setAdapter(tipoSpinner);
        // Choosing a weighted type pre-fills a default weight: types 6 and 7 give 30 and type 8
        // gives 40, which add up to 100. Any other type leaves the field unchanged.
        spTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                tipo = tipoSpinner.getItem(i);
                switch (tipo.getIdTipo()){
                    case 6:
                        etPeso.setText("30");
                        break;
                    case 7:
                        etPeso.setText("30");
                        break;
                    case 8:
                        etPeso.setText("40");
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        llCabezeraUno.setOnClickListener(view -> {
            llUno.setVisibility(View.VISIBLE);
            llDos.setVisibility(View.GONE);
            llFinalizar.setVisibility(View.GONE);
        });
        // The second step opens only after a header was saved, because its requests need
        // evaluacion's server id.
        llCabezeraDos.setOnClickListener(view -> {
            if(evaluacion != null){
                segundoPaso();
            }else {
                Toast.makeText(getActivity(),"DEBE DE ASIGNAR EL EXAMEN",Toast.LENGTH_SHORT).show();
            }
        });
        // Request code 1 saves the header. On success wsAddEvaluacion stores the returned id,
        // locks the header fields and opens the second step.
        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(validarAsignarExamen()){
                    wsAddEvaluacion(1,addEvaluacion(1),0);
                }
            }
        });
        // Rejects a type that is already attached, then sends request code 2. Modality 18 requires
        // a non-empty weight; other modalities send "0". This relies on tipo being set by
        // segundoPaso or the spinner and on evaluacion holding the saved id.
        btnAsignar.setOnClickListener(view -> {
            closeSoftKeyBoard();
            if(validarDistribucionExamen(addtipoList,tipo)){
                Toast.makeText(getActivity(),"YA SE ENCUENTRA AGREGADO",Toast.LENGTH_SHORT).show();
            }else {
                if(modalidad.getIdmodalidad() == 18){
                    if(TextUtils.isEmpty(etPeso.getText().toString())){
                            etPeso.setError("Ingrese un peso");
                    }else{
                        wsAddEvaluacion(2,addDetalleEvaluacion(2,evaluacion.getEvaluacion(),tipo.getIdTipo(),modalidad.getIdmodalidad(),etPeso.getText().toString().toString()),0);
                    }
                }else {
                    wsAddEvaluacion(2,addDetalleEvaluacion(2,evaluacion.getEvaluacion(),tipo.getIdTipo(),modalidad.getIdmodalidad(),"0"),0);
                }
            }
        });
        // Resets the whole first tab for a new exam: it re-enables the header fields, drops the
        // saved exam and its attached types, and returns to the first step. validarLista runs
        // after the clear so the empty-list message shows.
        btnFinalizar.setOnClickListener(view -> {
            deshabilitar(2);
            evaluacion = null;
            spNivel.setSelection(0);
            spModalidad.setSelection(0);
            etTituto.setText("");
            etFecha.setText("");
            etPeso.setText("");
            addtipoList.clear();
            tipo = null;
            validarLista();
            ivUno.setVisibility(View.GONE);
            tvUno.setVisibility(View.VISIBLE);
            llUno.setVisibility(View.VISIBLE);
            llDos.setVisibility(View.GONE);
            llFinalizar.setVisibility(View.GONE);
        });
    }

    /**
     * 1 disables the header inputs so a saved exam cannot be edited; any other value enables them
     * again.
     */
    private void deshabilitar(int accion){
        spNivel.setEnabled((accion != 1));
        spModalidad.setEnabled((accion != 1) );
        etFecha.setEnabled((accion != 1));
        etTituto.setEnabled((accion != 1));
    }

    /**
     * Sets up the exams tab filters. Every change of cycle or modality re-runs listarEvaluaciones
     * with the current pair of selections. The modality filter wraps the same modalidadList as the
     * first tab.
     */
    private void llenarExamen(){
        cicloExamenSpinner = new ArrayAdapter<CicloAcademico>(getActivity(),android.R.layout.simple_list_item_1,cicloAcademicoList);
        cicloExamenSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spNivelExamen.setAdapter(cicloExamenSpinner);
        spNivelExamen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                cicloAcademicoExamen = cicloExamenSpinner.getItem(i);
                listarEvaluaciones(cicloAcademicoExamen,modalidadExamen);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        modalidadExamenSpiner = new ArrayAdapter<Modalidad>(getActivity(),android.R.layout.simple_list_item_1,modalidadList);
        modalidadExamenSpiner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spModalidadExamen.setAdapter(modalidadExamenSpiner);
        spModalidadExamen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                modalidadExamen = modalidadExamenSpiner.getItem(i);
                listarEvaluaciones(cicloAcademicoExamen,modalidadExamen);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
    }

    /**
     * Parses the cycle's evaluaciones text as a JSON array and keeps only the entries whose
     * "idmodalida" equals the given modality id. For example, entries with 18, 19 and 18 filtered
     * by modality 18 produce two cards. Any exception, including a null argument, is caught and
     * printed, keeping whatever was collected so far. An empty result shows the placeholder
     * message instead of the list.
     */
    private void listarEvaluaciones(CicloAcademico cicloAcademico, Modalidad modalidad){
        List<Evaluacion> evaluacionList = new ArrayList<>();
        try {
            evaluacionList.clear();
            JSONArray jsonArray =  new JSONArray(cicloAcademico.getEvaluacioens());
            if (webServices.ValidarJsonArray(jsonArray)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object.getInt("idmodalida") == modalidad.getIdmodalidad()) {
                        Evaluacion e = new Evaluacion(object.getInt("item"),
                                object.getString("fecha"),
                                object.getString("evaluacion"),
                                object.getInt("idmodalida"),
                                object.getInt("indicador"),
                                object.getString("id"),
                                object.getString("descripcion"));
                        evaluacionList.add(e);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(evaluacionList.size() > 0){
            // A new adapter is created for every filter result, so the list shows only the current
            // matches.
            CardPrecadeteAsignar assign = new CardPrecadeteAsignar(getActivity(),evaluacionList,this);
            rvLista.setAdapter(assign);
            rvLista.setVisibility(View.VISIBLE);
            tvMensaje.setVisibility(View.GONE);
        }else {
            rvLista.setVisibility(View.GONE);
            tvMensaje.setText(getString(R.string.sms_lista_evaluaciones));
            tvMensaje.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the header spinners to the shared lists; their selection callbacks are the only places
     * modalidad and cicloAcademico are assigned. Clicking the date field opens a picker.
     */
    private void llenarDatos(){
        //init a modalidad
        modalidadSpinner = new ArrayAdapter<Modalidad>(getActivity(),android.R.layout.simple_list_item_1,modalidadList);
        modalidadSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spModalidad.setAdapter(modalidadSpinner);
        spModalidad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                modalidad = modalidadSpinner.getItem(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
        //init a ciclo academico
        cicloSpinner = new ArrayAdapter<CicloAcademico>(getActivity(),android.R.layout.simple_list_item_1,cicloAcademicoList);
        cicloSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spNivel.setAdapter(cicloSpinner);
        spNivel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                cicloAcademico = cicloSpinner.getItem(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });
        etFecha.setOnClickListener(view -> openDatePicker());
    }

    /**
     * Opens a picker starting at today with past days blocked. The picker's month is zero-based,
     * hence the +1, and no part is zero-padded, so day 5 of the third month comes out as "5/3/"
     * followed by the year.
     */
    private void openDatePicker(){
        Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog mDatePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                date = day+"/"+(month+1)+"/"+(year);
                etFecha.setText(date);
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
        mDatePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        mDatePickerDialog.show();
    }

    /**
     * Shows the second step and rebuilds the type choices for the saved modality. Modality 19 gets
     * five types with the weight field hidden; any other modality gets types 6 to 8 with the
     * weight field shown. tipoList is changed in place, so the existing adapter only needs
     * notifyDataSetChanged; tipo is set to the first choice, as a selection that stays at 0 fires
     * no callback.
     */
    private void segundoPaso(){
        llUno.setVisibility(View.GONE);
        llDos.setVisibility(View.VISIBLE);
        llFinalizar.setVisibility(View.VISIBLE);

        tipoList.clear();
        if(modalidad.getIdmodalidad() == 19){
            tipoList.add(new Tipo(1,"100 MTS.",19));
            tipoList.add(new Tipo(2,"1000 MTS.",19));
            tipoList.add(new Tipo(3,"BARRAS",19));
            tipoList.add(new Tipo(4,"ABDOMINALES",19));
            tipoList.add(new Tipo(5,"NATACIÓN 25 MTS.",19));
            llPeso.setVisibility(View.GONE);
        }else{
            tipoList.add(new Tipo(6,"ACTITUD",18));
            tipoList.add(new Tipo(7,"PRESENTACIÓN",18));
            tipoList.add(new Tipo(8,"CONOCIMIENTOS",18));
            llPeso.setVisibility(View.VISIBLE);
        }
        spTipo.setSelection(0);
        tipo = tipoList.get(0);
        tipoSpinner.notifyDataSetChanged();
    }

    /**
     * Requires a title, then a date. The first empty field gets an error and focus, and the check
     * stops there.
     */
    private boolean validarAsignarExamen(){
        if(TextUtils.isEmpty(etTituto.getText().toString())){
            etTituto.setError("Ingrese titulo");
            etTituto.requestFocus();
            return false;
        }else {
            if(TextUtils.isEmpty(etFecha.getText().toString())){
                etFecha.setError("Ingrese titulo");
                etFecha.requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when any listed entry's getIndicador() equals the chosen type's getIdTipo(); an
     * empty list gives false. tipo must be non-null.
     */
    private boolean validarDistribucionExamen(List<Tipo> tipoList, Tipo tipo){
        boolean rpta = false;
        for (int i = 0; i < tipoList.size(); i++) {
            if(tipoList.get(i).getIndicador() == tipo.getIdTipo()){
                rpta = true;
                break;
            }
        }
        return rpta;
    }

    /**
     * Shows the attached-types list when it has rows and the placeholder message when it is empty;
     * call it after every change to addtipoList.
     */
    private void validarLista(){
        if(addtipoList.size() > 0){
            rvTipo.setVisibility(View.VISIBLE);
            tvMensajeDistribucion.setVisibility(View.GONE);
        }else {
            rvTipo.setVisibility(View.GONE);
            tvMensajeDistribucion.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts tipo to endpoint 76 and rebuilds cicloAcademicoList from "data". Each row keeps its
     * evaluations as raw JSON text for listarEvaluaciones. accion 1 is the first load and also
     * adds the two fixed modalities; accion 2 refreshes the exam-tab adapters and re-lists the
     * selected cycle. Failures are only printed.
     */
    private void webservicesListarCiclo_Evaluaciones(int tipo, final int accion) {
        RequestQueue mQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        JSONObject mParams = new JSONObject();
        try {
            mParams.put("tipo", tipo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> peticion = new JsonObjectRequest(1, webServices.wsUrl(76), mParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject respuesta) {
                        try {
                            cicloAcademicoList.clear();
                            JSONArray ja_data = respuesta.getJSONArray("data");
                            if (webServices.ValidarJsonArray(ja_data)) {
                                for (int flag = 0; flag < ja_data.length(); flag++) {
                                    JSONObject object = ja_data.getJSONObject(flag);
                                    CicloAcademico ca = new CicloAcademico(
                                            object.getInt("idciclo"),
                                            object.getString("ciclo"),
                                            object.getString("evaluaciones")
                                    );
                                    cicloAcademicoList.add(ca);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                    }
                });
        peticion.setRetryPolicy(webServices.Parametros());
        peticion.setShouldCache(false);
        mQueue.add(peticion);
        // Runs after the request ends. Adapters are notified only when the list has rows. The
        // accion 1 branch assumes llenarDatos has already created cicloSpinner and
        // modalidadSpinner; the other branch assumes llenarExamen has created the exam adapters.
        mQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                mQueue.stop();
                if (webServices.VerificarLista(cicloAcademicoList)) {
                    if(accion == 1){
                        cicloSpinner.notifyDataSetChanged();
                        //init a Spinner modalidad
                        modalidadList.add(new Modalidad(18,"ENTREVISTA PERSONAL",1));
                        modalidadList.add(new Modalidad(19,"ESFUERZO FÍSICO",2));
                        modalidadSpinner.notifyDataSetChanged();
                    }else {
                        cicloExamenSpinner.notifyDataSetChanged();
                        modalidadExamenSpiner.notifyDataSetChanged();
                        cicloAcademicoExamen = (CicloAcademico) spNivelExamen.getSelectedItem();
                        listarEvaluaciones(cicloAcademicoExamen,modalidadExamen);
                    }
                }
            }
        });
    }

    /**
     * Posts mParams to endpoint 77 behind a progress dialog and acts on accion once the request
     * ends: 1 means a header was saved, 2 a type added on the first tab, 3 a type deleted at
     * position, and 4 a type added from the dialog. The server's "success" and "data" go into rpta
     * and respuesta for the finished callback. position matters only for code 3.
     */
    public void wsAddEvaluacion(final int accion, JSONObject mParams, final int position){
        RequestQueue mQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        final ProgressDialog nDialog = webServices.createProgressDialog(getString(R.string.descarga_solicitud));
        nDialog.show();
        Request<JSONObject> peticion = new JsonObjectRequest(1, webServices.wsUrl(77), mParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject respuesta) {
                        try {
                                rpta = respuesta.getBoolean("success");
                                FragmentCrearExamPreca.this.respuesta = respuesta.getString("data");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        Toast.makeText(getActivity(),"NO SE PUDO COMPLETAR LA OPERACIÓN",Toast.LENGTH_SHORT).show();
                    }
                });
        peticion.setRetryPolicy(webServices.Parametros());
        peticion.setShouldCache(false);
        mQueue.add(peticion);
        // The progress dialog is dismissed first so it closes whatever the outcome; when rpta is
        // false only a header that failed to save (code 1) is dropped.
        mQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                mQueue.stop();
                nDialog.dismiss();
                if (rpta) {
                    switch (accion) {
                        case 1:
                                // The "data" returned for a header is the new exam id, which later
                                // detail requests send.
                                evaluacion.setEvaluacion(respuesta);
                                deshabilitar(1);
                                segundoPaso();
                                ivUno.setVisibility(View.VISIBLE);
                                tvUno.setVisibility(View.GONE);
                            break;
                        case 2:
                            // Boolean.valueOf is true only for the text "true" in any letter case,
                            // so any other data skips the reload. The exam id must be numeric text
                            // for parseInt.
                            if(Boolean.valueOf(respuesta)){
                                wsDetalleEvaluacion(Integer.parseInt(evaluacion.getEvaluacion()),1);
                            }
                            break;
                        case 3:
                            // On tab 1 the adapter is told about the removed row and the rows
                            // after it; removing index 1 of three rows leaves two, with the change
                            // range starting at 1.
                            if(tab == 1){
                                addtipoList.remove(position);
                                cardPrecadete.notifyItemRemoved(position);
                                cardPrecadete.notifyItemRangeChanged(position, addtipoList.size());
                                validarLista();
                            }else {
                                // The dialog list gets a fresh adapter, or the placeholder once
                                // the list is empty.
                                addtipoListDialog.remove(position);
                                if (!webServices.VerificarLista(addtipoListDialog)) {
                                    rvTipoDialog.setVisibility(View.GONE);
                                    tvMensajeDialog.setVisibility(View.VISIBLE);
                                } else {
                                    CardPrecadeteTipoEvaluacion cardPrecadete = new CardPrecadeteTipoEvaluacion(getActivity(), addtipoListDialog,FragmentCrearExamPreca.this);
                                    rvTipoDialog.setAdapter(cardPrecadete);
                                    rvTipoDialog.setVisibility(View.VISIBLE);
                                    tvMensajeDialog.setVisibility(View.GONE);
                                }
                            }
                            break; //borrar
                        case 4:
                            if(Boolean.valueOf(respuesta)){
                                wsDetalleEvaluacion(Integer.parseInt(evaluacionD.getEvaluacion()),2);
                            }
                            break;
                    }
                    // Cleared so the next request starts in the failed state until its own
                    // response arrives.
                    respuesta = "";
                    rpta = false;
                } else if (accion == 1) {
                    evaluacion = null;
                }
            }
        });
    }

    /**
     * The tipo argument receives the exam id from every caller and is posted to endpoint 76.
     * destino 1 refills addtipoList for the first tab; any other value refills addtipoListDialog.
     * Each row keeps its detail id, type name and type id.
     */
    private void wsDetalleEvaluacion(int tipo, int destino){
        RequestQueue mQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        JSONObject mParams = new JSONObject();
        try {
            mParams.put("tipo", tipo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> peticion = new JsonObjectRequest(1, webServices.wsUrl(76), mParams,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject respuesta) {
                        try {
                            if(destino == 1){
                                addtipoList.clear();
                                JSONArray ja_data = respuesta.getJSONArray("data");
                                if (webServices.ValidarJsonArray(ja_data)) {
                                    for (int flag = 0; flag < ja_data.length(); flag++) {
                                        JSONObject object = ja_data.getJSONObject(flag);
                                        Tipo ca = new Tipo(
                                                object.getInt("iddetalleevaluacionprecadete"),
                                                object.getString("tipoevaluacion"),
                                                object.getInt("idtipoevaluacionprecadete")
                                        );
                                        addtipoList.add(ca);
                                    }
                                }
                            }else {
                                addtipoListDialog.clear();
                                JSONArray ja_data = respuesta.getJSONArray("data");
                                if (webServices.ValidarJsonArray(ja_data)) {
                                    for (int flag = 0; flag < ja_data.length(); flag++) {
                                        JSONObject object = ja_data.getJSONObject(flag);
                                        Tipo ca = new Tipo(
                                                object.getInt("iddetalleevaluacionprecadete"),
                                                object.getString("tipoevaluacion"),
                                                object.getInt("idtipoevaluacionprecadete")
                                        );
                                        addtipoListDialog.add(ca);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                    }
                });
        peticion.setRetryPolicy(webServices.Parametros());
        peticion.setShouldCache(false);
        mQueue.add(peticion);
        // On the first tab the adapter is notified only when rows came back. The dialog branch
        // also shows the placeholder when the list is empty, and needs showDialogEvaluacion to
        // have set the dialog views.
        mQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                mQueue.stop();
                if(destino == 1){
                    if (webServices.VerificarLista(addtipoList)) {
                        cardPrecadete.notifyDataSetChanged();
                        validarLista();
                    }
                }else {
                    if (webServices.VerificarLista(addtipoListDialog)) {
                        CardPrecadeteTipoEvaluacion cardPrecadete = new CardPrecadeteTipoEvaluacion(getActivity(), addtipoListDialog,FragmentCrearExamPreca.this);
                        rvTipoDialog.setAdapter(cardPrecadete);
                        rvTipoDialog.setVisibility(View.VISIBLE);
                        tvMensajeDialog.setVisibility(View.GONE);
                    } else {
                        rvTipoDialog.setVisibility(View.GONE);
                        tvMensajeDialog.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Hides the keyboard from whichever view has focus; it does nothing when no view is focused.
     */
    public void closeSoftKeyBoard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View mView = getActivity().getCurrentFocus();
        if (mView != null) {
            inputMethodManager.hideSoftInputFromWindow(mView.getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Creates the service helper, resolves persona, and starts the first cycle load before the
     * view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConexionBd conexionBd = new ConexionBd(getActivity());
        webServices = new WebServices(getActivity());
        Intent intent = getActivity().getIntent();
        persona = (intent.getSerializableExtra(getString(R.string.Enviar_Persona)) != null) ?
                SugarRecord.findById(Persona.class, (Long) intent.getSerializableExtra(getString(R.string.Enviar_Persona))) :
                conexionBd.UltimoIngreso();

        webservicesListarCiclo_Evaluaciones(0,1);
    }

    /**
     * Binds the views, adds the two tabs and creates the header adapters through llenarDatos
     * before eventos runs. This order lets the listeners and the later cycle-load callback find
     * the adapters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_precadete_crearexamen, container, false);
        ButterKnife.bind(this, view);

        tabhost.setup();
        //CREATE NEW TAB
        TabHost.TabSpec spec1 = tabhost.newTabSpec("CREAR EXAMEN");
        spec1.setContent(R.id.tab1);
        spec1.setIndicator("CREAR EXAMEN");
        tabhost.addTab(spec1);
        //CREATE NEW TAB
        TabHost.TabSpec spec2 = tabhost.newTabSpec("EXAMENES");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("EXAMENES");
        tabhost.addTab(spec2);

        tabhost.getTabWidget().getChildAt(0).setVisibility(View.VISIBLE);
        tabhost.setCurrentTab(0);
        setTabColor(tabhost);

        llenarDatos();

        // Switching to the exams tab rebuilds its filters and reloads the cycles; the tab value
        // tracks which list a deletion targets.
        tabhost.setOnTabChangedListener(tabId -> {
            setTabColor(tabhost);
            if(tabId.equalsIgnoreCase("EXAMENES")){
                llenarExamen();
                tab = 2;
                webservicesListarCiclo_Evaluaciones(0,2);
            }else {
                tab = 1;
            }
        });

        rvTipo.setHasFixedSize(true);
        rvLista.setHasFixedSize(true);

        // Each RecyclerView gets its own layout manager, because a manager can belong to only one
        // view.
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        LinearLayoutManager lm2 = new LinearLayoutManager(getActivity());
        rvLista.setLayoutManager(lm);
        rvTipo.setLayoutManager(lm2);
        rvTipo.setNestedScrollingEnabled(false);

        eventos();
        return view;
    }

    /**
     * Paints every tab with colorBtn and a white title, then paints the current tab with
     * colorPrimary.
     */
    public void setTabColor(TabHost tabhost) {
        for(int i=0;i<tabhost.getTabWidget().getChildCount();i++)
        {
            TextView tv = (TextView) tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); //Unselected Tabs
            tv.setTextColor(getResources().getColor(R.color.white));
            tabhost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.colorBtn); // unselected
        }

        tabhost.getTabWidget().setCurrentTab(0);
        tabhost.getTabWidget().getChildAt(tabhost.getCurrentTab()).setBackgroundResource(R.color.colorPrimary); // selected
    }

    /**
     * Opens a dialog for adding types to an existing exam. It stores the dialog's list views in
     * fields and loads the exam's current types with destino 2. It offers the types for the exam's
     * modality and saves through request code 4, using the same duplicate and weight checks as the
     * first tab. The exam id must be numeric text.
     */
    public void showDialogEvaluacion(Activity activity, final Evaluacion evaluacion){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_precadete_asignarexamen);
        dialog.setCancelable(true);

        Spinner spDTipo = dialog.findViewById(R.id.spDTipo);
        LinearLayout llDPeso = dialog.findViewById(R.id.llDPeso);
        etDPeso = dialog.findViewById(R.id.etDPeso);
        rvTipoDialog = dialog.findViewById(R.id.rvLista);
        tvMensajeDialog = dialog.findViewById(R.id.tvMensaje);
        Button btnGuardar = dialog.findViewById(R.id.btnGuardar);

        rvTipoDialog.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        rvTipoDialog.setLayoutManager(lm);

        // The load starts before the dialog is shown; its finished callback fills rvTipoDialog.
        wsDetalleEvaluacion(Integer.parseInt(evaluacion.getEvaluacion()),2);
        //init a Spinner tIPO
        List<Tipo> tipoListDialog = new ArrayList<>();
        if(evaluacion.getIdmodalidad() == 19){
            llDPeso.setVisibility(View.GONE);
            tipoListDialog.add(new Tipo(1,"100 MTS.",19));
            tipoListDialog.add(new Tipo(2,"1000 MTS.",19));
            tipoListDialog.add(new Tipo(3,"BARRAS",19));
            tipoListDialog.add(new Tipo(4,"ABDOMINALES",19));
            tipoListDialog.add(new Tipo(5,"NATACIÓN 25 MTS.",19));
            llDPeso.setVisibility(View.GONE);
        }else{
            llDPeso.setVisibility(View.VISIBLE);
            tipoListDialog.add(new Tipo(6,"ACTITUD",18));
            tipoListDialog.add(new Tipo(7,"PRESENTACIÓN",18));
            tipoListDialog.add(new Tipo(8,"CONOCIMIENTOS",18));
            llDPeso.setVisibility(View.VISIBLE);
        }
        final ArrayAdapter<Tipo> tipoDSpinner = new ArrayAdapter<Tipo>(getActivity(),android.R.layout.simple_list_item_1,tipoListDialog);
        tipoDSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spDTipo.setAdapter(tipoDSpinner);
        // Same default weights as the first tab: 30 for types 6 and 7, 40 for type 8.
        spDTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                tipoDialog = tipoDSpinner.getItem(i);
                switch (tipoDialog.getIdTipo()){
                    case 6:
                        etDPeso.setText("30");
                        break;
                    case 7:
                        etDPeso.setText("30");
                        break;
                    case 8:
                        etDPeso.setText("40");
                        break;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {}
        });

        // evaluacionD is set before the request so the code 4 handler reloads this exam. The
        // duplicate check reads addtipoListDialog as it was loaded for this exam.
        btnGuardar.setOnClickListener(view -> {
            evaluacionD = evaluacion;
            closeSoftKeyBoard();
            if(validarDistribucionExamen(addtipoListDialog,tipoDialog)){
                Toast.makeText(getActivity(),"YA SE ENCUENTRA AGREGADO",Toast.LENGTH_SHORT).show();
            }else {
                if(evaluacion.getIdmodalidad() == 18){
                    if(TextUtils.isEmpty(etDPeso.getText().toString())){
                        etDPeso.setError("Ingrese un peso");
                    }else{
                        wsAddEvaluacion(4,addDetalleEvaluacion(2,evaluacion.getEvaluacion(),tipoDialog.getIdTipo(),evaluacion.getIdmodalidad(),etDPeso.getText().toString()),0);
                    }
                }else {
                    wsAddEvaluacion(4,addDetalleEvaluacion(2,evaluacion.getEvaluacion(),tipoDialog.getIdTipo(),evaluacion.getIdmodalidad(),"0"),0);
                }
            }
        });

        // Copies the window attributes and stretches the dialog to full width and content height.
        // The transparent background lets the layout's own background show.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
