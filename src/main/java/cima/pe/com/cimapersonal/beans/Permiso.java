/*
 * Holds one access-control row: access and module ids, module and function names, a granted flag
 * and the user id. It extends SugarRecord and implements Serializable. Both getPermiso and isPermiso read
 * the same flag.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Permiso extends SugarRecord implements Serializable {
    private int idacceso, idmodulo;
    private String modulo, funcion;
    private boolean permiso;
    private int idusuario;

    /**
     * Leaves permiso false and the ids 0, so an object built this way reports no access until
     * setPermiso(true) is called.
     */
    public Permiso() {
    }

    public Permiso(int idacceso, int idmodulo, String modulo, String funcion, boolean permiso, int idusuario) {
        this.idacceso = idacceso;
        this.idmodulo = idmodulo;
        this.modulo = modulo;
        this.funcion = funcion;
        this.permiso = permiso;
        this.idusuario = idusuario;
    }

    public String getFuncion() {
        return funcion;
    }

    public int getIdacceso() {
        return idacceso;
    }

    public int getIdmodulo() {
        return idmodulo;
    }

    public int getIdusuario() {
        return idusuario;
    }

    public String getModulo() {
        return modulo;
    }

    /**
     * Returns the same field as isPermiso. Both names read one value, so neither can disagree with
     * the other.
     */
    public boolean getPermiso() {
        return permiso;
    }

    public boolean isPermiso() {
        return permiso;
    }

    public void setFuncion(String funcion) {
        this.funcion = funcion;
    }

    public void setIdacceso(int idacceso) {
        this.idacceso = idacceso;
    }

    public void setIdmodulo(int idmodulo) {
        this.idmodulo = idmodulo;
    }

    public void setIdusuario(int idusuario) {
        this.idusuario = idusuario;
    }

    public void setModulo(String modulo) {
        this.modulo = modulo;
    }

    public void setPermiso(boolean permiso) {
        this.permiso = permiso;
    }
}
