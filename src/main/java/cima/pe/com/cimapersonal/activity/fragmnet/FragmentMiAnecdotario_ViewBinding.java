/*
 * Connects the six annotated view fields of FragmentMiAnecdotario to views in an inflated layout,
 * and clears them again. The constructor looks each view up by id and type, and unbind sets each
 * field to null.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class FragmentMiAnecdotario_ViewBinding implements Unbinder {
    private FragmentMiAnecdotario target;

    public FragmentMiAnecdotario_ViewBinding(FragmentMiAnecdotario target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the source view or the view is not of the
        // expected type, naming the field in the message.
        target.tabhost = Utils.findRequiredViewAsType(source, R.id.tabOpciones, "field 'tabhost'", TabHost.class);
        target.btnNotas = Utils.findRequiredViewAsType(source, R.id.btnNotas, "field 'btnNotas'", Button.class);
        target.rvLista = Utils.findRequiredViewAsType(source, R.id.rvLista, "field 'rvLista'", RecyclerView.class);
        target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensaje, "field 'tvMensaje'", TextView.class);
        target.tvMensajeDato = Utils.findRequiredViewAsType(source, R.id.tvMensajeDato, "field 'tvMensajeDato'", TextView.class);
        target.elvEvaluacion = Utils.findRequiredViewAsType(source, R.id.elvEvaluacion, "field 'elvEvaluacion'", ExpandableListView.class);
    }

    @Override
    public void unbind() {
        FragmentMiAnecdotario target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the fragment holds no references to these views.
        target.tabhost = null;
        target.btnNotas = null;
        target.rvLista = null;
        target.tvMensaje = null;
        target.tvMensajeDato = null;
        target.elvEvaluacion = null;
    }
}
