/*
 * Binds the seven views of a CardPrecadeteTipoEvaluacion row holder, five layout blocks plus a
 * name label and a delete button, and later releases them. The constructor looks up each view by
 * id and assigns it to the holder, failing at once if a view is missing or has another type.
 * unbind nulls the same fields and may run only once.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class CardPrecadeteTipoEvaluacion$CardPrecadeteTipoEvaluacionViewHolder_ViewBinding implements Unbinder {
  private CardPrecadeteTipoEvaluacion.CardPrecadeteTipoEvaluacionViewHolder target;

  public CardPrecadeteTipoEvaluacion$CardPrecadeteTipoEvaluacionViewHolder_ViewBinding(
      CardPrecadeteTipoEvaluacion.CardPrecadeteTipoEvaluacionViewHolder target, View source) {
    this.target = target;

    target.llPrincipal = Utils.findRequiredViewAsType(source, R.id.llPrincipal, "field 'llPrincipal'", LinearLayout.class);
    target.llDetalle = Utils.findRequiredViewAsType(source, R.id.llDetalle, "field 'llDetalle'", LinearLayout.class);
    target.llEditar = Utils.findRequiredViewAsType(source, R.id.llEditar, "field 'llEditar'", LinearLayout.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.llNormal, "field 'llNormal'", LinearLayout.class);
    target.llUpdate = Utils.findRequiredViewAsType(source, R.id.llUpdate, "field 'llUpdate'", LinearLayout.class);
    target.tvNombre = Utils.findRequiredViewAsType(source, R.id.tvNombre, "field 'tvNombre'", TextView.class);
    // The delete button must be an ImageButton in the row layout, or the lookup fails when the
    // holder is built.
    target.ibEliminar = Utils.findRequiredViewAsType(source, R.id.ibEliminar, "field 'ibEliminar'", ImageButton.class);
  }

  @Override
  public void unbind() {
    CardPrecadeteTipoEvaluacion.CardPrecadeteTipoEvaluacionViewHolder target = this.target;
    // A second call finds the target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPrincipal = null;
    target.llDetalle = null;
    target.llEditar = null;
    target.llNormal = null;
    target.llUpdate = null;
    target.tvNombre = null;
    target.ibEliminar = null;
  }
}
