/*
 * Connects DetalleApoderado's @BindView fields to their views and clears them again. The
 * one-argument constructor searches the activity's decor view, while the two-argument one searches
 * any given root. Each id is looked up with findRequiredViewAsType, which throws if the view is
 * missing or has another type. unbind nulls every field and the stored target, so calling it a
 * second time throws IllegalStateException.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetalleApoderado_ViewBinding implements Unbinder {
  private DetalleApoderado target;

  public DetalleApoderado_ViewBinding(DetalleApoderado target) {
    // The decor view holds the whole window content, so this works only after setContentView has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  public DetalleApoderado_ViewBinding(DetalleApoderado target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception message when lookup fails.
    target.cvFoto = Utils.findRequiredViewAsType(source, R.id.cvFoto, "field 'cvFoto'", CircleImageView.class);
    target.tvNombre = Utils.findRequiredViewAsType(source, R.id.tvNombre, "field 'tvNombre'", TextView.class);
    target.tvTelefono = Utils.findRequiredViewAsType(source, R.id.tvTelefono, "field 'tvTelefono'", TextView.class);
    target.tvCorreo = Utils.findRequiredViewAsType(source, R.id.tvCorreo, "field 'tvCorreo'", TextView.class);
    target.tvOcupacion = Utils.findRequiredViewAsType(source, R.id.tvOcupacion, "field 'tvOcupacion'", TextView.class);
    target.tvCargo = Utils.findRequiredViewAsType(source, R.id.tvCargo, "field 'tvCargo'", TextView.class);
    target.llDatos = Utils.findRequiredViewAsType(source, R.id.llDatos, "field 'llDatos'", LinearLayout.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'tvUser'", TextView.class);
    target.tvPass = Utils.findRequiredViewAsType(source, R.id.tvPass, "field 'tvPass'", TextView.class);
    target.btnLLamar = Utils.findRequiredViewAsType(source, R.id.btnLLamar, "field 'btnLLamar'", Button.class);
    target.btnDetalle = Utils.findRequiredViewAsType(source, R.id.btnDetalle, "field 'btnDetalle'", Button.class);
    // The resource id and the field name differ here (rvLista goes to rvListaDatos, and tvMensaje
    // on the next line goes to tvMensajeDato), so a layout change must keep the ids, not the field
    // names.
    target.rvListaDatos = Utils.findRequiredViewAsType(source, R.id.rvLista, "field 'rvListaDatos'", RecyclerView.class);
    target.tvMensajeDato = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensajeDato'", TextView.class);
  }

  @Override
  public void unbind() {
    DetalleApoderado target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a later unbind hits the guard above.
    this.target = null;

    target.cvFoto = null;
    target.tvNombre = null;
    target.tvTelefono = null;
    target.tvCorreo = null;
    target.tvOcupacion = null;
    target.tvCargo = null;
    target.llDatos = null;
    target.tvUser = null;
    target.tvPass = null;
    target.btnLLamar = null;
    target.btnDetalle = null;
    target.rvListaDatos = null;
    target.tvMensajeDato = null;
  }
}
