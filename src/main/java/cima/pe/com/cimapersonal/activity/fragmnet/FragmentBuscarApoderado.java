/*
 * Lets the user search guardians on a remote service while typing: a spinner picks which attribute
 * the text is matched against, a checkbox sets the active flag, and each text change or checkbox
 * toggle posts a JSON query. onCreate builds the helper objects and onCreateView inflates and
 * binds the layout before initialView wires the listeners, so the helpers already exist when any
 * listener can fire. The response fills apoderadoList, the same list the CardApoderado adapter
 * displays, and once the request finishes either the list or the no-data message is shown. Without
 * a connection a warning dialog appears and the list is cleared.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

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
import cima.pe.com.cimapersonal.beans.Apoderado;
import cima.pe.com.cimapersonal.beans.Demerito;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardApoderado;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment que contiene el contenido para buscar apoderados.
 */
public class FragmentBuscarApoderado extends Fragment {

    /**
     * Sent as the activo parameter, as the text "true" or "false"; it starts true and afterwards
     * follows the checkbox.
     */
    private boolean cbActual = true;

    /**
     * Adapter over apoderadoList itself, so changes to that list only reach the screen after
     * notifyDataSetChanged.
     */
    private CardApoderado cardApoderado;

    /**
     * Spinner options; the first constructor argument of each entry is the id sent to the service
     * as indicador.
     */
    private List<Demerito> tipoList = new ArrayList<>();
    /**
     * Shared with cardApoderado, so it is always cleared and refilled in place rather than
     * replaced by a new list.
     */
    private List<Apoderado> apoderadoList = new ArrayList<>();

    /**
     * Set only by the spinner listener and read by wsListarApoderado when it builds the request
     * body.
     */
    private Demerito tipo;
    private WebServices webServices;
    private Constantes constantes;
    private Persona persona;

    @BindView(R.id.spTipo)
    Spinner spTipo;
    @BindView(R.id.cbActivo)
    CheckBox cbActivo;
    @BindView(R.id.ibLimpiar)
    ImageButton ibLimpiar;
    @BindView(R.id.etTitulo)
    EditText etTitulo;
    @BindView(R.id.rvListaDatos)
    RecyclerView rvListaDatos;
    @BindView(R.id.tvMensajeDato)
    TextView tvMensajeDato;

    public FragmentBuscarApoderado() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, because initialView uses constantes and
        // wsListarApoderado uses webServices.
        constantes = new Constantes(getActivity());
        webServices = new WebServices(getActivity());
        ConexionBd conexionBd = new ConexionBd(getActivity());
        persona = conexionBd.UltimoIngreso();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_buscar_apoderado, container, false);
        // Binding must come before initialView, which dereferences the @BindView fields.
        ButterKnife.bind(this, view);
        initialView();
        return view;
    }

    /**
     * Método que realiza la carga inicial de la vista del fragment.
     */
    private void initialView() {
        // The fragment keeps tipoList when its view is rebuilt, so clearing first stops the five
        // options from being added twice.
        tipoList.clear();
        tipoList.add(new Demerito(1, "", "NOMBRE Y APELLIDO"));
        tipoList.add(new Demerito(2, "", "DNI"));
        tipoList.add(new Demerito(3, "", "TELÉFONO"));
        tipoList.add(new Demerito(4, "", "OCUPACIÓN"));
        tipoList.add(new Demerito(5, "", "LUGAR DE TRABAJO"));
        final ArrayAdapter adptSpinner = new ArrayAdapter(getActivity(), R.layout.spinner_item, tipoList);
        adptSpinner.setDropDownViewResource(android.R.layout.simple_list_item_1);
        spTipo.setAdapter(adptSpinner);
        spTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Example: picking "DNI" at position 1 makes tipo the entry with id 2, later sent
                // as indicador "2".
                tipo = (Demerito) adptSpinner.getItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        constantes.closeSoftKeyBoard();
        // Until a search returns rows, the list stays hidden and the message is shown.
        rvListaDatos.setVisibility(View.GONE);
        tvMensajeDato.setVisibility(View.VISIBLE);
        rvListaDatos.setHasFixedSize(true);
        // A single-column grid, which lays the cards out as one vertical list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        rvListaDatos.setLayoutManager(manager);
        tvMensajeDato.setText("No hay datos para mostar.");
        etTitulo.setHint("Buscar apoderados por appellidos y nombre");
        cardApoderado = new CardApoderado(getActivity(), apoderadoList);
        rvListaDatos.setAdapter(cardApoderado);
        cardApoderado.notifyDataSetChanged();
        etTitulo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so typing "Ana" sends three requests, for "A", "An" and
                // "Ana", each on its own queue.
                if (constantes.EstadoConexionWifioDatos()) {
                    wsListarApoderado(etTitulo.getText().toString());
                } else {
                    constantes.showDialogAviso(getActivity(), getActivity().getString(R.string.sms_internet));
                    limpiar();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cbActivo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored before the request so the new query already carries the new checkbox
                // state.
                cbActual = isChecked;
                if (constantes.EstadoConexionWifioDatos()) {
                    wsListarApoderado(etTitulo.getText().toString());
                } else {
                    constantes.showDialogAviso(getActivity(), getActivity().getString(R.string.sms_internet));
                    limpiar();
                }
            }
        });

        ibLimpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text also fires the text watcher, which may send a search for the
                // empty string; limpiar then empties and hides the list at once.
                etTitulo.setText("");
                limpiar();
            }
        });
    }


    /**
     * Método que realiza la limpieza de la view y la lista de datos de la lista.
     */
    private void limpiar() {
        // Cleared in place because the adapter holds this same list instance.
        apoderadoList.clear();
        rvListaDatos.setVisibility(View.GONE);
        tvMensajeDato.setVisibility(View.VISIBLE);
        cardApoderado.notifyDataSetChanged();
    }

    /**
     * Método que realiza la conexión y pasa los parametros para traer la lista de apoderados.
     * @param texto texto a buscar
     */
    private void wsListarApoderado(String texto) {
        // A new queue is made for every call and stopped by the finished listener below once its
        // request ends.
        HurlStack stack = new HurlStack();
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity(), stack);
        JSONObject object = new JSONObject();
        try {
            // Example body: typing "45" with DNI selected and the checkbox on gives
            // {"valor":"45","indicador":"2","activo":"true","limit":"6"}; every value is sent as a
            // string.
            object.put("valor", texto);
            object.put("indicador", String.valueOf(tipo.getIddemerito()));
            object.put("activo", String.valueOf(cbActual));
            object.put("limit", "6");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Method 1 is Volley's POST, with object as the JSON body.
        Request<JSONObject> request = new JsonObjectRequest(1, webServices.wsUrl(124), object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Cleared first so only the rows of the latest response remain.
                    apoderadoList.clear();
                    JSONArray jsonArray = response.getJSONArray("data");
                    // Rows are read only when constantes accepts the array; otherwise the list
                    // stays empty.
                    if (constantes.ValidarJsonArray(jsonArray)) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Every field is read with getInt or getString, so a missing key
                            // throws JSONException; rows parsed before it stay in the list.
                            Apoderado apoderado = new Apoderado(jsonObject.getInt("idfamilia"), jsonObject.getString("familia"), jsonObject.getString("parentesco"), jsonObject.getString("telefono"), jsonObject.getString("correo"), jsonObject.getString("dni"), jsonObject.getString("direccion"), jsonObject.getString("ocupacion"), jsonObject.getString("lugartrabajo"));
                            apoderadoList.add(apoderado);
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
                // Emptying the list on failure makes the finished listener show the no-data
                // message.
                apoderadoList.clear();
            }
        });
        request.setRetryPolicy(webServices.Parametros());
        request.setShouldCache(false);
        requestQueue.add(request);
        // Volley calls finished listeners after the response or error has been delivered, so
        // apoderadoList is already updated when this runs.
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                // Stops the queue that was created for this one call.
                requestQueue.stop();
                // Shows the cards when constantes accepts the list, otherwise the message; both
                // branches refresh the adapter.
                if (constantes.VerificarLista(apoderadoList)) {
                    cardApoderado.notifyDataSetChanged();
                    tvMensajeDato.setVisibility(View.GONE);
                    rvListaDatos.setVisibility(View.VISIBLE);
                } else {
                    rvListaDatos.setVisibility(View.GONE);
                    tvMensajeDato.setVisibility(View.VISIBLE);
                    cardApoderado.notifyDataSetChanged();
                }
            }
        });
    }
}
