/*
 * Sugar ORM record, also Serializable, for an availability range held as start and end strings
 * plus an int elegir. Its toString renders the range for display.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Disponibilidad extends SugarRecord implements Serializable {
    private String inicio;
    private String fin;
    /**
     * Plain int stored with the row; nothing in this class gives its values a meaning.
     */
    private int elegir;

    public Disponibilidad(){

    }

    public Disponibilidad(String inicio, String fin, int elegir) {
        this.inicio = inicio;
        this.fin = fin;
        this.elegir = elegir;
    }

    public int getElegir() {
        return elegir;
    }

    public String getFin() {
        return fin;
    }

    public String getInicio() {
        return inicio;
    }

    public void setElegir(int elegir) {
        this.elegir = elegir;
    }

    public void setFin(String fin) {
        this.fin = fin;
    }

    public void setInicio(String inicio) {
        this.inicio = inicio;
    }

    /**
     * Joins the two ends with " - ", e.g. inicio "08:00" and fin "09:00" give "08:00 - 09:00".
     */
    @Override
    public String toString(){
        return inicio+" - "+fin;
    }
}
