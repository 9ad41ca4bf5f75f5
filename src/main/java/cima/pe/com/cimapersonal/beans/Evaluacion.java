/*
 * Serializable bean for one evaluation entry. It carries numbering, description, result text,
 * group id, average, date, an assigned-evaluation string, modality and cycle ids and an
 * observation. An Evaluacion can hold a list of further Evaluacion objects, so entries can form a
 * tree of any depth. There are five data constructors plus an empty one, and each fills a
 * different subset of fields. Anything a constructor skips stays null, 0 or 0.0, and setters exist
 * for every field except numeracion, descripcion and evaluacion.
 */
package cima.pe.com.cimapersonal.beans;

import java.io.Serializable;
import java.util.List;

public class Evaluacion implements Serializable{
    private int numeracion;
    private String descripcion;
    private String evaluacion;

    public String getDescripcion() {
        return descripcion;
    }

    public String getEvaluacion() {
        return evaluacion;
    }

    /**
     * Group id; the constructors taking idmodalidad and idciclo leave it at 0.
     */
    private int idgrupoevalucion;

    public double getPromedio() {
        return promedio;
    }

    /**
     * Set only by the two constructors that take it or by setPromedio; otherwise it reads 0.0.
     */
    private double promedio;

    public int getNumeracion() {
        return numeracion;
    }

    public List<Evaluacion> getEvaluacionList() {
        return evaluacionList;
    }

    /**
     * Child entries of the same type. It is null unless given to the six-argument constructor or
     * setEvaluacionList, so code walking the tree must check for null.
     */
    private List<Evaluacion> evaluacionList;

    public int getIdgrupoevalucion() {
        return idgrupoevalucion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setEvaluacion(String evaluacion) {
        this.evaluacion = evaluacion;
    }

    public void setEvaluacionList(List<Evaluacion> evaluacionList) {
        this.evaluacionList = evaluacionList;
    }

    public void setIdgrupoevalucion(int idgrupoevalucion) {
        this.idgrupoevalucion = idgrupoevalucion;
    }

    public void setNumeracion(int numeracion) {
        this.numeracion = numeracion;
    }

    public void setPromedio(double promedio) {
        this.promedio = promedio;
    }

    /**
     * Leaves every field at its default; use the setters to fill it.
     */
    public Evaluacion(){

    }

    /**
     * Sets the core fields and average but leaves evaluacionList null.
     */
    public Evaluacion(int numeracion, String descripcion, String evaluacion, int idgrupoevalucion, double promedio) {
        this.numeracion = numeracion;
        this.descripcion = descripcion;
        this.evaluacion = evaluacion;
        this.idgrupoevalucion = idgrupoevalucion;
        this.promedio = promedio;
    }

    /**
     * Same as the five-argument form but also attaches the children list, stored by reference.
     */
    public Evaluacion(int numeracion, String descripcion, String evaluacion, int idgrupoevalucion, double promedio, List<Evaluacion> evaluacionList) {
        this.numeracion = numeracion;
        this.descripcion = descripcion;
        this.evaluacion = evaluacion;
        this.idgrupoevalucion = idgrupoevalucion;
        this.promedio = promedio;
        this.evaluacionList = evaluacionList;
    }

    public String getEvaluacionasig() {
        return evaluacionasig;
    }

    private String evaluacionasig;

    public String getFecha() {
        return fecha;
    }

    private String fecha;

    public int getIdciclo() {
        return idciclo;
    }

    public int getIdmodalidad() {
        return idmodalidad;
    }

    private int idmodalidad;
    private int idciclo;

    public void setIdciclo(int idciclo) {
        this.idciclo = idciclo;
    }

    public void setIdmodalidad(int idmodalidad) {
        this.idmodalidad = idmodalidad;
    }

    /**
     * Sets fecha and observacion, while promedio stays 0.0 and evaluacionasig stays null.
     */
    public Evaluacion(int numeracion, String fecha, String descripcion, String evaluacion, int idgrupoevalucion, String observacion) {
        this.numeracion = numeracion;
        this.fecha = fecha;
        this.descripcion = descripcion;
        this.evaluacion = evaluacion;
        this.idgrupoevalucion = idgrupoevalucion;
        this.observacion = observacion;
    }

    /**
     * The only constructor that sets idmodalidad and idciclo, and it leaves idgrupoevalucion at 0.
     */
    public Evaluacion(int numeracion, String fecha, String descripcion, int idmodalidad, int idciclo, String evaluacion, String evaluacionasig) {
        this.numeracion = numeracion;
        this.fecha = fecha;
        this.descripcion = descripcion;
        this.evaluacion = evaluacion;
        this.idmodalidad = idmodalidad;
        this.idciclo = idciclo;
        this.evaluacionasig = evaluacionasig;
    }

    /**
     * Takes the same value types as the constructor with observacion, and only the order tells
     * them apart. Putting evaluacionasig last in that pattern would call the other constructor and
     * store the text as observacion instead.
     */
    public Evaluacion(String evaluacionasig, int numeracion, String fecha, String descripcion, String evaluacion, int idgrupoevalucion) {
        this.evaluacionasig = evaluacionasig;
        this.numeracion = numeracion;
        this.fecha = fecha;
        this.descripcion = descripcion;
        this.evaluacion = evaluacion;
        this.idgrupoevalucion = idgrupoevalucion;
    }

    public void setEvaluacionasig(String evaluacionasig) {
        this.evaluacionasig = evaluacionasig;
    }

    public String getObservacion() {
        return observacion;
    }

    private String observacion;

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }
}
