/*
 * Lists RFID entries by name, and a tap on an entry hands it back to the photo fragment. Each
 * row's click calls FragmentTomarFotos.wsGrabarCarnet with the dialog and TomarFotos given to the
 * constructor, plus the tapped Rfid. The adapter only carries these objects through and never
 * opens or closes the dialog itself.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentTomarFotos;
import cima.pe.com.cimapersonal.beans.Rfid;
import cima.pe.com.cimapersonal.beans.TomarFotos;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.util.List;

public class CardRfid extends RecyclerView.Adapter<CardRfid.RfidViewHolder> {

    private Activity activity;
    private Constantes constantes;
    private FragmentTomarFotos fragmentTomarFotos;
    private List<Rfid> rfidList;

    private Dialog dialog;
    private TomarFotos tomarFotos;

    /**
     * Every row shares the same dialog and TomarFotos, so each tap sends them unchanged and only
     * the Rfid differs.
     */
    public CardRfid(Activity activity, FragmentTomarFotos fragmentTomarFotos, Dialog dialog, TomarFotos tomarFotos, List<Rfid> rfidList) {
        this.activity = activity;
        this.constantes = new Constantes(activity);
        this.fragmentTomarFotos = fragmentTomarFotos;
        this.tomarFotos = tomarFotos;
        this.dialog = dialog;
        this.rfidList = rfidList;
    }

    @Override
    public int getItemCount() {
        return rfidList.size();
    }

    @Override
    public void onBindViewHolder(final CardRfid.RfidViewHolder holder, final int position) {

        // Declared final so the click listener keeps the Rfid of this bind. When the holder is
        // rebound, a new listener replaces the old one.
        final Rfid rfid = rfidList.get(position);
        holder.tvGrupo.setText(rfid.getNombre());

        holder.tvGrupo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentTomarFotos.wsGrabarCarnet(dialog, tomarFotos, rfid);
            }
        });
    }

    @Override
    public CardRfid.RfidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the item_grupo layout, whose tvGrupo view shows the entry's name and also takes the
        // tap.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grupo, parent, false);
        return new RfidViewHolder(itemView);
    }

    class RfidViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvGrupo;

        RfidViewHolder(View item_view) {
            super(item_view);

            tvGrupo = (TextView) item_view.findViewById(R.id.tvGrupo);
        }
    }
}
