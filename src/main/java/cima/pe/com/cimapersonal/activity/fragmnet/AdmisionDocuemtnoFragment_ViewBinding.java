/*
 * Binds six views of AdmisionDocuemtnoFragment's layout into its fields by id, and releases them
 * again on unbind.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class AdmisionDocuemtnoFragment_ViewBinding implements Unbinder {
  private AdmisionDocuemtnoFragment target;

  /**
   * Each lookup goes through ButterKnife's Utils.findRequiredViewAsType, which throws when the id
   * is absent from source or the view has another type. The description string names the field in
   * that message.
   */
  public AdmisionDocuemtnoFragment_ViewBinding(AdmisionDocuemtnoFragment target, View source) {
    this.target = target;

    target.btnFiltro = Utils.findRequiredViewAsType(source, R.id.btnFiltro, "field 'btnFiltro'", Button.class);
    target.ibBuscar = Utils.findRequiredViewAsType(source, R.id.ibBuscar, "field 'ibBuscar'", ImageButton.class);
    target.etTitulo = Utils.findRequiredViewAsType(source, R.id.etTitulo, "field 'etTitulo'", EditText.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    // The RecyclerView field rvFicha is bound to the rvLista id.
    target.rvFicha = Utils.findRequiredViewAsType(source, R.id.rvLista, "field 'rvFicha'", RecyclerView.class);
    target.spTipo = Utils.findRequiredViewAsType(source, R.id.spTipo, "field 'spTipo'", Spinner.class);
  }

  @Override
  public void unbind() {
    AdmisionDocuemtnoFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // twice. Nulling the fields drops the fragment's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFiltro = null;
    target.ibBuscar = null;
    target.etTitulo = null;
    target.tvMensaje = null;
    target.rvFicha = null;
    target.spTipo = null;
  }
}
