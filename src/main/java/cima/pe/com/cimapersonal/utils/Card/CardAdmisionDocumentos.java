/*
 * Adapts one applicant's admission documents into RecyclerView rows. Each row shows the document
 * name, a red or green status strip, a button to capture an image and a button to view it. A
 * document counts as having an image when its idregistro is nonzero. Binding a row whose
 * idregistro is 0 looks up a locally saved VerificarDocumento for the same applicant and document;
 * if one exists, it marks the bean with -1 and copies its ruta. Capture choices go to the host
 * DetalleDocumentosAdmision, and setImageDocumento writes a new image into a bean and redraws the
 * list.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orm.query.Condition;
import com.orm.query.Select;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.DetalleDocumentosAdmision;
import cima.pe.com.cimapersonal.beans.DocumentosAdmision;
import cima.pe.com.cimapersonal.beans.PostulanteAdmision;
import cima.pe.com.cimapersonal.beans.VerificarDocumento;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.utils.TouchImageViewHelper;
import cima.pe.com.cimapersonal.utils.camara.Camara;

import java.util.List;

public class CardAdmisionDocumentos extends RecyclerView.Adapter<CardAdmisionDocumentos.AdmisionPersonaViewHolder> {
    /**
     * Backing list, indexed directly by adapter position; onBindViewHolder and setImageDocumento
     * change its beans in place.
     */
    private final List<DocumentosAdmision> documentosAdmisionList;
    /**
     * Applicant whose idpersona keys every VerificarDocumento lookup made while binding.
     */
    private final PostulanteAdmision postulanteAdmision;
    /**
     * Host activity; the option dialog casts it to DetalleDocumentosAdmision, so it has to be that
     * type whenever a row's photo button is used, or the cast throws ClassCastException.
     */
    private final Activity activity;
    private Constantes constantes;

    public CardAdmisionDocumentos(List<DocumentosAdmision> documentosAdmisionList, PostulanteAdmision postulanteAdmision, Activity activity) {
        this.documentosAdmisionList = documentosAdmisionList;
        this.postulanteAdmision = postulanteAdmision;
        this.activity = activity;
        this.constantes = new Constantes(activity);
    }

    /**
     * Shows the three-choice dialog for one row and forwards position and documento unchanged,
     * with the literal 3, to the host's abrirCamara or abrirGaleria. The branch is chosen by label
     * text, so an entry in opciones that matches neither literal falls through to the dismiss
     * branch.
     */
    private void mostrarDialogOpciones(final int position, final DocumentosAdmision documento) {
        final CharSequence[] opciones = {"Tomar Foto", "Elegir de Galeria", "Cancelar"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Elige una Opción");
        builder.setItems(opciones, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (opciones[which].equals("Tomar Foto")) {
                    ((DetalleDocumentosAdmision) activity).abrirCamara(position, documento, 3);
                } else if (opciones[which].equals("Elegir de Galeria")) {
                    ((DetalleDocumentosAdmision) activity).abrirGaleria(position, documento, 3);
                } else {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Opens a title-less dialog holding a zoomable TouchImageViewHelper and loads the document's
     * ruta into it through Camara.mostrarImgan when idregistro is nonzero. With idregistro 0 it
     * raises a toast and still sizes and shows the dialog; the ibVer handler checks idregistro
     * before calling.
     */
    public static void shoDialogMedia(Activity activity, DocumentosAdmision documento) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_media);
        final TouchImageViewHelper ivFoto = (TouchImageViewHelper) dialog.findViewById(R.id.ivFoto);
        if (documento.getIdregistro() != 0) {
            Camara.mostrarImgan(activity, documento.getRuta(), ivFoto);
        } else {
            Toast.makeText(activity, "No tiene foto este documento", Toast.LENGTH_SHORT).show();
        }

        // Copies the window's current attributes so that only the size changes: full screen width,
        // with height wrapping the content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return documentosAdmisionList.size();
    }

    @Override
    public void onBindViewHolder(AdmisionPersonaViewHolder holder, final int position) {
        final DocumentosAdmision documentosAdmision = documentosAdmisionList.get(position);
        // Mandatory documents get a trailing marker; for example, an obligatorio document named
        // DNI is shown as "DNI **", while an optional one keeps only a trailing space.
        String Oblogatorio = "";
        if (documentosAdmision.isObligatorio()) {
            Oblogatorio = "**";
        }
        holder.tvDocumento.setText(documentosAdmision.getDocumento() + " " + Oblogatorio);
        // Any nonzero idregistro, including the -1 set below and in setImageDocumento, already
        // means an image exists, so only rows at 0 query the local Sugar ORM table.
        if (documentosAdmision.getIdregistro() == 0) {
            // Takes the first VerificarDocumento whose postulante column equals the applicant's
            // idpersona and whose documento column equals this document's iddocumento.
            Select builderVerificar = Select.from(VerificarDocumento.class);
            Condition postulante = Condition.prop("postulante");
            postulante.eq(postulanteAdmision.getIdpersona());
            Condition documento = Condition.prop("documento");
            documento.eq(documentosAdmision.getIddocumento());
            builderVerificar.where(postulante, documento);
            VerificarDocumento verificarDocumento = (VerificarDocumento) builderVerificar.first();
            if (verificarDocumento != null) {
                holder.llEstado.setBackgroundColor(activity.getResources().getColor(R.color.verde_m));
                // Setting -1 makes later binds of this bean skip the query and lets the view
                // button open the dialog with the ruta copied here.
                documentosAdmision.setIdregistro(-1);
                documentosAdmision.setRuta(verificarDocumento.getRuta());
            } else {
                holder.llEstado.setBackgroundColor(activity.getResources().getColor(R.color.rojo));
            }
        } else {
            holder.llEstado.setBackgroundColor(activity.getResources().getColor(R.color.verde_m));

        }
        // Listeners are set on every bind because holders are recycled; each closure captures this
        // row's position and bean.
        holder.ibFoto.setOnClickListener(view -> {
            mostrarDialogOpciones(position, documentosAdmision);
        });

        holder.ibVer.setOnClickListener(view -> {
            // Reads idregistro at click time, so an image stored after this bind is already seen
            // here.
            if (documentosAdmision.getIdregistro() != 0) {
                shoDialogMedia(activity, documentosAdmision);
            } else {
                Toast.makeText(activity, "No tiene foto este documento", Toast.LENGTH_SHORT).show();
            }
        });
        // The llLista section is hidden on every row.
        holder.llLista.setVisibility(View.GONE);
    }

    @Override
    public AdmisionPersonaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemcard_admision_documento, viewGroup, false);
        return new AdmisionPersonaViewHolder(v);
    }

    /**
     * Stores a new image in the bean at position. The encoded string goes into both imgcodificada
     * and ruta, so shoDialogMedia loads it through ruta, and idregistro -1 turns the strip green
     * and enables viewing. notifyDataSetChanged rebinds all rows, and a position outside the list
     * makes get throw IndexOutOfBoundsException.
     */
    public void setImageDocumento(int position, Bitmap bitmap, String imgCodificada) {
        DocumentosAdmision documentosAdmision = documentosAdmisionList.get(position);
        documentosAdmision.setBitmap(bitmap);
        documentosAdmision.setImgcodificada(imgCodificada);
        documentosAdmision.setRuta(imgCodificada);
        documentosAdmision.setIdregistro(-1);
        notifyDataSetChanged();

    }

    /**
     * Holds the views of one inflated itemcard_admision_documento row, looked up once.
     */
    class AdmisionPersonaViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llLista, llEstado;
        private final TextView tvDocumento;
        private final ImageButton ibFoto, ibVer;

        AdmisionPersonaViewHolder(View itemView) {
            super(itemView);
            this.llLista = (LinearLayout) itemView.findViewById(R.id.llLista);
            this.llEstado = (LinearLayout) itemView.findViewById(R.id.llEstado);
            this.tvDocumento = (TextView) itemView.findViewById(R.id.tvDocumento);
            this.ibFoto = (ImageButton) itemView.findViewById(R.id.ibFoto);
            this.ibVer = (ImageButton) itemView.findViewById(R.id.ibVer);
        }
    }
}
