/*
 * Connects the activity's four view fields to their layout views by id, and clears them again on
 * unbind. The one-argument constructor searches from the window's decor view, so the content view
 * must already be set; the two-argument form searches from any given root.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegistroEvaluacionPrecadete_ViewBinding implements Unbinder {
    private RegistroEvaluacionPrecadete target;

    public RegistroEvaluacionPrecadete_ViewBinding(RegistroEvaluacionPrecadete target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegistroEvaluacionPrecadete_ViewBinding(RegistroEvaluacionPrecadete target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type; the quoted field
        // name goes into that error message.
        target.acPersonal = Utils.findRequiredViewAsType(source, R.id.acPersona, "field 'acPersonal'", AutoCompleteTextView.class);
        target.cvFoto = Utils.findRequiredViewAsType(source, R.id.cvFoto, "field 'cvFoto'", CircleImageView.class);
        target.tvMensaje = Utils.findRequiredViewAsType(source, R.id.tvMensajeDato, "field 'tvMensaje'", TextView.class);
        target.rvLista = Utils.findRequiredViewAsType(source, R.id.rvListaDatos, "field 'rvLista'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RegistroEvaluacionPrecadete target = this.target;
        // A second unbind throws, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the bound views.
        target.acPersonal = null;
        target.cvFoto = null;
        target.tvMensaje = null;
        target.rvLista = null;
    }
}
