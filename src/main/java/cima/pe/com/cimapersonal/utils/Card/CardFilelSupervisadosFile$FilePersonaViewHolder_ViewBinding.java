package cima.pe.com.cimapersonal.utils.Card;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import cima.pe.com.cimapersonal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CardFilelSupervisadosFile$FilePersonaViewHolder_ViewBinding implements Unbinder {
  private CardFilelSupervisadosFile.FilePersonaViewHolder target;

  public CardFilelSupervisadosFile$FilePersonaViewHolder_ViewBinding(CardFilelSupervisadosFile.FilePersonaViewHolder target,
      View source) {
    this.target = target;

    target.tvFecha = b_2.b(source, R.id.tvFecha, "field 'tvFecha'", TextView.class);
    target.llFoto = b_2.b(source, R.id.llFoto, "field 'llFoto'", LinearLayout.class);
    target.cvFoto = b_2.b(source, R.id.cvFoto, "field 'cvFoto'", CircleImageView.class);
    target.llDatos = b_2.b(source, R.id.llDatos, "field 'llDatos'", LinearLayout.class);
    target.llReportado = b_2.b(source, R.id.llReportado, "field 'llReportado'", LinearLayout.class);
    target.etObservacion = b_2.b(source, R.id.etObservacion, "field 'etObservacion'", EditText.class);
    target.llUsuario = b_2.b(source, R.id.llUsuario, "field 'llUsuario'", LinearLayout.class);
    target.etUsuario = b_2.b(source, R.id.etUsuario, "field 'etUsuario'", EditText.class);
    target.llObservacion = b_2.b(source, R.id.llObservacion, "field 'llObservacion'", LinearLayout.class);
    target.etReportado = b_2.b(source, R.id.etReportado, "field 'etReportado'", EditText.class);
    target.llPuntaje = b_2.b(source, R.id.llPuntaje, "field 'llPuntaje'", LinearLayout.class);
    target.etPuntaje = b_2.b(source, R.id.etPuntaje, "field 'etPuntaje'", EditText.class);
    target.etTipo = b_2.b(source, R.id.etTipo, "field 'etTipo'", EditText.class);
    target.llPermiso = b_2.b(source, R.id.llPermiso, "field 'llPermiso'", LinearLayout.class);
    target.llEstado = b_2.b(source, R.id.llEstado, "field 'llEstado'", LinearLayout.class);
    target.ibVer = b_2.b(source, R.id.ibVer, "field 'ibVer'", ImageButton.class);
  }

  @Override
  public void unbind() {
    CardFilelSupervisadosFile.FilePersonaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFecha = null;
    target.llFoto = null;
    target.cvFoto = null;
    target.llDatos = null;
    target.llReportado = null;
    target.etObservacion = null;
    target.llUsuario = null;
    target.etUsuario = null;
    target.llObservacion = null;
    target.etReportado = null;
    target.llPuntaje = null;
    target.etPuntaje = null;
    target.etTipo = null;
    target.llPermiso = null;
    target.llEstado = null;
    target.ibVer = null;
  }
}
