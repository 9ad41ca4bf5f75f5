/*
 * Connects the four view fields of FragmentTomarAsistenciaGrado to the views with matching ids in
 * the inflated layout, and clears them again on unbind.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class FragmentTomarAsistenciaGrado_ViewBinding implements Unbinder {
  private FragmentTomarAsistenciaGrado target;

  public FragmentTomarAsistenciaGrado_ViewBinding(FragmentTomarAsistenciaGrado target,
      View source) {
    this.target = target;

    // Each lookup stops with an error naming the field if the id is missing or the view has
    // another type.
    target.spSede = Utils.findRequiredViewAsType(source, R.id.spSede, "field 'spSede'", Spinner.class);
    target.spNivel = Utils.findRequiredViewAsType(source, R.id.spNivel, "field 'spNivel'", Spinner.class);
    target.rvLista = Utils.findRequiredViewAsType(source, R.id.rvLista, "field 'rvLista'", RecyclerView.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentTomarAsistenciaGrado target = this.target;
    // A second unbind is an error, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spSede = null;
    target.spNivel = null;
    target.rvLista = null;
    target.tvMensaje = null;
  }
}
