package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import cima.pe.com.cimapersonal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegistroEvaluacionPrecadete_ViewBinding implements Unbinder {
    private RegistroEvaluacionPrecadete target;

    public RegistroEvaluacionPrecadete_ViewBinding(RegistroEvaluacionPrecadete target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegistroEvaluacionPrecadete_ViewBinding(RegistroEvaluacionPrecadete target, View source) {
        this.target = target;

        target.acPersonal = b_2.b(source, R.id.acPersona, "field 'acPersonal'", AutoCompleteTextView.class);
        target.cvFoto = b_2.b(source, R.id.cvFoto, "field 'cvFoto'", CircleImageView.class);
        target.tvMensaje = b_2.b(source, R.id.tvMensajeDato, "field 'tvMensaje'", TextView.class);
        target.rvLista = b_2.b(source, R.id.rvListaDatos, "field 'rvLista'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RegistroEvaluacionPrecadete target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.acPersonal = null;
        target.cvFoto = null;
        target.tvMensaje = null;
        target.rvLista = null;
    }
}
