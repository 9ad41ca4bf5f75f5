/*
 * Shows a student's anecdotal records for one bimester chosen from a spinner, with a points score
 * and a background color per bimester. onCreate resolves the student from the intent or, failing
 * that, from saved preferences, then sets up the spinner. Each selection maps the label to a
 * bimester code, and SelecionarCombox reloads the list from ConexionBd, recomputes the score and
 * rebinds the RecyclerView.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.Anecdotario;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.utils.Card.CardAnecdotario;

import java.util.List;

public class Detalle_Anecdotario extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private Alumno alumno;
    private Constantes constantes;
    private TextView TextViewPuntos;
    private LinearLayout LinearLayoutDatosanecdotario;
    private TextView textViewMensajeAnecdotario;
    private RecyclerView RecyclerViewAnecdotario;
    private ConexionBd conexionBd;

    /**
     * The score starts from a base of 18, adds every record's points and is capped at 20 but not
     * floored. For example, records worth +1 and -4 give 18-3=15, while a single +3 gives 21 and
     * returns 20.
     */
    private int CantidadPuntos(List<Anecdotario> anecdotarios){
        int Puntos=0;
        for (Anecdotario anecdotario :anecdotarios){
            Puntos+=anecdotario.getPuntos();
        }
        Puntos+=18;
        if (Puntos>=20){
            return 20;
        }
        return Puntos;
    }

    private void SelecionarCombox(String Item){
        List<Anecdotario> anecdotarios=conexionBd.ListarAnecdotario(alumno,Item);
        // Code "0" hides the score and uses a white background; any other code shows the score.
        TextViewPuntos.setVisibility(Item.compareTo("0")==0?View.GONE:View.VISIBLE);

        if (Item.compareTo("0")!=0){
            // Code "1" is green, "2" celeste, "3" orange, and anything else yellow.
            LinearLayoutDatosanecdotario.setBackgroundColor(constantes.getColorWrapper(
                    Item.compareTo("1")==0?R.color.Verde:Item.compareTo("2")==0?R.color.Celeste
                            :Item.compareTo("3")==0?R.color.Naranja:R.color.Amarillo));

        }else {
            LinearLayoutDatosanecdotario.setBackgroundColor(constantes.getColorWrapper(R.color.white));
        }
        // Reset to the base 18 before loading, so a previous bimester's score does not remain when
        // this one has no records.
        TextViewPuntos.setText("Puntos : "+18);

        // With records, the list is shown and the score is colored primary above 10 and red at 10
        // or below. Without records, the list is hidden and a message naming the student is shown.
        if (constantes.VerificarLista(anecdotarios)){

            RecyclerViewAnecdotario.setVisibility(View.VISIBLE);
            int Puntos=CantidadPuntos(anecdotarios);
            TextViewPuntos.setText("Puntos : "+Puntos);
            TextViewPuntos.setTextColor(constantes.getColorWrapper(Puntos>10?R.color.colorPrimary:R.color.Red));
            constantes.DisenoRecycleyView(RecyclerViewAnecdotario);
            // A fresh CardAnecdotario adapter is built on every selection with the newly loaded
            // list.
            CardAnecdotario cardAnecdotario= new CardAnecdotario(anecdotarios,this);
            RecyclerViewAnecdotario.setAdapter(cardAnecdotario);
        }else {
            RecyclerViewAnecdotario.setVisibility(View.GONE);
            textViewMensajeAnecdotario.setText(getString(R.string
                    .TextView_MensajeVacioAnecdotario,alumno.getNombre()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalleanecdotario);

        LinearLayoutDatosanecdotario=findViewById(R.id.LinearLayout_Datosanecdotario);
        textViewMensajeAnecdotario=findViewById(R.id.textView_MensajeAnecdotario);
        RecyclerViewAnecdotario=findViewById(R.id.RecyclerView_Anecdotario);
        TextViewPuntos=findViewById(R.id.TextView_Puntos);
        Spinner spinneranecdotario=findViewById(R.id.Spinner_Bimestre);
        conexionBd=new ConexionBd(this);
        constantes=conexionBd.getConstantes();

        SharedPreferences prefe = getSharedPreferences(getString(R.string.settings_fragment),0);
        // The intent extra takes priority; if it is absent, the id saved in the settings
        // preferences is used, defaulting to 0.
        Long Enviar_Alumno= getIntent().getSerializableExtra(getString(R.string.Enviar_Alumno))!=null?
                (Long) getIntent().getSerializableExtra(getString(R.string.Enviar_Alumno))
                :prefe.getLong(getString(R.string.Enviar_Alumno),0);
        alumno = (Alumno) SugarRecord.findById(Alumno.class, Enviar_Alumno);

        constantes.DisenoRecycleyView(RecyclerViewAnecdotario);

        // Spinner entries come from the bimestre array; onItemSelected acts only on the labels
        // "Bimestre 1" to "Bimestre 4".
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.bimestre, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinneranecdotario.setAdapter(adapter);
        // The spinner also reports its initial selection through this listener, so the first label
        // is processed without any user action.
        spinneranecdotario.setOnItemSelectedListener(this);
        TextViewPuntos.setText("Puntos : "+18);

        if (getSupportActionBar()!=null){
            getSupportActionBar().setTitle(alumno.getNombre());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Maps the label text to its bimester code. Any other label returns without reloading,
        // leaving the current list and score as they are.
        String Item=adapterView.getAdapter().getItem(i).toString();
        switch (Item){
            case "Bimestre 1":
                Item="1";
                break;
            case "Bimestre 2":
                Item="2";
                break;
            case "Bimestre 3":
                Item="3";
                break;
            case "Bimestre 4":
                Item="4";
                break;
            default:
                return;
        }
        SelecionarCombox(Item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
