/*
 * Pairs an id with a text. toString returns the text, so list widgets that show items by toString
 * display it while getId gives the key.
 */
package cima.pe.com.cimapersonal.beans;

import java.io.Serializable;

public class DetalleSimple implements Serializable {
    private int id;
    private String descripcion;

    public DetalleSimple(int id, String descripcion) {
        this.id = id;
        this.descripcion = descripcion;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return descripcion;
    }
}
