/*
 * Lists student types from a List of Tipoalumno, labelled by their grade or career name. A tap
 * opens the personal directory with that grade or career as the directory value and the type's
 * period and cycle name as the extra.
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
import cima.pe.com.cimapersonal.beans.Tipoalumno;

import java.util.List;

public class CardDirectorioColegio extends RecyclerView.Adapter<CardDirectorioColegio.PersonalViewHolder> {
    private List<Tipoalumno> pensionesList;
    private Activity activity;

    public CardDirectorioColegio(List<Tipoalumno> pensionesList, Activity activity) {
        this.pensionesList = pensionesList;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return pensionesList.size();
    }

    @Override
    public void onBindViewHolder(PersonalViewHolder holder, int position) {
        final Tipoalumno tipoalumno=pensionesList.get(position);
        // Reads the same list entry as tipoalumno above, so the label and the click data always
        // come from one object.
        holder.titleTextView.setText(pensionesList.get(position).getGradocarrera());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, Detalle_DirectorioPersonal.class);
                // Unlike the academy adapters, this sends the grade or career in Enviar_Directorio
                // instead of "ACADEMIA" and sends no subtype or position extras.
                intent.putExtra(activity.getString(R.string.Enviar_Directorio),tipoalumno.getGradocarrera());
                intent.putExtra(activity.getString(R.string.Enviar_Adicionales),tipoalumno.getPeriodonombciclo());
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
