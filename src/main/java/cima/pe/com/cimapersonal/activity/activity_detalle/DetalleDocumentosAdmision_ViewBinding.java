/*
 * Binds the eight view fields of DetalleDocumentosAdmision to their layout ids and clears them
 * again on unbind.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetalleDocumentosAdmision_ViewBinding implements Unbinder {
  private DetalleDocumentosAdmision target;

  /**
   * Uses the activity window's decor view as the root that is searched for each view.
   */
  public DetalleDocumentosAdmision_ViewBinding(DetalleDocumentosAdmision target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of another type throws instead of leaving the
   * field null, and the quoted field name appears in that error.
   */
  public DetalleDocumentosAdmision_ViewBinding(DetalleDocumentosAdmision target, View source) {
    this.target = target;

    target.rvDocumentos = Utils.findRequiredViewAsType(source, R.id.rvLista, "field 'rvDocumentos'", RecyclerView.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.tvTipo = Utils.findRequiredViewAsType(source, R.id.tvTipo, "field 'tvTipo'", TextView.class);
    target.tvNombre = Utils.findRequiredViewAsType(source, R.id.tvNombre, "field 'tvNombre'", TextView.class);
    target.tvApellido = Utils.findRequiredViewAsType(source, R.id.tvApellido, "field 'tvApellido'", TextView.class);
    target.tvTelefono = Utils.findRequiredViewAsType(source, R.id.tvTelefono, "field 'tvTelefono'", TextView.class);
    target.cvFoto = Utils.findRequiredViewAsType(source, R.id.cvFoto, "field 'cvFoto'", CircleImageView.class);
    target.btnFoto = Utils.findRequiredViewAsType(source, R.id.btnFoto, "field 'btnFoto'", Button.class);
  }

  @Override
  public void unbind() {
    DetalleDocumentosAdmision target = this.target;
    // A second unbind throws because target is cleared on the first call; the eight fields are
    // then nulled so the activity no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDocumentos = null;
    target.tvMensaje = null;
    target.tvTipo = null;
    target.tvNombre = null;
    target.tvApellido = null;
    target.tvTelefono = null;
    target.cvFoto = null;
    target.btnFoto = null;
  }
}
