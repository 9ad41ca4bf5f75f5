/*
 * Binds the five views of a CardPrecadeteAsignar row holder by resource id and later releases
 * them. The constructor finds each view in the row layout and assigns it to the matching holder
 * field. It fails at once if a view is missing or has another type. unbind clears those fields and
 * may be called only once.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class CardPrecadeteAsignar$PrecadeteEvaluacionesViewHolder_ViewBinding implements Unbinder {
  private CardPrecadeteAsignar.PrecadeteEvaluacionesViewHolder target;

  public CardPrecadeteAsignar$PrecadeteEvaluacionesViewHolder_ViewBinding(
      CardPrecadeteAsignar.PrecadeteEvaluacionesViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message raised when the view cannot be found
    // or cast.
    target.tvFecha = Utils.findRequiredViewAsType(source, R.id.tvFecha, "field 'tvFecha'", TextView.class);
    target.tvModalidad = Utils.findRequiredViewAsType(source, R.id.tvModalidad, "field 'tvModalidad'", TextView.class);
    target.tvDescripcion = Utils.findRequiredViewAsType(source, R.id.tvDescripcion, "field 'tvDescripcion'", TextView.class);
    target.llPrincipal = Utils.findRequiredViewAsType(source, R.id.llPrincipal, "field 'llPrincipal'", LinearLayout.class);
    target.llDetalle = Utils.findRequiredViewAsType(source, R.id.llDetalle, "field 'llDetalle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardPrecadeteAsignar.PrecadeteEvaluacionesViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFecha = null;
    target.tvModalidad = null;
    target.tvDescripcion = null;
    target.llPrincipal = null;
    target.llDetalle = null;
  }
}
