/*
 * Holds one sugerencia with the ints idsugerencia, idcliente and tipo and the Strings mensaje,
 * fecha, token and usuario. Its single constructor requires all seven values, so every instance
 * starts fully populated, though setters may replace any of them later. It is Serializable for
 * Java serialization, but it is not a SugarRecord, so Sugar ORM does not store it.
 */
package cima.pe.com.cimapersonal.beans;

import java.io.Serializable;

public class Sugerencia implements Serializable {
    private int idsugerencia;
    private int idcliente;
    private int tipo;
    private String mensaje;
    private String fecha;
    private String token;
    private String usuario;

    /**
     * The three leading ints are matched by position, so passing them out of order compiles
     * silently. fecha is kept as raw text without parsing.
     */
    public Sugerencia(int idsugerencia, int idcliente, int tipo, String mensaje, String fecha, String token, String usuario) {
        this.idsugerencia = idsugerencia;
        this.idcliente = idcliente;
        this.tipo = tipo;
        this.mensaje = mensaje;
        this.fecha = fecha;
        this.token = token;
        this.usuario = usuario;
    }

    public String getFecha() {
        return fecha;
    }

    public int getIdcliente() {
        return idcliente;
    }

    public int getIdsugerencia() {
        return idsugerencia;
    }

    public String getMensaje() {
        return mensaje;
    }

    public int getTipo() {
        return tipo;
    }

    public String getToken() {
        return token;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setIdcliente(int idcliente) {
        this.idcliente = idcliente;
    }

    public void setIdsugerencia(int idsugerencia) {
        this.idsugerencia = idsugerencia;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }
}
