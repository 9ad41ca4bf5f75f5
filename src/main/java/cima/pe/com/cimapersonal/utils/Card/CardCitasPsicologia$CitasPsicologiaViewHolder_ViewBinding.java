/*
 * Connects the seven view fields of CardCitasPsicologia.CitasPsicologiaViewHolder to the views in
 * one inflated item, and releases them on unbind. The constructor resolves each id under source
 * and stores the view in the holder. unbind nulls every field along with the stored target.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class CardCitasPsicologia$CitasPsicologiaViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is rejected.
   */
  private CardCitasPsicologia.CitasPsicologiaViewHolder target;

  public CardCitasPsicologia$CitasPsicologiaViewHolder_ViewBinding(CardCitasPsicologia.CitasPsicologiaViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, raises an exception naming the field. So the
    // inflated item layout must provide all seven ids with these widget types.
    target.tvNombre = Utils.findRequiredViewAsType(source, R.id.tvNombre, "field 'tvNombre'", TextView.class);
    target.tvNivel = Utils.findRequiredViewAsType(source, R.id.tvNivel, "field 'tvNivel'", TextView.class);
    target.tvTelefono = Utils.findRequiredViewAsType(source, R.id.tvTelefono, "field 'tvTelefono'", TextView.class);
    target.tvHora = Utils.findRequiredViewAsType(source, R.id.tvHora, "field 'tvHora'", TextView.class);
    target.tvFecha = Utils.findRequiredViewAsType(source, R.id.tvFecha, "field 'tvFecha'", TextView.class);
    target.tvTipo = Utils.findRequiredViewAsType(source, R.id.tvTipo, "field 'tvTipo'", TextView.class);
    target.llPsicologia = Utils.findRequiredViewAsType(source, R.id.llPsicologia, "field 'llPsicologia'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardCitasPsicologia.CitasPsicologiaViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNombre = null;
    target.tvNivel = null;
    target.tvTelefono = null;
    target.tvHora = null;
    target.tvFecha = null;
    target.tvTipo = null;
    target.llPsicologia = null;
  }
}
