/*
 * Describes an assessment mode: its id and name, plus either an int indicator or a criteria text
 * with an int percentage. It extends SugarRecord and implements Serializable. Its toString returns the
 * name, so lists of these objects display the mode name.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

public class Modalidad extends SugarRecord implements Serializable {
    private int idmodalidad;
    private String modalidad;
    private int indicador;
    @Ignore
    private String criterios;
    @Ignore
    private int porcecentaje;

    public Modalidad() {
    }

    /**
     * Chosen over the criteria form when the third argument is an int. It leaves criterios null
     * and porcecentaje 0.
     */
    public Modalidad(int idmodalidad, String modalidad, int indicador) {
        this.idmodalidad = idmodalidad;
        this.modalidad = modalidad;
        this.indicador = indicador;
    }

    /**
     * Chosen when the third argument is a String. It leaves indicador and porcecentaje at 0.
     */
    public Modalidad(int idmodalidad, String modalidad, String criterios) {
        this.idmodalidad = idmodalidad;
        this.modalidad = modalidad;
        this.criterios = criterios;
    }

    public Modalidad(int idmodalidad, String modalidad, String criterios, int porcecentaje) {
        this.idmodalidad = idmodalidad;
        this.modalidad = modalidad;
        this.criterios = criterios;
        this.porcecentaje = porcecentaje;
    }

    public String getCriterios() {
        return criterios;
    }

    public int getIdmodalidad() {
        return idmodalidad;
    }

    public int getIndicador() {
        return indicador;
    }

    public String getModalidad() {
        return modalidad;
    }

    public int getPorcecentaje() {
        return porcecentaje;
    }

    public void setCriterios(String criterios) {
        this.criterios = criterios;
    }

    public void setIdmodalidad(int idmodalidad) {
        this.idmodalidad = idmodalidad;
    }

    public void setIndicador(int indicador) {
        this.indicador = indicador;
    }

    public void setModalidad(String modalidad) {
        this.modalidad = modalidad;
    }

    public void setPorcecentaje(int porcecentaje) {
        this.porcecentaje = porcecentaje;
    }

    @Override
    public String toString() {
        return modalidad;
    }
}
