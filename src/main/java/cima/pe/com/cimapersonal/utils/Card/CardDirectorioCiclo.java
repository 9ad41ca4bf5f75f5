/*
 * Lists academic cycles by their period name and responds to a tap in one of two ways, chosen by
 * the adicional mode string. In ModoAcademia mode it opens the academy directory for the cycle
 * with subtype "1" and the row position. In any other mode it shows a dialog of report options,
 * each of which opens Reporte_Simulacro with the cycle id and a report-type code, then closes the
 * dialog. The efficiency option gets a handler only for cycles whose tipoalu is 1.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_DirectorioPersonal;
import cima.pe.com.cimapersonal.activity.activity_detalle.Reporte_Simulacro;
import cima.pe.com.cimapersonal.beans.CicloAcademico;

import java.util.List;

public class CardDirectorioCiclo extends RecyclerView.Adapter<CardDirectorioCiclo.PersonalViewHolder> {
    private List<CicloAcademico> cicloList;
    private Activity activity;
    /**
     * Compared with ModoAcademia on every tap, so it must be non-null.
     */
    private String adicional;

    public CardDirectorioCiclo(List<CicloAcademico> pensionesList, Activity activity, String adicional) {
        this.cicloList = pensionesList;
        this.activity = activity;
        this.adicional=adicional;
    }

    @Override
    public int getItemCount() {
        return cicloList.size();
    }

    @Override
    public void onBindViewHolder(PersonalViewHolder holder, final int position) {
        final CicloAcademico ciclo=cicloList.get(position);
        // The period name serves both as the row label and as the Enviar_Adicionales value sent in
        // academy mode.
        holder.titleTextView.setText(ciclo.getPeriodonombciclo());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adicional.compareTo(activity.getString(R.string.ModoAcademia))==0){
                    Intent intent=new Intent(CardDirectorioCiclo.this.activity, Detalle_DirectorioPersonal.class);
                    intent.putExtra(CardDirectorioCiclo.this.activity.getString(R.string.Enviar_Directorio),"ACADEMIA");
                    intent.putExtra(CardDirectorioCiclo.this.activity.getString(R.string.Enviar_Adicionales),ciclo.getPeriodonombciclo());
                    intent.putExtra(CardDirectorioCiclo.this.activity.getString(R.string.Enviar_TipoEspecialidad),position+"");
                    intent.putExtra(CardDirectorioCiclo.this.activity.getString(R.string.Enviar_TipoDirectorioAca),"1");
                    CardDirectorioCiclo.this.activity.startActivity(intent);
                }else{
                    showDialogReportes(activity,ciclo);
                }
            }
        });
    }

    @Override
    public PersonalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemcard_directorio, parent, false);

        return new PersonalViewHolder(itemView);
    }

    class PersonalViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;

        PersonalViewHolder(View itemView) {
            super(itemView);
            titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        }
    }


    /**
     * The activity parameter hides the field of the same name; the listeners below use the
     * parameter.
     */
    public void showDialogReportes(final Activity activity, final CicloAcademico ciclo) {
        final Dialog progressDialog = new Dialog(activity);
        // The title bar is removed before setContentView so the custom layout fills the whole
        // dialog.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_reporte_simulacros);

        LinearLayout llSimulacros=(LinearLayout)progressDialog.findViewById(R.id.llSimulacros);
        LinearLayout llMerito=(LinearLayout)progressDialog.findViewById(R.id.llMerito);
        LinearLayout llBase=(LinearLayout)progressDialog.findViewById(R.id.llBase);
        LinearLayout llEfectividad=(LinearLayout)progressDialog.findViewById(R.id.llEfectividad);

        llSimulacros.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity,Reporte_Simulacro.class);
                // The cycle id goes out as a string and the report type as "1"; the other options
                // differ only in that code, "2" to "4".
                intent.putExtra(activity.getString(R.string.Enviar_Adicionales),ciclo.getIdnombcicloperiodo()+"");
                intent.putExtra(activity.getString(R.string.Id_TipoReporte),"1");
                activity.startActivity(intent);
                // Dismissed after startActivity so the dialog does not stay open behind the report
                // screen when the user comes back.
                progressDialog.dismiss();
            }
        });

        llMerito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity,Reporte_Simulacro.class);
                intent.putExtra(activity.getString(R.string.Enviar_Adicionales),ciclo.getIdnombcicloperiodo()+"");
                intent.putExtra(activity.getString(R.string.Id_TipoReporte),"2");
                activity.startActivity(intent);
                progressDialog.dismiss();
            }
        });

        llBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity,Reporte_Simulacro.class);
                intent.putExtra(activity.getString(R.string.Enviar_Adicionales),ciclo.getIdnombcicloperiodo()+"");
                intent.putExtra(activity.getString(R.string.Id_TipoReporte),"3");
                activity.startActivity(intent);
                progressDialog.dismiss();
            }
        });

        // For any other tipoalu the efficiency row keeps whatever the layout shows but gets no
        // click handler, so tapping it does nothing.
        if (ciclo.getTipoalu()==1){
            llEfectividad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(activity,Reporte_Simulacro.class);
                    intent.putExtra(activity.getString(R.string.Enviar_Adicionales),ciclo.getIdnombcicloperiodo()+"");
                    intent.putExtra(activity.getString(R.string.Id_TipoReporte),"4");
                    activity.startActivity(intent);
                    progressDialog.dismiss();
                }
            });
        }

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = progressDialog.getWindow();
        // Copying the current attributes first keeps the other window settings, so only width and
        // height change.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // The transparent window background lets the layout's own background and shape show
        // without the default dialog frame.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.show();
    }
}
