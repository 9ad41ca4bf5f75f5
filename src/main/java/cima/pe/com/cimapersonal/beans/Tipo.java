/*
 * Serializable value pairing an integer id with a description, optionally extended with an integer
 * indicador, a monto and two date strings, fechai and fechaf. The three constructors fill
 * progressively more fields. Fields a constructor leaves out keep Java defaults, 0, 0.0 or null,
 * until a setter fills them.
 */
package cima.pe.com.cimapersonal.beans;

import java.io.Serializable;

public class Tipo implements Serializable {
    public Tipo(int idTipo, String descripcion) {
        this.idTipo = idTipo;
        this.descripcion = descripcion;
    }

    public Tipo(int idTipo, String descripcion, int indicador) {
        this.idTipo = idTipo;
        this.descripcion = descripcion;
        this.indicador = indicador;
    }

    public Tipo(int idTipo, String descripcion, int indicador, double monto, String fechai, String fechaf) {
        this.idTipo = idTipo;
        this.descripcion = descripcion;
        this.indicador = indicador;
        this.monto = monto;
        this.fechai = fechai;
        this.fechaf = fechaf;
    }

    private int idTipo;
    private String descripcion;
    private int indicador;

    public double getMonto() {
        return monto;
    }

    public void setMonto(double monto) {
        this.monto = monto;
    }

    public int getIndicador() {
        return indicador;
    }

    public void setIndicador(int indicador) {
        this.indicador = indicador;
    }

    public String getFechai() {
        return fechai;
    }

    public String getFechaf() {
        return fechaf;
    }

    public void setFechai(String fechai) {
        this.fechai = fechai;
    }

    public void setFechaf(String fechaf) {
        this.fechaf = fechaf;
    }

    private double monto;

    private String fechai;
    private String fechaf;

    public int getIdTipo() {
        return idTipo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setIdTipo(int idTipo) {
        this.idTipo = idTipo;
    }

    /**
     * Returns only the description, so any code that turns a Tipo into text, such as string
     * concatenation or a list adapter's default rendering, shows just that label. A null
     * description becomes "null" in concatenation.
     */
    @Override
    public String toString() {
        return  descripcion;
    }
}
