/*
 * Runs a numeric keypad for finding a student by code and taking their attendance. Each key press
 * edits the shared Codigo string and calls Buscar, which queries the local database through
 * ConexionBd and shows the first match. The spinner sets the Dato filter and reruns the same
 * search. The attendance button takes the first match in alumnos and either POSTs it with Volley,
 * or saves an Asistenciasql record locally when there is no Wi-Fi or data connection or the
 * request fails. onCreate must run before onCreateView, because the view setup relies on
 * constantes.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.Asistenciasql;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Fragment_ConCarnet1 extends Fragment implements AdapterView.OnItemSelectedListener,View.OnClickListener {
    private TextView TextViewCarrera,TextViewNombreCompleto,TextViewFiltroCodigo;
    /**
     * Digits typed so far. It starts empty, each digit key appends one character and the backspace
     * key removes the last one.
     */
    private String Codigo ="";
    private ConexionBd conexionBd;
    private Constantes constantes;
    /**
     * Set to 2 when the spinner item is exactly "Colegio" and to 1 for any other item, then passed
     * as the first argument of ListarAlumnos; until onItemSelected runs it keeps Java's default of
     * 0.
     */
    private int Dato;
    private Persona persona;
    /**
     * Result of the latest Buscar call; null before any search, an empty list after the code is
     * cleared, and only element 0 is ever shown or sent.
     */
    private List<Alumno> alumnos;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ImageButton_eleminarcaracter:
                // On an empty code nothing is removed, but Buscar still runs so the display is
                // cleared.
                if(Codigo.length()>0) {
                    Codigo = Codigo.substring(0, Codigo.length() - 1);
                }
                Buscar(Codigo);
                break;
            case R.id.Button_letra1:
                // Appending an int to a String concatenates, so "12" followed by key 3 becomes
                // "123"; every key then searches again.
                Codigo=Codigo+1;
                Buscar(Codigo);
                break;
            case R.id.Button_letra2:
                Codigo=Codigo+2;
                Buscar(Codigo);
                break;
            case R.id.Button_letra3:
                Codigo=Codigo+3;
                Buscar(Codigo);
                break;
            case R.id.Button_letra4:
                Codigo=Codigo+4;
                Buscar(Codigo);
                break;
            case R.id.Button_letra5:
                Codigo=Codigo+5;
                Buscar(Codigo);
                break;
            case R.id.Button_letra6:
                Codigo=Codigo+6;
                Buscar(Codigo);
                break;
            case R.id.Button_letra7:
                Codigo=Codigo+7;
                Buscar(Codigo);
                break;
            case R.id.Button_letra8:
                Codigo=Codigo+8;
                Buscar(Codigo);
                break;
            case R.id.Button_letra9:
                Codigo=Codigo+9;
                Buscar(Codigo);
                break;
            case R.id.Button_letra0:
                Codigo=Codigo+0;
                Buscar(Codigo);
                break;
            case R.id.ImageButton_SelecionarAsistencia:
                // The button only works after a search has found at least one student, and it
                // records the first match.
                if(constantes.VerificarLista(alumnos)) {
                    Alumno alumno = alumnos.get(0);
                    // Online, the record goes to the web service; offline, the same fields are
                    // stored through save(), with the false flag matching the concarnet value sent
                    // to the server.
                    if (constantes.EstadoConexionWifioDatos()) {
                        EnviarAsistencia(alumno);
                    } else {
                        constantes.Mensaje(getString(R.string.TextView_InsertSQLITE));
                        Asistenciasql asistenciasql = new Asistenciasql(alumno.getIdalum(), constantes.FechaActual()+" "+constantes.HoraaActual(), false, alumno.getTipoespecialidad(),
                                alumno.getIdcicloacademicoannoelectivo(), persona.getNombredocente() ,persona.getIdusuario());
                        asistenciasql.save();
                    }
                }else{constantes.Mensaje("Busque el Alumno para pasar la asistencia");}
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are built from the host activity here so that onCreateView and the click
        // handlers can use them.
        constantes = new Constantes(getActivity());
        conexionBd = new ConexionBd(getActivity());
        Intent intent = getActivity().getIntent();
        // The Persona travels as a Serializable intent extra; its user id and name fill the
        // attendance records.
        persona = (Persona) intent.getSerializableExtra(getString(R.string.Enviar_Persona));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_concarnet, container, false);
        ImageButton ImageButton_SelecionarAsistencia = (ImageButton) view.findViewById(R.id.ImageButton_SelecionarAsistencia);
        ImageButton ImageButton_eleminarcaracter = (ImageButton) view.findViewById(R.id.ImageButton_eleminarcaracter);
        Button Button_letra0        = (Button) view.findViewById(R.id.Button_letra0);
        Button Button_letra9        = (Button) view.findViewById(R.id.Button_letra9);
        Button Button_letra8        = (Button) view.findViewById(R.id.Button_letra8);
        Button Button_letra7        = (Button) view.findViewById(R.id.Button_letra7);
        Button Button_letra6        = (Button) view.findViewById(R.id.Button_letra6);
        Button Button_letra5        = (Button) view.findViewById(R.id.Button_letra5);
        Button Button_letra4        = (Button) view.findViewById(R.id.Button_letra4);
        Button Button_letra3        = (Button) view.findViewById(R.id.Button_letra3);
        Button Button_letra2        = (Button) view.findViewById(R.id.Button_letra2);
        Button Button_letra1        = (Button) view.findViewById(R.id.Button_letra1);

        constantes.closeSoftKeyBoard();
        TextViewCarrera             =(TextView) view.findViewById(R.id.TextView_Carrera);
        TextViewNombreCompleto      =(TextView) view.findViewById(R.id.TextView_NombreCompleto);
        TextViewFiltroCodigo        =(TextView) view.findViewById(R.id.TextView_FiltroCodigo);
        Spinner Spinner_TipoAlumno  =(Spinner) view.findViewById(R.id.Spinner_TipoAlumno);

        // The spinner entries come from constantes, and the "Colegio" entry among them selects
        // Dato 2.
        ArrayAdapter<String> Filtrocodigo = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item,constantes.ListarSpinerTomaAsistencia());
        Filtrocodigo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner_TipoAlumno.setAdapter(Filtrocodigo);

        // The spinner reports its selection through onItemSelected, which resets the labels and
        // reruns the search with the new Dato.
        Spinner_TipoAlumno.setOnItemSelectedListener(this);

        Button_letra0.setOnClickListener(this);
        Button_letra1.setOnClickListener(this);
        Button_letra2.setOnClickListener(this);
        Button_letra3.setOnClickListener(this);
        Button_letra4.setOnClickListener(this);
        Button_letra5.setOnClickListener(this);
        Button_letra6.setOnClickListener(this);
        Button_letra7.setOnClickListener(this);
        Button_letra8.setOnClickListener(this);
        Button_letra9.setOnClickListener(this);
        ImageButton_eleminarcaracter.     setOnClickListener(this);
        ImageButton_SelecionarAsistencia.setOnClickListener(this);

        return view;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()){
            case R.id.Spinner_TipoAlumno:
                String spinercodealumno = (String)adapterView.getItemAtPosition(i);
                // The string compare is exact and case-sensitive; any other text falls back to 1.
                if (spinercodealumno.equals("Colegio")){
                    Dato=2;
                }else {
                    Dato=1;
                }
                // The labels are cleared first, so a stale name never stays visible when Buscar
                // finds nothing or the code is empty.
                TextViewCarrera.setText("");
                TextViewNombreCompleto.setText("");
                Buscar(Codigo);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Always echoes the code. A non-empty code reloads alumnos from ConexionBd and shows the first
     * student's specialty, section and name, or blanks when nothing matches; an empty code resets
     * alumnos to an empty list so the attendance button refuses to act.
     */
    private void Buscar(String Codigo) {
        if(Codigo.length()>0){
            TextViewFiltroCodigo.setText(Codigo);
            // The code is the only variable search value; the remaining arguments are fixed for
            // this screen.
            alumnos = conexionBd.ListarAlumnos(Dato,3,Codigo,"","");
            if (constantes.VerificarLista(alumnos)){
                Alumno alumno = alumnos.get(0);
                TextViewCarrera.setText(alumno.getNombespecialidadgrado()+" "+alumno.getSeccion());
                TextViewNombreCompleto.setText(alumno.getApellido()+" "+alumno.getNombre());

            }else {
                TextViewCarrera.setText("");
                TextViewNombreCompleto.setText("");
            }
        }else {
            TextViewFiltroCodigo.setText(Codigo);
            alumnos = new ArrayList<>();
            TextViewCarrera.setText("");
            TextViewNombreCompleto.setText("");
        }
    }

    /**
     * Builds a JSON body with parameter names taken from string resources, shows a progress dialog
     * and queues a POST; the two listeners close the dialog, and the error listener falls back to
     * local storage.
     */
    private void EnviarAsistencia(final Alumno alumno) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(getString(R.string.parametro_webservices_idalum), alumno.getIdalum());
            // The timestamp is the current date and time joined by one space, the same format the
            // offline record uses.
            jsonObject.put(getString(R.string.parametro_webservices_fecharegistro), constantes.FechaActual()+" "+constantes.HoraaActual());
            jsonObject.put(getString(R.string.parametro_webservices_concarnet), false);
            jsonObject.put(getString(R.string.parametro_webservices_tipoalumno), alumno.getTipoespecialidad());
            jsonObject.put(getString(R.string.parametro_webservices_idcicloaca), alumno.getIdcicloacademicoannoelectivo());
            jsonObject.put(getString(R.string.parametro_webservices_idusuario), persona.getIdusuario());
            jsonObject.put(getString(R.string.parametro_webservices_nombregistro), persona.getNombredocente());
            Log.e("json", jsonObject.toString());

            final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_InsertAsistencia));
            progressDialog.show();
            String url = getString(R.string.url_conexion) + getString(R.string.url_insertasistencia);
            // 1 = POST
            Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("json", response.toString());
                        try {
                            // Success needs a non-null "Data" object whose "respuesta" is true;
                            // any other reply shows the failure message and nothing is stored
                            // locally.
                            if (!response.isNull("Data")) {
                                JSONObject jsonObjectdata = response.getJSONObject("Data");
                                if (jsonObjectdata.getBoolean("respuesta")) {
                                    constantes.Mensaje("Ingreso la asistencia de " + alumno.getApellido() + " " + alumno.getNombre());
                                } else {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    constantes.Mensaje("Alumno no se Ingreso la Asitencia");
                                }
                            }else {
                                constantes.Mensaje("Alumno no se Ingreso la Asitencia");
                            }
                            // This final check dismisses the dialog once for every branch above.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            // A malformed reply, such as "respuesta" missing or not a boolean,
                            // only closes the dialog, with no message shown.
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // The dialog is dismissed before the check, so the offline message shows; the
                    // attendance is then saved locally, so a failed send is kept on the device.
                    progressDialog.dismiss();
                    if(!progressDialog.isShowing()){
                        constantes.Mensaje(getString(R.string.TextView_InsertSQLITE));
                    }
                    Asistenciasql asistenciasql = new Asistenciasql(alumno.getIdalum(), constantes.FechaActual()+" "+constantes.HoraaActual(), false, alumno.getTipoespecialidad(),
                            alumno.getIdcicloacademicoannoelectivo(), persona.getNombredocente() ,persona.getIdusuario());
                    asistenciasql.save();
                }
            });
            // Timeout of 5000 ms with one retry and a backoff multiplier of 1, so the retry waits
            // 5000 + 5000×1 = 10000 ms before onErrorResponse runs.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1f));
            // Each send creates its own request queue bound to the current activity.
            Volley.newRequestQueue(getActivity()).add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
