/*
 * Binds the seven views of ValidarToken into its fields by id, and clears them again on unbind.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

public class ValidarToken_ViewBinding implements Unbinder {
    private ValidarToken target;

    public ValidarToken_ViewBinding(ValidarToken target) {
        // Uses the window's decor view as the root under which each id is looked up.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws if an id is absent or the view is not of the given class; the
     * quoted field name goes into that error message.
     */
    public ValidarToken_ViewBinding(ValidarToken target, View source) {
        this.target = target;

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.tvToken = Utils.findRequiredViewAsType(source, R.id.tvToken, "field 'tvToken'", TextView.class);
        target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txtProgress, "field 'txtProgress'", TextView.class);
        target.tvFecha = Utils.findRequiredViewAsType(source, R.id.tvFecha, "field 'tvFecha'", TextView.class);
        target.etDocente = Utils.findRequiredViewAsType(source, R.id.etDocente, "field 'etDocente'", TextView.class);
        target.etAlumno = Utils.findRequiredViewAsType(source, R.id.etAlumno, "field 'etAlumno'", TextView.class);
        target.etMotivo = Utils.findRequiredViewAsType(source, R.id.etMotivo, "field 'etMotivo'", TextView.class);
    }

    @Override
    public void unbind() {
        ValidarToken target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.tvToken = null;
        target.txtProgress = null;
        target.tvFecha = null;
        target.etDocente = null;
        target.etAlumno = null;
        target.etMotivo = null;
    }
}
