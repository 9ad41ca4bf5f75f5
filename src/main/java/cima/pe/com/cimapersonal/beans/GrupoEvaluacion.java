/*
 * Describes an evaluation group: its id, description, a weight kept as text, and optionally the
 * plan and load ids it is tied to. It extends SugarRecord and implements Serializable. It has no no-arg
 * constructor, so every instance starts with at least the group id, description, weight and
 * evaluation-group id.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class GrupoEvaluacion extends SugarRecord implements Serializable {
    private int idgrupo;
    private String descripcion;
    /**
     * Weight is a String, so callers must parse it before doing any arithmetic with it.
     */
    private String peso;
    private int idplan;
    private int idcarga;
    private int idgrupoevaluacion;

    /**
     * Short form that leaves idplan and idcarga at 0.
     */
    public GrupoEvaluacion(int idgrupo, String descripcion, String peso, int idgrupoevaluacion) {
        this.idgrupo = idgrupo;
        this.descripcion = descripcion;
        this.peso = peso;
        this.idgrupoevaluacion = idgrupoevaluacion;
    }

    /**
     * Full form. idgrupo and idgrupoevaluacion are separate values set from separate arguments.
     */
    public GrupoEvaluacion(int idgrupo, String descripcion, String peso, int idplan, int idcarga, int idgrupoevaluacion) {
        this.idgrupo = idgrupo;
        this.descripcion = descripcion;
        this.peso = peso;
        this.idplan = idplan;
        this.idcarga = idcarga;
        this.idgrupoevaluacion = idgrupoevaluacion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public int getIdcarga() {
        return idcarga;
    }

    public int getIdgrupo() {
        return idgrupo;
    }

    public int getIdgrupoevaluacion() {
        return idgrupoevaluacion;
    }

    public int getIdplan() {
        return idplan;
    }

    public String getPeso() {
        return peso;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setIdcarga(int idcarga) {
        this.idcarga = idcarga;
    }

    public void setIdgrupo(int idgrupo) {
        this.idgrupo = idgrupo;
    }

    public void setIdgrupoevaluacion(int idgrupoevaluacion) {
        this.idgrupoevaluacion = idgrupoevaluacion;
    }

    public void setIdplan(int idplan) {
        this.idplan = idplan;
    }

    public void setPeso(String peso) {
        this.peso = peso;
    }
}
