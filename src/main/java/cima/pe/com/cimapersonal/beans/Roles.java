/*
 * Stores a role record with the numeric idrol and idusuario, the text descripcion, grupo and
 * rolprincipal, and a String idrolprincipal. Extending SugarRecord lets Sugar ORM persist
 * instances as table rows with its own row id, which is separate from idrol. Implementing
 * Serializable lets instances pass through Java serialization.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Roles extends SugarRecord implements Serializable {
    private int idrol;
    private int idusuario;
    private String descripcion;
    private String grupo;
    private String rolprincipal;
    private String idrolprincipal;
    private int tiporol;
    private boolean contrato;

    /**
     * Sugar ORM needs this no-argument constructor to build instances when it reads rows back.
     */
    public Roles() {
    }

    public Roles(int idrol, int idusuario, String descripcion, String grupo, String rolprincipal, String idrolprincipal, int tiporol, boolean contrato) {
        this.idrol = idrol;
        this.idusuario = idusuario;
        this.descripcion = descripcion;
        this.grupo = grupo;
        this.rolprincipal = rolprincipal;
        this.idrolprincipal = idrolprincipal;
        this.tiporol = tiporol;
        this.contrato = contrato;
    }

    /**
     * Fills only descripcion and idrolprincipal. idrol and idusuario stay 0 and grupo and
     * rolprincipal stay null, so the other getters return those defaults.
     */
    public Roles(String descripcion, String idrolprincipal) {
        this.descripcion = descripcion;
        this.idrolprincipal = idrolprincipal;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getGrupo() {
        return grupo;
    }

    public int getIdrol() {
        return idrol;
    }

    public String getIdrolprincipal() {
        return idrolprincipal;
    }

    public int getIdusuario() {
        return idusuario;
    }

    public String getRolprincipal() {
        return rolprincipal;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setGrupo(String grupo) {
        this.grupo = grupo;
    }

    public void setIdrol(int idrol) {
        this.idrol = idrol;
    }

    public void setIdrolprincipal(String idrolprincipal) {
        this.idrolprincipal = idrolprincipal;
    }

    public void setIdusuario(int idusuario) {
        this.idusuario = idusuario;
    }

    public void setRolprincipal(String rolprincipal) {
        this.rolprincipal = rolprincipal;
    }

}
