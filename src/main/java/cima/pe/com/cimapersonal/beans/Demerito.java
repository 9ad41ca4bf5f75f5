/*
 * Serializable holder for one demerit: an int id plus points and type, both kept as strings, with
 * a toString that prints the two together.
 */
package cima.pe.com.cimapersonal.beans;

import java.io.Serializable;

public class Demerito implements Serializable {
    private int iddemerito;

    private String puntos;
    private String tipo;

    /**
     * Leaves both strings null, so toString on a fresh object yields "null null".
     */
    public Demerito(){

    }

    public Demerito(int iddemerito, String puntos, String tipo){
        this.iddemerito = iddemerito;
        this.puntos = puntos;
        this.tipo = tipo;
    }

    public int getIddemerito() {
        return iddemerito;
    }

    public String getPuntos() {
        return puntos;
    }

    public String getTipo() {
        return tipo;
    }

    public void setIddemerito(int iddemerito) {
        this.iddemerito = iddemerito;
    }

    public void setPuntos(String puntos) {
        this.puntos = puntos;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * Joins points and type with one space, e.g. puntos "5" and tipo "Falta" give "5 Falta".
     */
    @Override
    public String toString(){
        return puntos+" "+tipo;
    }
}
