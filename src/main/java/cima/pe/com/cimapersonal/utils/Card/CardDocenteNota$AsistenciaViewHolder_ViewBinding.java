/*
 * Binds the eight row views of a CardDocenteNota.AsistenciaViewHolder from the inflated row and
 * clears them on unbind. The holder's constructor creates this binding. unbind may be called only
 * once, because the second call finds no target and throws.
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

public class CardDocenteNota$AsistenciaViewHolder_ViewBinding implements Unbinder {
   private CardDocenteNota.AsistenciaViewHolder target;

   /**
    * Each lookup must find a view of the stated widget type under its id. If one is missing,
    * binding stops with an error that names the quoted field.
    */
   public CardDocenteNota$AsistenciaViewHolder_ViewBinding(CardDocenteNota.AsistenciaViewHolder target, View source) {
      this.target = target;

      target.etUsuario = Utils.findRequiredViewAsType(source, R.id.etUsuario, "field 'etUsuario'", EditText.class);
      target.etNota = Utils.findRequiredViewAsType(source, R.id.etNota, "field 'etNota'", EditText.class);
      target.etBimestre = Utils.findRequiredViewAsType(source, R.id.etBimestre, "field 'etBimestre'", EditText.class);
      target.tvNumero = Utils.findRequiredViewAsType(source, R.id.tvNumero, "field 'tvNumero'", TextView.class);
      target.llUsuario = Utils.findRequiredViewAsType(source, R.id.llUsuario, "field 'llUsuario'", LinearLayout.class);
      target.tvFecha = Utils.findRequiredViewAsType(source, R.id.tvFecha, "field 'tvFecha'", TextView.class);
      target.btnModificar = Utils.findRequiredViewAsType(source, R.id.btnModificar, "field 'btnModificar'", ImageButton.class);
      target.etObservacion = Utils.findRequiredViewAsType(source, R.id.etObservacion, "field 'etObservacion'", EditText.class);
   }

   @Override
   public void unbind() {
      // The target is cleared before the fields are nulled, so a repeated unbind throws "Bindings
      // already cleared." and never touches the holder again.
      CardDocenteNota.AsistenciaViewHolder target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Nulling the fields releases the holder's hold on the row's views.
      target.etUsuario = null;
      target.etNota = null;
      target.etBimestre = null;
      target.tvNumero = null;
      target.llUsuario = null;
      target.tvFecha = null;
      target.btnModificar = null;
      target.etObservacion = null;
   }
}
