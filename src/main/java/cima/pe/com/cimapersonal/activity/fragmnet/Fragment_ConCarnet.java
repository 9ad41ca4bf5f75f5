/*
 * Shows a searchable list of students read from the local database through ConexionBd. The spinner
 * sets the student type stored in Dato, and the search box sets the listing mode and filter text;
 * both rebuild the ListView with ItemAdapterAlumnos. Each row, an AlumnosView, POSTs attendance to
 * a web service and saves it to the local store when there is no connection or the request fails.
 * Rows can also show a student's attendance history, change the student's career or grade, take a
 * photo with the camera and show the profile photo. The Persona read from the activity's intent in
 * onCreate supplies the user id and name sent with attendance records.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.Asistenciasql;
import cima.pe.com.cimapersonal.beans.Especilidad;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.utils.Card.CardAsistencia;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.orm.SugarRecord;

/**
 * Handles the student-type spinner itself through onItemSelected, so Dato always follows the
 * current selection.
 */
public class Fragment_ConCarnet extends Fragment implements AdapterView.OnItemSelectedListener {

    private ListView ListViewPersona;
    private EditText  EditTextBuscar;

    /**
     * Logged-in staff member, taken from the hosting activity's intent; its user id and name go
     * into every attendance record.
     */
    private Persona persona ;
    private Constantes  constantes;
    private ConexionBd conexionBd;
    /**
     * Student type passed to ConexionBd.ListarAlumnos: 2 when the spinner shows "Colegio", 1 for
     * any other entry. It stays 0 until the spinner reports its first selection.
     */
    private  int Dato;

    /**
     * Request code for the camera intent; onActivityResult reacts only to this value.
     */
    public final  int PHOTOCAMARA = 1;
    /**
     * Folder under the public Pictures directory that holds captured photos, with "Academia" or
     * "Colegio" subfolders.
     */
    private  String MediaDirectorio="CIMAPERSONAL";

    public Fragment_ConCarnet() {

    }

    /**
     * Rebuilds the whole list from the database for the current Dato, passing the listing mode and
     * filter through and leaving the last two arguments empty. Every search change, spinner change
     * and cleared search box ends here.
     */
    private  void  ListarAlumnos(int  tipo, String   buscar){
        List<Alumno> alumnos=conexionBd.ListarAlumnos(Dato,tipo,buscar,"","");
        // If the list fails constantes.VerificarLista, the adapter is removed so rows from an
        // earlier query do not stay on screen.
        if (constantes.VerificarLista(alumnos)){
            ListViewPersona.setAdapter(new ItemAdapterAlumnos(alumnos, getActivity(),persona));
        } else {
            ListViewPersona.setAdapter(null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the options-menu flag here, once the hosting activity exists.
        setHasOptionsMenu(true);
    }

    /**
     * Runs when the camera app returns for PHOTOCAMARA. On RESULT_OK it only toasts the base photo
     * folder; the image has already been written to the path set as EXTRA_OUTPUT in
     * TomarFotoAlumno.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PHOTOCAMARA) {
            if (resultCode == Activity.RESULT_OK) {
                // This is the base folder only, without the Academia/Colegio subfolder or the file
                // name, so the toast shows where photos are kept in general.
                File  fichero=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),MediaDirectorio);
                Toast.makeText(getActivity(),fichero.getPath(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Creates the helpers before onCreateView runs, because the view setup uses constantes for the
     * spinner items and the keyboard.
     */
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        constantes=new Constantes(getActivity());
        conexionBd=new ConexionBd(getActivity());
        // Reads the Persona that the launching activity put in its intent under the Enviar_Persona
        // key. The fragment therefore depends on that activity having added the extra.
        persona=(Persona) getActivity().getIntent().getSerializableExtra(getString(R.string.Enviar_Persona));
    }

    @Override
    public  View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // Inflates the fragment_sincarnet layout; the search box, list and spinner ids below must
        // exist in it.
        View vista=inflater.inflate(R.layout.fragment_sincarnet, container, false);
        ListViewPersona=(ListView)vista.findViewById(R.id.ListView_Persona);
        EditTextBuscar=(EditText)vista.findViewById(R.id.EditText_Buscar);

        Spinner spinner=(Spinner)vista.findViewById(R.id.Spinner_TipoAlumno);
        // Spinner entries come from constantes.ListarSpinerTomaAsistencia. onItemSelected compares
        // the chosen entry, as a String, with "Colegio".
        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(),android.R.layout.simple_spinner_item,constantes.ListarSpinerTomaAsistencia());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);

        constantes.closeSoftKeyBoard();
        // The Send key only hides the keyboard and reports the action as handled. Searching itself
        // is driven by the TextWatcher below, not by this key.
        EditTextBuscar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    constantes.closeSoftKeyBoard();
                    handled = true;
                }
                return handled;
            }
        });

        EditTextBuscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Re-queries on every keystroke. The trimmed length decides the mode, but the
            // untrimmed text is sent as the filter. For example, "ab" gives ListarAlumnos(9,
            // "ab"), while "a" or " a " has trimmed length 1 and gives ListarAlumnos(1, "").
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length=EditTextBuscar.getText().toString().trim().length();
                if (length >1){
                    ListarAlumnos(9,EditTextBuscar.getText().toString());
                }else{
                    ListarAlumnos(1,"");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return  vista;
    }
    /**
     * Spinner reports its initial selection after layout, so this callback also performs the first
     * list load, once Dato is set.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.getId()== R.id.Spinner_TipoAlumno){
            String  tipo=(String)adapterView.getItemAtPosition(i);
            // Any entry other than "Colegio" selects type 1. Changing the type resets the list to
            // mode 1 with no filter, whatever the search box holds.
            if (tipo.equals("Colegio")){
                Dato=2;
            }else{
                Dato=1;
            }
            ListarAlumnos(1,"");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Adapter over one query result. Each row is an AlumnosView that receives its Alumno through
     * setItem, and the rows call back into the fragment's constantes, conexionBd and
     * EditTextBuscar.
     */
    private class    ItemAdapterAlumnos extends BaseAdapter {

        private Activity activity;
        private Persona persona;
        private  List<Alumno> alumnos;

        /**
         * The list is kept by reference, not copied. A new query builds a new adapter rather than
         * updating this one.
         */
        ItemAdapterAlumnos( List<Alumno> alumnosItems, Activity activity,Persona personatem) {
            this.alumnos=alumnosItems;
            this.activity = activity;
            this.persona=personatem;
        }

      @Override
        public int getCount() {
            return alumnos.size();
     }

        @Override
        public Object getItem( int position) {
            return alumnos.get(position);
        }

        /**
         * Uses the Alumno's own getId() as the row id instead of its position.
         */
        @Override
        public long getItemId(int position) {
            return alumnos.get(position).getId();
        }

        @Override
        public int getItemViewType(int position) {
            return -1;
        }

        /**
         * Reuses convertView when the ListView offers one. That view was made by this adapter, so
         * the cast to AlumnosView holds. setItem is called every time, which rebinds the texts and
         * all click listeners to the student at this position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlumnosView alumnosView= null;
            if (convertView == null) {
                alumnosView = new AlumnosView(parent.getContext());
            }else {
                alumnosView= (AlumnosView) convertView;
            }
            alumnosView.setItem(alumnos.get(position));

            return alumnosView;
        }

         /**
          * Row view that inflates item_alumno_asistencia into itself and holds the row widgets.
          * Its methods run the web-service calls started by the row's buttons.
          */
         private class    AlumnosView extends LinearLayout{

            private TextView  TextViewCodigoAlumno,TextViewNombreCompleto,TextViewCicloAcademico;
            private TextView TextViewCarrera;
            private ImageView ImageViewAsistencia,ImageViewModificaciones;
            private ImageView ImageViewTomarFoto,ImageViewEliminarAsistencia;
            private LinearLayout  LinearLayoutsincarnet;
            public AlumnosView(Context context) {
                super(context);
                // Passing this as the root attaches the layout's views directly to this
                // LinearLayout, so the findViewById calls below search the inflated row.
                this.inflate(context, R.layout.item_alumno_asistencia,this);

                ImageViewAsistencia=(ImageView)findViewById(R.id.ImageView_Asistencia);
                ImageViewModificaciones=(ImageView)findViewById(R.id.ImageView_Modificaciones);
                ImageViewTomarFoto=(ImageView)findViewById(R.id.ImageView_TomarFoto);

                TextViewCarrera=(TextView)findViewById(R.id.TextView_Carrera);
                TextViewCicloAcademico=(TextView)findViewById(R.id.TextView_CicloAcademico);
                TextViewNombreCompleto=(TextView)findViewById(R.id.TextView_NombreCompleto);
                TextViewCodigoAlumno=(TextView)findViewById(R.id.TextView_CodigoAlumno);

                LinearLayoutsincarnet=(LinearLayout)findViewById(R.id.LinearLayout_sincarnet);
                ImageViewEliminarAsistencia=(ImageView) findViewById(R.id.ImageView_EliminarAsistencia);

            }

          /**
           * Builds the career label from the student type. For example, (1, _, "Computación")
           * gives "Carrera : Computación", and any other type gives "Grado : …". The second
           * argument is not used in the result.
           */
          private  String   Carrera(int  tipoalumno,int  tipoespecialidad, String  nombrecarrera){
              String   dato =(tipoalumno==1)?"Carrera : ":"Grado : ";
              return   (dato+nombrecarrera);
          }

          /**
           * Shared ending for attendance requests. It dismisses the dialog while it is showing and
           * the activity is not finishing. With tipo 1 it also shows the offline notice and saves
           * the attendance locally; tipo 0 only dismisses.
           */
          private  void   CerrarPosgresbar(ProgressDialog posgresbar, Alumno alumno, int  tipo){
              if (posgresbar.isShowing() && !activity.isFinishing()){
                  posgresbar.dismiss();
              }
              if (tipo == 1){
                  constantes.Mensaje(activity.getString(R.string.TextView_InsertSQLITE));
                  Guardarsqlite(alumno);
              }
          }

          /**
           * Same pattern as Carrera: type 1 gives "Ciclo : IV" for "IV", and other types give
           * "Periodo : IV".
           */
          private String    CicloAcademico(int tipo, String  dato){
                String   texto = (tipo==1)?"Ciclo : ":"Periodo : ";
                return  (texto+dato);
          }


          /**
           * Sends one attendance record for the student with the flag concarnet=true, then reports
           * any debt the server returns. If the server rejects the record or the request fails,
           * the record is saved locally through CerrarPosgresbar(…, 1).
           */
          private  void  EnviarAsistencia(final   Alumno   alumno){
              JSONObject json = new JSONObject();
              try {
                  json.put(activity.getString(R.string.parametro_webservices_idalum), alumno.getIdalum());
                  // Timestamp is the date and time from constantes joined by one space.
                  // Guardarsqlite and the offline branch in setItem build it the same way, so
                  // local and remote records share the format.
                  json.put(activity.getString(R.string.parametro_webservices_fecharegistro), constantes.FechaActual() + " " + constantes.HoraaActual());
                  json.put(activity.getString(R.string.parametro_webservices_concarnet), true);
                  json.put(activity.getString(R.string.parametro_webservices_tipoalumno), alumno.getTipoespecialidad());
                  json.put(activity.getString(R.string.parametro_webservices_idcicloaca), alumno.getIdcicloacademicoannoelectivo());
                  json.put(activity.getString(R.string.parametro_webservices_idusuario), persona.getIdusuario());
                  json.put(activity.getString(R.string.parametro_webservices_nombregistro), persona.getNombredocente());
                  json.put(activity.getString(R.string.parametro_webservices_token),constantes.TokenFirebase());

                  // Dialog is shown before the request is queued. Every response path below ends
                  // by dismissing it through CerrarPosgresbar.
                  final  ProgressDialog  posgresbar = constantes.createProgressDialog(activity.getString(R.string.ProgressDialog_InsertAsistencia));
                  posgresbar.show();
                  String  url = activity.getString(R.string.url_conexion)+activity.getString(R.string.url_insertasistencia);
                  // Method 1 is Volley's POST. The listener runs on the main thread, so it can
                  // update views and show messages directly.
                  Request<JSONObject>   mijsonObjectRequest = new JsonObjectRequest(1, url, json, new Response.Listener<JSONObject>() {
                      @Override
                      public void onResponse(JSONObject response) {
                          Log.e("json",response.toString());
                          try {
                              // Expected reply is {"Data": {"respuesta": bool, "deuda": [...]}}. A
                              // missing or null Data only shows the "not entered" message and
                              // saves nothing locally.
                              if (!response.isNull("Data")){
                                  JSONObject dato = response.getJSONObject("Data");
                                    boolean  respuesta = dato.getBoolean("respuesta");
                                    if (respuesta){
                                        JSONArray  recibo = dato.getJSONArray("deuda");
                                        // If "deuda" is missing, getJSONArray throws, and the
                                        // catch below saves the attendance locally.
                                        if (constantes.ValidarJsonArray(recibo)){
                                            double   Total=0.00;
                                            // Adds up montopagar over all debt entries. For
                                            // example, 50.0 and 25.5 give Total 75.5, which is
                                            // shown as "75.5" through string concatenation.
                                            for (int i = 0; i <recibo.length() ; i++) {
                                                JSONObject  objeto=recibo.getJSONObject(i);
                                                Total+=(objeto.getDouble("montopagar"));
                                            }
                                            // Due date shown is the first entry's
                                            // fechavencimiento. The array is non-empty here
                                            // because it passed ValidarJsonArray.
                                            String fecha=recibo.getJSONObject(0).getString("fechavencimiento");
                                            constantes.Mensaje(getString(R.string.TextView_MensajeDeuda, alumno.getApellido() + " " + alumno.getNombre(),Total + "",fecha));
                                        }else{
                                            constantes.Mensaje(getString(R.string.TextView_SinDeuda, alumno.getApellido() + " " + alumno.getNombre()));
                                        }
                                      // Clearing the search box fires the TextWatcher, which lists
                                      // again with mode 1 and no filter. The row container is then
                                      // coloured green to mark the recorded attendance.
                                      EditTextBuscar.setText("");
                                      LinearLayoutsincarnet.setBackgroundColor(constantes.getColorWrapper(R.color.md_green_600));
                                  }else{
                                        // Server answered but respuesta was false, so the
                                        // attendance goes to the local store. The call at the end
                                        // of the try then finds the dialog already closed.
                                        CerrarPosgresbar(posgresbar,alumno,1);
                                  }
                              }else{
                                  constantes.Mensaje(getString(R.string.TextView_NoIngreso));
                              }
                              // Reached on every branch that did not throw, so the progress dialog
                              // is closed even when the debt message was shown.
                              CerrarPosgresbar(posgresbar,alumno,0);
                          }catch    (Exception e){
                              e.printStackTrace();
                              // A parse failure counts like a network failure: the record is saved
                              // locally so the attendance is not lost.
                              CerrarPosgresbar(posgresbar,alumno,1);
                          }
                      }
                  }, new Response.ErrorListener() {
                      @Override
                      public void onErrorResponse(VolleyError error) {
                          error.printStackTrace();
                          CerrarPosgresbar(posgresbar,alumno,1);
                      }
                  });
                  // Volley's DefaultRetryPolicy arguments: a 5000 ms timeout, one retry and a
                  // backoff multiplier of 1.0.
                  mijsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
                  // Creates a new RequestQueue for each call instead of sharing one.
                  Volley.newRequestQueue(activity).add(mijsonObjectRequest);
              }catch (Exception e){
                  e.printStackTrace();
              }
          }

          /**
           * Builds the offline record with the same fields as the EnviarAsistencia request plus
           * the false flag, and persists it with save(). It is the same record the no-connection
           * branch in setItem builds inline.
           */
          private  void  Guardarsqlite(Alumno   alumno){
              Asistenciasql   asistenciasql=new Asistenciasql(alumno.getIdalum(),constantes.FechaActual()+" "+constantes.HoraaActual(), false,alumno.getTipoespecialidad(),alumno.getIdcicloacademicoannoelectivo(),persona.getNombredocente(),persona.getIdusuario());
              asistenciasql.save();
          }

          /**
           * Fetches the student's attendance for the current academic cycle and shows it in a
           * dialog with a RecyclerView. It is opened from the row's delete-attendance icon.
           */
          private  void  MostarAsistencia(final   Alumno   alumno){
              JSONObject json = new JSONObject();
              try {
                  json.put(activity.getString(R.string.parametro_webservices_idalum), alumno.getIdalum());
                  json.put(activity.getString(R.string.parametro_webservices_idcicloaca), alumno.getIdcicloacademicoannoelectivo());
                  final ProgressDialog posgresbar = constantes.createProgressDialog(activity.getString(R.string.ProgressDialog_EliminarAsitencia));
                  posgresbar.show();
                  String  url = activity.getString(R.string.url_conexion)+activity.getString(R.string.url_mostarasistencia);
                  Request<JSONObject>   mijsonObjectRequest = new JsonObjectRequest(1, url, json, new Response.Listener<JSONObject>() {
                      @Override
                      public void onResponse(JSONObject response) {
                          Log.e("json",response.toString());
                          try {
                              // Server sends Data either as a JSON null or as an array. getString
                              // turns a JSON null into the text "null", so any other value is read
                              // as the attendance array below. If Data is missing, getString
                              // throws and the catch closes the dialog.
                              if ((response.getString(activity.getString(R.string.Response_Data)).compareTo("null")) != 0){
                                  LayoutInflater  labInflater = activity.getLayoutInflater();
                                  View dialogView = labInflater.inflate(R.layout.dialog_listaalumnos_asistencia, null);
                                  RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.RecyclerView_Asistencia);
                                  constantes.DisenoRecycleyView(recyclerView);
                                  JSONArray  datos=response.getJSONArray(activity.getString(R.string.Response_Data));
                                  recyclerView.setAdapter(new CardAsistencia(datos,activity));
                                  AlertDialog.Builder  dialogo=new AlertDialog.Builder(activity);
                                  dialogo.setView(dialogView);
                                  dialogo.show();

                              }else {
                                  constantes.Mensaje("no se elimino la asistencia del alumno");
                              }
                              if (posgresbar.isShowing()){
                                  posgresbar.dismiss();
                              }
                          }catch    (Exception e){
                              e.printStackTrace();
                              posgresbar.dismiss();
                          }
                      }
                  }, new Response.ErrorListener() {
                      // dismiss() runs first, so the isShowing check that follows is normally
                      // false and the offline notice is shown.
                      @Override
                      public void onErrorResponse(VolleyError error) {
                          error.printStackTrace();
                          posgresbar.dismiss();
                          if (!posgresbar.isShowing()){
                              constantes.Mensaje(activity.getString(R.string.TextView_InsertSQLITE));
                          }
                      }
                  });
                  mijsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
                  Volley.newRequestQueue(activity).add(mijsonObjectRequest);
              }catch (Exception e){
                  e.printStackTrace();
              }

          }

          /**
           * Builds the target path for the photo, creates the folder tree if needed and starts the
           * camera with EXTRA_OUTPUT. The result comes back to the fragment's onActivityResult
           * under PHOTOCAMARA.
           */
          private    void   TomarFotoAlumno(final  Alumno   alumno){
              // Subfolder depends on tipoalum: 1 goes to Academia and any other value to Colegio.
              // For example, Pictures/CIMAPERSONAL/Academia.
              File fichero = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),MediaDirectorio+"/"+((alumno.getTipoalum()==1)?"Academia":"Colegio"));
              if (!fichero.exists()) {
                  if (!fichero.mkdirs()) {
                      fichero.mkdirs();
                  }
              }
              // File is named by the person id, for example "<folder>/1234.jpg", so a new photo of
              // the same student replaces the earlier one.
              String  rutaimage = fichero.getPath() + File.separator + alumno.getIdpersona() + ".jpg";
              Toast.makeText(activity,rutaimage,Toast.LENGTH_SHORT).show();
              File nuevoFichero = new File(rutaimage);
              Intent  tacar=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
              tacar.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                      FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", nuevoFichero) : Uri.fromFile(nuevoFichero));
              // Started from the fragment rather than the activity, so the result reaches this
              // fragment's onActivityResult.
              Fragment_ConCarnet.this.startActivityForResult(tacar, PHOTOCAMARA);
          }


           /**
            * Updates the student's career (tipo 1) or grade and section (tipo 2) on the server
            * and, on success, in the local Alumno table and in this row's label. A null
            * especialidad means nothing was picked in the dialog, so the call stops there with a
            * message.
            */
           private void   WebServicesCambioCarrera(final  Alumno  alumno, final  Especilidad   especialidad, final  int  tipo){
               if (especialidad == null) {
                   constantes.Mensaje("No se modifico la carrera");
                   return;
               }

               JSONObject json = new JSONObject();
               try {
                   json.put(activity.getString(R.string.parametro_webservices_idalum), alumno.getIdalum());
                   json.put(activity.getString(R.string.parametro_webservices_idespecilidad), especialidad.getIdespecilidad());
                   // Key is the literal "tipoAlumno" rather than a string resource like the other
                   // parameters.
                   json.put("tipoAlumno", tipo);
                   json.put(activity.getString(R.string.parametro_webservices_sistema), activity.getString(R.string.idsistema));
                     Log.e("json",json.toString());
                   final    ProgressDialog  progressDialog = constantes.createProgressDialog(activity.getString(R.string.ProgressDialog_Especialidad));
                   progressDialog.show();
                   String  url = activity.getString(R.string.url_conexion)+activity.getString(R.string.url_EditarEspecialidad);
                   Request<JSONObject>   mijsonObjectRequest = new JsonObjectRequest(1, url, json, new Response.Listener<JSONObject>() {
                       @Override
                       public void onResponse(JSONObject response) {

                           try {
                               // Any non-null Data counts as success; its content is not read.
                               if (!response.isNull("Data")){
                                   if (progressDialog.isShowing()) {
                                       progressDialog.dismiss();
                                   }
                                   constantes.Mensaje(" Modifico la Carrera");
                                   // Grade names are split on spaces into grade and section. For
                                   // example, tipo 2 with "3ro A" gives ["3ro", "A"]. Tipo 1 keeps
                                   // the whole name as one element, so the section parameter below
                                   // becomes "".
                                   String   MalumnoEspecilidad[]= tipo == 1 ? new String[]{especialidad.getNombespecilidad()} : especialidad.getNombespecilidad().split(" ");
                                   try {
                                       // Ids are appended into the SQL text, while the name and
                                       // section are passed as ? bound arguments. A failure of the
                                       // local update is only logged, after the success message
                                       // has already been shown.
                                       SugarRecord.executeQuery("Update Alumno set idespecialidadgradoseccion= "+ especialidad.getIdespecilidad()+", " + "nombespecialidadgrado=? ,  seccion=? where idalum="+alumno.getIdalum()+" and tipoalum="+tipo, MalumnoEspecilidad[0], (MalumnoEspecilidad.length > 1) ? MalumnoEspecilidad[1] : "");
                                   }catch (Exception  e){
                                       e.printStackTrace();
                                   }
                                   // Label shows the full especialidad name, not the split grade
                                   // and section that setItem would show for a grade.
                                   TextViewCarrera.setText(Carrera(alumno.getTipoalum(),alumno.getTipoespecialidad(),especialidad.getNombespecilidad()));
                               }else{
                                   constantes.Mensaje("No se modifico la carrera");
                               }
                               if (progressDialog.isShowing()) {
                                   progressDialog.dismiss();
                               }

                           }catch (Exception e){
                               e.printStackTrace();
                               progressDialog.dismiss();
                           }
                       }
                   }, new Response.ErrorListener() {
                       @Override
                       public void onErrorResponse(VolleyError error) {
                           error.printStackTrace();
                           progressDialog.dismiss();
                           constantes.Mensaje("No se ha modificado al estudiante");
                       }
                   });
                   mijsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
                   Volley.newRequestQueue(activity).add(mijsonObjectRequest);

               }catch (Exception e){
                   e.printStackTrace();
               }

           }

           /**
            * Binds one student to this row. It runs on each getView, so the texts and every
            * listener are replaced, and each anonymous listener keeps the final alumno it was
            * built with.
            */
           public void setItem( final   Alumno   alumno) {
               ImageViewEliminarAsistencia.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       // History lookup needs a connection; when offline there is no local
                       // fallback, only a message.
                       if (constantes.EstadoConexionWifioDatos()) {
                           MostarAsistencia(alumno);
                       } else {
                           constantes.Mensaje(activity.getString(R.string.TextView_InternetDesabilitado));
                       }
                   }
               });

               TextViewCodigoAlumno.setText(activity.getString(R.string.TextView_CodigoAlumno, alumno.getIdalum() + ""));
               TextViewNombreCompleto.setText(activity.getString(R.string.TextView_NombreCompleto, alumno.getApellido() + " " + alumno.getNombre()));
               TextViewCicloAcademico.setText(CicloAcademico(alumno.getTipoalum(),alumno.getNombcicloperiodo()));
               // For type 2 the grade and section are joined with "-". For example, "3ro" and "A"
               // give "3ro-A", shown as "Grado : 3ro-A".
               String  dato=(alumno.getTipoalum()==2)? alumno.getNombespecialidadgrado()+"-"+alumno.getSeccion():alumno.getNombespecialidadgrado();
               TextViewCarrera.setText(Carrera(alumno.getTipoalum(),alumno.getTipoespecialidad(),dato));

               ImageViewAsistencia.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // With a connection the record goes to the server first; without one it is
                       // stored locally with the same fields right away.
                       if (constantes.EstadoConexionWifioDatos()) {
                           EnviarAsistencia(alumno);
                       }else{
                           constantes.Mensaje(activity.getString(R.string.TextView_InsertSQLITE));
                           Asistenciasql   asistenciasql=new Asistenciasql(alumno.getIdalum(),constantes.FechaActual()+" "+constantes.HoraaActual(), false,alumno.getTipoespecialidad(),alumno.getIdcicloacademicoannoelectivo(),persona.getNombredocente(),persona.getIdusuario());
                           asistenciasql.save();
                       }
                   }
               });

               ImageViewModificaciones.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(final View v) {
                       if (alumno.getTipoalum()==1){
                           // Academy students with especialidad type 3 get no dialog, so the click
                           // does nothing for them.
                           if (alumno.getTipoespecialidad()==3){
                               return;
                           }
                           // Academy choices come from conexionBd.LisEspecilidad. The list's items
                           // are cast to Especilidad when tapped, so it must hold Especilidad
                           // objects.
                           List  lisacademia=conexionBd.LisEspecilidad();
                           AlertDialog.Builder builderSingle=new AlertDialog.Builder(v.getContext());
                           View vistaCarrera = LayoutInflater.from(v.getContext()).inflate(R.layout.item_carrera, null);
                           final ListView  listc = (ListView) vistaCarrera.findViewById(R.id.ListaCarrera);
                           listc.setAdapter(new ArrayAdapter(v.getContext(),android.R.layout.simple_spinner_item,lisacademia));
                           // One-element array used as a mutable holder, because the anonymous
                           // listeners can only capture final locals. A tap stores the choice here
                           // and Guardar reads it; if nothing was tapped it stays null.
                           final Especilidad[] especialidad = new Especilidad[1];
                           listc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                               @Override
                               public void onItemClick(AdapterView<?> adapterView, View view, int i,long l) {
                                   especialidad[0]=(Especilidad) listc.getAdapter().getItem(i);
                               }
                           });
                           builderSingle.setTitle(activity.getString(R.string.TextView_ElegirCarrera));
                           builderSingle.setView(vistaCarrera);
                           builderSingle.setPositiveButton(activity.getString(R.string.TextView_Guaradar), new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                   // Connection is checked when Guardar is pressed, not when the
                                   // dialog opens.
                                   if (constantes.EstadoConexionWifioDatos()) {
                                       WebServicesCambioCarrera(alumno,especialidad[0],1);
                                   }else{
                                       constantes.Mensaje(activity.getString(R.string.TextView_InternetDesabilitado));
                                   }
                               }
                           });
                           builderSingle.setNegativeButton(activity.getString(R.string.Button_Cancelar), null);
                           builderSingle.show();

                       }else{
                           // School students get grades from conexionBd.EspecialidadColegio for
                           // this student. The update is then sent with tipo 2, which splits the
                           // chosen name into grade and section.
                           List  lisacademia=conexionBd.EspecialidadColegio(getActivity(),alumno);
                           AlertDialog.Builder builderSingle=new AlertDialog.Builder(v.getContext());
                           View vistaCarrera = LayoutInflater.from(v.getContext()).inflate(R.layout.item_carrera, null);
                           final ListView  listc = (ListView) vistaCarrera.findViewById(R.id.ListaCarrera);
                           listc.setAdapter(new ArrayAdapter(v.getContext(),android.R.layout.simple_spinner_dropdown_item  ,lisacademia));
                           final Especilidad[] especialidad = new Especilidad[1];
                           listc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                               @Override
                               public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                   especialidad[0]=(Especilidad) listc.getAdapter().getItem(i);
                               }
                           });
                           builderSingle.setTitle(activity.getString(R.string.TextView_ElegirGrados));
                           builderSingle.setView(vistaCarrera);
                           builderSingle.setPositiveButton(activity.getString(R.string.TextView_Guaradar), new DialogInterface.OnClickListener() {
                               @Override
                               public void onClick(DialogInterface dialog, int which) {
                                   if (constantes.EstadoConexionWifioDatos()) {
                                       WebServicesCambioCarrera(alumno,especialidad[0],2);
                                   }else{
                                       constantes.Mensaje(activity.getString(R.string.TextView_InternetDesabilitado));
                                   }
                               }
                           });
                           builderSingle.setNegativeButton(activity.getString(R.string.Button_Cancelar), null);
                           builderSingle.show();
                       }
                   }
               });

               ImageViewTomarFoto.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {

                       // Opens the camera with a target path for this row's student; see
                       // TomarFotoAlumno.
                       TomarFotoAlumno(alumno);


                   }
               });


               // Tapping the row container opens a dialog with the student's profile photo.
               LinearLayoutsincarnet.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {

                       AlertDialog dialog = new AlertDialog.Builder(activity).create();
                       LayoutInflater labInflater = activity.getLayoutInflater();
                       View dialogView = labInflater.inflate(R.layout.dialog_fotoalumno, null);
                       ImageView CircleImageView_FotoPerfil = (ImageView) dialogView.findViewById(R.id.CircleImageView_FotoPerfil);
                       // Loads the photo from the student's image URL through
                       // constantes.GlideImagen, passing an empty byte array as its first
                       // argument.
                       constantes.GlideImagen(new byte[0], alumno.getUrlimagen(), CircleImageView_FotoPerfil);
                       dialog.setView(dialogView);
                       dialog.requestWindowFeature(1);
                       dialog.show();
                   }
               });

          }





         }
      }

}
