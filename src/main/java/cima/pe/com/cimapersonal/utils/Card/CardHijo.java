/*
 * Shows one card per Hijo in a RecyclerView. onCreateViewHolder inflates the item layout and the
 * holder binds its views. onBindViewHolder then copies the Hijo's text fields into those views,
 * colors the four edge strips and loads the photo through Constantes. The edge color comes from
 * estiloborde applied to getMax, and afterwards a single edge can be overridden by the Hijo's own
 * border and color fields. The list passed in is stored as given, so the caller changes it and
 * notifies the adapter.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Hijo;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.util.List;

public class CardHijo extends RecyclerView.Adapter<CardHijo.HijoViewHolder> {

    private final List<Hijo> hijoList;
    private final Activity activity;
    private Constantes constantes;

    public CardHijo(Activity activity, List<Hijo> hijoList) {
        this.hijoList = hijoList;
        this.activity = activity;
        constantes = new Constantes(activity);
        notifyDataSetChanged();
    }

    /**
     * Maps a level to a hex color string that Color.parseColor accepts: 3 or more share one color,
     * 2, 1, 0 and -1 each get their own, and anything below -1 falls back to "#FFFFFF". For
     * example, max 7 passes the first test and returns "#F80000", while max -3 fails every test
     * and returns "#FFFFFF".
     */
    public String estiloborde(int max) {
        return 1 == (max > 3 ? 1 : 0) ? "#F80000" :
                max == 3 ? "#F80000" :
                        max == 2 ? "#FF7514" :
                                max == 1 ? "#FFFF00" :
                                        max == 0 ? "#00916E" :
                                                max == -1 ? "#004691" : "#FFFFFF";
    }

    @Override
    public int getItemCount() {
        return hijoList.size();
    }

    @Override
    public void onBindViewHolder(HijoViewHolder holder, int position) {
        Hijo hijo = hijoList.get(position);
        holder.tvNombre.setText(hijo.getAlumno());
        holder.tvDni.setText(hijo.getDni());
        holder.tvNivel.setText(hijo.getNivel() + " " + hijo.getSede());
        holder.tvCorreo.setText(hijo.getDni() + "@school.example");
        holder.tvGrado.setText(hijo.getGrado() + " " + hijo.getSeccion());
        holder.tvUsuario.setText(hijo.getLogin());
        holder.tvPasword.setText(hijo.getPass());
        holder.tvBanco.setText(hijo.getCodigobanco());
        // Appending "" hands setText a String, so a numeric count is shown as text rather than
        // taken as a string resource id.
        holder.tvanio.setText(hijo.getCantidad() + "");
        // All four edges get the base color on every bind. Because holders are recycled, this also
        // erases any single-edge override left from the previous item.
        String colorFondo = estiloborde(hijo.getMax());
        holder.vTop.setBackgroundColor(Color.parseColor(colorFondo));
        holder.vBotton.setBackgroundColor(Color.parseColor(colorFondo));
        holder.vLeft.setBackgroundColor(Color.parseColor(colorFondo));
        holder.vRight.setBackgroundColor(Color.parseColor(colorFondo));
        String border = hijo.getBorder();
        String color = hijo.getColor();
        // The border value is compared with the literal text "null", so only a real border name
        // goes on; a Java null here would throw.
        if (!hijo.getBorder().equalsIgnoreCase("null")) {
            // Keeps the text after the first "#" and puts the "#" back; for example,
            // "color:#1A2B3C" gives "#1A2B3C". A color without "#" throws at index 1.
            String colorBorde = "#" + color.split("#")[1];
            View vBorder;
            // Only the side named by the border value gets the override; an unrecognized name
            // leaves all four edges at the base color.
            if (border.equalsIgnoreCase("border-top")) {
                vBorder = holder.vTop;
                vBorder.setBackgroundColor(Color.parseColor(colorBorde));
            } else if (border.equalsIgnoreCase("border-bottom")) {
                vBorder = holder.vBotton;
                vBorder.setBackgroundColor(Color.parseColor(colorBorde));
            } else if (border.equalsIgnoreCase("border-right")) {
                vBorder = holder.vRight;
                vBorder.setBackgroundColor(Color.parseColor(colorBorde));
            } else if (border.equalsIgnoreCase("border-left")) {
                vBorder = holder.vLeft;
                vBorder.setBackgroundColor(Color.parseColor(colorBorde));
            }
        }
        constantes.GlideImagen("https://intranet.school.example/v4app/vista/fotosalumno/"
                + hijo.getIdpersona() + ".jpg", holder.cvFoto);
    }

    @Override
    public HijoViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because the RecyclerView attaches the view itself; the parent is
        // passed only so the item XML's layout params apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_hijo, parent, false);
        return new HijoViewHolder(v);
    }

    /**
     * Holds the card's views. ButterKnife.bind fills the annotated fields from the item view, so
     * the fields must keep package access for it to assign them.
     */
    class HijoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cvFoto)
        ImageView cvFoto;
        @BindView(R.id.tvNombre)
        TextView tvNombre;
        @BindView(R.id.tvDni)
        TextView tvDni;
        @BindView(R.id.tvNivel)
        TextView tvNivel;
        @BindView(R.id.tvGrado)
        TextView tvGrado;
        @BindView(R.id.tvCorreo)
        TextView tvCorreo;
        @BindView(R.id.tvUsuario)
        TextView tvUsuario;
        @BindView(R.id.tvPasword)
        TextView tvPasword;
        @BindView(R.id.tvBanco)
        TextView tvBanco;
        @BindView(R.id.tvanio)
        TextView tvanio;
        @BindView(R.id.vTop)
        View vTop;
        @BindView(R.id.vBotton)
        View vBotton;
        @BindView(R.id.vRight)
        View vRight;
        @BindView(R.id.vLeft)
        View vLeft;

        HijoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
