/*
 * Binds the calendar, radio group and two radio buttons of FragmentPsicologia by id when
 * constructed, and unbind sets those fields and its own target to null.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

import com.fenrato.widget.calendar.RadCalendarView;

public class FragmentPsicologia_ViewBinding implements Unbinder {
  private FragmentPsicologia target;

  public FragmentPsicologia_ViewBinding(FragmentPsicologia target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // so the layout must contain all four views.
    target.rcEventos = Utils.findRequiredViewAsType(source, R.id.rcEventos, "field 'rcEventos'", RadCalendarView.class);
    target.rgPsicologia = Utils.findRequiredViewAsType(source, R.id.rgPsicologia, "field 'rgPsicologia'", RadioGroup.class);
    target.rbCitas = Utils.findRequiredViewAsType(source, R.id.rbCitas, "field 'rbCitas'", RadioButton.class);
    target.rbConocimientos = Utils.findRequiredViewAsType(source, R.id.rbConocimientos, "field 'rbConocimientos'", RadioButton.class);
  }

  @Override
  public void unbind() {
    FragmentPsicologia target = this.target;
    // Calling unbind twice throws IllegalStateException, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcEventos = null;
    target.rgPsicologia = null;
    target.rbCitas = null;
    target.rbConocimientos = null;
  }
}
