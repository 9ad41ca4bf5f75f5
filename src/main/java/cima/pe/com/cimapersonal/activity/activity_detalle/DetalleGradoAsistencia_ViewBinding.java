/*
 * Connects the view fields of DetalleGradoAsistencia to the views of its layout and routes
 * btnGuardar clicks to guardar. It keeps the button so that unbind can detach the listener.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class DetalleGradoAsistencia_ViewBinding implements Unbinder {
  private DetalleGradoAsistencia target;

  private View btnGuardarView;

  public DetalleGradoAsistencia_ViewBinding(DetalleGradoAsistencia target) {
    // Looks views up from the activity's window decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public DetalleGradoAsistencia_ViewBinding(final DetalleGradoAsistencia target, View source) {
    this.target = target;

    View view;
    target.etFecha = Utils.findRequiredViewAsType(source, R.id.etFecha, "field 'etFecha'", EditText.class);
    target.spHorario = Utils.findRequiredViewAsType(source, R.id.spHorario, "field 'spHorario'", Spinner.class);
    target.rvLista = Utils.findRequiredViewAsType(source, R.id.rvLista, "field 'rvLista'", RecyclerView.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.cbTodos = Utils.findRequiredViewAsType(source, R.id.cbTodos, "field 'cbTodos'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnGuardar, "method 'guardar'");
    btnGuardarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guardar();
      }
    });
  }

  @Override
  public void unbind() {
    DetalleGradoAsistencia target = this.target;
    // A second unbind throws, because the first one has cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the target's view fields so that they no longer reference the layout's views after
    // unbinding.
    target.etFecha = null;
    target.spHorario = null;
    target.rvLista = null;
    target.tvMensaje = null;
    target.cbTodos = null;

    // Removes the click listener so that the button no longer calls guardar on the target.
    btnGuardarView.setOnClickListener(null);
    btnGuardarView = null;
  }
}
