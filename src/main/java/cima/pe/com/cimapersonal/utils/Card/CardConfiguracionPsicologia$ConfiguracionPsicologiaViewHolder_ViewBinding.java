package cima.pe.com.cimapersonal.utils.Card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import cima.pe.com.cimapersonal.R;

public class CardConfiguracionPsicologia$ConfiguracionPsicologiaViewHolder_ViewBinding implements Unbinder {
  private CardConfiguracionPsicologia.ConfiguracionPsicologiaViewHolder target;

  public CardConfiguracionPsicologia$ConfiguracionPsicologiaViewHolder_ViewBinding(
      CardConfiguracionPsicologia.ConfiguracionPsicologiaViewHolder target, View source) {
    this.target = target;

    target.llCitas = b_2.b(source, R.id.llCitas, "field 'llCitas'", LinearLayout.class);
    target.tvTurno = b_2.b(source, R.id.tvTurno, "field 'tvTurno'", TextView.class);
    target.tvCantidad = b_2.b(source, R.id.tvCantidad, "field 'tvCantidad'", TextView.class);
    target.llConocimientos = b_2.b(source, R.id.llConocimientos, "field 'llConocimientos'", LinearLayout.class);
    target.tvTipo = b_2.b(source, R.id.tvTipo, "field 'tvTipo'", TextView.class);
    target.rvReporte = b_2.b(source, R.id.rvReporte, "field 'rvReporte'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CardConfiguracionPsicologia.ConfiguracionPsicologiaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCitas = null;
    target.tvTurno = null;
    target.tvCantidad = null;
    target.llConocimientos = null;
    target.tvTipo = null;
    target.rvReporte = null;
  }
}
