package cima.pe.com.cimapersonal.activity.fragmnet;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_DirectorioPersonal;
import cima.pe.com.cimapersonal.beans.Roles;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.util.ArrayList;
import java.util.List;

public class DirectorioPersonal_Fragment extends Fragment {
    private ConexionBd conexionBd;
    private Constantes constantes;

    public DirectorioPersonal_Fragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both helpers are created from the host activity in onCreate, before onCreateView or the
        // dialog needs them.
        this.constantes = new Constantes(getActivity());
        this.conexionBd = new ConexionBd(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_directorio, container, false);
        RecyclerView RecyclerViewDirectorio = (RecyclerView) view.findViewById(R.id.RecyclerView_Directorio);
        constantes.DisenoRecycleyView(RecyclerViewDirectorio);
        // The labels come from resources, so the click handler can compare against the same
        // strings shown on the cards.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.Parametro_TodosPersonal));
        list.add(getString(R.string.Parametro_ADMINISTRATIVO));
        list.add(getString(R.string.Parametro_DocenteColegio));
        list.add(getString(R.string.Parametro_PREUNIVERSITARIO));
        list.add(getString(R.string.Parametro_PRECADETE));
        if (constantes.VerificarLista(list)) {
            RecyclerViewDirectorio.setAdapter(new CardDirectorio(list, getActivity()));
        }
        return view;
    }

    private class CardDirectorio extends RecyclerView.Adapter<CardDirectorio.PersonalViewHolder> {
        private List<String> pensionesList;
        private Activity activity;

        CardDirectorio(List<String> personalList, Activity activity) {
            this.pensionesList = personalList;
            this.activity = activity;
        }

        public int getItemCount() {
            return pensionesList.size();
        }

        public void onBindViewHolder(PersonalViewHolder personalViewHolder, final int i) {
            personalViewHolder.titleTextView.setText(pensionesList.get(i));
            // The index i is captured when the row is bound; the click reads the label stored at
            // that index in the list.
            personalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The comparison ignores case and uses the resource string. Only this label
                    // branches to the role dialog; every other label goes straight to the detail
                    // screen.
                    if (pensionesList.get(i).equalsIgnoreCase(getString(R.string.Parametro_DocenteColegio))) {
                        DirectorioPersonal_Fragment.this.showDialogAviso(activity,getString(R.string.Parametro_DocenteColegio), 3);
                    } else {
                        Intent intent = new Intent(activity, Detalle_DirectorioPersonal.class);
                        intent.putExtra(getString(R.string.Enviar_Directorio), pensionesList.get(i));
                        // The direct categories always send the type "0", unlike the "-1" and role
                        // ids sent from the dialog rows.
                        intent.putExtra(getString(R.string.Enviar_Directorio_tipo), "0");
                        intent.putExtra(getString(R.string.Enviar_Adicionales), getString(R.string.Dato_Adicional_Personal));
                        activity.startActivity(intent);
                    }
                }
            });
        }

        public PersonalViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemcard_directorio, viewGroup, false);
            return new PersonalViewHolder(itemView);
        }

        class PersonalViewHolder extends RecyclerView.ViewHolder {
            TextView titleTextView;

            PersonalViewHolder(View v) {
                super(v);
                titleTextView = (TextView) v.findViewById(R.id.titleTextView);

            }
        }
    }

    private class CardItemDirectorio extends RecyclerView.Adapter<CardItemDirectorio.PersonalViewHolder> {
        private List<Roles> rolesList;
        private Activity activity;
        private int tipo;

        CardItemDirectorio(List<Roles> personalList, Activity activity, int tipo) {
            this.rolesList = personalList;
            this.activity = activity;
            this.tipo = tipo;

        }

        public int getItemCount() {
            return rolesList.size();
        }

        public void onBindViewHolder(PersonalViewHolder personalViewHolder, final int i) {
            personalViewHolder.titleTextView.setText(rolesList.get(i).getDescripcion());
            personalViewHolder.titleTextView.setTextSize(15);
            personalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(activity, Detalle_DirectorioPersonal.class);
                    if (rolesList.get(i).getDescripcion().equalsIgnoreCase("TODOS")) {
                        if (tipo == 3) {
                            intent.putExtra(getString(R.string.Enviar_Directorio), "COLEGIO" );
                        } else {
                            intent.putExtra(getString(R.string.Enviar_Directorio), getString(R.string.Parametro_ADMINISTRATIVO));
                        }
                        intent.putExtra(getString(R.string.Enviar_Directorio_tipo), "-1");
                    } else {
                        intent.putExtra(getString(R.string.Enviar_Directorio), rolesList.get(i).getDescripcion());
                        // Any other role sends its own description, with its principal role id as
                        // the type extra.
                        intent.putExtra(getString(R.string.Enviar_Directorio_tipo), rolesList.get(i).getIdrolprincipal());
                    }
                    intent.putExtra(getString(R.string.Enviar_Adicionales), getString(R.string.Dato_Adicional_Personal));
                    activity.startActivity(intent);
                }
            });
        }

        public PersonalViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemcard_directorio, viewGroup, false);
            return new PersonalViewHolder(itemView);
        }

        class PersonalViewHolder extends RecyclerView.ViewHolder {
            TextView titleTextView;

            PersonalViewHolder(View v) {
                super(v);
                titleTextView = (TextView) v.findViewById(R.id.titleTextView);
            }
        }
    }

    /**
     * Builds and shows the dialog straight away. The roles are queried through
     * conexionBd.ListarRoles while the dialog is being built.
     */
    public void showDialogAviso(Activity activity, String Titulo, int tipo) {
        final Dialog dialog = new Dialog(activity);
        // Window features must be requested before setContentView; Android rejects the request
        // once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reporte);
        TextView tvTitulo = (TextView) dialog.findViewById(R.id.tvTitulo);
        TextView tvFecha = (TextView) dialog.findViewById(R.id.tvFecha);
        tvTitulo.setText(Titulo);
        // The shared dialog layout has a date line, which this dialog hides.
        tvFecha.setVisibility(View.GONE);
        RecyclerView rvReporte = (RecyclerView) dialog.findViewById(R.id.rvReporte);
        rvReporte.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        rvReporte.setLayoutManager(llm);
        List<Roles> rolesList = conexionBd.ListarRoles(activity, tipo);
        // If VerificarLista rejects the list, the dialog still opens, with an empty RecyclerView.
        if (constantes.VerificarLista(rolesList)) {
            rvReporte.setAdapter(new CardItemDirectorio(rolesList, getActivity(), tipo));
        }
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copying the current window attributes first means only width and height change: full
        // screen width, with height sized to the content.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // The transparent window background leaves only the layout's own background visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
