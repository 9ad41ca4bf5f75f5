/*
 * Lists the students of a grade with an attendance checkbox, backed by a local Sugar ORM table.
 * Each bind looks up the first stored AsistenaGrado with the row's idalumno and shows that record
 * rather than the list item, so the checkbox reflects what is saved. Tapping the checkbox flips
 * asistio between 0 and 1, first with a raw UPDATE on ASISTENA_GRADO and then in the loaded
 * object, so later taps toggle from the saved value.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.AsistenaGrado;

import java.util.List;

public class CardAsistenciaGrado  extends RecyclerView.Adapter<CardAsistenciaGrado.GradosViewHolder> {
        /**
         * Used only for the row count and each row's idalumno; the name and attendance come from
         * the database.
         */
        private List<AsistenaGrado> asistenciaList;
        private Activity activity;

        private int tipo = 0;

        /**
         * Accepts a raw List, which must hold AsistenaGrado items because the getter calls on them
         * are unchecked.
         */
        public CardAsistenciaGrado(Activity activity, List asistenciaList, int tipo) {
            this.asistenciaList = asistenciaList;
            this.activity = activity;
            this.tipo = tipo;
        }

        @Override
        public CardAsistenciaGrado.GradosViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemcard_alumno_asistencia, viewGroup, false);
            CardAsistenciaGrado.GradosViewHolder pvh = new CardAsistenciaGrado.GradosViewHolder(v);
            return pvh;
        }

        @Override
        public void onBindViewHolder(final CardAsistenciaGrado.GradosViewHolder holder, final int i) {

                // A stored row must exist for this idalumno; first() gives null when nothing
                // matches, and the lines below would then fail.
                Condition condicionAlumno = Condition.prop("idalumno");
                condicionAlumno.eq(asistenciaList.get(i).getIdalumno());
                Condition[] opcionesInstancia = {condicionAlumno};

                Select query = Select.from(AsistenaGrado.class);


                query.where(opcionesInstancia);

                final AsistenaGrado asistencia = (AsistenaGrado) query
                        .first();


                holder.tvPosition.setText(String.valueOf(i + 1));
                holder.tvDescripcion.setText(asistencia.getAlumno());
                holder.cbAsistencia.setChecked(asistencia.getAsistio() != 0);
                holder.cbAsistencia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The new state is decided from the record's asistio, not from the
                        // checkbox's own toggle, and the checkbox is then set explicitly. When
                        // asistio is 0, the box is checked and 1 is written; for any other value
                        // it is unchecked and 0 is written.
                        if (asistencia.getAsistio() == 0) {
                            holder.cbAsistencia.setChecked(true);

                            try {

                                int id = asistencia.getIdalumno();


                                // findWithQuery runs the UPDATE, which sets every stored row with
                                // this idalumno; the id is an int, so it is appended as a plain
                                // number.
                                SugarRecord.findWithQuery(AsistenaGrado.class, "Update  ASISTENA_GRADO set asistio=1 where idalumno=" + id);
                                // Set only after the query returns. If the query throws, the
                                // checkbox has changed but the object keeps its old value, so the
                                // next tap takes the same branch again.
                                asistencia.setAsistio(1);

                            } catch (Exception e) {

                                e.printStackTrace();
                            }

                        } else {
                            holder.cbAsistencia.setChecked(false);

                            try {

                                int id = asistencia.getIdalumno();

                                SugarRecord.findWithQuery(AsistenaGrado.class, "Update  ASISTENA_GRADO set asistio=0 where idalumno=" + id);
                                asistencia.setAsistio(0);

                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }

                    }
                });

        }

        @Override
        public int getItemCount() {
            return asistenciaList.size();
        }

        public void setPrueba(int i, AsistenaGrado asistencia) {

        }

        class GradosViewHolder extends RecyclerView.ViewHolder {

            TextView tvPosition;
            TextView tvDescripcion;
            CheckBox cbAsistencia;

            GradosViewHolder(View itemView) {
                super(itemView);

                cbAsistencia = (CheckBox) itemView.findViewById(R.id.cbAsistencia);
                tvPosition = (TextView) itemView.findViewById(R.id.tvPosition);
                tvDescripcion = (TextView) itemView.findViewById(R.id.tvDescripcion);

            }
        }
    }
