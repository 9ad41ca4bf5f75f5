/*
 * Shows family contacts as RecyclerView cards with a name, an address and a photo, and offers
 * call, SMS and photo-view actions through Constantes. The indicador value chooses the mode. A
 * value of 1 shows the option buttons. Any other value hides them and makes the data area select a
 * family, reporting it to fragmentTopico when one was given, or else to the hosting
 * RegistrarSalidaAlumno activity. The SMS action builds a small dialog from dialog_envio_mensajes
 * and sends through constantes.Mensaje. The holder's annotated fields are assigned in
 * CardFamilia$PadresViewHolder_ViewBinding.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.RegistrarSalidaAlumno;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentTopico;
import cima.pe.com.cimapersonal.beans.Familia;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CardFamilia extends RecyclerView.Adapter<CardFamilia.PadresViewHolder> {

    /**
     * This is null when the adapter is used from an activity; the selection click then falls back
     * to casting activity.
     */
    private FragmentTopico fragmentTopico = null;
    private List<Familia> padresFamilias;
    private Activity activity;
    private Constantes constantes;
    private int indicador;

    public CardFamilia(List<Familia> padresFamilias, Activity activity, int indicador, FragmentTopico fragmentTopico)
    {
        this.padresFamilias = padresFamilias;
        this.activity=activity;
        constantes=new Constantes(activity);
        this.indicador=indicador;
        this.fragmentTopico = fragmentTopico;
    }

    @Override
    public int getItemCount() {
        return padresFamilias.size();
    }

    @Override
    public void onBindViewHolder(PadresViewHolder holder, int position) {

        final Familia familia = padresFamilias.get(position);

        // The name is apellidos, a space, then nombre, e.g. "Perez" and "Ana" give "Perez Ana"
        // inside the TextView_Nombre1 string.
        holder.tvNombre.setText(activity.getString(R.string.TextView_Nombre1,familia.getApellidos() + " " + familia.getNombre()));
        holder.tvDireccion.setText(activity.getString(R.string.TextView_Direccion1,familia.getDireccion()));

        // Only the non-1 branch installs a click on llDatos, so in mode 1 this method sets no
        // selection listener.
        if(indicador ==1){
            holder.llOpciones.setVisibility(View.VISIBLE);
        }else{
            holder.llOpciones.setVisibility(View.GONE);
            holder.llDatos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When fragmentTopico is null, activity must be a RegistrarSalidaAlumno, or
                    // the cast throws ClassCastException.
                    if (fragmentTopico != null) {
                        fragmentTopico.familiaSeleccionada(familia);
                    } else {
                        ((RegistrarSalidaAlumno) activity).familiaSeleccionada(familia);
                    }
                }
            });
        }

        holder.ivMensaje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only when the trimmed number has 1 to 9 characters: " 123456789
                // " trims to 9 and qualifies, while an empty number or a 10-character one makes
                // the tap do nothing. getTelefonosms() must not return null here.
                if (familia.getTelefonosms().trim().length() > 0 &&
                        familia.getTelefonosms().trim().length() <= 9){
                    View inflator=activity.getLayoutInflater().inflate(R.layout.dialog_envio_mensajes, null);

                    final Button Button_Enviar = (Button) inflator.findViewById(R.id.Button_Enviar);
                    final Button Button_Cancelar = (Button)inflator.findViewById(R.id.Button_Cancelar);

                    final EditText EditTextMensaje = (EditText)inflator.findViewById(R.id.EditText_Mensaje);

                    // A new Dialog is built on each tap, and its content view is set only after
                    // both buttons are wired.
                    final Dialog builder = new Dialog(activity);
                    builder.setTitle("Envio de SMS");

                    Button_Enviar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try
                            {
                                // An empty message sends nothing, but the dialog still closes
                                // below.
                                if (EditTextMensaje.getText().length() > 0)
                                {
                                    constantes.Mensaje(familia.getTelefonosms(),EditTextMensaje.getText().toString());
                                }
                            }
                            catch (Exception e)
                            {
                                // Any exception from sending becomes a long toast; the dialog is
                                // dismissed afterwards either way.
                                Toast.makeText(activity,"SMS No Enviado", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                            builder.dismiss();
                        }
                    });

                    Button_Cancelar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                        }
                    });

                    builder.setContentView(inflator);
                    builder.show();
                }


            }
        });

        holder.ivLlamar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the same telefonosms number used for SMS, without the length check.
                constantes.llamada(familia.getTelefonosms());
            }
        });

        // The photo is loaded on every bind, and tapping it passes the same URL to
        // constantes.MostarImagen.
        constantes.GlideImagen(familia.getUrlfoto(), holder.cvFoto);

        holder.cvFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                constantes.MostarImagen(familia.getUrlfoto());
            }
        });
    }

    @Override
    public PadresViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_familia, parent, false);
        return new PadresViewHolder(v);
    }

    /**
     * The fields are package-private so that the binding class in the same package can assign them
     * directly.
     */
    public class PadresViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cvFoto)
        CircleImageView cvFoto;
        @BindView(R.id.tvNombre)
        TextView tvNombre, tvDireccion;
        @BindView(R.id.ivLlamar)
        ImageView ivLlamar,ivMensaje;
        @BindView(R.id.llOpciones)
        LinearLayout llOpciones, llDatos;

        public PadresViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }
}
