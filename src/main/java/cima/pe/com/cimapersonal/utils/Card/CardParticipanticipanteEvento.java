/*
 * A RecyclerView adapter that shows one item_grupo row per DetalleEvento, with the description in
 * uppercase. The list passed in is kept as is and read on every bind.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.DetalleEvento;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.util.List;

public class CardParticipanticipanteEvento extends RecyclerView.Adapter<CardParticipanticipanteEvento.ParticipantesViewHolder> {

    private final Activity activity;
    private final List<DetalleEvento> detalleEventoList;
    private Constantes constantes;

    public CardParticipanticipanteEvento(List<DetalleEvento> detalleEventoList, Activity activity) {
        this.detalleEventoList = detalleEventoList;
        this.activity = activity;
        this.constantes = new Constantes(activity);
    }

    @Override
    public int getItemCount() {
        return detalleEventoList.size();
    }

    @Override
    public void onBindViewHolder(ParticipantesViewHolder holder, int position) {
        DetalleEvento detalleEvento = detalleEventoList.get(position);

        // toUpperCase() uses the device's default locale, so letter mapping can differ between
        // locales.
        holder.tvGrupo.setText(detalleEvento.getDescripcion().toUpperCase());
    }

    @Override
    public ParticipantesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grupo, parent, false);
        return new ParticipantesViewHolder(view);
    }

    /**
     * Holds the single text view of a row, looked up once when the holder is created.
     */
    class ParticipantesViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvGrupo;

        ParticipantesViewHolder(View itemView) {
            super(itemView);
            tvGrupo = (TextView) itemView.findViewById(R.id.tvGrupo);

        }
    }
}
