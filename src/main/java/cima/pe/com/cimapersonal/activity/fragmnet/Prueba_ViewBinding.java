/*
 * Connects Prueba's two annotated view fields to views found in the given layout, and clears them
 * again on unbind.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.utils.Agenda;

import com.alamkanak.weekview.WeekView;

public class Prueba_ViewBinding implements Unbinder {
  private Prueba target;

  public Prueba_ViewBinding(Prueba target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // names the field in its message.
    target.mWeekView = Utils.findRequiredViewAsType(source, R.id.weekView, "field 'mWeekView'", WeekView.class);
    target.agenda_calendar_view = Utils.findRequiredViewAsType(source, R.id.agenda_calendar_view, "field 'agenda_calendar_view'", Agenda.class);
  }

  @Override
  public void unbind() {
    Prueba target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeekView = null;
    target.agenda_calendar_view = null;
  }
}
