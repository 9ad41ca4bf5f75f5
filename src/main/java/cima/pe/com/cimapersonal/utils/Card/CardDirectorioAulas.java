/*
 * Lists classrooms from a List of Aulas, each row labelled as room and shift joined by a dash. A
 * tap opens the academy directory for that room and passes the row position and a subtype string
 * that carries the shift id.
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
import cima.pe.com.cimapersonal.beans.Aulas;

import java.util.List;

public class CardDirectorioAulas extends RecyclerView.Adapter<CardDirectorioAulas.PersonalViewHolder> {
    private List<Aulas> aulasList;
    private Activity activity;

    public CardDirectorioAulas(List<Aulas> pensionesList, Activity activity) {
        this.aulasList = pensionesList;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return aulasList.size();
    }

    @Override
    public void onBindViewHolder(PersonalViewHolder holder, final int position) {
        final Aulas aulas=aulasList.get(position);
        // For example a room "A1" with shift "Tarde" shows "A1-Tarde".
        holder.titleTextView.setText(aulas.getAula()+"-"+aulas.getTurno());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, Detalle_DirectorioPersonal.class);
                intent.putExtra(activity.getString(R.string.Enviar_Directorio),"ACADEMIA");
                intent.putExtra(activity.getString(R.string.Enviar_Adicionales),aulas.getAula());
                // The row position is captured at bind time and sent as a string, e.g. 0 becomes
                // "0".
                intent.putExtra(activity.getString(R.string.Enviar_TipoEspecialidad),position+"");
                // Subtype "3" is joined to the shift id by a slash; with idturno 5 the value is
                // "3/5", so the receiver must split it.
                intent.putExtra(activity.getString(R.string.Enviar_TipoDirectorioAca),"3/"+aulas.getIdturno());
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
