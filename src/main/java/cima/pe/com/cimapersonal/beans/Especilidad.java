/*
 * Sugar ORM record, also Serializable, for a specialty: an int id, a name and an int student type.
 * Its toString returns the name, which is what list widgets display.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Especilidad extends SugarRecord implements Serializable {
    private int idespecilidad;
    private String nombespecilidad;
    /**
     * Plain int stored with the row; no values are given a meaning here.
     */
    private int tipoalumno;

    /**
     * Empty constructor, which Sugar ORM needs to build instances from rows.
     */
    public Especilidad(){

    }

    public Especilidad(int idespecilidad, String nombespecilidad, int tipoalumno) {
        this.idespecilidad = idespecilidad;
        this.nombespecilidad = nombespecilidad;
        this.tipoalumno = tipoalumno;
    }

    public int getIdespecilidad() {
        return idespecilidad;
    }

    public String getNombespecilidad() {
        return nombespecilidad;
    }

    public int getTipoalumno() {
        return tipoalumno;
    }

    public void setIdespecilidad(int idespecilidad) {
        this.idespecilidad = idespecilidad;
    }

    public void setNombespecilidad(String nombespecilidad) {
        this.nombespecilidad = nombespecilidad;
    }

    public void setTipoalumno(int tipoalumno) {
        this.tipoalumno = tipoalumno;
    }

    /**
     * Returns the name unchanged, null after the empty constructor.
     */
    @Override
    public String toString(){
        return nombespecilidad;
    }
}
