/*
 * Holds one supervised person with idpersona, nombre, the ints tipo and subtipo, a boolean estado
 * and a foto. Sugar ORM stores it as a table row through SugarRecord, and Serializable permits
 * Java serialization.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

public class Supervisados extends SugarRecord implements Serializable {
    private int idpersona;
    private String nombre;
    private int tipo;
    private boolean estado;
    private int subtipo;
    @Ignore
    private String foto;
    public Supervisados() {
    }
    /**
     * Sets estado to true and subtipo to 0, the same state the next constructor gives when called
     * with subtipo 0.
     */
    public Supervisados(int idpersona, String nombre, int tipo) {
        this.idpersona = idpersona;
        this.nombre = nombre;
        this.tipo = tipo;
        this.estado = true;
        this.subtipo = 0;
    }
    public Supervisados(int idpersona, String nombre, int tipo, int subtipo) {
        this.idpersona = idpersona;
        this.nombre = nombre;
        this.tipo = tipo;
        this.estado = true;
        this.subtipo = subtipo;
    }
    /**
     * Java chooses this constructor over the int-subtipo form by the type of the last argument,
     * and a null literal can only match this one. It leaves estado false and subtipo 0.
     */
    public Supervisados(int idpersona, String nombre, int tipo,String foto) {
        this.idpersona = idpersona;
        this.nombre = nombre;
        this.tipo = tipo;
        this.foto = foto;
    }
    public String getFoto() {
        return foto;
    }
    public int getIdpersona() {
        return idpersona;
    }
    public String getNombre() {
        return nombre;
    }
    public int getSubtipo() {
        return subtipo;
    }
    public int getTipo() {
        return tipo;
    }
    public boolean isEstado() {
        return estado;
    }
    public void setEstado(boolean estado) {
        this.estado = estado;
    }
    public void setFoto(String foto) {
        this.foto = foto;
    }
    public void setIdpersona(int idpersona) {
        this.idpersona = idpersona;
    }
    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
    public void setSubtipo(int subtipo) {
        this.subtipo = subtipo;
    }
    public void setTipo(int tipo) {
        this.tipo = tipo;
    }
    @Override
    public String toString() {
        return nombre;
    }
}
