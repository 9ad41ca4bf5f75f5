/*
 * Serializable record of one entry: idHistorial and idCliente, sintoma and tratamiento text,
 * horaentrada and horasalida, usuario and alumno names, a foto reference, a fecha and an
 * idpapeleta, with all times and dates kept as strings. The full constructor sets every field. The
 * empty one leaves ints at 0 and strings null for the setters to fill.
 */
package cima.pe.com.cimapersonal.beans;

import java.io.Serializable;

public class Topico implements Serializable {
    private int idHistorial;
    private int idCliente;
    private String sintoma;
    private String tratamiento;
    private String horaentrada;
    private String horasalida;
    private String usuario;

    public Topico() {
    }

    public int getIdpapeleta() {
        return idpapeleta;
    }

    public void setIdpapeleta(int idpapeleta) {
        this.idpapeleta = idpapeleta;
    }

    private int idpapeleta;

    /**
     * Takes eleven values, assigned in the same order they are passed, with idpapeleta last.
     * alumno, foto and fecha sit between usuario and idpapeleta.
     */
    public Topico(int idHistorial, int idCliente, String sintoma, String tratamiento, String horaentrada, String horasalida, String usuario, String alumno, String foto, String fecha,int idpapeleta) {
        this.idHistorial = idHistorial;
        this.idCliente = idCliente;
        this.sintoma = sintoma;
        this.tratamiento = tratamiento;
        this.horaentrada = horaentrada;
        this.horasalida = horasalida;
        this.usuario = usuario;
        this.alumno = alumno;
        this.foto = foto;
        this.fecha = fecha;
        this.idpapeleta = idpapeleta;
    }

    public String getSintoma() {
        return sintoma;
    }

    public String getTratamiento() {
        return tratamiento;
    }

    public void setSintoma(String sintoma) {
        this.sintoma = sintoma;
    }

    public void setTratamiento(String tratamiento) {
        this.tratamiento = tratamiento;
    }

    /**
     * Both times are opaque strings, and no method parses or compares them, so keeping horaentrada
     * before horasalida is up to callers.
     */
    public String getHoraentrada() {
        return horaentrada;
    }

    public String getHorasalida() {
        return horasalida;
    }

    public void setHoraentrada(String horaentrada) {
        this.horaentrada = horaentrada;
    }

    public void setHorasalida(String horasalida) {
        this.horasalida = horasalida;
    }

    public int getIdCliente() {
        return idCliente;
    }

    public int getIdHistorial() {
        return idHistorial;
    }

    public void setIdCliente(int idCliente) {
        this.idCliente = idCliente;
    }

    public void setIdHistorial(int idHistorial) {
        this.idHistorial = idHistorial;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    /**
     * alumno has a getter but no setter, so only the full constructor can give it a value; after
     * the empty constructor it stays null.
     */
    public String getAlumno() {
        return alumno;
    }

    public  String getFoto(){
        return
                foto;

    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    private String alumno;

    private String foto;
    private String fecha;

}
