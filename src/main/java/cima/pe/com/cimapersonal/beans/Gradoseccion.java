/*
 * Describes a grade-and-section option: its id, display label, an int type, and optionally the
 * user and period it belongs to. It extends SugarRecord and implements Serializable. Its toString returns
 * the label, so a list of these objects shows readable text wherever toString is used for display.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Gradoseccion extends SugarRecord implements Serializable {
    private String idgradoseccion;
    private String gradoseccion;
    private int tipo;
    private String idusuario;
    /**
     * Capitalized field name; the constructor and setter assign it without this. because no
     * parameter shadows it.
     */
    private String Periodo;

    public Gradoseccion() {
    }

    /**
     * Leaves tipo at 0 and idusuario and Periodo null.
     */
    public Gradoseccion(String idgradoseccion, String gradoseccion) {
        this.idgradoseccion = idgradoseccion;
        this.gradoseccion = gradoseccion;
    }

    public Gradoseccion(String idgradoseccion, String gradoseccion, int tipo) {
        this.idgradoseccion = idgradoseccion;
        this.gradoseccion = gradoseccion;
        this.tipo = tipo;
    }

    /**
     * The user id comes first here, ahead of idgradoseccion. All four parameters are Strings, so a
     * swapped argument order compiles without error and fills the wrong fields.
     */
    public Gradoseccion(String idusuario, String idgradoseccion, String gradoseccion, String periodo) {
        this.idusuario = idusuario;
        this.idgradoseccion = idgradoseccion;
        this.gradoseccion = gradoseccion;
        Periodo = periodo;
    }

    public String getGradoseccion() {
        return gradoseccion;
    }

    public String getIdgradoseccion() {
        return idgradoseccion;
    }

    public String getIdusuario() {
        return idusuario;
    }

    public String getPeriodo() {
        return Periodo;
    }

    public int getTipo() {
        return tipo;
    }

    public void setGradoseccion(String gradoseccion) {
        this.gradoseccion = gradoseccion;
    }

    public void setIdgradoseccion(String idgradoseccion) {
        this.idgradoseccion = idgradoseccion;
    }

    public void setIdusuario(String idusuario) {
        this.idusuario = idusuario;
    }

    public void setPeriodo(String periodo) {
        Periodo = periodo;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    @Override
    public String toString() {
        return gradoseccion;
    }
}
