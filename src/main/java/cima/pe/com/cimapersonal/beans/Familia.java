/*
 * Holds one family member's record: identity, contact details, profile and login values, a photo
 * URL, raw image bytes and a linked student id. It extends SugarRecord and implements Serializable. It is
 * built either from a short contact-only constructor or a full constructor, and then read or
 * changed through plain accessors. The only derived value is the full name, built from surname and
 * given name.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Familia extends SugarRecord implements Serializable {
    private int idperson;
    private String dni;
    private String nombre;
    private String apellidos;
    private String direccion;
    private String telefonosms;
    private String email;
    private String perfil;
    private String login;
    private String pass;
    private int apoderado;
    private String urlfoto;
    private byte[] imagen;
    private int idalum;

    public Familia() {
    }

    /**
     * Contact-only form. It leaves email, perfil, login, pass, imagen and urlfoto's siblings
     * unset, so the reference fields stay null and apoderado and idalum stay 0 until their setters
     * run.
     */
    public Familia(int idperson, String dni, String nombre, String apellidos, String direccion, String telefonosms, String urlfoto) {
        this.idperson = idperson;
        this.dni = dni;
        this.nombre = nombre;
        this.apellidos = apellidos;
        this.direccion = direccion;
        this.telefonosms = telefonosms;
        this.urlfoto = urlfoto;
    }

    /**
     * Sets every field. The imagen argument is stored as the same array reference, so later writes
     * by the caller to that array show through getImagen.
     */
    public Familia(int idperson, String dni, String nombre, String apellidos, String direccion, String telefonosms, String email, String perfil, String login, String pass, int apoderado, String urlfoto, byte[] imagen, int idalum) {
        this.idperson = idperson;
        this.dni = dni;
        this.nombre = nombre;
        this.apellidos = apellidos;
        this.direccion = direccion;
        this.telefonosms = telefonosms;
        this.email = email;
        this.perfil = perfil;
        this.login = login;
        this.pass = pass;
        this.apoderado = apoderado;
        this.urlfoto = urlfoto;
        this.imagen = imagen;
        this.idalum = idalum;
    }

    public String getApellidos() {
        return apellidos;
    }

    public int getApoderado() {
        return apoderado;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getDni() {
        return dni;
    }

    public String getEmail() {
        return email;
    }

    public int getIdalum() {
        return idalum;
    }

    public int getIdperson() {
        return idperson;
    }

    /**
     * Returns the stored array itself, not a copy, so callers that modify it change this object's
     * image data.
     */
    public byte[] getImagen() {
        return imagen;
    }

    public String getLogin() {
        return login;
    }

    public String getNombre() {
        return nombre;
    }

    /**
     * Surname comes first, then a space, then the given name. For example, apellidos "Quispe
     * Ramos" and nombre "Ana" give "Quispe Ramos Ana". The char joins as text because the left
     * operand is a String. A null part is printed as "null".
     */
    public String getNombreCompleto(){
        return apellidos + ' ' + nombre;
    }

    public String getPass() {
        return pass;
    }

    public String getPerfil() {
        return perfil;
    }

    public String getTelefonosms() {
        return telefonosms;
    }

    public String getUrlfoto() {
        return urlfoto;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public void setApoderado(int apoderado) {
        this.apoderado = apoderado;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdalum(int idalum) {
        this.idalum = idalum;
    }

    public void setIdperson(int idperson) {
        this.idperson = idperson;
    }

    /**
     * Keeps the caller's array reference rather than copying it.
     */
    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setPerfil(String perfil) {
        this.perfil = perfil;
    }

    public void setTelefonosms(String telefonosms) {
        this.telefonosms = telefonosms;
    }

    public void setUrlfoto(String urlfoto) {
        this.urlfoto = urlfoto;
    }

}
