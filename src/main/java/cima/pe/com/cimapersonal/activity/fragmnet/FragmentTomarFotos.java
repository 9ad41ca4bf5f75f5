/*
 * Runs a two-tab screen. On the first tab, staff pick a category from a spinner, search people of
 * that category by name, and then take or choose a photo for a row, preview it and upload it as a
 * multipart form. From the same tab they can also file a repeat-photo request, or send a row with
 * a chosen RFID entry's ip to the server. On the second tab, they search students and mark a card
 * as delivered. Server calls go through Volley with JSON bodies, and each finished-request
 * listener, which Volley runs after the response or error listener, updates the lists and views.
 * Callbacks hand results to each other through shared fields: estado and valorVerificacion carry a
 * server answer from the response listener to the finished listener, demerito holds the spinner
 * choice that searches read, and documentoAdapter and path carry the chosen row and image file
 * from the photo option through onActivityResult to the upload task.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TabHost;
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
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.Demerito;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.beans.Rfid;
import cima.pe.com.cimapersonal.beans.TomarFotos;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardEntregaCarnet;
import cima.pe.com.cimapersonal.utils.Card.CardFotos;
import cima.pe.com.cimapersonal.utils.Card.CardRfid;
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

/**
 * The card adapters are given this fragment in their constructors, so the public methods below are
 * the ones they can call back into. The private methods are reached only from listeners set up in
 * this class.
 */
public class FragmentTomarFotos extends Fragment {

    /**
     * View fields filled by ButterKnife.bind in onCreateView. They stay null until that call, so
     * nothing may touch them before the view is created.
     */
    @BindView(R.id.spTipo)
    Spinner spTipo;
    @BindView(R.id.etAlumno)
    EditText etAlumno;
    @BindView(R.id.rvLista)
    RecyclerView rvLista;
    @BindView(R.id.tvMensaje)
    TextView tvMensaje;
    @BindView(R.id.etTitulo)
    EditText etTitulo;
    @BindView(R.id.rvListaDatos)
    RecyclerView rvListaDatos;
    @BindView(R.id.tvMensajeDato)
    TextView tvMensajeDato;

    /**
     * Request code that tells onActivityResult the result came from the gallery picker.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    /**
     * Used both as the camera activity request code and as the permission request code in
     * abrirCamara and activarcamara.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * CARPETA_PRINCIPAL ends in a slash, so joining it with CARPETA_IMAGEN gives the relative
     * folder "misImagenesApp/imagenes" under the external cache directory.
     */
    private static final String CARPETA_PRINCIPAL = "misImagenesApp/";
    private static final String CARPETA_IMAGEN = "imagenes";
    private static final String DIRECTORIO_IMAGEN = CARPETA_PRINCIPAL + CARPETA_IMAGEN;

    /**
     * The helpers are created once in onCreate and read by every request method below.
     */
    private ConexionBd conexionBd;
    private Constantes constantes;
    private WebServices webServices;
    /**
     * The user record returned by UltimoIngreso; its getIdusuario value is sent as the "usuario"
     * field in uploads, observation requests and card deliveries.
     */
    private Persona persona;

    private Bitmap bitmap;
    /**
     * The row chosen for a new photo. abrirCamara and abrirGaleria set it, and activarcamara (file
     * name) and UploadFileToServer (form fields) read it, so one of those two must run before the
     * camera or the upload task.
     */
    private TomarFotos documentoAdapter;

    private CardFotos cardFotos;
    private CardEntregaCarnet cardEntregaCarnet;

    /**
     * Holds the preview dialog built by shoDialogMedia so the upload task can close it on success.
     * Other methods declare a local named dialog that hides this field.
     */
    Dialog dialog;
    /**
     * Progress dialog of the upload task only; the Volley calls each create a local one instead.
     */
    ProgressDialog progressDialog;

    private List<Demerito> tipoList = null;
    /**
     * Rows for CardFotos. The code refills this single instance in place and then notifies the
     * adapter, instead of assigning a new list.
     */
    private List<TomarFotos> tomarFotosList = new ArrayList<>();
    private List<Demerito> demeritoList = null;

    private String path;
    /**
     * Category picked in the spinner. It is null until the spinner reports a selection, and the
     * title search and webservicesMismaFotoObservacion read its id.
     */
    private Demerito demerito = null;
    /**
     * Success flag written by a response listener and read, then reset to false, in the matching
     * finished listener, so each request starts from false.
     */
    private boolean estado = false;
    /**
     * Rows for CardEntregaCarnet, refilled in place by wsListarAlumnosEntregar and shrunk by
     * wsEntregarCarnetr.
     */
    private List<Alumno> alumnoList = new ArrayList<>();
    /**
     * RFID entries loaded by wsRfidListar and handed to the RFID list dialog.
     */
    private List<Rfid> rfidList = new ArrayList<>();
    /**
     * The "nuevos" count read by wsVerificarRegistro. Zero means no earlier registration and
     * selects the first branch of its decision.
     */
    private int valorVerificacion = 0;
    /**
     * True only while the clear icon empties etTitulo, so the text change that setText fires does
     * not send a search.
     */
    private boolean limpiandoBusqueda = false;
    /**
     * Queue shared by all title searches. It is created on the first search and, unlike the
     * per-call queues below, is not stopped after each request.
     */
    private RequestQueue colaAlumnos;

    /**
     * Target file handed to the camera app; activarcamara sets it together with path.
     */
    File fileImagen;

    /**
     * Content URI of the image picked in the gallery.
     */
    private Uri filePath;
    @BindView(R.id.tabhost)
    TabHost tabhost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WebServices is built from the activity, and ConexionBd and Constantes are taken from it,
        // so all three share the same context.
        webServices = new WebServices(getActivity());
        conexionBd = webServices.getConexionBd();
        constantes = conexionBd.getConstantes();
        // Reads the user record once; a change of user after this point is not seen until the
        // fragment is created again.
        persona = conexionBd.UltimoIngreso();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_tomar_foto, container, false);
        // Binding must happen before createViewTabs and llenarDataRegistro, which both use bound
        // views.
        ButterKnife.bind(this, rootView);
        createViewTabs();
        // The spinner calls the listener installed here later, after layout, by which time
        // cardFotos below has been created for it to notify.
        llenarDataRegistro();

        // Both lists start hidden, with the empty-list message showing, until a search returns
        // rows.
        rvListaDatos.setVisibility(View.GONE);
        tvMensajeDato.setVisibility(View.VISIBLE);
        rvListaDatos.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvListaDatos.setLayoutManager(llm);
        tvMensajeDato.setText("La lista de alumnos se encuentra vacia.");
        etTitulo.setHint("Buscar por apellidos y nombres");
        // CardFotos gets the list and this fragment, so its rows can open the photo and request
        // dialogs through the public methods here.
        cardFotos = new CardFotos(tomarFotosList, getActivity(), this);
        rvListaDatos.setAdapter(cardFotos);
        cardFotos.notifyDataSetChanged();

        rvLista.setVisibility(View.GONE);
        tvMensaje.setVisibility(View.VISIBLE);
        rvLista.setHasFixedSize(true);
        LinearLayoutManager llm2 = new LinearLayoutManager(getActivity());
        rvLista.setLayoutManager(llm2);
        tvMensaje.setText("La lista de alumnos se encuentra vacia.");
        etAlumno.setHint("Buscar por apellidos y nombres");
        // CardEntregaCarnet shares alumnoList the same way and can reach wsEntregarCarnetr.
        cardEntregaCarnet = new CardEntregaCarnet(getActivity(), alumnoList, this);
        rvLista.setAdapter(cardEntregaCarnet);
        cardEntregaCarnet.notifyDataSetChanged();

        etTitulo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke sends a search with the current category id and the trimmed text,
                // including an empty string after the text is deleted, unless the clear icon is
                // doing the change.
                if (!limpiandoBusqueda) {
                    // Relies on demerito having been set by the spinner listener before the user
                    // types.
                    webservicesListarAlumnos(demerito.getIddemerito(), etTitulo.getText().toString().trim());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // A touch whose x lies within the width of the left compound drawable counts as a tap on
        // the clear icon. For example, with a 48 px icon, x = 30 clears the search and consumes
        // the event, while x = 60 returns false so normal editing continues.
        etTitulo.setOnTouchListener((v, event) -> {
            if (event.getX() <= etTitulo.getCompoundDrawables()[0].getBounds().width()) {
                tomarFotosList.clear();
                rvListaDatos.setVisibility(View.GONE);
                tvMensajeDato.setVisibility(View.VISIBLE);
                cardFotos.notifyDataSetChanged();
                // setText fires onTextChanged synchronously, so the flag must be raised before and
                // lowered after it; otherwise clearing would send an empty search and refill the
                // list just emptied.
                limpiandoBusqueda = true;
                etTitulo.setText("");
                limpiandoBusqueda = false;
                return true;
            }
            return false;
        });

        etAlumno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This watcher has no guard flag, so clearing through the icon below also sends a
                // search with an empty name, which reloads the full delivery list.
                wsListarAlumnosEntregar(etAlumno.getText().toString().trim());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etAlumno.setOnTouchListener((v, event) -> {
            if (event.getX() <= etAlumno.getCompoundDrawables()[0].getBounds().width()) {
                alumnoList.clear();
                rvLista.setVisibility(View.GONE);
                tvMensaje.setVisibility(View.VISIBLE);
                cardEntregaCarnet.notifyDataSetChanged();
                etAlumno.setText("");
                return true;
            }
            return false;
        });

        // Recolors the tabs on every switch, and opening the delivery tab loads its list with an
        // empty filter. The tag compared here is the one given in createViewTabs.
        tabhost.setOnTabChangedListener(tabId -> {
            Constantes.setTabColor(getActivity(), tabhost);
            if (tabId.equalsIgnoreCase("ENTREGAR CARNET")) {
                wsListarAlumnosEntregar("");
            }
        });

        return rootView;
    }

    /**
     * setup() has to be called before tabs are added when the TabHost is taken from a layout. The
     * tab tags are the strings the change listener compares against.
     */
    private void createViewTabs() {
        tabhost.setup();
        TabHost.TabSpec spec = tabhost.newTabSpec("TOMAR FOTOS");
        spec.setContent(R.id.tab1);
        spec.setIndicator("TOMAR FOTOS");
        tabhost.addTab(spec);

        TabHost.TabSpec spec2 = tabhost.newTabSpec("ENTREGAR CARNET");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator("ENTREGAR CARNET");
        tabhost.addTab(spec2);

        tabhost.getTabWidget().getChildAt(0).setVisibility(View.VISIBLE);
        tabhost.setCurrentTab(0);
        Constantes.setTabColor(getActivity(), tabhost);
    }

    /**
     * Shows the RFID entries in a title-less dialog. CardRfid receives the dialog, this fragment
     * and the chosen row, so a tap in the list can act on that row and close the dialog.
     */
    private void showDialogMensaje(List<Rfid> rfidList, TomarFotos tomarFotos) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reporte);
        LinearLayout llCabezera = (LinearLayout) dialog.findViewById(R.id.llCabezera);
        RecyclerView rvReporte = (RecyclerView) dialog.findViewById(R.id.rvReporte);
        TextView tvFecha = (TextView) dialog.findViewById(R.id.tvFecha);
        TextView tvTitulo = (TextView) dialog.findViewById(R.id.tvTitulo);
        rvReporte.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvReporte.setLayoutManager(llm);
        tvTitulo.setText("LISTA DE RFID");
        rvReporte.setAdapter(new CardRfid(getActivity(), this, dialog, tomarFotos, rfidList));
        // Copies the window's current attributes and then widens the dialog to the screen width
        // while its height follows the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // A transparent window background leaves only the layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Searches people of a category by name and shows the rows in rvListaDatos. The category id
     * and text are sent as strings, and results replace the list only when the response arrives.
     */
    private void webservicesListarAlumnos(int tipo, String string) {
        // The queue is created on the first call only. nuevaCola records that case so the finished
        // listener is attached once; a listener added on every call would pile up on the shared
        // queue and redraw the list several times per request.
        boolean nuevaCola = colaAlumnos == null;
        if (nuevaCola) {
            colaAlumnos = Volley.newRequestQueue(getActivity(), new HurlStack());
        }
        RequestQueue requestQueue = colaAlumnos;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tipo", String.valueOf(tipo));
            jsonObject.put("nombre", string);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // method 1 = POST
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(61),
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // The list is cleared when the answer arrives, not when the request is sent,
                    // so old results stay visible while a search is in flight.
                    tomarFotosList.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // Rows are read only when Constantes.ValidarJsonArray accepts the array;
                    // otherwise the list stays empty and the message is shown.
                    if (constantes.ValidarJsonArray(jsonArray)) {
                        // A JSONException on any row stops the loop, and rows parsed before it
                        // stay in the list.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            TomarFotos tomarFotos =
                                    new TomarFotos(jsonObject1.getInt("id"),
                                            jsonObject1.getString("nombre"),
                                            jsonObject1.getString("apellido"),
                                            jsonObject1.getInt("tipo"),
                                            jsonObject1.getInt("idalumno"),
                                            jsonObject1.getString("foto"),
                                            jsonObject1.getInt("indicador")
                                    );

                            tomarFotosList.add(tomarFotos);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing on error lets the finished listener fall into the empty branch and show
                // the message.
                tomarFotosList.clear();
                error.printStackTrace();
            }
        });

        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        // Caching is off so each keystroke reaches the server instead of replaying an earlier
        // answer for the same body.
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        // Volley calls this after the response or error listener of every request on colaAlumnos,
        // so it sees the refilled list and switches between the list and the empty message.
        if (nuevaCola) requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                if (constantes.VerificarLista(tomarFotosList)) {
                    cardFotos.notifyDataSetChanged();
                    tvMensajeDato.setVisibility(View.GONE);
                    rvListaDatos.setVisibility(View.VISIBLE);
                } else {
                    rvListaDatos.setVisibility(View.GONE);
                    tvMensajeDato.setVisibility(View.VISIBLE);
                    cardFotos.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Loads students for card delivery, filtered by name, into alumnoList. Each call creates its
     * own queue and stops it once its single request finishes.
     */
    private void wsListarAlumnosEntregar(String alumno) {
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        JSONObject jsonObject = new JSONObject();
        try {
            // An empty name is sent when the tab is opened or the search box is cleared.
            jsonObject.put("alumno", alumno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(88),
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    alumnoList.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (constantes.ValidarJsonArray(jsonArray)) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            Alumno alumno =
                                    new Alumno(jsonObject1.getInt("idcarne"),
                                            jsonObject1.getString("alumno"));

                            alumnoList.add(alumno);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // Stops this call's queue and its worker threads, since it carries only the one
                // request that has just finished.
                requestQueue.stop();
                // Unlike the title search, an error leaves the previous rows in alumnoList, so the
                // list that was showing stays visible.
                if (constantes.VerificarLista(alumnoList)) {
                    cardEntregaCarnet.notifyDataSetChanged();
                    tvMensaje.setVisibility(View.GONE);
                    rvLista.setVisibility(View.VISIBLE);
                } else {
                    rvLista.setVisibility(View.GONE);
                    tvMensaje.setVisibility(View.VISIBLE);
                    cardEntregaCarnet.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Stores the row and opens the camera. On API 23 and up it checks only the CAMERA permission,
     * and if that is missing it requests all three permissions with CAMERA_REQUEST and returns
     * without opening the camera.
     */
    public void abrirCamara(int position, TomarFotos documentoAdapter) {
        this.documentoAdapter = documentoAdapter;

        String[] permissions = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Below API 23, permissions are granted at install time, so the camera can be opened
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions,
                        CAMERA_REQUEST);
            } else {
                activarcamara();
            }
        } else {
            activarcamara();
        }
    }

    /**
     * Stores the row and opens the system picker for external images; the chosen image comes back
     * to onActivityResult under PICK_IMAGE_REQUEST.
     */
    public void abrirGaleria(int position, TomarFotos documentoAdapter) {
        this.documentoAdapter = documentoAdapter;
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    /**
     * Fills the spinner with four fixed categories whose ids, in display order, are 1, 4, 2 and 3.
     * ArrayAdapter labels each entry with the item's toString().
     */
    public void llenarDataRegistro() {

        demeritoList = new ArrayList<>();

        demeritoList.add(new Demerito(1, "", "Alumnos de academia"));
        demeritoList.add(new Demerito(4, "", "Alumnos de colegio"));
        demeritoList.add(new Demerito(2, "", "Padres de familia"));
        demeritoList.add(new Demerito(3, "", "Personal administrativo"));

        ArrayAdapter adptSpinner = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                demeritoList);
        adptSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spTipo.setAdapter(adptSpinner);
        // Selecting position 0 makes category id 1 the initial choice once the spinner reports it.
        spTipo.setSelection(0);

        spTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // demerito is assigned before etTitulo is cleared below. Clearing fires the title
                // watcher with the flag off, so it sends an empty-name search that already uses
                // the new category id.
                demerito = (Demerito) adptSpinner.getItem(i);
                tomarFotosList.clear();
                etTitulo.setText("");
                rvListaDatos.setVisibility(View.GONE);
                tvMensajeDato.setVisibility(View.VISIBLE);
                cardFotos.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Builds <external cache>/misImagenesApp/imagenes/<row id>.jpg and asks the camera app to
     * write there. For example, row id 57 gives ".../misImagenesApp/imagenes/57.jpg". A second
     * capture for the same row reuses that name and overwrites the earlier file.
     */
    private void activarcamara() {
        try {
            File wallpaperDirectory = getActivity().getExternalCacheDir();
            File dircarpetas = new File(wallpaperDirectory.getAbsolutePath(), DIRECTORIO_IMAGEN);
            // The folder is created only when missing. If it does not exist and mkdirs also fails,
            // the method returns without opening the camera or telling the user.
            boolean isDirectoryCreated = dircarpetas.exists();
            if (!isDirectoryCreated) {
                isDirectoryCreated = dircarpetas.mkdirs();
            }
            if (isDirectoryCreated) {
                long consecutivo = System.currentTimeMillis() / 1000;
                String nombre = documentoAdapter.getId() + ".jpg";
                path = wallpaperDirectory.getAbsolutePath() + File.separator + DIRECTORIO_IMAGEN +
                        File.separator + nombre;
                fileImagen = new File(path);
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileImagen));
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String authorities = getActivity().getPackageName() + ".provider";
                    uri = FileProvider.getUriForFile(getActivity(), authorities, fileImagen);
                } else {
                    uri = Uri.fromFile(fileImagen);
                }
                // This put replaces the EXTRA_OUTPUT value set above, so the camera app receives
                // the URI chosen for the running API level.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, CAMERA_REQUEST);
            }
        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && e.getMessage().toLowerCase().contains("permission denial")) {
                String[] permissions = {Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                requestPermissions(permissions,
                        CAMERA_REQUEST);
            }
            Toast.makeText(getActivity(),
                    "Los permisos han sido denegados", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Offers camera, gallery or cancel for a row. The choice is identified by comparing the label
     * text, so a label change here must be matched in the comparisons below.
     */
    public void mostrarDialogOpciones(int position, TomarFotos documento) {

        final CharSequence[] opciones = {"Tomar Foto", "Elegir de Galeria", "Cancelar"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Elige una Opci\u00f3n");
        builder.setItems(opciones, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (opciones[which].equals("Tomar Foto")) {
                    abrirCamara(position, documento);
                } else if (opciones[which].equals("Elegir de Galeria")) {
                    abrirGaleria(position, documento);
                } else {
                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }

    /**
     * "Misma Foto" runs the registration check with tipo 2, which always ends in the request
     * dialog (plain or with observation). "Grabar Carnet" loads the RFID list for the row.
     */
    public void mostrarDialogOpcionesColegio(int tipo, int position, TomarFotos tomarFotos) {

        final CharSequence[] opciones = {"Misma Foto", "Grabar Carnet", "Cancelar"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Elige una Opci\u00f3n");
        builder.setItems(opciones, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (opciones[which].equals("Misma Foto")) {
                    wsVerificarRegistro(2, position, tomarFotos);
                } else if (opciones[which].equals("Grabar Carnet")) {
                    wsRfidListar(tomarFotos);
                } else {
                    dialog.dismiss();
                }
            }
        });

        builder.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Both branches decode the image, resize it, rotate it using the source file's URI, save a
     * temporary copy through Camara and open the preview dialog. The gallery image is resized with
     * 300 as the argument and the camera image with 350.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK_IMAGE_REQUEST:
                if (requestCode == PICK_IMAGE_REQUEST && getActivity().RESULT_OK == resultCode && data != null && data.getData() != null) {
                    try {
                        filePath = data.getData();
                        bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), filePath);
                        if (bitmap != null) {
                            // The resized bitmap has no file of its own, so rotateBitmap receives
                            // a URI built from the picked image's real path as returned by
                            // Camara.getRealPathFromUri.
                            Bitmap foto = Camara.rotateBitmap(Camara.getResizedBitmap(bitmap, 300), Uri.fromFile(new File(Camara.getRealPathFromUri(getActivity(), filePath))));
                            File fileAdjunto = Camara.saveTempBitmap(getActivity(), foto);
                            if (fileAdjunto != null) {
                                shoDialogMedia(getActivity(), fileAdjunto, foto);
                            } else {
                                Toast.makeText(getActivity(), "No se pudo seleccionar la imagen", Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CAMERA_REQUEST:
                if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
                    // decodeFile returns null when the file at path is missing or cannot be
                    // decoded; in that case nothing is shown.
                    bitmap = BitmapFactory.decodeFile(path);
                    if (bitmap != null) {
                        Bitmap foto = Camara.rotateBitmap(Camara.getResizedBitmap(bitmap, 350), Uri.fromFile(new File(path)));
                        File fileAdjunto = Camara.saveTempBitmap(getActivity(), foto);
                        if (fileAdjunto != null) {
                            shoDialogMedia(getActivity(), fileAdjunto, foto);
                        } else {
                            Toast.makeText(getActivity(), "No se pudo seleccionar la imagen", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Posts the photo as a multipart form off the main thread and reports "si" or "no".
     * onPreExecute and onPostExecute run on the main thread, around doInBackground.
     */
    private class UploadFileToServer extends AsyncTask<File, String, String> {

        @Override
        protected String doInBackground(File... files) {
            // Stays "no" unless finishe() reports success, including when any exception is thrown
            // while building or sending the form.
            String totalUrl = "no";
            try {
                File file = files[0];
                MultipartUtility multipart = new MultipartUtility(webServices.wsUrl(62), "UTF-8");
                // The form fields come from the fragment's documentoAdapter and persona at the
                // moment the task runs, that is, the row chosen last.
                multipart.addFormField("idalumno", "" + documentoAdapter.getId());
                multipart.addFilePart("foto", file);
                multipart.addFormField("tipo", "" + documentoAdapter.getTipo());
                multipart.addFormField("indicador", "" + documentoAdapter.getIndicador());
                multipart.addFormField("usuario", "" + persona.getIdusuario());
                boolean status = multipart.finishe();
                if (status) {
                    totalUrl = "si";
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return totalUrl;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = constantes.createProgressDialog(getString(R.string.descarga_admision_subir));
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Logs any value passed through publishProgress.
            Log.d("PROG", values[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // On success, clearing etTitulo fires the title watcher with the flag off, which sends
            // a new empty-name search, and the preview dialog stored in the dialog field is
            // closed.
            if (result.equalsIgnoreCase("si")) {
                etTitulo.setText("");
                dialog.dismiss();
                Toast.makeText(getActivity(), "Foto subida correctamente", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Error en la subida.", Toast.LENGTH_SHORT).show();
            }
            // The progress dialog is closed after either result.
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the processed photo in a zoomable view, with a button that uploads the saved file. The
     * dialog is kept in the field so UploadFileToServer can dismiss it.
     */
    public void shoDialogMedia(Activity activity, File fileAdjunto, Bitmap bitmap) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_media);
        TouchImageViewHelper fotoZoom = (TouchImageViewHelper) dialog.findViewById(R.id.ivFoto);
        Button btnSubir = (Button) dialog.findViewById(R.id.btnSubir);
        TextView tvTitulo = (TextView) dialog.findViewById(R.id.tvTitulo);
        fotoZoom.setImageBitmap(bitmap);
        tvTitulo.setText("FOTO DEL ALUMNO");
        btnSubir.setVisibility(View.VISIBLE);
        // An AsyncTask can be executed only once, so each tap creates a new task. Two taps
        // therefore send the file twice.
        btnSubir.setOnClickListener(v -> new UploadFileToServer().execute(fileAdjunto));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Asks for confirmation of a repeat-photo request. tipo 0 needs no reason and calls
     * webservicesMismaFoto; any other tipo says the student already has a card, shows an
     * observation field and calls webservicesMismaFotoObservacion.
     */
    public void showDialogSolicitud(Activity activity, TomarFotos tomarFotos, int tipo) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmacion);
        LinearLayout llFoto = (LinearLayout) dialog.findViewById(R.id.llFoto);
        CircleImageView cvFoto = (CircleImageView) dialog.findViewById(R.id.cvFoto);
        TextView tvTitulo = (TextView) dialog.findViewById(R.id.tvTitulo);
        TextView tvMensaje = (TextView) dialog.findViewById(R.id.tvMensaje);
        EditText etObservacion = (EditText) dialog.findViewById(R.id.etObservacion);
        LinearLayout llObservacion = (LinearLayout) dialog.findViewById(R.id.llObservacion);
        Button btnCancelar = (Button) dialog.findViewById(R.id.btnCancelar);
        Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
        tvTitulo.setText("SOLICITUD DE FOTO");
        String mensaje = "";
        if (tipo == 0) {
            mensaje = "\u00bfEst\u00e1 seguro de solicitar misma foto de " + tomarFotos.getNombre() + ", " + tomarFotos.getApellido() + "?.";
            llObservacion.setVisibility(View.GONE);
        } else {
            mensaje = "El alumno " + tomarFotos.getNombre() + ", " + tomarFotos.getApellido() +
                    " ya tiene un carn\u00e9 realizado, explique el motivo si desea volver a solicitar.";
            llObservacion.setVisibility(View.VISIBLE);
        }
        tvMensaje.setText(mensaje);
        llFoto.setVisibility(View.VISIBLE);
        // Loads the row's current photo URL into the round image through Constantes.GlideImagen.
        constantes.GlideImagen(tomarFotos.getUrl(), cvFoto);
        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tipo == 0) {
                    webservicesMismaFoto(tomarFotos, dialog);
                } else {
                    // An empty observation keeps the dialog open and marks the field with an error
                    // instead of sending.
                    if (!TextUtils.isEmpty(etObservacion.getText().toString())) {
                        webservicesMismaFotoObservacion(dialog, tomarFotos, etObservacion.getText().toString());
                    } else {
                        etObservacion.setError("Ingrese observaci\u00f3n");
                    }
                }
            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Sends the row id to the server and, on success, closes the request dialog and clears the
     * title search, whose watcher then reloads the list.
     */
    public void webservicesMismaFoto(TomarFotos tomarFotos, Dialog dialog) {
        RequestQueue requestQueue;
        requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.subiendo_datos));
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idalumno", tomarFotos.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(62), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // A response without a boolean "success" throws here, leaving estado
                            // false, and the finished listener reports "No se pudo registrar".
                            estado = jsonObject.getBoolean("success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // Volley calls this after the response or error listener, so estado already holds
                // this request's answer. An error leaves it false.
                requestQueue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (estado) {
                    Toast.makeText(getActivity(), "Solicitud registrada", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    etTitulo.setText("");
                } else {
                    Toast.makeText(getActivity(), "No se pudo registrar", Toast.LENGTH_SHORT).show();
                }
                // Resetting estado keeps a success from this request from leaking into the next
                // call that reads the shared flag.
                estado = false;
            }
        });
    }

    /**
     * Files a repeat-photo request with a reason. The category id is translated into an indicador
     * before sending, and the outcome is handled the same way as in webservicesMismaFoto.
     */
    public void webservicesMismaFotoObservacion(Dialog dialog, TomarFotos tomarFotos, String observacion) {
        RequestQueue requestQueue;
        requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.subiendo_datos));
        progressDialog.show();

        String indicador = "";
        // Category 1 sends "1", category 4 sends "2", and any other id is sent as it is; for
        // example, category 3 sends "3". Reading demerito here requires a spinner selection to
        // have been made.
        switch (demerito.getIddemerito()) {
            case 1:
                indicador = "1";
                break;
            case 4:
                indicador = "2";
                break;
            default:
                indicador = String.valueOf(demerito.getIddemerito());
                break;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("indicador", indicador);
            jsonObject.put("idalumno", "" + tomarFotos.getId());
            jsonObject.put("usuario", "" + persona.getIdusuario());
            jsonObject.put("observacion", observacion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(91), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            estado = jsonObject.getBoolean("success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (estado) {
                    Toast.makeText(getActivity(), "Solicitud registrada", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    etTitulo.setText("");
                } else {
                    Toast.makeText(getActivity(), "No se pudo registrar", Toast.LENGTH_SHORT).show();
                }
                estado = false;
            }
        });
    }

    /**
     * Marks a student's card as delivered using idcarne and the user id. On success it removes the
     * row at position from the list and the adapter.
     */
    public void wsEntregarCarnetr(Dialog dialog, Alumno alumno, int position) {
        RequestQueue requestQueue;
        requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.subiendo_datos));
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idcarne", alumno.getIdcarnet());
            jsonObject.put("usuario", persona.getIdusuario());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(89), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            estado = jsonObject.getBoolean("success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (estado) {
                    // position must still point at the same student in alumnoList; a reload
                    // between the tap and this answer could shift the rows.
                    alumnoList.remove(position);
                    cardEntregaCarnet.notifyItemRemoved(position);
                    // Rebinds the rows from the removed slot on so their stored positions shift
                    // down. For example, with 5 rows and position 1 removed, the list has 4 rows
                    // and rows from index 1 are refreshed.
                    cardEntregaCarnet.notifyItemRangeChanged(position, alumnoList.size());
                    Toast.makeText(getActivity(), "Se entrego correctamente", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    // Clearing etAlumno fires its watcher and reloads the whole delivery list with
                    // an empty filter.
                    etAlumno.setText("");
                } else {
                    Toast.makeText(getActivity(), "No se pudo registrar", Toast.LENGTH_SHORT).show();
                }
                estado = false;
            }
        });
    }

    /**
     * Sends the row's getIdalum value as "codigo", together with the chosen RFID entry's ip.
     * Success requires the server's "success" flag and then its "data" value.
     */
    public void wsGrabarCarnet(Dialog dialog, TomarFotos tomarFotos, Rfid rfid) {
        RequestQueue requestQueue;
        requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        ProgressDialog progressDialog = constantes.createProgressDialog(getString(R.string.subiendo_grabar_rfid));
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("codigo", "" + tomarFotos.getIdalum());
            jsonObject.put("ip", rfid.getIp());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(93), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // estado is first set from "success" and, only if that was true,
                            // overwritten by the "data" value.
                            estado = jsonObject.getBoolean("success");
                            if (estado) {
                                estado = jsonObject.getBoolean("data");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (estado) {
                    Toast.makeText(getActivity(), "Se entrego correctamente", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "No se pudo registrar", Toast.LENGTH_SHORT).show();
                }
                estado = false;
            }
        });
    }


    /**
     * Fetches the RFID entries with no request body and then opens the RFID list dialog for the
     * row.
     */
    public void wsRfidListar(TomarFotos tomarFotos) {
        RequestQueue requestQueue;
        requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        ProgressDialog progressDialog = webServices.createProgressDialog(getString(R.string.descarga_datos));
        progressDialog.show();
        // method 0 = GET
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(0, webServices.wsUrl(92), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            rfidList.clear();
                            // JSONObject.getString returns "null" for a JSON null, so a null
                            // "data" leaves rfidList empty instead of throwing.
                            if (jsonObject.getString("data").compareTo("null") != 0) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    Rfid rfid = new Rfid(jsonObject1.getString("ip"),
                                            jsonObject1.getString("alias"));

                                    rfidList.add(rfid);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                // The RFID dialog opens only if the progress dialog is still showing when the
                // request finishes. It opens even when the list is empty, including after a
                // network error.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    showDialogMensaje(rfidList, tomarFotos);
                }
            }
        });
    }

    /**
     * Asks the server how many earlier registrations the row has, then picks the next step. With
     * tipo 1: zero opens the photo options and any other count shows "YA TIENE UNA SOLICITUD".
     * With any other tipo: zero opens the plain request dialog and any other count opens the
     * request dialog that needs an observation.
     */
    public void wsVerificarRegistro(int tipo, int position, TomarFotos tomarFotos) {
        RequestQueue requestQueue;
        requestQueue = Volley.newRequestQueue(getActivity(), new HurlStack());
        ProgressDialog progressDialog = webServices.createProgressDialog("Cargando datos");
        progressDialog.show();
        // Reset before each check, so a null "data", a parse error or a network error counts as
        // zero earlier registrations.
        valorVerificacion = 0;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("codigo", "" + tomarFotos.getIdalum());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(1, webServices.wsUrl(90), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // Skips parsing when the server sends a JSON null in "data"; getString
                            // turns that into the text "null".
                            if (jsonObject.getString("data").compareTo("null") != 0) {
                                JSONObject info = jsonObject.getJSONObject("data");
                                valorVerificacion = info.getInt("nuevos");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        jsonObjectRequest.setRetryPolicy(webServices.Parametros());
        jsonObjectRequest.setShouldCache(false);
        requestQueue.add(jsonObjectRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                requestQueue.stop();
                // The next dialog opens only while the progress dialog is still showing. For
                // example, tipo 2 with nuevos = 3 opens the observation request dialog.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    if (valorVerificacion == 0) {
                        if (tipo == 1) {
                            mostrarDialogOpciones(position, tomarFotos);
                        } else {
                            showDialogSolicitud(getActivity(), tomarFotos, 0);
                        }
                    } else {
                        if (tipo == 1) {
                            Toast.makeText(getActivity(), "YA TIENE UNA SOLICITUD", Toast.LENGTH_SHORT).show();
                        } else {
                            showDialogSolicitud(getActivity(), tomarFotos, 1);
                        }
                    }
                }
            }
        });
    }

}
