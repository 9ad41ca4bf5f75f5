/*
 * Connects a TokenDigitalViewHolder to the views of one inflated card and disconnects it again:
 * the constructor looks up five required ids in the source view and stores each, cast to its
 * widget type, in the holder's fields, and unbind() clears the same fields.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class CardSolicitudesLetra$TokenDigitalViewHolder_ViewBinding implements Unbinder {
  private CardSolicitudesLetra.TokenDigitalViewHolder target;
  
  public CardSolicitudesLetra$TokenDigitalViewHolder_ViewBinding(CardSolicitudesLetra.TokenDigitalViewHolder target, View source) {
    this.target = target;
    
    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent from
    // the layout or the view has another type.
    target.tvFecha = Utils.findRequiredViewAsType(source, R.id.tvFecha, "field 'tvFecha'", TextView.class);
    target.etDocente = Utils.findRequiredViewAsType(source, R.id.etDocente, "field 'etDocente'", EditText.class);
    target.etAlumno = Utils.findRequiredViewAsType(source, R.id.etAlumno, "field 'etAlumno'", EditText.class);
    target.etMotivo = Utils.findRequiredViewAsType(source, R.id.etMotivo, "field 'etMotivo'", EditText.class);
    target.llSolicitud = Utils.findRequiredViewAsType(source, R.id.llSolicitud, "field 'llSolicitud'", LinearLayout.class);
  }
  
  @Override
  public void unbind() {
    CardSolicitudesLetra.TokenDigitalViewHolder target = this.target;
    // unbind works once: target is cleared right after this check, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.tvFecha = null;
    target.etDocente = null;
    target.etAlumno = null;
    target.etMotivo = null;
    target.llSolicitud = null;
  }
}
