/*
 * Shows a menu of six report buttons, each of which opens one of two report activities with fixed
 * integer extras. The inicial distribution button and all three vacancy buttons start their
 * activity directly. The primaria and secundaria distribution buttons first call
 * mostrarDialogOpciones, which asks the user for GRAU or JLO and then starts Reporte_AlumnoGrado
 * with that level and a sede of 1 or 2.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.Reporte_AlumnoGrado;
import cima.pe.com.cimapersonal.activity.activity_detalle.Reporte_VacantesColegio;

public class ReporteAlumnosFragment extends Fragment {
    LinearLayout llInicial,llPrimaria,llSecundaria;
    /**
     * These fields are assigned only in onCreateView, and their click listeners are attached there
     * as well, so they are null before the view exists.
     */
    Button distribucionIni,distribucionPri,distribucionSec,vacanteIni,vacantePri,vacanteSec;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The last argument is false because the fragment returns the view and the system attaches
        // it to container; attaching it here as well would add it twice.
        View vista = inflater.inflate(R.layout.fragment_reporte_alumnos, container, false);
        llInicial=vista.findViewById(R.id.llInicial);
        llPrimaria=vista.findViewById(R.id.llPrimaria);
        llSecundaria=vista.findViewById(R.id.llSecundaria);
        distribucionIni=vista.findViewById(R.id.distribucionIni);
        // The layout ids here are distribucionPrima and vacantePrim, which differ from the field
        // names, so a rename in the layout must be matched in this code and not in the fields.
        distribucionPri=vista.findViewById(R.id.distribucionPrima);
        distribucionSec=vista.findViewById(R.id.distribucionSec);
        vacanteIni=vista.findViewById(R.id.vacanteIni);
        vacantePri=vista.findViewById(R.id.vacantePrim);
        vacanteSec=vista.findViewById(R.id.vacanteSec);

        // Inicial distribution skips the option dialog and always sends idannio 50 with sede 1.
        distribucionIni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),Reporte_AlumnoGrado.class);
                intent.putExtra("idannio",50);
                intent.putExtra("sede",1);
                startActivity(intent);
            }
        });
        // Primaria passes 51 to the dialog, and the user's choice supplies the sede, for example
        // GRAU gives idannio 51 with sede 1.
        distribucionPri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mostrarDialogOpciones(51);
            }
        });
        distribucionSec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mostrarDialogOpciones(52);
            }
        });


        // Vacancy reports send only idannio, which is 11 for this button, 8 for primaria and 1 for
        // secundaria, with no sede extra.
        vacanteIni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),Reporte_VacantesColegio.class);
                intent.putExtra("idannio",11);
                startActivity(intent);
            }
        });
        vacantePri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),Reporte_VacantesColegio.class);
                intent.putExtra("idannio",8);
                startActivity(intent);
            }
        });
        vacanteSec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),Reporte_VacantesColegio.class);
                intent.putExtra("idannio",1);
                startActivity(intent);
            }
        });

        return vista;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * nivel is forwarded unchanged as the idannio extra, and it is final so that the anonymous
     * click listener can capture it.
     */
    public void mostrarDialogOpciones(final int nivel)
    {
        final CharSequence[] opciones={"GRAU","JLO","Cancelar"};

        android.support.v7.app.AlertDialog.Builder alertOpciones= new AlertDialog.Builder(getActivity());
        alertOpciones.setTitle("Elige una Opción");
        alertOpciones.setItems(opciones, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // The choice is matched by label text rather than by index, so renaming an entry
                // in opciones also requires changing these comparisons; any other label, including
                // Cancelar, falls through to dismiss.
                if(opciones[i].equals("GRAU"))
                {
                    Intent intent=new Intent(getActivity(),Reporte_AlumnoGrado.class);
                    intent.putExtra("idannio",nivel);
                    intent.putExtra("sede",1);
                    startActivity(intent);
                }
                else if(opciones[i].equals("JLO"))
                {
                    Intent intent=new Intent(getActivity(),Reporte_AlumnoGrado.class);
                    intent.putExtra("idannio",nivel);
                    intent.putExtra("sede",2);
                    startActivity(intent);
                }
                else
                {
                    dialogInterface.dismiss();
                }

            }
        });

        // show returns at once, and the activity is started later from the item listener when the
        // user taps an option.
        alertOpciones.show();

    }

}
