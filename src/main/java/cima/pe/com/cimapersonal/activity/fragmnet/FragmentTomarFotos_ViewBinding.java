package cima.pe.com.cimapersonal.activity.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import cima.pe.com.cimapersonal.R;

public class FragmentTomarFotos_ViewBinding implements Unbinder {
  private FragmentTomarFotos target;

  public FragmentTomarFotos_ViewBinding(FragmentTomarFotos target, View source) {
    this.target = target;

    target.spTipo = b_2.b(source, R.id.spTipo, "field 'spTipo'", Spinner.class);
    target.etTitulo = b_2.b(source, R.id.etTitulo, "field 'etTitulo'", EditText.class);
    target.tvMensajeDato = b_2.b(source, R.id.tvMensajeDato, "field 'tvMensajeDato'", TextView.class);
    target.rvListaDatos = b_2.b(source, R.id.rvListaDatos, "field 'rvListaDatos'", RecyclerView.class);
    target.tabhost = b_2.b(source, R.id.tabOpciones, "field 'tabhost'", TabHost.class);
    target.tvMensaje = b_2.b(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.rvLista = b_2.b(source, R.id.rvLista, "field 'rvLista'", RecyclerView.class);
    target.etAlumno = b_2.b(source, R.id.etAlumno, "field 'etAlumno'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentTomarFotos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
