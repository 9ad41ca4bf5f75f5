/*
 * Attaches the views of one anecdote card row to the fields of its holder and later detaches them.
 * The constructor looks up each of the sixteen ids under the row root with
 * Utils.findRequiredViewAsType, which throws if a view is missing or has another type, so the row
 * layout must contain every one of these ids with matching view classes. unbind nulls the holder
 * reference first and then every field, and can succeed only once.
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

public class CardFilelSupervisadosFile$FilePersonaViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private CardFilelSupervisadosFile.FilePersonaViewHolder target;

  public CardFilelSupervisadosFile$FilePersonaViewHolder_ViewBinding(CardFilelSupervisadosFile.FilePersonaViewHolder target,
      View source) {
    // Stored before the lookups so unbind can later reach the same holder.
    this.target = target;

    // The quoted field name only goes into the exception message raised when the id is absent or
    // the view cannot be cast to the given class.
    target.tvFecha = Utils.findRequiredViewAsType(source, R.id.tvFecha, "field 'tvFecha'", TextView.class);
    target.llFoto = Utils.findRequiredViewAsType(source, R.id.llFoto, "field 'llFoto'", LinearLayout.class);
    target.cvFoto = Utils.findRequiredViewAsType(source, R.id.cvFoto, "field 'cvFoto'", CircleImageView.class);
    target.llDatos = Utils.findRequiredViewAsType(source, R.id.llDatos, "field 'llDatos'", LinearLayout.class);
    target.llReportado = Utils.findRequiredViewAsType(source, R.id.llReportado, "field 'llReportado'", LinearLayout.class);
    target.etObservacion = Utils.findRequiredViewAsType(source, R.id.etObservacion, "field 'etObservacion'", EditText.class);
    target.llUsuario = Utils.findRequiredViewAsType(source, R.id.llUsuario, "field 'llUsuario'", LinearLayout.class);
    target.etUsuario = Utils.findRequiredViewAsType(source, R.id.etUsuario, "field 'etUsuario'", EditText.class);
    target.llObservacion = Utils.findRequiredViewAsType(source, R.id.llObservacion, "field 'llObservacion'", LinearLayout.class);
    target.etReportado = Utils.findRequiredViewAsType(source, R.id.etReportado, "field 'etReportado'", EditText.class);
    target.llPuntaje = Utils.findRequiredViewAsType(source, R.id.llPuntaje, "field 'llPuntaje'", LinearLayout.class);
    target.etPuntaje = Utils.findRequiredViewAsType(source, R.id.etPuntaje, "field 'etPuntaje'", EditText.class);
    target.etTipo = Utils.findRequiredViewAsType(source, R.id.etTipo, "field 'etTipo'", EditText.class);
    target.llPermiso = Utils.findRequiredViewAsType(source, R.id.llPermiso, "field 'llPermiso'", LinearLayout.class);
    target.llEstado = Utils.findRequiredViewAsType(source, R.id.llEstado, "field 'llEstado'", LinearLayout.class);
    // ibVer is the button that onBindViewHolder gives a click listener when the adapter is in mode
    // 1.
    target.ibVer = Utils.findRequiredViewAsType(source, R.id.ibVer, "field 'ibVer'", ImageButton.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the holder's view fields are nulled.
    CardFilelSupervisadosFile.FilePersonaViewHolder target = this.target;
    // A repeated unbind lands here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a failure while nulling the fields still leaves this binding marked as
    // used.
    this.target = null;

    // Dropping each view reference lets the row views be collected even if the holder object lives
    // on.
    target.tvFecha = null;
    target.llFoto = null;
    target.cvFoto = null;
    target.llDatos = null;
    target.llReportado = null;
    target.etObservacion = null;
    target.llUsuario = null;
    target.etUsuario = null;
    target.llObservacion = null;
    target.etReportado = null;
    target.llPuntaje = null;
    target.etPuntaje = null;
    target.etTipo = null;
    target.llPermiso = null;
    target.llEstado = null;
    target.ibVer = null;
  }
}
