/*
 * Connects a CardHijo.HijoViewHolder to the views of one inflated card. The constructor looks up
 * every required view under the given root by id and stores it in the matching holder field, and
 * unbind clears them again. ButterKnife.bind in the holder's constructor creates this object, so
 * the fields are filled before the adapter first binds data.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class CardHijo$HijoViewHolder_ViewBinding implements Unbinder {
  private CardHijo.HijoViewHolder target;

  public CardHijo$HijoViewHolder_ViewBinding(CardHijo.HijoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception carrying the quoted field description if the id is missing
    // from the layout or its view has another class, so a layout without one of these ids fails
    // when the holder is created.
    target.cvFoto = Utils.findRequiredViewAsType(source, R.id.cvFoto, "field 'cvFoto'", ImageView.class);
    target.tvNombre = Utils.findRequiredViewAsType(source, R.id.tvNombre, "field 'tvNombre'", TextView.class);
    target.tvDni = Utils.findRequiredViewAsType(source, R.id.tvDni, "field 'tvDni'", TextView.class);
    target.tvNivel = Utils.findRequiredViewAsType(source, R.id.tvNivel, "field 'tvNivel'", TextView.class);
    target.tvGrado = Utils.findRequiredViewAsType(source, R.id.tvGrado, "field 'tvGrado'", TextView.class);
    target.tvCorreo = Utils.findRequiredViewAsType(source, R.id.tvCorreo, "field 'tvCorreo'", TextView.class);
    target.tvUsuario = Utils.findRequiredViewAsType(source, R.id.tvUsuario, "field 'tvUsuario'", TextView.class);
    target.tvPasword = Utils.findRequiredViewAsType(source, R.id.tvPasword, "field 'tvPasword'", TextView.class);
    target.tvBanco = Utils.findRequiredViewAsType(source, R.id.tvBanco, "field 'tvBanco'", TextView.class);
    target.tvanio = Utils.findRequiredViewAsType(source, R.id.tvanio, "field 'tvanio'", TextView.class);
    // The four edge strips are only recolored, so they are stored as plain View with no type
    // check.
    target.vTop = Utils.findRequiredView(source, R.id.vTop, "field 'vTop'");
    target.vBotton = Utils.findRequiredView(source, R.id.vBotton, "field 'vBotton'");
    target.vRight = Utils.findRequiredView(source, R.id.vRight, "field 'vRight'");
    target.vLeft = Utils.findRequiredView(source, R.id.vLeft, "field 'vLeft'");
  }

  @Override
  public void unbind() {
    CardHijo.HijoViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call throws here instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvFoto = null;
    target.tvNombre = null;
    target.tvDni = null;
    target.tvNivel = null;
    target.tvGrado = null;
    target.tvCorreo = null;
    target.tvUsuario = null;
    target.tvPasword = null;
    target.tvBanco = null;
    target.tvanio = null;
    target.vTop = null;
    target.vBotton = null;
    target.vRight = null;
    target.vLeft = null;
  }
}
