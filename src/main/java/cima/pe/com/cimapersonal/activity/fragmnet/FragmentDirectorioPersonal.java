/*
 * Shows a searchable, paged directory of staff in a grid RecyclerView. The data comes from a POST
 * web service or, without connectivity, from local Sugar ORM records. The fragment and the
 * CardPersonal adapter share personalList: every load path changes it and then notifies the
 * adapter. Typing in acPersona restarts the search at offset 0, and reaching the end of the list
 * asks for the next page. One queue-wide finished listener updates visibility, the paging offset
 * and the stop flag after each request.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.orm.SugarRecord;
import com.orm.query.Select;

import cima.pe.com.cimapersonal.OnLoadMoreListener;
import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Personal;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Card.CardPersonal;
import cima.pe.com.cimapersonal.utils.ShowDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDirectorioPersonal extends Fragment {

    @BindView(R.id.acPersona)
    AutoCompleteTextView acPersona;
    @BindView(R.id.tvMensaje)
    TextView tvMensaje;
    @BindView(R.id.rvLista)
    RecyclerView rvLista;
    @BindView(R.id.llDirectorio)
    LinearLayout llDirectorio;

    protected Handler handler;
    private CardPersonal cardPersonal;
    /**
     * Backing list of CardPersonal; a trailing null entry is the loading row shown while a next
     * page is being requested.
     */
    List<Personal> personalList = new ArrayList<>();
    private Constantes constantes;
    private ConexionBd conexionBd;
    private WebServices webServices;
    /**
     * Count of items already shown, sent as the offset of the next page; it is recomputed from the
     * list size after each finished request.
     */
    private int _offset = 0;
    /**
     * When true, load-more requests are ignored; it is set for offline results, for a list under
     * 20 items and for an empty next page, and cleared when a new online search starts.
     */
    private boolean _activo = false;
    /**
     * Created on the first request and reused afterwards, which keeps the finished listener
     * registered once.
     */
    private RequestQueue vollayRequest;

    private void inicializacion() {
        tvMensaje.setText(getString(R.string.sms_lista));
        acPersona.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit restarts paging from the first item, whether the search runs online or
                // offline.
                _offset = 0;
                String personal = acPersona.getText().toString();
                if (constantes.EstadoConexionWifioDatos()) {
                    _activo = false;
                    if (personal.length() > 0) {
                        wsListarPersonal(_offset, personal, 0);
                    } else {
                        wsListarPersonal(_offset, "", 0);
                    }
                } else {
                    // Offline results are complete, so paging is turned off.
                    _activo = true;
                    if (personal.length() > 0) {
                        String query="SELECT * FROM personal where nombredocente like ? or rol like ? ";
                        // Matches the text anywhere in the name or the role; for example, typing
                        // ana gives the pattern %ana% for both placeholders.
                        String patron = "%" + personal + "%";
                        listarSinRed(SugarRecord.findWithQuery(Personal.class, query, patron, patron));
                    } else {
                        listarSinRed(Select.from(Personal.class).list());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        acPersona.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        cardPersonal.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!_activo) {
                    // The null entry makes the adapter show a loading row at the end; onResponse
                    // expects it there and removes it before appending the page.
                    personalList.add(null);
                    cardPersonal.notifyItemInserted(personalList.size() - 1);
                    wsListarPersonal(_offset, acPersona.getText().toString(), 1);
                }
            }
        });
    }

    /**
     * Replaces the list with local records and disables paging, then shows the grid or the empty
     * message depending on VerificarLista.
     */
    private void listarSinRed(List<Personal> tipo) {
        personalList.clear();
        personalList.addAll(tipo);
        cardPersonal.notifyDataSetChanged();
        _activo = true;
        if (webServices.VerificarLista(personalList)) {
            rvLista.setVisibility(View.VISIBLE);
            tvMensaje.setVisibility(View.GONE);
        } else {
            rvLista.setVisibility(View.GONE);
            tvMensaje.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment add items to the options menu.
        setHasOptionsMenu(true);
    }

    @OnClick(R.id.ibLimpiar)
    public void onClick() {
        acPersona.setText("");
        _activo = false;
        _offset = 0;
        // Resets paging and requests the unfiltered first page from the service.
        wsListarPersonal(_offset, "", 0);
    }

    /**
     * Posts offset and nombre to the service: tipo 0 replaces the list with the first page, and
     * tipo 1 appends the next page in place of the loading row.
     */
    private void wsListarPersonal(final int offset, final String nombre, final int tipo) {
        // Checked before the queue is created so that the finished listener below is added on the
        // first call only.
        final boolean nuevaCola = vollayRequest == null;
        if (nuevaCola) {
            vollayRequest = Volley.newRequestQueue(getActivity(), new HurlStack());
        }
        JSONObject jsonObjReq = new JSONObject();
        try {
            jsonObjReq.put("offset", offset);
            jsonObjReq.put("nombre", nombre);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // method 1 = POST
        Request<JSONObject> solicitud = new JsonObjectRequest(1, webServices.wsUrl(106), jsonObjReq, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (tipo == 0) {
                        personalList.clear();
                    } else {
                        // If the loading row is no longer last, for example because a new search
                        // already cleared the list, this late page is dropped instead of being
                        // mixed into other results.
                        if (personalList.isEmpty() || personalList.get(personalList.size() - 1) != null) {
                            return;
                        }
                        personalList.remove(personalList.size() - 1);
                        // After the removal, size() equals the former index of the loading row.
                        cardPersonal.notifyItemRemoved(personalList.size());
                    }

                    JSONArray lista = response.getJSONArray("data");

                    if (webServices.ValidarJsonArray(lista)) {
                        for (int i = 0; i < lista.length(); i++) {
                            JSONObject object = lista.getJSONObject(i);
                            personalList.add(new Personal(
                                    object.getInt("id"),
                                    object.getString("dni"),
                                    object.getString("usuario"),
                                    object.getString("fechanacimiento"),
                                    object.getString("telefonosms"),
                                    object.getString("direccion"),
                                    object.getString("email"),
                                    object.getString("foto"),
                                    object.getString("rol"))
                            );
                        }
                    } else {
                        if (tipo == 0) {
                            personalList.clear();
                            rvLista.setVisibility(View.GONE);
                            tvMensaje.setVisibility(View.VISIBLE);
                        } else {
                            // An empty next page means the end: the adapter's loading state is
                            // released and load-more is disabled.
                            cardPersonal.setLoaded();
                            _activo = true;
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
                // Only a failed next-page request removes its loading row; a failed first page
                // leaves the list as it was.
                if (tipo != 0 && !personalList.isEmpty() && personalList.get(personalList.size() - 1) == null) {
                    personalList.remove(personalList.size() - 1);
                    cardPersonal.notifyItemRemoved(personalList.size());
                }
            }
        });
        solicitud.setRetryPolicy(webServices.Parametros());
        // Caching is off, so each offset and name pair is fetched fresh.
        solicitud.setShouldCache(false);
        vollayRequest.add(solicitud);
        // Runs after every request on this queue, whether it succeeded or failed, so visibility,
        // paging and offset are settled in one place.
        if (nuevaCola) vollayRequest.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> request) {
                if (webServices.VerificarLista(personalList)) {
                    rvLista.setVisibility(View.VISIBLE);
                    tvMensaje.setVisibility(View.GONE);
                } else {
                    rvLista.setVisibility(View.GONE);
                    tvMensaje.setVisibility(View.VISIBLE);
                }
                // The check is on the whole list, not on the page: a first page of 12 stops
                // paging, while a list of 20 or more keeps load-more enabled.
                if (personalList.size() < 20) {
                    _activo = true;
                }
                cardPersonal.setLoaded();
                // The loading row is already gone here, so the next page starts after the real
                // items; for example, 20 loaded items give offset 20.
                _offset = personalList.size();
                cardPersonal.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because both the view setup and the listeners depend on them.
        constantes = new Constantes(getActivity());
        webServices = new WebServices(getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_directorio_personal, container, false);
        ButterKnife.bind(this, view);
        constantes.initialRecycleyViewGrid(rvLista);
        handler = new Handler();
        // The adapter is built on personalList itself, so later changes to the list only need
        // notify calls.
        cardPersonal = new CardPersonal(getActivity(), rvLista, personalList);
        rvLista.setAdapter(cardPersonal);

        tvMensaje.setVisibility(View.GONE);
        rvLista.setVisibility(View.VISIBLE);
        // Called after the adapter exists, because the load-more listener is attached to
        // cardPersonal.
        inicializacion();
        if (constantes.EstadoConexionWifioDatos()) {
            wsListarPersonal(_offset, "", 0);
        } else {
            ShowDialog.showSnackBar(getActivity(), getActivity().findViewById(android.R.id.content), getString(R.string.sms_internet_tres));
            // The snackbar tells the user that they are offline, and the stored records are then
            // listed.
            listarSinRed(Select.from(Personal.class).list());
        }
        return view;
    }
}
