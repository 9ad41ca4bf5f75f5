/*
 * Binds the views of a FragmentEvaluarDocente layout into the fragment's fields and later clears
 * them. The constructor looks up each view by resource id under the given root view and casts it
 * to the field's type, failing with an exception if a view is missing or of another type. unbind
 * nulls every field once, and a second call is refused.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentEvaluarDocente_ViewBinding implements Unbinder {
  private FragmentEvaluarDocente target;

  public FragmentEvaluarDocente_ViewBinding(FragmentEvaluarDocente target, View source) {
    this.target = target;

    // The field name and the resource id differ here (tabhost comes from tabOpciones); the quoted
    // text is only used to name the field in the lookup's error message.
    target.tabhost = Utils.findRequiredViewAsType(source, R.id.tabOpciones, "field 'tabhost'", TabHost.class);
    target.acPersonal = Utils.findRequiredViewAsType(source, R.id.acPersonal, "field 'acPersonal'", AutoCompleteTextView.class);
    target.cvFoto = Utils.findRequiredViewAsType(source, R.id.cvFoto, "field 'cvFoto'", CircleImageView.class);
    target.spModalidad = Utils.findRequiredViewAsType(source, R.id.spModalidad, "field 'spModalidad'", Spinner.class);
    target.spCriterio = Utils.findRequiredViewAsType(source, R.id.spCriterio, "field 'spCriterio'", Spinner.class);
    target.etNota = Utils.findRequiredViewAsType(source, R.id.etNota, "field 'etNota'", EditText.class);
    target.etObservacion = Utils.findRequiredViewAsType(source, R.id.etObservacion, "field 'etObservacion'", EditText.class);
    target.btnGuardar = Utils.findRequiredViewAsType(source, R.id.btnGuardar, "field 'btnGuardar'", Button.class);
    target.btnNotas = Utils.findRequiredViewAsType(source, R.id.btnNotas, "field 'btnNotas'", Button.class);
    target.llFile = Utils.findRequiredViewAsType(source, R.id.llFile, "field 'llFile'", LinearLayout.class);
    target.acPersona = Utils.findRequiredViewAsType(source, R.id.acPersona, "field 'acPersona'", AutoCompleteTextView.class);
    target.rvListaDatos = Utils.findRequiredViewAsType(source, R.id.rvListaDatos, "field 'rvListaDatos'", RecyclerView.class);
    target.tvMensajeDato = Utils.findRequiredViewAsType(source, R.id.tvMensajeDato, "field 'tvMensajeDato'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentEvaluarDocente target = this.target;
    // A repeated unbind reaches this check with target already null and fails, so bindings can be
    // cleared only once per binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields is what makes the check above catch a
    // second call.
    this.target = null;

    target.tabhost = null;
    target.acPersonal = null;
    target.cvFoto = null;
    target.spModalidad = null;
    target.spCriterio = null;
    target.etNota = null;
    target.etObservacion = null;
    target.btnGuardar = null;
    target.btnNotas = null;
    target.llFile = null;
    target.acPersona = null;
    target.rvListaDatos = null;
    target.tvMensajeDato = null;
  }
}
