/*
 * Shows one staff member and turns the phone and e-mail into actions. onCreate takes the Personal
 * either from the intent itself or from the local Sugar table by id, then fills the views. Only
 * when a record was found does it register this activity as the click listener of the phone,
 * message and e-mail views. onClick then routes each tap by view id to the Constantes helper built
 * in onCreate, the photo opens full size through the same helper, and the up arrow closes the
 * screen.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Personal;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

/*
 * Profile of a staff member: photo, name, role, DNI, phone (call or SMS), e-mail, address and
 * birth date. CardPersonal and CardCumpleanios send the Personal itself (Enviar_Persona with
 * Enviar_Tipo 2); CardDocentes sends its local id (Enviar_IdPersonal).
 */
public class Detalle_Personal extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set once in onCreate and read by every click handler; the handlers are attached only when it
     * is not null, so they never see it missing.
     */
    private Personal personal;
    /**
     * Created in onCreate with this activity as its context and used for calls, SMS, the e-mail
     * check, the date format and the images.
     */
    private Constantes constantes;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.TextView_Telefono:
                // A number must have more than five characters to be dialled: "12345" shows the
                // no-call toast, while a three-character number is still displayed by onCreate,
                // which shows any non-blank value.
                if (personal.getTelefonosms().length() > 5) {
                    constantes.llamada(personal.getTelefonosms());
                } else
                    Toast.makeText(this, getString(R.string.DetallePersonal_SinLlamada), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ImageButton_Mensaje:
                if (personal.getTelefonosms().length() > 5) {
                    // Opens a message to the number with an empty body; the same
                    // more-than-five-characters rule applies, with a different toast.
                    constantes.Mensaje(personal.getTelefonosms(), "");
                } else
                    Toast.makeText(this, getString(R.string.TextView_SinTelefono), Toast.LENGTH_SHORT).show();
                break;
            case R.id.TextView_Correo:
                // Only an address accepted by ValidarEmail goes out as an ACTION_SEND with the
                // address in EXTRA_EMAIL, for the system to offer a mail app; any other address
                // shows a message instead.
                if (constantes.ValidarEmail(personal.getCorreoelectronico())) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{personal.getCorreoelectronico()});
                    intent.setType("text/plain; charset=UTF-8");
                    startActivity(intent);
                } else
                    constantes.Mensaje(getString(R.string.DetallePersonal_SinCorreo));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_personal);

        ImageView CircleImageViewFotoPerfil = findViewById(R.id.CircleImageView_FotoPerfil);
        TextView TextViewNombre = findViewById(R.id.TextView_Nombre);
        TextView TextViewCargo = findViewById(R.id.TextView_Cargo);
        TextView TextViewDni = findViewById(R.id.TextView_Dni);
        TextView TextViewTelefono = findViewById(R.id.TextView_Telefono);
        TextView TextViewCorreo = findViewById(R.id.TextView_Correo);
        TextView TextViewDireccion = findViewById(R.id.TextView_Direccion);
        TextView TextViewFecha = findViewById(R.id.TextView_Fecha);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.DetallePersonal_Titulo));
        }

        constantes = new Constantes(this);
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt gives 0 when Enviar_Tipo is absent, so every sender other than type 2
        // falls to the id lookup; an id with no row leaves personal null and the views empty.
        if (extras.getInt(getString(R.string.Enviar_Tipo)) == 2) {
            personal = (Personal) extras.getSerializable(getString(R.string.Enviar_Persona));
        } else {
            personal = SugarRecord.findById(Personal.class, (Long) extras.getSerializable(getString(R.string.Enviar_IdPersonal)));
        }

        if (personal != null) {
            TextViewNombre.setText(personal.getNombredocente());
            TextViewCargo.setText(personal.getRol());
            TextViewDni.setText(personal.getDni());
            // A blank phone shows the no-phone text instead, though tapping still needs more than
            // five characters to place a call.
            TextViewTelefono.setText(personal.getTelefonosms().trim().length() > 0
                    ? personal.getTelefonosms() : getString(R.string.TextView_SinTelefono));
            TextViewCorreo.setText(personal.getCorreoelectronico());
            TextViewDireccion.setText(personal.getDireccion());
            TextViewFecha.setText(constantes.SacarFechaEstilo(personal.getFechanacimiento(), 0));
            // No stored image bytes are passed here, only the photo URL; Detalle_PersonalAlumno
            // passes the student's stored bytes in this slot.
            constantes.GlideImagen(new byte[0], personal.getUrlfoto(), CircleImageViewFotoPerfil);

            CircleImageViewFotoPerfil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    constantes.MostarImagen(personal.getUrlfoto());
                }
            });
            // One listener, this activity, serves all three views; onClick tells them apart by id.
            TextViewTelefono.setOnClickListener(this);
            TextViewCorreo.setOnClickListener(this);
            findViewById(R.id.ImageButton_Mensaje).setOnClickListener(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow just closes this screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
