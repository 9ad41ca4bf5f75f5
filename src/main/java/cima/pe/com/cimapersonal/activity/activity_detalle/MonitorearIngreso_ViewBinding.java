/*
 * Assigns MonitorearIngreso's six view fields from a view hierarchy and sets them back to null on
 * unbind.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

/**
 * Class for binder view monitoreo ingreso.
 */
public class MonitorearIngreso_ViewBinding implements Unbinder {

  private MonitorearIngreso target;

  /**
   * Looks the views up in the activity window's whole decor view.
   */
  public MonitorearIngreso_ViewBinding(MonitorearIngreso mi) {
    this(mi, mi.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has another type, naming the field in the
   * message.
   */
  public MonitorearIngreso_ViewBinding(MonitorearIngreso mi, View view) {
    this.target = mi;
    mi.tvMensaje = Utils.findRequiredViewAsType(view, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    mi.rvLista = Utils.findRequiredViewAsType(view, R.id.rvLista, "field 'rvLista'", RecyclerView.class);
    mi.tvTotal = Utils.findRequiredViewAsType(view, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    mi.etFechaInicio = Utils.findRequiredViewAsType(view, R.id.etFechaInicio, "field 'etFechaInicio'", EditText.class);
    mi.etFechaFin = Utils.findRequiredViewAsType(view, R.id.etFechaFin, "field 'etFechaFin'", EditText.class);
    mi.ibFiltro = Utils.findRequiredViewAsType(view, R.id.ibFiltro, "field 'ibFiltro'", ImageButton.class);
  }

  @Override
  public void unbind() {
    MonitorearIngreso mi = this.target;
    // A second unbind on the same binding throws, because the first unbind clears target.
    if (mi == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    mi.tvMensaje = null;
    mi.rvLista = null;
    mi.tvTotal = null;
    mi.etFechaInicio = null;
    mi.etFechaFin = null;
    mi.ibFiltro = null;
  }
}
