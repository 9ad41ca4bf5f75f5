/*
 * Static helpers that build and show modal dialogs from layout resources, plus a styled snackbar.
 * Each dialog method follows the same steps: it creates a title-less Dialog, sets its layout,
 * fills the texts, wires the buttons, widens the window to the full screen width with a
 * content-sized height, then calls show(). Two methods cast the passed Activity to
 * RegistarIndicadores and hand the dialog and list position to its Guardar method, so they work
 * only from that activity and leave closing the dialog to Guardar. The psychology dialog can open
 * RegistroConfiguracionPsicologica and pass along the same date, list and type it was given.
 */
package cima.pe.com.cimapersonal.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.RegistarIndicadores;
import cima.pe.com.cimapersonal.activity.activity_detalle.RegistroConfiguracionPsicologica;
import cima.pe.com.cimapersonal.beans.ConfigurarPsicologia;
import cima.pe.com.cimapersonal.utils.Card.CardConfiguracionPsicologia;

import java.io.Serializable;
import java.util.List;

public class ShowDialog {
    /**
     * Shows a notice with the fixed title "AVISO" and a single close button that only dismisses
     * the dialog.
     */
    public static void showDialogAviso(final Activity activity, String mensaje) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmacion);

        Button btnCancelar = dialog.findViewById(R.id.btnCancelar);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        TextView tvTitulo = dialog.findViewById(R.id.tvTitulo);
        TextView tvMensaje = dialog.findViewById(R.id.tvMensaje);
        tvTitulo.setText("AVISO");
        tvTitulo.setTextSize(15F);
        tvMensaje.setText(mensaje);
        btnOk.setText(activity.getString(R.string.Button_Cerrar));
        // The confirmation layout is reused, so its cancel button is hidden to leave one action.
        btnCancelar.setVisibility(View.GONE);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        // Copying the window's current attributes first means only the width and height are
        // changed and every other window setting is kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // A transparent window background leaves only the layout's own drawing visible, without
        // the default dialog frame behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Asks the user to confirm deleting an indicator; the cancel button is hidden and the dialog
     * stays open until the activity's Guardar handles it.
     */
    public static void showDialogAvisoIndicador(final Activity activity, final String idevaluacion, String mensaje, final int position) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmacion);

        Button btnCancelar = dialog.findViewById(R.id.btnCancelar);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        TextView tvTitulo = dialog.findViewById(R.id.tvTitulo);
        TextView tvMensaje = dialog.findViewById(R.id.tvMensaje);
        tvTitulo.setText("ELIMINAR INDICADOR");
        tvTitulo.setTextSize(15F);
        tvMensaje.setText(mensaje);
        btnOk.setText(activity.getString(R.string.Button_Aceptar));
        btnCancelar.setVisibility(View.GONE);


        // Accepting calls Guardar with tipo 3 and an empty observation, passing idevaluacion and
        // position along with the dialog; this throws ClassCastException if the activity is not a
        // RegistarIndicadores.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RegistarIndicadores)activity).Guardar(idevaluacion,"",3,dialog,position);

            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Two-button confirmation: the close button only dismisses, and the accept button dismisses
     * and then finishes the calling activity.
     */
    public static void showDialogConfirmacion(final Activity activity, String titulo, String mensaje) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmacion);

        Button btnCancelar = dialog.findViewById(R.id.btnCancelar);
        Button btnOk = dialog.findViewById(R.id.btnOk);
        TextView tvTitulo = dialog.findViewById(R.id.tvTitulo);
        TextView tvMensaje = dialog.findViewById(R.id.tvMensaje);
        tvMensaje.setText(mensaje);
        btnCancelar.setText(activity.getString(R.string.Button_Cerrar));
        btnOk.setText(activity.getString(R.string.Button_Aceptar));
        tvTitulo.setText(titulo);

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish() so it is not still showing while its
                // activity is being destroyed.
                dialog.dismiss();
                activity.finish();

            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Text-entry dialog for an indicator observation, prefilled with the observacion argument.
     * tipo decides both the button label and what is sent to Guardar.
     */
    public static void showDialogIndicador(final Activity activity, String titulo,final String idevaluacion, String observacion, final int tipo, final int position) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_observacion);

        Button btnGuardar = dialog.findViewById(R.id.btnGuardar);
        TextView tvTitulo = dialog.findViewById(R.id.tvTitulo);
        final TextView etObservacion = dialog.findViewById(R.id.etObservacion);
        // For example, tipo 1 shows the Guardar label and any other value, such as 2, shows
        // Modificar.
        btnGuardar.setText(tipo == 1?activity.getString(R.string.Button_Guardar): activity.getString(R.string.Button_Modificar));
        tvTitulo.setText(titulo);
        etObservacion.setText(observacion);

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field makes the click do nothing and leaves the dialog open;
                // TextUtils.isEmpty checks only for zero length, so text made only of spaces still
                // goes through.
                if(TextUtils.isEmpty(etObservacion.getText().toString())) return;

                // With tipo 1 the id sent is null; with any other tipo the given idevaluacion is
                // sent. In both cases the dialog and position go to Guardar, which must close the
                // dialog.
                if(tipo == 1)
                    ((RegistarIndicadores)activity).Guardar(null,etObservacion.getText().toString(),tipo,dialog,position);
                else
                    ((RegistarIndicadores)activity).Guardar(idevaluacion,etObservacion.getText().toString(),tipo,dialog,position);

            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Lists psychology configurations for one date in a RecyclerView, or shows a message when
     * there are none. mostrarBoton controls whether the configure button is visible.
     */
    public static void showDialogPsicologia(final Activity activity, String titulo,final String fecha, final int tipo,final List<ConfigurarPsicologia> lista, boolean mostrarBoton) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_evento);

        LinearLayout llCabezera = dialog.findViewById(R.id.llCabezera);
        RecyclerView rvReporte = dialog.findViewById(R.id.rvReporte);
        TextView tvFecha = dialog.findViewById(R.id.tvFecha);
        TextView tvTitulo = dialog.findViewById(R.id.tvTitulo);
        TextView tvMensaje = dialog.findViewById(R.id.tvMensaje);
        Button btnAgregar = dialog.findViewById(R.id.btnAgregar);

        tvTitulo.setText(titulo);
        tvFecha.setText(Fecha.formatoFechaEvento(fecha));

        // lista must not be null. An empty list hides the RecyclerView and shows the "no data"
        // text instead.
        if (lista.size() > 0) {
            tvMensaje.setVisibility(View.GONE);
            rvReporte.setVisibility(View.VISIBLE);
            // With a fixed size, the RecyclerView does not re-measure itself when the adapter
            // contents change.
            rvReporte.setHasFixedSize(true);
            rvReporte.setLayoutManager(new LinearLayoutManager(activity));
            rvReporte.setAdapter(new CardConfiguracionPsicologia(activity, lista, tipo));
        } else {
            tvMensaje.setVisibility(View.VISIBLE);
            rvReporte.setVisibility(View.GONE);
            tvMensaje.setText("No hay datos para visualizar.");
        }
        // The button's label and listener are still set when it is hidden, but a hidden button
        // cannot be clicked.
        if(!mostrarBoton)
            btnAgregar.setVisibility(View.GONE);

        btnAgregar.setText("CONFIGURAR");
        btnAgregar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the configuration screen starts, so returning from
                // that screen does not show it again.
                dialog.dismiss();
                Intent intent = new Intent(activity, RegistroConfiguracionPsicologica.class);
                intent.putExtra("fecha",fecha);
                // The list is sent as a Serializable extra; the cast fails at runtime if the List
                // implementation passed in does not implement Serializable (ArrayList does).
                intent.putExtra("lista", (Serializable)lista);
                intent.putExtra("tipo", tipo);
                activity.startActivity(intent);

            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Shows a short snackbar whose whole message is bold on the colorBtn background. The activity
     * is used only to resolve that color.
     */
    public static void showSnackBar(Activity activity, View view, String Mensaje) {
        SpannableStringBuilder snackbarText = new SpannableStringBuilder();
        snackbarText.append(Mensaje);
        snackbarText.setSpan(
                new StyleSpan(android.graphics.Typeface.BOLD),
                0,
                snackbarText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A relative size of 1.0 keeps the text at its normal size.
        snackbarText.setSpan(new RelativeSizeSpan(1.0f), 0, snackbarText.length(), 0);
        Snackbar snackbar = Snackbar.make(view, snackbarText, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(android.support.v4.content.ContextCompat.getColor(activity, R.color.colorBtn));
        snackbar.show();
    }


}
