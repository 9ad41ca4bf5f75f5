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
import butterknife.a.b_2;

import cima.pe.com.cimapersonal.R;

public class FragmentCrearExamPreca_ViewBinding implements Unbinder {
  private FragmentCrearExamPreca target;

  public FragmentCrearExamPreca_ViewBinding(FragmentCrearExamPreca target, View source) {
    this.target = target;

    target.llCabezeraUno = b_2.b(source, R.id.llCabezeraUno, "field 'llCabezeraUno'", LinearLayout.class);
    target.tvUno = b_2.b(source, R.id.tvUno, "field 'tvUno'", TextView.class);
    target.ivUno = b_2.b(source, R.id.ivUno, "field 'ivUno'", ImageView.class);
    target.llUno = b_2.b(source, R.id.llUno, "field 'llUno'", LinearLayout.class);
    target.tabhost = b_2.b(source, R.id.tabOpciones, "field 'tabhost'", TabHost.class);
    target.spNivel = b_2.b(source, R.id.spNivel, "field 'spNivel'", Spinner.class);
    target.spModalidad = b_2.b(source, R.id.spModalidad, "field 'spModalidad'", Spinner.class);
    target.etTituto = b_2.b(source, R.id.etTituto, "field 'etTituto'", EditText.class);
    target.etFecha = b_2.b(source, R.id.etFecha, "field 'etFecha'", EditText.class);
    target.btnGuardar = b_2.b(source, R.id.btnGuardar, "field 'btnGuardar'", Button.class);
    target.llCabezeraDos = b_2.b(source, R.id.llCabezeraDos, "field 'llCabezeraDos'", LinearLayout.class);
    target.tvDos = b_2.b(source, R.id.tvDos, "field 'tvDos'", TextView.class);
    target.ivDos = b_2.b(source, R.id.ivDos, "field 'ivDos'", ImageView.class);
    target.llDos = b_2.b(source, R.id.llDos, "field 'llDos'", LinearLayout.class);
    target.spTipo = b_2.b(source, R.id.spTipo, "field 'spTipo'", Spinner.class);
    target.llPeso = b_2.b(source, R.id.llPeso, "field 'llPeso'", LinearLayout.class);
    target.etPeso = b_2.b(source, R.id.etPeso, "field 'etPeso'", EditText.class);
    target.btnAsignar = b_2.b(source, R.id.btnAsignar, "field 'btnAsignar'", Button.class);
    target.tvMensaje = b_2.b(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.rvLista = b_2.b(source, R.id.rvLista, "field 'rvLista'", RecyclerView.class);
    target.btnFinalizar = b_2.b(source, R.id.btnFinalizar, "field 'btnFinalizar'", Button.class);
    target.llFinalizar = b_2.b(source, R.id.llFinalizar, "field 'llFinalizar'", LinearLayout.class);
    target.spNivelExamen = b_2.b(source, R.id.spNivelExamen, "field 'spNivelExamen'", Spinner.class);
    target.spModalidadExamen = b_2.b(source, R.id.spModalidadExamen, "field 'spModalidadExamen'", Spinner.class);
    target.tvMensajeDistribucion = b_2.b(source, R.id.tvMensajeDistribucion, "field 'tvMensajeDistribucion'", TextView.class);
    target.rvTipo = b_2.b(source, R.id.rvTipo, "field 'rvTipo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentCrearExamPreca target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
