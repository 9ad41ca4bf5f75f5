/*
 * Mutable, Serializable bean for one psychology configuration row: an id, day, level, shift, hour,
 * count, an int tipo and a psicologos string. It has no no-argument constructor, so every instance
 * comes from one of the three constructors. Each constructor fills a different subset of fields,
 * and whatever it skips keeps the Java default: null for strings, 0 for ints.
 */
package cima.pe.com.cimapersonal.beans;

import java.io.Serializable;

public class ConfigurarPsicologia implements Serializable {
    private int idCita;

    private String dia;
    private String nivel;
    private String turno;
    private int cantidad;
    private String hora;
    private String psicologos;

    public int getTipo() {
        return tipo;
    }

    public String getNivel() {
        return nivel;
    }

    public String getDia() {
        return dia;
    }

    public int getCantidad() {
        return cantidad;
    }

    public String getHora() {
        return hora;
    }

    public int getIdCita() {
        return idCita;
    }

    public String getTurno() {
        return turno;
    }

    /**
     * Only the seven-argument constructor or setTipo give it a value; the other two constructors
     * leave it at 0.
     */
    private int tipo;

    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }

    public void setDia(String dia) {
        this.dia = dia;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public void setIdCita(int idCita) {
        this.idCita = idCita;
    }

    public void setNivel(String nivel) {
        this.nivel = nivel;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setTurno(String turno) {
        this.turno = turno;
    }

    /**
     * Leaves hora and psicologos null and tipo at 0, so getHora on an object built here returns
     * null.
     */
    public ConfigurarPsicologia(int idCita, String dia, String nivel, String turno, int cantidad){
        this.idCita = idCita;
        this.dia = dia;
        this.nivel = nivel;
        this.turno = turno;
        this.cantidad = cantidad;
    }

    /**
     * Fills every field except psicologos.
     */
    public ConfigurarPsicologia(int idCita, String dia, String nivel, String turno, String hora, int cantidad, int tipo){
        this.idCita = idCita;
        this.dia = dia;
        this.nivel = nivel;
        this.turno = turno;
        this.hora = hora;
        this.cantidad = cantidad;
        this.tipo = tipo;
    }

    /**
     * Takes no nivel or tipo, so getNivel returns null and getTipo returns 0 for objects built
     * here.
     */
    public ConfigurarPsicologia(int idCita, String dia, String turno, String hora, String psicologos){
        this.idCita = idCita;
        this.dia = dia;
        this.turno = turno;
        this.hora = hora;
        this.cantidad = cantidad;
        this.psicologos = psicologos;
    }
}
