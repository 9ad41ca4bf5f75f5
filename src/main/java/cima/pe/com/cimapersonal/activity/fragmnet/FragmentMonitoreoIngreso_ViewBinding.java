/*
 * Fills the view fields of a FragmentMonitoreoIngreso from an inflated layout and clears them
 * again. The constructor looks up each view by its id and stores it in the matching field, and
 * unbind sets every one of those fields back to null. The two must be used in that order, and
 * unbind works only once.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

import com.github.mikephil.charting.charts.BarChart;

public class FragmentMonitoreoIngreso_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound; it becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private FragmentMonitoreoIngreso target;

  /**
   * Each lookup uses ButterKnife's required-view helper, which fails with an error naming the
   * field when the id is missing from source or the view has another type.
   */
  public FragmentMonitoreoIngreso_ViewBinding(FragmentMonitoreoIngreso target, View source) {
    this.target = target;

    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.etFechaInicio = Utils.findRequiredViewAsType(source, R.id.etFechaInicio, "field 'etFechaInicio'", EditText.class);
    target.etFechaFin = Utils.findRequiredViewAsType(source, R.id.etFechaFin, "field 'etFechaFin'", EditText.class);
    target.ibFiltro = Utils.findRequiredViewAsType(source, R.id.ibFiltro, "field 'ibFiltro'", ImageButton.class);
    target.spTipo = Utils.findRequiredViewAsType(source, R.id.spTipo, "field 'spTipo'", Spinner.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.rvLista = Utils.findRequiredViewAsType(source, R.id.rvLista, "field 'rvLista'", RecyclerView.class);
    target.tvGeneral = Utils.findRequiredViewAsType(source, R.id.tvGeneral, "field 'tvGeneral'", TextView.class);
    target.llGeneral = Utils.findRequiredViewAsType(source, R.id.llGeneral, "field 'llGeneral'", LinearLayout.class);
    target.lltGeneral = Utils.findRequiredViewAsType(source, R.id.lltGeneral, "field 'lltGeneral'", LinearLayout.class);
    target.tvReporte = Utils.findRequiredViewAsType(source, R.id.tvReporte, "field 'tvReporte'", TextView.class);
    target.llReporte = Utils.findRequiredViewAsType(source, R.id.llReporte, "field 'llReporte'", LinearLayout.class);
    target.lltReporte = Utils.findRequiredViewAsType(source, R.id.lltReporte, "field 'lltReporte'", LinearLayout.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", BarChart.class);
  }

  @Override
  public void unbind() {
    FragmentMonitoreoIngreso target = this.target;
    // A second call finds target already null and throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // fragment.
    this.target = null;

    target.tvTotal = null;
    target.etFechaInicio = null;
    target.etFechaFin = null;
    target.ibFiltro = null;
    target.spTipo = null;
    target.tvMensaje = null;
    target.rvLista = null;
    target.tvGeneral = null;
    target.llGeneral = null;
    target.lltGeneral = null;
    target.tvReporte = null;
    target.llReporte = null;
    target.lltReporte = null;
    target.chart = null;
  }
}
