/*
 * Connects a CardIndicadoresInicial.IndicadoresInicialViewHolder to its card views. The
 * constructor finds each required view under the root by id and assigns the holder field, and
 * unbind nulls them all. ButterKnife.bind creates this object in the holder's constructor.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class CardIndicadoresInicial$IndicadoresInicialViewHolder_ViewBinding implements Unbinder {
  private CardIndicadoresInicial.IndicadoresInicialViewHolder target;

  public CardIndicadoresInicial$IndicadoresInicialViewHolder_ViewBinding(CardIndicadoresInicial.IndicadoresInicialViewHolder target,
      View source) {
    this.target = target;

    // Any id missing from the layout, or bound to a view of another class, makes this constructor
    // throw with the quoted field description, so the layout and the holder fields must change
    // together.
    target.tvDetalle = Utils.findRequiredViewAsType(source, R.id.tvDetalle, "field 'tvDetalle'", TextView.class);
    target.tvNombre = Utils.findRequiredViewAsType(source, R.id.tvNombre, "field 'tvNombre'", TextView.class);
    target.ibEliminar = Utils.findRequiredViewAsType(source, R.id.ibEliminar, "field 'ibEliminar'", ImageButton.class);
    target.ibUpdate = Utils.findRequiredViewAsType(source, R.id.ibUpdate, "field 'ibUpdate'", ImageButton.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'llButton'", LinearLayout.class);
    target.llPrincipal = Utils.findRequiredViewAsType(source, R.id.llPrincipal, "field 'llPrincipal'", LinearLayout.class);
    target.llDetalle = Utils.findRequiredViewAsType(source, R.id.llDetalle, "field 'llDetalle'", LinearLayout.class);
    target.llEditar = Utils.findRequiredViewAsType(source, R.id.llEditar, "field 'llEditar'", LinearLayout.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.llNormal, "field 'llNormal'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardIndicadoresInicial.IndicadoresInicialViewHolder target = this.target;
    // The target is cleared before the fields, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetalle = null;
    target.tvNombre = null;
    target.ibEliminar = null;
    target.ibUpdate = null;
    target.llButton = null;
    target.llPrincipal = null;
    target.llDetalle = null;
    target.llEditar = null;
    target.llNormal = null;
  }
}
