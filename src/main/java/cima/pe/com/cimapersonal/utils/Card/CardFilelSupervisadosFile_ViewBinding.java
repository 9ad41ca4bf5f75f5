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

public class CardFilelSupervisadosFile_ViewBinding implements Unbinder {
  private CardFilelSupervisadosFile target;

  public CardFilelSupervisadosFile_ViewBinding(CardFilelSupervisadosFile target, View source) {
    this.target = target;

    target.tvTituloD = b_2.b(source, R.id.tvTitulo, "field 'tvTituloD'", TextView.class);
    target.tvFechaD = b_2.b(source, R.id.tvFecha, "field 'tvFechaD'", TextView.class);
    target.llFotoD = b_2.b(source, R.id.llFoto, "field 'llFotoD'", LinearLayout.class);
    target.cvFotoD = b_2.b(source, R.id.cvFoto, "field 'cvFotoD'", CircleImageView.class);
    target.llDatosD = b_2.b(source, R.id.llDatos, "field 'llDatosD'", LinearLayout.class);
    target.llReportadoD = b_2.b(source, R.id.llReportado, "field 'llReportadoD'", LinearLayout.class);
    target.etObservacionD = b_2.b(source, R.id.etObservacion, "field 'etObservacionD'", EditText.class);
    target.llUsuarioD = b_2.b(source, R.id.llUsuario, "field 'llUsuarioD'", LinearLayout.class);
    target.etUsuarioD = b_2.b(source, R.id.etUsuario, "field 'etUsuarioD'", EditText.class);
    target.llObservacionD = b_2.b(source, R.id.llObservacion, "field 'llObservacionD'", LinearLayout.class);
    target.etReportadoD = b_2.b(source, R.id.etReportado, "field 'etReportadoD'", EditText.class);
    target.llPuntajeD = b_2.b(source, R.id.llPuntaje, "field 'llPuntajeD'", LinearLayout.class);
    target.etPuntajeD = b_2.b(source, R.id.etPuntaje, "field 'etPuntajeD'", EditText.class);
    target.etTipoD = b_2.b(source, R.id.etTipo, "field 'etTipoD'", EditText.class);
    target.llPermisoD = b_2.b(source, R.id.llPermiso, "field 'llPermisoD'", LinearLayout.class);
    target.ibVerD = b_2.b(source, R.id.ibVer, "field 'ibVerD'", ImageButton.class);
  }

  @Override
  public void unbind() {
    CardFilelSupervisadosFile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTituloD = null;
    target.tvFechaD = null;
    target.llFotoD = null;
    target.cvFotoD = null;
    target.llDatosD = null;
    target.llReportadoD = null;
    target.etObservacionD = null;
    target.llUsuarioD = null;
    target.etUsuarioD = null;
    target.llObservacionD = null;
    target.etReportadoD = null;
    target.llPuntajeD = null;
    target.etPuntajeD = null;
    target.etTipoD = null;
    target.llPermisoD = null;
    target.ibVerD = null;
  }
}
