/*
 * Assigns the fragment's five annotated view fields from an inflated layout and clears them again
 * on unbind.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class FragmentIndicadoresInicial_ViewBinding implements Unbinder {
  private FragmentIndicadoresInicial target;

  public FragmentIndicadoresInicial_ViewBinding(FragmentIndicadoresInicial target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type; if none is found, ButterKnife throws with
    // the field name in its message.
    target.spGrado = Utils.findRequiredViewAsType(source, R.id.spGrado, "field 'spGrado'", Spinner.class);
    target.spBimestre = Utils.findRequiredViewAsType(source, R.id.spBimestre, "field 'spBimestre'", Spinner.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.rvLista = Utils.findRequiredViewAsType(source, R.id.rvLista, "field 'rvLista'", RecyclerView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FragmentIndicadoresInicial target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the released views.
    target.spGrado = null;
    target.spBimestre = null;
    target.tvMensaje = null;
    target.rvLista = null;
    target.pbLoading = null;
  }
}
