/*
 * Attaches the six view fields of CardConfiguracionPsicologia.ConfiguracionPsicologiaViewHolder to
 * the views of one inflated item, including its nested RecyclerView, and detaches them on unbind.
 * The constructor resolves each id under source. unbind nulls each field and the stored target,
 * and it may be called only once.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class CardConfiguracionPsicologia$ConfiguracionPsicologiaViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CardConfiguracionPsicologia.ConfiguracionPsicologiaViewHolder target;

  public CardConfiguracionPsicologia$ConfiguracionPsicologiaViewHolder_ViewBinding(
      CardConfiguracionPsicologia.ConfiguracionPsicologiaViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the field name when the id is absent or the view has another class.
    // So rvReporte must be a support-library RecyclerView to match its field.
    target.llCitas = Utils.findRequiredViewAsType(source, R.id.llCitas, "field 'llCitas'", LinearLayout.class);
    target.tvTurno = Utils.findRequiredViewAsType(source, R.id.tvTurno, "field 'tvTurno'", TextView.class);
    target.tvCantidad = Utils.findRequiredViewAsType(source, R.id.tvCantidad, "field 'tvCantidad'", TextView.class);
    target.llConocimientos = Utils.findRequiredViewAsType(source, R.id.llConocimientos, "field 'llConocimientos'", LinearLayout.class);
    target.tvTipo = Utils.findRequiredViewAsType(source, R.id.tvTipo, "field 'tvTipo'", TextView.class);
    target.rvReporte = Utils.findRequiredViewAsType(source, R.id.rvReporte, "field 'rvReporte'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CardConfiguracionPsicologia.ConfiguracionPsicologiaViewHolder target = this.target;
    // A repeated unbind is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCitas = null;
    target.tvTurno = null;
    target.tvCantidad = null;
    target.llConocimientos = null;
    target.tvTipo = null;
    target.rvReporte = null;
  }
}
