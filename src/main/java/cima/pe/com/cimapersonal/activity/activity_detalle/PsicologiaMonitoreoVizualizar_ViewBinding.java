/*
 * Connects the two views of a PsicologiaMonitoreoVizualizar screen to its fields and clears them
 * again. A constructor finds each view by id under a root view and assigns it. unbind nulls both
 * fields and the stored target, so a second call throws.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class PsicologiaMonitoreoVizualizar_ViewBinding implements Unbinder {
  private PsicologiaMonitoreoVizualizar target;

  public PsicologiaMonitoreoVizualizar_ViewBinding(PsicologiaMonitoreoVizualizar target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PsicologiaMonitoreoVizualizar_ViewBinding(PsicologiaMonitoreoVizualizar target, View source) {
    this.target = target;

    target.elvLista = Utils.findRequiredViewAsType(source, R.id.elvLista, "field 'elvLista'", ExpandableListView.class);
    target.etFecha = Utils.findRequiredViewAsType(source, R.id.etFecha, "field 'etFecha'", EditText.class);
  }

  @Override
  public void unbind() {
    PsicologiaMonitoreoVizualizar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvLista = null;
    target.etFecha = null;
  }
}
