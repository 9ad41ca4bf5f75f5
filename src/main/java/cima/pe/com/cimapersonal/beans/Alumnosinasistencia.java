/*
 * Holds a short row of ids, names, url_imagen and idannolectivo that Sugar ORM stores through
 * SugarRecord, built either empty, by the seven-argument constructor, or by the five-argument one
 * that leaves url_imagen null and idannolectivo 0.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Alumnosinasistencia extends SugarRecord implements Serializable {
    private int idalum;
    private int idpersona;
    private String nombre;
    private String apellido;
    private int idgradoseccion;
    private String url_imagen;
    private int idannolectivo;
    
    /**
     * Sugar needs this no-argument constructor to rebuild rows; all fields start at 0 or null.
     */
    public Alumnosinasistencia(){
    }
    /**
     * The first two ints are idalum then idpersona, the reverse of Alumno's constructor order, so
     * a swapped call still compiles and stores the ids crosswise.
     */
    public Alumnosinasistencia(int idalum,int idpersona,String nombre,String apellido, int idgradoseccion,String url_imagen,int idannolectivo){
        this.idalum=idalum;
        this.idpersona=idpersona;
        this.nombre=nombre;
        this.apellido=apellido;
        this.idgradoseccion=idgradoseccion;
        this.url_imagen=url_imagen;
        this.idannolectivo=idannolectivo;
    }
    /**
     * Same as the longer constructor minus its last two fields; saving such an object writes a
     * null url_imagen and 0 for idannolectivo.
     */
    public Alumnosinasistencia(int idalum,int idpersona,String nombre,String apellido, int idgradoseccion){
        this.idalum=idalum;
        this.idpersona=idpersona;
        this.nombre=nombre;
        this.apellido=apellido;
        this.idgradoseccion=idgradoseccion;
    }

    public String getApellido() {
        return apellido;
    }

    public int getIdalum() {
        return idalum;
    }

    public int getIdannolectivo() {
        return idannolectivo;
    }

    public int getIdgradoseccion() {
        return idgradoseccion;
    }

    public int getIdpersona() {
        return idpersona;
    }

    public String getNombre() {
        return nombre;
    }

    public String getUrl_imagen() {
        return url_imagen;
    }

    public void setApellido(String apellido) {
        this.apellido = apellido;
    }

    public void setIdalum(int idalum) {
        this.idalum = idalum;
    }

    public void setIdannolectivo(int idannolectivo) {
        this.idannolectivo = idannolectivo;
    }

    public void setIdgradoseccion(int idgradoseccion) {
        this.idgradoseccion = idgradoseccion;
    }

    public void setIdpersona(int idpersona) {
        this.idpersona = idpersona;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setUrl_imagen(String url_imagen) {
        this.url_imagen = url_imagen;
    }

    /**
     * Returns nombre alone, without apellido, e.g. nombre "B" prints "B"; null when unset.
     */
    public String toString()
    {
        return this.nombre;
    }

    
}
