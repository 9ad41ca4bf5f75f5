/*
 * Lists Apoderado records as cards with name, phone, e-mail, job, occupation and photo, and each
 * card has a detail button that opens DetalleApoderado for that person. The holder fields are
 * filled by ButterKnife.bind in the holder constructor, through the matching _ViewBinding class.
 * Constantes loads each photo from a URL built from getIdfammialia().
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.DetalleApoderado;
import cima.pe.com.cimapersonal.beans.Apoderado;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CardApoderado extends RecyclerView.Adapter<CardApoderado.ApoderadoViewHolder> {
    private final List<Apoderado> apoderadoList;
    private final Activity activity;
    private Constantes constantes;

    /**
     * Takes the activity first and the list second, the reverse of the other card adapters in this
     * package.
     */
    public CardApoderado(Activity activity, List<Apoderado> apoderadoList) {
        this.apoderadoList = apoderadoList;
        this.activity = activity;
        constantes = new Constantes(activity);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return apoderadoList.size();
    }

    @Override
    public void onBindViewHolder(ApoderadoViewHolder apoderadoViewHolder, int i) {

        final Apoderado persona  = apoderadoList.get(i);

        // An empty e-mail shows "-"; getCorreo() must not return null, since length() is called on
        // it.
        apoderadoViewHolder.tvCorreo.setText(persona.getCorreo().length()>0 ? persona.getCorreo():"-");
        apoderadoViewHolder.tvTelefono.setText(persona.getTelefono());
        apoderadoViewHolder.tvNombre.setText(persona.getFamilia());
        // The same rule holds for the job: an empty value becomes "-". Phone and occupation are
        // shown as they come.
        apoderadoViewHolder.tvCargo.setText(persona.getTrabajo().length()>0 ? persona.getTrabajo():"-");
        apoderadoViewHolder.tvOcupacion.setText(persona.getOcupacion());
        // The photo path ends in getIdfammialia() plus ".jpg"; an id of 42 gives a path ending in
        // "/42.jpg".
        constantes.GlideImagen("https://intranet.school.example/v4/vista/fotospadres/"+persona.getIdfammialia()+".jpg", apoderadoViewHolder.cvFoto);
        // The call button is hidden on every card, so only the detail button can be tapped.
        apoderadoViewHolder.btnLLamar.setVisibility(View.GONE);

        apoderadoViewHolder.btnDetalle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent  intent = new Intent(activity, DetalleApoderado.class);
                // Sends the whole Apoderado under the key "apoderado", so Apoderado must be
                // Serializable or Parcelable, and the receiving screen reads it by that same key.
                intent.putExtra("apoderado", persona);
                activity.startActivity(intent);
            }
        });

    }

    @Override
    public ApoderadoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemcard_apoderado,viewGroup,false);
        return new ApoderadoViewHolder(view);
    }


    class ApoderadoViewHolder extends RecyclerView.ViewHolder{


        @BindView(R.id.llGeneral)
        LinearLayout llGeneral;
        @BindView(R.id.cvFoto)
        CircleImageView cvFoto;
        @BindView(R.id.tvNombre)
        TextView tvNombre;
        @BindView(R.id.tvTelefono)
        TextView tvTelefono;
        @BindView(R.id.tvCorreo)
        TextView tvCorreo;
        @BindView(R.id.tvOcupacion)
        TextView tvOcupacion;
        @BindView(R.id.tvCargo)
        TextView tvCargo;
        @BindView(R.id.btnLLamar)
        Button btnLLamar;
        @BindView(R.id.btnDetalle)
        Button btnDetalle;

        ApoderadoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


}
