/*
 * Lists Tipo records as compact rows that show only their description, each with a delete button.
 * Tapping delete builds a JSON request with action 3 and the row's id. It passes that request,
 * with the row position, to wsAddEvaluacion on the owning FragmentCrearExamPreca, which carries
 * out the request; this adapter does not change its own list. The list is cast from an untyped
 * list and kept as given.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentCrearExamPreca;
import cima.pe.com.cimapersonal.beans.Tipo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CardPrecadeteTipoEvaluacion extends RecyclerView.Adapter<CardPrecadeteTipoEvaluacion.CardPrecadeteTipoEvaluacionViewHolder> {

    private final Activity activity;
    private List<Tipo> tipoList;
    private FragmentCrearExamPreca fragmentCrearExamPreca;

    public CardPrecadeteTipoEvaluacion(Activity activity, List<?> objects, FragmentCrearExamPreca fragmentCrearExamPreca) {
        this.tipoList = (List<Tipo>) objects;
        this.activity = activity;
        this.fragmentCrearExamPreca = fragmentCrearExamPreca;
    }



    /**
     * Builds the request body with both values as strings. For action 3 and id 17 it yields
     * {"tipo":"3","detalleevaluacion":"17"}. On a JSONException the stack trace is printed and the
     * object is returned as far as it was filled.
     */
    private JSONObject deleteDetalleEvaluacion(int accion, int idDetalleEvaluacion) {
        JSONObject objetoEnviado = new JSONObject();
        try {
            objetoEnviado.put("tipo", String.valueOf(accion));
            objetoEnviado.put("detalleevaluacion", String.valueOf(idDetalleEvaluacion));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objetoEnviado;
    }


    @Override
    public int getItemCount() {
        return tipoList.size();
    }

    @Override
    public void onBindViewHolder(CardPrecadeteTipoEvaluacionViewHolder view, int id) {
        final Tipo tipo = tipoList.get(id);

        // Of the shared row layout, only the detail part and its edit block are shown. The
        // summary, normal and update blocks are hidden on every bind, because holders are reused.
        view.llDetalle.setVisibility(View.VISIBLE);
        view.llPrincipal.setVisibility(View.GONE);
        
        view.llEditar.setVisibility(View.VISIBLE);
        view.llUpdate.setVisibility(View.GONE);
        view.llNormal.setVisibility(View.GONE);


        view.tvNombre.setText(tipo.getDescripcion());
        // setTextSize(float) takes scaled pixels, so this is 12sp.
        view.tvNombre.setTextSize(12);

        view.ibEliminar.setOnClickListener(v -> {
            JSONObject deleteDetalleEvaluacion = deleteDetalleEvaluacion(3, tipo.getIdTipo());
            // The position passed is the one captured when this row was bound.
            fragmentCrearExamPreca.wsAddEvaluacion(3, deleteDetalleEvaluacion, id);
        });
    }

    @Override
    public CardPrecadeteTipoEvaluacionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_lista_evaluaciones, parent, false);
        return new CardPrecadeteTipoEvaluacionViewHolder(view);
    }

    class CardPrecadeteTipoEvaluacionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llPrincipal)
        LinearLayout llPrincipal;
        @BindView(R.id.llDetalle)
        LinearLayout llDetalle;

        @BindView(R.id.llEditar)
        LinearLayout llEditar;
        @BindView(R.id.llNormal)
        LinearLayout llNormal;
        @BindView(R.id.llUpdate)
        LinearLayout llUpdate;


        @BindView(R.id.tvNombre)
        TextView tvNombre;
        @BindView(R.id.ibEliminar)
        ImageButton ibEliminar;

        CardPrecadeteTipoEvaluacionViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
