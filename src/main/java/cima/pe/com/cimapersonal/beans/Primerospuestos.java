/*
 * Stores one ranked student's name, specialty, score, percentage, date and academic cycle as a
 * Sugar ORM record, filled either by the full constructor or by setters.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Primerospuestos extends SugarRecord implements Serializable{

    private int idalum;
    private String nombrecompleto;
    private String nombespecialidad;
    /**
     * Score and percentage are text, so ordering or comparing them needs parsing first. As
     * strings, "9" sorts after "10" because '9' is greater than '1'.
     */
    private String puntaje;
    private String porcentaje;
    /**
     * The date is kept as plain text, and no format is checked here.
     */
    private String fecha;
    private String cicloacademico;

    /**
     * Sugar ORM uses this constructor to create instances from stored rows before filling in their
     * fields.
     */
    public Primerospuestos() {
    }

    public Primerospuestos(int idalum, String nombrecompleto, String nombespecialidad, String puntaje, String porcentaje, String fecha, String cicloacademico) {
        this.idalum = idalum;
        this.nombrecompleto = nombrecompleto;
        this.nombespecialidad = nombespecialidad;
        this.puntaje = puntaje;
        this.porcentaje = porcentaje;
        this.fecha = fecha;
        this.cicloacademico = cicloacademico;
    }

    public String getCicloacademico() {
        return cicloacademico;
    }

    public String getFecha() {
        return fecha;
    }

    public int getIdalum() {
        return idalum;
    }

    public String getNombespecialidad() {
        return nombespecialidad;
    }

    public String getNombrecompleto() {
        return nombrecompleto;
    }

    public String getPorcentaje() {
        return porcentaje;
    }

    public String getPuntaje() {
        return puntaje;
    }

    public void setCicloacademico(String cicloacademico) {
        this.cicloacademico = cicloacademico;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setIdalum(int idalum) {
        this.idalum = idalum;
    }

    public void setNombespecialidad(String nombespecialidad) {
        this.nombespecialidad = nombespecialidad;
    }

    public void setNombrecompleto(String nombrecompleto) {
        this.nombrecompleto = nombrecompleto;
    }

    public void setPorcentaje(String porcentaje) {
        this.porcentaje = porcentaje;
    }

    public void setPuntaje(String puntaje) {
        this.puntaje = puntaje;
    }
}
