package cima.pe.com.cimapersonal.utils.Card;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import cima.pe.com.cimapersonal.R;

public class CardCitasPsicologia$CitasPsicologiaViewHolder_ViewBinding implements Unbinder {
  private CardCitasPsicologia.CitasPsicologiaViewHolder target;

  public CardCitasPsicologia$CitasPsicologiaViewHolder_ViewBinding(CardCitasPsicologia.CitasPsicologiaViewHolder target,
      View source) {
    this.target = target;

    target.tvNombre = b_2.b(source, R.id.tvNombre, "field 'tvNombre'", TextView.class);
    target.tvNivel = b_2.b(source, R.id.tvNivel, "field 'tvNivel'", TextView.class);
    target.tvTelefono = b_2.b(source, R.id.tvTelefono, "field 'tvTelefono'", TextView.class);
    target.tvHora = b_2.b(source, R.id.tvHora, "field 'tvHora'", TextView.class);
    target.tvFecha = b_2.b(source, R.id.tvFecha, "field 'tvFecha'", TextView.class);
    target.tvTipo = b_2.b(source, R.id.tvTipo, "field 'tvTipo'", TextView.class);
    target.llPsicologia = b_2.b(source, R.id.llPsicologia, "field 'llPsicologia'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardCitasPsicologia.CitasPsicologiaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNombre = null;
    target.tvNivel = null;
    target.tvTelefono = null;
    target.tvHora = null;
    target.tvFecha = null;
    target.tvTipo = null;
    target.llPsicologia = null;
  }
}
