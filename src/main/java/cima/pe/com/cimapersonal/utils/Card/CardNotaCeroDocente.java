/*
 * A RecyclerView adapter that lists NotaCero records, each row holding an entry field where a
 * grade can be typed and saved. Tapping the save button checks the entry and then POSTs the
 * record's idnotas and the typed text as JSON through Volley. The response listener stores the
 * result in a one-element flag array. A finished-request listener on the shared queue reads that
 * flag, dismisses the progress dialog and, on success, removes the row from the list the adapter
 * was given, so the caller's list shrinks too.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.NotaCero;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.CustomRangeInputFilter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CardNotaCeroDocente extends RecyclerView.Adapter<CardNotaCeroDocente.CompletarCeroViewHolder> {

    /**
     * The caller's list itself, not a copy, so a successful save removes the row from the caller's
     * data as well.
     */
    private List<NotaCero> notaCeroList;
    private Constantes constantes;
    private WebServices webServices;
    private Activity activity;
    /**
     * Created on the first save and reused afterwards; every save adds one more finished-request
     * listener to it.
     */
    private RequestQueue requestQueue;

    public CardNotaCeroDocente(List<NotaCero> notaCeroList, Activity activity) {
        this.notaCeroList = notaCeroList;
        this.activity = activity;

        webServices = new WebServices(activity);
        constantes = webServices.getConexionBd().getConstantes();

        notifyDataSetChanged();
    }

    /**
     * Sends one grade to the server. The position is the row to drop after success, and editText
     * is the field to clear.
     */
    private void Webservicies_UpdateNotaCeroDocente(NotaCero notaCero, String notacero, int position, EditText editText) {
        // A one-element array lets the anonymous response listener write a value that the finished
        // listener later reads; 1 means the server accepted the grade, and 0 means failure.
        final int[] respuesta = new int[1];

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity, new HurlStack());
        }
        // The dialog stays up until the finished listener for this same request dismisses it.
        final ProgressDialog progressDialog = constantes.createProgressDialog(activity.getString(R.string.subiendo_save_nota));
        progressDialog.show();

        JSONObject js = new JSONObject();
        // Both JSON keys come from string resources. A JSONException here is only logged, and the
        // request is still sent with whatever was put.
        try {
            js.put(activity.getString(R.string.parametro_webservices_idnota), notaCero.getIdnotas());
            js.put(activity.getString(R.string.parametro_webservices_nota), notacero);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 1 = POST
        Request<JSONObject> request = new JsonObjectRequest(1, webServices.Url(29), js,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The value is discarded, but a response without "Data" throws here,
                            // skips the code check, and leaves the flag at 0.
                            response.getString("Data");
                            String codigo = response.getString("error_code");
                            // A code of 200 or 202 counts as success. For example, "202" parses to
                            // 202 and sets the flag to 1, while "400" leaves it at 0 and the
                            // failure toast appears.
                            if (Integer.parseInt(codigo) == 200 || Integer.parseInt(codigo) == 202) {
                                respuesta[0] = 1;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the flag stays 0, so the finished listener reports
                // failure.
                error.printStackTrace();
            }
        });
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);
        requestQueue.add(request);
        // Volley calls this after the response or error listener has run, so the flag is already
        // set when it is read here.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> terminado) {
                // Listeners pile up on the shared queue, so each one acts only for its own
                // request. The cast to Object is needed to compare Request<String> with
                // Request<JSONObject>.
                if ((Object) terminado == request && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (respuesta[0] == 1) {
                        Toast.makeText(activity, "Se registro correctamente", Toast.LENGTH_SHORT).show();
                        // Removes the index captured when the row was bound.
                        notaCeroList.remove(position);
                        editText.setText("");
                        // A full refresh rebinds the remaining rows, so their captured positions
                        // match the shortened list again.
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(activity, "No se pudo registrar intente nuevamente", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return notaCeroList.size();
    }

    @Override
    public void onBindViewHolder(final CompletarCeroViewHolder holder, final int postition) {
        final NotaCero notaCero = notaCeroList.get(postition);
        holder.tvGrado.setText(notaCero.getGrado());
        // Shows the first two comma-separated parts of the student field on separate lines. For
        // example, "X,Y" is shown as "X" above "Y".
        String[] ArrayNombres = notaCero.getAlumno().split(",");
        holder.tvAlumno.setText(ArrayNombres[0] + "\n" + ArrayNombres[1]);
        holder.tvAsignatura.setText(notaCero.getAsignatura());
        holder.tvMotivo.setText(notaCero.getDescripcion());
        // Entry is limited through CustomRangeInputFilter with bounds 0 and 20. The click check
        // below also rejects 0 to 4.
        holder.etNota.setFilters(new InputFilter[]{new CustomRangeInputFilter(0, 20)});
        holder.ibGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field makes the save button do nothing.
                if (holder.etNota.getText().toString().length() > 0) {
                    // Values 0 through 4 put an error on the field instead of saving. "3" is
                    // rejected, while "05" parses to 5 and is sent as the text "05".
                    if (Integer.parseInt(holder.etNota.getText().toString()) == 0 || Integer.parseInt(holder.etNota.getText().toString()) == 1 || Integer.parseInt(holder.etNota.getText().toString()) == 2 || Integer.parseInt(holder.etNota.getText().toString()) == 3 || Integer.parseInt(holder.etNota.getText().toString()) == 4) {
                        holder.etNota.setError("La nota debe ser de 05 a 20");
                    } else {
                        Webservicies_UpdateNotaCeroDocente(notaCero, holder.etNota.getText().toString(), postition, holder.etNota);
                    }
                }
            }
        });
        holder.etNota.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && holder.etNota.getText().toString().length() > 0) {
                    // On focus loss only 1 to 4 are flagged, so a 0 is caught only when save is
                    // tapped.
                    if (Integer.parseInt(holder.etNota.getText().toString()) == 1 || Integer.parseInt(holder.etNota.getText().toString()) == 2 || Integer.parseInt(holder.etNota.getText().toString()) == 3 || Integer.parseInt(holder.etNota.getText().toString()) == 4) {
                        holder.etNota.setError("La nota debe ser de 05 a 20");
                    }
                }
            }
        });
    }

    @Override
    public CompletarCeroViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_completarnota_cero, parent, false);
        return new CompletarCeroViewHolder(view);
    }

    class CompletarCeroViewHolder extends RecyclerView.ViewHolder {

        private TextView tvGrado;
        private TextView tvAlumno;
        private TextView tvAsignatura;
        private TextView tvMotivo;
        private EditText etNota;
        private ImageButton ibGuardar;

        CompletarCeroViewHolder(View itemView) {
            super(itemView);
            tvGrado = (TextView) itemView.findViewById(R.id.tvGrado);
            tvAlumno = (TextView) itemView.findViewById(R.id.tvAlumno);
            tvAsignatura = (TextView) itemView.findViewById(R.id.tvAsignatura);
            tvMotivo = (TextView) itemView.findViewById(R.id.tvMotivo);
            etNota = (EditText) itemView.findViewById(R.id.etNota);
            ibGuardar = (ImageButton) itemView.findViewById(R.id.ibGuardar);
        }
    }
}
