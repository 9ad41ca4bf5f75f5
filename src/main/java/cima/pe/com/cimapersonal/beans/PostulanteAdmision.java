/*
 * Carries one applicant's identity, status flags, profile data and an optional decoded photo as a
 * plain Serializable object. Unlike the other records, it does not extend SugarRecord, so Sugar
 * ORM does not store it. Its two constructors share seven identity fields and fill different
 * groups beyond them, and there is no no-argument constructor. The Bitmap is kept out of
 * serialization, so every field except the image survives being written out and read back.
 */
package cima.pe.com.cimapersonal.beans;

import android.graphics.Bitmap;

import java.io.Serializable;

public class PostulanteAdmision implements Serializable{

    private int idpersona;
    private String dni;
    private String nombre;
    private String apellido;
    private String telefono;
    private String tipopersona;
    private int perfil;
    private boolean reserva;
    private boolean matriculado;
    private boolean observado;
    /**
     * A text reference to the photo, set only by the second constructor or by setFoto. The decoded
     * image is held separately in bitmap.
     */
    private String foto;
    private int nivel;
    private String documentos;
    private int idsbs;
    private String sbs;
    private int idpostulante;
    /**
     * Marked transient because Bitmap does not implement Serializable. After an instance is
     * deserialized this field is null and must be set again through setBitmap.
     */
    private transient Bitmap bitmap;

    /**
     * Leaves foto, documentos and sbs null and nivel, idsbs and idpostulante at 0, so a 0 in those
     * fields cannot be told apart from a real value of 0.
     */
    public PostulanteAdmision(int idpersona, String dni, String nombre, String apellido, String telefono, String tipopersona, int perfil, boolean reserva, boolean matriculado, boolean observado) {
        this.idpersona = idpersona;
        this.dni = dni;
        this.nombre = nombre;
        this.apellido = apellido;
        this.telefono = telefono;
        this.tipopersona = tipopersona;
        this.perfil = perfil;
        this.reserva = reserva;
        this.matriculado = matriculado;
        this.observado = observado;
    }

    /**
     * Sets no status flags, so reserva, matriculado and observado are all false. foto comes before
     * tipopersona in this parameter list, and both are Strings, so swapping them compiles
     * silently.
     */
    public PostulanteAdmision(int idpersona, String dni, String nombre, String apellido, String telefono, String foto, String tipopersona, int perfil, int nivel, String documentos, int idsbs, String sbs, int idpostulante) {
        this.idpersona = idpersona;
        this.dni = dni;
        this.nombre = nombre;
        this.apellido = apellido;
        this.telefono = telefono;
        this.foto = foto;
        this.tipopersona = tipopersona;
        this.perfil = perfil;
        this.nivel = nivel;
        this.documentos = documentos;
        this.idsbs = idsbs;
        this.sbs = sbs;
        this.idpostulante = idpostulante;
    }

    public String getApellido() {
        return apellido;
    }

    /**
     * Null until setBitmap is called, since neither constructor sets it.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }


    public String getDni() {
        return dni;
    }

    public String getDocumentos() {
        return documentos;
    }

    public String getFoto() {
        return foto;
    }

    public int getIdpersona() {
        return idpersona;
    }

    public int getIdpostulante() {
        return idpostulante;
    }

    public int getIdsbs() {
        return idsbs;
    }

    public int getNivel() {
        return nivel;
    }


    public String getNombre() {
        return nombre;
    }

    public int getPerfil() {
        return perfil;
    }

    public String getSbs() {
        return sbs;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getTipopersona() {
        return tipopersona;
    }

    public boolean isMatriculado() {
        return matriculado;
    }

    public boolean isObservado() {
        return observado;
    }

    public boolean isReserva() {
        return reserva;
    }

    public void setApellido(String apellido) {
        this.apellido = apellido;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public void setDocumentos(String documentos) {
        this.documentos = documentos;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public void setIdpersona(int idpersona) {
        this.idpersona = idpersona;
    }

    public void setIdpostulante(int idpostulante) {
        this.idpostulante = idpostulante;
    }

    public void setIdsbs(int idsbs) {
        this.idsbs = idsbs;
    }

    public void setMatriculado(boolean matriculado) {
        this.matriculado = matriculado;
    }

    public void setNivel(int nivel) {
        this.nivel = nivel;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setObservado(boolean observado) {
        this.observado = observado;
    }

    public void setPerfil(int perfil) {
        this.perfil = perfil;
    }

    public void setReserva(boolean reserva) {
        this.reserva = reserva;
    }

    public void setSbs(String sbs) {
        this.sbs = sbs;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setTipopersona(String tipopersona) {
        this.tipopersona = tipopersona;
    }
}
