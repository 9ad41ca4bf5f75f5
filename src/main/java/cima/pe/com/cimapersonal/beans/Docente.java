/*
 * Sugar ORM record for a teacher: only the int id and the name are persisted. The photo,
 * description and Alumno list are marked @Ignore and live in memory only. Two constructors fill
 * either the persisted pair or everything, and toString prints the name.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.List;

public class Docente extends SugarRecord {
    private int iddodcente;
    private String docente;

    /**
     * Empty constructor, which Sugar ORM needs to build instances from rows; all fields stay null
     * or 0.
     */
    public Docente(){

    }

    /**
     * Sets only the persisted fields, leaving foto, descripcion and alumnoList null.
     */
    public Docente(int iddodcente, String docente){
        this.iddodcente = iddodcente;
        this.docente = docente;
    }

    public Docente(int iddodcente, String docente, String foto, String descripcion, List<Alumno> alumnoList) {
        this.iddodcente = iddodcente;
        this.docente = docente;
        this.foto = foto;
        this.descripcion = descripcion;
        this.alumnoList = alumnoList;
    }

    /**
     * With descripcion and alumnoList, it is left out of the table, so a Docente loaded by Sugar
     * has these null until set again.
     */
    @Ignore
    private String foto;

    @Ignore
    private String descripcion;

    public List<Alumno> getAlumnoList() {
        return alumnoList;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getDocente() {
        return docente;
    }

    public String getFoto() {
        return foto;
    }

    public int getIddodcente() {
        return iddodcente;
    }
    /**
     * Stored by reference, with no copy, so the caller and this object share one list.
     */
    @Ignore
    private List<Alumno> alumnoList;

    public void setAlumnoList(List<Alumno> alumnoList) {
        this.alumnoList = alumnoList;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setDocente(String docente) {
        this.docente = docente;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public void setIddodcente(int iddodcente) {
        this.iddodcente = iddodcente;
    }

    /**
     * Returns the raw name, which is null on an object made with the empty constructor.
     */
    @Override
    public String toString(){
        return docente;
    }
}
