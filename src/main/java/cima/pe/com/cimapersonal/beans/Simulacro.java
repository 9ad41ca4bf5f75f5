/*
 * Holds one record numbered by idsimulacro and item, with its descripcion, fecha and indicador,
 * and a modalidad given both as the int idmodalidad and as text. Through SugarRecord, Sugar ORM
 * stores it as a table row, and Serializable lets it travel through Java serialization.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * idsimulacro, item, descripcion, fecha, indicador, idmodalidad, modalidad
 */
public class Simulacro extends SugarRecord implements Serializable {
    private int idsimulacro;
    private int item;
    private String descripcion;
    private String fecha;
    private int indicador;
    private int idmodalidad;
    private String modalidad;

    /**
     * Sugar ORM requires this constructor to instantiate the rows it loads; all fields start at 0
     * or null.
     */
    public Simulacro() {
    }

    /**
     * fecha is kept as the raw String given, with no parsing or format check. idmodalidad and
     * modalidad are set independently, so nothing keeps the two consistent.
     */
    public Simulacro(int idsimulacro, int item, String descripcion, String fecha, int indicador, int idmodalidad, String modalidad) {
        this.idsimulacro = idsimulacro;
        this.item = item;
        this.descripcion = descripcion;
        this.fecha = fecha;
        this.indicador = indicador;
        this.idmodalidad = idmodalidad;
        this.modalidad = modalidad;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getFecha() {
        return fecha;
    }

    public int getIdmodalidad() {
        return idmodalidad;
    }

    public int getIdsimulacro() {
        return idsimulacro;
    }

    public int getIndicador() {
        return indicador;
    }

    public int getItem() {
        return item;
    }

    public String getModalidad() {
        return modalidad;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setIdmodalidad(int idmodalidad) {
        this.idmodalidad = idmodalidad;
    }

    public void setIdsimulacro(int idsimulacro) {
        this.idsimulacro = idsimulacro;
    }

    public void setIndicador(int indicador) {
        this.indicador = indicador;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public void setModalidad(String modalidad) {
        this.modalidad = modalidad;
    }
}
