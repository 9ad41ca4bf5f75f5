/*
 * Fills the view fields of CardTopicoHistorial.PadresViewHolder from a card's item view and clears
 * them again later. The constructor looks up each view by id inside source and assigns it, cast to
 * the field's type. unbind nulls the same fields and drops the holder reference, so it can succeed
 * only once per binding.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cima.pe.com.cimapersonal.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CardTopicoHistorial$PadresViewHolder_ViewBinding implements Unbinder {
    private CardTopicoHistorial.PadresViewHolder target;

    public CardTopicoHistorial$PadresViewHolder_ViewBinding(CardTopicoHistorial.PadresViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when an id is absent from source or its
        // view has another type. A layout lacking any of these ids therefore cannot be bound.
        target.cvFoto = Utils.findRequiredViewAsType(source, R.id.cvFoto, "field 'cvFoto'", CircleImageView.class);
        target.tvFecha = Utils.findRequiredViewAsType(source, R.id.tvFecha, "field 'tvFecha'", TextView.class);
        target.etAlumno = Utils.findRequiredViewAsType(source, R.id.etAlumno, "field 'etAlumno'", EditText.class);
        target.etHInicio = Utils.findRequiredViewAsType(source, R.id.etHInicio, "field 'etHInicio'", EditText.class);
        target.etSintomas = Utils.findRequiredViewAsType(source, R.id.etSintomas, "field 'etSintomas'", EditText.class);
        target.etTratamiento = Utils.findRequiredViewAsType(source, R.id.etTratamiento, "field 'etTratamiento'", EditText.class);
        target.llOpciones = Utils.findRequiredViewAsType(source, R.id.llOpciones, "field 'llOpciones'", LinearLayout.class);
        target.llAlumno = Utils.findRequiredViewAsType(source, R.id.llAlumno, "field 'llAlumno'", LinearLayout.class);
        target.llFoto = Utils.findRequiredViewAsType(source, R.id.llFoto, "field 'llFoto'", LinearLayout.class);
        target.etHFin = Utils.findRequiredViewAsType(source, R.id.etHFin, "field 'etHFin'", EditText.class);
        target.ibVer = Utils.findRequiredViewAsType(source, R.id.ibVer, "field 'ibVer'", ImageButton.class);
        target.ibJustificar = Utils.findRequiredViewAsType(source, R.id.ibJustificar, "field 'ibJustificar'", ImageButton.class);
    }

    @Override
    public void unbind() {
        CardTopicoHistorial.PadresViewHolder target = this.target;
        // A second unbind fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the holder's references to the card's views.
        target.cvFoto = null;
        target.tvFecha = null;
        target.etAlumno = null;
        target.etHInicio = null;
        target.etSintomas = null;
        target.etTratamiento = null;
        target.llOpciones = null;
        target.llAlumno = null;
        target.llFoto = null;
        target.etHFin = null;
        target.ibVer = null;
        target.ibJustificar = null;
    }
}
