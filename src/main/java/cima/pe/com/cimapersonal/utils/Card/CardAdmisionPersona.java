/*
 * Adapts a list of persons into RecyclerView rows showing type, name, surname, phone, an SBS value
 * and a circular photo. The profile number decides which extras appear: perfil 1 shows the SBS
 * block, perfil 2 shows the appointment button, and any other value hides both. Photo capture and
 * appointment listing are delegated to the AdmisionDocuemtnoFragment passed in. The documents
 * button opens DetalleDocumentosAdmision for that person, and setImageDocumento writes a captured
 * bitmap back into the list.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.DetalleDocumentosAdmision;
import cima.pe.com.cimapersonal.activity.fragmnet.AdmisionDocuemtnoFragment;
import cima.pe.com.cimapersonal.beans.PostulanteAdmision;
import cima.pe.com.cimapersonal.utils.camara.Camara;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CardAdmisionPersona extends RecyclerView.Adapter<CardAdmisionPersona.AdmisionPersonaViewHolder> {
    /**
     * Backing list, read by adapter position; CardAdmisionPostulante builds this adapter over its
     * own ficha list.
     */
    private final List<PostulanteAdmision> postulanteAdmisionList;
    private final Activity activity;
    /**
     * Receives the photo and appointment actions, so it has to be non-null before any of those
     * buttons is tapped.
     */
    private AdmisionDocuemtnoFragment admisionDocuemtnoFragment;


    public CardAdmisionPersona(List<PostulanteAdmision> postulanteAdmisionList, Activity activity, AdmisionDocuemtnoFragment admisionDocuemtnoFragment) {
        this.postulanteAdmisionList = postulanteAdmisionList;
        this.activity = activity;
        this.admisionDocuemtnoFragment = admisionDocuemtnoFragment;

    }


    /**
     * Three-option dialog whose choice goes to the fragment's abrirCamara or abrirGaleria with the
     * row position and bean. The label text selects the branch; Cancelar or any unmatched label
     * only dismisses.
     */
    private void mostrarDialogOpciones(final int position, final PostulanteAdmision postulanteAdmision) {
        final CharSequence[] options = {"Tomar Foto", "Elegir de Galeria", "Cancelar"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Elige una Opción");
        builder.setItems(options, new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (options[which].equals("Tomar Foto")) {
                    admisionDocuemtnoFragment.abrirCamara(position, postulanteAdmision);
                } else if (options[which].equals("Elegir de Galeria")) {
                    admisionDocuemtnoFragment.abrirGaleria(position, postulanteAdmision);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    public int getItemCount() {
        return postulanteAdmisionList.size();
    }

    @Override
    public void onBindViewHolder(AdmisionPersonaViewHolder holder, final int position) {
        final PostulanteAdmision postulanteAdmision = postulanteAdmisionList.get(position);
        holder.tvTipo.setText(postulanteAdmision.getTipopersona());
        holder.tvNombre.setText(postulanteAdmision.getNombre());
        holder.tvApellido.setText(postulanteAdmision.getApellido());
        holder.tvTelefono.setText(postulanteAdmision.getTelefono());
        // Both visibilities are set on every bind because holders are recycled; for example, a
        // holder reused from a perfil 1 row for a perfil 2 row must hide llSbs and show btnCita.
        holder.llSbs.setVisibility(postulanteAdmision.getPerfil() == 1 ? View.VISIBLE : View.GONE);
        holder.btnCita.setVisibility(postulanteAdmision.getPerfil() == 2 ? View.VISIBLE : View.GONE);
        holder.tvidsbs.setText(postulanteAdmision.getSbs());
        // Loads the bean's foto value into the circular image through Camara.mostrarImgan on every
        // bind.
        Camara.mostrarImgan(activity, postulanteAdmision.getFoto(), holder.cvFoto);

        // The whole bean travels as the "postulante" extra, so PostulanteAdmision has to be a type
        // Intent.putExtra accepts, such as Serializable or Parcelable.
        holder.btnDocumentos.setOnClickListener(view -> {
            Intent intent = new Intent(activity, DetalleDocumentosAdmision.class);
            intent.putExtra("postulante", postulanteAdmision);
            activity.startActivity(intent);
        });

        holder.btnFoto.setOnClickListener(view -> {
            mostrarDialogOpciones(position, postulanteAdmision);
        });
        // The appointment lookup is keyed by idpostulante, not by idpersona.
        holder.btnCita.setOnClickListener(view -> {
            admisionDocuemtnoFragment.webservicesListarCita(postulanteAdmision.getIdpostulante());
        });

    }

    @Override
    public AdmisionPersonaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_admision_persona, viewGroup, false);
        return new AdmisionPersonaViewHolder(v);
    }

    /**
     * Saves the captured bitmap on the bean at position and sets its idsbs to 1, then rebinds
     * every row; position must be valid for the list.
     */
    public void setImageDocumento(int position, Bitmap bitmap) {
        PostulanteAdmision postulanteAdmision = postulanteAdmisionList.get(position);
        postulanteAdmision.setBitmap(bitmap);
        postulanteAdmision.setIdsbs(1);
        notifyDataSetChanged();
    }

    /**
     * Caches the views of one item_admision_persona row.
     */
    class AdmisionPersonaViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView cvFoto;
        private final TextView tvTipo;
        private final TextView tvNombre;
        private final TextView tvApellido;
        private final TextView tvTelefono;
        private final TextView tvidsbs;
        private final Button btnFoto;
        private final Button btnDocumentos;
        private final Button btnCita;
        private final LinearLayout llSbs;

        AdmisionPersonaViewHolder(View itemView) {
            super(itemView);
            this.cvFoto = (CircleImageView) itemView.findViewById(R.id.cvFoto);
            this.tvTipo = (TextView) itemView.findViewById(R.id.tvTipo);
            this.tvNombre = (TextView) itemView.findViewById(R.id.tvNombre);
            this.tvApellido = (TextView) itemView.findViewById(R.id.tvApellido);
            this.tvTelefono = (TextView) itemView.findViewById(R.id.tvTelefono);
            this.tvidsbs = (TextView) itemView.findViewById(R.id.tvidsbs);
            this.btnFoto = (Button) itemView.findViewById(R.id.btnFoto);
            this.btnDocumentos = (Button) itemView.findViewById(R.id.btnDocumentos);
            this.btnCita = (Button) itemView.findViewById(R.id.btnCita);
            this.llSbs = (LinearLayout) itemView.findViewById(R.id.llSbs);

        }
    }
}
