/*
 * Binds a list of Evento items into RecyclerView cards and handles two actions per card: opening
 * ParticipantesEvento and deleting the event. Binding fills the text fields, shows the delete
 * button only to the event's author, and wires the clicks. Deletion posts the event id to
 * webServices.Url(51) behind a progress dialog. The response callback records success in a
 * one-slot array, and the finished listener acts on it. After a successful delete, a DELETE
 * statement goes to SugarRecord.executeQuery, dialogPadre closes and MenuPrincipal is started again for
 * the same persona.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.activity.activity_detalle.ParticipantesEvento;
import cima.pe.com.cimapersonal.beans.Evento;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Fecha;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CardEventos extends RecyclerView.Adapter<CardEventos.AsistenciaViewHolder> {

    /**
     * The caller's list reference is kept as is; getItemCount and onBindViewHolder read it
     * directly.
     */
    private List<Evento> eventoList;
    private Activity activity;
    private Persona persona;
    /**
     * The dialog that hosts this list; it is dismissed after a successful delete if it is still
     * showing.
     */
    private Dialog dialogPadre;
    /**
     * When this is 1, the information block and the date keep their existing visibility; any other
     * value makes both visible on bind.
     */
    private int tipo;
    WebServices webServices;
    private Constantes constantes;

    public CardEventos(List<Evento> eventoList, Activity activity, Persona persona, Dialog dialogPadre, int tipo)
    {
        this.eventoList = eventoList;
        this.activity=activity;
        constantes=new Constantes(activity);
        webServices=new WebServices(activity);
        this.persona=persona;
        this.dialogPadre=dialogPadre;
        this.tipo=tipo;
        this.notifyDataSetChanged();
    }
    /**
     * Deletes one event on the server and reacts once the request finishes. Success means the
     * response's error_code equals "200", ignoring case. A network error, any other code or a
     * missing error_code key all take the failure branch.
     */
    private void Webservicies_EliminarEvento(final Evento evento) {

        // A one-element array lets the anonymous callbacks write the outcome; it starts false, so
        // a response that throws JSONException counts as a failure.
        final boolean respuesta[]=new boolean[1];

        // A new requestQueue is built for every delete, and this request is the only one added to
        // it, so the finished listener below reacts only to this request.
        final RequestQueue requestQueue = Volley.newRequestQueue(activity, new HurlStack());

        // Shown before sending; its isShowing state later guards the completion handler, so the
        // result is handled at most once.
        final ProgressDialog progressDialog = constantes.createProgressDialog("ELIMINANDO EVENTO");
        progressDialog.show();

        JSONObject params = new JSONObject();// create post service paramets
        try {
            // If putting the id fails, the exception is only printed and the request is still sent
            // with whatever params holds.
            params.put(activity.getString(R.string.parametro_webservices_idevento), evento.getIdevento());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 1 = POST
        Request<JSONObject> request = new JsonObjectRequest(1,
                webServices.Url(51),
                params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString("error_code").equalsIgnoreCase("200")){
                                respuesta[0] =true;
                            }else{
                                respuesta[0] =false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                respuesta[0]=false;
                error.printStackTrace();
            }
        });
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);

        requestQueue.add(request);


        // The completion handler acts only while the progress dialog is still up, dismisses it,
        // then branches on respuesta[0].
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {

            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();

                if(progressDialog.isShowing()){

                    progressDialog.dismiss();

                    if (respuesta[0]){
                        Toast.makeText(activity, "Se elimino correctamente."  , Toast.LENGTH_SHORT).show();
                        // The statement is built by string concatenation, e.g. event id 15 gives
                        // "DELETE FROM EVENTO WHERE IDEVENTO=15;".
                        SugarRecord.executeQuery("DELETE FROM EVENTO WHERE IDEVENTO=" + evento.getIdevento() + ";");
                        if(dialogPadre.isShowing()){dialogPadre.dismiss();}
                        // MenuPrincipal receives "Eventos" under the Enviar_Evento key and the
                        // persona id under Enviar_Persona.
                        Intent intent = new Intent(activity, MenuPrincipal.class);
                        intent.putExtra(activity.getString(R.string.Enviar_Evento), "Eventos");
                        intent.putExtra(activity.getString(R.string.Enviar_Persona), persona.getId());
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "No se pudo eliminar el evento."  , Toast.LENGTH_SHORT).show();
                    }


                }

            }
        });
    }
    @Override
    public int getItemCount() {
        return eventoList.size();
    }

    @Override
    public void onBindViewHolder(AsistenciaViewHolder holder, int position) {

        final Evento evento =eventoList.get(position);

        // toUpperCase is called on the title, so an Evento with a null title makes binding throw.
        holder.etTitulo.setText(evento.getTitulo().toUpperCase());
        holder.etMensaje.setText(evento.getUsuario());
        holder.etHora.setText(evento.getHora());
        holder.etInformacion.setText(evento.getMensaje());
        holder.tvFecha.setText(Fecha.formatoFechaEvento(evento.getFecha()));

        // The delete button is shown only when the persona's idusuario matches the event's
        // idusuario; otherwise GONE removes it from the layout.
        if (persona.getIdusuario()==evento.getIdusuario()){
            holder.ibEliminar.setVisibility(View.VISIBLE);
        }else{
            holder.ibEliminar.setVisibility(View.GONE);
        }
        // The listener captures this position's evento and is replaced on every bind, so a
        // recycled holder never deletes a previous item.
        holder.ibEliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Webservicies_EliminarEvento(evento);
            }
        });

        holder.ibVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,ParticipantesEvento.class);
                // The whole Evento travels as the "evento" extra, which compiles only because
                // Evento is Serializable or Parcelable.
                intent.putExtra("evento",evento);
                activity.startActivity(intent);
            }
        });

        // Nothing is set here for tipo 1, so those two views keep whatever visibility they already
        // had.
        if(tipo!=1){
            holder.llInformacion.setVisibility(View.VISIBLE);
            holder.tvFecha.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public AsistenciaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_eventos, parent, false);
        return new AsistenciaViewHolder(v);
    }



    /**
     * Looks up the card views once per inflated item; the text fields are EditText in this layout
     * but are only written from code here.
     */
    public class AsistenciaViewHolder extends RecyclerView.ViewHolder {


        private EditText etTitulo,etMensaje,etHora,etInformacion;
        private ImageButton ibVer,ibEliminar;
        private TextView tvFecha;
        private LinearLayout llInformacion;


        public AsistenciaViewHolder(View itemView) {
            super(itemView);

            etTitulo = (EditText)itemView.findViewById(R.id.etTitulo);
            etMensaje = (EditText)itemView.findViewById(R.id.etMensaje);
            etHora = (EditText)itemView.findViewById(R.id.etHora);
            etInformacion = (EditText)itemView.findViewById(R.id.etInformacion);
            tvFecha =  (TextView)itemView.findViewById(R.id.tvFecha);
            ibVer =  (ImageButton)itemView.findViewById(R.id.ibVer);
            ibEliminar =  (ImageButton)itemView.findViewById(R.id.ibEliminar);
            llInformacion =  (LinearLayout)itemView.findViewById(R.id.llInformacion);

        }

    }
}
