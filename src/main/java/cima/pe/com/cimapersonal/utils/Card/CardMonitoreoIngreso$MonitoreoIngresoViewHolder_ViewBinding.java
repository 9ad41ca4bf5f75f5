/*
 * Connects a CardMonitoreoIngreso.MonitoreoIngresoViewHolder to its description text, amount text
 * and clickable row. The constructor finds each view by id and assigns it, throwing if one is
 * missing or of another class. unbind clears them, and a second call throws because the target is
 * nulled first.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class CardMonitoreoIngreso$MonitoreoIngresoViewHolder_ViewBinding implements Unbinder {
  private CardMonitoreoIngreso.MonitoreoIngresoViewHolder target;

  public CardMonitoreoIngreso$MonitoreoIngresoViewHolder_ViewBinding(
      CardMonitoreoIngreso.MonitoreoIngresoViewHolder target, View source) {
    this.target = target;

    target.tvDescripcion = Utils.findRequiredViewAsType(source, R.id.tvDescripcion, "field 'tvDescripcion'", TextView.class);
    target.tvMonto = Utils.findRequiredViewAsType(source, R.id.tvMonto, "field 'tvMonto'", TextView.class);
    target.llTipo = Utils.findRequiredViewAsType(source, R.id.llTipo, "field 'llTipo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardMonitoreoIngreso.MonitoreoIngresoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescripcion = null;
    target.tvMonto = null;
    target.llTipo = null;
  }
}
