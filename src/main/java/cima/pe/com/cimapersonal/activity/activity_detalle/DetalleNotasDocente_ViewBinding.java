/*
 * Fills the six @BindView fields of DetalleNotasDocente by looking each id up in a source view,
 * and clears them again on unbind.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetalleNotasDocente_ViewBinding implements Unbinder {
  private DetalleNotasDocente target;

  /**
   * Uses the activity window's decor view as the search root, so the content view must already be
   * set.
   */
  public DetalleNotasDocente_ViewBinding(DetalleNotasDocente target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetalleNotasDocente_ViewBinding(DetalleNotasDocente target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.spEvaluacion = Utils.findRequiredViewAsType(source, R.id.spEvaluacion, "field 'spEvaluacion'", Spinner.class);
    target.spModalidad = Utils.findRequiredViewAsType(source, R.id.spModalidad, "field 'spModalidad'", Spinner.class);
    target.tvNombre = Utils.findRequiredViewAsType(source, R.id.tvNombre, "field 'tvNombre'", TextView.class);
    target.etNota = Utils.findRequiredViewAsType(source, R.id.etNota, "field 'etNota'", EditText.class);
    target.etPorcentaje = Utils.findRequiredViewAsType(source, R.id.etPorcentaje, "field 'etPorcentaje'", EditText.class);
    target.cvFoto = Utils.findRequiredViewAsType(source, R.id.cvFoto, "field 'cvFoto'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    DetalleNotasDocente target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spEvaluacion = null;
    target.spModalidad = null;
    target.tvNombre = null;
    target.etNota = null;
    target.etPorcentaje = null;
    target.cvFoto = null;
  }
}
