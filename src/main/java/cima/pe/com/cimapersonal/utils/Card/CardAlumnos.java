/*
 * Adapts a list of Alumno records into RecyclerView cards that show classroom, full name, group
 * line and photo, and wires four tap targets on each card. Every tap branches on getTipoalum():
 * the value 1 selects the academy path (score download, Detalle_AlumnoAcademia, ModoAcademia), and
 * any other value selects the school path (anecdote download, Detalle_PersonalAlumno,
 * ModoColegio). The constructor builds a WebServices from the activity and reaches Constantes
 * through its ConexionBd; Constantes then loads each photo. The attendance and topic taps write
 * the student id into the settings_fragment preferences before they start their activity.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.DetalleTopico;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_AlumnoAcademia;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Asistencia;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_PersonalAlumno;
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.services.AsyncTask.DescargarDatos_Anecdotario;
import cima.pe.com.cimapersonal.services.AsyncTask.DescargarDatos_Puntajes;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CardAlumnos extends RecyclerView.Adapter<CardAlumnos.AlumnosViewHolder>{


    /**
     * Backing list, read by position; the constructor keeps the reference it is given, so changes
     * made elsewhere need a notify call before they show.
     */
    private List<Alumno> personalList;
    private WebServices webServices;
    private ConexionBd conexionBd;
    /**
     * Reached through webServices and then conexionBd in the constructor; here it only loads the
     * profile photos.
     */
    private Constantes constantes;
    /**
     * Host activity, used as the context for intents, string resources, preferences and the
     * background download tasks.
     */
    private Activity activity;


    /**
     * Order matters: conexionBd is taken from webServices and constantes from conexionBd, so these
     * assignments depend on the line before them. A null list would make getItemCount throw.
     */
    public CardAlumnos(List<Alumno> personalList, Activity activity){
        this.personalList = personalList;
        this.activity = activity;
        webServices = new WebServices(activity);
        conexionBd  = webServices.getConexionBd();
        constantes  = conexionBd.getConstantes();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return personalList.size();
    }

    @Override
    public void onBindViewHolder(AlumnosViewHolder viewHolder, int i) {

        // Final so the click listeners below keep this row's student; a null entry skips all
        // binding, and the card keeps the texts and listeners from an earlier bind.
        final Alumno alumno = personalList.get(i);
        if (alumno!=null){

            viewHolder.TextViewNombre.setText("Aula : "+alumno.getAula());
            viewHolder.TextViewApellido.setText("Nombre :\n"+alumno.getApellido()+" "+alumno.getNombre());
            // setTextSize(float) takes scaled pixels (sp), so the name text follows the user's
            // font scale.
            viewHolder.TextViewApellido.setTextSize(12);
            // Prefix follows tipoalum: with 1, specialty "X" and section "A", the line is "Carrera
            // :  X A"; any other value uses "Grado - Sección : " before the same two parts.
            viewHolder.TextViewDescripcionGrupo.setText((alumno.getTipoalum()==1 ?"Carrera :  " : "Grado - Sección : ")+alumno.getNombespecialidadgrado()+" "+alumno.getSeccion());

            // Passes both the stored image value and its URL to Constantes, which loads the
            // picture into the round view.
            constantes.GlideImagen(alumno.getImagen(),alumno.getUrlimagen(),viewHolder.CircleImageViewFotoPerfil);


            // The icon matches the task this button starts below: the score icon for tipoalum 1
            // and the anecdote icon otherwise.
            if (alumno.getTipoalum()==1){
                viewHolder.ImageButtonAnecdotario.setImageResource(R.drawable.ic_score);
            }else{
                viewHolder.ImageButtonAnecdotario.setImageResource(R.drawable.ic_anecdotario);
            }


            viewHolder.ImageButtonAnecdotario.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (alumno.getTipoalum()==1){
                        // THREAD_POOL_EXECUTOR lets this download run in parallel, so it does not
                        // queue behind other AsyncTasks on the default serial executor.
                        new DescargarDatos_Puntajes(activity,alumno).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }else{
                        new DescargarDatos_Anecdotario(activity,alumno).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = null;
                    if (alumno.getTipoalum()==1){
                        intent = new Intent(activity, Detalle_AlumnoAcademia.class);
                    }else{
                        intent = new Intent(activity, Detalle_PersonalAlumno.class);
                    }

                    // Only the student id goes in the intent here, while the topic button sends
                    // the whole Alumno.
                    intent.putExtra(activity.getString(R.string.Enviar_Alumno),alumno.getId());
                    activity.startActivity(intent);
                }
            });

            viewHolder.ImageButtonAsistencia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saves the id and a mode string in the settings_fragment preferences; apply()
                    // updates memory at once and writes to disk in the background.
                    SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.settings_fragment), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong(activity.getString(R.string.Enviar_Alumno), alumno.getId());
                    editor.putString(activity.getString(R.string.Enviar_Adicionales), activity.getString(R.string.ModoColegio));
                    editor.apply();

                    Intent intent = new Intent(activity, Detalle_Asistencia.class);
                    intent.putExtra(activity.getString(R.string.Enviar_Alumno),alumno.getId());
                    // The mode in the intent follows tipoalum: ModoAcademia for 1, ModoColegio
                    // otherwise.
                    intent.putExtra(activity.getString(R.string.Enviar_Adicionales),
                            alumno.getTipoalum()==1 ? activity.getString(R.string.ModoAcademia) : activity.getString(R.string.ModoColegio));
                    activity.startActivity(intent);
                }
            });


            viewHolder.ImageButton_Topico.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SharedPreferences sharedPreferences = activity.getSharedPreferences(activity.getString(R.string.settings_fragment), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong(activity.getString(R.string.Enviar_Alumno), alumno.getId());
                    editor.putString(activity.getString(R.string.Enviar_Adicionales), activity.getString(R.string.ModoColegio));
                    editor.apply();

                    Intent intent = new Intent(activity, DetalleTopico.class);
                    // The whole Alumno is put as an extra, which putExtra only accepts if Alumno
                    // is Serializable or Parcelable.
                    intent.putExtra(activity.getString(R.string.Enviar_Alumno),alumno);
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public AlumnosViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the view itself; passing the parent
        // still applies the card's layout params.
        View view  = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.itemcard_alumno,viewGroup, false);
        return new AlumnosViewHolder(view);
    }


    /**
     * Finds each card view once, when the holder is created, so onBindViewHolder can set texts and
     * listeners without further lookups.
     */
    class AlumnosViewHolder extends RecyclerView.ViewHolder{

        LinearLayoutCompat linearLayoutCompat2;
        LinearLayout LinearLayoutdetalle;

        ImageButton ImageButtonAsistencia;
        ImageButton ImageButtonAnecdotario;
        ImageButton ImageButton_Topico;

        TextView TextViewDescripcionGrupo;
        TextView TextViewNombre;
        TextView TextViewApellido;
        CircleImageView CircleImageViewFotoPerfil;

        AlumnosViewHolder(View itemView){
            super(itemView);

            linearLayoutCompat2 = itemView.findViewById(R.id.linearLayoutCompat2);

            LinearLayoutdetalle = itemView.findViewById(R.id.LinearLayout_detalle);
            ImageButtonAsistencia = itemView.findViewById(R.id.ImageButton_Asistencia);
            ImageButtonAnecdotario = itemView.findViewById(R.id.ImageButton_Anecdotario);
            ImageButton_Topico = itemView.findViewById(R.id.ImageButton_Topico);

            TextViewDescripcionGrupo = itemView.findViewById(R.id.TextView_DescripcionGrupo);
            TextViewNombre = itemView.findViewById(R.id.TextView_Nombre);
            TextViewApellido = itemView.findViewById(R.id.TextView_Apellido);
            CircleImageViewFotoPerfil = itemView.findViewById(R.id.CircleImageView_FotoPerfil);
        }


    }




}
