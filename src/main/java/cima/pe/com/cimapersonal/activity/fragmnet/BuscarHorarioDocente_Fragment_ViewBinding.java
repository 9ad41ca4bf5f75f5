/*
 * Attaches seventeen views of a BuscarHorarioDocente_Fragment layout to that fragment's fields by
 * resource id and nulls the same seventeen fields in unbind. The views form two parallel groups.
 * One is a message layout, a message text and an expandable list. The other is the same trio with
 * a Grado suffix, alongside three spinners.
 */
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
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class BuscarHorarioDocente_Fragment_ViewBinding implements Unbinder {
  private BuscarHorarioDocente_Fragment target;

  /**
   * Every lookup is required, so a missing id or a view of another type throws right away; the
   * fragment's layout must contain all seventeen ids.
   */
  public BuscarHorarioDocente_Fragment_ViewBinding(BuscarHorarioDocente_Fragment target,
      View source) {
    this.target = target;

    // The field is tabhost while the resource id is tabHost; the quoted description names the
    // field, and that name appears in any error.
    target.tabhost = Utils.findRequiredViewAsType(source, R.id.tabHost, "field 'tabhost'", TabHost.class);
    target.llCoordinador = Utils.findRequiredViewAsType(source, R.id.llCoordinador, "field 'llCoordinador'", LinearLayout.class);
    target.llHorarioDetallado = Utils.findRequiredViewAsType(source, R.id.llHorarioDetallado, "field 'llHorarioDetallado'", LinearLayout.class);
    target.llMensaje = Utils.findRequiredViewAsType(source, R.id.llMensaje, "field 'llMensaje'", LinearLayout.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.elvHorarios = Utils.findRequiredViewAsType(source, R.id.elvHorarios, "field 'elvHorarios'", ExpandableListView.class);
    target.acDocente = Utils.findRequiredViewAsType(source, R.id.acDocente, "field 'acDocente'", AutoCompleteTextView.class);
    target.ibLimpiar = Utils.findRequiredViewAsType(source, R.id.ibLimpiar, "field 'ibLimpiar'", ImageButton.class);
    target.btnDetalle = Utils.findRequiredViewAsType(source, R.id.btnDetalle, "field 'btnDetalle'", Button.class);
    target.btnDetalleGrado = Utils.findRequiredViewAsType(source, R.id.btnDetalleGrado, "field 'btnDetalleGrado'", Button.class);
    // These three spinners and the Grado-suffixed layouts, text and list below form the second
    // group, parallel to llMensaje, tvMensaje and elvHorarios.
    target.spSede = Utils.findRequiredViewAsType(source, R.id.spSede, "field 'spSede'", Spinner.class);
    target.spNivel = Utils.findRequiredViewAsType(source, R.id.spNivel, "field 'spNivel'", Spinner.class);
    target.spGrado = Utils.findRequiredViewAsType(source, R.id.spGrado, "field 'spGrado'", Spinner.class);
    target.llHorarioGrado = Utils.findRequiredViewAsType(source, R.id.llHorarioGrado, "field 'llHorarioGrado'", LinearLayout.class);
    target.llMensajeGrado = Utils.findRequiredViewAsType(source, R.id.llMensajeGrado, "field 'llMensajeGrado'", LinearLayout.class);
    target.tvMensajeGrado = Utils.findRequiredViewAsType(source, R.id.tvMensajeGrado, "field 'tvMensajeGrado'", TextView.class);
    target.elvHorariosGrado = Utils.findRequiredViewAsType(source, R.id.elvHorariosGrado, "field 'elvHorariosGrado'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    // target is cleared before the fields are, so a repeated unbind finds null and throws instead
    // of running twice.
    BuscarHorarioDocente_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are all null, so any later use of them in the fragment
    // meets null rather than a stale view.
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
