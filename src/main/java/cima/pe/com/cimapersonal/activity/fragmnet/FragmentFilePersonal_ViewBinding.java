/*
 * Binds the views of a FragmentFilePersonal layout into the fragment's fields and clears them
 * again. The constructor looks up each view by resource id under the given root, fails with an
 * exception if one is missing or not of the field's type, and assigns it to the matching field.
 * unbind first drops its own reference to the fragment, then nulls each field it set. A second
 * call fails because the reference is already gone.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class FragmentFilePersonal_ViewBinding implements Unbinder {
  private FragmentFilePersonal target;

  public FragmentFilePersonal_ViewBinding(FragmentFilePersonal target, View source) {
    this.target = target;

    // The tabhost field comes from the tabOpciones id; the quoted text serves only in the lookup's
    // error message.
    target.tabhost = Utils.findRequiredViewAsType(source, R.id.tabOpciones, "field 'tabhost'", TabHost.class);
    target.acPersonal = Utils.findRequiredViewAsType(source, R.id.acPersonal, "field 'acPersonal'", AutoCompleteTextView.class);
    target.spMerito = Utils.findRequiredViewAsType(source, R.id.spMerito, "field 'spMerito'", Spinner.class);
    target.etObservacion = Utils.findRequiredViewAsType(source, R.id.etObservacion, "field 'etObservacion'", EditText.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.rvLista = Utils.findRequiredViewAsType(source, R.id.rvLista, "field 'rvLista'", RecyclerView.class);
    target.btnGuardar = Utils.findRequiredViewAsType(source, R.id.btnGuardar, "field 'btnGuardar'", Button.class);
    // The checkbox and the two linear layouts are bound the same way; a layout without any of
    // these ids makes construction fail.
    target.cbActivar = Utils.findRequiredViewAsType(source, R.id.cbActivar, "field 'cbActivar'", CheckBox.class);
    target.llEvento = Utils.findRequiredViewAsType(source, R.id.llEvento, "field 'llEvento'", LinearLayout.class);
    target.llFile = Utils.findRequiredViewAsType(source, R.id.llFile, "field 'llFile'", LinearLayout.class);
    target.acPersona = Utils.findRequiredViewAsType(source, R.id.acPersona, "field 'acPersona'", AutoCompleteTextView.class);
    target.rvListaDatos = Utils.findRequiredViewAsType(source, R.id.rvListaDatos, "field 'rvListaDatos'", RecyclerView.class);
    target.tvMensajeDato = Utils.findRequiredViewAsType(source, R.id.tvMensajeDato, "field 'tvMensajeDato'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentFilePersonal target = this.target;
    // Guards against clearing twice; the reference is dropped on the next line before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabhost = null;
    target.acPersonal = null;
    target.spMerito = null;
    target.etObservacion = null;
    target.tvMensaje = null;
    target.rvLista = null;
    target.btnGuardar = null;
    target.cbActivar = null;
    target.llEvento = null;
    target.llFile = null;
    target.acPersona = null;
    target.rvListaDatos = null;
    target.tvMensajeDato = null;
  }
}
