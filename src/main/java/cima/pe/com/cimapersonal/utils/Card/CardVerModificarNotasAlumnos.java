/*
 * Shows one card per student of an evaluation group, listing that student's recorded grades with
 * an average. When tipo is 1, tapping a grade opens a dialog for requesting a grade change.
 * onBindViewHolder builds each card's grade rows at runtime. A tapped row calls
 * showDialogModificarNota, which validates the new grade and reason, packs them into a Solicitudes
 * object and passes it with the dialog to Webservicies_RegistrarSolicitudCambioNotas. That method
 * POSTs the request through Volley and, when it finishes, shows a result toast and closes the
 * dialog only on success. The grade group passed to the constructor supplies the course load id
 * sent with every request.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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

/**
 * Uses the item_cardregistrar_alumno layout for every row, and getItemCount follows
 * asignaturaAlumnoList, so the list decides how many cards exist.
 */
public class CardVerModificarNotasAlumnos extends RecyclerView.Adapter<CardVerModificarNotasAlumnos.GrupoEvaluaciomViewHolder> {
    private final Activity activity;
    /**
     * The list itself is held, not copied, so changes made to it elsewhere show up only after the
     * adapter is told to refresh.
     */
    private final List<AsignaturaAlumno> asignaturaAlumnoList;
    /**
     * Supplies the course load id (getIdcarga) for every change request built in the dialog.
     */
    private GrupoEvaluacion grupoEvaluacion;
    private Constantes constantes;
    private ConexionBd conexionBd;
    private Persona persona;

    private WebServices webServices;
    /**
     * Mode flag: only the value 1 pre-fills the grade field and makes grade rows tappable. Any
     * other value gives a read-only list.
     */
    private int tipo;

    /**
     * Builds the Constantes, ConexionBd and WebServices helpers once from the activity, so every
     * row and dialog shares them.
     */
    public CardVerModificarNotasAlumnos(List<AsignaturaAlumno> asignaturaAlumnoList, Activity activity, GrupoEvaluacion grupoEvaluacion, int tipo) {
        this.asignaturaAlumnoList = asignaturaAlumnoList;
        this.activity = activity;
        this.constantes = new Constantes(activity);
        this.conexionBd = new ConexionBd(activity);
        this.webServices = new WebServices(activity);
        this.grupoEvaluacion = grupoEvaluacion;
        this.tipo = tipo;
    }

    @Override
    public GrupoEvaluaciomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardregistrar_alumno, parent, false);
        return new GrupoEvaluaciomViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return asignaturaAlumnoList.size();
    }

    @Override
    public void onBindViewHolder(final CardVerModificarNotasAlumnos.GrupoEvaluaciomViewHolder holder, final int pos) {
        // The final local is needed because the click listener below captures this student.
        final AsignaturaAlumno asignaturaAlumno = asignaturaAlumnoList.get(pos);
        // In edit mode the grade field is filled only if the local database has a GuardarNotas row
        // with this student's idasignaturaalumno. Otherwise it is cleared, so a recycled holder
        // does not keep the previous student's value.
        if (tipo == 1){
            GuardarNotas guardarNotas2 = Select.from(GuardarNotas.class)
                    .where(Condition.prop("idasignaturaalumno").eq(asignaturaAlumno.getIdasignaturaalumno()))
                    .first();
            if (guardarNotas2 != null) {
                holder.tvNota.setText(asignaturaAlumno.getNota());
            } else {
                holder.tvNota.setText("");
            }
        }

        holder.tvApellido.setText(asignaturaAlumno.getApellido() + ", " + asignaturaAlumno.getNombre());
        // Position is zero-based, so the first card is numbered 1. Adding the empty string turns
        // the number into text for setText.
        holder.tvPosition.setText(pos + 1 + "");
        constantes.GlideImagen(asignaturaAlumno.getFoto(), holder.cvFoto);
        // Limits typing in the grade field to values between 0 and 20.
        holder.tvNota.setFilters(new InputFilter[]{new CustomRangeInputFilter(0, 20)});

        // The single-grade input block is hidden. Grades are shown through the rows built below
        // instead.
        holder.llNota.setVisibility(View.GONE);

        final List<GuardarNotas> guardarNotasList = asignaturaAlumno.getNotas();

        // The number of grade entries is the divisor for the average computed further down.
        int contNotas = guardarNotasList.size();
        // throwsalida sizes each grade card and the outer container, with 5 px of vertical margin.
        // throws2 sizes the text inside each card.
        LinearLayout.LayoutParams throwsalida = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams throws2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        throwsalida.setMargins(0, 5, 0, 5);

        // Outer vertical container. Every grade card is added to it, and it alone goes into
        // llNuevo at the end.
        LinearLayout layoutOP = new LinearLayout(activity);
        layoutOP.setOrientation(LinearLayout.VERTICAL);
        layoutOP.setLayoutParams(throwsalida);
        if (guardarNotasList.size() > 0) {
            // The average is the student's nota parsed as a double, divided by the number of
            // entries. For example, nota "30" with 2 entries shows "15.0".
            holder.tvPromedio.setText(String.valueOf(Double.parseDouble(asignaturaAlumno.getNota())/contNotas));
            for (int i = 0; i < guardarNotasList.size(); i++) {
                final GuardarNotas guardarNotas = guardarNotasList.get(i);
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(0, 10, 0, 5);
                layout.setLayoutParams(throwsalida);
                // setBackground exists only from API 16 onward, so older devices fall back to the
                // older setBackgroundDrawable call for the same card_degra drawable.
                if (Build.VERSION.SDK_INT < 16) {
                    layout.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(activity, R.drawable.card_degra));
                } else {
                    layout.setBackground(android.support.v4.content.ContextCompat.getDrawable(activity, R.drawable.card_degra));
                }

                TextView textview = new TextView(activity);
                textview.setLayoutParams(throws2);
                textview.setClickable(true);
                textview.setPadding(10, 10, 10, 10);
                // The id is set to i + 1 and then read back for the label, so the first entry
                // reads "1. Nota: ..." and the second "2. Nota: ...".
                textview.setId(i + 1);

                // A description of exactly "-" (any case) marks an empty entry and shows the
                // no-grades message instead of a numbered grade.
                textview.setText(guardarNotas.getDescripcion().equalsIgnoreCase("-") ? "No se han ingresado notas" : textview.getId() + ". Nota: " + guardarNotas.getNota());
                if (tipo == 1) {
                    // Copying i into a final local lets the listener remember which entry this row
                    // shows. The dialog receives that GuardarNotas.
                    final int finalI = i;
                    textview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialogModificarNota(activity, asignaturaAlumno, guardarNotasList.get(finalI));
                        }
                    });
                }
                layout.addView(textview);
                // Inserting at index i keeps the cards in the same order as guardarNotasList.
                layoutOP.addView(layout, i);
            }

        } else {
            // With no grade entries, one card with a no-grades message is shown, and the average
            // is set to "0" so no division by zero occurs.
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(0, 50, 0, 5);
            layout.setLayoutParams(throwsalida);
            if (Build.VERSION.SDK_INT < 16) {
                layout.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(activity, R.drawable.card_degra));
            } else {
                layout.setBackground(android.support.v4.content.ContextCompat.getDrawable(activity, R.drawable.card_degra));
            }

            holder.tvPromedio.setText("0");
            TextView textview = new TextView(activity);
            textview.setLayoutParams(throws2);
            textview.setClickable(true);
            textview.setPadding(10, 10, 10, 10);
            textview.setText("No se ha ingresado notas");
            layout.addView(textview);
            layoutOP.addView(layout);
        }
        // Holders are recycled, so the previous student's cards must be removed first. Without
        // this, each rebind would stack another set of rows.
        holder.llNuevo.removeAllViews();
        holder.llNuevo.addView(layoutOP);
    }

    /**
     * Looks up every view of item_cardregistrar_alumno once per holder, so binding does not repeat
     * findViewById. The etNota field is an EditText even though it is stored as tvNota.
     */
    class GrupoEvaluaciomViewHolder extends RecyclerView.ViewHolder {
        private final EditText tvNota;
        private final TextView tvApellido;
        private final TextView tvNombre;
        private final TextView tvPosition;
        private final TextView tvPromedio;
        private  CircleImageView cvFoto;
        private final LinearLayout llNota;
        private final LinearLayoutCompat llcAlumno;
        private final LinearLayout llNuevo;
        private final LinearLayout llPromedio;


        GrupoEvaluaciomViewHolder(View itemView) {
            super(itemView);

            tvNota = (EditText) itemView.findViewById(R.id.etNota);
            tvApellido = (TextView) itemView.findViewById(R.id.tvApellido);
            tvNombre = (TextView) itemView.findViewById(R.id.tvNombre);
            tvPosition = (TextView) itemView.findViewById(R.id.tvPosition);
            tvPromedio = (TextView) itemView.findViewById(R.id.tvPromedio);
            cvFoto = (CircleImageView) itemView.findViewById(R.id.cvFoto);
            llNota = (LinearLayout) itemView.findViewById(R.id.llNota);
            llcAlumno = (LinearLayoutCompat) itemView.findViewById(R.id.llcAlumno);
            llNuevo = (LinearLayout) itemView.findViewById(R.id.llNuevo);
            llPromedio = (LinearLayout) itemView.findViewById(R.id.llPromedio);



        }
    }

    /**
     * Sends one grade change request and reports the outcome when Volley finishes it. Closes the
     * dialog only when the server returns 0.
     */
    private void Webservicies_RegistrarSolicitudCambioNotas(final Dialog dialog, final Solicitudes solicitudes) {
        // One-element arrays let the anonymous listeners write results that the finished listener
        // reads afterward, since captured locals must be final.
        final int[] respuesta = new int[1];
        final boolean[] fallo = new boolean[1];
        // A new queue is created for each request and is stopped in the finished listener, so no
        // queue outlives the call.
        RequestQueue requestQueue = Volley.newRequestQueue(activity, new HurlStack());
        final ProgressDialog progressDialog = constantes.createProgressDialog(activity.getString(R.string.subiendo_cambio_nota));
        progressDialog.show();

        // The requested grade goes under the notaactual key and the current grade under
        // notaactigua. tiposolicitud is always sent as "1".
        JSONObject parametros = new JSONObject();
        try {
            parametros.put(activity.getString(R.string.parametro_webservices_idnota), solicitudes.getIdnota());
            parametros.put(activity.getString(R.string.parametro_webservices_notaactual), solicitudes.getNotacambiar());
            parametros.put(activity.getString(R.string.parametro_webservices_notaactigua), solicitudes.getNotaactual());
            parametros.put(activity.getString(R.string.parametro_webservices_cargahoraria), solicitudes.getCargahoraria());
            parametros.put(activity.getString(R.string.parametro_webservices_idevaluacionasig), solicitudes.getIdevaasig());
            parametros.put(activity.getString(R.string.parametro_webservices_iddocente), solicitudes.getIdusuario());
            parametros.put(activity.getString(R.string.parametro_webservices_motivo), solicitudes.getMotivo());
            parametros.put(activity.getString(R.string.parametro_webservices_tiposolicitud), "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Method 1 is Volley's POST. The endpoint comes from the WebServices table by its index.
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(
                1,
                webServices.Url(32),
                parametros,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // These lookups check that both keys exist. A missing key throws
                            // JSONException, which marks the request as failed.
                            response.getString("Data");
                            response.getString("error_code");
                            JSONArray jsonArray = response.getJSONArray("Data");
                            // Each element overwrites respuesta, so only the last element's
                            // f_insertarnotasolicitud value counts. An empty array leaves it at 0.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                respuesta[0] = jsonObject.getInt("f_insertarnotasolicitud");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            fallo[0] = true;
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network or HTTP errors set the same failure flag as a malformed
                        // response.
                        error.printStackTrace();
                        fallo[0] = true;
                    }
                });

        // Retry and timeout settings come from WebServices. Caching is turned off so each
        // submission reaches the server.
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);

        requestQueue.add(jsonObjectRequest);
        // Runs after either listener, so the flags above are already set when the result is chosen
        // here.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                // The toast is shown only if the progress dialog is still visible. If something
                // else dismissed it, no toast appears.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // Failure keeps the dialog open for another try. A response of 0 means success
                    // and closes it. Any other value is shown as the user still having unconfirmed
                    // requests.
                    if (fallo[0]) {
                        Toast.makeText(activity, "No se pudo registrar la solicitud", Toast.LENGTH_SHORT).show();
                    } else if (respuesta[0] == 0) {
                        Toast.makeText(activity, "Se registro la solicitud correctamente", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(activity, "Usted tiene solicitudes sin confirmar", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }

    /**
     * Builds a title-less dialog showing the old grade, its description and the student's name.
     * The submit button checks the grade and reason before sending the request.
     */
    public void showDialogModificarNota(final Activity activity, final AsignaturaAlumno asignaturaAlumno, final GuardarNotas guardarNotas) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_modificar_nota);
        TextView tvAntigua = (TextView) dialog.findViewById(R.id.tvAntigua);
        TextView tvDescripcion = (TextView) dialog.findViewById(R.id.tvDescripcion);
        final TextView tvAlumno = (TextView) dialog.findViewById(R.id.tvAlumno);
        final EditText etMotivo = (EditText) dialog.findViewById(R.id.etMotivo);
        final EditText etNota = (EditText) dialog.findViewById(R.id.etNota);

        tvAntigua.setText(guardarNotas.getNota());
        tvDescripcion.setText(guardarNotas.getDescripcion());
        tvAlumno.setText(asignaturaAlumno.getApellido() + ", " + asignaturaAlumno.getNombre());
        // Despite its name, this button is btnSolicitar and submits the request.
        Button cancelar = (Button) dialog.findViewById(R.id.btnSolicitar);
        etNota.setFilters(new InputFilter[]{new CustomRangeInputFilter(0, 20)});
        etNota.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While typing, values 1 to 4 get an error mark. The mark is not cleared here when
                // the value changes, so typing "1" and then "15" keeps it until focus leaves the
                // field.
                if (s.toString().length() > 0) {
                    if (Integer.parseInt(etNota.getText().toString()) == 1 || Integer.parseInt(etNota.getText().toString()) == 2 || Integer.parseInt(etNota.getText().toString()) == 3 || Integer.parseInt(etNota.getText().toString()) == 4) {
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
                // On losing focus the error is recomputed from the full text: it is set for 1 to 4
                // and cleared otherwise, for example for "15".
                if (!hasFocus) {
                    if (etNota.getText().toString().length() > 0) {
                        etNota.setError(Integer.parseInt(etNota.getText().toString()) == 1 || Integer.parseInt(etNota.getText().toString()) == 2 || Integer.parseInt(etNota.getText().toString()) == 3 || Integer.parseInt(etNota.getText().toString()) == 4 ? "La nota debe ser de 05 a 20" : null);
                    }
                }
            }
        });

        cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: a grade must be entered, it must be above 4, and the
                // reason must not be empty. Only the first failing check shows its error.
                if (etNota.getText().length() > 0) {
                    // This also rejects 0, which the typing checks above do not flag.
                    if (Integer.parseInt(etNota.getText().toString()) > 4) {
                        etNota.setError(null);
                        if (etMotivo.getText().length() > 0) {
                            etMotivo.setError(null);
                            // The teacher's user id comes from the last login stored in the local
                            // database.
                            Persona persona = conexionBd.UltimoIngreso();

                            // Puts together the student and evaluation ids from the tapped entry,
                            // the old grade, the new grade, the group's course load id, the user
                            // id and the reason.
                            Solicitudes solicitudes = new Solicitudes(String.valueOf(guardarNotas.getIdasignaturaalumno()), guardarNotas.getNota(), etNota.getText().toString(), String.valueOf(grupoEvaluacion.getIdcarga()), String.valueOf(guardarNotas.getIdevaluacionasignatura()), String.valueOf(persona.getIdusuario()), etMotivo.getText().toString());
                            Webservicies_RegistrarSolicitudCambioNotas(dialog, solicitudes);
                        } else {
                            etMotivo.setError("Ingrese motivo");
                        }
                    } else {
                        etNota.setError("La nota debe ser de 05 a 20");
                    }
                } else {
                    etNota.setError("Ingrese nota");
                }
            }
        });
        // The window attributes are copied and then widened to full screen width with content
        // height, because a plain Dialog would otherwise size itself to its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // A transparent window background lets only the layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }


}
