/*
 * Shows one card per student in a RecyclerView for taking attendance, and turns taps on the card's
 * icons into calls on FragmentTomarAsistencia. onCreateViewHolder inflates the item layout, and
 * the holder binds its views through ButterKnife. onBindViewHolder fills the texts from the Alumno
 * at that position and attaches four click listeners, each capturing that Alumno. Sending
 * attendance and opening removal both depend on a Wi-Fi or data check done through Constantes.
 * Offline, marking attendance saves an Asistenciasql record locally instead, while removal only
 * shows a message.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentTomarAsistencia;
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.beans.Asistenciasql;
import cima.pe.com.cimapersonal.beans.Persona;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;

import java.util.List;

public class CardAsistenciaTomar extends RecyclerView.Adapter<CardAsistenciaTomar.AlumnosViewHolder> {

    /**
     * Caller's list, held by reference. Its size is the item count, so later changes to it appear
     * once the adapter is notified.
     */
    private List<Alumno> alumnoList;
    private Activity activity;
    /**
     * Teacher data whose docente name and user id are written into each attendance record stored
     * offline.
     */
    private Persona persona;
    private FragmentTomarAsistencia fragmentTomarAsistencia;
    /**
     * Helper built from the activity. It serves the connectivity check, toast-style messages and
     * the current date and time.
     */
    private Constantes constantes;
    private ConexionBd conexionBd;

    public CardAsistenciaTomar(Activity activity, List<Alumno> alumnoList, Persona persona, FragmentTomarAsistencia fragmentTomarAsistencia) {
        this.alumnoList = alumnoList;
        this.activity = activity;
        this.persona = persona;
        this.fragmentTomarAsistencia = fragmentTomarAsistencia;
        this.notifyDataSetChanged();

        constantes = new Constantes(activity);
        conexionBd = new ConexionBd(activity);
    }

    @Override
    public int getItemCount() {
        return alumnoList.size();
    }

    @Override
    public void onBindViewHolder(AlumnosViewHolder holder, int position) {
        // Declared final so the anonymous listeners below can capture the student for this
        // position. Every bind replaces all four listeners, so a recycled holder always acts on
        // its new student.
        final Alumno alumno = alumnoList.get(position);
        // The id is joined with an empty string so it reaches the format resource as text.
        holder.TextView_CodigoAlumno.setText(activity.getString(R.string.TextView_CodigoAlumno, alumno.getIdalum() + ""));
        // The full name puts the surname first: surname, a space, then the given name.
        holder.TextViewNombreCompleto.setText(activity.getString(R.string.TextView_NombreCompleto, alumno.getApellido() + " " + alumno.getNombre()));
        // The prefix of this label depends on tipoalum; see CicloAcademico.
        holder.TextView_CicloAcademico.setText(holder.CicloAcademico(alumno.getTipoalum(), alumno.getNombcicloperiodo()));
        holder.TextView_Carrera.setText(FragmentTomarAsistencia.Carrera(alumno.getTipoalum(), alumno.getTipoespecialidad(), alumno.getNombespecialidadgrado()));

        // Tapping the no-carnet area opens a dialog with no title that shows the student's photo,
        // loaded from its URL through Constantes.GlideImagen.
        holder.LinearLayout_sincarnet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog alerta = new AlertDialog.Builder(activity).create();
                LayoutInflater inflater = activity.getLayoutInflater();
                View vi = inflater.inflate(R.layout.dialog_fotoalumno, null);
                ImageView CircleImageView_FotoPerfil = (ImageView) vi.findViewById(R.id.CircleImageView_FotoPerfil);
                Constantes.GlideImagen(activity, alumno.getUrlimagen(), CircleImageView_FotoPerfil);

                alerta.setView(vi);
                // The title feature is removed before show, because window features cannot be
                // requested once the dialog's content has been installed.
                alerta.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alerta.show();
            }
        });

        holder.ImageView_Asistencia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Online, the fragment handles sending the attendance for this student.
                if (constantes.EstadoConexionWifioDatos()) {
                    fragmentTomarAsistencia.EnviarAsistencia(alumno);
                }else {
                    // Without a connection the attendance is stored locally
                    constantes.Mensaje(activity.getString(R.string.TextView_InsertSQLITE));
                    // The timestamp is the current date and time joined by one space. The record
                    // also carries the student's id, specialty type and cycle id, plus the
                    // teacher's name and user id, and is persisted through the bean's own save().
                    Asistenciasql asistenciasql = new Asistenciasql(alumno.getIdalum(), constantes.FechaActual()+" "+constantes.HoraaActual(), false, alumno.getTipoespecialidad(), alumno.getIdcicloacademicoannoelectivo(), persona.getNombredocente(), persona.getIdusuario());
                    asistenciasql.save();
                }

            }
        });
        holder.ImageView_EliminarAsistencia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is only offered online. Offline, the tap shows a message and does
                // nothing else.
                if (constantes.EstadoConexionWifioDatos()) {
                    fragmentTomarAsistencia.MostarAsistencia(alumno);
                } else {
                    constantes.Mensaje(activity.getString(R.string.TextView_InternetDesabilitado));
                }
            }
        });

        holder.ImageView_Modificaciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tipoalum of 1 requests the grade list in mode 1, except that an
                // idespecialidadgradoseccion of 3 ends the tap with no request. Every other
                // tipoalum requests mode 2.
                if (alumno.getTipoalum()==1){
                    if (alumno.getIdespecialidadgradoseccion()==3){
                        return;
                    }
                    fragmentTomarAsistencia.wsListarGradosAlumno(1, alumno);
                }else {

                    fragmentTomarAsistencia.wsListarGradosAlumno(2, alumno);
                }

            }
        });
    }

    @Override
    public AlumnosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alumno_asistencia, parent, false);
        return new AlumnosViewHolder(view);
    }


    class AlumnosViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.TextView_NombreCompleto)
        TextView TextViewNombreCompleto;
        @BindView(R.id.TextView_CodigoAlumno)
        TextView TextView_CodigoAlumno;
        @BindView(R.id.TextView_CicloAcademico)
        TextView TextView_CicloAcademico;
        @BindView(R.id.TextView_Carrera)
        TextView TextView_Carrera;
        @BindView(R.id.ImageView_Asistencia)
        ImageView ImageView_Asistencia;
        @BindView(R.id.ImageView_EliminarAsistencia)
        ImageView ImageView_EliminarAsistencia;
        @BindView(R.id.ImageView_Modificaciones)
        ImageView ImageView_Modificaciones;
        @BindView(R.id.LinearLayout_sincarnet)
        LinearLayout LinearLayout_sincarnet;

        AlumnosViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private String CicloAcademico(int tipoalum, String nombciclo){
            // For example, tipoalum 1 with "II" gives "Ciclo : II", and any other value, such as
            // 2, gives "Periodo : II".
            return tipoalum==1 ? "Ciclo : "+nombciclo : "Periodo : "+nombciclo;
        }
    }
}
