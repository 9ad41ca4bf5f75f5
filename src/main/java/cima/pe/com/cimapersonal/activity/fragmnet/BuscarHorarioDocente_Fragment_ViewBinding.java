package cima.pe.com.cimapersonal.activity.fragmnet;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import cima.pe.com.cimapersonal.R;

public class BuscarHorarioDocente_Fragment_ViewBinding implements Unbinder {
  private BuscarHorarioDocente_Fragment target;

  public BuscarHorarioDocente_Fragment_ViewBinding(BuscarHorarioDocente_Fragment target,
      View source) {
    this.target = target;

    target.tabhost = b_2.b(source, R.id.tabHost, "field 'tabhost'", TabHost.class);
    target.llCoordinador = b_2.b(source, R.id.llCoordinador, "field 'llCoordinador'", LinearLayout.class);
    target.llHorarioDetallado = b_2.b(source, R.id.llHorarioDetallado, "field 'llHorarioDetallado'", LinearLayout.class);
    target.llMensaje = b_2.b(source, R.id.llMensaje, "field 'llMensaje'", LinearLayout.class);
    target.tvMensaje = b_2.b(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.elvHorarios = b_2.b(source, R.id.elvHorarios, "field 'elvHorarios'", ExpandableListView.class);
    target.acDocente = b_2.b(source, R.id.acDocente, "field 'acDocente'", AutoCompleteTextView.class);
    target.ibLimpiar = b_2.b(source, R.id.ibLimpiar, "field 'ibLimpiar'", ImageButton.class);
    target.btnDetalle = b_2.b(source, R.id.btnDetalle, "field 'btnDetalle'", Button.class);
    target.btnDetalleGrado = b_2.b(source, R.id.btnDetalleGrado, "field 'btnDetalleGrado'", Button.class);
    target.spSede = b_2.b(source, R.id.spSede, "field 'spSede'", Spinner.class);
    target.spNivel = b_2.b(source, R.id.spNivel, "field 'spNivel'", Spinner.class);
    target.spGrado = b_2.b(source, R.id.spGrado, "field 'spGrado'", Spinner.class);
    target.llHorarioGrado = b_2.b(source, R.id.llHorarioGrado, "field 'llHorarioGrado'", LinearLayout.class);
    target.llMensajeGrado = b_2.b(source, R.id.llMensajeGrado, "field 'llMensajeGrado'", LinearLayout.class);
    target.tvMensajeGrado = b_2.b(source, R.id.tvMensajeGrado, "field 'tvMensajeGrado'", TextView.class);
    target.elvHorariosGrado = b_2.b(source, R.id.elvHorariosGrado, "field 'elvHorariosGrado'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    BuscarHorarioDocente_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabhost = null;
    target.llCoordinador = null;
    target.llHorarioDetallado = null;
    target.llMensaje = null;
    target.tvMensaje = null;
    target.elvHorarios = null;
    target.acDocente = null;
    target.ibLimpiar = null;
    target.btnDetalle = null;
    target.btnDetalleGrado = null;
    target.spSede = null;
    target.spNivel = null;
    target.spGrado = null;
    target.llHorarioGrado = null;
    target.llMensajeGrado = null;
    target.tvMensajeGrado = null;
    target.elvHorariosGrado = null;
  }
}
