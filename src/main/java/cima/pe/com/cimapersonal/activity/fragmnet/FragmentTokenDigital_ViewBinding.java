/*
 * Binds the three annotated view fields of FragmentTokenDigital by id and clears them again on
 * unbind.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class FragmentTokenDigital_ViewBinding implements Unbinder {
  private FragmentTokenDigital target;

  public FragmentTokenDigital_ViewBinding(FragmentTokenDigital target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the field if the id is missing or the view has a
    // different type.
    target.etTitulo = Utils.findRequiredViewAsType(source, R.id.etTitulo, "field 'etTitulo'", EditText.class);
    target.rvLista = Utils.findRequiredViewAsType(source, R.id.rvListaDatos, "field 'rvLista'", RecyclerView.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensajeDato, "field 'tvMensaje'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentTokenDigital target = this.target;
    // unbind may run only once: the target reference is dropped, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitulo = null;
    target.rvLista = null;
    target.tvMensaje = null;
  }
}
