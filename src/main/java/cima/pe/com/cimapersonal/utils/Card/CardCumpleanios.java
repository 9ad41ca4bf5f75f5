/*
 * Fills a RecyclerView list of staff members from a List of Personal, one row per entry. Each row
 * shows the name, SMS phone and role, and hands the photo URL to Constantes to load into the round
 * image view. Tapping the row's extra-info area opens Detalle_Personal for that person. The
 * adapter reads the list it was given and never copies or changes it, so changes made elsewhere
 * show only after the caller notifies the adapter.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Personal;
import cima.pe.com.cimapersonal.beans.Personal;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CardCumpleanios extends RecyclerView.Adapter<CardCumpleanios.AsistenciaViewHolder> {

    private List<Personal> personalList;
    private Activity activity;
    private Constantes constantes;

    public CardCumpleanios(List<Personal> personalList, Activity activity) {
        this.personalList = personalList;
        this.activity = activity;
        // Constantes is built once per adapter from the activity and reused for every bind, not
        // created per row.
        constantes = new Constantes(activity);
        notifyDataSetChanged();
    }

    @Override
    public AsistenciaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cumple_personal, parent, false);
        return new AsistenciaViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AsistenciaViewHolder holder, int position) {
        // Declared final so the click listener below can capture this row's Personal as it was at
        // bind time.
        final Personal personal = personalList.get(position);

        holder.tvNombre.setText(personal.getNombredocente());
        holder.tvTele.setText(personal.getTelefonosms());
        holder.tvCargo.setText(personal.getRol());
        // Image loading is left to Constantes; a recycled holder gets its image replaced by the
        // new row's URL here.
        constantes.GlideImagen(personal.getUrlfoto(), holder.cvFoto);

        holder.lnAdicional.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(activity,Detalle_Personal.class);
                // The whole Personal object is passed as an extra, so Personal must be a type
                // Intent accepts, such as Serializable or Parcelable.
                intent.putExtra(activity.getString(R.string.Enviar_Persona),personal);
                // The type extra is always the constant 2 from this adapter.
                intent.putExtra(activity.getString(R.string.Enviar_Tipo),2);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return personalList.size();
    }

    /**
     * Looks up the five row views once per inflated layout so that binding only sets their values.
     */
    public class AsistenciaViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNombre,tvTele,tvCargo;
        private CircleImageView cvFoto;
        private LinearLayout lnAdicional;

        public AsistenciaViewHolder(View itemView) {
            super(itemView);
            tvNombre = (TextView) itemView.findViewById(R.id.tvNombre);
            tvTele = (TextView) itemView.findViewById(R.id.tvTelefono);
            tvCargo = (TextView) itemView.findViewById(R.id.tvCargo);
            cvFoto = (CircleImageView) itemView.findViewById(R.id.cvFoto);
            lnAdicional= (LinearLayout) itemView.findViewById(R.id.lnAdicional);
        }
    }
}
