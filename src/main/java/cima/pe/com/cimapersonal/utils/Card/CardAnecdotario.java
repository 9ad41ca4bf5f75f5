/*
 * Shows a list of Anecdotario entries as cards with the observation text, formatted date, the
 * person who reported it and the points. The list is kept as given and read by position; a
 * Constantes built from the activity turns each raw date into display text.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Anecdotario;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.util.List;

public class CardAnecdotario extends RecyclerView.Adapter<CardAnecdotario.CardAnecdotarioHolddder> {

    /**
     * The reference is final, but the list contents can still change, and callers must notify the
     * adapter after editing it.
     */
    private final List<Anecdotario> anecdotarios;
    private Constantes constantes;

    public CardAnecdotario(List<Anecdotario> anecdotarios, Activity activity){
        this.anecdotarios = anecdotarios;
        constantes = new Constantes(activity);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return anecdotarios.size();
    }

    @Override
    public long getItemId(int position) {
        return anecdotarios.get(position).getId();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(CardAnecdotarioHolddder cardAnecdotarioHolddder, int i) {
        final Anecdotario anecdotario = anecdotarios.get(i);

        cardAnecdotarioHolddder.TextViewDescripcion.setText(anecdotario.getObservacion());
        // Constantes.SacarFecha_HoraEstilo turns the stored fecha into the date and time text
        // shown on the card.
        cardAnecdotarioHolddder.TextViewFecha.setText(constantes.SacarFecha_HoraEstilo(anecdotario.getFecha()));
        cardAnecdotarioHolddder.TextViewDocente.setText(anecdotario.getReportadopor());
        // Integer.toString is needed because setText(int) would treat the number as a string
        // resource id; 5 points shows as "5".
        cardAnecdotarioHolddder.TextViewPuntos.setText(Integer.toString(anecdotario.getPuntos()));

    }

    @Override
    public CardAnecdotarioHolddder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view  = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemcard_anecdotario,viewGroup, false);
        return new CardAnecdotarioHolddder(view);
    }

    class CardAnecdotarioHolddder extends RecyclerView.ViewHolder{

        private final TextView TextViewPuntos;
        private final TextView TextViewDescripcion;
        private final TextView TextViewDocente;
        private final TextView TextViewFecha;


        /**
         * The constructor is private but still reachable from onCreateViewHolder, because the
         * holder is an inner class of the adapter.
         */
        private CardAnecdotarioHolddder(View itemView) {
            super(itemView);

            TextViewPuntos = itemView.findViewById(R.id.TextView_Puntos);
            TextViewDescripcion = itemView.findViewById(R.id.TextView_Descripcion);
            TextViewDocente = itemView.findViewById(R.id.TextView_Docente);
            TextViewFecha = itemView.findViewById(R.id.TextView_Fecha);
        }
    }

}
