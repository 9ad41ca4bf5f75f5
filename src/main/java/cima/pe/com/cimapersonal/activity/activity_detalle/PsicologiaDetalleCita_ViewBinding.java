/*
 * Assigns the activity's view fields from a root view by their layout ids, and sets them back to
 * null on unbind. The one-argument constructor uses the window's decor view as that root, so the
 * content view must be set before it runs.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class PsicologiaDetalleCita_ViewBinding implements Unbinder {
  private PsicologiaDetalleCita target;

  public PsicologiaDetalleCita_ViewBinding(PsicologiaDetalleCita target) {
    this(target, target.getWindow().getDecorView());
  }

  public PsicologiaDetalleCita_ViewBinding(PsicologiaDetalleCita target, View source) {
    this.target = target;

    target.rvPsicologia = Utils.findRequiredViewAsType(source, R.id.rvListaDatos, "field 'rvPsicologia'", RecyclerView.class);
    target.acPersona = Utils.findRequiredViewAsType(source, R.id.etTitulo, "field 'acPersona'", EditText.class);
    target.tvFecha = Utils.findRequiredViewAsType(source, R.id.tvFecha, "field 'tvFecha'", TextView.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensajeDato, "field 'tvMensaje'", TextView.class);
    target.llFiltrado = Utils.findRequiredViewAsType(source, R.id.llFiltrado, "field 'llFiltrado'", LinearLayout.class);
    target.rgPsicologia = Utils.findRequiredViewAsType(source, R.id.rgPsicologia, "field 'rgPsicologia'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    PsicologiaDetalleCita target = this.target;
    // Unbinding a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this instance no longer holds the activity.
    this.target = null;

    target.rvPsicologia = null;
    target.acPersona = null;
    target.tvFecha = null;
    target.tvMensaje = null;
    target.llFiltrado = null;
    target.rgPsicologia = null;
  }
}
