/*
 * Shows a list of Topico records as cards, in one of two display modes fixed at construction. With
 * opcion 0, the card shows or hides its action and student sections depending on tipo and on
 * whether the record already has a papeleta id, and the justify button opens RegistrarSalidaAlumno
 * for that record. With any other opcion, the card shows the student's photo, which opens full
 * size when tapped. Holder views are bound by ButterKnife from include_item_topico.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.RegistrarSalidaAlumno;
import cima.pe.com.cimapersonal.beans.Topico;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.utils.Fecha;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CardTopicoHistorial extends RecyclerView.Adapter<CardTopicoHistorial.PadresViewHolder> {

    /**
     * Held by reference and never copied or changed here.
     */
    private List<Topico> topicoList;
    private Activity activity;
    private Constantes constantes;
    /**
     * tipo and opcion stay fixed for the adapter's life and decide each card's layout in
     * onBindViewHolder.
     */
    private int tipo;
    private int opcion;

    public CardTopicoHistorial(List<Topico> topicoList, Activity activity, int tipo, int opcion) {
        this.topicoList = topicoList;
        this.activity = activity;
        constantes = new Constantes(activity);
        this.tipo = tipo;
        this.opcion = opcion;
    }


    /**
     * The fields are not private because the binding class assigns them directly; ButterKnife.bind
     * fills them in the constructor.
     */
    public class PadresViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.ibVer)
        ImageButton ibVer;
        @BindView(R.id.ibJustificar)
        ImageButton ibJustificar;
        @BindView(R.id.cvFoto)
        CircleImageView cvFoto;
        @BindView(R.id.tvFecha)
        TextView tvFecha;
        @BindView(R.id.etAlumno)
        EditText etAlumno;
        @BindView(R.id.etHInicio)
        EditText etHInicio;
        @BindView(R.id.etSintomas)
        EditText etSintomas;
        @BindView(R.id.etTratamiento)
        EditText etTratamiento;
        @BindView(R.id.llOpciones)
        LinearLayout llOpciones;
        @BindView(R.id.llAlumno)
        LinearLayout llAlumno;
        @BindView(R.id.llFoto)
        LinearLayout llFoto;
        @BindView(R.id.etHFin)
        EditText etHFin;

        public PadresViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    @Override
    public int getItemCount() {
        return topicoList.size();
    }

    @Override
    public void onBindViewHolder(PadresViewHolder holder, int position) {
        // Each bind sets new listeners on the holder, replacing those of an earlier bind, so the
        // handlers capture this topico.
        final Topico topico = topicoList.get(position);
        holder.etAlumno.setText(topico.getAlumno());
        holder.etHInicio.setText(topico.getHoraentrada());
        holder.etHFin.setText(topico.getHorasalida());
        holder.etSintomas.setText(topico.getSintoma());
        holder.etTratamiento.setText(topico.getTratamiento());
        // llAlumno is hidden only when tipo is 1. The second check sets llOpciones again and
        // overrides the first, so the options show only for tipo 0 with idpapeleta 0. For example,
        // tipo 2 shows the student but no options.
        if (opcion == 0) {
            if (tipo == 1) {
                holder.llOpciones.setVisibility(View.GONE);
                holder.llAlumno.setVisibility(View.GONE);
            } else {
                holder.llOpciones.setVisibility(View.VISIBLE);
                holder.llAlumno.setVisibility(View.VISIBLE);
            }
            if (tipo == 0 && topico.getIdpapeleta() == 0) {
                holder.llOpciones.setVisibility(View.VISIBLE);
            } else {
                holder.llOpciones.setVisibility(View.GONE);
            }

            holder.ibVer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The record goes in the "topico" extra, so Topico must be Serializable or Parcelable
            // for putExtra to accept it.
            holder.ibJustificar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, RegistrarSalidaAlumno.class);
                    intent.putExtra("topico", topico);
                    activity.startActivity(intent);
                }
            });
        } else {
            // Photo mode shows no actions. The photo is loaded through Constantes.GlideImagen, and
            // a tap passes the same photo value to MostarImagen.
            holder.llFoto.setVisibility(View.VISIBLE);
            holder.llAlumno.setVisibility(View.VISIBLE);
            holder.llOpciones.setVisibility(View.GONE);
            constantes.GlideImagen(topico.getFoto(), holder.cvFoto);
            holder.cvFoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    constantes.MostarImagen(topico.getFoto());
                }
            });
        }

        // The date is set in both modes, using the event date format.
        holder.tvFecha.setText(Fecha.formatoFechaEvento(topico.getFecha()));
    }

    @Override
    public PadresViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_item_topico, parent, false);
        return new PadresViewHolder(view);
    }


}
