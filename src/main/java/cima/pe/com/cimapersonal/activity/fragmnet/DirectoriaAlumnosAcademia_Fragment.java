package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Tipoalumno;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.utils.Card.CardDirectorioAlumnosAcademia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirectoriaAlumnosAcademia_Fragment extends Fragment  {

    private Constantes constantes;
    private ConexionBd conexionBd;

    private String adicional;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conexionBd = new ConexionBd(getActivity());
        constantes = conexionBd.getConstantes();

        Intent i = getActivity().getIntent();
        // The intent extra is used when present; otherwise the saved preference under the same key
        // is used, with an empty-string default.
        adicional = i.getSerializableExtra(getString(R.string.Enviar_Adicionales)) != null
                ? (String) i.getSerializableExtra(getString(R.string.Enviar_Adicionales))
                : getActivity().getSharedPreferences(getString(R.string.settings_fragment), 0).getString(getString(R.string.Enviar_Adicionales), "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_directorio, container, false);
        RecyclerView RecyclerView_Directorio = (RecyclerView) view.findViewById(R.id.RecyclerView_Directorio);


        constantes.DisenoRecycleyView(RecyclerView_Directorio);

        List<String> ModulesDirectorioAlumnos = new ArrayList<>();

        if(adicional!=null){

            if(adicional.compareTo(getString(R.string.ModoAcademia))==0)  ModulesDirectorioAlumnos.add("Todos");

            List<Tipoalumno> List_ListaAlumnosAcademia = conexionBd.ListarTipoAlumno(1, "", 2, 1);
            List<Tipoalumno> listalumno = new ArrayList<>();
            // Keyed by cycle name, so rows read as A, B, A leave two entries, and the later A
            // replaces the earlier one. HashMap iteration order is unspecified, so the card order
            // need not follow the query order.
            Map<String, Tipoalumno> map = new HashMap<>(List_ListaAlumnosAcademia.size());
            if (constantes.VerificarLista(List_ListaAlumnosAcademia)) {
                // Un solo elemento por ciclo
                for (Tipoalumno tipoalumno : List_ListaAlumnosAcademia) {
                    map.put(tipoalumno.getPeriodonombciclo(), tipoalumno);
                }
                for (Map.Entry<String, Tipoalumno> entry : map.entrySet()) {
                    listalumno.add(entry.getValue());
                }

                // Only the names go to the adapter; the Tipoalumno objects are dropped.
                for (Tipoalumno tipoalumno : listalumno) {
                    ModulesDirectorioAlumnos.add(tipoalumno.getPeriodonombciclo());
                }



                if (constantes.VerificarLista(ModulesDirectorioAlumnos)) {
                    RecyclerView_Directorio.setAdapter(new CardDirectorioAlumnosAcademia(ModulesDirectorioAlumnos, getActivity(),adicional ));

                }

            }

        }



        return view;
    }
}
