/*
 * Holds one photo entry: an id, nombre and apellido, a tipo code, a second id idalum, a url
 * string, an optional in-memory Bitmap and an integer indicador. The two constructors differ only
 * in whether indicador is set; the shorter leaves it at 0. Neither constructor takes a Bitmap, so
 * it stays null until setBitmap is called, and getBitmap returns whatever was last stored.
 */
package cima.pe.com.cimapersonal.beans;

import android.graphics.Bitmap;

import java.io.Serializable;

public class TomarFotos implements Serializable {
    private int id;
    private String nombre;
    private String apellido;
    private int tipo;
    private int idalum;
    private String url;
    /**
     * Held in memory next to the url string, but the two are independent: setUrl does not clear or
     * reload this Bitmap.
     */
    private Bitmap bitmap;

    public int getIndicador() {
        return indicador;
    }

    public void setIndicador(int indicador) {
        this.indicador = indicador;
    }

    private int indicador;

    public TomarFotos(int id, String nombre, String apellido, int tipo, int idalum, String url) {
        this.id = id;
        this.nombre = nombre;
        this.apellido = apellido;
        this.tipo = tipo;
        this.idalum = idalum;
        this.url = url;
    }

    public TomarFotos(int id, String nombre, String apellido, int tipo, int idalum, String url, int indicador) {
        this.id = id;
        this.nombre = nombre;
        this.apellido = apellido;
        this.tipo = tipo;
        this.idalum = idalum;
        this.url = url;
        this.indicador = indicador;
    }

    public String getApellido() {
        return apellido;
    }

    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getUrl() {
        return url;
    }

    public int getIdalum() {

        return idalum;
    }

    public int getTipo() {

        return tipo;
    }

    public void setApellido(String apellido) {
        this.apellido = apellido;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setId(int id) {

        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIdalum(int idalum) {
        this.idalum = idalum;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
