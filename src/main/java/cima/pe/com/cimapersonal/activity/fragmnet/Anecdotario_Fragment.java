/*
 * Lets a staff member record an anecdote about a student, rated by a merit, demerit or absence
 * value, and send it to a web service. onCreate resolves the logged-in Persona and the database
 * and helper objects, and onCreateView and Limpiar rely on them, so that order is required.
 * onCreateView wires two autocomplete fields that query the local database as the user types, a
 * spinner of fixed point values and a date picker; each selection is held in the alumno, personal
 * and demerito fields. Pressing add checks that all of them are set. WebServicesAnecdotario then
 * posts a JSON body with Volley, and on a positive answer Limpiar resets the form.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.Demerito;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Personal;
import cima.pe.com.cimapersonal.services.AsyncTask.DescargarDatos_Anecdotario;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Anecdotario_Fragment extends Fragment implements View.OnClickListener {
        private Button ButtonVisualizarAnecdotario;
        private CheckBox CheckBoxPersonalReportando;
        private TextInputLayout EditTextObservaciones;
        private TextView TextViewFechaAcotecimiento,TextViewNombreCompleto;
        private Spinner SpinnerPuntos;
        private AutoCompleteTextView AutoCompleteTextViewPersonal,AutoCompleteTextViewAlumnos;
        private ArrayAdapter<Alumno> arrayAdapter;
        /**
         * Backing list for student suggestions; each database query in the student text watcher
         * replaces it.
         */
        private List<Alumno> alumnoArrayList = new ArrayList<>();
        /**
         * Student chosen from the dropdown. It is set back to null on every edit of the student
         * text, so only a picked entry can be submitted.
         */
        private Alumno alumno =null;
        private Constantes constantes;
        private ConexionBd conexionBd;
        private ArrayAdapter<Personal> personalArrayAdapter;
        private List<Personal> personalArrayList;
        private ImageView CircleImageViewFotoPerfil;
        /**
         * Who reports the anecdote: a copy of the logged-in persona when the checkbox is off, and
         * null or a picked staff member when it is on. Its name is sent as the register name.
         */
        private Personal personal = null;
        /**
         * Point value chosen in the spinner; it stays null until the spinner reports a selection.
         */
        private Demerito demerito = null;
        /**
         * Logged-in user loaded in onCreate; its user id is sent with every anecdote.
         */
        private Persona persona;

        @SuppressLint("SetTextI18n")
        private final DatePickerDialog.OnDateSetListener fechaacotecimiento = new DatePickerDialog.OnDateSetListener()
        {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                        // Formats the picked date as year-MM-dd, adding 1 because monthOfYear
                        // counts from 0 and zero-padding both parts; monthOfYear 2 and dayOfMonth
                        // 5 give year-03-05. The date click handler splits this text back on '-'.
                        TextViewFechaAcotecimiento.setText(year + "-" + ((monthOfYear + 1) < 10 ? "0"+ (monthOfYear + 1): (monthOfYear + 1))+"-" + (dayOfMonth < 10 ? "0"+ dayOfMonth: dayOfMonth) );
                }
        };

        /**
         * Resets the form: the reporter becomes the logged-in user again, the checkbox is off, the
         * staff field is disabled and empty, no student is chosen, the spinner goes to index 4,
         * and the photo and observations are cleared. The chosen date is kept. It reads persona,
         * so onCreate must have run.
         */
        private void Limpiar(){
                personal = new Personal();
                personal.setIdusuario(persona.getIdusuario());
                personal.setNombredocente(persona.getNombredocente());
                CheckBoxPersonalReportando.setChecked(false);
                alumno = null;
                SpinnerPuntos.setSelection(4);
                AutoCompleteTextViewPersonal.setEnabled(false);
                AutoCompleteTextViewPersonal.setText("");
                AutoCompleteTextViewAlumnos.setText("");
                TextViewNombreCompleto.setText("");
                CircleImageViewFotoPerfil.setImageResource(R.drawable.sinfoto);
                EditTextObservaciones.getEditText().setText("");
        }

        private void WebServicesAnecdotario()
        {
                // Builds the request body from the current selections. Callers must have checked
                // alumno, personal and demerito for null, as the add button does; otherwise the
                // NullPointerException lands in the outer catch and is only printed.
                JSONObject jsonObject = new JSONObject();
                try{
                        jsonObject.put(getString(R.string.parametro_webservices_idalum),alumno.getIdalum());
                        jsonObject.put(getString(R.string.parametro_webservices_fecharegistro),TextViewFechaAcotecimiento.getText().toString());
                        jsonObject.put(getString(R.string.parametro_webservices_idusuario),persona.getIdusuario());
                        jsonObject.put(getString(R.string.parametro_webservices_idmerito),demerito.getIddemerito());
                        // The register name is the reporter's name, which is the logged-in user's
                        // unless the checkbox led to another staff member being picked.
                        jsonObject.put(getString(R.string.parametro_webservices_nombregistro),personal.getNombredocente());
                        jsonObject.put(getString(R.string.parametro_webservices_observacion),EditTextObservaciones.getEditText().getText().toString());
                        Log.e("json",jsonObject.toString());
                        // The dialog is shown before sending and is closed by whichever callback
                        // Volley runs.
                        final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_InsertAnecdotario));
                        progressDialog.show();
                        String url = getString(R.string.url_conexion)+getString(R.string.url_insertanecdotario);
                        // Method 1 = POST
                        Request<JSONObject> request = new JsonObjectRequest(1, url, jsonObject, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                        Log.e("json",response.toString());
                                        try{
                                                // Success needs a non-null Data object whose
                                                // respuesta is true, and then the form is cleared. A
                                                // missing Data shows the error message, while Data
                                                // with respuesta false only closes the dialog.
                                                if(!response.isNull("Data")){
                                                        if (response.getJSONObject("Data").getBoolean("respuesta")){
                                                                constantes.Mensaje("Anecdotario insertado");
                                                                Limpiar();
                                                        }
                                                }else
                                                        constantes.Mensaje(getString(R.string.TextView_ErrorAnecdotario));
                                                if (progressDialog.isShowing())progressDialog.dismiss();
                                        }catch (Exception e){
                                                e.printStackTrace();
                                                progressDialog.dismiss();
                                                constantes.Mensaje(getString(R.string.TextView_ErrorAnecdotario));
                                        }
                                }
                        }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                        error.printStackTrace();
                                        progressDialog.dismiss();
                                        if (!progressDialog.isShowing())constantes.Mensaje(getString(R.string.Error_JSONObject));
                                }
                        });
                        // Sets a 5000 ms initial timeout, one retry and a backoff multiplier of
                        // 1.0. Volley grows the timeout by timeout times multiplier, so the retry
                        // waits up to 10000 ms.
                        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
                        // A new request queue is created for each submission.
                        Volley.newRequestQueue(getActivity()).add(request);
                }catch (Exception e){
                        e.printStackTrace();
                }
        }

        public Anecdotario_Fragment() {
                // Required empty public constructor
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
                super.onActivityCreated(savedInstanceState);
                setHasOptionsMenu(true);
        }

        @Override
        public void onClick(View v) {
                // Clear and cancel share the reset. Add checks the observations, reporter, student
                // and point value in that order, shows the message for the first one missing, and
                // posts only when all are present.
                switch (v.getId()){
                        case R.id.ImageButton_LimpiarFiltro:
                        case R.id.Button_Cancelar:
                                Limpiar();
                                break;
                        case R.id.Button_AgregarAnec:
                                // getEditText() can be null for a TextInputLayout without a child
                                // EditText, so it is checked before its length; only non-empty
                                // text passes.
                                if (EditTextObservaciones.getEditText() != null && EditTextObservaciones.getEditText().length() > 0)
                                        if (personal != null)
                                                if (alumno != null)
                                                        if (demerito != null)
                                                                WebServicesAnecdotario();
                                                        else
                                                                constantes.Mensaje(getString(R.string.TextView_DemeritoError));
                                                else
                                                        constantes.Mensaje(getString(R.string.TextView_EstudianteError));
                                        else
                                                constantes.Mensaje(getString(R.string.TextView_PersonalError));
                                else
                                        constantes.Mensaje(getString(R.string.TextView_ErrorDescripcion));
                                break;
                        case R.id.Button_VisualizarAnecdotario:
                                // Opens the student's past anecdotes through
                                // DescargarDatos_Anecdotario. THREAD_POOL_EXECUTOR lets it run
                                // alongside other AsyncTasks instead of waiting on the default
                                // serial executor. Nothing happens while no student is picked.
                                if (alumno != null)
                                        new DescargarDatos_Anecdotario(getActivity(),alumno).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                break;
                        case R.id.TextView_FechaAcotecimiento:
                                // Reopens the picker at the shown date. The text must split into
                                // three numeric parts, year-month-day, or parseInt or the array
                                // index throws. The month is lowered by 1 for the picker's 0-based
                                // months, so '-03-' opens on index 2.
                                String[] date = TextViewFechaAcotecimiento.getText().toString().split("-");
                                new DatePickerDialog(getActivity(), fechaacotecimiento, Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2])).show();//year, month, day
                                break;
                }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Created here, before the view exists, because the staff adapter built in
                // onCreateView wraps this list.
                personalArrayList = new ArrayList<>();
                conexionBd = new ConexionBd(getActivity());
                // constantes comes from the database helper. It is used throughout for messages,
                // the progress dialog, the current date, closing the keyboard, list checks and
                // image loading.
                constantes = conexionBd.getConstantes();
                Intent i = getActivity().getIntent();
                // The persona id comes from the intent extra when present. Otherwise it comes from
                // the id saved under the same key in private shared preferences, with 0 as the
                // default.
                Long idpersona = i.getSerializableExtra(getString(R.string.Enviar_Persona)) != null
                        ? (Long) i.getSerializableExtra(getString(R.string.Enviar_Persona))
                        : Long.valueOf(getActivity().getSharedPreferences(getString(R.string.settings_fragment), Context.MODE_PRIVATE).getLong(getString(R.string.Enviar_Persona), 0));
                // Loaded once; Limpiar and the checkbox listener copy its id and name into
                // personal.
                persona = SugarRecord.findById(Persona.class,idpersona);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
                // Inflate the layout for this fragment
                super.onCreateView(inflater, container, savedInstanceState);
                View x =  inflater.inflate(R.layout.fragment_anecdotario, container, false);
                Button AddAnecdotario = (Button)x.findViewById(R.id.Button_AgregarAnec);
                Button CancelarAnecdotario = (Button)x.findViewById(R.id.Button_Cancelar);
                TextViewFechaAcotecimiento = (TextView)x.findViewById(R.id.TextView_FechaAcotecimiento);
                SpinnerPuntos = (Spinner)x.findViewById(R.id.Spinner_Puntos);
                EditTextObservaciones = (TextInputLayout)x.findViewById(R.id.EditText_Observaciones);
                AutoCompleteTextViewPersonal = (AutoCompleteTextView)x.findViewById(R.id.AutoCompleteTextView_Personal);
                CheckBoxPersonalReportando = (CheckBox)x.findViewById(R.id.CheckBox_PersonalReportando);
                ButtonVisualizarAnecdotario = (Button)x.findViewById(R.id.Button_VisualizarAnecdotario);
                TextViewNombreCompleto = (TextView)x.findViewById(R.id.TextView_NombreCompleto);
                CircleImageViewFotoPerfil = (ImageView)x.findViewById(R.id.CircleImageView_FotoPerfil);
                AutoCompleteTextViewAlumnos = (AutoCompleteTextView)x.findViewById(R.id.AutoCompleteTextView_Alumnos);
                ImageButton LimpiarFiltro = (ImageButton)x.findViewById(R.id.ImageButton_LimpiarFiltro);
                // Hidden until a student is picked, since viewing anecdotes needs one.
                ButtonVisualizarAnecdotario.setVisibility(View.GONE);
                LimpiarFiltro.setOnClickListener(this);
                // Sets the initial reporter to the logged-in user before any listener is attached.
                Limpiar();
                CancelarAnecdotario.setOnClickListener(this);
                AddAnecdotario.setOnClickListener(this);
                ButtonVisualizarAnecdotario.setOnClickListener(this);
                // The starting date text comes from constantes.FechaActual(). The date click
                // handler parses it, so it has to be in year-month-day form.
                TextViewFechaAcotecimiento.setText(constantes.FechaActual());
                TextViewFechaAcotecimiento.setOnClickListener(this);
                AutoCompleteTextViewPersonal.setEnabled(false);
                CheckBoxPersonalReportando.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Checked means someone else reports: personal is cleared, so add
                                // is refused until a staff member is picked from the now enabled
                                // field. Unchecked restores the logged-in user as reporter.
                                if (CheckBoxPersonalReportando.isChecked()) {
                                        personal = null;
                                        AutoCompleteTextViewPersonal.setEnabled(true);
                                } else {
                                        personal = new Personal();
                                        personal.setIdusuario(persona.getIdusuario());
                                        personal.setNombredocente(persona.getNombredocente());
                                        AutoCompleteTextViewPersonal.setEnabled(false);
                                }

                        }
                });

                //Alumnos
                AutoCompleteTextViewAlumnos.setThreshold(2);
                // Suggestions drop down after two typed characters, but the query below runs on
                // any non-empty text.
                arrayAdapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_list_item_1,alumnoArrayList);
                AutoCompleteTextViewAlumnos.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Any edit discards the previous pick, so the student must be
                                // chosen again from the list before submitting.
                                alumno = null;
                                final String alum = String.valueOf(AutoCompleteTextViewAlumnos.getText());
                                if (alum.length() > 0) {
                                        alumnoArrayList.clear();
                                        // Queries students matching the typed text. The adapter is
                                        // refilled only when VerificarLista accepts the result;
                                        // otherwise the previous suggestions stay.
                                        alumnoArrayList = conexionBd.ListarAlumnos(2,2,alum,"","");
                                        if (constantes.VerificarLista(alumnoArrayList)){
                                                arrayAdapter.clear();
                                                arrayAdapter.addAll(alumnoArrayList);
                                                AutoCompleteTextViewAlumnos.setAdapter(arrayAdapter);
                                        }
                                }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                });
                AutoCompleteTextViewAlumnos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                constantes.closeSoftKeyBoard();
                                // The picked item is read from the adapter at the clicked
                                // position. For a student, the view button is shown along with the
                                // full name, and GlideImagen loads the photo.
                                alumno = arrayAdapter.getItem(position);
                                if (alumno != null){
                                        ButtonVisualizarAnecdotario.setVisibility(View.VISIBLE);
                                        TextViewNombreCompleto.setText(alumno.toString());
                                        constantes.GlideImagen(alumno.getImagen(),alumno.getUrlimagen(),CircleImageViewFotoPerfil);
                                }
                        }
                });

                // Personal
                AutoCompleteTextViewPersonal.setThreshold(2);
                // Staff suggestions follow the same scheme as students, but a staff edit does not
                // reset personal. A previous pick stays until another is made or the checkbox
                // changes.
                personalArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, personalArrayList);
                AutoCompleteTextViewPersonal.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                String pers = String.valueOf(AutoCompleteTextViewPersonal.getText());
                                if (pers.length() > 0) {
                                        personalArrayList = conexionBd.ListarPersonal1("",4,pers,-1,0);
                                        if (constantes.VerificarLista(personalArrayList)) {
                                                personalArrayAdapter.clear();
                                                personalArrayAdapter.addAll(personalArrayList);
                                                AutoCompleteTextViewPersonal.setAdapter(personalArrayAdapter);
                                        }
                                }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {}
                });
                AutoCompleteTextViewPersonal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                constantes.closeSoftKeyBoard();
                                // The picked staff member becomes the reporter whose name is sent.
                                personal = personalArrayAdapter.getItem(position);
                        }
                });

                // Nine fixed entries whose labels run from -5 up to 3, with the 0 entry labelled
                // Falta. Each entry carries its own fixed numeric id beside the label.
                List<Demerito> demeritoArrayList = new ArrayList<>();
                demeritoArrayList.add(new Demerito(58,"-5","Demérito"));
                demeritoArrayList.add(new Demerito(57,"-4","Demérito"));
                demeritoArrayList.add(new Demerito(56,"-3","Demérito"));
                demeritoArrayList.add(new Demerito(55,"-2","Demérito"));
                demeritoArrayList.add(new Demerito(54,"-1","Demérito"));
                demeritoArrayList.add(new Demerito(65,"0","Falta"));
                demeritoArrayList.add(new Demerito(61,"1","Mérito"));
                demeritoArrayList.add(new Demerito(62,"2","Mérito"));
                demeritoArrayList.add(new Demerito(64,"3","Mérito"));
                final ArrayAdapter adptSpinner = new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1, demeritoArrayList);
                adptSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
                SpinnerPuntos.setAdapter(adptSpinner);
                // Index 4 is the '-1' Demérito entry, the same default that Limpiar restores.
                SpinnerPuntos.setSelection(4);
                SpinnerPuntos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // The spinner also calls this for its initial selection, so
                                // demerito is set once the spinner is laid out.
                                demerito = (Demerito) adptSpinner.getItem(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {}
                });
                return x;
        }
}
