/*
 * Lists TomarFotos entries as cards that show the surname, then the name, with a coloured status
 * bar and two buttons handled by FragmentTomarFotos. Each entry's tipo decides both the bar colour
 * and what the buttons call. For tipo 2 or 4 the photo button calls wsVerificarRegistro and the
 * list button calls mostrarDialogOpcionesColegio; for other types they call mostrarDialogOpciones
 * and showDialogSolicitud. Views are found once per holder with findViewById.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentTomarFotos;
import cima.pe.com.cimapersonal.beans.TomarFotos;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.util.List;

public class CardFotos extends RecyclerView.Adapter<CardFotos.AdmisionPersonaViewHolder> {
    /**
     * Every button action on a card is sent to this fragment.
     */
    FragmentTomarFotos fragmentTomarFotos;
    private final List<TomarFotos> tomarFotosList;
    private final Activity activity;
    private Constantes constantes;

    /**
     * Caches the card's views at creation so that binding does not search the view tree again.
     */
    class AdmisionPersonaViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llEstado;
        private final LinearLayout llFoto;
        private final LinearLayout llVer;
        private final LinearLayout llLista;
        private final TextView tvDocumento;
        private final ImageButton ibFoto;
        private final ImageButton ibVer;
        private final ImageButton ibLista;

        AdmisionPersonaViewHolder(View itemView) {
            super(itemView);
            llEstado = itemView.findViewById(R.id.llEstado);
            llFoto = itemView.findViewById(R.id.llFoto);
            llVer = itemView.findViewById(R.id.llVer);
            llLista = itemView.findViewById(R.id.llLista);
            tvDocumento = itemView.findViewById(R.id.tvDocumento);
            ibFoto = itemView.findViewById(R.id.ibFoto);
            ibVer = itemView.findViewById(R.id.ibVer);
            ibLista = itemView.findViewById(R.id.ibLista);

        }
    }

    public CardFotos(List<TomarFotos> tomarFotosList, Activity activity, FragmentTomarFotos fragmentTomarFotos) {
        this.tomarFotosList = tomarFotosList;
        this.activity = activity;
        this.fragmentTomarFotos = fragmentTomarFotos;
        constantes = new Constantes(activity);
    }

    @Override
    public int getItemCount() {
        return tomarFotosList.size();
    }

    @Override
    public AdmisionPersonaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_admision_documento, parent, false);
        return new AdmisionPersonaViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final AdmisionPersonaViewHolder holder, final int position) {
        final TomarFotos tomarFotos = tomarFotosList.get(position);
        // Surname first, separated by a comma and a space.
        holder.tvDocumento.setText(tomarFotos.getApellido() + ", " + tomarFotos.getNombre());

        // Listeners are replaced on each bind and capture this entry and its bind-time position.
        holder.ibFoto.setOnClickListener(view -> {
            if (tomarFotos.getTipo() == 2 || tomarFotos.getTipo() == 4) {
                fragmentTomarFotos.wsVerificarRegistro(1, position, tomarFotos);
            } else fragmentTomarFotos.mostrarDialogOpciones(position, tomarFotos);
        });
        holder.ibLista.setOnClickListener(view -> {
            // Tipo 2 and 4 take the school options with the value 2; the other types open the
            // request dialog with the activity and 0.
            if (tomarFotos.getTipo() == 2 || tomarFotos.getTipo() == 4)
                fragmentTomarFotos.mostrarDialogOpcionesColegio(2, position, tomarFotos);
            else fragmentTomarFotos.showDialogSolicitud(activity, tomarFotos, 0);

        });
        // Reset before the switch, because a recycled card that last showed tipo 1 or 3 would
        // otherwise keep its list button hidden; llVer is hidden for every type.
        holder.llVer.setVisibility(View.GONE);
        holder.llLista.setVisibility(View.VISIBLE);
        // The status bar color depends on the photo type; types 1 and 3 also hide the list button
        switch (tomarFotos.getTipo()) {
            case 1: {
                holder.llEstado.setBackgroundColor(activity.getResources().getColor(R.color.verde_m));
                holder.llLista.setVisibility(View.GONE);
                break;
            }
            case 2: {
                holder.llEstado.setBackgroundColor(activity.getResources().getColor(R.color.colorBtn));
                break;
            }
            case 3: {
                holder.llEstado.setBackgroundColor(activity.getResources().getColor(R.color.Naranja));
                holder.llLista.setVisibility(View.GONE);
                break;
            }
            // Tipo 4 and any unlisted value end up here with a black bar and the list button
            // visible. Tipo 4 also takes the verify and school-options path in the listeners,
            // while a value such as 0 opens the options and request dialogs.
            default: {
                holder.llEstado.setBackgroundColor(activity.getResources().getColor(R.color.black));
                break;
            }

        }


    }
}
