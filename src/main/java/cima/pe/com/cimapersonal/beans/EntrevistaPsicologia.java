/*
 * Serializable bean for one psychology interview entry: ids and a tipo as ints, with name, level,
 * date, phone, hour and two subject results as strings. Its single constructor takes every value,
 * and the setters can replace any of them except idpersona afterwards.
 */
package cima.pe.com.cimapersonal.beans;

import java.io.Serializable;

public class EntrevistaPsicologia implements Serializable {

    private int pcid;
    private int tipo;
    private String nombre;
    private String nivel;
    private String fecha;
    private String telefono;
    private String hora;
    /**
     * Held as text, with no numeric parsing, so any score format the caller supplies is kept as
     * is.
     */
    private String matematica;
    private String comunicacion;

    /**
     * Assigned only by the constructor.
     */
    private int idpersona;

    public String getMatematica() {
        return matematica;
    }

    public String getFecha() {
        return fecha;
    }

    public String getComunicacion() {
        return comunicacion;
    }

    public String getNivel() {
        return nivel;
    }

    public String getNombre() {
        return nombre;
    }

    public int getPcid() {
        return pcid;
    }

    public String getHora() {
        return hora;
    }

    public int getTipo() {
        return tipo;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setComunicacion(String comunicacion) {
        this.comunicacion = comunicacion;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setMatematica(String matematica) {
        this.matematica = matematica;
    }

    public void setNivel(String nivel) {
        this.nivel = nivel;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setPcid(int pcid) {
        this.pcid = pcid;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    /**
     * Seven of the ten parameters are Strings, and fecha, telefono and hora sit next to each
     * other, so swapping two of them compiles without complaint but stores values in the wrong
     * fields.
     */
    public EntrevistaPsicologia(int pcid, int tipo, String nombre, String nivel, String fecha,
                                String telefono, String hora, String matematica, String comunicacion, int idpersona){

        this.pcid = pcid;
        this.tipo = tipo;
        this.nombre = nombre;
        this.nivel = nivel;
        this.fecha = fecha;
        this.telefono = telefono;
        this.hora = hora;
        this.matematica = matematica;
        this.comunicacion = comunicacion;
        this.idpersona = idpersona;
    }

}
