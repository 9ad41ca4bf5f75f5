/*
 * Lists the students of one evaluation group in one of two modes chosen by tipo. In mode 1 each
 * row has an editable grade that is written into the shared list and into the student's locally
 * stored GuardarNotas record as the user types: grades 1 to 4 are saved as "-1" while typing and
 * become "00" when the field loses focus. In mode 2 each row shows an average and one clickable
 * line per stored grade, and tapping a line opens a dialog for a grade-change request. That dialog
 * builds a Solicitudes from the chosen grade, the typed new grade and reason, the group's carga id
 * and the person's user id. Webservicies_RegistrarSolicitudCambioNotas then posts it and reports
 * the outcome in a toast. In mode 1 an edit is saved to the database only when a local
 * GuardarNotas row already exists for that student.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.orm.query.Condition;
import com.orm.query.Select;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.AsignaturaAlumno;
import cima.pe.com.cimapersonal.beans.GrupoEvaluacion;
import cima.pe.com.cimapersonal.beans.GuardarNotas;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Solicitudes;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.CustomRangeInputFilter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardGrupoAlumnos extends RecyclerView.Adapter<CardGrupoAlumnos.GrupoEvaluaciomViewHolder> {

    /**
     * Shared with the caller, not copied: in mode 1 typed grades are written back into these items
     * through setNota.
     */
    private final List<AsignaturaAlumno> asignaturaAlumnoList;
    private final Activity activity;
    private Constantes constantes;
    /**
     * 1 selects grade entry and 2 selects review with change requests; any other value binds only
     * the name, photo and position.
     */
    private int tipo;
    private ConexionBd conexionBd;
    private WebServices webServices;
    private GrupoEvaluacion grupoEvaluacion;
    private Persona persona;
    /**
     * Created on the first change request and reused for later ones.
     */
    private RequestQueue requestQueue;

    /**
     * grupoEvaluacion and persona are read only when a change request is built, for the carga id
     * and the user id.
     */
    public CardGrupoAlumnos(List<AsignaturaAlumno> asignaturaAlumnoList, Activity activity, GrupoEvaluacion grupoEvaluacion, Persona persona,int tipo) {
        this.asignaturaAlumnoList = asignaturaAlumnoList;
        this.activity = activity;
        constantes = new Constantes(activity);
        conexionBd = new ConexionBd(activity);
        webServices = new WebServices(activity);
        this.grupoEvaluacion = grupoEvaluacion;
        this.persona = persona;
        this.tipo = tipo;
    }

    @Override
    public int getItemCount() {
        return asignaturaAlumnoList.size();
    }

    @Override
    public void onBindViewHolder(final GrupoEvaluaciomViewHolder holder, final int position) {
        final AsignaturaAlumno asignaturaAlumno = asignaturaAlumnoList.get(position);
        if(tipo==1) {
            // Holders are recycled, so the watcher from an earlier bind must be removed before
            // setText. Otherwise setting this row's text would fire the old watcher and store it
            // against the previously bound student.
            if (holder.notaWatcher != null) holder.tvNota.removeTextChangedListener(holder.notaWatcher);
            // Only show the grade if it is already stored locally
            Select guardarNotasb_2 = Select.from(GuardarNotas.class);
            Condition condicion = Condition.prop("idasignaturaalumno");
            condicion.eq(asignaturaAlumno.getIdasignaturaalumno());
            guardarNotasb_2.where(condicion);
            GuardarNotas guardarNotas = (GuardarNotas) guardarNotasb_2.first();
            if (guardarNotas != null) {
                holder.tvNota.setText(asignaturaAlumno.getNota());
            } else {
                holder.tvNota.setText("");
            }
        }
        holder.tvApellido.setText( asignaturaAlumno.getApellido());
        holder.tvNombre.setText( asignaturaAlumno.getNombre());
        // Shown 1-based, so position 0 displays "1".
        holder.tvPosition.setText(""+(position+1));
        constantes.GlideImagen(asignaturaAlumno.getFoto(),holder.cvFoto);
        // The filter is replaced on every bind rather than added, so filters never pile up on a
        // recycled field.
        holder.tvNota.setFilters(new InputFilter[]{ new CustomRangeInputFilter(0,20) });
        if(tipo==1) {
            holder.llPromedio.setVisibility(View.GONE);
            // The watcher captures this bind's position and asignaturaAlumno, and it is rebuilt on
            // each rebind.
            holder.notaWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the field changes neither the list nor the database, so the last
                    // non-empty value stays stored.
                    if(s.toString().length()>0){
                        // The list item is updated even when no local record exists, because the
                        // early return comes after this line.
                        asignaturaAlumnoList.get(position).setNota(holder.tvNota.getText().toString());
                        Select guardarNotasb_2  = Select.from(GuardarNotas.class);
                        Condition condicion = Condition.prop("idasignaturaalumno");
                        condicion.eq(asignaturaAlumno.getIdasignaturaalumno());
                        guardarNotasb_2.where(condicion);
                        GuardarNotas guardarNotas = (GuardarNotas) guardarNotasb_2.first();
                        // Without a local GuardarNotas row nothing is persisted for this student.
                        if (guardarNotas == null) return;
                        String nota= s.toString();
                        // Grades 1 to 4 are not allowed and are stored as -1
                        if(Integer.parseInt(holder.tvNota.getText().toString()) == 1 || Integer.parseInt(holder.tvNota.getText().toString()) == 2  || Integer.parseInt(holder.tvNota.getText().toString()) == 3  || Integer.parseInt(holder.tvNota.getText().toString()) == 4 ){
                            // Typing 15 passes through "1" first: that keystroke stores -1 and
                            // sets the error, then the second keystroke reaches the else branch
                            // and stores 15.
                            guardarNotas.setIdasignaturaalumno(asignaturaAlumno.getIdasignaturaalumno());
                            guardarNotas.setNota("-1");
                            conexionBd.ModificarNota(guardarNotas);
                            holder.tvNota.setError("La nota debe ser de 05 a 20");
                        }else {
                            guardarNotas.setIdasignaturaalumno(asignaturaAlumno.getIdasignaturaalumno());
                            guardarNotas.setNota(nota);
                            conexionBd.ModificarNota(guardarNotas);
                        }

                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.tvNota.addTextChangedListener(holder.notaWatcher);
            // On focus loss a value still between 1 and 4 is replaced with "00". That setText
            // fires the watcher, which stores "00" because 0 is outside 1 to 4, and the explicit
            // update below writes the same value again before the notice dialog is shown.
            holder.tvNota.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(!hasFocus) {
                        if (holder.tvNota.getText().toString().length() > 0) {
                            if(Integer.parseInt(holder.tvNota.getText().toString()) == 1 || Integer.parseInt(holder.tvNota.getText().toString()) == 2  || Integer.parseInt(holder.tvNota.getText().toString()) == 3  || Integer.parseInt(holder.tvNota.getText().toString()) == 4 ) {
                                holder.tvNota.setText("00");
                                // Clears the error the watcher left while the bad value was being
                                // typed.
                                holder.tvNota.setError(null);
                                Select guardarNotasb_2 = Select.from(GuardarNotas.class);
                                Condition condicion = Condition.prop("idasignaturaalumno");
                                condicion.eq(asignaturaAlumno.getIdasignaturaalumno());
                                guardarNotasb_2.where(condicion);
                                GuardarNotas guardarNotas = (GuardarNotas) guardarNotasb_2.first();
                                if (guardarNotas != null) {
                                    guardarNotas.setIdasignaturaalumno(asignaturaAlumno.getIdasignaturaalumno());
                                    guardarNotas.setNota("00");
                                    conexionBd.ModificarNota(guardarNotas);
                                }
                                constantes.showDialogAviso(activity,"Nota no permitida, rango [5-20] ");
                            }
                        }
                    }
                }
            });
        }else if(tipo==2){
            holder.llNota.setVisibility(View.GONE);
            final List<GuardarNotas> guardarNotasList = asignaturaAlumno.getNotas();
            int nro_notas =  guardarNotasList.size();
            // The student's nota is divided by the number of stored grades, so nota "45" with 3
            // grades shows 15.0. With no grades the text is blank and no division happens.
            holder.tvPromedio.setText(nro_notas > 0 ? String.valueOf(Double.parseDouble(asignaturaAlumno.getNota())/nro_notas) : "");
            LinearLayout.LayoutParams param_contenido = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT );
            LinearLayout.LayoutParams param_boton = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT );
            // Margins and paddings here are raw pixel values, not dp.
            param_contenido.setMargins(0, 10, 0, 10);
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(param_contenido);
            // One background card per stored grade, labelled like "2. Nota: 17". Each label opens
            // the change dialog for its own grade.
            for (int i = 0; i < guardarNotasList.size(); i++) {
                final GuardarNotas guardarNotas_ = guardarNotasList.get(i);
                LinearLayout orp_row_1 = new LinearLayout(activity);
                orp_row_1.setOrientation(LinearLayout.VERTICAL);
                orp_row_1.setPadding(0, 50, 0, 5);
                orp_row_1.setLayoutParams(param_contenido);
                if (Build.VERSION.SDK_INT < 16) {
                    orp_row_1.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.card_degra));
                } else {
                    orp_row_1.setBackground(ContextCompat.getDrawable(activity, R.drawable.card_degra));
                }
                TextView btn_inscribirse = new TextView(activity);
                btn_inscribirse.setLayoutParams(param_boton);
                btn_inscribirse.setClickable(true);
                btn_inscribirse.setPadding(10, 10, 10, 10);
                // View ids run from 1 to n within the built container.
                btn_inscribirse.setId(i + 1);
                btn_inscribirse.setText((i + 1)+". Nota: "+guardarNotas_.getNota());
                // The loop index is copied into a final local so the click listener can capture
                // it.
                final int finalI = i;
                btn_inscribirse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialogModificarNota(activity,asignaturaAlumno,guardarNotasList.get(finalI));
                    }
                });
                orp_row_1.addView(btn_inscribirse);
                linearLayout.addView(orp_row_1, i);
            }
            // A recycled holder still holds the rows from its previous bind, so they are removed
            // before the new container is added.
            holder.llNuevo.removeAllViews();
            holder.llNuevo.addView(linearLayout);
        }
    }

    @Override
    public GrupoEvaluaciomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardregistrar_alumnov2, parent, false);
        return new GrupoEvaluaciomViewHolder(v);
    }

    /**
     * Sends one grade-change request as a JSON POST with keys from string resources and shows a
     * progress dialog while it runs. The listeners write to single-element arrays because
     * anonymous classes can only capture final locals. The finish listener reads those arrays to
     * choose the toast.
     */
    private void Webservicies_RegistrarSolicitudCambioNotas(final Dialog dialog, Solicitudes solicitudes) {
        final int respuesta[] = new int[1];
        final boolean[] fallo = new boolean[1];
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity, new HurlStack());
        }
        final ProgressDialog progressDialog= constantes.createProgressDialog(activity.getString(R.string.ProgressDialog_Descargar));
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(activity.getString(R.string.parametro_webservices_idnota),solicitudes.getIdnota());
            jsonObject.put(activity.getString(R.string.parametro_webservices_notaactual),solicitudes.getNotacambiar());
            jsonObject.put(activity.getString(R.string.parametro_webservices_notaactigua),solicitudes.getNotaactual());
            jsonObject.put(activity.getString(R.string.parametro_webservices_cargahoraria),solicitudes.getCargahoraria());
            jsonObject.put(activity.getString(R.string.parametro_webservices_idevaluacionasig),solicitudes.getIdevaasig());
            jsonObject.put(activity.getString(R.string.parametro_webservices_iddocente),solicitudes.getIdusuario());
            jsonObject.put(activity.getString(R.string.parametro_webservices_motivo),solicitudes.getMotivo());
            // The request type is always sent as "1".
            jsonObject.put(activity.getString(R.string.parametro_webservices_tiposolicitud),"1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // POST request
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.Url(32), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            String Data = response.getString("Data");
                            String error_code = response.getString("error_code");
                            JSONArray Datos = response.getJSONArray("Data");
                            // With several items the last value wins, and an empty array leaves
                            // respuesta at 0.
                            for (int i =0; i<Datos.length();i++){
                                JSONObject item = Datos.getJSONObject(i);
                                respuesta[0] = item.getInt("f_insertarnotasolicitud");
                            }
                        } catch (JSONException e) {
                            // A response without the expected fields is treated the same as a
                            // network error.
                            fallo[0] = true;
                            e.printStackTrace();
                        }
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                fallo[0] = true;
                error.printStackTrace();
            }
        });
        // Uses the shared retry policy, and caching is off so each submission reaches the server.
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        // Runs after the request completes, once the listeners above have set fallo or respuesta.
        // The isShowing check lets only the first finish after this dialog opened pick the
        // message.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                if (progressDialog.isShowing()){
                    progressDialog.dismiss();
                    // 0 means the request was registered
                    if (fallo[0]) {
                        Toast.makeText(activity, "No se pudo registrar la solicitud", Toast.LENGTH_SHORT).show();
                    } else if(respuesta[0] == 0) {
                        Toast.makeText(activity, "Se registro la solicitud correctamente", Toast.LENGTH_SHORT).show();
                        // The form is closed only on success, so after a failure or a
                        // pending-request answer the user can edit and resend.
                        dialog.dismiss();
                    }else{
                        int error_code = respuesta[0];
                        Toast.makeText(activity, "Usted tiene solicitudes sin confirmar", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Holds the row views of item_cardregistrar_alumnov2, plus the current grade watcher so a
     * rebind can detach it.
     */
    class GrupoEvaluaciomViewHolder extends RecyclerView.ViewHolder {
        private final EditText tvNota;
        private final TextView tvApellido;
        private final TextView tvNombre;
        private final TextView tvPosition;
        private final TextView tvPromedio;

        private CircleImageView cvFoto;
        private final LinearLayout llNota;
        private final LinearLayout llPromedio;
        private final LinearLayoutCompat llcAlumno;
        private final LinearLayout llNuevo;
        private TextWatcher notaWatcher;
        GrupoEvaluaciomViewHolder(View itemView) {
            super(itemView);
            tvNota = (EditText) itemView.findViewById(R.id.etNota);
            tvApellido = (TextView) itemView.findViewById(R.id.tvApellido);
            tvNombre = (TextView)itemView.findViewById(R.id.tvNombre);
            tvPosition = (TextView)itemView.findViewById(R.id.tvPosition);
            tvPromedio = (TextView)itemView.findViewById(R.id.tvPromedio);

            cvFoto = (CircleImageView)itemView.findViewById(R.id.cvFoto);
            llNota = (LinearLayout) itemView.findViewById(R.id.llNota);
            llcAlumno = (LinearLayoutCompat)itemView.findViewById(R.id.llcAlumno);
            llNuevo = (LinearLayout)itemView.findViewById(R.id.llNuevo);
            llPromedio = (LinearLayout) itemView.findViewById(R.id.llPromedio);
        }
    }


    /**
     * Shows the stored grade, its description and the student's name, and collects a new grade and
     * a reason. The button sends the request only when both fields are non-empty, and the dialog
     * is passed on so it can be closed on success.
     */
    public void showDialogModificarNota(final Activity activity, final AsignaturaAlumno asignaturaAlumno, final GuardarNotas guardarNotas)
    {
        final Dialog dialog= new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_modificar_nota);

        TextView tvAntigua = (TextView)dialog.findViewById(R.id.tvAntigua);
        TextView tvDescripcion = (TextView)dialog.findViewById(R.id.tvDescripcion);
        TextView tvAlumno = (TextView)dialog.findViewById(R.id.tvAlumno);
        final EditText etMotivo = (EditText) dialog.findViewById(R.id.etMotivo);
        final EditText etNota = (EditText)dialog.findViewById(R.id.etNota);
        tvAntigua.setText(guardarNotas.getNota());
        tvDescripcion.setText(guardarNotas.getDescripcion());
        tvAlumno.setText(asignaturaAlumno.getApellido()+", "+asignaturaAlumno.getNombre());
        Button btnSolicitar =(Button) dialog.findViewById(R.id.btnSolicitar);
        etNota.setFilters(new InputFilter[]{ new CustomRangeInputFilter(0,20) });
        etNota.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().length()>0){
                    // Here the check only sets an error message, and the typed text is left as it
                    // is.
                    if(Integer.parseInt(etNota.getText().toString()) == 1 || Integer.parseInt(etNota.getText().toString()) == 2  || Integer.parseInt(etNota.getText().toString()) == 3  || Integer.parseInt(etNota.getText().toString()) == 4 ){
                        etNota.setError("La nota debe ser de 05 a 20");
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNota.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus) {
                    if (etNota.getText().toString().length() > 0) {
                        if(Integer.parseInt(etNota.getText().toString()) == 1 || Integer.parseInt(etNota.getText().toString()) == 2  || Integer.parseInt(etNota.getText().toString()) == 3  || Integer.parseInt(etNota.getText().toString()) == 4 ) {
                            etNota.setError("La nota debe ser de 05 a 20");
                        }else{
                            // Clears any earlier error once a value outside 1 to 4 remains.
                            etNota.setError(null);
                        }
                    }
                }
            }
        });
        btnSolicitar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(etNota.getText().length()>0){
                    etNota.setError(null);
                    if(etMotivo.getText().length()>0){
                        etMotivo.setError(null);
                        // Combines the stored grade's student-subject id, old grade and
                        // evaluation-subject id with the typed grade, the group's carga id, the
                        // user id and the reason.
                        Solicitudes solicitudes = new Solicitudes(String.valueOf(guardarNotas.getIdasignaturaalumno()),guardarNotas.getNota(),etNota.getText().toString(),String.valueOf(grupoEvaluacion.getIdcarga()),String.valueOf(guardarNotas.getIdevaluacionasignatura()),String.valueOf(persona.getIdusuario()),etMotivo.getText().toString());
                        Webservicies_RegistrarSolicitudCambioNotas(dialog,solicitudes);
                    }else{
                        etMotivo.setError("Ingrese motivo");
                    }
                }else{
                    etNota.setError("Ingrese nota");
                }
            }
        });
        // Stretches the dialog to the screen width, and the transparent background lets the
        // layout's own shape show.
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
