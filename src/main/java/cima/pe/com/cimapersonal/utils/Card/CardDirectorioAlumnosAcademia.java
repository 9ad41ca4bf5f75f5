/*
 * Lists text labels, such as cycle or student-type names, and turns a tap on a label into a detail
 * screen chosen by the adicional mode string. In ModoAcademia mode a tap opens the academy
 * directory through Enviar, but only for the first row or for labels that at least one stored
 * Alumno record matches. In any other mode the label is looked up as a student type through
 * ConexionBd, and the found id is saved in shared preferences and passed on to the merit or
 * mock-exam screen. Building the adapter resets the preference keys that these taps write.
 */
package cima.pe.com.cimapersonal.utils.Card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orm.SugarRecord;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_DirectorioPersonal;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_MeritoAcademia;
import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Simulacro;
import cima.pe.com.cimapersonal.beans.Alumno;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;

import java.util.List;

public class CardDirectorioAlumnosAcademia extends RecyclerView.Adapter<CardDirectorioAlumnosAcademia.PersonalViewHolder> {
    private List<String> alumno_academia;
    private Activity activity;
    /**
     * Mode key compared against the ModoAcademia and ModoPrimerosPuestos strings in the click
     * handler; it must not be null because compareTo is called on it.
     */
    private String adicional;
    private ConexionBd conexionBd;

    public CardDirectorioAlumnosAcademia(List<String> pensionesList, Activity activity,String adicional) {
        this.alumno_academia = pensionesList;
        this.activity = activity;
        this.adicional=adicional;
        conexionBd=new ConexionBd(activity);
        notifyDataSetChanged();
        // Runs on every construction, so any type id saved by an earlier tap is cleared back to 0
        // before the list can be used.
        SharedPreferences();
    }

    /**
     * Opens the academy directory with subtype "1"; Tipo is the row position sent as a string, for
     * example position 3 becomes "3".
     */
    private void Enviar(String Nombre, int Tipo){
        Intent intent=new Intent(activity, Detalle_DirectorioPersonal.class);
        intent.putExtra(activity.getString(R.string.Enviar_Directorio),"ACADEMIA");
        intent.putExtra(activity.getString(R.string.Enviar_Adicionales),Nombre);
        intent.putExtra(activity.getString(R.string.Enviar_TipoEspecialidad),Tipo+"");
        intent.putExtra(activity.getString(R.string.Enviar_TipoDirectorioAca),"1");
        activity.startActivity(intent);
    }

    /**
     * Writes 0 or "" under four keys in the CardDirectorioAlumnosAcademia preferences file;
     * Enviar_Adicionales is stored as a long here, so a reader of that key must use getLong. apply
     * writes in the background.
     */
    private void SharedPreferences(){
        SharedPreferences sharedPreferences=activity.getSharedPreferences(activity.getString(R.string.CardDirectorioAlumnosAcademia), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putLong(activity.getString(R.string.Id_TipoAlumno),0);
        editor.putString(activity.getString(R.string.Enviar_Directorio),"");
        editor.putLong(activity.getString(R.string.Enviar_Adicionales),0);
        editor.putString(activity.getString(R.string.Enviar_TipoEspecialidad),"");
        editor.apply();
    }

    @Override
    public int getItemCount() {
        return alumno_academia.size();
    }

    @Override
    public void onBindViewHolder(PersonalViewHolder holder, final int position) {
        holder.titleTextView.setText(alumno_academia.get(position));
        // Only the title text takes taps, not the whole row view.
        holder.titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adicional.compareTo(activity.getString(R.string.ModoAcademia))==0){
                    // Position 0 skips the count and always navigates; for example, if row 2's
                    // label matches 0 Alumno rows, cn stays 0 and the tap does nothing.
                    long cn=0;
                    if (position!=0){
                        String Busqueda = alumno_academia.get(position);
                        // Counts Alumno rows whose nombcicloperiodo column equals the label
                        // exactly, using a bound parameter rather than string concatenation.
                        cn= SugarRecord.count(Alumno.class, " nombcicloperiodo=?", new String[]{Busqueda});
                    }

                    if ((int) cn>0||position==0)
                        Enviar(alumno_academia.get(position),position);

                }else{
                    // A null result means the label is not a known student type, and the tap is
                    // ignored.
                    SugarRecord alumno=conexionBd.BuscarTipoAlumno(alumno_academia.get(position));
                    if (alumno!=null){
                        SharedPreferences sharedPreferences=activity.getSharedPreferences(activity.getString(R.string.CardDirectorioAlumnosAcademia), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor=sharedPreferences.edit();
                        // The id is stored in preferences as well as sent in the intent, so a
                        // screen can read it from either place.
                        editor.putLong(activity.getString(R.string.Id_TipoAlumno),alumno.getId());
                        editor.apply();

                        Intent intent;
                        // ModoPrimerosPuestos opens the merit screen; any other non-academy mode
                        // opens the mock-exam screen.
                        if (adicional.compareTo(activity.getString(R.string.ModoPrimerosPuestos))==0){
                            intent=new Intent(activity, Detalle_MeritoAcademia.class);
                        }else{
                            intent=new Intent(activity, Detalle_Simulacro.class);
                        }
                        intent.putExtra(activity.getString(R.string.Id_TipoAlumno),alumno.getId());
                        activity.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public PersonalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemcard_directorio, parent, false);

        return new PersonalViewHolder(itemView);
    }

    class PersonalViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;

        PersonalViewHolder(View itemView) {
            super(itemView);

            titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
        }
    }
}
