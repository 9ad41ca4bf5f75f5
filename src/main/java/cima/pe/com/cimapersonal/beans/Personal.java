/*
 * Holds a staff member's profile and role as a Sugar ORM record, stored and read back through the
 * inherited SugarRecord persistence methods. Three constructors fill different subsets of fields,
 * so which fields end up null depends on the one used. The nine-argument form leaves the date
 * parts null, the eleven-argument form leaves rol null, and only the twelve-argument form sets
 * every field. toString yields the name, so wherever the object is turned into text the name is
 * what appears.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Personal extends SugarRecord implements Serializable {


    private int idusuario;
    private String dni;
    private String nombredocente;
    private String fechanacimiento;
    private String telefonosms;
    private String direccion;
    private String correoelectronico;
    private String urlfoto;
    private String rol;
    private String fechaano;
    private String fechames;
    private String fechadia;

    /**
     * Needed by Sugar ORM to create instances when reading rows. All fields start null or 0 until
     * the columns are copied in.
     */
    public Personal() {
    }

    /**
     * fechaano, fechames and fechadia stay null with this constructor, and nothing here derives
     * them from fechanacimiento.
     */
    public Personal(int idusuario, String dni, String nombredocente, String fechanacimiento, String telefonosms, String direccion, String correoelectronico, String urlfoto, String rol) {
        this.idusuario = idusuario;
        this.dni = dni;
        this.nombredocente = nombredocente;
        this.fechanacimiento = fechanacimiento;
        this.telefonosms = telefonosms;
        this.direccion = direccion;
        this.correoelectronico = correoelectronico;
        this.urlfoto = urlfoto;
        this.rol = rol;
    }

    /**
     * Leaves rol null. Here the date parts follow fechanacimiento, whereas in the twelve-argument
     * form they come last.
     */
    public Personal(int idusuario, String dni, String nombredocente, String fechanacimiento, String fechaano, String fechames, String fechadia, String telefonosms, String direccion, String correoelectronico, String urlfoto) {
        this.idusuario = idusuario;
        this.dni = dni;
        this.nombredocente = nombredocente;
        this.fechanacimiento = fechanacimiento;
        this.fechaano = fechaano;
        this.fechames = fechames;
        this.fechadia = fechadia;
        this.telefonosms = telefonosms;
        this.direccion = direccion;
        this.correoelectronico = correoelectronico;
        this.urlfoto = urlfoto;
    }

    /**
     * The three date parts come after rol at the end. Every one of these is a String, so passing
     * them in the order of the eleven-argument constructor compiles but stores values in the wrong
     * fields.
     */
    public Personal(int idusuario, String dni, String nombredocente, String fechanacimiento, String telefonosms, String direccion, String correoelectronico, String urlfoto, String rol, String fechaano, String fechames, String fechadia) {
        this.idusuario = idusuario;
        this.dni = dni;
        this.nombredocente = nombredocente;
        this.fechanacimiento = fechanacimiento;
        this.telefonosms = telefonosms;
        this.direccion = direccion;
        this.correoelectronico = correoelectronico;
        this.urlfoto = urlfoto;
        this.rol = rol;
        this.fechaano = fechaano;
        this.fechames = fechames;
        this.fechadia = fechadia;
    }

    public String getCorreoelectronico() {
        return correoelectronico;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getDni() {
        return dni;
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

    public String getNombredocente() {
        return nombredocente;
    }

    public String getRol() {
        return rol;
    }

    public String getTelefonosms() {
        return telefonosms;
    }

    public String getUrlfoto() {
        return urlfoto;
    }

    public void setCorreoelectronico(String correoelectronico) {
        this.correoelectronico = correoelectronico;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setDni(String dni) {
        this.dni = dni;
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

    public void setNombredocente(String nombredocente) {
        this.nombredocente = nombredocente;
    }

    public void setRol(String rol) {
        this.rol = rol;
    }

    public void setTelefonosms(String telefonosms) {
        this.telefonosms = telefonosms;
    }

    public void setUrlfoto(String urlfoto) {
        this.urlfoto = urlfoto;
    }

    /**
     * Returns the bare name, or null when nombredocente is unset, so text built from this object
     * shows only the name.
     */
    @Override
    public String toString() {
        return nombredocente;
    }
}
