package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import cima.pe.com.cimapersonal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetalleApoderado_ViewBinding implements Unbinder {
  private DetalleApoderado target;

  public DetalleApoderado_ViewBinding(DetalleApoderado target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetalleApoderado_ViewBinding(DetalleApoderado target, View source) {
    this.target = target;

    target.cvFoto = b_2.b(source, R.id.cvFoto, "field 'cvFoto'", CircleImageView.class);
    target.tvNombre = b_2.b(source, R.id.tvNombre, "field 'tvNombre'", TextView.class);
    target.tvTelefono = b_2.b(source, R.id.tvTelefono, "field 'tvTelefono'", TextView.class);
    target.tvCorreo = b_2.b(source, R.id.tvCorreo, "field 'tvCorreo'", TextView.class);
    target.tvOcupacion = b_2.b(source, R.id.tvOcupacion, "field 'tvOcupacion'", TextView.class);
    target.tvCargo = b_2.b(source, R.id.tvCargo, "field 'tvCargo'", TextView.class);
    target.llDatos = b_2.b(source, R.id.llDatos, "field 'llDatos'", LinearLayout.class);
    target.tvUser = b_2.b(source, R.id.tvUser, "field 'tvUser'", TextView.class);
    target.tvPass = b_2.b(source, R.id.tvPass, "field 'tvPass'", TextView.class);
    target.btnLLamar = b_2.b(source, R.id.btnLLamar, "field 'btnLLamar'", Button.class);
    target.btnDetalle = b_2.b(source, R.id.btnDetalle, "field 'btnDetalle'", Button.class);
    target.rvListaDatos = b_2.b(source, R.id.rvLista, "field 'rvListaDatos'", RecyclerView.class);
    target.tvMensajeDato = b_2.b(source, R.id.tvMensaje, "field 'tvMensajeDato'", TextView.class);
  }

  @Override
  public void unbind() {
    DetalleApoderado target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
