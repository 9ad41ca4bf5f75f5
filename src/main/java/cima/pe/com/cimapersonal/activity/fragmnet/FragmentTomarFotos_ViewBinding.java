/*
 * Assigns FragmentTomarFotos's eight view fields from a layout and resets them to null on unbind.
 * The fragment holds two list and message pairs: rvListaDatos with tvMensajeDato, and rvLista with
 * tvMensaje, alongside the tab host, the type spinner and the etTitulo and etAlumno text fields.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class FragmentTomarFotos_ViewBinding implements Unbinder {
  private FragmentTomarFotos target;

  public FragmentTomarFotos_ViewBinding(FragmentTomarFotos target, View source) {
    this.target = target;

    target.spTipo = Utils.findRequiredViewAsType(source, R.id.spTipo, "field 'spTipo'", Spinner.class);
    target.etTitulo = Utils.findRequiredViewAsType(source, R.id.etTitulo, "field 'etTitulo'", EditText.class);
    target.tvMensajeDato = Utils.findRequiredViewAsType(source, R.id.tvMensajeDato, "field 'tvMensajeDato'", TextView.class);
    target.rvListaDatos = Utils.findRequiredViewAsType(source, R.id.rvListaDatos, "field 'rvListaDatos'", RecyclerView.class);
    // The tabhost field is bound to the tabOpciones id, so the field name and the layout id
    // differ; renaming either side must keep the pair in step.
    target.tabhost = Utils.findRequiredViewAsType(source, R.id.tabOpciones, "field 'tabhost'", TabHost.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.rvLista = Utils.findRequiredViewAsType(source, R.id.rvLista, "field 'rvLista'", RecyclerView.class);
    target.etAlumno = Utils.findRequiredViewAsType(source, R.id.etAlumno, "field 'etAlumno'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentTomarFotos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a repeated unbind throws instead of
    // touching the fragment again.
    this.target = null;

    target.spTipo = null;
    target.etTitulo = null;
    target.tvMensajeDato = null;
    target.rvListaDatos = null;
    target.tabhost = null;
    target.tvMensaje = null;
    target.rvLista = null;
    target.etAlumno = null;
  }
}
