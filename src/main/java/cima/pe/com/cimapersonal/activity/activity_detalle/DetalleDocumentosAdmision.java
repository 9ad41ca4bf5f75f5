/*
 * Shows one admission applicant's details and required-document list, and lets staff photograph or
 * pick images that are uploaded either as the applicant's photo or as a specific document. The
 * applicant arrives as a serialized extra, and its JSON documents string is parsed into the list
 * behind the RecyclerView adapter. Camera and gallery choices first record the row position,
 * document and photo type in fields. onActivityResult then resizes, rotates and saves the image,
 * and a preview dialog offers the upload. UploadFileToServer posts it and refreshes either the
 * header photo or the document row.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Admision;
import cima.pe.com.cimapersonal.beans.DocumentosAdmision;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.PostulanteAdmision;
import cima.pe.com.cimapersonal.beans.VerificarDocumento;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardAdmisionDocumentos;
import cima.pe.com.cimapersonal.utils.TouchImageViewHelper;
import cima.pe.com.cimapersonal.utils.camara.Camara;
import cima.pe.com.cimapersonal.utils.camara.MultipartUtility;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetalleDocumentosAdmision extends AppCompatActivity {

    /**
     * Applicant from the "postulante" extra; null when the intent carries no extras.
     */
    private PostulanteAdmision postulanteAdmision = null;
    /**
     * Document chosen for the current capture; null for the applicant-photo path, in which case
     * the upload's documento field falls back to the applicant's person id.
     */
    private DocumentosAdmision documentoAdapter = null;

    private Admision admision;
    private CardAdmisionDocumentos cardAdmisionDocumentos = null;
    /**
     * Backing list shared with cardAdmisionDocumentos; llenarDatos fills it in place and then
     * notifies the adapter, so it must not be swapped for a new list.
     */
    private List<DocumentosAdmision> documentosAdmisionList = new ArrayList<>();
    @BindView(R.id.rvLista) RecyclerView rvDocumentos;

    @BindView(R.id.tvMensaje) TextView tvMensaje;

    @BindView(R.id.tvTipo) TextView tvTipo;
    @BindView(R.id.tvNombre) TextView tvNombre;
    @BindView(R.id.tvApellido) TextView tvApellido;
    @BindView(R.id.tvTelefono) TextView tvTelefono;
    @BindView(R.id.cvFoto) CircleImageView cvFoto;
    @BindView(R.id.btnFoto) Button btnFoto;


    private Constantes constantes;

    /**
     * Last logged-in user, loaded only when a connection is available; its user id is sent as the
     * usuario form field.
     */
    private Persona persona;
    private File fileImagen;
    /**
     * Both are held as fields so UploadFileToServer can dismiss them from onPostExecute; dialog is
     * the current preview and is replaced on each shoDialogMedia call.
     */
    ProgressDialog progressDialog;
    Dialog dialog;
    private ConexionBd conexionBd;
    private WebServices webServices;


    /**
     * Request code for both the camera intent and the runtime permission request.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final String CARPETA_PRINCIPAL = "misImagenesApp/";
    private static final String CARPETA_IMAGEN = "imagenes";
    /**
     * Resolves to "misImagenesApp/imagenes", created under the external cache directory.
     */
    private static final String DIRECTORIO_IMAGEN = CARPETA_PRINCIPAL + CARPETA_IMAGEN;
    /**
     * Absolute path of the file the camera writes to; set in activarcamara and read back in
     * onActivityResult.
     */
    private String path;
    /**
     * Last decoded full-size image; after a successful document upload it is the bitmap handed to
     * the adapter row.
     */
    private Bitmap bitmap;
    /**
     * positionAdapter and tipoFoto describe the pending capture and are overwritten by each
     * abrirCamara or abrirGaleria call; a tipoFoto of 3 selects the document path, any other value
     * the applicant photo.
     */
    int positionAdapter=0;
    int tipoFoto=3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admision_documento);
        // Binding must run before any view field is used, including rvDocumentos a few lines
        // below.
        ButterKnife.bind(this);
        webServices = new WebServices(this);
        // The database helper and its Constantes come from this WebServices instance, so all three
        // are built on this activity.
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();
        constantes.initializarRecyclerView(rvDocumentos);
        rvDocumentos.setNestedScrollingEnabled(false);

        if(getIntent().getExtras() !=null){

            postulanteAdmision = (PostulanteAdmision) getIntent().getExtras().getSerializable("postulante");
            // The adapter is created and attached before llenarDatos because llenarDatos calls
            // notifyDataSetChanged on it after filling documentosAdmisionList.
            cardAdmisionDocumentos = new CardAdmisionDocumentos(documentosAdmisionList,postulanteAdmision,this);
            rvDocumentos.setAdapter(cardAdmisionDocumentos);
            llenarDatos(postulanteAdmision);
            Camara.mostrarImgan(this, postulanteAdmision.getFoto(), cvFoto);


        }
        // Without wifi or mobile data persona stays null; a later upload then throws inside
        // doInBackground, is caught there, and reports an upload error.
        if (constantes.EstadoConexionWifioDatos()) {
            persona = conexionBd.UltimoIngreso();
        } else
            constantes.showDialogAviso(this,
                    getString(R.string.sms_internet));


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Documentos");
        }

        // The header button always targets the applicant photo: tipo is 2 when the profile value
        // equals 2 and 1 otherwise, never the document type 3. No document or row position is
        // passed.
        btnFoto.setOnClickListener(view -> {
            int tipo=2;
            if (postulanteAdmision.getPerfil()!=2){
                tipo=1;
            }
            mostrarDialogOpciones(tipo);
        });
    }



    @Override
    public boolean onSupportNavigateUp() {
        // finish closes the screen; the super call's return value is passed back.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Runs only when the field postulanteAdmision is set, but reads values from the parameter; in
     * onCreate both are the same object.
     */
    public void llenarDatos(PostulanteAdmision postulanteAdmision){

       if (this.postulanteAdmision!=null){
           tvTipo.setText(postulanteAdmision.getTipopersona());
           tvNombre.setText(postulanteAdmision.getNombre());
           tvApellido.setText(postulanteAdmision.getApellido());
           tvTelefono.setText(postulanteAdmision.getTelefono());
           try {
               // Each element must carry iddocumento, documento, caracteristica, idregistro, ruta
               // and obligatorio; a missing key or wrong type throws JSONException and stops the
               // loop.
               JSONArray array = new JSONArray(postulanteAdmision.getDocumentos());
               if (constantes.ValidarJsonArray(array)) {
                   for (int i = 0; i < array.length(); i++) {
                       JSONObject registro = array.getJSONObject(i);
                       DocumentosAdmision documentosAdmision = new DocumentosAdmision(registro.getInt("iddocumento"),registro.getString("documento"),registro.getString("caracteristica"),
                               registro.getInt("idregistro"),registro.getString("ruta"),registro.getBoolean("obligatorio"));
                       documentosAdmisionList.add(documentosAdmision);
                   }
                   // An array that yields no rows hides the RecyclerView and shows tvMensaje
                   // instead.
                   if (documentosAdmisionList.size() > 0) {
                       rvDocumentos.setVisibility(View.VISIBLE);
                       tvMensaje.setVisibility(View.GONE);
                       cardAdmisionDocumentos.notifyDataSetChanged();
                   }else {
                       rvDocumentos.setVisibility(View.GONE);
                       tvMensaje.setVisibility(View.VISIBLE);
                   }
               }
           } catch (JSONException e) {
               e.printStackTrace();
               // Rows parsed before the failing element are kept. For example, if the third
               // element lacks "ruta", two rows are shown and the message stays hidden.
               rvDocumentos.setVisibility(documentosAdmisionList.size() > 0 ? View.VISIBLE : View.GONE);
               tvMensaje.setVisibility(documentosAdmisionList.size() > 0 ? View.GONE : View.VISIBLE);
               cardAdmisionDocumentos.notifyDataSetChanged();
           }

       }

    }
    public void mostrarDialogOpciones(int tipo){
        // The click handler compares the chosen label text, so renaming an option here must be
        // matched below; any other label, including Cancelar, just dismisses the dialog.
        final CharSequence[] opciones = {"Tomar Foto", "Elegir de Galeria", "Cancelar"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Elige una Opción");
        builder.setItems(opciones, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (opciones[i].equals("Tomar Foto")){
                    abrirCamara(0,null,tipo);
                }else if (opciones[i].equals("Elegir de Galeria")){
                    abrirGaleria(0, null,tipo);
                }else{
                    dialogInterface.dismiss();
                }
            }
        });
        builder.show();
    }
    /**
     * Saves the target row, document and photo type in fields before launching anything, because
     * the result arrives later in onActivityResult and the upload task reads these fields.
     */
    public void abrirCamara(int positionAdapter, DocumentosAdmision documento, int tiposFoto){

        this.positionAdapter =positionAdapter;
        this.documentoAdapter=documento;
        this.tipoFoto = tiposFoto;

        // From Android 6 permissions are checked at runtime; when the camera is not granted, this
        // call only requests camera and storage access and does not open the camera.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Permissions are requested when the camera has not been granted
            if (checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_REQUEST);
            }else{
                activarcamara();
            }
        }else{
            activarcamara();

        }

    }

    private void activarcamara() {
        try {
            File miFile;
            boolean isCreada = false;
            File file = getApplicationContext().getExternalCacheDir();
            miFile = new File(file.getAbsolutePath(), DIRECTORIO_IMAGEN);
            // The image folder is created on first use; if mkdirs fails, nothing is launched and
            // no message is shown.
            isCreada = miFile.exists();

            if (!isCreada) {
                isCreada = miFile.mkdirs();
            }

            if (isCreada) {
                // The file name is whole seconds since the epoch, e.g. 1700000000123 ms gives
                // "1700000000.jpg".
                String nombreImagen = Long.valueOf(System.currentTimeMillis() / 1000).toString() + ".jpg";
                path = file.getAbsolutePath() + File.separator
                        + DIRECTORIO_IMAGEN + File.separator + nombreImagen;

                fileImagen = new File(path);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileImagen));
                // On Android 7 and later the output URI comes from the FileProvider with authority
                // packageName + ".provider", and earlier versions get a plain file URI. This
                // putExtra replaces the value set on the line above.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                FileProvider.getUriForFile(DetalleDocumentosAdmision.this, getPackageName() + ".provider", fileImagen)
                                :
                                Uri.fromFile(fileImagen));

                startActivityForResult(intent, CAMERA_REQUEST);
            }

        } catch (Exception e) {

            // A permission-denial message on Android 6 and later triggers a new permission
            // request; the denial toast is shown for every caught exception.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && e.getMessage().toLowerCase().contains("permission denial")) {

                requestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_REQUEST);
            }

            Toast.makeText(DetalleDocumentosAdmision.this, "Los permisos han sido denegados", Toast.LENGTH_LONG).show();
        }
    }

    private void uploadMedia(File file,Dialog dialog) {
        try {
            boolean success = false;
            String rutafile="";
            MultipartUtility multipart = new MultipartUtility(webServices.wsUrl(60), "UTF-8");
            multipart.addFormField("tipoenvio", tipoFoto+"");
            multipart.addFormField("documento", ( documentoAdapter!=null ? documentoAdapter.getIddocumento()+"":postulanteAdmision.getIdpersona()+"" ));
            multipart.addFormField("usuario", persona.getIdusuario()+"");
            multipart.addFormField("cliente", postulanteAdmision.getIdpersona()+"");
            multipart.addFormField("observacion", "");
            multipart.addFilePart("img", file);

            List<String> response = multipart.finish();
            Log.v("rht", "SERVER REPLIED:");
            for (String reply : response) {
                JSONObject objectResponse = new JSONObject(reply);
                success = objectResponse.getBoolean("success");

                if (success){
                    JSONObject data = new JSONObject(objectResponse.getString("data"));
                    rutafile= data.getString("path");
                }
            }
            String mensaje = "Error en la subida.";
            if (success) {
                if (tipoFoto!=3)
                    Camara.mostrarImgan(DetalleDocumentosAdmision.this, postulanteAdmision.getFoto(), cvFoto);
                else {
                    VerificarDocumento verificar = new VerificarDocumento(postulanteAdmision.getIdpersona(), documentoAdapter.getIddocumento(), rutafile);
                    verificar.save();
                    cardAdmisionDocumentos.setImageDocumento(positionAdapter,bitmap,rutafile);
                    cardAdmisionDocumentos.notifyDataSetChanged();
                }
                mensaje = "Foto subida correctamente";
                dialog.dismiss();
            }

            Toast.makeText(this, mensaje, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stores the same pending-capture fields as abrirCamara, then opens the system image picker on
     * external media.
     */
    public void abrirGaleria(int positionAdapter, DocumentosAdmision documento,int tipoFoto) {

        this.positionAdapter =positionAdapter;
        this.documentoAdapter=documento;
        this.tipoFoto = tipoFoto;

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case PICK_IMAGE_REQUEST: {
                // A cancelled pick or an empty result leaves every field and view unchanged.
                if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
                    try {
                        filePath = data.getData();
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);
                        if (bitmap != null) {

                            // Gallery images always go through redimensionarImagen with 700 and
                            // 700, whatever tipoFoto is. They are then rotated using the picked
                            // file's real path and saved to a temporary file for the preview.
                            Bitmap bits = Camara.redimensionarImagen(bitmap, 700,700);
                            bits = Camara.rotateBitmap(bits, Uri.fromFile(new File(Camara.getRealPathFromUri(this, filePath))));
                            File file = Camara.saveTempBitmap(getApplicationContext(), bits);
                            if (file != null) {
                                shoDialogMedia(this, file, bits);
                            } else
                                Toast.makeText(this, "No se pudo seleccionar la imagen", Toast.LENGTH_LONG).show();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // return and break both leave the switch here, since nothing follows it in the
                // method.
                return;
            }
            case CAMERA_REQUEST: {
                // Whatever the result code, the file at path is decoded; a null bitmap, as when no
                // image was written, ends the case without any message.
                bitmap = BitmapFactory.decodeFile(path);
                if (bitmap!=null){
                    Bitmap bits;
                    // Applicant photos go through redimensionarImagen with 195 and 260, document
                    // photos with 700 and 700; rotation then uses the captured file's URI.
                    if (tipoFoto!=3)
                        bits = Camara.redimensionarImagen(bitmap, 195,260);
                    else
                        bits = Camara.redimensionarImagen(bitmap, 700,700);
                    bits = Camara.rotateBitmap(bits,Uri.fromFile(new File(path)));
                    File file=Camara.saveTempBitmap(getApplicationContext(),bits);
                    if (file!=null){

                        shoDialogMedia(this,file,bits);
                    }else
                        Toast.makeText(this,"No se pudo seleccionar la imagen",Toast.LENGTH_LONG).show();
                }
                break;
            }
        }

    }

    /**
     * Shows a borderless, full-width preview of the processed bitmap. Every press of its upload
     * button starts a new UploadFileToServer for the same saved file.
     */
    public void shoDialogMedia(Activity activity, File file, Bitmap bits) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_media);
        TouchImageViewHelper ivFoto = dialog.findViewById(R.id.ivFoto);
        Button btnSubir = dialog.findViewById(R.id.btnSubir);
        TextView tvTitulo = dialog.findViewById(R.id.tvTitulo);
        ivFoto.setImageBitmap(bits);
        btnSubir.setVisibility(View.VISIBLE);
        btnSubir.setOnClickListener(v -> {
            UploadFileToServer task= new UploadFileToServer();
            task.execute(file);
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copies the window's current attributes first so only width and height change.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Content URI of the last gallery pick, used to resolve the real file path for rotation.
     */
    private Uri filePath;
    /**
     * Distinct from CAMERA_REQUEST (1888) so onActivityResult can tell the two sources apart.
     */
    private static final int PICK_IMAGE_REQUEST = 1;

    /**
     * onPreExecute shows the progress dialog and doInBackground sends the multipart request, also
     * saving a VerificarDocumento record for document photos. onPostExecute then updates the UI
     * from the "si" or "no" result.
     */
    private class UploadFileToServer extends AsyncTask<File, String, String> {

        /**
         * Set only when a document upload succeeds; onPostExecute reads its path for the adapter
         * row.
         */
        VerificarDocumento verificar = null;
        @Override
        protected void onPreExecute() {
            progressDialog = constantes.createProgressDialog(getString(R.string.descarga_admision_subir));
            progressDialog.show();
            super.onPreExecute();
        }


        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("PROG",progress[0]);
        }

        @Override
        protected String doInBackground(File... params) {
            String result = "no";
            String rutafile="";
            try {
                boolean success = false;
                File file = params[0];
                MultipartUtility multipart = new MultipartUtility(webServices.wsUrl(60), "UTF-8");
                // tipoenvio is the photo type, documento the document id or, with no document, the
                // applicant's person id, usuario the logged-in user and cliente the applicant.
                multipart.addFormField("tipoenvio", tipoFoto+"");
                multipart.addFormField("documento", ( documentoAdapter!=null ? documentoAdapter.getIddocumento()+"":postulanteAdmision.getIdpersona()+"" ));
                multipart.addFormField("usuario", persona.getIdusuario()+"");
                multipart.addFormField("cliente", postulanteAdmision.getIdpersona()+"");
                multipart.addFormField("observacion", "");
                multipart.addFilePart("img", file);

                List<String> response = multipart.finish();
                Log.v("rht", "SERVER REPLIED:");
                // Each reply line must be JSON with a boolean success, and when it is true its
                // data string holds an object with path. The last line's outcome wins: replies of
                // true then false leave success false but keep the path from the first.
                for (String reply : response) {
                    JSONObject objectResponse = new JSONObject(reply);
                    success = objectResponse.getBoolean("success");

                    if (success){
                        JSONObject data = new JSONObject(objectResponse.getString("data"));
                        rutafile= data.getString("path");
                    }
                }

                if (success) {
                    result="si";
                    // The record pairs the applicant id, the document id and the path returned by
                    // the server, and is saved here on the background thread.
                    if (tipoFoto==3) {
                         verificar = new VerificarDocumento(postulanteAdmision.getIdpersona(), documentoAdapter.getIddocumento(), rutafile);
                        verificar.save();
                    }
                }

            } catch (Exception e) {
                // Any failure, including a malformed reply or a missing key, leaves the result
                // "no".
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On success the header photo is reloaded for applicant uploads, or the row at
            // positionAdapter gets the local bitmap and the server path. The preview closes only
            // on success, so the user can retry; the progress dialog closes either way.
            if (result.equalsIgnoreCase("si")) {
                if (tipoFoto!=3)
                    Camara.mostrarImgan(DetalleDocumentosAdmision.this, postulanteAdmision.getFoto(), cvFoto);
                else {
                    cardAdmisionDocumentos.setImageDocumento(positionAdapter,bitmap,verificar.getRuta());
                    cardAdmisionDocumentos.notifyDataSetChanged();
                }
                Toast.makeText(DetalleDocumentosAdmision.this, "Foto subida correctamente", Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            }else
                Toast.makeText(DetalleDocumentosAdmision.this, "Error en la subida.", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

}
