/*
 * Connects the activity's annotated view fields to views found by resource id in a source view,
 * and later releases them. The constructor assigns each of the nine fields, and unbind nulls the
 * same nine. Unbinding works once, because the target reference is cleared on the first call.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class RegistroConfiguracionPsicologica_ViewBinding implements Unbinder {
  private RegistroConfiguracionPsicologica target;

  /**
   * Uses the window's decor view as the source, so the content view must already be set, as
   * onCreate does before binding.
   */
  public RegistroConfiguracionPsicologica_ViewBinding(RegistroConfiguracionPsicologica target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistroConfiguracionPsicologica_ViewBinding(RegistroConfiguracionPsicologica target,
      View source) {
    this.target = target;

    target.tvFecha = Utils.findRequiredViewAsType(source, R.id.tvFecha, "field 'tvFecha'", TextView.class);
    target.spNivel = Utils.findRequiredViewAsType(source, R.id.spNivel, "field 'spNivel'", Spinner.class);
    target.spTurno = Utils.findRequiredViewAsType(source, R.id.spTurno, "field 'spTurno'", Spinner.class);
    target.llNivel = Utils.findRequiredViewAsType(source, R.id.llNivel, "field 'llNivel'", LinearLayout.class);
    target.llTurno = Utils.findRequiredViewAsType(source, R.id.llTurno, "field 'llTurno'", LinearLayout.class);
    target.etCantidad = Utils.findRequiredViewAsType(source, R.id.etCantidad, "field 'etCantidad'", EditText.class);
    target.btnGuardar = Utils.findRequiredViewAsType(source, R.id.btnGuardar, "field 'btnGuardar'", Button.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.rvLista = Utils.findRequiredViewAsType(source, R.id.rvLista, "field 'rvLista'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RegistroConfiguracionPsicologica target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFecha = null;
    target.spNivel = null;
    target.spTurno = null;
    target.llNivel = null;
    target.llTurno = null;
    target.etCantidad = null;
    target.btnGuardar = null;
    target.tvMensaje = null;
    target.rvLista = null;
  }
}
