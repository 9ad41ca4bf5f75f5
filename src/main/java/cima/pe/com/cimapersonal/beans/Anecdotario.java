/*
 * Holds one record with an id, an int puntos, several String fields such as bimestre, fecha and
 * fecharegistro, and idcliente, mapped by Sugar ORM to a table through SugarRecord. foto and
 * estado are @Ignore, so they live only in memory and in Java serialization. The two
 * argument-taking constructors differ only in whether they set those two fields.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

public class Anecdotario extends SugarRecord implements Serializable {

    /**
     * idanecdotario is a separate field from SugarRecord's own id, which Sugar uses as the row
     * key.
     */
    private int idanecdotario;
    private int puntos;
    private String bimestre;
    private String observacion;
    /**
     * fecha and fecharegistro are Strings, so no date format is parsed or checked here.
     */
    private String fecha;
    private String reportadopor;
    private int idcliente;
    private String fecharegistro;
    @Ignore private String foto;
    @Ignore private boolean estado;

    /**
     * No-argument constructor that Sugar needs to rebuild rows.
     */
    public Anecdotario() {
    }

    /**
     * Leaves foto null and estado false; saving writes the same row as the longer constructor
     * would.
     */
    public Anecdotario(int idanecdotario, int puntos, String bimestre, String observacion, String fecha, String reportadopor, int idcliente, String fecharegistro) {
        this.idanecdotario = idanecdotario;
        this.puntos = puntos;
        this.bimestre = bimestre;
        this.observacion = observacion;
        this.fecha = fecha;
        this.reportadopor = reportadopor;
        this.idcliente = idcliente;
        this.fecharegistro = fecharegistro;
    }

    /**
     * Adds foto and estado to the eight persisted arguments; neither reaches the table on save.
     */
    public Anecdotario(int idanecdotario, int puntos, String bimestre, String observacion, String fecha, String reportadopor, int idcliente, String fecharegistro, String foto,boolean estado) {
        this.idanecdotario = idanecdotario;
        this.puntos = puntos;
        this.bimestre = bimestre;
        this.observacion = observacion;
        this.fecha = fecha;
        this.reportadopor = reportadopor;
        this.idcliente = idcliente;
        this.fecharegistro = fecharegistro;
        this.foto = foto;
        this.estado=estado;
    }

    public String getBimestre() {
        return bimestre;
    }

    public String getFecha() {
        return fecha;
    }

    public String getFecharegistro() {
        return fecharegistro;
    }

    public String getFoto() {
        return foto;
    }

    public int getIdanecdotario() {
        return idanecdotario;
    }

    public int getIdcliente() {
        return idcliente;
    }

    public String getObservacion() {
        return observacion;
    }

    public int getPuntos() {
        return puntos;
    }

    public String getReportadopor() {
        return reportadopor;
    }

    public boolean isEstado() {
        return estado;
    }

    public void setBimestre(String bimestre) {
        this.bimestre = bimestre;
    }

    public void setEstado(boolean estado) {
        this.estado = estado;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setFecharegistro(String fecharegistro) {
        this.fecharegistro = fecharegistro;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public void setIdanecdotario(int idanecdotario) {
        this.idanecdotario = idanecdotario;
    }

    public void setIdcliente(int idcliente) {
        this.idcliente = idcliente;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public void setPuntos(int puntos) {
        this.puntos = puntos;
    }

    public void setReportadopor(String reportadopor) {
        this.reportadopor = reportadopor;
    }


}
