/*
 * Shows staff members as cards with a name and a photo that Constantes.GlideImagen loads from the
 * person's photo URL. Each card has two buttons. The info button opens Detalle_Personal for that
 * person's id. The phone button calls the person through Constantes.llamada, or shows a toast when
 * the number is too short.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Personal;
import cima.pe.com.cimapersonal.beans.Personal;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CardDocentes extends RecyclerView.Adapter<CardDocentes.DocentesViewHolder> {
    private final List<Personal> docentesList;
    private final Activity activity;
    private Constantes constantes;

    /**
     * A Constantes is built from the activity and used for every row's photo loading and phone
     * call.
     */
    public CardDocentes(List<Personal> asistenciaList, Activity Activity) {
        this.docentesList = asistenciaList;
        this.activity = Activity;
        constantes = new Constantes(activity);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return docentesList.size();
    }

    @Override
    public void onBindViewHolder(DocentesViewHolder viewHolder, int i) {
        final Personal docentes = docentesList.get(i);
        viewHolder.TextViewNombreDocente.setText(docentes.getNombredocente());
        // An empty byte array is passed together with the URL and the target image view.
        constantes.GlideImagen(new byte[0], docentes.getUrlfoto(), viewHolder.CircleImageViewFotoPerfil);
        viewHolder.ImageButtonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The person's id goes to Detalle_Personal under a key read from the
                // Enviar_IdPersonal string resource. The receiving screen must read the same key.
                Intent intent = new Intent(activity, Detalle_Personal.class);
                intent.putExtra(activity.getString(R.string.Enviar_IdPersonal), docentes.getId());
                activity.startActivity(intent);
            }
        });
        viewHolder.ImageButtonPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Numbers of five characters or fewer are refused, so "12345" shows the toast
                // while "987654321" is dialed. getTelefonosms must not be null.
                if (docentes.getTelefonosms().length() > 5) {
                    constantes.llamada(docentes.getTelefonosms());
                } else
                    Toast.makeText(activity,"No se puede realizar la llamada.",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public DocentesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemcard_docentes1, viewGroup, false);
        return new DocentesViewHolder(itemView);
    }

    /**
     * Views are looked up once per holder with findViewById and then reused on every bind of that
     * holder.
     */
    class DocentesViewHolder extends RecyclerView.ViewHolder {
        private ImageButton ImageButtonPhone;
        private ImageButton ImageButtonInfo;
        private TextView TextViewNombreDocente;
        private CircleImageView CircleImageViewFotoPerfil;

        DocentesViewHolder(View v) {
            super(v);
            ImageButtonPhone = (ImageButton) v.findViewById(R.id.ImageButton_Phone);
            ImageButtonInfo = (ImageButton) v.findViewById(R.id.ImageButton_Info);
            TextViewNombreDocente = (TextView) v.findViewById(R.id.TextView_NombreDocente);
            CircleImageViewFotoPerfil = (CircleImageView) v.findViewById(R.id.CircleImageView_FotoPerfil);
        }
    }
}
