/*
 * A RecyclerView adapter that shows Familia contacts: name, phone, address, login and password,
 * formatted through string resources, plus a photo loaded by constantes.GlideImagen. Each row has
 * icons that open an SMS dialog, start a call through constantes.llamada, or send an email intent.
 * Tapping the photo shows it through constantes.MostarImagen. All of these actions go through one
 * Constantes built from the activity.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Familia;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CardPadresFamilia extends RecyclerView.Adapter<CardPadresFamilia.PadresViewHolder> {

    private List<Familia> padresFamilias;
    private Constantes constantes;
    private Activity activity;

    public CardPadresFamilia(List<Familia> familiaList, Activity activity) {
        this.padresFamilias = familiaList;
        this.activity = activity;
        constantes = new Constantes(activity);
    }

    @Override
    public int getItemCount() {
        return padresFamilias.size();
    }

    @Override
    public void onBindViewHolder(PadresViewHolder holder, int position) {
        final Familia familia = padresFamilias.get(position);

        holder.TextViewNombreDocente.setText(activity.getString(R.string.TextView_Nombre1, familia.getNombreCompleto()));
        holder.TextViewTelefono.setText(activity.getString(R.string.TextView_Telefono1, familia.getTelefonosms()));
        holder.TextViewDireccion.setText(activity.getString(R.string.TextView_Direccion1, familia.getDireccion()));
        // The +"" converts the value to a String for the format argument; a null value becomes the
        // text "null".
        holder.TextViewuser.setText(activity.getString(R.string.TextView_User1, familia.getLogin()+""));
        holder.TextViewpass.setText(activity.getString(R.string.TextView_clave1, familia.getPass()+""));

        holder.ImagenViewMensaje.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The SMS dialog opens only when the trimmed phone has 1 to 9 characters. For
                // example, "987654321" (9 characters) opens it, while a blank number or one of 10
                // or more characters makes the tap do nothing.
                if (familia.getTelefonosms().trim().length() > 0 && familia.getTelefonosms().trim().length() <= 9) {
                    // Inflated with a null parent because the view becomes the dialog's content
                    // below.
                    final View vista = activity.getLayoutInflater().inflate(R.layout.dialog_envio_mensajes, null);
                    final Button btnEnviar = (Button) vista.findViewById(R.id.Button_Enviar);
                    final Button btnCancelar = (Button) vista.findViewById(R.id.Button_Cancelar);
                    final EditText EditTextMensaje = (EditText) vista.findViewById(R.id.EditText_Mensaje);

                    final Dialog dialog = new Dialog(activity);
                    dialog.setTitle("Envio de SMS");
                    btnEnviar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // An empty message closes the dialog without sending.
                                if (EditTextMensaje.getText().length() > 0) {
                                    constantes.Mensaje(familia.getTelefonosms(), EditTextMensaje.getText().toString());
                                }
                            } catch (Exception e) {
                                Toast.makeText(activity, "SMS No Enviado", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });

                    btnCancelar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(vista);
                    dialog.show();
                }


            }
        });
        holder.ImagenViewLlamar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the SMS icon, the call icon passes the phone on without a length check.
                constantes.llamada(familia.getTelefonosms());
            }

        });
        holder.ImagenViewCorreo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An address that fails constantes.ValidarEmail shows the error string instead of
                // opening an email app.
                if (constantes.ValidarEmail(familia.getEmail())) {
                    String[] email =
                    {
                            familia.getEmail()
                    };
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("mailto:"));
                    intent.setAction(Intent.ACTION_SEND);
                    // EXTRA_EMAIL takes a String array of recipients, hence the one-element array.
                    intent.putExtra(Intent.EXTRA_EMAIL,
                            email);
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    intent.setType("text/plain; charset=UTF-8");
                    // ACTION_SEND with a text/plain type lets the system offer any app that
                    // handles that type.
                    activity.startActivity(intent);
                } else {
                    constantes.Mensaje(activity.getString(R.string.Error_IngresarCorreo));
                }
            }
        });
        // Both the image field and the photo URL are handed to GlideImagen, which fills the round
        // view.
        constantes.GlideImagen(familia.getImagen(), familia.getUrlfoto(), holder.CircleImageViewFotoPerfil);

        holder.CircleImageViewFotoPerfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                constantes.MostarImagen(familia.getUrlfoto());
            }
        });
    }


    @Override
    public PadresViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcard_padresfamilia, parent, false);
        return new PadresViewHolder(view);
    }


    /**
     * Caches the row's views once, so binding does not repeat findViewById.
     */
    public class PadresViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llOpciones;
        private ImageView ImagenViewMensaje;
        private ImageView ImagenViewCorreo;
        private ImageView ImagenViewLlamar;

        private TextView TextViewDireccion;
        private TextView TextViewuser;
        private TextView TextViewpass;
        private TextView TextViewTelefono;
        private TextView TextViewNombreDocente;
        private CircleImageView CircleImageViewFotoPerfil;

        public PadresViewHolder(View view) {
            super(view);
            llOpciones = (LinearLayout) view.findViewById(R.id.llOpciones);
            ImagenViewMensaje = (ImageView) view.findViewById(R.id.ImagenView_Mensaje);
            ImagenViewCorreo = (ImageView) view.findViewById(R.id.ImagenView_Correo);
            ImagenViewLlamar = (ImageView) view.findViewById(R.id.ImagenView_Llamar);
            TextViewDireccion = (TextView) view.findViewById(R.id.TextView_Direccion);
            TextViewuser = (TextView) view.findViewById(R.id.TextView_Usuario1);
            TextViewpass = (TextView) view.findViewById(R.id.TextView_Clave1);
            TextViewTelefono = (TextView) view.findViewById(R.id.TextView_Telefono);
            TextViewNombreDocente = (TextView) view.findViewById(R.id.TextView_NombreDocente);
            CircleImageViewFotoPerfil = (CircleImageView) view.findViewById(R.id.CircleImageView_FotoPerfil);
        }
    }
}
