/*
 * Wires each @BindView field of RegistrarSalidaAlumno to its view by id when constructed, and sets
 * those same fields back to null in unbind.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegistrarSalidaAlumno_ViewBinding implements Unbinder {
  private RegistrarSalidaAlumno target;

  /**
   * Searches from the activity window's decor view, so the content view must already be set before
   * this runs.
   */
  public RegistrarSalidaAlumno_ViewBinding(RegistrarSalidaAlumno target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws if an id is missing or the view has the wrong class; the
   * description string names the field in that error. tvEntrada and tvSalida are looked up with
   * the etEntrada and etSalida ids.
   */
  public RegistrarSalidaAlumno_ViewBinding(RegistrarSalidaAlumno target, View source) {
    this.target = target;

    target.llPadre = Utils.findRequiredViewAsType(source, R.id.llPadre, "field 'llPadre'", LinearLayout.class);
    target.cvFoto = Utils.findRequiredViewAsType(source, R.id.cvFoto, "field 'cvFoto'", CircleImageView.class);
    target.btnLLamar = Utils.findRequiredViewAsType(source, R.id.btnLLamar, "field 'btnLLamar'", Button.class);
    target.tvNombre = Utils.findRequiredViewAsType(source, R.id.tvNombre, "field 'tvNombre'", TextView.class);
    target.tvEntrada = Utils.findRequiredViewAsType(source, R.id.etEntrada, "field 'tvEntrada'", EditText.class);
    target.tvSalida = Utils.findRequiredViewAsType(source, R.id.etSalida, "field 'tvSalida'", EditText.class);
    target.etSintomas = Utils.findRequiredViewAsType(source, R.id.etSintomas, "field 'etSintomas'", EditText.class);
    target.etTratamiento = Utils.findRequiredViewAsType(source, R.id.etTratamiento, "field 'etTratamiento'", EditText.class);
    target.etPadre = Utils.findRequiredViewAsType(source, R.id.etPadre, "field 'etPadre'", EditText.class);
    target.etFamiliar = Utils.findRequiredViewAsType(source, R.id.etFamiliar, "field 'etFamiliar'", EditText.class);
    target.etDni = Utils.findRequiredViewAsType(source, R.id.etDni, "field 'etDni'", EditText.class);
    target.btnGuardar = Utils.findRequiredViewAsType(source, R.id.btnGuardar, "field 'btnGuardar'", Button.class);
    target.ibBuscarPermiso = Utils.findRequiredViewAsType(source, R.id.ibBuscarPermiso, "field 'ibBuscarPermiso'", ImageButton.class);
    target.ibBuscarRecoger = Utils.findRequiredViewAsType(source, R.id.ibBuscarRecoger, "field 'ibBuscarRecoger'", ImageButton.class);
  }

  /**
   * Clears target before nulling the fields, so a second call finds it null and throws
   * IllegalStateException. After this, every bound view field on the activity is null.
   */
  @Override
  public void unbind() {
    RegistrarSalidaAlumno target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPadre = null;
    target.cvFoto = null;
    target.btnLLamar = null;
    target.tvNombre = null;
    target.tvEntrada = null;
    target.tvSalida = null;
    target.etSintomas = null;
    target.etTratamiento = null;
    target.etPadre = null;
    target.etFamiliar = null;
    target.etDni = null;
    target.btnGuardar = null;
    target.ibBuscarPermiso = null;
    target.ibBuscarRecoger = null;
  }
}
