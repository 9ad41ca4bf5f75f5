/*
 * Notification row in the local Sugar table, tied to a student by idalum and carrying a read flag
 * in estado.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Notificaciones extends SugarRecord implements Serializable {
    private String titulo;
    private String descripcion;
    private String plataforma;
    private String fecha;
    /**
     * The student is referenced by number, not by a Sugar relation.
     */
    private int idalum;
    private int estado;

    /**
     * Sugar ORM needs this no-argument constructor to rebuild the rows it reads.
     */
    public Notificaciones() {
    }

    /**
     * A new notification starts unread (estado 1); CardNotificaciones marks all of them read with
     * estado 0.
     */
    public Notificaciones(String titulo, String descripcion, String plataforma, String fecha, int idalum) {
        this.titulo = titulo;
        this.descripcion = descripcion;
        this.plataforma = plataforma;
        this.fecha = fecha;
        this.idalum = idalum;
        this.estado = 1;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getFecha() {
        return fecha;
    }

    public String getPlataforma() {
        return plataforma;
    }

    public String getTitulo() {
        return titulo;
    }
}
