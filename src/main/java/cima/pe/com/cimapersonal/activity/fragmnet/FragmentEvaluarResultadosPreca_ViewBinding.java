/*
 * Binds the two spinners, the message text and the list of a FragmentEvaluarResultadosPreca layout
 * to its fields, failing if a view is missing or of the wrong type. unbind nulls those fields and
 * can be called only once.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class FragmentEvaluarResultadosPreca_ViewBinding implements Unbinder {
  private FragmentEvaluarResultadosPreca target;

  public FragmentEvaluarResultadosPreca_ViewBinding(FragmentEvaluarResultadosPreca target,
      View source) {
    this.target = target;

    // The field names and ids differ (spNivel comes from spNivelExamen, spModalidad from
    // spModalidadExamen).
    target.spNivel = Utils.findRequiredViewAsType(source, R.id.spNivelExamen, "field 'spNivel'", Spinner.class);
    target.spModalidad = Utils.findRequiredViewAsType(source, R.id.spModalidadExamen, "field 'spModalidad'", Spinner.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.rvLista = Utils.findRequiredViewAsType(source, R.id.rvLista, "field 'rvLista'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentEvaluarResultadosPreca target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spNivel = null;
    target.spModalidad = null;
    target.tvMensaje = null;
    target.rvLista = null;
  }
}
