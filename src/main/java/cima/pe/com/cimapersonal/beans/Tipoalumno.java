/*
 * Record persisted through Sugar ORM, pairing an id and name (idnombcicloperiodo,
 * Periodonombciclo) with a Gradocarrera label, an integer type code and an extra integer,
 * adicional. adicional is set only through the full constructor, and the empty constructor leaves
 * every field at 0 or null.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Tipoalumno extends SugarRecord implements Serializable{
    public int getIdnombcicloperiodo() {
        return idnombcicloperiodo;
    }

    public String getPeriodonombciclo() {
        return Periodonombciclo;
    }

    public String getGradocarrera() {
        return Gradocarrera;
    }

    /**
     * The accessor names say idtipoalumno but read and write the field tipoalum; renaming either
     * side means updating the other.
     */
    public int getIdtipoalumno() {
        return tipoalum;
    }

    public void setGradocarrera(String gradocarrera) {
        Gradocarrera = gradocarrera;
    }

    public void setIdnombcicloperiodo(int idnombcicloperiodo) {
        this.idnombcicloperiodo = idnombcicloperiodo;
    }

    public void setPeriodonombciclo(String periodonombciclo) {
        Periodonombciclo = periodonombciclo;
    }

    public void setIdtipoalumno(int tipoalum) {
        this.tipoalum = tipoalum;
    }

    private int idnombcicloperiodo;
    private String Periodonombciclo;
    private String Gradocarrera;
    private int tipoalum;

    public Tipoalumno(int idnombcicloperiodo, String periodonombciclo, String gradocarrera, int tipoalum, int adicional) {
        this.idnombcicloperiodo = idnombcicloperiodo;
        Periodonombciclo = periodonombciclo;
        Gradocarrera = gradocarrera;
        this.tipoalum = tipoalum;
        this.adicional = adicional;
    }

    private int adicional;

    public Tipoalumno() {
    }

    /**
     * Shows only Periodonombciclo when rendered as text, and it is null after the empty
     * constructor.
     */
    @Override
    public String toString() {
        return Periodonombciclo;
    }
}
