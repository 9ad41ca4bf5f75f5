/*
 * Stores a specialty's academic area and its highest and lowest scores for one exam as a Sugar ORM
 * record, filled by the full constructor or by setters.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Puntajespecialidad extends SugarRecord implements Serializable {

    private int idespecilidad;
    private String nombespecialidad;
    private int idareaacademica;
    private String areaacademica;
    /**
     * Both bounds are strings, and nothing checks that puntmin is not above puntmax. Compared as
     * text, "95" counts as larger than "100", so parse both before comparing.
     */
    private String puntmax;
    private String puntmin;
    private String nombexam;

    /**
     * Used by Sugar ORM to rebuild instances from rows, with every field starting null or 0.
     */
    public Puntajespecialidad() {
    }

    public Puntajespecialidad(int idespecilidad, String nombespecialidad, int idareaacademica, String areaacademica, String puntmax, String puntmin, String nombexam) {
        this.idespecilidad = idespecilidad;
        this.nombespecialidad = nombespecialidad;
        this.idareaacademica = idareaacademica;
        this.areaacademica = areaacademica;
        this.puntmax = puntmax;
        this.puntmin = puntmin;
        this.nombexam = nombexam;
    }

    public String getAreaacademica() {
        return areaacademica;
    }

    public int getIdareaacademica() {
        return idareaacademica;
    }

    public int getIdespecilidad() {
        return idespecilidad;
    }

    public String getNombespecialidad() {
        return nombespecialidad;
    }

    public String getNombexam() {
        return nombexam;
    }

    public String getPuntmax() {
        return puntmax;
    }

    public String getPuntmin() {
        return puntmin;
    }

    public void setAreaacademica(String areaacademica) {
        this.areaacademica = areaacademica;
    }

    public void setIdareaacademica(int idareaacademica) {
        this.idareaacademica = idareaacademica;
    }

    public void setIdespecilidad(int idespecilidad) {
        this.idespecilidad = idespecilidad;
    }

    public void setNombespecialidad(String nombespecialidad) {
        this.nombespecialidad = nombespecialidad;
    }

    public void setNombexam(String nombexam) {
        this.nombexam = nombexam;
    }

    public void setPuntmax(String puntmax) {
        this.puntmax = puntmax;
    }

    public void setPuntmin(String puntmin) {
        this.puntmin = puntmin;
    }
}
