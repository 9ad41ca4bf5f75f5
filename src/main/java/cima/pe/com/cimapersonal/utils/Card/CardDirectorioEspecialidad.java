/*
 * Lists specialties from a List of Especilidad by name. A tap opens the academy directory for that
 * specialty with subtype "2" and the row position as a string, alongside the subtypes "1" and
 * "3/..." sent by the cycle and classroom adapters.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_DirectorioPersonal;
import cima.pe.com.cimapersonal.beans.Especilidad;

import java.util.List;

public class CardDirectorioEspecialidad extends RecyclerView.Adapter<CardDirectorioEspecialidad.PersonalViewHolder> {
    private List<Especilidad> especilidadList;
    private Activity activity;

    public CardDirectorioEspecialidad(List<Especilidad> pensionesList, Activity activity) {
        this.especilidadList = pensionesList;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return especilidadList.size();
    }

    @Override
    public void onBindViewHolder(PersonalViewHolder holder, final int position) {
        // Final so the click listener captures this row's specialty as it was at bind time.
        final Especilidad especilidad=especilidadList.get(position);
        holder.titleTextView.setText(especilidad.getNombespecilidad());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, Detalle_DirectorioPersonal.class);
                intent.putExtra(activity.getString(R.string.Enviar_Directorio),"ACADEMIA");
                intent.putExtra(activity.getString(R.string.Enviar_Adicionales),especilidad.getNombespecilidad());
                // The position comes from the bind call; for the third row the value sent is "2".
                intent.putExtra(activity.getString(R.string.Enviar_TipoEspecialidad),position+"");
                // Subtype "2" marks the request as specialty-based for the directory screen.
                intent.putExtra(activity.getString(R.string.Enviar_TipoDirectorioAca),"2");
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public PersonalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemcard_directorio, parent, false);

        return new PersonalViewHolder(itemView);
    }

    class PersonalViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;

        PersonalViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        }
    }
}
