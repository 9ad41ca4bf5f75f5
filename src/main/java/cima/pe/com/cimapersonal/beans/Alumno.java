/*
 * Carries one flat record that Sugar ORM maps to a table: each field without @Ignore becomes a
 * column, while idcarnet, nivel, sede and descripcion live only in memory and in Java
 * serialization. The constructors fill different subsets of fields and leave the rest at 0 or
 * null, so which one built an object decides which getters return data. Setter changes stay in
 * memory until SugarRecord's save() is called, and the row key is SugarRecord's own id, separate
 * from idpersona and idalum.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

public class Alumno extends SugarRecord implements Serializable {
    private int idpersona;
    private int idalum;
    private String apellido;
    private String nombre;
    private String urlimagen;
    private String telefono;
    private int idespecialidadgradoseccion;
    private int idcicloacademicoannoelectivo;
    private String nombcicloperiodo;
    private String nombespecialidadgrado;
    private String seccion;
    private String aula;
    private int tipoespecialidad;
    /**
     * Public, so callers can read or replace the array without the getter; neither the big
     * constructor nor setImagen copies it, so later changes to the caller's array show through
     * here.
     */
    public byte[] imagen;
    private String observacion;
    /**
     * puntmax and puntmin are text, so numeric use needs parsing; as strings "10" orders before
     * "9".
     */
    private String puntmax;
    private String puntmin;
    private int tipoalum;
    private String login;
    private String pass;
    private String telefonoapoderado;
    /**
     * turno is an int code kept beside the turnodesc text; nothing here keeps the two in step.
     */
    private int turno;
    private String turnodesc;
    @Ignore private int idcarnet;
    @Ignore private String nivel;
    @Ignore private String sede;
    @Ignore private String descripcion;
    /**
     * Sugar needs a no-argument constructor to build instances from rows; every field starts at 0
     * or null.
     */
    public Alumno(){
    }
    /**
     * Fills only the two ids, the two names and urlimagen; every other field stays 0 or null.
     */
    public  Alumno(int idpersona,int idalum,String apellido,String nombre,String urlimagen)
    {
        this.idpersona=idpersona;
        this.idalum=idalum;
        this.apellido=apellido;
        this.nombre=nombre;
        this.urlimagen=urlimagen;
    }
    public  Alumno(int idpersona,int idalum,String apellido,String nombre,String telefono,int idespecialidadgradoseccion,int idcicloacademicoannoelectivo,String nombcicloperiodo,String nombespecialidadgrado,String seccion,String aula,int tipoespecialidad,String urlimagen,byte[] imagen,String observacion,String puntmax,String puntmin,int tipoalum,String login,String pass,String telefonoapoderado,int turno,String turnodesc)
    {
        this.idpersona=idpersona;
        this.idalum=idalum;
        this.apellido=apellido;
        this.nombre=nombre;
        this.telefono=telefono;
        this.idespecialidadgradoseccion=idespecialidadgradoseccion;
        this.idcicloacademicoannoelectivo=idcicloacademicoannoelectivo;
        this.nombcicloperiodo=nombcicloperiodo;
        this.nombespecialidadgrado=nombespecialidadgrado;
        this.seccion=seccion;
        this.aula=aula;
        this.tipoespecialidad=tipoespecialidad;
        this.urlimagen=urlimagen;
        this.imagen=imagen;
        this.observacion=observacion;
        this.puntmax=puntmax;
        this.puntmin=puntmin;
        this.tipoalum=tipoalum;
        this.login=login;
        this.pass=pass;
        this.telefonoapoderado=telefonoapoderado;
        this.turno=turno;
        this.turnodesc=turnodesc;
    }

    public Alumno(int idcarnet, String nombre) {
        this.nombre = nombre;
        this.idcarnet = idcarnet;
    }
    /**
     * Fills idpersona and the two names, leaving idalum at 0.
     */
    public Alumno(int idpersona,String apellido,String nombre){
        this.idpersona = idpersona;
        this.apellido =apellido;
        this.nombre = nombre;


    }
    public Alumno(String nombre,String nivel,String sede,String descripcion){
        this.nombre = nombre;
        this.nivel = nivel;
        this.sede = sede;
        this.descripcion = descripcion;
    }

    public String getApellido() {
        return apellido;
    }

    public String getAula() {
        return aula;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public int getIdalum() {
        return idalum;
    }

    public int getIdcarnet() {
        return idcarnet;
    }

    public int getIdcicloacademicoannoelectivo() {
        return idcicloacademicoannoelectivo;
    }

    public int getIdespecialidadgradoseccion() {
        return idespecialidadgradoseccion;
    }

    public int getIdpersona() {
        return idpersona;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getImagen() {
        return imagen;
    }

    public String getLogin() {
        return login;
    }

    public String getNivel() {
        return nivel;
    }

    public String getNombcicloperiodo() {
        return nombcicloperiodo;
    }

    public String getNombespecialidadgrado() {
        return nombespecialidadgrado;
    }

    public String getNombre() {
        return nombre;
    }

    public String getObservacion() {
        return observacion;
    }

    public String getPass() {
        return pass;
    }

    public String getPuntmax() {
        return puntmax;
    }

    public String getPuntmin() {
        return puntmin;
    }

    public String getSeccion() {
        return seccion;
    }

    public String getSede() {
        return sede;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getTelefonoapoderado() {
        return telefonoapoderado;
    }

    public int getTipoalum() {
        return tipoalum;
    }

    public int getTipoespecialidad() {
        return tipoespecialidad;
    }

    public int getTurno() {
        return turno;
    }

    public String getTurnodesc() {
        return turnodesc;
    }

    public String getUrlimagen() {
        return urlimagen;
    }

    /**
     * Setters change only the object in memory; SugarRecord's save() is what writes the change to
     * the table.
     */
    public void setApellido(String apellido) {
        this.apellido = apellido;
    }

    public void setAula(String aula) {
        this.aula = aula;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setIdalum(int idalum) {
        this.idalum = idalum;
    }

    public void setIdcarnet(int idcarnet) {
        this.idcarnet = idcarnet;
    }

    public void setIdcicloacademicoannoelectivo(int idcicloacademicoannoelectivo) {
        this.idcicloacademicoannoelectivo = idcicloacademicoannoelectivo;
    }

    public void setIdespecialidadgradoseccion(int idespecialidadgradoseccion) {
        this.idespecialidadgradoseccion = idespecialidadgradoseccion;
    }

    public void setIdpersona(int idpersona) {
        this.idpersona = idpersona;
    }

    public void setImagen(byte[] imagen) {
        this.imagen = imagen;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setNivel(String nivel) {
        this.nivel = nivel;
    }

    public void setNombcicloperiodo(String nombcicloperiodo) {
        this.nombcicloperiodo = nombcicloperiodo;
    }

    public void setNombespecialidadgrado(String nombespecialidadgrado) {
        this.nombespecialidadgrado = nombespecialidadgrado;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setPuntmax(String puntmax) {
        this.puntmax = puntmax;
    }

    public void setPuntmin(String puntmin) {
        this.puntmin = puntmin;
    }

    public void setSeccion(String seccion) {
        this.seccion = seccion;
    }

    public void setSede(String sede) {
        this.sede = sede;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setTelefonoapoderado(String telefonoapoderado) {
        this.telefonoapoderado = telefonoapoderado;
    }

    public void setTipoalum(int tipoalum) {
        this.tipoalum = tipoalum;
    }

    public void setTipoespecialidad(int tipoespecialidad) {
        this.tipoespecialidad = tipoespecialidad;
    }

    public void setTurno(int turno) {
        this.turno = turno;
    }

    public void setTurnodesc(String turnodesc) {
        this.turnodesc = turnodesc;
    }

    public void setUrlimagen(String urlimagen) {
        this.urlimagen = urlimagen;

    }

    /**
     * Joins apellido and nombre with one space, e.g. "A" and "B" give "A B"; a null part prints as
     * the word null, so an unset nombre gives "A null".
     */
    public String toString(){
        return this.apellido + " " + this.nombre;
    }
}
