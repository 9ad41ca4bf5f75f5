/*
 * Lists the students of one grade-section who have no attendance record, read from the local
 * database, and lets the user register or look up attendance for each student through a web
 * service. newInstance packs the section id and a person id into the fragment arguments. onCreate
 * reads them back and loads that person, and onCreateView fills a ListView through an adapter
 * whose rows bind their own click handlers. A row can POST a new attendance (then turn green and
 * report any debt), POST a query and show the returned records in a dialog, or show the student's
 * photo.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Alumnosinasistencia;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.utils.Card.CardAsistencia;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListarSinAsistencia extends Fragment {
    private Constantes constantes;
    /**
     * Loaded in onCreate from the idpersona argument; its user id and teacher name go into every
     * attendance that is sent.
     */
    private Persona persona;
    private ConexionBd conexionBd;
    private ListView ListViewPersona;
    /**
     * Grade-section id from the arguments, used as the filter for the local query in onCreateView.
     */
    private String idgradoseccion;
    private TextView TextViewMensaje;

    public ListarSinAsistencia() {
    }

    /**
     * Both values are stored as Serializable arguments and read back under the same keys in
     * onCreate.
     */
    public static ListarSinAsistencia newInstance(String idgradoseccion,Long idpersona) {
        ListarSinAsistencia fragment = new ListarSinAsistencia();
        Bundle args = new Bundle();
        args.putSerializable("idgradoseccion",idgradoseccion);
        args.putSerializable("idpersona",idpersona);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helpers are built here because onCreateView uses conexionBd and the rows use
        // constantes, and onCreate always runs before onCreateView.
        constantes = new Constantes(getActivity());
        conexionBd = new ConexionBd(getActivity());
        idgradoseccion = (String) getArguments().getSerializable("idgradoseccion");
        persona = Persona.findById(Persona.class,(Long)getArguments().getSerializable("idpersona"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_alumnosincarnet, container, false);
        TextViewMensaje = (TextView) view.findViewById(R.id.TextView_Mensaje);
        ListViewPersona = (ListView) view.findViewById(R.id.ListView_Persona);
        // Students without attendance for this section are read from the local database on the UI
        // thread each time the view is created.
        List<Alumnosinasistencia> alumnos = conexionBd.Alumnosinasistencia(idgradoseccion);
        // When VerificarLista rejects the list, the list view is hidden and only the message text
        // is set; the message view keeps whatever visibility the layout gives it.
        if (constantes.VerificarLista(alumnos)) {
            ListViewPersona.setVisibility(View.VISIBLE);
            ListViewPersona.setAdapter(new ItemAdapterAlumnos(alumnos, getActivity(),persona));
        } else {
            ListViewPersona.setVisibility(View.GONE);
            TextViewMensaje.setText(getString(R.string.TextView_Mensajesinasistencia));
        }
        return view;
    }

    /**
     * Adapter over a fixed list. It keeps the activity for strings, inflaters and request queues,
     * and the person whose data identifies who registers attendance.
     */
    private class ItemAdapterAlumnos extends BaseAdapter {
        private List<Alumnosinasistencia> alumnos;
        private Activity activity;
        private Persona persona;

        ItemAdapterAlumnos(List<Alumnosinasistencia> alumnos,Activity activity,Persona persona) {
            this.alumnos = alumnos;
            this.activity = activity;
            this.persona = persona;
        }

        @Override
        public int getCount() {
            return alumnos.size();
        }

        @Override
        public Object getItem(int position) {
            return alumnos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the student's database id as the row id.
            return alumnos.get(position).getId();
        }

        @Override
        public int getItemViewType(int position) {
            // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so ListView does not keep these rows in
            // its recycler for reuse.
            return -1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View myAdapterView = convertView;
            AlumnosView listView;
            // A new row is built only when no view is offered; an offered view is cast to
            // AlumnosView.
            if (myAdapterView == null) {
                listView = new AlumnosView(parent.getContext());
            } else {
                listView = (AlumnosView) myAdapterView;
            }
            // setItem rebinds both texts and all three click handlers for this position, so a
            // reused row never keeps the previous student's handlers.
            listView.setItem(alumnos.get(position));
            return listView;
        }

        /**
         * One list row: it inflates its layout into itself and keeps references to the parts that
         * setItem fills.
         */
        private class AlumnosView extends LinearLayout {
            private LinearLayout LinearLayoutsincarnet;
            private ImageView ImageViewEliminarAsistencia;
            private ImageView ImageViewAsistencia;
            private TextView TextViewCodigoAlumno;
            private TextView TextViewNombreCompleto;


            public AlumnosView(Context context) {
                super(context);
                // Inflating with this as root attaches the item layout as children of this
                // LinearLayout, so the findViewById calls below search that layout.
                LinearLayout.inflate(context, R.layout.item_alumno_sinasistencia, this);
                LinearLayoutsincarnet = (LinearLayout) findViewById(R.id.LinearLayout_sincarnet);
                ImageViewEliminarAsistencia = (ImageView) findViewById(R.id.ImageView_EliminarAsistencia);
                ImageViewAsistencia = (ImageView) findViewById(R.id.ImageView_Asistencia);
                TextViewCodigoAlumno = (TextView) findViewById(R.id.TextView_CodigoAlumno);
                TextViewNombreCompleto = (TextView) findViewById(R.id.TextView_NombreCompleto);
            }

            /**
             * Registers attendance without a card for the student by POSTing a JSON body. When the
             * server accepts it, shows a debt or success message and colors the row green.
             */
            private void EnviarAsistencia(final Alumnosinasistencia alumno) {
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put(activity.getString(R.string.parametro_webservices_idalum), alumno.getIdalum());
                    // Date and time from Constantes are joined with one space into a single
                    // registration timestamp.
                    jsonObject.put(activity.getString(R.string.parametro_webservices_fecharegistro), constantes.FechaActual() + " " + constantes.HoraaActual());
                    jsonObject.put(activity.getString(R.string.parametro_webservices_concarnet), false);
                    jsonObject.put(activity.getString(R.string.parametro_webservices_tipoalumno), 2);
                    jsonObject.put(activity.getString(R.string.parametro_webservices_idcicloaca), alumno.getIdannolectivo());
                    jsonObject.put(activity.getString(R.string.parametro_webservices_idusuario), persona.getIdusuario());
                    jsonObject.put(activity.getString(R.string.parametro_webservices_nombregistro), persona.getNombredocente());
                    Log.e("json", jsonObject.toString());
                    // The dialog is shown before the request is queued. Every reply path below
                    // dismisses it: accepted, rejected, null Data, parse failure and network
                    // error.
                    final ProgressDialog progressDialog = constantes.createProgressDialog(activity.getString(R.string.ProgressDialog_InsertAsistencia));
                    progressDialog.show();
                    String url = activity.getString(R.string.url_conexion) + activity.getString(R.string.url_insertasistencia);
                    // 1 = POST
                    Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, url, jsonObject, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("json", response.toString());
                            try {
                                // The result counts as registered only when Data exists and its
                                // respuesta flag is true; otherwise the user sees a not-registered
                                // message.
                                if (!response.isNull("Data")) {
                                    JSONObject jsonObject1 = response.getJSONObject("Data");
                                    if (jsonObject1.getBoolean("respuesta")) {
                                        JSONArray jsonArray = jsonObject1.getJSONArray("deuda");
                                        // When ValidarJsonArray accepts the deuda array, every
                                        // montopagar is summed; entries of 50.0 and 30.5 give
                                        // 80.5. Only the first entry's fechavencimiento is shown.
                                        if (constantes.ValidarJsonArray(jsonArray)) {
                                            double totalvencido = 0;
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject objectData = jsonArray.getJSONObject(i);
                                                totalvencido += objectData.getDouble("montopagar");
                                            }
                                            String fechavencimiento = jsonArray.getJSONObject(0).getString("fechavencimiento");
                                            constantes.Mensaje("El Alumno " + alumno.getApellido() + " " + alumno.getNombre() + "\nPresenta Deudas : " + totalvencido + " \n Vencimiento: " + fechavencimiento);
                                        } else {
                                            constantes.Mensaje("Ingreso la asistencia de " + alumno.getApellido() + " " + alumno.getNombre());
                                        }
                                        // Green is set whether or not debt was found, marking the
                                        // row as registered; the student stays in the list.
                                        LinearLayoutsincarnet.setBackgroundColor(constantes.getColorWrapper(R.color.md_green_600));

                                    } else {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        constantes.Mensaje("no se ingreso la asistencia del alumno");
                                    }

                                } else {
                                    constantes.Mensaje("no se ingreso la asistencia del alumno");
                                }

                                // Dismisses after the accepted and null-Data paths; isShowing
                                // avoids a second dismiss after the rejection branch.
                                if(progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            progressDialog.dismiss();
                        }
                    });

                    // 5000 ms timeout with one retry and a backoff multiplier of 1.0, so the retry
                    // also waits 5000 ms.
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
                    // A new RequestQueue is created for each send. Volley delivers the reply on
                    // the main thread, which the listeners rely on when they touch views.
                    Volley.newRequestQueue(activity).add(jsonObjectRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * Sends only the student id and cycle id, and shows the returned attendance records as
             * a list in a dialog.
             */
            private void MostarAsistencia(Alumnosinasistencia alumno) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(activity.getString(R.string.parametro_webservices_idalum), alumno.getIdalum());
                    jsonObject.put(activity.getString(R.string.parametro_webservices_idcicloaca), alumno.getIdannolectivo());
                    final ProgressDialog progressDialog = constantes.createProgressDialog(activity.getString(R.string.ProgressDialog_EliminarAsitencia));
                    progressDialog.show();
                    String url = activity.getString(R.string.url_conexion) + activity.getString(R.string.url_mostarasistencia);
                    // 1 = POST
                    Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, url, jsonObject, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("json", response.toString());
                            try {
                                // getString returns the text "null" when Data holds JSON null, so
                                // comparing with "null" separates an empty reply from an array. A
                                // missing Data key throws and ends in the catch below.
                                if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null") != 0) {
                                    LayoutInflater inflater = activity.getLayoutInflater();
                                    View view = inflater.inflate(R.layout.dialog_listaalumnos_asistencia, null);
                                    RecyclerView RecyclerView_Asistencia = (RecyclerView) view.findViewById(R.id.RecyclerView_Asistencia);
                                    // The recycler is prepared through Constantes before its
                                    // CardAsistencia adapter receives the Data array.
                                    constantes.DisenoRecycleyView(RecyclerView_Asistencia);
                                    JSONArray jsonArray = response.getJSONArray(activity.getString(R.string.Response_Data));
                                    RecyclerView_Asistencia.setAdapter(new CardAsistencia(jsonArray,activity));
                                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
                                    builder.setView(view);
                                    builder.show();
                                } else {
                                    constantes.Mensaje("no se elimino la asistencia del alumno");
                                }
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            progressDialog.dismiss();
                        }
                    });
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
                    Volley.newRequestQueue(activity).add(jsonObjectRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /**
             * Binds one student into the row. Each tap that calls the server first checks for a
             * Wi-Fi or data connection and otherwise shows the no-internet message.
             */
            public void setItem(final Alumnosinasistencia alumno) {
                ImageViewEliminarAsistencia.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (constantes.EstadoConexionWifioDatos()) {
                            MostarAsistencia(alumno);
                        } else {
                            constantes.Mensaje(activity.getString(R.string.TextView_InternetDesabilitado));
                        }
                    }
                });
                // Code and full name are formatted through string resources with one placeholder
                // each; the name is given as surname, then first name.
                TextViewCodigoAlumno.setText(activity.getString(R.string.TextView_CodigoAlumno, alumno.getIdalum() + ""));
                TextViewNombreCompleto.setText(activity.getString(R.string.TextView_NombreCompleto, alumno.getApellido() + " " + alumno.getNombre()));
                ImageViewAsistencia.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (constantes.EstadoConexionWifioDatos()) {
                            EnviarAsistencia(alumno);
                        } else {
                            constantes.Mensaje(activity.getString(R.string.TextView_InternetDesabilitado));
                        }
                    }
                });

                // Tapping the row body opens a dialog with the student's photo, loaded through
                // Constantes from the student's image URL.
                LinearLayoutsincarnet.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(activity).create();
                        LayoutInflater inflater = activity.getLayoutInflater();
                        View view = inflater.inflate(R.layout.dialog_fotoalumno, null);
                        ImageView fotoalumno = (ImageView) view.findViewById(R.id.CircleImageView_FotoPerfil);
                        constantes.GlideImagen(new byte[0], alumno.getUrl_imagen(), fotoalumno);
                        alertDialog.setView(view);
                        // requestWindowFeature has to run before show, because window features
                        // can't be requested once the dialog's content is set.
                        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alertDialog.show();
                    }
                });
            }
        }
    }
}
