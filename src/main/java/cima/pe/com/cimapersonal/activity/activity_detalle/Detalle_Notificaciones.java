/*
 * Lists every notification for the person returned by ConexionBd.UltimoIngreso, and clears the
 * app's posted system notifications on opening. The back key and the toolbar home button leave the
 * same way: they start MenuPrincipal with CLEAR_TOP and SINGLE_TOP, pass back the event word
 * received in the Intent together with the persona id, and then finish this screen.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.MenuItem;
import android.view.View;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.beans.Notificaciones;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.utils.Card.CardNotificaciones;

import java.util.List;

public class Detalle_Notificaciones extends AppCompatActivity {
    //DECLARAMOS LAS INTERFAZ DE USAURIO
    private ConexionBd conexionBd;
    private Constantes constantes;
    private CardNotificaciones cardNotificaciones;
    /**
     * Set in onCreate and fetched again on exit if still null; UltimoIngreso must return a
     * non-null Persona there, since its id is sent to MenuPrincipal.
     */
    private Persona persona = null;
    /**
     * Event word received under Enviar_Evento and handed back unchanged to MenuPrincipal.
     */
    private String palabra;



    @Override
    public void onBackPressed() {
        if (persona == null) {
            persona = conexionBd.UltimoIngreso();
        }
        // With CLEAR_TOP and SINGLE_TOP, an existing MenuPrincipal is brought forward instead of a
        // new one being stacked. finish then removes this screen so it is not returned to.
        Intent intent = new Intent(this, MenuPrincipal.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(getString(R.string.Enviar_Evento), palabra);
        intent.putExtra(getString(R.string.Enviar_Persona), persona.getId());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificaciones);

        //INICIALIZAMOS LAS INTERFAZ DE USAURIO
        RecyclerView RecyclerViewNotificaciones =  findViewById(R.id.RecyclerView_Notificaciones);

        //CONFIGURAMOS LA BARRA DE HERRAMIENTA
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //ID DEL  PERSONA QUE INICIO LA SESION
        Long persona_id = (Long) getIntent().getExtras().getSerializable(getString(R.string.Enviar_Persona));
        // getExtras() must be non-null, and Enviar_Evento must hold a String for the cast.
        palabra = (String) getIntent().getExtras().getSerializable(getString(R.string.Enviar_Evento));

        //INICIALIZAR LAS CLASES
        conexionBd = new ConexionBd(this);
        constantes = conexionBd.getConstantes();
        persona = conexionBd.UltimoIngreso();

        constantes.RegistarEventoFirebase("123" , "Detalle Notificación" ,"Notificaciones");
        //DEFINIMOS EL TAMAÑO RECYCLEVIEW
        constantes.DisenoRecycleyView(RecyclerViewNotificaciones);

        //CANCELAMOS TODAS LAS NOTIFICACIONES DE LA ALARMA
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only the ones listed here.
        notificationManager.cancelAll();

        //LISTAR NOTIFICACIONES
        List<Notificaciones> notificaciones = conexionBd.ListarNotificacionesTotales(persona);
        // An empty list hides the RecyclerView instead of showing it empty; otherwise
        // CardNotificaciones also receives persona.
        if (constantes.VerificarLista(notificaciones)) {
            RecyclerViewNotificaciones.setVisibility(View.VISIBLE);
            cardNotificaciones = new CardNotificaciones(notificaciones, this, persona);
            RecyclerViewNotificaciones.setAdapter(cardNotificaciones);
            RecyclerViewNotificaciones.setItemAnimator(new DefaultItemAnimator());
        } else {
            RecyclerViewNotificaciones.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Same exit path as onBackPressed. Here the flags are added after the extras,
                // which has the same effect.
                if (persona == null) {
                    persona = conexionBd.UltimoIngreso();
                }

                Intent intent = new Intent(this, MenuPrincipal.class);
                intent.putExtra(getString(R.string.Enviar_Evento), palabra);
                intent.putExtra(getString(R.string.Enviar_Persona), persona.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
