/*
 * Shows attendance marks held in a JSONArray, one card per entry with its date and time, and lets
 * the user delete a mark. The delete button posts the entry's id as JSON to a URL built from
 * string resources, using a new Volley queue each time. A progress dialog covers the call. A reply
 * with respuesta true hides that card's delete button; any other reply shows a failure message.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardAsistencia extends RecyclerView.Adapter<CardAsistencia.CardAsistenciaHolddder> {

    /**
     * Each element needs a "horaregistro" text and an integer "id"; getItemCount reads the array's
     * length directly.
     */
    private JSONArray jsonArray;
    private Activity activity;
    private Constantes constantes;

    public CardAsistencia(JSONArray jsonArray, Activity activity) {
        this.jsonArray = jsonArray;
        this.activity=activity;
        this.constantes=new Constantes(activity);
    }

    @Override
    public CardAsistenciaHolddder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cardasistencia, viewGroup, false);
        CardAsistenciaHolddder pvh = new CardAsistenciaHolddder(v);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final CardAsistenciaHolddder holder, int i) {

        try {
            // A row whose JSON cannot be read is logged and keeps whatever a recycled holder
            // showed before.
            final JSONObject jsonObject=jsonArray.getJSONObject(i);
            String Fecha=jsonObject.getString("horaregistro");
            // The text before the first space is shown as the date and the next piece as the time,
            // so the value must contain a space.
            String[] fechaantigua=Fecha.split(" ");
            holder.TextViewFechaMarcado.setText(fechaantigua[0]);
            holder.TextViewHoraMarcado.setText(fechaantigua[1]);
            // Made visible on every bind because a successful delete hides it and holders are
            // reused for other rows.
            holder.ImageButtonEliminarAsistencia.setVisibility(View.VISIBLE);
            holder.ImageButtonEliminarAsistencia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int idasistencia;
                    try {
                        // The id is read when the button is pressed, from the object captured for
                        // this row.
                        idasistencia = jsonObject.getInt("id");
                        EliminarAsistencia(idasistencia,holder);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return  jsonArray.length();
    }


    class CardAsistenciaHolddder extends RecyclerView.ViewHolder{

        private  TextView  TextViewHoraMarcado;
        private  TextView  TextViewFechaMarcado;
        private ImageButton ImageButtonEliminarAsistencia;


        CardAsistenciaHolddder(View itemView) {
            super(itemView);
            ImageButtonEliminarAsistencia=(ImageButton)itemView.findViewById(R.id.ImageButton_EliminarAsistencia);
            TextViewHoraMarcado=(TextView) itemView.findViewById(R.id.TextView_HoraMarcado);
            TextViewFechaMarcado=(TextView) itemView.findViewById(R.id.TextView_FechaMarcado);

        }

    }

    private void EliminarAsistencia(int idasistencia, final CardAsistenciaHolddder holder)  {

        JSONObject jsonBody=new JSONObject();

        try {
            jsonBody.put(activity.getString(R.string.parametro_webservices_idasistencia),idasistencia);
            Log.e("json",jsonBody.toString());
            final ProgressDialog progressDialog = constantes.createProgressDialog(activity.getString(R.string.ProgressDialog_EliminarAsitencia));
            progressDialog.show();

            // Base URL and path come from two string resources, joined with no separator added.
            String  URL= activity.getString(R.string.url_conexion)+activity.getString(R.string.url_eliminarasistencia);
            Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1,URL, jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("json",response.toString());

                        // org.json returns the text "null" for a JSON null, so a null Data is
                        // caught here by a string comparison and reported as not deleted.
                        if (response.getString(activity.getString(R.string.Response_Data)).compareTo("null")!=0){
                            JSONObject jsonObject=response.getJSONObject("Data");
                            boolean respuesta=jsonObject.getBoolean("respuesta");
                            if(respuesta){
                                // Only the button is hidden; the entry stays in jsonArray and the
                                // list is not notified.
                                holder.ImageButtonEliminarAsistencia.setVisibility(View.GONE);
                                constantes.Mensaje("se elimino la asistencia");


                            }else {
                                if(progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                                constantes.Mensaje("no se elimino la asistencia del alumno");
                            }

                        }else{
                            constantes.Mensaje("no se elimino la asistencia del alumno");
                        }

                        // Closes the dialog on every path that does not throw, including success.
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

            // 5000 ms timeout, one retry and backoff multiplier 1.0; Volley adds timeout times
            // multiplier before retrying, so the retry waits 10000 ms.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,1,1.0F));

            // A new request queue is created for every deletion.
            Volley.newRequestQueue(activity).add(jsonObjectRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
