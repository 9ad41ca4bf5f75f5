/*
 * Connects the six @BindView fields of FragmentBuscarApoderado to views in the inflated layout and
 * clears them again. ButterKnife.bind runs the constructor, and unbind undoes it.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class FragmentBuscarApoderado_ViewBinding implements Unbinder {
  private FragmentBuscarApoderado target;

  /**
   * Each lookup throws if the id is not under source or the view has another type; the quoted
   * field name goes into that error message.
   */
  public FragmentBuscarApoderado_ViewBinding(FragmentBuscarApoderado target, View source) {
    this.target = target;

    target.spTipo = Utils.findRequiredViewAsType(source, R.id.spTipo, "field 'spTipo'", Spinner.class);
    target.cbActivo = Utils.findRequiredViewAsType(source, R.id.cbActivo, "field 'cbActivo'", CheckBox.class);
    target.ibLimpiar = Utils.findRequiredViewAsType(source, R.id.ibLimpiar, "field 'ibLimpiar'", ImageButton.class);
    target.etTitulo = Utils.findRequiredViewAsType(source, R.id.etTitulo, "field 'etTitulo'", EditText.class);
    target.rvListaDatos = Utils.findRequiredViewAsType(source, R.id.rvListaDatos, "field 'rvListaDatos'", RecyclerView.class);
    target.tvMensajeDato = Utils.findRequiredViewAsType(source, R.id.tvMensajeDato, "field 'tvMensajeDato'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentBuscarApoderado target = this.target;
    // A binding can be cleared once only; a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped before its fields are nulled, so this binding no longer
    // holds the fragment.
    this.target = null;

    target.spTipo = null;
    target.cbActivo = null;
    target.ibLimpiar = null;
    target.etTitulo = null;
    target.rvListaDatos = null;
    target.tvMensajeDato = null;
  }
}
