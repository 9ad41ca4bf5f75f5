/*
 * Assigns each view field of a CardFamilia.PadresViewHolder from the given source view and can
 * later clear them again. The constructor calls b_2.b once per field, passing the view id, a field
 * description and the expected class. unbind reverses this by nulling the same seven fields.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import cima.pe.com.cimapersonal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CardFamilia$PadresViewHolder_ViewBinding implements Unbinder {
    private CardFamilia.PadresViewHolder target;

    public CardFamilia$PadresViewHolder_ViewBinding(CardFamilia.PadresViewHolder target, View source) {
        this.target = target;

        target.cvFoto = b_2.b(source, R.id.cvFoto, "field 'cvFoto'", CircleImageView.class);
        target.tvNombre = b_2.b(source, R.id.tvNombre, "field 'tvNombre'", TextView.class);
        target.tvDireccion = b_2.b(source, R.id.tvDireccion, "field 'tvDireccion'", TextView.class);
        target.ivLlamar = b_2.b(source, R.id.ivLlamar, "field 'ivLlamar'", ImageView.class);
        target.ivMensaje = b_2.b(source, R.id.ivMensaje, "field 'ivMensaje'", ImageView.class);
        target.llOpciones = b_2.b(source, R.id.llOpciones, "field 'llOpciones'", LinearLayout.class);
        target.llDatos = b_2.b(source, R.id.llDatos, "field 'llDatos'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CardFamilia.PadresViewHolder target = this.target;
        // A second unbind call fails here, because the target reference is cleared just below,
        // before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cvFoto = null;
        target.tvNombre = null;
        target.tvDireccion = null;
        target.ivLlamar = null;
        target.ivMensaje = null;
        target.llOpciones = null;
        target.llDatos = null;
    }
}
