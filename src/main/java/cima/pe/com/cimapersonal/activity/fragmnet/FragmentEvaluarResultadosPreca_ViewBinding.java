package cima.pe.com.cimapersonal.activity.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import cima.pe.com.cimapersonal.R;

public class FragmentEvaluarResultadosPreca_ViewBinding implements Unbinder {
  private FragmentEvaluarResultadosPreca target;

  public FragmentEvaluarResultadosPreca_ViewBinding(FragmentEvaluarResultadosPreca target,
      View source) {
    this.target = target;

    target.spNivel = b_2.b(source, R.id.spNivelExamen, "field 'spNivel'", Spinner.class);
    target.spModalidad = b_2.b(source, R.id.spModalidadExamen, "field 'spModalidad'", Spinner.class);
    target.tvMensaje = b_2.b(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.rvLista = b_2.b(source, R.id.rvLista, "field 'rvLista'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentEvaluarResultadosPreca target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spNivel = null;
    target.spModalidad = null;
    target.tvMensaje = null;
    target.rvLista = null;
  }
}
