/*
 * Binds the activity's date field, slot and psychologist spinners, student field and save button
 * by id from a root view, which defaults to the window's decor view. Each lookup goes through
 * findRequiredViewAsType with the field name. unbind nulls those fields and refuses to run twice.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class PsicologiaMonitoreoRegistro_ViewBinding implements Unbinder {
  private PsicologiaMonitoreoRegistro target;

  public PsicologiaMonitoreoRegistro_ViewBinding(PsicologiaMonitoreoRegistro target) {
    this(target, target.getWindow().getDecorView());
  }

  public PsicologiaMonitoreoRegistro_ViewBinding(PsicologiaMonitoreoRegistro target, View source) {
    this.target = target;

    target.etFecha = Utils.findRequiredViewAsType(source, R.id.etFecha, "field 'etFecha'", EditText.class);
    target.spHora = Utils.findRequiredViewAsType(source, R.id.spHora, "field 'spHora'", Spinner.class);
    target.spPsicologo = Utils.findRequiredViewAsType(source, R.id.spPsicologo, "field 'spPsicologo'", Spinner.class);
    target.acAlumno = Utils.findRequiredViewAsType(source, R.id.acAlumno, "field 'acAlumno'", AutoCompleteTextView.class);
    target.btnGuardar = Utils.findRequiredViewAsType(source, R.id.btnGuardar, "field 'btnGuardar'", Button.class);
  }

  @Override
  public void unbind() {
    PsicologiaMonitoreoRegistro target = this.target;
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFecha = null;
    target.spHora = null;
    target.spPsicologo = null;
    target.acAlumno = null;
    target.btnGuardar = null;
  }
}
