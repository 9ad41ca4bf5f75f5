/*
 * Lists the evaluation items of a GuardarNotas list and lets a grade be chosen for ungraded ones.
 * Each row shows its 1-based position and the item text. Three items matched by exact text always
 * show their stored grade as plain text. Other items with grade "-" get a spinner over notas that
 * writes each selection through ConexionBd.ModificarNota, and the remaining graded items show
 * their grade read-only. The local store is queried and written on the UI thread during binding.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.orm.query.Condition;
import com.orm.query.Select;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.GuardarNotas;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.util.List;

public class CardIndicadorEvaluacion extends RecyclerView.Adapter<CardIndicadorEvaluacion.GrupoEvaluaciomViewHolder> {

    private final List<GuardarNotas> guardarNotasList;
    private final Activity activity;
    private Constantes constantes;
    private ConexionBd conexionBd;
    private String asignatura;
    private int area;
    /**
     * Spinner choices, in order; position 0 is "-", the ungraded value that also selects the
     * spinner branch.
     */
    String[] notas = {"-", "A", "B", "C"};

    public CardIndicadorEvaluacion(List<GuardarNotas> guardarNotasList, Activity activity, int area) {
        this.guardarNotasList = guardarNotasList;
        this.activity = activity;
        constantes = new Constantes(activity);
        conexionBd = new ConexionBd(activity);
        this.area = area;
    }

    @Override
    public int getItemCount() {
        return guardarNotasList.size();
    }

    @Override
    public void onBindViewHolder(GrupoEvaluaciomViewHolder holder, int i) {
        GuardarNotas guardarNotas = guardarNotasList.get(i);
        // Position is shown 1-based, so the first row reads "1".
        holder.tvPosition.setText((i + 1) + "");
        holder.tvIndicdor.setText(guardarNotas.getEvaluacion());

        GuardarNotas nota = Select.from(GuardarNotas.class)
                .where(Condition.prop("idareaevaluacion").eq(guardarNotas.getIdareaevaluacion()))
                .first();

        // Visibility is reset at the start of each bind because a recycled holder may still carry
        // the GONE states set for a previous row; etNota is hidden in every branch below.
        holder.tvNota.setVisibility(View.VISIBLE);
        holder.spNota.setVisibility(View.VISIBLE);

        // Only the item text is trimmed before the case-insensitive comparison, so these items
        // must match the literals apart from case and surrounding spaces. A match shows the stored
        // grade as text with no way to edit it.
        if (guardarNotas.getEvaluacion().trim().equalsIgnoreCase("Cumplimiento en sus obligaciones económicas.") || guardarNotas.getEvaluacion().trim().equalsIgnoreCase("Asistencia a reuniones de entrega de boletas.") ||
                guardarNotas.getEvaluacion().trim().equalsIgnoreCase("Asiste a reuniones programadas por la I.E.")) {
            holder.spNota.setVisibility(View.GONE);
            holder.etNota.setVisibility(View.GONE);
            holder.tvNota.setText(guardarNotas.getNota());
        } else {
            // "-" marks an item with no grade yet, so it gets the spinner; any other grade is
            // shown read-only and cannot be changed from this row.
            if (guardarNotas.getNota().equalsIgnoreCase("-")) {
                holder.etNota.setVisibility(View.GONE);
                holder.tvNota.setVisibility(View.GONE);
                // A new adapter and listener are set on every bind, replacing those from the row
                // the holder showed before, so each spinner writes only to its current item.
                ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, notas);
                holder.spNota.setAdapter(adapter);
                // Each selection is written straight to the store under this item's
                // idareaevaluacion. The spinner also reports its initial selection after the
                // adapter is set, which writes "-" for the row.
                holder.spNota.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        String item = (String) adapter.getItem(position);
                        conexionBd.ModificarNota(item, guardarNotas.getIdareaevaluacion());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            } else {
                holder.etNota.setVisibility(View.GONE);
                holder.tvNota.setText(guardarNotas.getNota());
                holder.spNota.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public GrupoEvaluaciomViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardregistrar_nota, parent, false);
        return new GrupoEvaluaciomViewHolder(v);
    }

    /**
     * Views are looked up once per holder with findViewById and kept for reuse across binds.
     */
    class GrupoEvaluaciomViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvPosition;
        private final TextView tvIndicdor;
        private final EditText tvNota;
        private final EditText etNota;
        private Spinner spNota;

        GrupoEvaluaciomViewHolder(View itemView) {
            super(itemView);
            tvPosition = itemView.findViewById(R.id.tvPosition);
            tvIndicdor = itemView.findViewById(R.id.tvIndicdor);
            tvNota = itemView.findViewById(R.id.tvNota);
            etNota = itemView.findViewById(R.id.etNota);
            spNota = itemView.findViewById(R.id.spNota);
        }
    }
}
