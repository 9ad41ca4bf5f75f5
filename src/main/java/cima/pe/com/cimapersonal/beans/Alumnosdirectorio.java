/*
 * Holds 28 fields of ids, text and one boolean in a single wide record that Sugar ORM maps to one
 * table through SugarRecord; it has no @Ignore fields, so every field below becomes a column.
 * Objects are either filled at once by the 28-argument constructor or built empty and filled by
 * setters, and no value is validated on the way. Setter changes stay in memory until SugarRecord's
 * save() is called.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * Serializable covers every field, since none is transient; SugarRecord supplies its own id as the
 * row key, apart from idpersona and idalum.
 */
public class Alumnosdirectorio extends SugarRecord implements Serializable {

    private int idpersona;
    private int idalum;
    private String nombre;
    private String apellido;
    private String direccion;
    private String telefonoper;
    private String telefonoapodereado;
    private String email;
    private String aula;
    /**
     * Id fields sit beside text fields with related names, e.g. idgradoseccion_especilidad and
     * gradoseccion_especilidad; setting one does not update the other.
     */
    private int idannolectivo_cicloacademico;
    private String periodo;    
    private int idgradoseccion_especilidad;
    private String gradoseccion_especilidad;
    private int idgrado_areaacademic;
    private String grado_areacurricular;
    private String seccion;
    private String login;
    private String pass;
    /**
     * urlimagen is only a string; no byte array is kept here, unlike Alumno's imagen.
     */
    private String urlimagen;
    private String observaciones;
    /**
     * fechanacimiento is a String, so no date format is parsed or checked here.
     */
    private String fechanacimiento;
    /**
     * periodoactual is a separate String from periodo; the two are set independently.
     */
    private String periodoactual;    
    private String descripcionsituacion;
    /**
     * sexo is a primitive boolean, so it defaults to false after the empty constructor and cannot
     * hold an unknown value.
     */
    private boolean sexo;
    /**
     * tipoespecilidad is an int code with no matching text field in this class.
     */
    private int tipoespecilidad;
    /**
     * turno is a String here, whereas Alumno stores turno as an int plus turnodesc.
     */
    private String turno;
    /**
     * puntmax and puntmin are text; as strings "10" orders before "9", so numeric use needs
     * parsing.
     */
    private String puntmax;
    private String puntmin;


    /**
     * Sugar needs this no-argument constructor to build instances from rows; fields start at 0,
     * null or false.
     */
    public Alumnosdirectorio() {
    }

    /**
     * Takes all 28 fields positionally in declaration order; long runs of adjacent Strings mean a
     * swapped pair, such as direccion and telefonoper, compiles and is saved into the wrong
     * columns.
     */
    public Alumnosdirectorio(int idpersona, int idalum, String nombre, String apellido, String direccion, String telefonoper, String telefonoapodereado, String email, String aula, int idannolectivo_cicloacademico, String periodo, int idgradoseccion_especilidad, String gradoseccion_especilidad, int idgrado_areaacademic, String grado_areacurricular, String seccion, String login, String pass, String urlimagen, String observaciones, String fechanacimiento, String periodoactual, String descripcionsituacion, boolean sexo, int tipoespecilidad,String turno,String puntmax,String puntmin) {
        this.idpersona = idpersona;
        this.idalum = idalum;
        this.nombre = nombre;
        this.apellido = apellido;
        this.direccion = direccion;
        this.telefonoper = telefonoper;
        this.telefonoapodereado = telefonoapodereado;
        this.email = email;
        this.aula = aula;
        this.idannolectivo_cicloacademico = idannolectivo_cicloacademico;
        this.periodo = periodo;
        this.idgradoseccion_especilidad = idgradoseccion_especilidad;
        this.gradoseccion_especilidad = gradoseccion_especilidad;
        this.idgrado_areaacademic = idgrado_areaacademic;
        this.grado_areacurricular = grado_areacurricular;
        this.seccion = seccion;
        this.login = login;
        this.pass = pass;
        this.urlimagen = urlimagen;
        this.observaciones = observaciones;
        this.fechanacimiento = fechanacimiento;
        this.periodoactual = periodoactual;
        this.descripcionsituacion = descripcionsituacion;
        this.sexo = sexo;
        this.tipoespecilidad = tipoespecilidad;
        this.turno = turno;
        this.puntmax=puntmax;
        this.puntmin=puntmin;
    }

    public String getApellido() {
        return apellido;
    }

    public String getAula() {
        return aula;
    }

    public String getDescripcionsituacion() {
        return descripcionsituacion;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getEmail() {
        return email;
    }

    public String getFechanacimiento() {
        return fechanacimiento;
    }

    public String getGrado_areacurricular() {
        return grado_areacurricular;
    }

    public String getGradoseccion_especilidad() {
        return gradoseccion_especilidad;
    }

    public int getIdalum() {
        return idalum;
    }

    public int getIdannolectivo_cicloacademico() {
        return idannolectivo_cicloacademico;
    }

    public int getIdgrado_areaacademic() {
        return idgrado_areaacademic;
    }

    public int getIdgradoseccion_especilidad() {
        return idgradoseccion_especilidad;
    }

    public int getIdpersona() {
        return idpersona;
    }

    public String getLogin() {
        return login;
    }

    public String getNombre() {
        return nombre;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public String getPass() {
        return pass;
    }

    public String getPeriodo() {
        return periodo;
    }

    public String getPeriodoactual() {
        return periodoactual;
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

    public String getTelefonoapodereado() {
        return telefonoapodereado;
    }

    public String getTelefonoper() {
        return telefonoper;
    }

    public int getTipoespecilidad() {
        return tipoespecilidad;
    }

    public String getTurno() {
        return turno;
    }

    public String getUrlimagen() {
        return urlimagen;
    }

    /**
     * The boolean getter uses the is prefix, the JavaBeans form for a boolean property.
     */
    public boolean isSexo() {
        return sexo;
    }

    /**
     * Setters change only the object in memory; SugarRecord's save() writes the row.
     */
    public void setApellido(String apellido) {
        this.apellido = apellido;
    }

    public void setAula(String aula) {
        this.aula = aula;
    }

    public void setDescripcionsituacion(String descripcionsituacion) {
        this.descripcionsituacion = descripcionsituacion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFechanacimiento(String fechanacimiento) {
        this.fechanacimiento = fechanacimiento;
    }

    public void setGrado_areacurricular(String grado_areacurricular) {
        this.grado_areacurricular = grado_areacurricular;
    }

    public void setGradoseccion_especilidad(String gradoseccion_especilidad) {
        this.gradoseccion_especilidad = gradoseccion_especilidad;
    }

    public void setIdalum(int idalum) {
        this.idalum = idalum;
    }

    public void setIdannolectivo_cicloacademico(int idannolectivo_cicloacademico) {
        this.idannolectivo_cicloacademico = idannolectivo_cicloacademico;
    }

    public void setIdgrado_areaacademic(int idgrado_areaacademic) {
        this.idgrado_areaacademic = idgrado_areaacademic;
    }

    public void setIdgradoseccion_especilidad(int idgradoseccion_especilidad) {
        this.idgradoseccion_especilidad = idgradoseccion_especilidad;
    }

    public void setIdpersona(int idpersona) {
        this.idpersona = idpersona;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }

    public void setPeriodoactual(String periodoactual) {
        this.periodoactual = periodoactual;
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

    public void setSexo(boolean sexo) {
        this.sexo = sexo;
    }

    public void setTelefonoapodereado(String telefonoapodereado) {
        this.telefonoapodereado = telefonoapodereado;
    }

    public void setTelefonoper(String telefonoper) {
        this.telefonoper = telefonoper;
    }

    public void setTipoespecilidad(int tipoespecilidad) {
        this.tipoespecilidad = tipoespecilidad;
    }

    public void setTurno(String turno) {
        this.turno = turno;
    }

    public void setUrlimagen(String urlimagen) {
        this.urlimagen = urlimagen;
    }



}
