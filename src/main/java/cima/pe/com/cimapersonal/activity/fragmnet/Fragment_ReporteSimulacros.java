/*
 * Lists academic cycles in a RecyclerView through CardDirectorioCiclo, in the simulacro mode named
 * by a string resource. onCreate creates the Constantes and ConexionBd helpers. onCreateView
 * inflates the layout and gives the RecyclerView a vertical LinearLayoutManager. onActivityCreated
 * runs after the view exists, loads the cycles with conexionBd.Ciclo and attaches the adapter.
 */
package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.CicloAcademico;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.utils.Card.CardDirectorioCiclo;

import java.util.List;

public class Fragment_ReporteSimulacros extends Fragment {
    RecyclerView rvCiclos;
    ConexionBd conexionBd;
    List<CicloAcademico> cicloAcademicoList;
    Constantes constantes;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs here rather than in onCreate because rvCiclos is only assigned in
        // onCreateView, which precedes this callback.
        cicloAcademicoList = conexionBd.Ciclo(getActivity(), 0);
        CardDirectorioCiclo adpater = new CardDirectorioCiclo(cicloAcademicoList, getActivity(),getActivity().getString(R.string.ModoSimulacroAcademia));
        rvCiclos.setAdapter(adpater);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        constantes = new Constantes(getActivity());
        conexionBd = new ConexionBd(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_directorio, container, false);
        rvCiclos = view.findViewById(R.id.RecyclerView_Directorio);
        // A fixed size tells RecyclerView that adapter content changes don't alter its own
        // dimensions, so it can skip a full relayout.
        rvCiclos.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvCiclos.setLayoutManager(llm);
        return view;
    }
}
