/*
 * Shows an about screen with a fixed version label, a text view whose web addresses become links,
 * and a mail text view that opens a chooser for a plain-text message to a fixed support address.
 * Before the view is built, onCreate loads a Persona. It uses the id in the hosting activity's
 * intent when that extra is present, and otherwise calls ConexionBd.UltimoIngreso().
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;

public class AcercaApp extends Fragment {
        private TextView PaginaWeb,TextViewApp,TextViewCorreo;
        private Persona persona;

        public AcercaApp() {
                // Required empty public constructor
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
                super.onActivityCreated(savedInstanceState);
                // Tells the fragment manager that this fragment takes part in the options menu, so
                // its menu callbacks get called.
                setHasOptionsMenu(true);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                ConexionBd conexionBd = new ConexionBd(getActivity());
                Intent i = getActivity().getIntent();
                // The extra holds a Long id, and getSerializableExtra is read once to test it and
                // again to cast it. A missing extra falls back to the last login recorded by
                // ConexionBd.
                persona = i.getSerializableExtra(getString(R.string.Enviar_Persona)) != null
                        ? SugarRecord.findById(Persona.class, (Long) i.getSerializableExtra(getString(R.string.Enviar_Persona)))
                        : conexionBd.UltimoIngreso();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
                super.onCreateView(inflater, container, savedInstanceState);
                // Inflate the layout for this fragment
                View x =  inflater.inflate(R.layout.fragment_acercadeapp, container, false);
                TextViewCorreo = (TextView) x.findViewById(R.id.TextView_Correo);
                PaginaWeb = (TextView)x.findViewById(R.id.PaginaWeb);
                TextViewApp = (TextView)x.findViewById(R.id.TextView_App);
                TextViewApp.setText("Versión 7.0.1");
                // Finds web addresses in the layout's text and turns them into clickable links
                // that open in a browser.
                Linkify.addLinks(PaginaWeb,Linkify.WEB_URLS);
                TextViewCorreo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                Intent emitir = new Intent(Intent.ACTION_SEND);
                                emitir.setData(Uri.parse("mailto:"));
                                emitir.setType("text/plain");
                                // EXTRA_EMAIL takes an array of recipients; the single entry fills
                                // the To field of whichever mail app the user picks.
                                emitir.putExtra(Intent.EXTRA_EMAIL,new String[]
                                        {"soporte@escuela.example"
                                                });
                                // The chooser lists the apps that accept a text/plain send; an
                                // exception while starting it is only printed.
                                try
                                {
                                        startActivity(Intent.createChooser(emitir, "Enviar por ..."));
                                }
                                catch (Exception e)
                                {
                                        e.printStackTrace();
                                }
                        }
                });
                return x;
        }
}
