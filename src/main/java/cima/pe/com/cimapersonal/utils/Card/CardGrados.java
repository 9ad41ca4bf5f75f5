/*
 * Shows grade-section names in a list, and a tap on a row asks FragmentTomarAsistenciaGrado to
 * show the timetable for that section within the nivel given at construction. Each row uses the
 * itemcard_directorio layout and only its title text view.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentTomarAsistenciaGrado;
import cima.pe.com.cimapersonal.beans.Gradoseccion;
import cima.pe.com.cimapersonal.beans.Nivel;

import java.util.List;

public class CardGrados extends RecyclerView.Adapter<CardGrados.GradosViewHolder> {
    /**
     * Filled from a raw List in the constructor, so nothing checks the element type; an element
     * that is not a Gradoseccion fails with a ClassCastException when its row is bound.
     */
    private List<Gradoseccion> gradoseccionList;
    /**
     * Despite the field name, this is the fragment that handles row taps.
     */
    private FragmentTomarAsistenciaGrado activity;
    /**
     * Fixed for the adapter; every row tap passes its getNivel value.
     */
    private Nivel nivel;

    public CardGrados(FragmentTomarAsistenciaGrado activity, List gradoseccionList, Nivel nivel) {
        this.gradoseccionList = gradoseccionList;
        this.activity = activity;
        this.nivel = nivel;
    }


    class GradosViewHolder extends RecyclerView.ViewHolder {
        TextView tvDescripcion;

        GradosViewHolder(View itemView) {
            super(itemView);
            tvDescripcion = itemView.findViewById(R.id.titleTextView);
        }
    }

    @Override
    public int getItemCount() {
        return gradoseccionList.size();
    }

    @Override
    public GradosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_directorio, parent, false);
        return new GradosViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GradosViewHolder holder, final int position) {
        holder.tvDescripcion.setText(gradoseccionList.get(position).getGradoseccion());
        // The listener is set on the text view only, so a tap elsewhere on the row does nothing.
        holder.tvDescripcion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the list again at click time with the bind-time position, so it uses
                // whatever element is at that index then.
                activity.verHorario(nivel.getNivel(), gradoseccionList.get(position));
            }
        });
    }
}
