package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import cima.pe.com.cimapersonal.R;

public class PsicologiaMonitoreoVizualizar_ViewBinding implements Unbinder {
  private PsicologiaMonitoreoVizualizar target;

  public PsicologiaMonitoreoVizualizar_ViewBinding(PsicologiaMonitoreoVizualizar target) {
    this(target, target.getWindow().getDecorView());
  }

  public PsicologiaMonitoreoVizualizar_ViewBinding(PsicologiaMonitoreoVizualizar target, View source) {
    this.target = target;

    target.elvLista = b_2.b(source, R.id.elvLista, "field 'elvLista'", ExpandableListView.class);
    target.etFecha = b_2.b(source, R.id.etFecha, "field 'etFecha'", EditText.class);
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
