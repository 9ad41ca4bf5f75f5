/*
 * Assigns each view field of a CardFamilia.PadresViewHolder from the given source view and can
 * later clear them again. The constructor calls Utils.findRequiredViewAsType once per field, passing the view id, a field
 * description and the expected class. unbind reverses this by nulling the same seven fields.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CardFamilia$PadresViewHolder_ViewBinding implements Unbinder {
    private CardFamilia.PadresViewHolder target;

    public CardFamilia$PadresViewHolder_ViewBinding(CardFamilia.PadresViewHolder target, View source) {
        this.target = target;

        target.cvFoto = Utils.findRequiredViewAsType(source, R.id.cvFoto, "field 'cvFoto'", CircleImageView.class);
        target.tvNombre = Utils.findRequiredViewAsType(source, R.id.tvNombre, "field 'tvNombre'", TextView.class);
        target.tvDireccion = Utils.findRequiredViewAsType(source, R.id.tvDireccion, "field 'tvDireccion'", TextView.class);
        target.ivLlamar = Utils.findRequiredViewAsType(source, R.id.ivLlamar, "field 'ivLlamar'", ImageView.class);
        target.ivMensaje = Utils.findRequiredViewAsType(source, R.id.ivMensaje, "field 'ivMensaje'", ImageView.class);
        target.llOpciones = Utils.findRequiredViewAsType(source, R.id.llOpciones, "field 'llOpciones'", LinearLayout.class);
        target.llDatos = Utils.findRequiredViewAsType(source, R.id.llDatos, "field 'llDatos'", LinearLayout.class);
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
