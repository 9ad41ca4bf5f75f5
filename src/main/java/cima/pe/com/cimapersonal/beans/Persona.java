/*
 * Holds one user's profile, login data, photo bytes and a version number as a Sugar ORM record, so
 * the save and query calls inherited from SugarRecord store it as a row in the app's SQLite
 * database. Each value is set either by the full constructor or one field at a time through
 * setters. No method derives one field from another. Because the class is Serializable, a whole
 * instance, photo bytes included, can be written out by Java serialization.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Persona extends SugarRecord implements Serializable {

    /**
     * Kept apart from the row id that SugarRecord manages itself, so the two numbers need not
     * match.
     */
    private int idusuario;
    private String dni;
    private String nombredocente;
    /**
     * The full birth date and its three parts below are stored side by side. Nothing here splits
     * one into the others or keeps them in step, so a caller that changes one must change the
     * others too.
     */
    private String fechanacimiento;
    private String fechaano;
    private String fechames;
    private String fechadia;
    private String telefonosms;
    private String direccion;
    private String correo_electronico;
    private String login;
    private String pass;
    private String urlfoto;
    /**
     * Raw image bytes. The getter and setter hand over the same array, not a copy, so later
     * changes to the passed array show up in this object.
     */
    private byte[] imagen;
    /**
     * Set to 1 only by the full constructor and to 0 by setEstadoinicio. An instance built with
     * the no-argument constructor starts at the int default of 0.
     */
    private int estadoinicio;
    private int version;


    /**
     * Sugar ORM builds instances through this no-argument constructor when it loads rows, leaving
     * every field at its default until the columns are filled in.
     */
    public Persona() {
    }

    /**
     * estadoinicio is not a parameter; this constructor forces it to 1 whatever the other
     * arguments are.
     */
    public Persona(int idusuario, String dni, String nombredocente, String fechanacimiento, String fechaano, String fechames, String fechadia, String telefonosms, String direccion, String correo_electronico, String login, String pass, String urlfoto, byte[] imagen, int version) {
        this.idusuario = idusuario;
        this.dni = dni;
        this.nombredocente = nombredocente;
        this.fechanacimiento = fechanacimiento;
        this.fechaano = fechaano;
        this.fechames = fechames;
        this.fechadia = fechadia;
        this.telefonosms = telefonosms;
        this.direccion = direccion;
        this.correo_electronico = correo_electronico;
        this.login = login;
        this.pass = pass;
        this.urlfoto = urlfoto;
        this.imagen = imagen;
        this.estadoinicio = 1;
        this.version = version;
    }

    public String getCorreo_electronico() {
        return correo_electronico;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getDni() {
        return dni;
    }

    public int getEstadoinicio() {
        return estadoinicio;
    }

    public String getFechaano() {
        return fechaano;
    }

    public String getFechadia() {
        return fechadia;
    }

    public String getFechames() {
        return fechames;
    }

    public String getFechanacimiento() {
        return fechanacimiento;
    }

    public int getIdusuario() {
        return idusuario;
    }

    public byte[] getImagen() {
        return imagen;
    }

    public String getLogin() {
        return login;
    }

    public String getNombredocente() {
        return nombredocente;
    }

    public String getPass() {
        return pass;
    }

    public String getTelefonosms() {
        return telefonosms;
    }

    public String getUrlfoto() {
        return urlfoto;
    }

    public int getVersion() {
        return version;
    }

    public void setCorreo_electronico(String correo_electronico) {
        this.correo_electronico = correo_electronico;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    /**
     * Takes no argument and can only clear the flag to 0. No setter puts it back to 1.
     */
    public void setEstadoinicio() {
        this.estadoinicio = 0;
    }

    public void setFechaano(String fechaano) {
        this.fechaano = fechaano;
    }

    public void setFechadia(String fechadia) {
        this.fechadia = fechadia;
    }

    public void setFechames(String fechames) {
        this.fechames = fechames;
    }

    public void setFechanacimiento(String fechanacimiento) {
        this.fechanacimiento = fechanacimiento;
    }

    public void setIdusuario(int idusuario) {
        this.idusuario = idusuario;
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setNombredocente(String nombredocente) {
        this.nombredocente = nombredocente;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setTelefonosms(String telefonosms) {
        this.telefonosms = telefonosms;
    }

    public void setUrlfoto(String urlfoto) {
        this.urlfoto = urlfoto;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
