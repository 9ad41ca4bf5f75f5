/*
 * Fills FragmentTomarAsistencia's type spinner, carne checkbox, title field, data list and message
 * text from the given layout. It nulls them all on unbind, so the fragment keeps no views
 * afterwards.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class FragmentTomarAsistencia_ViewBinding implements Unbinder {
  private FragmentTomarAsistencia target;

  public FragmentTomarAsistencia_ViewBinding(FragmentTomarAsistencia target, View source) {
    this.target = target;

    // A missing id, or a view of a class other than the one stated, stops binding with an error
    // that names the field.
    target.spTipo = Utils.findRequiredViewAsType(source, R.id.spTipo, "field 'spTipo'", Spinner.class);
    target.cbCarne = Utils.findRequiredViewAsType(source, R.id.cbCarne, "field 'cbCarne'", AppCompatCheckBox.class);
    target.etTitulo = Utils.findRequiredViewAsType(source, R.id.etTitulo, "field 'etTitulo'", EditText.class);
    target.rvListaDatos = Utils.findRequiredViewAsType(source, R.id.rvListaDatos, "field 'rvListaDatos'", RecyclerView.class);
    target.tvMensajeDato = Utils.findRequiredViewAsType(source, R.id.tvMensajeDato, "field 'tvMensajeDato'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentTomarAsistencia target = this.target;
    // The target is cleared before the fields, so any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spTipo = null;
    target.cbCarne = null;
    target.etTitulo = null;
    target.rvListaDatos = null;
    target.tvMensajeDato = null;
  }
}
