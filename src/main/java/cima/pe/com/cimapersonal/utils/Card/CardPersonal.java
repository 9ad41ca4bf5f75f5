/*
 * Adapts a list of Personal records to a RecyclerView. Each non-null entry is drawn as a card with
 * name, role and photo, and each null entry as an indeterminate progress row. When the view uses a
 * LinearLayoutManager, a scroll listener asks the registered OnLoadMoreListener for more data once
 * the last visible row comes within five rows of the end. It then raises the loading flag, which
 * blocks further requests until the caller calls setLoaded. The caller therefore appends the new
 * page (or a null placeholder), notifies the adapter, and calls setLoaded when the data arrives.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cima.pe.com.cimapersonal.OnLoadMoreListener;
import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Personal;
import cima.pe.com.cimapersonal.beans.Personal;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CardPersonal extends RecyclerView.Adapter {
    /**
     * Kept as the caller passed it, and read directly by getItemCount and getItemViewType, so
     * changes the caller makes appear after a notify call. A null element stands for a progress
     * row.
     */
    private final List<Personal> docentesList;
    private final Activity activity;
    /**
     * View type codes: getItemViewType returns VIEW_ITEM for a non-null entry and VIEW_PROG for
     * null, and onCreateViewHolder picks the layout to inflate by this code.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * How many rows from the end the last visible row may be before another page is requested.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * True from the moment a load request fires until setLoaded is called; while it is true,
     * scrolling sends no further requests.
     */
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    private Constantes constantes;

    public CardPersonal(final Activity activity, RecyclerView recyclerView, List<Personal> docentesList) {
        this.docentesList = docentesList;
        this.activity = activity;
        constantes=new Constantes(activity);
        notifyDataSetChanged();

        // Paging works only if a LinearLayoutManager is already set on the view before this
        // adapter is built; otherwise no scroll listener is added and onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 20 items and row 15 the last visible, 20 <= 15 + 5 holds, so a
                    // request fires; with row 14 last visible it does not. The flag is raised even
                    // when no listener is set, so requests stay blocked until setLoaded.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return docentesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return docentesList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder makes only card holders or progress holders, so any holder that is
        // not a card holder is treated as the progress row.
        if (viewHolder instanceof DocentesViewHolder) {
            final Personal docentes = docentesList.get(position);
            DocentesViewHolder docentesViewHolder = (DocentesViewHolder) viewHolder;

            docentesViewHolder.tvNombre.setText(docentes.getNombredocente());
            docentesViewHolder.tvNivel.setText(docentes.getRol());
            constantes.GlideImagen(new byte[0],docentes.getUrlfoto(),docentesViewHolder.cvFoto);

            docentesViewHolder.llData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent detalle=new Intent(activity, Detalle_Personal.class);
                    detalle.putExtra(activity.getString(R.string.Enviar_Persona),docentes);
                    detalle.putExtra(activity.getString(R.string.Enviar_Tipo),2);
                    activity.startActivity(detalle);
                }
            });

            docentesViewHolder.btnVer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only numbers longer than five characters are dialed. For example, "12345"
                    // has length 5, so it shows the toast instead.
                    if (docentes.getTelefonosms().length() > 5) {
                        constantes.llamada(docentes.getTelefonosms());
                    } else {
                        Toast.makeText(activity, "No se puede realizar la llamada.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder docentesViewHolder;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_personal, parent, false);
            docentesViewHolder = new DocentesViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progressbar, parent, false);
            docentesViewHolder = new CardPersonal.ProgressViewHolder(view);
        }
        return docentesViewHolder;
    }

    /**
     * Must be called after each page loads, or the scroll listener will never ask for more items
     * again.
     */
    public void setLoaded() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Holder for a null list entry; its bar is set to indeterminate on each bind.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.itemProgressbar);
        }
    }

    /**
     * Card holder whose views are looked up once here and then reused for each bind.
     */
    class DocentesViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llData;
        private Button btnVer;
        private TextView tvNombre, tvNivel;
        private CircleImageView cvFoto;

        DocentesViewHolder(View itemView) {
            super(itemView);
            llData =  itemView.findViewById(R.id.llData);
            btnVer = (Button) itemView.findViewById(R.id.btnVer);
            tvNombre = (TextView) itemView.findViewById(R.id.tvNombre);
            tvNivel = itemView.findViewById(R.id.tvNivel);
            cvFoto = (CircleImageView) itemView.findViewById(R.id.cvFoto);
        }
    }
}
