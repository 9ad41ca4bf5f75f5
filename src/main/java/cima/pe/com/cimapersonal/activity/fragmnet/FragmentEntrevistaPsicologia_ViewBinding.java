/*
 * ButterKnife binding that looks up the fragment's five annotated views in the inflated layout,
 * assigns them to its fields, and clears them again on unbind.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

import com.fenrato.widget.calendar.RadCalendarView;

public class FragmentEntrevistaPsicologia_ViewBinding implements Unbinder {
  private FragmentEntrevistaPsicologia target;

  /**
   * Each lookup uses Utils.findRequiredViewAsType, which throws when the id is missing or the view
   * has another type, naming the quoted field.
   */
  public FragmentEntrevistaPsicologia_ViewBinding(FragmentEntrevistaPsicologia target,
      View source) {
    this.target = target;

    target.tabhost = Utils.findRequiredViewAsType(source, R.id.tabOpciones, "field 'tabhost'", TabHost.class);
    target.rcEventos = Utils.findRequiredViewAsType(source, R.id.rcEventos, "field 'rcEventos'", RadCalendarView.class);
    target.rvLista = Utils.findRequiredViewAsType(source, R.id.rvListaDatos, "field 'rvLista'", RecyclerView.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensajeDato, "field 'tvMensaje'", TextView.class);
    target.etTitulo = Utils.findRequiredViewAsType(source, R.id.etTitulo, "field 'etTitulo'", EditText.class);
  }

  @Override
  public void unbind() {
    FragmentEntrevistaPsicologia target = this.target;
    // A second unbind throws because the first set target to null; nulling the fields stops the
    // fragment holding old views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabhost = null;
    target.rcEventos = null;
    target.rvLista = null;
    target.tvMensaje = null;
    target.etTitulo = null;
  }
}
