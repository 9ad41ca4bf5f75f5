/*
 * Connects the message text, list and add button of a RegistarIndicadores screen to its fields,
 * and clears them again on unbind. Both constructors must run before onCreate reads those fields.
 * A second unbind call throws.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class RegistarIndicadores_ViewBinding implements Unbinder {
  private RegistarIndicadores target;

  public RegistarIndicadores_ViewBinding(RegistarIndicadores target) {
    // The decor view is used as the root, so setContentView must come first, as onCreate does
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public RegistarIndicadores_ViewBinding(RegistarIndicadores target, View source) {
    this.target = target;

    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.rvLista = Utils.findRequiredViewAsType(source, R.id.rvLista, "field 'rvLista'", RecyclerView.class);
    target.btnAgregar = Utils.findRequiredViewAsType(source, R.id.btnAgregar, "field 'btnAgregar'", Button.class);
  }

  @Override
  public void unbind() {
    RegistarIndicadores target = this.target;
    // The stored target is cleared below, so this check makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMensaje = null;
    target.rvLista = null;
    target.btnAgregar = null;
  }
}
