/*
 * Plain data record holding a question number, clave and alternativa strings, an integer cantidad
 * and total, a porcentaje, topic and subject ids and names, and a fecha and indicador kept as
 * text. Extending SugarRecord lets the Sugar ORM store each instance as a table row with its
 * fields as columns, and Serializable lets instances be passed in Android intents or bundles.
 * Callers either pass every value to the full constructor or start from the empty one and use the
 * setters; no method checks or derives any value.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Tema extends SugarRecord implements Serializable {

    private int numeropregunta;
    private String clave;
    private String alternativa;

    public String getAlternativa() {
        return alternativa;
    }

    public int getNumeropregunta() {
        return numeropregunta;
    }

    public String getClave() {
        return clave;
    }

    public int getCantidad() {
        return cantidad;
    }

    public double getPorcentaje() {
        return porcentaje;
    }

    public int getTotal() {
        return total;
    }

    public void setNumeropregunta(int numeropregunta) {
        this.numeropregunta = numeropregunta;
    }

    public void setAlternativa(String alternativa) {
        this.alternativa = alternativa;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }

    public void setPorcentaje(double porcentaje) {
        this.porcentaje = porcentaje;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Nothing ties porcentaje to cantidad and total; whoever builds the record supplies all three,
     * so they can disagree.
     */
    private int cantidad;
    private double porcentaje;
    private int total;

    public String getIndicador() {
        return indicador;
    }

    public void setIndicador(String indicador) {
        this.indicador = indicador;
    }

    private String indicador;

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    private String fecha;

    public int getIdtema() {
        return idtema;
    }

    public void setIdtema(int idtema) {
        this.idtema = idtema;
    }

    private int idtema;

    /**
     * Parameter order differs from field order: cantidad and total come fifth and sixth, then
     * asignatura and idasignatura, with porcentaje ninth. A call like (1, "A", "B", 3, 10, "X", 2,
     * 30.0, 5, ...) sets cantidad 3, total 10 and porcentaje 30.0; swapping the two int arguments
     * silently swaps the counts.
     */
    public Tema(int numeropregunta, String clave, String alternativa, int cantidad, int total, String asignatura, int idasignatura, double porcentaje, int idtema, String fecha, String indicador) {
        this.numeropregunta = numeropregunta;
        this.clave = clave;
        this.alternativa = alternativa;
        this.cantidad = cantidad;
        this.total = total;
        this.asignatura = asignatura;
        this.idasignatura = idasignatura;
        this.porcentaje = porcentaje;
        this.idtema = idtema;
        this.fecha = fecha;
        this.indicador = indicador;
    }

    /**
     * Empty so the ORM and callers can create a blank record; the int fields then read 0, the
     * double 0.0 and each String null until set.
     */
    public Tema() {
    }

    public int getIdasignatura() {
        return idasignatura;
    }

    public String getAsignatura() {
        return asignatura;
    }

    public void setIdasignatura(int idasignatura) {
        this.idasignatura = idasignatura;
    }

    public void setAsignatura(String asignatura) {
        this.asignatura = asignatura;
    }

    private int idasignatura;
    private String asignatura;
}
