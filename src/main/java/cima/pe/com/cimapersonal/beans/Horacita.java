package cima.pe.com.cimapersonal.beans;

import java.io.Serializable;

public class Horacita implements Serializable {
    private int id;
    private String hora;
    private String descripcion;

    /**
     * hora is the spinner label; descripcion holds the JSON array text of the psychologists free
     * at that hour.
     */
    public Horacita(int id, String hora, String descripcion) {
        this.id = id;
        this.hora = hora;
        this.descripcion = descripcion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return hora;
    }
}
