/*
 * Binds the twenty-nine view fields of FragmentTopico to a layout and releases them on unbind. The
 * fields form groups: a search row (spTipo, ibLimpiar, acAlumno), a profile area (cvFoto,
 * btnLLamar, tvNombre, tvApellido, tvGrado), and a form from etSintomas through btnGuardar with
 * llPadre and two search buttons. A history area repeats the search row and adds two lists, each
 * paired with a message text.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentTopico_ViewBinding implements Unbinder {
  private FragmentTopico target;

  public FragmentTopico_ViewBinding(FragmentTopico target, View source) {
    this.target = target;

    // Every lookup needs the id in source and a view of the stated class or a subclass; otherwise
    // binding stops with an error naming the field.
    target.llVista = Utils.findRequiredViewAsType(source, R.id.llVista, "field 'llVista'", LinearLayout.class);
    // The tabhost field takes the tabHost id, whose capitalisation differs from the field name;
    // renames must keep both in step.
    target.tabhost = Utils.findRequiredViewAsType(source, R.id.tabHost, "field 'tabhost'", TabHost.class);
    target.spTipo = Utils.findRequiredViewAsType(source, R.id.spTipo, "field 'spTipo'", Spinner.class);
    target.ibLimpiar = Utils.findRequiredViewAsType(source, R.id.ibLimpiar, "field 'ibLimpiar'", ImageButton.class);
    target.acAlumno = Utils.findRequiredViewAsType(source, R.id.acAlumno, "field 'acAlumno'", AutoCompleteTextView.class);
    // cvFoto is declared as CircleImageView from the hdodenhof library, so the layout must use
    // that class at this id.
    target.cvFoto = Utils.findRequiredViewAsType(source, R.id.cvFoto, "field 'cvFoto'", CircleImageView.class);
    target.btnLLamar = Utils.findRequiredViewAsType(source, R.id.btnLLamar, "field 'btnLLamar'", Button.class);
    target.tvNombre = Utils.findRequiredViewAsType(source, R.id.tvNombre, "field 'tvNombre'", TextView.class);
    target.tvApellido = Utils.findRequiredViewAsType(source, R.id.tvApellido, "field 'tvApellido'", TextView.class);
    target.tvGrado = Utils.findRequiredViewAsType(source, R.id.tvGrado, "field 'tvGrado'", TextView.class);
    target.etSintomas = Utils.findRequiredViewAsType(source, R.id.etSintomas, "field 'etSintomas'", EditText.class);
    target.etTratamiento = Utils.findRequiredViewAsType(source, R.id.etTratamiento, "field 'etTratamiento'", EditText.class);
    target.etHoraInicio = Utils.findRequiredViewAsType(source, R.id.etHoraInicio, "field 'etHoraInicio'", EditText.class);
    target.etHoraFin = Utils.findRequiredViewAsType(source, R.id.etHoraFin, "field 'etHoraFin'", EditText.class);
    target.chkSalida = Utils.findRequiredViewAsType(source, R.id.chkSalida, "field 'chkSalida'", CheckBox.class);
    target.etPadre = Utils.findRequiredViewAsType(source, R.id.etPadre, "field 'etPadre'", EditText.class);
    target.etFamiliar = Utils.findRequiredViewAsType(source, R.id.etFamiliar, "field 'etFamiliar'", EditText.class);
    target.etDni = Utils.findRequiredViewAsType(source, R.id.etDni, "field 'etDni'", EditText.class);
    target.btnGuardar = Utils.findRequiredViewAsType(source, R.id.btnGuardar, "field 'btnGuardar'", Button.class);
    target.llPadre = Utils.findRequiredViewAsType(source, R.id.llPadre, "field 'llPadre'", LinearLayout.class);
    target.ibBuscarPermiso = Utils.findRequiredViewAsType(source, R.id.ibBuscarPermiso, "field 'ibBuscarPermiso'", ImageButton.class);
    target.ibBuscarRecoger = Utils.findRequiredViewAsType(source, R.id.ibBuscarRecoger, "field 'ibBuscarRecoger'", ImageButton.class);
    // The history group has its own spinner, clear button and autocomplete, separate from the
    // search row, so the two can hold different selections.
    target.spTipoHistorial = Utils.findRequiredViewAsType(source, R.id.spTipoHistorial, "field 'spTipoHistorial'", Spinner.class);
    target.ibLimpiarHistorial = Utils.findRequiredViewAsType(source, R.id.ibLimpiarHistorial, "field 'ibLimpiarHistorial'", ImageButton.class);
    target.acAlumnoHistorial = Utils.findRequiredViewAsType(source, R.id.acAlumnoHistorial, "field 'acAlumnoHistorial'", AutoCompleteTextView.class);
    // There are two list and message pairs: rvLista with tvMensaje, and rvListaFecha with
    // tvMensajeFecha.
    target.rvLista = Utils.findRequiredViewAsType(source, R.id.rvLista, "field 'rvLista'", RecyclerView.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.tvMensajeFecha = Utils.findRequiredViewAsType(source, R.id.tvMensajeFecha, "field 'tvMensajeFecha'", TextView.class);
    target.rvListaFecha = Utils.findRequiredViewAsType(source, R.id.rvListaFecha, "field 'rvListaFecha'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentTopico target = this.target;
    // Unbinding twice throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here; a field added to one list must be added to
    // the other, or the fragment keeps a view after unbind.
    target.llVista = null;
    target.tabhost = null;
    target.spTipo = null;
    target.ibLimpiar = null;
    target.acAlumno = null;
    target.cvFoto = null;
    target.btnLLamar = null;
    target.tvNombre = null;
    target.tvApellido = null;
    target.tvGrado = null;
    target.etSintomas = null;
    target.etTratamiento = null;
    target.etHoraInicio = null;
    target.etHoraFin = null;
    target.chkSalida = null;
    target.etPadre = null;
    target.etFamiliar = null;
    target.etDni = null;
    target.btnGuardar = null;
    target.llPadre = null;
    target.ibBuscarPermiso = null;
    target.ibBuscarRecoger = null;
    target.spTipoHistorial = null;
    target.ibLimpiarHistorial = null;
    target.acAlumnoHistorial = null;
    target.rvLista = null;
    target.tvMensaje = null;
    target.tvMensajeFecha = null;
    target.rvListaFecha = null;
  }
}
