/*
 * Binds 26 view fields of FragmentCrearExamPreca to views in an inflated layout and nulls all of
 * them on unbind, in the same pattern as FragmentBuscarApoderado_ViewBinding. ButterKnife.bind
 * runs the constructor with the fragment and its root view, and each field gets the view whose id
 * matches its name, except tabhost, which is read from R.id.tabOpciones. Every lookup happens at
 * construction, so the layout passed in must hold all the listed ids.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class FragmentCrearExamPreca_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks a binding that has already been
   * cleared.
   */
  private FragmentCrearExamPreca target;

  public FragmentCrearExamPreca_ViewBinding(FragmentCrearExamPreca target, View source) {
    this.target = target;

    // Lookups run in this order; one that fails stops the constructor, leaving earlier fields
    // assigned and later ones untouched.
    target.llCabezeraUno = Utils.findRequiredViewAsType(source, R.id.llCabezeraUno, "field 'llCabezeraUno'", LinearLayout.class);
    target.tvUno = Utils.findRequiredViewAsType(source, R.id.tvUno, "field 'tvUno'", TextView.class);
    target.ivUno = Utils.findRequiredViewAsType(source, R.id.ivUno, "field 'ivUno'", ImageView.class);
    target.llUno = Utils.findRequiredViewAsType(source, R.id.llUno, "field 'llUno'", LinearLayout.class);
    // The field name and the id differ here, and an error message quotes the field name tabhost,
    // not the id.
    target.tabhost = Utils.findRequiredViewAsType(source, R.id.tabOpciones, "field 'tabhost'", TabHost.class);
    target.spNivel = Utils.findRequiredViewAsType(source, R.id.spNivel, "field 'spNivel'", Spinner.class);
    target.spModalidad = Utils.findRequiredViewAsType(source, R.id.spModalidad, "field 'spModalidad'", Spinner.class);
    target.etTituto = Utils.findRequiredViewAsType(source, R.id.etTituto, "field 'etTituto'", EditText.class);
    target.etFecha = Utils.findRequiredViewAsType(source, R.id.etFecha, "field 'etFecha'", EditText.class);
    target.btnGuardar = Utils.findRequiredViewAsType(source, R.id.btnGuardar, "field 'btnGuardar'", Button.class);
    target.llCabezeraDos = Utils.findRequiredViewAsType(source, R.id.llCabezeraDos, "field 'llCabezeraDos'", LinearLayout.class);
    target.tvDos = Utils.findRequiredViewAsType(source, R.id.tvDos, "field 'tvDos'", TextView.class);
    target.ivDos = Utils.findRequiredViewAsType(source, R.id.ivDos, "field 'ivDos'", ImageView.class);
    target.llDos = Utils.findRequiredViewAsType(source, R.id.llDos, "field 'llDos'", LinearLayout.class);
    // R.id.spTipo is also bound in FragmentBuscarApoderado; there is no clash because each lookup
    // searches only under source.
    target.spTipo = Utils.findRequiredViewAsType(source, R.id.spTipo, "field 'spTipo'", Spinner.class);
    target.llPeso = Utils.findRequiredViewAsType(source, R.id.llPeso, "field 'llPeso'", LinearLayout.class);
    target.etPeso = Utils.findRequiredViewAsType(source, R.id.etPeso, "field 'etPeso'", EditText.class);
    target.btnAsignar = Utils.findRequiredViewAsType(source, R.id.btnAsignar, "field 'btnAsignar'", Button.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.rvLista = Utils.findRequiredViewAsType(source, R.id.rvLista, "field 'rvLista'", RecyclerView.class);
    target.btnFinalizar = Utils.findRequiredViewAsType(source, R.id.btnFinalizar, "field 'btnFinalizar'", Button.class);
    target.llFinalizar = Utils.findRequiredViewAsType(source, R.id.llFinalizar, "field 'llFinalizar'", LinearLayout.class);
    // The fields spNivel and spModalidad are bound earlier from their own ids, so these two
    // spinners are separate views.
    target.spNivelExamen = Utils.findRequiredViewAsType(source, R.id.spNivelExamen, "field 'spNivelExamen'", Spinner.class);
    target.spModalidadExamen = Utils.findRequiredViewAsType(source, R.id.spModalidadExamen, "field 'spModalidadExamen'", Spinner.class);
    target.tvMensajeDistribucion = Utils.findRequiredViewAsType(source, R.id.tvMensajeDistribucion, "field 'tvMensajeDistribucion'", TextView.class);
    target.rvTipo = Utils.findRequiredViewAsType(source, R.id.rvTipo, "field 'rvTipo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentCrearExamPreca target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same 26 fields the constructor set, so the fragment keeps no view references once
    // the binding is cleared.
    target.llCabezeraUno = null;
    target.tvUno = null;
    target.ivUno = null;
    target.llUno = null;
    target.tabhost = null;
    target.spNivel = null;
    target.spModalidad = null;
    target.etTituto = null;
    target.etFecha = null;
    target.btnGuardar = null;
    target.llCabezeraDos = null;
    target.tvDos = null;
    target.ivDos = null;
    target.llDos = null;
    target.spTipo = null;
    target.llPeso = null;
    target.etPeso = null;
    target.btnAsignar = null;
    target.tvMensaje = null;
    target.rvLista = null;
    target.btnFinalizar = null;
    target.llFinalizar = null;
    target.spNivelExamen = null;
    target.spModalidadExamen = null;
    target.tvMensajeDistribucion = null;
    target.rvTipo = null;
  }
}
