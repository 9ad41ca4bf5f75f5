/*
 * Shows one page of a student ranking for a simulacro. Each card shows a position number, full
 * name, specialty, score and percentage. For any report type other than 1, it also shows general,
 * area and specialty rankings. The position is offset by ubicacion times 20, so the list is
 * treated as one page of 20 within a longer ranking.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Simulacroalumno;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;

import java.util.List;

public class CardSimulacros_Alumno extends RecyclerView.Adapter<CardSimulacros_Alumno.SimulacroAlumnoViewHolder> {


    private List<Simulacroalumno> simulacroList;
    private Activity activity;
    private int ubicacion;
    private ConexionBd conexionBd;
    private int tipoReporte;

    /**
     * ubicacion is used as a page index, and tipoReporte decides whether the merit block is shown.
     * Both stay fixed for the adapter's life, so every card in one list takes the same branch.
     */
    public CardSimulacros_Alumno(List<Simulacroalumno> simulacroList, Activity activity, int ubicacion, int tipoReporte) {
        this.simulacroList = simulacroList;
        this.activity = activity;
        this.ubicacion = ubicacion;
        this.conexionBd = new ConexionBd(activity);
        this.tipoReporte = tipoReporte;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return simulacroList.size();
    }

    @Override
    public void onBindViewHolder(final SimulacroAlumnoViewHolder holder, final int position) {

        Simulacroalumno simulacroalumno = simulacroList.get(position);

        // The rank is ubicacion*20 plus the one-based row. For example, ubicacion 2 and position 4
        // give 40 + 5, shown as "45ª". This numbering assumes each earlier page held exactly 20
        // rows.
        holder.TextViewPosicion.setText((ubicacion * 20) + (position + 1) + "ª");
        // The surname comes first, then the given name, separated by one space.
        holder.TextViewNombreCompleto.setText(simulacroalumno.getApellido() + " " + simulacroalumno.getNombre());
        holder.TextViewCarrera.setText(simulacroalumno.getNombespecialidad());

        holder.TextViewPuntaje.setText("PTJ  : " + simulacroalumno.getPuntaje());
        holder.TextViewPorcentaje.setText("PRT %: " + simulacroalumno.getPorcentaje());

        // For type 1 the merit block is removed from the layout with GONE, and its three text
        // views are left unset.
        if (tipoReporte == 1) {
            holder.llMerito.setVisibility(View.GONE);
        } else {
            holder.tvGeneral.setText("GEN:  " + simulacroalumno.getGeneral());
            holder.tvArea.setText("AREA: " + simulacroalumno.getArea());
            holder.tvEspecialidad.setText("ESPC:  " + simulacroalumno.getEspecialidad());
        }
    }

    @Override
    public SimulacroAlumnoViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_simulacro_alumno, parent, false);
        return new SimulacroAlumnoViewHolder(itemView);
    }

    public class SimulacroAlumnoViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout LinearLayoutsimulacro;
        private LinearLayout llMerito;
        private TextView TextViewPorcentaje;
        private TextView TextViewPuntaje;
        private TextView TextViewCarrera;
        private TextView TextViewNombreCompleto;
        private TextView TextViewPosicion;
        private TextView tvEspecialidad;
        private TextView tvArea;
        private TextView tvGeneral;

        public SimulacroAlumnoViewHolder(final View itemView) {
            super(itemView);

            LinearLayoutsimulacro = (LinearLayout) itemView.findViewById(R.id.LinearLayout_simulacro);
            llMerito = (LinearLayout) itemView.findViewById(R.id.llMerito);
            TextViewPorcentaje = (TextView) itemView.findViewById(R.id.TextView_Porcentaje);
            TextViewPuntaje = (TextView) itemView.findViewById(R.id.TextView_Puntaje);
            TextViewCarrera = (TextView) itemView.findViewById(R.id.TextView_Carrera);
            TextViewNombreCompleto = (TextView) itemView.findViewById(R.id.TextView_NombreCompleto);
            TextViewPosicion = (TextView) itemView.findViewById(R.id.TextView_Posicion);
            tvGeneral = (TextView) itemView.findViewById(R.id.tvGeneral);
            tvArea = (TextView) itemView.findViewById(R.id.tvArea);
            tvEspecialidad = (TextView) itemView.findViewById(R.id.tvEspecialidad);
        }
    }
}
