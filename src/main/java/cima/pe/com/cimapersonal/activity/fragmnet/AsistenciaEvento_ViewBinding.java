/*
 * Assigns AsistenciaEvento's etTicket from the etTicket view in the inflated layout and throws if
 * that view is missing or is not an EditText. unbind nulls the field again, and a second unbind
 * throws IllegalStateException.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class AsistenciaEvento_ViewBinding implements Unbinder {
  private AsistenciaEvento target;

  public AsistenciaEvento_ViewBinding(AsistenciaEvento target, View source) {
    this.target = target;

    target.etTicket = Utils.findRequiredViewAsType(source, R.id.etTicket, "field 'etTicket'", EditText.class);
  }

  @Override
  public void unbind() {
    AsistenciaEvento target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTicket = null;
  }
}
