/*
 * Holds a numeric idsede with a text descripcion and niveles, all replaceable through setters.
 */
package cima.pe.com.cimapersonal.beans;

public class Sede {
    private int idsede;
    private String descripcion;
    private String niveles;

    public Sede(int idsede, String descripcion, String niveles) {
        this.idsede = idsede;
        this.descripcion = descripcion;
        this.niveles = niveles;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public int getIdsede() {
        return idsede;
    }

    public String getNiveles() {
        return niveles;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setIdsede(int idsede) {
        this.idsede = idsede;
    }

    public void setNiveles(String niveles) {
        this.niveles = niveles;
    }

    /**
     * String conversion yields descripcion alone, so anything that shows the object as text shows
     * only that label. It returns null when descripcion is null.
     */
    @Override
    public String toString() {
        return descripcion;
    }
}
