/*
 * Binds the eight view fields of CardAsistenciaTomar.AlumnosViewHolder to the views inside one
 * inflated item, and later releases them. ButterKnife.bind in the holder's constructor creates
 * this object. Its constructor looks up each id under the given source view and assigns the result
 * to the matching holder field. unbind then nulls those references, and it may be called only
 * once.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class CardAsistenciaTomar$AlumnosViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null so that a second unbind can be detected.
   */
  private CardAsistenciaTomar.AlumnosViewHolder target;

  public CardAsistenciaTomar$AlumnosViewHolder_ViewBinding(CardAsistenciaTomar.AlumnosViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent under source or the
    // view is not of the requested class. So the item layout must contain all eight ids, each with
    // the widget type given here.
    target.TextViewNombreCompleto = Utils.findRequiredViewAsType(source, R.id.TextView_NombreCompleto, "field 'TextViewNombreCompleto'", TextView.class);
    target.TextView_CodigoAlumno = Utils.findRequiredViewAsType(source, R.id.TextView_CodigoAlumno, "field 'TextView_CodigoAlumno'", TextView.class);
    target.TextView_CicloAcademico = Utils.findRequiredViewAsType(source, R.id.TextView_CicloAcademico, "field 'TextView_CicloAcademico'", TextView.class);
    target.TextView_Carrera = Utils.findRequiredViewAsType(source, R.id.TextView_Carrera, "field 'TextView_Carrera'", TextView.class);
    target.ImageView_Asistencia = Utils.findRequiredViewAsType(source, R.id.ImageView_Asistencia, "field 'ImageView_Asistencia'", ImageView.class);
    target.ImageView_EliminarAsistencia = Utils.findRequiredViewAsType(source, R.id.ImageView_EliminarAsistencia, "field 'ImageView_EliminarAsistencia'", ImageView.class);
    target.ImageView_Modificaciones = Utils.findRequiredViewAsType(source, R.id.ImageView_Modificaciones, "field 'ImageView_Modificaciones'", ImageView.class);
    target.LinearLayout_sincarnet = Utils.findRequiredViewAsType(source, R.id.LinearLayout_sincarnet, "field 'LinearLayout_sincarnet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CardAsistenciaTomar.AlumnosViewHolder target = this.target;
    // A repeated unbind is treated as an error rather than ignored, because the target was already
    // cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TextViewNombreCompleto = null;
    target.TextView_CodigoAlumno = null;
    target.TextView_CicloAcademico = null;
    target.TextView_Carrera = null;
    target.ImageView_Asistencia = null;
    target.ImageView_EliminarAsistencia = null;
    target.ImageView_Modificaciones = null;
    target.LinearLayout_sincarnet = null;
  }
}
