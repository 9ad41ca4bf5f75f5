/*
 * Shows the personal data of one Persona record read through Sugar ORM and lets the user edit
 * address, phone and e-mail in a dialog. onCreate takes the record id from the launching intent
 * or, failing that, from shared preferences. onCreateView finds the text views and, when a record
 * was found, fills them and shows the description of the user's first role when roles are sorted
 * by contract descending. The floating button opens the edit dialog. Its confirm button writes the
 * new values into the in-memory Persona and posts them with ActualizarDatosPersona, which
 * refreshes three text views when the server answers.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.orm.query.Condition;
import com.orm.query.Select;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Roles;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONObject;
import com.orm.SugarRecord;

public class DatosPersonales_Fragment extends Fragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView and written by MostarDatosPersonales and by the update response.
     */
    private TextView TextViewCorreo,
            TextViewTelefono,
            TextViewDireccion,
            TextViewFecha,
            TextViewNombre,
            TextView_DNI
            , tvAsignacion;
    private CircleImageView CircleImageView_FotoPerfil;
    /**
     * Loaded once in onCreate. When it is null the views stay unfilled and the floating button
     * does nothing.
     */
    private Persona persona;
    private Constantes constantes;

    /**
     * Envía al servidor los datos básicos actualizados de la persona.
     *
     * @param persona persona cuyos datos básicos se actualizan en el servidor.
     */
    private void ActualizarDatosPersona(final Persona persona) {

        // JSON keys come from string resources. perfil is sent as the literal 1, and the system id
        // comes from the idsistema resource.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(getString(R.string.parametro_webservices_direccion), persona.getDireccion());
            jsonObject.put(getString(R.string.parametro_webservices_correo), persona.getCorreo_electronico());
            jsonObject.put(getString(R.string.parametro_webservices_telefono), persona.getTelefonosms());
            jsonObject.put(getString(R.string.parametro_webservices_idpersona), persona.getIdusuario());
            jsonObject.put(getString(R.string.parametro_webservices_sistema), getString(R.string.idsistema));
            jsonObject.put(getString(R.string.parametro_webservices_perfil), 1);

            // The dialog is shown only after the request body has been built without error.
            final ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.ProgressDialog_DatosPersonales));
            progressDialog.show();

            String url = getString(R.string.url_conexion) + getString(R.string.url_EditarPerfil);
            // Method 1 is Volley's POST, with the JSON object as the body.
            Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();

                        constantes.Mensaje(response.getString("message"));

                        // The text views are refreshed from the local Persona, which the dialog
                        // already changed, and not from the reply; only message is read from the
                        // response.
                        TextViewCorreo.setText(persona.getCorreo_electronico());
                        TextViewDireccion.setText(persona.getDireccion());
                        TextViewTelefono.setText(persona.getTelefonosms());

                    } catch (Exception e) {
                        // Any failure here, including a missing message key, still dismisses the
                        // progress dialog.
                        e.printStackTrace();
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error != null) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        constantes.Mensaje(getString(R.string.ErrorVoley));
                    }
                }
            });

            // The first attempt waits 9000 ms. On a timeout Volley retries once, and the
            // multiplier of 1 raises the wait to 9000 + 9000×1 = 18000 ms.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(9000, 1, 1));
            Volley.newRequestQueue(getActivity()).add(jsonObjectRequest);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Requires a non-null persona and the views bound in onCreateView. It fills the fields and
     * then looks up the user's roles.
     */
    private void MostarDatosPersonales() {
        TextViewFecha.setText(constantes.SacarFechaEstilo(persona.getFechanacimiento(), 0));
        TextViewCorreo.setText(persona.getCorreo_electronico());
        TextViewTelefono.setText(persona.getTelefonosms());
        TextViewDireccion.setText(persona.getDireccion());
        TextViewNombre.setText(persona.getNombredocente());
        TextView_DNI.setText(persona.getDni());
        constantes.GlideImagen(persona.getImagen(), persona.getUrlfoto(), CircleImageView_FotoPerfil);



        // Sugar ORM query for Roles rows whose idusuario equals the person's, sorted by contrato
        // descending; the first row's descripcion becomes the assignment label.
        Select<Roles> query = Select.from(Roles.class);
        Condition condition = Condition.prop("idusuario");
        condition.eq(persona.getIdusuario());
        query.where(condition);
        query.orderBy("contrato desc");
        List<Roles> list = query.list();

        // When VerificarLista rejects the result, tvAsignacion keeps the text from its layout.
        if (constantes.VerificarLista(list)) {
            tvAsignacion.setText(list.get(0).getDescripcion());
        }


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment add items to the activity's options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onClick(View v) {
        // Only the floating button is handled here.
        switch (v.getId()) {
            case R.id.fab:
                if (persona == null)
                    break;
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                // The dialog cannot be cancelled, so it closes only through its two buttons.
                builder.setCancelable(false);
                // Inflated with a null parent because the dialog supplies the container through
                // setView.
                final View customView = LayoutInflater.from(v.getContext()).inflate(R.layout.alerdialog_update_datospersonales, null);

                final EditText EditTextCorreo = (EditText) customView.findViewById(R.id.EditText_Correo);
                final EditText EditTextTelefono = (EditText) customView.findViewById(R.id.EditText_Telefono);
                final EditText EditTextDireccion = (EditText) customView.findViewById(R.id.EditText_Direccion);
                LinearLayout ll=(LinearLayout)customView.findViewById(R.id.llEmail);
                ll.setVisibility(View.GONE);

                EditTextCorreo.setText(persona.getCorreo_electronico());
                EditTextTelefono.setText(persona.getTelefonosms());
                EditTextDireccion.setText(persona.getDireccion());
                builder.setView(customView);
                builder.setTitle("Actualizar Datos Personales");
                builder.setPositiveButton("Actualizar Datos", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The Persona held by the fragment is changed before the request, so the
                        // new values stay in memory even if the server call fails.
                        persona.setDireccion(EditTextDireccion.getText().toString());
                        persona.setTelefonosms(EditTextTelefono.getText().toString());
                        persona.setCorreo_electronico(EditTextCorreo.getText().toString());
                        ActualizarDatosPersona(persona);
                        dialog.dismiss();
                    }
                });
                // A null listener just closes the dialog.
                builder.setNegativeButton("Cancelar", null);
                builder.create().show();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        constantes = new Constantes(getActivity());
        Intent intent = getActivity().getIntent();
        // The intent extra takes priority. Otherwise the id stored under the same key in the
        // preferences named by the settings_fragment resource is used, with a default of 0.
        Long idpersona = intent.getSerializableExtra(getString(R.string.Enviar_Persona)) != null
                ? (Long) intent.getSerializableExtra(getString(R.string.Enviar_Persona))
                : getActivity().getSharedPreferences(getString(R.string.settings_fragment), 0).getLong(getString(R.string.Enviar_Persona), 0);
        // Sugar ORM's findById gives null when no row has this id, and persona then stays null.
        persona = SugarRecord.findById(Persona.class, idpersona);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_datospersonales, container, false);
        LinearLayout LinearLayout_adicionales = (LinearLayout) view.findViewById(R.id.LinearLayout_adicionales);

        TextViewFecha = (TextView) view.findViewById(R.id.TextView_Fecha);

        TextViewCorreo = (TextView) view.findViewById(R.id.TextView_Correo);

        TextViewTelefono = (TextView) view.findViewById(R.id.TextView_Telefono);

        TextView_DNI = (TextView) view.findViewById(R.id.TextView_DNI);

        TextViewDireccion = (TextView) view.findViewById(R.id.TextView_Direccion);

        TextViewNombre = (TextView) view.findViewById(R.id.TextView_Nombre);
        CircleImageView_FotoPerfil = (CircleImageView) view.findViewById(R.id.CircleImageView_FotoPerfil);
        tvAsignacion = (TextView) view.findViewById(R.id.tvAsignacion);

        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);

        // The additional-data block is hidden unconditionally on this screen.
        LinearLayout_adicionales.setVisibility(View.GONE);

        fab.setOnClickListener(this);
        constantes.CurrentFirebase(getString(R.string.Item_DatosPersonales));

        // Filling happens here, so a recreated view is filled again from the same persona loaded
        // in onCreate.
        if (persona != null) {

            MostarDatosPersonales();
        }

        return view;
    }


}
