/*
 * Binds the eight row views that a CardDocenteEvaluacion.DocentesViewHolder needs by looking each
 * id up in the inflated row, and releases them again on unbind. The holder's constructor triggers
 * the binding, which stores the holder as target. unbind is then allowed to run once.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class CardDocenteEvaluacion$DocentesViewHolder_ViewBinding implements Unbinder {
   private CardDocenteEvaluacion.DocentesViewHolder target;

   /**
    * Fills each holder field in turn from the row view. If any id is absent from the layout or has
    * a different widget type, findRequiredViewAsType fails and reports the quoted field name, so
    * the holder is never left half-bound without an error.
    */
   public CardDocenteEvaluacion$DocentesViewHolder_ViewBinding(CardDocenteEvaluacion.DocentesViewHolder target, View source) {
      this.target = target;

      target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
      target.tvCriterio = Utils.findRequiredViewAsType(source, R.id.tvCriterio, "field 'tvCriterio'", TextView.class);
      target.tvTexto = Utils.findRequiredViewAsType(source, R.id.tvTexto, "field 'tvTexto'", TextView.class);
      target.tvPromedio = Utils.findRequiredViewAsType(source, R.id.tvPromedio, "field 'tvPromedio'", TextView.class);
      target.etNota = Utils.findRequiredViewAsType(source, R.id.etNota, "field 'etNota'", EditText.class);
      target.llNota = Utils.findRequiredViewAsType(source, R.id.llNota, "field 'llNota'", LinearLayout.class);
      target.llInformacion = Utils.findRequiredViewAsType(source, R.id.llInformacion, "field 'llInformacion'", LinearLayout.class);
      target.llcAlumno = Utils.findRequiredViewAsType(source, R.id.llcAlumno, "field 'llcAlumno'", LinearLayoutCompat.class);
   }

   @Override
   public void unbind() {
      // The target is read into a local and the field is cleared before the views are nulled. A
      // second unbind therefore finds null and throws instead of running twice.
      CardDocenteEvaluacion.DocentesViewHolder target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Nulling every view field drops the holder's references to the row's views once it is
      // unbound.
      target.tvPosition = null;
      target.tvCriterio = null;
      target.tvTexto = null;
      target.tvPromedio = null;
      target.etNota = null;
      target.llNota = null;
      target.llInformacion = null;
      target.llcAlumno = null;
   }
}
