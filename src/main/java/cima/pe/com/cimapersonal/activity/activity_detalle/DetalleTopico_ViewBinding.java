/*
 * Assigns DetalleTopico's list and message views from their ids in a source view, and clears them
 * on unbind.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class DetalleTopico_ViewBinding implements Unbinder {
  private DetalleTopico target;

  /**
   * Searches from the window's decor view, so setContentView must run before binding.
   */
  public DetalleTopico_ViewBinding(DetalleTopico target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetalleTopico_ViewBinding(DetalleTopico target, View source) {
    this.target = target;

    // Throws if either id is missing or belongs to another view type.
    target.rvLista = Utils.findRequiredViewAsType(source, R.id.rvLista, "field 'rvLista'", RecyclerView.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
  }

  @Override
  public void unbind() {
    DetalleTopico target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLista = null;
    target.tvMensaje = null;
  }
}
