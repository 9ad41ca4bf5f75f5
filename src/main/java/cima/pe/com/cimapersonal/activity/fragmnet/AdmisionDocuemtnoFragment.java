/*
 * Runs an admission screen that looks applicants up either by a typed record code or by choosing
 * an admission process, lists them in a RecyclerView, and uploads a photo for a chosen row. Each
 * lookup makes its own Volley request and fills one of the shared lists in place, then updates the
 * UI from a request-finished listener. The row adapters call back into abrirCamara or
 * abrirGaleria, which remember the row before an image is captured or picked. onActivityResult
 * then resizes and rotates the image, saves it to a temporary file and opens a preview dialog. Its
 * upload button starts UploadFileToServer, which posts the file and the remembered row's ids as a
 * multipart form.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Admision;
import cima.pe.com.cimapersonal.beans.CitaPsicologica;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.PostulanteAdmision;
import cima.pe.com.cimapersonal.beans.VerificarDocumento;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardAdmisionPersona;
import cima.pe.com.cimapersonal.utils.Card.CardAdmisionPostulante;
import cima.pe.com.cimapersonal.utils.Card.CardCitaPostulante;
import cima.pe.com.cimapersonal.utils.TouchImageViewHelper;
import cima.pe.com.cimapersonal.utils.camara.Camara;
import cima.pe.com.cimapersonal.utils.camara.MultipartUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A platform android.app.Fragment, so startActivityForResult and requestPermissions called here
 * deliver their results to this fragment rather than to the activity.
 */
public class AdmisionDocuemtnoFragment extends Fragment {

    /**
     * The preview dialog from shoDialogMedia; it is kept in a field because
     * UploadFileToServer.onPostExecute dismisses it after a successful upload.
     */
    Dialog dialog;

    @BindView(R.id.rvFicha)
    RecyclerView rvFicha;
    /**
     * Adapter for rvFicha, built over postulanteAdmisionList, so that list is cleared and refilled
     * in place and never reassigned.
     */
    private CardAdmisionPersona cardAdmisionPersona;
    @BindView(R.id.ibBuscar)
    ImageButton ibBuscar;
    @BindView(R.id.btnFiltro)
    Button btnFiltro;
    @BindView(R.id.etTitulo)
    EditText etTitulo;
    @BindView(R.id.tvMensaje)
    TextView tvMensaje;
    @BindView(R.id.spTipo)
    Spinner spTipo;

    /**
     * Absolute path of the file the camera app is told to write; activarcamara sets it and the
     * CAMERA_REQUEST branch of onActivityResult decodes it.
     */
    private String path;
    /**
     * Subdirectory, relative to the app's external cache directory, that holds camera captures.
     */
    private static final String DIRECTORIO_IMAGEN = "misImagenesApp/imagenes";
    private static final String CARPETA_PRINCIPAL = "misImagenesApp/";
    private static final String CARPETA_IMAGEN = "imagenes";
    /**
     * Rows from the record-code lookup; both webservicesListarFicha overloads clear and refill it.
     */
    private List<PostulanteAdmision> postulanteAdmisionList = new ArrayList<>();

    private PostulanteAdmision postulanteAdmision = null;
    /**
     * The request codes must differ because onActivityResult picks its branch by request code
     * alone.
     */
    private static final int PICK_IMAGE_REQUEST = 1;


    /**
     * Full-size image decoded in onActivityResult before resizing; each new result overwrites it.
     */
    private Bitmap bitmap;

    /**
     * Content URI of the image picked from the gallery.
     */
    private Uri filePath;

    /**
     * Used only by UploadFileToServer; each Volley method shows its own local progress dialog
     * instead.
     */
    ProgressDialog progressDialog;
    /**
     * Set in onCreate from webServices; onActivityCreated reads the logged-in person from it.
     */
    private ConexionBd conexionBd;
    private Persona persona = null;
    private WebServices webServices;
    private Constantes constantes;
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Adapter position of the row whose photo is being replaced; onPostExecute clears that row's
     * image after upload.
     */
    private int positionAdapter;
    /**
     * Row chosen through abrirCamara or abrirGaleria; the upload reads its perfil and idpersona,
     * so it must be set before any image result arrives.
     */
    private PostulanteAdmision postulanteAdmisionAdapter;

    /**
     * Recreated every time the filter dialog opens; the search listener filters whichever instance
     * is current.
     */
    private CardAdmisionPostulante adapter;
    /**
     * Applicants of the selected admission, filled by webservicesListarPostulante and shown in the
     * filter dialog.
     */
    private List<PostulanteAdmision> buscarpostulanteList = new ArrayList<>();
    /**
     * Rebuilt for each parsed applicant, so after a load it holds the last one.
     */
    private PostulanteAdmision buscarPostulante = null;

    /**
     * Appointments from webservicesListarCita, shown in the appointment dialog.
     */
    private List<CitaPsicologica> citaPsicologicaList = new ArrayList<>();
    /**
     * Backing list of the spinner adapter built in webservicesListarAdmision.
     */
    private List<Admision> admisionList = new ArrayList<>();
    /**
     * Current spinner selection; it stays null until the spinner reports a selection, and the
     * filter button does nothing while it is null.
     */
    private Admision admision = null;
    private ArrayAdapter<Admision> admisionSpinner;
    /**
     * idpostulante from the last two-argument record lookup; it is written back into etTitulo on
     * success.
     */
    private int idpostulante;
    /**
     * File object for the camera output path, passed to the camera intent as its output target.
     */
    private File fileImagen;

    /**
     * Builds the helpers in onCreate because onCreateView, which the platform calls afterwards,
     * already uses constantes and webServices.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webServices = new WebServices(getActivity());
        conexionBd = webServices.getConexionBd();
        constantes = new Constantes(getActivity());

    }

    /**
     * Binds views, starts the admission list load, attaches the record adapter and wires the
     * search, filter, clear and spinner listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view;
        view = inflater.inflate(R.layout.fragment_admision_documento, container, false);
        // Binding must come before any @BindView field is used below.
        ButterKnife.bind(this, view);
        constantes.initializarRecyclerView(rvFicha);
        // The request is asynchronous and its finished listener only touches spTipo, so starting
        // it before the adapter is attached is fine.
        webservicesListarAdmision();
        // Passes this fragment to the adapter, which is how abrirCamara and abrirGaleria can be
        // called from a row.
        cardAdmisionPersona = new CardAdmisionPersona(postulanteAdmisionList, getActivity(), this);
        rvFicha.setAdapter(cardAdmisionPersona);
        cardAdmisionPersona.notifyDataSetChanged();
        ibBuscar.setOnClickListener(v -> {
            // Any non-empty text is sent, including spaces; an empty field only shows a toast.
            if (etTitulo.length() > 0) {
                webservicesListarFicha(etTitulo.getText().toString());
            } else {
                Toast.makeText(getActivity(), "Ingrese el código de la ficha", Toast.LENGTH_SHORT).show();
            }
        });
        // Loads the applicants of the admission selected in spTipo and opens the filter dialog
        // when any come back.
        btnFiltro.setOnClickListener(v -> {
            if (admision != null) {
                webservicesListarPostulante(admision);
            }
        });

        // Treats a touch on the left compound drawable of etTitulo as a clear action: it empties
        // the results, shows the empty message and erases the text.
        etTitulo.setOnTouchListener((v, event) -> {
            // getX is relative to the view, so with a 48 px wide left drawable a touch at x = 30
            // clears and one at x = 60 falls through to normal editing; any motion event in that
            // area counts, not only a tap.
            if(event.getX() <= etTitulo.getCompoundDrawables()[0].getBounds().width()){
                postulanteAdmisionList.clear();
                rvFicha.setVisibility(View.GONE);
                tvMensaje.setVisibility(View.VISIBLE);
                cardAdmisionPersona.notifyDataSetChanged();
                etTitulo.setText("");
                // Returning true consumes the event so the field does not also react to it as
                // normal input.
                return true;
            }
            return false;
        });

        spTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Takes the Admision object from the adapter rather than the list, so it matches
                // what the spinner displays.
                admision = admisionSpinner.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        return view;
    }

    /**
     * Runs after the activity exists, so the database read and the permission request below can
     * use it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // The person read here supplies the usuario form field in every upload.
        persona = conexionBd.UltimoIngreso();
        // Uses the same CAMERA_REQUEST code as abrirCamara and activarcamara.
        Camara.solicitaPermisosVersionesSuperiores(getActivity(), CAMERA_REQUEST);
    }

    /**
     * Handles both image sources the same way: decode, pass 195 and 260 to
     * Camara.redimensionarImagen, rotate from the source file, save to a temporary file, then show
     * the preview dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK_IMAGE_REQUEST:
                // A cancelled pick or a result with no data URI is ignored.
                if (requestCode == PICK_IMAGE_REQUEST && getActivity().RESULT_OK == resultCode && data != null && data.getData() != null) {
                    try {
                        filePath = data.getData();
                        // Loads the full image through the content resolver; an IOException is
                        // printed and no dialog appears.
                        bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), filePath);
                        if (bitmap != null) {
                            // Rotation needs a file URI, so the content URI is first turned into a
                            // filesystem path.
                            String rPath = Camara.getRealPathFromUri(getActivity(), filePath);
                            // This local path shadows the field path, which holds only the camera
                            // file and is not touched here.
                            Uri path = Uri.fromFile(new File(rPath));
                            Bitmap b = Camara.redimensionarImagen(bitmap, 195, 260);
                            b = Camara.rotateBitmap(b, path);
                            // The dialog is given the saved temporary file; the upload later sends
                            // that file, not the picked original.
                            File file = Camara.saveTempBitmap(getActivity(), b);
                            if (file != null) {
                                shoDialogMedia(getActivity(), file, b);
                            } else {
                                Toast.makeText(getActivity(), "No se pudo seleccionar la imagen", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // The result code is not checked here; the branch relies only on whether the file at
            // path decodes.
            case CAMERA_REQUEST:
                // decodeFile returns null when nothing readable exists at path, and then nothing
                // further happens.
                bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    Bitmap b = Camara.redimensionarImagen(bitmap, 195, 260);
                    // Rotation is read from the camera's own output file, not from the resized
                    // bitmap.
                    b = Camara.rotateBitmap(b, Uri.fromFile(new File(path)));
                    File file = Camara.saveTempBitmap(getActivity(), b);
                    if (file != null) {
                        shoDialogMedia(getActivity(), file, b);
                    } else {
                        Toast.makeText(getActivity(), "No se pudo seleccionar la imagen", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    /**
     * Shows a dialog listing the given appointments, or a message that none are scheduled.
     */
    @SuppressLint("NewApi")
    private void showDialogCita(Context contexto, List<?> item) {
        // This local dialog shadows the field dialog, so showing it does not affect the preview
        // dialog.
        final Dialog dialog = new Dialog(contexto);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_evento);
        LinearLayout llCabezera;
        RecyclerView rvReporte;
        TextView tvFecha;
        TextView tvTitulo;
        TextView tvMensaje;
        Button btnAgregar;
        llCabezera = dialog.findViewById(R.id.llCabezera);
        rvReporte = dialog.findViewById(R.id.rvReporte);
        tvFecha = dialog.findViewById(R.id.tvFecha);
        tvTitulo = dialog.findViewById(R.id.tvTitulo);
        tvMensaje = dialog.findViewById(R.id.tvMensaje);
        btnAgregar = dialog.findViewById(R.id.btnAgregar);
        tvFecha.setVisibility(View.GONE);
        btnAgregar.setVisibility(View.GONE);
        tvTitulo.setText("CITA");
        rvReporte.setHasFixedSize(true);
        // The list is cast to List<CitaPsicologica>; its caller passes citaPsicologicaList.
        if (constantes.VerificarLista(item)) {
            rvReporte.setLayoutManager(new LinearLayoutManager(contexto));
            rvReporte.setAdapter(new CardCitaPostulante((List<CitaPsicologica>) item, getActivity()));
        } else {
            tvMensaje.setText("AÚN NO SE LE PROGRAMÓ UNA CITA");
        }
        // Copies the current window attributes and changes only the size: full width, height
        // fitted to content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // A transparent window background leaves only the inflated layout's own drawing visible,
        // without the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Opens a searchable list of the loaded applicants; its adapter receives this dialog and this
     * fragment.
     */
    public void showDialogFilter(Activity activity, List<PostulanteAdmision> items) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_filter_postulante);
        RecyclerView rvPostulante;
        SearchView svPostulante;
        rvPostulante = dialog.findViewById(R.id.rvPostulante);
        svPostulante = dialog.findViewById(R.id.svPostulante);
        // Disabling the search view's close button and removing its icon leaves the query
        // clearable only by editing the text.
        ImageView closeButton = svPostulante.findViewById(R.id.search_close_btn);
        closeButton.setEnabled(false);
        closeButton.setImageDrawable(null);
        rvPostulante.setHasFixedSize(true);
        rvPostulante.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is built over the field buscarpostulanteList and stored in the field adapter
        // for the query listener.
        adapter = new CardAdmisionPostulante(buscarpostulanteList, getActivity(), webServices, dialog, this);
        rvPostulante.setAdapter(adapter);
        // Starts with an empty query, submitted so the list begins unfiltered.
        svPostulante.setQuery("", true);
        svPostulante.setFocusable(true);
        svPostulante.requestFocus();
        // Expands the search view so it shows an input field at once instead of only an icon.
        svPostulante.setIconified(false);
        svPostulante.requestFocusFromTouch();
        svPostulante.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke; the null check covers a listener firing before the
                // adapter exists.
                if (adapter != null) {
                    adapter.getFilter().filter(newText);
                }
                return true;
            }
        });
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();

    }

    /**
     * Records the row, then either launches the camera or, when the camera permission is missing,
     * requests it and returns without launching.
     */
    public void abrirCamara(int positionAdapter, PostulanteAdmision postulanteAdmision) {
        // Stored before any permission check so the row is known however the capture is eventually
        // started.
        this.positionAdapter = positionAdapter;
        this.postulanteAdmisionAdapter = postulanteAdmision;
        // Runtime permissions exist only from Android 6.0 on; older versions get them at install
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the camera permission is checked, although three are requested together.
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, CAMERA_REQUEST);
            } else {
                activarcamara();
            }
        } else {
            activarcamara();
        }
    }

    /**
     * Records the row and opens the system picker for external images; the result comes back as
     * PICK_IMAGE_REQUEST.
     */
    public void abrirGaleria(int positionAdapter, PostulanteAdmision postulanteAdmision) {
        this.positionAdapter = positionAdapter;
        this.postulanteAdmisionAdapter = postulanteAdmision;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/");
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    /**
     * Creates a uniquely named target file in the cache image directory and starts the camera app
     * with it as output.
     */
    private void activarcamara() {

        try {
            // External cache storage does not need storage permission on Android 4.4 and later.
            File MEDIA_DIRECTORIO = getActivity().getExternalCacheDir();
            File directorioImagen = new File(MEDIA_DIRECTORIO.getAbsolutePath(), DIRECTORIO_IMAGEN);
            // Continues when the directory already exists or mkdirs creates it; if creation fails,
            // no intent is started.
            if (((!directorioImagen.exists()) ? directorioImagen.mkdirs() : (directorioImagen.exists()))) {
                // The name uses seconds, not milliseconds: currentTimeMillis 1234567890 gives
                // 1234567 and the file 1234567.jpg, so two captures in the same second share a
                // name.
                long idunico = System.currentTimeMillis() / 1000;
                String nombre = idunico + ".jpg";
                // Stored in the field so onActivityResult can decode the same file after the
                // camera returns.
                path = MEDIA_DIRECTORIO.getAbsolutePath() + File.separator + DIRECTORIO_IMAGEN + File.separator + nombre;
                fileImagen = new File(path);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String authorities = null;
                // Sets a file URI first; on Android 7.0 and later it is replaced below, because
                // passing file URIs to another app throws there.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileImagen));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // This authority must match a FileProvider registered for the app, or
                    // getUriForFile throws and the catch below runs.
                    authorities = getActivity().getPackageName() + ".provider";
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), authorities, fileImagen));
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileImagen));
                }
                // The result is handled by the CAMERA_REQUEST branch of onActivityResult.
                startActivityForResult(intent, CAMERA_REQUEST);
            }
        } catch (Exception e) {
            // A failure whose message mentions a permission denial triggers a new permission
            // request on Android 6.0 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (e.getMessage().toLowerCase().contains("permission denial")) {
                    requestPermissions(new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, CAMERA_REQUEST);
                }
            }
            // This toast is shown for any exception caught here, whatever its cause.
            Toast.makeText(getActivity(), "Los permisos han sido denegados", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the resized image and an upload button that posts the given temporary file.
     */
    public void shoDialogMedia(Activity contexto, final File file, Bitmap bitmap) {
        // Assigned to the field, not a local, because UploadFileToServer dismisses it after a
        // successful upload.
        dialog= new Dialog(contexto);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_media);
        TouchImageViewHelper ivFoto;
        TextView tvTitulo;
        Button btnSubir;
        ivFoto = dialog.findViewById(R.id.ivFoto);
        btnSubir = dialog.findViewById(R.id.btnSubir);
        tvTitulo = dialog.findViewById(R.id.tvTitulo);
        ivFoto.setImageBitmap(bitmap);
        tvTitulo.setText("FOTO DEL ALUMNO");
        btnSubir.setVisibility(View.VISIBLE);
        btnSubir.setOnClickListener(v -> {
            // Each tap starts a new task with the same file.
            new UploadFileToServer().execute(file);
        });
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    private void uploadMedia(File file, Dialog dialog,Bitmap bitmap) {
        try {
            MultipartUtility multipart = new MultipartUtility(webServices.wsUrl(60), "UTF-8");
            multipart.addFormField("tipoenvio", postulanteAdmisionAdapter.getPerfil() + "");
            multipart.addFormField("usuario", persona.getIdusuario() + "");
            multipart.addFormField("cliente", postulanteAdmisionAdapter.getIdpersona() + "");
            multipart.addFormField("documento", postulanteAdmisionAdapter.getIdpersona() + "");
            multipart.addFormField("observacion", "");
            multipart.addFilePart("img", file);
            if (multipart.finishe()) {
                etTitulo.setText("");
                dialog.dismiss();
                Toast.makeText(getActivity(), "Foto subida correctamente", Toast.LENGTH_SHORT).show();
                cardAdmisionPersona.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "Error en la subida.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the given view's window token, so the view must be attached for the keyboard to close.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Looks up a record by code and shows its people in rvFicha, or the empty message when none
     * come back.
     */
    public void webservicesListarFicha(String codigo) {
        // Each call builds its own request queue, which the finished listener stops once this
        // single request is done.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        // Shown before the request starts; the finished listener updates the UI only while it is
        // still showing.
        ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_admision_ficha));
        progressDialog.show();
        // Method 0 is a GET. The code is appended with no separator, so code 123 gives the
        // wsUrl(58) string followed directly by 123.
        Request jsonObjectRequest = new JsonObjectRequest(0, webServices.wsUrl(58) + codigo, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Cleared before parsing so results from an earlier search never mix
                            // with these, even when this response fails.
                            postulanteAdmisionList.clear();
                            // A missing success key throws JSONException, which is printed and
                            // leaves the list empty.
                            if (response.getBoolean("success")) {
                                JSONObject personaObject = response.getJSONObject("data");
                                if (personaObject != null) {
                                    // Reads personas as text and parses it, which accepts either a
                                    // nested array or an array encoded as a string.
                                    JSONArray personaArray = new JSONArray(personaObject.getString("personas"));
                                    if (constantes.ValidarJsonArray(personaArray)) {
                                        for (int i = 0; i < personaArray.length(); i++) {
                                            JSONObject personaJson = personaArray.getJSONObject(i);
                                            PostulanteAdmision persona = null;
                                            // Every row gets the same idpostulante, taken from the
                                            // outer data object rather than from the person.
                                            persona = new PostulanteAdmision(
                                                    personaJson.getInt("idpersona"),
                                                    personaJson.getString("dni"),
                                                    personaJson.getString("nombre"),
                                                    personaJson.getString("apellido"),
                                                    personaJson.getString("telefono"),
                                                    personaJson.getString("foto"),
                                                    personaJson.getString("tipopersona"),
                                                    personaJson.getInt("perfil"),
                                                    personaJson.getInt("nivel"),
                                                    personaJson.getString("documentos"),
                                                    personaJson.getInt("idsbs"),
                                                    personaJson.getString("sbs"),
                                                    personaObject.getInt("idpostulante")
                                            );
                                            postulanteAdmisionList.add(persona);
                                        }
                                    }
                                }
                            } else {
                                // The server's message is shown when success is false.
                                Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                // A network or HTTP error also leaves the list empty, so the finished listener
                // shows the empty message.
                postulanteAdmisionList.clear();
            }
        });
        // Timeouts and retries come from webServices.Parametros().
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        // Disabling the cache makes every search reach the server.
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        // Runs once the request ends, whether it succeeded or failed, after the listener that
        // filled or cleared the list.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> n) {
                // Stopping the queue ends the threads created for it; each call has its own queue.
                requestQueue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // A list that passes VerificarLista replaces the empty message with the
                    // RecyclerView and closes the keyboard.
                    if (constantes.VerificarLista(postulanteAdmisionList)) {
                        cardAdmisionPersona.notifyDataSetChanged();
                        tvMensaje.setVisibility(View.GONE);
                        rvFicha.setVisibility(View.VISIBLE);
                        hideKeyboard(etTitulo);
                    } else {
                        // Otherwise the list is hidden; notifying keeps the adapter consistent
                        // with the cleared list.
                        rvFicha.setVisibility(View.GONE);
                        tvMensaje.setVisibility(View.VISIBLE);
                        cardAdmisionPersona.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Same lookup as the one-argument overload, but on success it also dismisses the given dialog
     * and writes idpostulante into etTitulo.
     */
    public void webservicesListarFicha(String codigo, Dialog dialog) {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_admision_ficha));
        progressDialog.show();
        Request jsonObjectRequest = new JsonObjectRequest(0, webServices.wsUrl(58) + codigo, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            postulanteAdmisionList.clear();
                            if (response.getBoolean("success")) {
                                JSONObject personaObject = response.getJSONObject("data");
                                // Read before the personas array so the value is available even if
                                // no rows are parsed.
                                idpostulante = personaObject.getInt("idpostulante");
                                if (personaObject != null) {
                                    JSONArray personaArray = new JSONArray(personaObject.getString("personas"));
                                    if (constantes.ValidarJsonArray(personaArray)) {
                                        for (int i = 0; i < personaArray.length(); i++) {
                                            JSONObject personaJson = personaArray.getJSONObject(i);
                                            PostulanteAdmision persona = new PostulanteAdmision(
                                                    personaJson.getInt("idpersona"),
                                                    personaJson.getString("dni"),
                                                    personaJson.getString("nombre"),
                                                    personaJson.getString("apellido"),
                                                    personaJson.getString("telefono"),
                                                    personaJson.getString("foto"),
                                                    personaJson.getString("tipopersona"),
                                                    personaJson.getInt("perfil"),
                                                    personaJson.getInt("nivel"),
                                                    personaJson.getString("documentos"),
                                                    personaJson.getInt("idsbs"),
                                                    personaJson.getString("sbs"),
                                                    personaObject.getInt("idpostulante")
                                            );
                                            postulanteAdmisionList.add(persona);
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                postulanteAdmisionList.clear();
            }
        });
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> n) {
                requestQueue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (constantes.VerificarLista(postulanteAdmisionList)) {
                        cardAdmisionPersona.notifyDataSetChanged();
                        tvMensaje.setVisibility(View.GONE);
                        rvFicha.setVisibility(View.VISIBLE);
                        // Checked first because the given dialog may already have been closed.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Putting the id into the field means a later search tap repeats this
                        // lookup; for idpostulante 42 the field shows 42.
                        etTitulo.setText("" + idpostulante);
                        hideKeyboard(etTitulo);
                    } else {
                        rvFicha.setVisibility(View.GONE);
                        tvMensaje.setVisibility(View.VISIBLE);
                        cardAdmisionPersona.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Loads the applicants of one admission and opens the filter dialog when at least one is
     * returned.
     */
    private void webservicesListarPostulante(Admision admision) {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_admision_postulante));
        progressDialog.show();
        // Unlike the record lookup, a slash separates the id: idadmision 7 gives the wsUrl(59)
        // string followed by /7.
        Request jsonObjectRequest = new JsonObjectRequest(0, webServices.wsUrl(59) + "/" + admision.getIdadmision(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Cleared on each response so earlier admissions' applicants do not
                            // remain.
                            buscarpostulanteList.clear();
                            if (response.getBoolean("success")) {
                                // The data array is read as text and parsed, as in the other
                                // lookups.
                                JSONArray personasArray = new JSONArray(response.getString("data"));
                                if (constantes.ValidarJsonArray(personasArray)) {
                                    for (int i = 0; i < personasArray.length(); i++) {
                                        JSONObject personaJson = personasArray.getJSONObject(i);
                                        // Uses the PostulanteAdmision constructor that takes
                                        // idpostula, telefonosms, id and the reserva, matriculado
                                        // and observado flags.
                                        buscarPostulante = new PostulanteAdmision(
                                                personaJson.getInt("idpostula"),
                                                personaJson.getString("dni"),
                                                personaJson.getString("nombre"),
                                                personaJson.getString("apellido"),
                                                personaJson.getString("telefonosms"),
                                                personaJson.getString("id"),
                                                personaJson.getInt("perfil"),
                                                personaJson.getBoolean("reserva"),
                                                personaJson.getBoolean("matriculado"),
                                                personaJson.getBoolean("observado")
                                        );
                                        buscarpostulanteList.add(buscarPostulante);
                                    }
                                }
                            } else {
                                Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        });
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> n) {
                requestQueue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // No dialog opens when the list fails VerificarLista.
                    if (constantes.VerificarLista(buscarpostulanteList)) {
                        showDialogFilter(getActivity(), buscarpostulanteList);
                    }
                }
            }
        });
    }

    /**
     * Loads the appointments for the given id and shows them in a dialog, or a toast when there
     * are none.
     */
    public void webservicesListarCita(int idCita) {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.descarga_admision_cita));
        progressDialog.show();
        // The id is appended directly to the wsUrl(63) string with no separator.
        Request jsonObjectRequest = new JsonObjectRequest(0, webServices.wsUrl(63) + idCita, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Cleared first so a person without appointments does not see someone
                            // else's.
                            citaPsicologicaList.clear();
                            if (response.getBoolean("success")) {
                                JSONArray citasArray = new JSONArray(response.getString("data"));
                                if (constantes.ValidarJsonArray(citasArray)) {
                                    for (int i = 0; i < citasArray.length(); i++) {
                                        JSONObject citasJson = citasArray.getJSONObject(i);
                                        // Each appointment keeps fecha, hora and zona as the
                                        // server's strings.
                                        CitaPsicologica citaPsicologica = new CitaPsicologica(
                                                citasJson.getInt("id"),
                                                citasJson.getInt("tipo"),
                                                citasJson.getString("fecha"),
                                                citasJson.getString("hora"),
                                                citasJson.getString("zona")
                                        );
                                        citaPsicologicaList.add(citaPsicologica);
                                    }

                                }
                            } else {
                                Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        });
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> n) {
                requestQueue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // The appointment dialog opens only for a list that passes VerificarLista;
                    // otherwise the toast gives the same message the dialog would.
                    if (constantes.VerificarLista(citaPsicologicaList)) {
                        showDialogCita(getActivity(), citaPsicologicaList);
                    } else {
                        Toast.makeText(getActivity(), "AÚN NO SE LE PROGRAMÓ UNA CITA", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Fills the admission spinner; onCreateView calls it once per view creation.
     */
    public void webservicesListarAdmision() {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        // Uses webServices' own helpers here, where the other lookups use those of constantes.
        ProgressDialog progressDialog = webServices.createProgressDialog(getString(R.string.descarga_admision_ficha));
        progressDialog.show();
        // A GET on wsUrl(57) with no parameters.
        Request jsonObjectRequest = new JsonObjectRequest(0, webServices.wsUrl(57), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            admisionList.clear();
                            if (response.getBoolean("success")) {
                                JSONArray citasArray = new JSONArray(response.getString("data"));
                                if (webServices.ValidarJsonArray(citasArray)) {
                                    for (int i = 0; i < citasArray.length(); i++) {
                                        JSONObject citasJson = citasArray.getJSONObject(i);
                                        // Each admission keeps only its id and descripcion.
                                        Admision admision = new Admision(
                                                citasJson.getInt("id"),
                                                citasJson.getString("descripcion")
                                        );
                                        admisionList.add(admision);
                                    }

                                }
                            } else {
                                Toast.makeText(getActivity(), response.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        });
        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> n) {
                requestQueue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // With nothing returned the spinner keeps its previous adapter, or stays empty
                    // on the first load.
                    if (webServices.VerificarLista(admisionList)) {
                        // ArrayAdapter displays each Admision through its toString.
                        admisionSpinner = new ArrayAdapter<Admision>(getActivity(), android.R.layout.simple_list_item_1, admisionList);
                        admisionSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
                        // Setting the adapter replaces any earlier one; the spinner's selection
                        // listener then fills admision.
                        spTipo.setAdapter(admisionSpinner);
                    }
                }
            }
        });
    }

    /**
     * ASYNC TASK PARA ENVIO Y SUBIDA DE FOTOS
     **/
    private class UploadFileToServer extends AsyncTask<File, String, String> {

        VerificarDocumento verificar = null;

        /**
         * Runs on the main thread before the upload and assigns the shared progressDialog field.
         */
        @Override
        protected void onPreExecute() {
            progressDialog = constantes.createProgressDialog(getString(R.string.descarga_admision_subir));
            progressDialog.show();
            super.onPreExecute();
        }

        /**
         * Runs on a background thread, posts the multipart form, and returns si only when finishe
         * reports success; any exception yields no.
         */
        @Override
        protected String doInBackground(File... photo) {
            // The default no covers both a failed post and any exception in this block.
            String respuesta = "no";
            try {
                File file = photo[0];
                // Form fields are sent as text; numbers are turned into strings by concatenating
                // with an empty string, so perfil 2 is sent as 2.
                MultipartUtility multipart = new MultipartUtility(webServices.wsUrl(60), "UTF-8");
                multipart.addFormField("tipoenvio", postulanteAdmisionAdapter.getPerfil() + "");
                // persona comes from onActivityCreated; its user id identifies who uploaded the
                // photo.
                multipart.addFormField("usuario", persona.getIdusuario() + "");
                // cliente and documento both carry the chosen row's idpersona.
                multipart.addFormField("cliente", postulanteAdmisionAdapter.getIdpersona() + "");
                multipart.addFormField("documento", postulanteAdmisionAdapter.getIdpersona() + "");
                multipart.addFormField("observacion", "");
                // The file part is named img; the file is the resized temporary copy.
                multipart.addFilePart("img", file);
                if (multipart.finishe()) {
                    respuesta = "si";
                }
            } catch (Exception e) {
                // Errors are only printed; the task still returns no so onPostExecute shows the
                // failure toast.
                e.printStackTrace();
            }
            return respuesta;
        }

        /**
         * Runs on the main thread with the value from doInBackground.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Compared ignoring case against the value set in doInBackground.
            if (result.equalsIgnoreCase("si")) {
                etTitulo.setText("");
                // Closes the preview dialog held in the field dialog.
                dialog.dismiss();
                Toast.makeText(getActivity(), "Foto subida correctamente", Toast.LENGTH_SHORT).show();
                // Clears the stored image of the remembered row so the list no longer shows the
                // previous one.
                cardAdmisionPersona.setImageDocumento(positionAdapter, null);
                cardAdmisionPersona.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "Error en la subida.", Toast.LENGTH_SHORT).show();
            }
            // Dismissed after either outcome, so a failure never leaves the progress dialog open.
            progressDialog.dismiss();
        }

        @Override
        protected void onProgressUpdate(String... p) {
            Log.d("PROG", p[0]);
        }
    }
}
