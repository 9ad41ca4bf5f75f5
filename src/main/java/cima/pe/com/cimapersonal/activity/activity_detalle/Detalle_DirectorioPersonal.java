/*
 * Shows a searchable, paged directory of either Personal or Alumno records, chosen from strings
 * passed in the launching Intent. onCreate stores those strings, and ListarPersona combines them
 * with the current search text into a record total by calling SugarRecord.count with a sentence built by
 * ConexionBd. MostarPiepagina turns that total into a page count and installs a new
 * TabsPagerAdapter_DirectorioPersonal, whose getItem makes one DetalleDirectorio_Fragment per
 * page. Each fragment runs the matching ConexionBd list query for its page and shows the rows in
 * cards. Every change to the search text repeats this whole path and replaces the adapter.
 */
package cima.pe.com.cimapersonal.activity.activity_detalle;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.Personal;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.utils.Card.CardAlumnos;
import cima.pe.com.cimapersonal.utils.Card.CardDocentes;
import cima.pe.com.cimapersonal.utils.ViewCima;

import com.astuetz.PagerSlidingTabStrip;

import java.util.List;

public class Detalle_DirectorioPersonal extends AppCompatActivity {
    //INICIALIZAMOS LAS CLASES E INTERFAZ
    private EditText   EditTextBuscar;
    private ViewCima ViewPagerPersona;
    private PagerSlidingTabStrip PagerSlidingTabStripPersona;
    private ConexionBd conexionBd;
    /**
     * These strings are set once from Intent extras in onCreate and only read afterwards;
     * peridonombciclo equal to "personal" selects the Personal directory, and any other value
     * selects the Alumno one.
     */
    private String rol, peridonombciclo, tipoespecilidad, rolitem, tipoDirectorio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detallepersona);

        //INICIALIZAMOS LAS INTERFAZ DE USUARIO
        EditTextBuscar =  findViewById(R.id.EditText_Buscar);
        ViewPagerPersona =  findViewById(R.id.ViewPager_Persona);
        PagerSlidingTabStripPersona =  findViewById(R.id.PagerSlidingTabStrip_Persona);

        //RECIBIMOS LOS DATOS ENVIADOS
        this.rol = (String) getIntent().getExtras().getSerializable(getString(R.string.Enviar_Directorio));
        // Every extra is read with getSerializable and cast to String, so the launcher must supply
        // them as strings. peridonombciclo and rol must be non-null because compareTo is called on
        // them. On the Personal path, unless rol is the all-staff parameter, rolitem must parse as
        // an integer.
        this.rolitem = (String) getIntent().getExtras().getSerializable(getString(R.string.Enviar_Directorio_tipo));
        this.peridonombciclo = (String) getIntent().getExtras().getSerializable(getString(R.string.Enviar_Adicionales));
        this.tipoespecilidad = (String) getIntent().getExtras().getSerializable(getString(R.string.Enviar_TipoEspecialidad));
        this.tipoDirectorio = (String) getIntent().getExtras().getSerializable(getString(R.string.Enviar_TipoDirectorioAca));
        // conexionBd must exist before the first ListarPersona call below, which uses it to build
        // the query sentences.
        conexionBd = new ConexionBd(this);


        //CONFIGURAMOS EL TECLADO Y LA BARRA DE HERRAMIENTA
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (getSupportActionBar() != null) {
            final String dato_Adicional_Personal = getString(R.string.Dato_Adicional_Personal);
            if (peridonombciclo.compareTo(dato_Adicional_Personal) == 0) {
                getSupportActionBar().setTitle(rol);
            } else {
                getSupportActionBar().setTitle(peridonombciclo);
            }

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        // The first listing uses an empty filter, so the pager holds every matching record before
        // anything is typed.
        ListarPersona("");

        // Each change reads the whole field rather than the changed range and rebuilds the pager
        // from scratch, so clearing the field passes "" and brings back the unfiltered listing.
        EditTextBuscar.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String Palabra = String.valueOf(EditTextBuscar.getText());
                if (Palabra.length() >= 0) {
                    ListarPersona(Palabra);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Works out how many records match the directory type and search word, then hands that number
     * to MostarPiepagina. On the Personal path the mode given to SetenciaPersonal depends on rol
     * and rolitem: 1 for the all-staff parameter (with rol replaced by ""), 2 when rolitem is 0, 4
     * when it is -1, and 3 otherwise. The fourth argument is -1 here, whereas the page fragments
     * pass their page position in that slot.
     */
    private void ListarPersona(String Palabrabucar) {
        int total_registro;

        if (peridonombciclo.compareTo("personal") == 0) {
            if (rol.compareTo(getString(R.string.Parametro_TodosPersonal)) == 0) {
                total_registro = (int) SugarRecord.count(Personal.class, conexionBd.SetenciaPersonal("", 1, Palabrabucar, -1, 0), null);
            } else if (Integer.parseInt(rolitem) == 0) {

                total_registro = (int) SugarRecord.count(Personal.class, conexionBd.SetenciaPersonal(rol, 2, Palabrabucar, -1, 0), null);
            } else if (Integer.parseInt(rolitem) == -1) {

                total_registro = (int) SugarRecord.count(Personal.class, conexionBd.SetenciaPersonal(rol, 4, Palabrabucar, -1, 0), null);

            } else {
                total_registro = (int) SugarRecord.count(Personal.class, conexionBd.SetenciaPersonal(rol, 3, Palabrabucar, -1, 0), null);

            }
        } else {
            // On the Alumno path, rol "ACADEMIA" filters by tipoespecilidad, and tipoDirectorio
            // picks the last SentenciaAlumno argument: 1 for "1", 2 for "2", and 3 for any other
            // value.
            if (rol.compareTo("ACADEMIA") == 0) {
                if (tipoDirectorio.compareTo("1") == 0) {
                    total_registro = (int) SugarRecord.count(Alumno.class, conexionBd.SentenciaAlumno(1, 1, Palabrabucar, tipoespecilidad, peridonombciclo, -1, 1), null);
                } else if (tipoDirectorio.compareTo("2") == 0) {
                    total_registro = (int) SugarRecord.count(Alumno.class, conexionBd.SentenciaAlumno(1, 1, Palabrabucar, tipoespecilidad, peridonombciclo, -1, 2), null);

                } else {
                    // Any other tipoDirectorio must contain a '/' followed by an integer. For a
                    // value such as "3/7" the split gives ["3","7"], and 7 becomes the second
                    // argument. A value with no '/' gives a one-element array, and index 1 then
                    // throws ArrayIndexOutOfBoundsException.
                    String tipo_entero[] = tipoDirectorio.split("/");
                    total_registro = (int) SugarRecord.count(Alumno.class, conexionBd.SentenciaAlumno(1, Integer.parseInt(tipo_entero[1]), Palabrabucar, tipoespecilidad, peridonombciclo, -1, 3), null);

                }
            } else {
                // Any other rol is itself the filter, so "" replaces tipoespecilidad when the
                // pager is built; the page fragments rely on that empty string to take their
                // rol-based ListarAlumnos1 branch.
                total_registro = (int) SugarRecord.count(Alumno.class, conexionBd.SentenciaAlumno(2, 2, Palabrabucar, rol, peridonombciclo, -1, 0), null);
                MostarPiepagina(total_registro , Palabrabucar , "" , peridonombciclo);
                return;
            }
        }

        MostarPiepagina(total_registro , Palabrabucar , tipoespecilidad , peridonombciclo);
    }

    /**
     * Splits the total into pages of 20, rounding up. For example, 45 records give 45 % 20 = 5 >
     * 0, so 2 + 1 = 3 pages; 40 records give exactly 2; and 0 records give 0 pages and an empty
     * pager.
     */
    private void MostarPiepagina(int total_registro ,String Palabrabucar , String tipoespecilidad , String peridonombciclo) {
        int total_paginas;



        if (total_registro % 20 > 0) {
            total_paginas = (total_registro / 20) + 1;
        } else {
            total_paginas = (total_registro / 20);
        }

            // A new adapter is built on every search instead of updating the old one. It carries
            // the filter and rolitem so each page fragment makes the same branch choice as the
            // count did. The tab strip is then rebound so its tabs match the new page count.
            TabsPagerAdapter_DirectorioPersonal tabsPagerAdapter_directorioPersonal = new TabsPagerAdapter_DirectorioPersonal(getSupportFragmentManager(), total_paginas, rol, Palabrabucar, tipoespecilidad, peridonombciclo , rolitem);
            ViewPagerPersona.setAdapter(tabsPagerAdapter_directorioPersonal);
            //DEFINIMOS LA BARRAS
            PagerSlidingTabStripPersona.setViewPager(ViewPagerPersona);
    }

    //CLASES PARA DEFINIR LOS PAGINACION
    public static class DetalleDirectorio_Fragment extends android.support.v4.app.Fragment {
        /**
         * One page of the directory. Everything it needs is stored in its arguments Bundle by
         * newInstance and read back in onCreate, so the page depends only on those arguments and
         * not on the activity's fields.
         */
        private RecyclerView RecyclerViewDirectorio;
        private Integer position;
        /**
         * filto holds the search word, detalle_directorio holds the activity's rol, and
         * itemdirectorio holds its rolitem.
         */
        private String detalle_directorio, filto, tipoespecilidad, peridonombciclo, tipodirectorio , itemdirectorio;
        private Constantes constantes;
        private ConexionBd conexionBD;

        // newInstance
        public static DetalleDirectorio_Fragment newInstance(Integer position, String detalle_directorio, String filto, String tipoespecilidad, String peridonombciclo, String tipodirectorio ,String itemdirectorio) {
            DetalleDirectorio_Fragment vp_fragment = new DetalleDirectorio_Fragment();
            Bundle args = new Bundle();
            args.putSerializable("position", position);
            args.putSerializable("detalle_directorio", detalle_directorio);
            args.putSerializable("filto", filto);
            args.putSerializable("tipoespecilidad", tipoespecilidad);
            args.putSerializable("peridonombciclo", peridonombciclo);
            args.putSerializable("tipodirectorio", tipodirectorio);
            // itemdirectorio is stored with putString under "item" and read back with
            // getSerializable; this works because a String is Serializable.
            args.putString("item", itemdirectorio);

            vp_fragment.setArguments(args);
            return vp_fragment;
        }

        public DetalleDirectorio_Fragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The connection is built from getActivity() here, so that it and constantes are ready
            // before onCreateView lists the rows.
            conexionBD = new ConexionBd(getActivity());
            constantes = conexionBD.getConstantes();
            position = (Integer) getArguments().getSerializable("position");
            detalle_directorio = (String) getArguments().getSerializable("detalle_directorio");
            filto = (String) getArguments().getSerializable("filto");
            tipoespecilidad = (String) getArguments().getSerializable("tipoespecilidad");
            peridonombciclo = (String) getArguments().getSerializable("peridonombciclo");
            tipodirectorio = (String) getArguments().getSerializable("tipodirectorio");
            itemdirectorio =(String) getArguments().getSerializable("item");

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_directorio, container, false);
            //Definimos el diseño
            RecyclerViewDirectorio =  view.findViewById(R.id.RecyclerView_Directorio);
            constantes.DisenoRecycleyView(RecyclerViewDirectorio);

            //PEDIDOS DE LISTAS
            ListarDirectorio(filto);


            return view;
        }
        /**
         * Loads this page's rows and shows them in cards. Personal queries choose a mode from
         * detalle_directorio and itemdirectorio, and each branch uses a second code when the
         * search word is non-empty: all-staff 1 or 2, item 0 also 1 or 2, item -1 7 or 8, and any
         * other item 5 or 6. position is the page index that getItem received.
         */
        private void ListarDirectorio(String buscarPalabra) {
            List<Personal> personals;
            List<Alumno> alumnos;
            if (peridonombciclo.compareTo("personal") == 0) {
                if (detalle_directorio.compareTo(getString(R.string.Parametro_TodosPersonal)) == 0) {
                    if (buscarPalabra.length() != 0) {
                        personals = conexionBD.ListarPersonal1("", 2, buscarPalabra, position, 0);
                    } else {
                        personals = conexionBD.ListarPersonal1("", 1, "", position, 0);
                    }
                } else if (Integer.parseInt(itemdirectorio) == 0) {
                    if (buscarPalabra.length() != 0) {
                        personals = conexionBD.ListarPersonal1(detalle_directorio, 2, buscarPalabra, position, 0);
                    } else {
                        personals = conexionBD.ListarPersonal1(detalle_directorio, 1, "", position, 0);
                    }
                } else if (Integer.parseInt(itemdirectorio) == -1) {
                    if (buscarPalabra.length() != 0) {
                        personals = conexionBD.ListarPersonal1(detalle_directorio, 8, buscarPalabra, position, 0);
                    } else {
                        personals = conexionBD.ListarPersonal1(detalle_directorio, 7, "", position, 0);
                    }
                }else {
                    if (buscarPalabra.length() != 0) {
                        personals = conexionBD.ListarPersonal1(detalle_directorio, 6, buscarPalabra, position, 0);
                    } else {
                        personals = conexionBD.ListarPersonal1(detalle_directorio, 5, "", position, 0);
                    }
                }


                // When VerificarLista rejects the list, the method returns before any adapter is
                // set, so this page stays blank.
                if (!constantes.VerificarLista(personals)) {
                    return;
                }
                RecyclerViewDirectorio.setAdapter(new CardDocentes(personals, getActivity()));
            } else {
                // A non-empty tipoespecilidad means the activity took the ACADEMIA path. Here
                // tipodirectorio "1" maps to mode 1, "2" maps to mode 3, and any other value maps
                // to mode 4 with the integer after '/' as the second argument, in step with the
                // count in ListarPersona. Unlike the Personal queries, buscarPalabra is passed
                // even when it is empty.
                if (tipoespecilidad.compareTo("") != 0) {
                    if (tipodirectorio.compareTo("1") == 0) {
                        alumnos = conexionBD.ListarAlumnos1(1, 1, buscarPalabra, tipoespecilidad, peridonombciclo, position);
                    } else if (tipodirectorio.compareTo("2") == 0) {
                        alumnos = conexionBD.ListarAlumnos1(3, 1, buscarPalabra, tipoespecilidad, peridonombciclo, position);
                    } else {
                        String tipo_entero[] = tipodirectorio.split("/");
                        alumnos = conexionBD.ListarAlumnos1(4, Integer.parseInt(tipo_entero[1]), buscarPalabra, tipoespecilidad, peridonombciclo, position);
                    }
                } else {
                    alumnos = conexionBD.ListarAlumnos1(2, 2, buscarPalabra, detalle_directorio, peridonombciclo, position);
                }

                // Same empty-list rule as above: no adapter is set, so the page shows nothing.
                if (!constantes.VerificarLista(alumnos)) {
                    return;
                }
                RecyclerViewDirectorio.setAdapter(new CardAlumnos(alumnos, getActivity()));

            }


        }
    }

    /**
     * Holds the values captured when MostarPiepagina built it. getCount returns the page count,
     * and getItem makes the fragment for an index. getItem reads tipoDirectorio from the enclosing
     * activity's field, which is why this inner class is not static.
     */
    private class TabsPagerAdapter_DirectorioPersonal extends FragmentStatePagerAdapter {
        private int numero;
        private String rol_selecionado, filtro, tipoespecilidad, peridonombciclo;
        private String itemdirectorio;

        public TabsPagerAdapter_DirectorioPersonal(android.support.v4.app.FragmentManager fm, int _numero, String _rol_selecionado, String _filtro, String _tipoespecilidad, String _peridonombciclo ,String _itemdirectorio) {
            super(fm);
            this.numero = _numero;
            this.rol_selecionado = _rol_selecionado;
            this.filtro = _filtro;
            this.tipoespecilidad = _tipoespecilidad;
            this.peridonombciclo = _peridonombciclo;
            this.itemdirectorio=_itemdirectorio;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_UNCHANGED
            return -1;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return DetalleDirectorio_Fragment.newInstance(position, rol_selecionado, filtro, tipoespecilidad, peridonombciclo,tipoDirectorio ,itemdirectorio);
        }

        /**
         * Tabs are numbered from 1: position 0 gives "1" and position 2 gives "3".
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return "" + (position + 1) + "";
        }
        @Override
        public int getCount() {
            return numero;
        }
    }

    /**
     * The home button closes this screen; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
