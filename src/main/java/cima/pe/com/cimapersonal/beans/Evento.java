/*
 * Sugar ORM record, also Serializable, for a posted event or notice. It has a title, message,
 * date, hour, posting user and a registration date as strings, plus int ids and an int tipo. The
 * full constructor fills every field, and the setters can change each one afterwards.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Evento extends SugarRecord implements Serializable {
    /**
     * Kept apart from the id that SugarRecord holds for the row; saving does not change it.
     */
    private int idevento;
    private String titulo;
    private String mensaje;

    public String getFecharegistro() {
        return fecharegistro;
    }

    public void setFecharegistro(String fecharegistro) {
        this.fecharegistro = fecharegistro;
    }

    /**
     * Date and hour are separate strings, and no format is checked here.
     */
    private String fecha;
    private String hora;
    private int idusuario;
    private String usuario;

    /**
     * Empty constructor, which Sugar ORM needs to build instances from rows.
     */
    public Evento(){

    }

    /**
     * Several adjacent String parameters, such as fecha and hora or usuario and fecharegistro, can
     * be swapped without a compile error. tipo comes last even though it is declared at the end of
     * the class.
     */
    public Evento(int idevento, String titulo, String mensaje, String fecha, String hora, int idusuario, String usuario,
                  String fecharegistro, int tipo) {
        this.idevento = idevento;
        this.titulo = titulo;
        this.mensaje = mensaje;
        this.fecha = fecha;
        this.hora = hora;
        this.idusuario = idusuario;
        this.usuario = usuario;
        this.fecharegistro = fecharegistro;
        this.tipo = tipo;
    }

    public String getFecha() {
        return fecha;
    }

    public String getHora() {
        return hora;
    }

    public int getIdevento() {
        return idevento;
    }

    public int getIdusuario() {
        return idusuario;
    }

    public String getMensaje() {
        return mensaje;
    }

    public int getTipo() {
        return tipo;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    /**
     * Registration date string, kept apart from fecha; it is set only through the constructor or
     * setFecharegistro.
     */
    private String fecharegistro;

    public void setHora(String hora) {
        this.hora = hora;
    }

    public void setIdevento(int idevento) {
        this.idevento = idevento;
    }

    public void setIdusuario(int idusuario) {
        this.idusuario = idusuario;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public void setTipo(int tipo) {
        this.tipo = tipo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    /**
     * Int kind code; nothing in this class gives its values a meaning.
     */
    private int tipo;
}
