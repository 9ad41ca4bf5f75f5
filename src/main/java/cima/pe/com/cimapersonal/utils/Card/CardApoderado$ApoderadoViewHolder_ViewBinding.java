/*
 * Binds the ApoderadoViewHolder fields to the views of one itemcard_apoderado card and later
 * clears them. The constructor looks up each id in the source view and checks its type, and fails
 * with the quoted field name when a view is missing or of another class. unbind() nulls the same
 * fields so the holder no longer keeps the views alive. Binding happens once in the constructor,
 * and unbind() may run only once after that.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CardApoderado$ApoderadoViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a second unbind() finds null and throws.
   */
  private CardApoderado.ApoderadoViewHolder target;

  public CardApoderado$ApoderadoViewHolder_ViewBinding(CardApoderado.ApoderadoViewHolder target, View source) {
    this.target = target;

    target.llGeneral = Utils.findRequiredViewAsType(source, R.id.llGeneral, "field 'llGeneral'", LinearLayout.class);
    target.cvFoto = Utils.findRequiredViewAsType(source, R.id.cvFoto, "field 'cvFoto'", CircleImageView.class);
    target.tvNombre = Utils.findRequiredViewAsType(source, R.id.tvNombre, "field 'tvNombre'", TextView.class);
    target.tvTelefono = Utils.findRequiredViewAsType(source, R.id.tvTelefono, "field 'tvTelefono'", TextView.class);
    target.tvCorreo = Utils.findRequiredViewAsType(source, R.id.tvCorreo, "field 'tvCorreo'", TextView.class);
    target.tvOcupacion = Utils.findRequiredViewAsType(source, R.id.tvOcupacion, "field 'tvOcupacion'", TextView.class);
    target.tvCargo = Utils.findRequiredViewAsType(source, R.id.tvCargo, "field 'tvCargo'", TextView.class);
    target.btnLLamar = Utils.findRequiredViewAsType(source, R.id.btnLLamar, "field 'btnLLamar'", Button.class);
    target.btnDetalle = Utils.findRequiredViewAsType(source, R.id.btnDetalle, "field 'btnDetalle'", Button.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first, so the fields can still be cleared after this.target has been
    // reset.
    CardApoderado.ApoderadoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGeneral = null;
    target.cvFoto = null;
    target.tvNombre = null;
    target.tvTelefono = null;
    target.tvCorreo = null;
    target.tvOcupacion = null;
    target.tvCargo = null;
    target.btnLLamar = null;
    target.btnDetalle = null;
  }
}
