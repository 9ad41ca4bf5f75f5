package cima.pe.com.cimapersonal.activity.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a;
import butterknife.a.b_2;

import cima.pe.com.cimapersonal.R;

public class FragmentDirectorioPersonal_ViewBinding implements Unbinder {
  private FragmentDirectorioPersonal target;

  private View view2131296715;

  public FragmentDirectorioPersonal_ViewBinding(final FragmentDirectorioPersonal target,
      View source) {
    this.target = target;

    View view;
    target.acPersona = b_2.b(source, R.id.acPersona, "field 'acPersona'", AutoCompleteTextView.class);
    target.tvMensaje = b_2.b(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
    target.rvLista = b_2.b(source, R.id.rvLista, "field 'rvLista'", RecyclerView.class);
    target.llDirectorio = b_2.b(source, R.id.llDirectorio, "field 'llDirectorio'", LinearLayout.class);
    view = b_2.a(source, R.id.ibLimpiar, "method 'onClick'");
    view2131296715 = view;
    view.setOnClickListener(new a() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentDirectorioPersonal target = this.target;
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
