/*
 * Lists, row by row, the exam's answer key beside the student's answers for one stored score. Each
 * row is marked correct, unanswered or wrong. onCreate loads the score by the id in the intent
 * extra and builds both answer lists with ListarRespuesta. It then hands the lists to
 * ItemAdapterRespuesta, whose rows are Respuestaitem views comparing the two answers at the same
 * position.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Puntaje;

import java.util.ArrayList;
import java.util.List;

public class Detalle_RespuestaSimulacro extends AppCompatActivity {

    /**
     * dentro picks the source: 1 reads the answer key and 2 reads the student's answers, and any
     * other value returns an empty list. The loop visits both cases, but each acts only when
     * dentro matches, so exactly one string is read per call.
     */
    private List<String> ListarRespuesta(Puntaje puntaje, int dentro) {

        List<String> respuestalist = new ArrayList<>();

        for (int i = 1; i <= 2; i++) {

            switch (i) {
                case 1://para el exam

                    if (dentro == 1) {

                        String respuestaexamt = puntaje.getRespuestasimulacro();

                        // Because split takes a regex, "|" matches the empty string, and the text
                        // is cut into single characters. For example, "A|B|C" gives A, |, B, |, C.
                        String[] parts = respuestaexamt.trim().split("|");

                        for (String respuesra : parts) {

                            // Dropping the "|" and empty pieces leaves one entry per answer
                            // character, so "A|B|C" becomes the list A, B, C.
                            if (respuesra.compareTo("|") != 0 &&
                                    respuesra.compareTo("") != 0) {


                                respuestalist.add(respuesra);

                            }
                        }
                    }
                    break;


                case 2://para el alumno

                    if (dentro == 2) {

                        String respuestaalumnolo = puntaje.getRespuestaalumno();

                        String[] parts = respuestaalumnolo.trim().split("|");
                        for (String respuesra : parts) {
                            if (respuesra.compareTo("|") != 0 && respuesra.compareTo("") != 0) {
                                respuestalist.add(respuesra);

                            }

                        }
                    }
                    break;
            }

        }

        return respuestalist;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activitydetalle_simulacro);

        // Unlike the other detail screens, there is no preference fallback here, so the id must
        // arrive as an extra.
        final Puntaje puntaje = SugarRecord.findById(Puntaje.class, (Long) getIntent().getExtras().getSerializable(getString(R.string.EnviarPuntaje)));

        if (getSupportActionBar() != null) {
            String[] parts = puntaje.getDescripcion().split("-");
            String part1 = parts[0];
            getSupportActionBar().setTitle(part1);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        final ListView ListView_RespuestaExam = (ListView) findViewById(R.id.ListView_RespuestaExam);
        // The divider height is given in pixels.
        ListView_RespuestaExam.setDividerHeight(3);



        final List<String> respuestalistexam = ListarRespuesta(puntaje, 1);

        final List<String> respuestalistalumno = ListarRespuesta(puntaje, 2);

        // Row i pairs the i-th key answer with the i-th student answer.
        ListView_RespuestaExam.setAdapter(new ItemAdapterRespuesta(respuestalistexam, respuestalistalumno));


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

        }
        return (super.onOptionsItemSelected(item));
    }

    private class ItemAdapterRespuesta extends BaseAdapter {

        private final List<String> respuestaalumno;
        private final List<String> respuestaexam;

        ItemAdapterRespuesta(List<String> respuestaexam, List<String> respuestaalumno) {

            this.respuestaexam = respuestaexam;
            this.respuestaalumno = respuestaalumno;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The row count follows the answer-key list. The student list is read at the same
            // positions in getView.
            return respuestaexam.size();
        }

        @Override
        public Object getItem(int position) {
            return respuestaexam.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Respuestaitem respuestaitem;

            // Recycled views can be cast back because this adapter only ever creates Respuestaitem
            // rows.
            if (convertView == null) {

                respuestaitem = new Respuestaitem(parent.getContext());

            } else {
                respuestaitem = (Respuestaitem) convertView;
            }
            respuestaitem.setItem(respuestaexam.get(position), respuestaalumno.get(position), position);

            return respuestaitem;
        }


    }

    private class Respuestaitem extends LinearLayout {

        final TextView TextView_NumeroFila;
        final TextView TextView_RespuestaExam;
        final TextView TextView_RespuestaAlumno;
        final ImageView ImageView_validacion;

        public Respuestaitem(Context context) {
            super(context);
            inflate(context, R.layout.item_respuesta, this);
            TextView_NumeroFila = (TextView) findViewById(R.id.TextView_NumeroFila);
            TextView_RespuestaExam = (TextView) findViewById(R.id.TextView_RespuestaExam);
            TextView_RespuestaAlumno = (TextView) findViewById(R.id.TextView_RespuestaAlumno);
            ImageView_validacion = (ImageView) findViewById(R.id.ImageView_validacion);

        }

        @SuppressLint("SetTextI18n")
        public void setItem(String string, String string1, int Item) {


            // Rows are numbered from 1 although positions start at 0.
            TextView_NumeroFila.setText("" + (Item + 1));
            TextView_RespuestaExam.setText(string);
            TextView_RespuestaAlumno.setText(string1);

            // Trimmed texts are compared. Key "B" with student "B" gets the green check, student
            // "-" gets the yellow icon, and any other answer such as "C" gets the red icon.
            if (TextView_RespuestaAlumno.getText().toString().trim().compareTo(TextView_RespuestaExam.getText().toString().trim()) == 0) {
                ImageView_validacion.setImageResource(R.drawable.ic_check_circle_green_700_24dp);
            } else {
                if (TextView_RespuestaAlumno.getText().toString().trim().compareTo("-") == 0) {
                    ImageView_validacion.setImageResource(R.drawable.ic_visibility_yellow_900_24dp);

                } else {
                    ImageView_validacion.setImageResource(R.drawable.ic_highlight_off_red_900_24dp);
                }
            }

        }
    }
}
