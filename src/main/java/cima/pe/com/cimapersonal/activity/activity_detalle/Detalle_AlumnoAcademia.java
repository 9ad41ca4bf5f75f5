/*
 * Shows one student's stored record (code, full name, phones, specialty, login and password, photo
 * and observations) and lets the user call either phone number by tapping it. onCreate looks the
 * record up through SugarRecord by the id passed in the launching intent and fills the views. The
 * phone views and the photo get listeners only when the record exists, so onClick always sees a
 * loaded alumno.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;

import de.hdodenhof.circleimageview.CircleImageView;

public class Detalle_AlumnoAcademia extends AppCompatActivity implements View.OnClickListener{
    private Alumno alumno;
    private Constantes constantes;
    @Override
    public void onClick(View view) {
        // Both phone views route here. A blank or whitespace-only number is ignored, so only a
        // real number reaches onCall.
        switch (view.getId()){
            case R.id.TextView_Telefono:
                if (alumno.getTelefono().trim().length()>0)
                    constantes.onCall(alumno.getTelefono(),"Sin teléfono");
                break;
            case R.id.TextView_Telefonoapoderado:
                if (alumno.getTelefonoapoderado().trim().length()>0)
                    constantes.onCall(alumno.getTelefonoapoderado(),"Sin teléfono");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detallealumnoacademia);

        TextView TextViewObservacion=findViewById(R.id.TextView_Observaciones);
        TextView TextViewTelefonoapoderado=findViewById(R.id.TextView_Telefonoapoderado);
        TextView TextViewClave=findViewById(R.id.TextView_clave);
        TextView TextViewUser=findViewById(R.id.TextView_User);
        TextView TextViewCarrera=findViewById(R.id.TextView_Carrera);
        TextView TextViewTelefono=findViewById(R.id.TextView_Telefono);
        TextView TextViewNombre=findViewById(R.id.TextView_Nombre);
        TextView TextViewCodigoAlumno=findViewById(R.id.TextView_CodigoAlumno1);
        ImageView CircleImageView_FotoPerfil=(CircleImageView) findViewById(R.id.CircleImageView_FotoPerfil);

        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Datos del Alumno");
        }

        // The id travels as a Serializable Long under the Enviar_Alumno key; getExtras() assumes
        // the activity was started with extras.
        Long Enviar_Alumno=(Long) getIntent().getExtras().getSerializable(getString(R.string.Enviar_Alumno));
        alumno = (Alumno) SugarRecord.findById(Alumno.class, Enviar_Alumno);
        // Constantes comes from the ConexionBd held by a new WebServices and is used both for
        // calls and for image loading.
        constantes=new WebServices(this).getConexionBd().getConstantes();

        // With no matching record, every view keeps its layout text and no listener is set.
        if (alumno!=null){

            TextViewCodigoAlumno.setText(""+alumno.getIdalum());
            TextViewNombre.setText(alumno.getApellido()+" "+alumno.getNombre());
            // A non-blank number gets a phone glyph appended as a tap hint. Otherwise the no-phone
            // text is shown, and taps do nothing because onClick repeats the same blank check.
            TextViewTelefono.setText(alumno.getTelefono().trim().length()>0
                    ? alumno.getTelefono()+"   ✆":getString(R.string.TextView_SinTelefono));
            TextViewCarrera.setText(""+alumno.getNombespecialidadgrado());
            TextViewClave.setText(""+alumno.getPass());
            TextViewUser.setText(""+alumno.getLogin());

            // Passes both the stored image and its URL; how GlideImagen chooses between them is
            // left to Constantes.
            constantes.GlideImagen(alumno.getImagen(),alumno.getUrlimagen(),
                    CircleImageView_FotoPerfil);

            CircleImageView_FotoPerfil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the photo asks Constantes to show the image at the student's URL.
                    constantes.MostarImagen(alumno.getUrlimagen());
                }
            });

            TextViewTelefono.setOnClickListener(this);
            TextViewTelefonoapoderado.setOnClickListener(this);
            TextViewTelefonoapoderado.setText(alumno.getTelefonoapoderado().trim().length()>0
                    ? alumno.getTelefonoapoderado()+"   ✆":getString(R.string.TextView_SinTelefono));
            TextViewObservacion.setText(alumno.getObservacion());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The action-bar up arrow finishes this activity, returning to the previous screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
