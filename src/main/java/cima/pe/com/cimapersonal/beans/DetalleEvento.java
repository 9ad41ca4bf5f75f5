/*
 * Sugar ORM record, also Serializable, that ties a description text and its id to a type id and a
 * subtype id. Its toString shows the description in upper case.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class DetalleEvento extends SugarRecord implements Serializable {
    private int idtipo;
    private int idsubtipo;
    private int iddescripcion;
    private String descripcion;

    /**
     * Empty constructor, which Sugar ORM needs to build instances from stored rows. It leaves
     * descripcion null.
     */
    public DetalleEvento(){

    }

    /**
     * Leaves idtipo and idsubtipo at 0; use the four-argument form when the parent ids are known.
     */
    public DetalleEvento(int iddescripcion, String descripcion) {
        this.iddescripcion = iddescripcion;
        this.descripcion = descripcion;
    }

    public DetalleEvento(int idtipo, int idsubtipo, int iddescripcion, String descripcion) {
        this.idtipo = idtipo;
        this.idsubtipo = idsubtipo;
        this.iddescripcion = iddescripcion;
        this.descripcion = descripcion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public int getIddescripcion() {
        return iddescripcion;
    }

    public int getIdsubtipo() {
        return idsubtipo;
    }

    public int getIdtipo() {
        return idtipo;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setIddescripcion(int iddescripcion) {
        this.iddescripcion = iddescripcion;
    }

    public void setIdsubtipo(int idsubtipo) {
        this.idsubtipo = idsubtipo;
    }

    public void setIdtipo(int idtipo) {
        this.idtipo = idtipo;
    }

    /**
     * Upper-cases with the default locale, e.g. "reunión" becomes "REUNIÓN". It throws
     * NullPointerException while descripcion is null, as after the empty constructor.
     */
    @Override
    public String toString(){
        return descripcion.toUpperCase();
    }
}
