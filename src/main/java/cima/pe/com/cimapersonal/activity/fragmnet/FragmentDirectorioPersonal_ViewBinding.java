/*
 * Connects FragmentDirectorioPersonal to its inflated layout. The constructor finds each required
 * view by id and stores it in the matching field. It also attaches a debounced click listener to
 * the clear button that calls target.onClick(). unbind reverses this once, clearing the fields and
 * detaching the listener.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class FragmentDirectorioPersonal_ViewBinding implements Unbinder {
  private FragmentDirectorioPersonal target;

  /**
   * Keeps the clear button so that unbind can remove its listener.
   */
  private View view2131296715;

  public FragmentDirectorioPersonal_ViewBinding(final FragmentDirectorioPersonal target,
      View source) {
    this.target = target;

    View view;
    // Fails with the given field description if the id is missing or the view has another type.
    target.acPersona = Utils.findRequiredViewAsType(source, R.id.acPersona, "field 'acPersona'", AutoCompleteTextView.class);
    target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.rvLista = Utils.findRequiredViewAsType(source, R.id.rvLista, "field 'rvLista'", RecyclerView.class);
    target.llDirectorio = Utils.findRequiredViewAsType(source, R.id.llDirectorio, "field 'llDirectorio'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ibLimpiar, "method 'onClick'");
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentDirectorioPersonal target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acPersona = null;
    target.tvMensaje = null;
    target.rvLista = null;
    target.llDirectorio = null;

    view2131296715.setOnClickListener(null);
    view2131296715 = null;
  }
}
