/*
 * Shows a list of Anecdotario entries as cards in a RecyclerView and can open a full-width detail
 * dialog for one entry. onCreateViewHolder inflates a row, the holder binds its views, and
 * onBindViewHolder fills them from the entry at that position, picking one of two layouts from the
 * activo value passed to the constructor. In mode 1 each card shows a photo and a shortened
 * observation, and its view button reports unseen entries to FragmentFilePersonal before calling
 * showDialogSupervisdoFile. The dialog binds the adapter's own D-suffixed fields to its views, so
 * those fields always point at the most recently opened dialog.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentFilePersonal;
import cima.pe.com.cimapersonal.beans.Anecdotario;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.utils.Fecha;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CardFilelSupervisadosFile extends RecyclerView.Adapter<CardFilelSupervisadosFile.FilePersonaViewHolder> {
    /**
     * Held by reference; its size is the item count and its positions are the adapter positions.
     */
    private final List<Anecdotario> anecdotarioList;
    private final Activity activity;
    /**
     * These D fields belong to the adapter, not the rows, and are filled only when
     * showDialogSupervisdoFile binds them to a dialog's content; before the first dialog they are
     * null.
     */
    @BindView(R.id.tvTitulo)
    TextView tvTituloD;
    @BindView(R.id.tvFecha)
    TextView tvFechaD;
    @BindView(R.id.llFoto)
    LinearLayout llFotoD;
    @BindView(R.id.cvFoto)
    CircleImageView cvFotoD;
    @BindView(R.id.llDatos)
    LinearLayout llDatosD;
    @BindView(R.id.llReportado)
    LinearLayout llReportadoD;
    @BindView(R.id.etObservacion)
    EditText etObservacionD;
    @BindView(R.id.llUsuario)
    LinearLayout llUsuarioD;
    @BindView(R.id.etUsuario)
    EditText etUsuarioD;
    @BindView(R.id.llObservacion)
    LinearLayout llObservacionD;
    @BindView(R.id.etReportado)
    EditText etReportadoD;
    @BindView(R.id.llPuntaje)
    LinearLayout llPuntajeD;
    @BindView(R.id.etPuntaje)
    EditText etPuntajeD;
    @BindView(R.id.etTipo)
    EditText etTipoD;
    @BindView(R.id.llPermiso)
    LinearLayout llPermisoD;
    @BindView(R.id.ibVer)
    ImageButton ibVerD;
    /**
     * 1 selects the photo, user and permission layout with a working view button; any other value
     * selects the reported-by and points layout without a click action.
     */
    private int activo = 0;
    /**
     * Built from the activity and used only to load entry photos into circular image views through
     * GlideImagen.
     */
    private Constantes constantes;


    /**
     * Receives webservicesRegistroVizualizacion calls for entries that had not been seen.
     */
    private FragmentFilePersonal fragmentFilePersonal;

    public CardFilelSupervisadosFile(List<Anecdotario> anecdotarioList, Activity activity, FragmentFilePersonal fragmentFilePersonal, int activo) {
        this.anecdotarioList = anecdotarioList;
        this.activity = activity;
        constantes = new Constantes(activity);
        this.fragmentFilePersonal = fragmentFilePersonal;
        this.activo = activo;
    }


    /**
     * Row holder whose fields are filled by ButterKnife from the row view; unlike the dialog
     * fields it includes llEstado and has no title view.
     */
    class FilePersonaViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvFecha)
        TextView tvFecha;
        @BindView(R.id.llFoto)
        LinearLayout llFoto;
        @BindView(R.id.cvFoto)
        CircleImageView cvFoto;
        @BindView(R.id.llDatos)
        LinearLayout llDatos;
        @BindView(R.id.llReportado)
        LinearLayout llReportado;
        @BindView(R.id.etObservacion)
        EditText etObservacion;
        @BindView(R.id.llUsuario)
        LinearLayout llUsuario;
        @BindView(R.id.etUsuario)
        EditText etUsuario;
        @BindView(R.id.llObservacion)
        LinearLayout llObservacion;
        @BindView(R.id.etReportado)
        EditText etReportado;
        @BindView(R.id.llPuntaje)
        LinearLayout llPuntaje;
        @BindView(R.id.etPuntaje)
        EditText etPuntaje;
        @BindView(R.id.etTipo)
        EditText etTipo;
        @BindView(R.id.llPermiso)
        LinearLayout llPermiso;
        @BindView(R.id.llEstado)
        LinearLayout llEstado;
        @BindView(R.id.ibVer)
        ImageButton ibVer;

        FilePersonaViewHolder(View itemView) {
            super(itemView);
            // Binding once here means recycled holders reuse their looked-up views instead of
            // searching on every bind.
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public int getItemCount() {
        // Empty list gives zero rows; a null list would throw here.
        return anecdotarioList.size();
    }

    @Override
    public FilePersonaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView without adding it twice.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_filepersona, parent, false);
        return new FilePersonaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilePersonaViewHolder holder, final int position) {
        final Anecdotario anecdotario = anecdotarioList.get(position);
        // Fecha.eventodos formats the registration date for the header.
        holder.tvFecha.setText(Fecha.eventodos(anecdotario.getFecharegistro()));
        holder.etUsuario.setText(anecdotario.getFecha());
        holder.etReportado.setText(anecdotario.getReportadopor());
        // Concatenating an empty string makes the points plain text before setText.
        holder.etPuntaje.setText(anecdotario.getPuntos() + "");
        holder.etTipo.setText(anecdotario.getBimestre());
        // Entries with estado false get the orange bar; the others get an opaque light grey given
        // as an ARGB value.
        if (!anecdotario.isEstado()) {
            holder.llEstado.setBackgroundColor(activity.getResources().getColor(R.color.Naranja));
        } else {
            holder.llEstado.setBackgroundColor(0xFFE0E0E0);
        }

        // Both branches set the same six sections, because a recycled holder keeps whatever
        // visibility an earlier bind left on it.
        if (activo == 1) {

            holder.llFoto.setVisibility(View.VISIBLE);
            holder.llUsuario.setVisibility(View.VISIBLE);
            holder.llReportado.setVisibility(View.GONE);
            holder.llObservacion.setVisibility(View.VISIBLE);
            holder.llPuntaje.setVisibility(View.GONE);
            holder.llPermiso.setVisibility(View.VISIBLE);

            constantes.GlideImagen(anecdotario.getFoto(), holder.cvFoto);

            // Longer than 100 characters is shortened to the first 99 plus the suffix; a
            // 150-character note shows 99 characters and "...(más)", while one of exactly 100
            // shows whole. A null observation throws here.
            if (anecdotario.getObservacion().length() > 100) {
                holder.etObservacion.setText(anecdotario.getObservacion().substring(0, 99) + "...(más)");
            } else {
                holder.etObservacion.setText(anecdotario.getObservacion());
            }

            holder.ibVer.setOnClickListener(view -> {
                // Register the view of an entry not yet seen before showing its detail
                if (!anecdotario.isEstado()) {
                    // Only the entry id is sent; the dialog below opens whether or not this call
                    // ran.
                    fragmentFilePersonal.webservicesRegistroVizualizacion(anecdotario.getIdanecdotario());
                }
                showDialogSupervisdoFile(activity, anecdotario);
            });

        } else {
            holder.llFoto.setVisibility(View.GONE);
            holder.llUsuario.setVisibility(View.GONE);
            holder.llReportado.setVisibility(View.VISIBLE);
            holder.llObservacion.setVisibility(View.VISIBLE);
            holder.llPuntaje.setVisibility(View.VISIBLE);
            holder.llPermiso.setVisibility(View.GONE);
            // This mode shows the observation unshortened and loads no photo.
            holder.etObservacion.setText(anecdotario.getObservacion());
        }

    }


    /**
     * Builds a titleless dialog from the detail layout, binds it to this adapter's D fields, fills
     * them from the given entry and shows it at full width. The layout must hold every id bound by
     * the adapter's binding class, including tvTitulo.
     */
    public void showDialogSupervisdoFile(Context context, Anecdotario anecdotario) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content has to be set before binding, since the lookup searches the dialog's views
        // and finds nothing earlier.
        dialog.setContentView(R.layout.dialog_detallefile);
        // Rebinds the shared D fields to this dialog, replacing the views of any dialog opened
        // before.
        ButterKnife.bind(CardFilelSupervisadosFile.this, dialog);
        tvTituloD.setText("DETALLE DE ANECDOTARIO");
        tvFechaD.setText(Fecha.eventodos(anecdotario.getFecharegistro()));
        etUsuarioD.setText(anecdotario.getFecha());
        etObservacionD.setText(anecdotario.getObservacion());
        etReportadoD.setText(anecdotario.getReportadopor());
        etPuntajeD.setText(anecdotario.getPuntos() + "");
        etTipoD.setText(anecdotario.getBimestre());
        constantes.GlideImagen(anecdotario.getFoto(), cvFotoD);
        // The permission section never appears in the detail view.
        llPermisoD.setVisibility(View.GONE);


        // Copying the current attributes keeps the window's other settings while only width and
        // height change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
//This makes the dialog take up the full width
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height follows the content, so only the width is stretched.
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // A transparent window background leaves only the layout's own background visible around
        // the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Shown last, after the content and the window size are set.
        dialog.show();
    }
}
