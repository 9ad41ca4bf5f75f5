/*
 * Lists Supervisados as RecyclerView rows that report their actions back to FragmentFilePersonal.
 * The activo value picks the row mode: 0 shows the view and delete area, and any other value shows
 * a checkbox tied to the record's estado. Each checkbox click writes the new state back through
 * save(). The view button is hidden for tipo 1 records. It queries records by subtipo and tipo,
 * then lets the fragment either call the web service or use the rows already found.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentFilePersonal;
import cima.pe.com.cimapersonal.beans.Supervisados;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.util.List;

public class CardFilelSupervisados extends RecyclerView.Adapter<CardFilelSupervisados.FilePersonaViewHolder> {

    private final List<Supervisados> supervisadosList;
    private final Activity activity;
    private Constantes constantes;
    private FragmentFilePersonal fragmentFilePersonal;
    /**
     * 0 means view mode; the constructor always overwrites this default with the caller's value.
     */
    private int activo=0;

    public CardFilelSupervisados(List<Supervisados> supervisadosList, Activity activity, FragmentFilePersonal fragmentFilePersonal, int activo)
    {
        this.supervisadosList = supervisadosList;
        this.activity=activity;
        this.constantes = new Constantes(activity);
        this.fragmentFilePersonal = fragmentFilePersonal;
        this.activo=activo;

    }

    @Override
    public int getItemCount() {
        return supervisadosList.size();
    }

    @Override
    public void onBindViewHolder(FilePersonaViewHolder holder, final int position) {

        final Supervisados supervisados= supervisadosList.get(position);

        holder.tvNombre.setText(supervisados.getNombre());

        // Records of tipo 1 get no view button, and the query below matches only tipo 1 records.
        if(supervisados.getTipo()==1){
            holder.ibVer.setVisibility(View.GONE);
        }else{
            holder.ibVer.setVisibility(View.VISIBLE);
        }

        holder.ibVer.setOnClickListener( view -> {
                    // local records with subtipo = idpersona and tipo = 1
                    Select select = Select.from(Supervisados.class);
                    // Both values are boxed to Integer, and the two conditions are passed together
                    // in one array to select.
                    Condition condicionSubtipo = Condition.prop("subtipo");
                    condicionSubtipo.eq(supervisados.getIdpersona());
                    Condition condicionTipo = Condition.prop("tipo");
                    condicionTipo.eq(1);
                    select.where(new Condition[]{condicionSubtipo, condicionTipo});
                    List list = select.list();

                    // The fragment calls the web service only when constantes.VerificarLista
                    // returns false for the result; otherwise it receives the list directly.
                    if (!constantes.VerificarLista(list)){
                        fragmentFilePersonal.webservicesListarUsuariosRol(supervisados);

                    }else{
                        fragmentFilePersonal.consultaListarUsuariosRol(supervisados,list);
                    }

                }
        );
        // The row passes the position captured when it was bound, not one read at click time.
        holder.ibEliminar.setOnClickListener(view -> fragmentFilePersonal.eliminardato(supervisados,position));

        if(activo == 0){
            holder.llVista.setVisibility(View.VISIBLE);
            holder.llActivar.setVisibility(View.GONE);
        }else{
            // The checkbox is set from estado before llActivar is shown, so it reflects the record
            // as bound.
            holder.cbActivo.setChecked(supervisados.isEstado());
            holder.llActivar.setVisibility(View.VISIBLE);
            holder.llVista.setVisibility(View.GONE);
        }

        // On click the record is fetched again through SugarRecord.findById with this item's id. The
        // checkbox's current state is copied into estado, then save() is called on that fetched
        // object; the bound item gets the same estado.
        holder.cbActivo.setOnClickListener(view -> {
            Supervisados supervisados2 = SugarRecord.findById(Supervisados.class, supervisados.getId());
            supervisados2.setEstado(holder.cbActivo.isChecked());
            supervisados2.save();
            supervisados.setEstado(holder.cbActivo.isChecked());

        });

    }

    @Override
    public FilePersonaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_lista, parent, false);
        return new FilePersonaViewHolder(v);
    }

    class FilePersonaViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvNombre;
        private final ImageButton ibEliminar,ibVer;
        private final LinearLayout llVista,llActivar;
        private final CheckBox cbActivo;

        FilePersonaViewHolder(View itemView) {
            super(itemView);

            tvNombre = (TextView)itemView.findViewById(R.id.tvNombre);
            ibEliminar = (ImageButton)itemView.findViewById(R.id.ibEliminar);
            ibVer = (ImageButton)itemView.findViewById(R.id.ibVer);
            llVista = (LinearLayout)itemView.findViewById(R.id.llVista);
            llActivar= (LinearLayout)itemView.findViewById(R.id.llActivar);
            cbActivo = (CheckBox)itemView.findViewById(R.id.cbActivo);

        }
    }
}
