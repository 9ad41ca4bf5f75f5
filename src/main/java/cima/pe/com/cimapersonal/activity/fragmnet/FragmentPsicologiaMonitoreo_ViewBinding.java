/*
 * Binds the views of FragmentPsicologiaMonitoreo: the constructor looks up five views in the
 * inflated layout by id and stores them in the fragment's fields, and unbind clears them again.
 * ButterKnife's findRequiredViewAsType throws when a view is absent or of another type, naming the
 * quoted field in its message.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.view.View;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.utils.Agenda;

import com.alamkanak.weekview.WeekView;

public class FragmentPsicologiaMonitoreo_ViewBinding implements Unbinder {
  private FragmentPsicologiaMonitoreo target;

  public FragmentPsicologiaMonitoreo_ViewBinding(FragmentPsicologiaMonitoreo target,
      View source) {
    this.target = target;

    target.spPsicologo = Utils.findRequiredViewAsType(source, R.id.spPsicologo, "field 'spPsicologo'", Spinner.class);
    target.mWeekView = Utils.findRequiredViewAsType(source, R.id.weekView, "field 'mWeekView'", WeekView.class);
    target.agenda_calendar_view = Utils.findRequiredViewAsType(source, R.id.agenda_calendar_view, "field 'agenda_calendar_view'", Agenda.class);
    target.tvFecha = Utils.findRequiredViewAsType(source, R.id.tvFecha, "field 'tvFecha'", TextView.class);
    target.tabhost = Utils.findRequiredViewAsType(source, R.id.tabOpciones, "field 'tabhost'", TabHost.class);
  }

  @Override
  public void unbind() {
    FragmentPsicologiaMonitoreo target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spPsicologo = null;
    target.mWeekView = null;
    target.agenda_calendar_view = null;
    target.tvFecha = null;
    target.tabhost = null;
  }
}
