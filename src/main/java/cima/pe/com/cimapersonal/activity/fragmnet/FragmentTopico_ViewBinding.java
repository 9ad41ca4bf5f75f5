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
import butterknife.a.b_2;

import cima.pe.com.cimapersonal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentTopico_ViewBinding implements Unbinder {
  private FragmentTopico target;

  public FragmentTopico_ViewBinding(FragmentTopico target, View source) {
    this.target = target;

    target.llVista = b_2.b(source, R.id.llVista, "field 'llVista'", LinearLayout.class);
    target.tabhost = b_2.b(source, R.id.tabHost, "field 'tabhost'", TabHost.class);
    target.spTipo = b_2.b(source, R.id.spTipo, "field 'spTipo'", Spinner.class);
    target.ibLimpiar = b_2.b(source, R.id.ibLimpiar, "field 'ibLimpiar'", ImageButton.class);
    target.acAlumno = b_2.b(source, R.id.acAlumno, "field 'acAlumno'", AutoCompleteTextView.class);
    target.cvFoto = b_2.b(source, R.id.cvFoto, "field 'cvFoto'", CircleImageView.class);
    target.btnLLamar = b_2.b(source, R.id.btnLLamar, "field 'btnLLamar'", Button.class);
    target.tvNombre = b_2.b(source, R.id.tvNombre, "field 'tvNombre'", TextView.class);
    target.tvApellido = b_2.b(source, R.id.tvApellido, "field 'tvApellido'", TextView.class);
    target.tvGrado = b_2.b(source, R.id.tvGrado, "field 'tvGrado'", TextView.class);
    target.etSintomas = b_2.b(source, R.id.etSintomas, "field 'etSintomas'", EditText.class);
    target.etTratamiento = b_2.b(source, R.id.etTratamiento, "field 'etTratamiento'", EditText.class);
    target.etHoraInicio = b_2.b(source, R.id.etHoraInicio, "field 'etHoraInicio'", EditText.class);
    target.etHoraFin = b_2.b(source, R.id.etHoraFin, "field 'etHoraFin'", EditText.class);
    target.chkSalida = b_2.b(source, R.id.chkSalida, "field 'chkSalida'", CheckBox.class);
    target.etPadre = b_2.b(source, R.id.etPadre, "field 'etPadre'", EditText.class);
    target.etFamiliar = b_2.b(source, R.id.etFamiliar, "field 'etFamiliar'", EditText.class);
    target.etDni = b_2.b(source, R.id.etDni, "field 'etDni'", EditText.class);
    target.btnGuardar = b_2.b(source, R.id.btnGuardar, "field 'btnGuardar'", Button.class);
    target.llPadre = b_2.b(source, R.id.llPadre, "field 'llPadre'", LinearLayout.class);
    target.ibBuscarPermiso = b_2.b(source, R.id.ibBuscarPermiso, "field 'ibBuscarPermiso'", ImageButton.class);
    target.ibBuscarRecoger = b_2.b(source, R.id.ibBuscarRecoger, "field 'ibBuscarRecoger'", ImageButton.class);
    target.spTipoHistorial = b_2.b(source, R.id.spTipoHistorial, "field 'spTipoHistorial'", Spinner.class);
    target.ibLimpiarHistorial = b_2.b(source, R.id.ibLimpiarHistorial, "field 'ibLimpiarHistorial'", ImageButton.class);
    target.acAlumnoHistorial = b_2.b(source, R.id.acAlumnoHistorial, "field 'acAlumnoHistorial'", AutoCompleteTextView.class);
    target.rvLista = b_2.b(source, R.id.rvLista, "field 'rvLista'", RecyclerView.class);
    target.tvMensaje = b_2.b(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.tvMensajeFecha = b_2.b(source, R.id.tvMensajeFecha, "field 'tvMensajeFecha'", TextView.class);
    target.rvListaFecha = b_2.b(source, R.id.rvListaFecha, "field 'rvListaFecha'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FragmentTopico target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
