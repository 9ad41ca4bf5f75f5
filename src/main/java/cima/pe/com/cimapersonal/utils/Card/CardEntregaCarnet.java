/*
 * Lists students as cards for handing out ID cards. Each card shows the student's name and only
 * its list button. Tapping that button opens a confirmation dialog naming the student. Cancel
 * closes the dialog. OK passes the dialog, student and row index to
 * FragmentTomarFotos.wsEntregarCarnetr, which carries out the delivery.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentTomarFotos;
import cima.pe.com.cimapersonal.beans.Alumno;

import java.util.List;

public class CardEntregaCarnet extends RecyclerView.Adapter<CardEntregaCarnet.EntregarCarnetViewHolder> {
    private final List<Alumno> alumnoList;
    private final Activity activity;
    /**
     * The fragment that receives every confirmed delivery, together with the open dialog.
     */
    FragmentTomarFotos fragmentTomarFotos;

    public CardEntregaCarnet(Activity activity, List<Alumno> alumnoList, FragmentTomarFotos fragmentTomarFotos) {
        this.alumnoList = alumnoList;
        this.activity = activity;
        this.fragmentTomarFotos = fragmentTomarFotos;

    }

    @Override
    public int getItemCount() {
        return alumnoList.size();
    }

    @Override
    public void onBindViewHolder(EntregarCarnetViewHolder viewHolder, int i) {
        final Alumno alumno = alumnoList.get(i);
        viewHolder.tvDocumento.setText(alumno.getNombre());
        // Every binding hides the photo and view panels and shows the list panel, so recycled rows
        // always end up with the same set of visible controls.
        viewHolder.llFoto.setVisibility(View.GONE);
        viewHolder.llVer.setVisibility(View.GONE);
        viewHolder.llLista.setVisibility(View.VISIBLE);
        // The lambda captures the index from this bind call, and that index is what reaches the
        // fragment on confirm.
        viewHolder.ibLista.setOnClickListener(view -> {
            showDialogSolicitud(activity, alumno, i);
        });

    }

    @Override
    public EntregarCarnetViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemcard_admision_documento, viewGroup, false);
        return new EntregarCarnetViewHolder(itemView);
    }


    /**
     * Builds a fresh Dialog on each call and shows it straight away. The dialog_confirmacion
     * layout must contain every id looked up here, or the cast views are null and the setText or
     * listener calls throw.
     */
    public void showDialogSolicitud(Activity activity, Alumno alumno, int position) {
        Dialog dialog = new Dialog(activity);
        // The window title is removed before setContentView, as Dialog requires feature requests
        // to come before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmacion);
        TextView tvTitulo = (TextView) dialog.findViewById(R.id.tvTitulo);
        TextView tvMensaje = (TextView) dialog.findViewById(R.id.tvMensaje);
        Button btnCancelar = (Button) dialog.findViewById(R.id.btnCancelar);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        LinearLayout llObservacion = (LinearLayout) dialog.findViewById(R.id.llObservacion);
        tvTitulo.setText("ENTREGA DE CARNET");
        tvMensaje.setText("¿Está seguro de ENTREGAR CARNET A " + alumno.getNombre() + "?.");
        // The observation panel of the shared confirmation layout is hidden because a delivery
        // takes no note.
        llObservacion.setVisibility(View.GONE);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // OK does not dismiss the dialog itself. It hands the dialog to wsEntregarCarnetr, which
        // gets the chance to close it.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentTomarFotos.wsEntregarCarnetr(dialog, alumno, position);
            }
        });


        // The current window attributes are copied first so that only width and height change:
        // full screen width, and a height that wraps the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // A transparent window background leaves only the layout's own drawing visible around the
        // dialog content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Holds the card's name text, its four panels and its three buttons, all found once by id in
     * the row view.
     */
    class EntregarCarnetViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvDocumento;

        private final LinearLayout llEstado;
        private final LinearLayout llFoto;
        private final LinearLayout llVer;
        private final LinearLayout llLista;

        private final ImageButton ibFoto;
        private final ImageButton ibVer;
        private final ImageButton ibLista;


        EntregarCarnetViewHolder(View v) {
            super(v);
            llEstado = (LinearLayout) v.findViewById(R.id.llEstado);
            llFoto = (LinearLayout) v.findViewById(R.id.llFoto);
            llVer = (LinearLayout) v.findViewById(R.id.llVer);
            llLista = (LinearLayout) v.findViewById(R.id.llLista);

            tvDocumento = (TextView) v.findViewById(R.id.tvDocumento);

            ibFoto = (ImageButton) v.findViewById(R.id.ibFoto);
            ibVer = (ImageButton) v.findViewById(R.id.ibVer);
            ibLista = (ImageButton) v.findViewById(R.id.ibLista);
        }
    }
}
