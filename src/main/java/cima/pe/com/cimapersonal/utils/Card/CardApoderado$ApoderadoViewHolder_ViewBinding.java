package cima.pe.com.cimapersonal.utils.Card;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import cima.pe.com.cimapersonal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CardApoderado$ApoderadoViewHolder_ViewBinding implements Unbinder {
  private CardApoderado.ApoderadoViewHolder target;

  public CardApoderado$ApoderadoViewHolder_ViewBinding(CardApoderado.ApoderadoViewHolder target, View source) {
    this.target = target;

    target.llGeneral = b_2.b(source, R.id.llGeneral, "field 'llGeneral'", LinearLayout.class);
    target.cvFoto = b_2.b(source, R.id.cvFoto, "field 'cvFoto'", CircleImageView.class);
    target.tvNombre = b_2.b(source, R.id.tvNombre, "field 'tvNombre'", TextView.class);
    target.tvTelefono = b_2.b(source, R.id.tvTelefono, "field 'tvTelefono'", TextView.class);
    target.tvCorreo = b_2.b(source, R.id.tvCorreo, "field 'tvCorreo'", TextView.class);
    target.tvOcupacion = b_2.b(source, R.id.tvOcupacion, "field 'tvOcupacion'", TextView.class);
    target.tvCargo = b_2.b(source, R.id.tvCargo, "field 'tvCargo'", TextView.class);
    target.btnLLamar = b_2.b(source, R.id.btnLLamar, "field 'btnLLamar'", Button.class);
    target.btnDetalle = b_2.b(source, R.id.btnDetalle, "field 'btnDetalle'", Button.class);
  }

  @Override
  public void unbind() {
    CardApoderado.ApoderadoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGeneral = null;
    target.cvFoto = null;
    target.tvNombre = null;
    target.tvTelefono = null;
    target.tvCorreo = null;
    target.tvOcupacion = null;
    target.tvCargo = null;
    target.btnLLamar = null;
    target.btnDetalle = null;
  }
}
