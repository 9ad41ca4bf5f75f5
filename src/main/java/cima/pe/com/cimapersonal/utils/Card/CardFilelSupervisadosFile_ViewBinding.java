/*
 * Links the detail-dialog fields of the anecdote adapter to the views under a given root and
 * clears them again. showDialogSupervisdoFile passes the dialog itself, so the sixteen ids are
 * looked up in that dialog's content, each with a required lookup that throws when the view is
 * missing or has another type. Unlike the row binding, it resolves tvTitulo instead of llEstado.
 * unbind nulls the adapter reference and all sixteen fields, and a second call throws.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CardFilelSupervisadosFile_ViewBinding implements Unbinder {
  /**
   * The adapter whose D fields are set; it is nulled by unbind so that a repeat call is detected.
   */
  private CardFilelSupervisadosFile target;

  public CardFilelSupervisadosFile_ViewBinding(CardFilelSupervisadosFile target, View source) {
    this.target = target;

    // Looked up under the passed root, so the dialog layout must contain a TextView with this id.
    target.tvTituloD = Utils.findRequiredViewAsType(source, R.id.tvTitulo, "field 'tvTituloD'", TextView.class);
    target.tvFechaD = Utils.findRequiredViewAsType(source, R.id.tvFecha, "field 'tvFechaD'", TextView.class);
    target.llFotoD = Utils.findRequiredViewAsType(source, R.id.llFoto, "field 'llFotoD'", LinearLayout.class);
    target.cvFotoD = Utils.findRequiredViewAsType(source, R.id.cvFoto, "field 'cvFotoD'", CircleImageView.class);
    target.llDatosD = Utils.findRequiredViewAsType(source, R.id.llDatos, "field 'llDatosD'", LinearLayout.class);
    target.llReportadoD = Utils.findRequiredViewAsType(source, R.id.llReportado, "field 'llReportadoD'", LinearLayout.class);
    target.etObservacionD = Utils.findRequiredViewAsType(source, R.id.etObservacion, "field 'etObservacionD'", EditText.class);
    target.llUsuarioD = Utils.findRequiredViewAsType(source, R.id.llUsuario, "field 'llUsuarioD'", LinearLayout.class);
    target.etUsuarioD = Utils.findRequiredViewAsType(source, R.id.etUsuario, "field 'etUsuarioD'", EditText.class);
    target.llObservacionD = Utils.findRequiredViewAsType(source, R.id.llObservacion, "field 'llObservacionD'", LinearLayout.class);
    target.etReportadoD = Utils.findRequiredViewAsType(source, R.id.etReportado, "field 'etReportadoD'", EditText.class);
    target.llPuntajeD = Utils.findRequiredViewAsType(source, R.id.llPuntaje, "field 'llPuntajeD'", LinearLayout.class);
    target.etPuntajeD = Utils.findRequiredViewAsType(source, R.id.etPuntaje, "field 'etPuntajeD'", EditText.class);
    target.etTipoD = Utils.findRequiredViewAsType(source, R.id.etTipo, "field 'etTipoD'", EditText.class);
    target.llPermisoD = Utils.findRequiredViewAsType(source, R.id.llPermiso, "field 'llPermisoD'", LinearLayout.class);
    // Bound like the rest, although the dialog code never reads it.
    target.ibVerD = Utils.findRequiredViewAsType(source, R.id.ibVer, "field 'ibVerD'", ImageButton.class);
  }

  @Override
  public void unbind() {
    CardFilelSupervisadosFile target = this.target;
    // Reached on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, matching the row binding's order.
    this.target = null;

    // After this the adapter's dialog fields are null until showDialogSupervisdoFile binds them
    // again.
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
