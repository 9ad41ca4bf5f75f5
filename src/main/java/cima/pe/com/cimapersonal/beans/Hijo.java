/*
 * Holds one child's summary as a student: person id, record id, DNI, name, level, site, grade,
 * section, login values, bank code, two display style strings, two counters and a boolean state.
 * It is set in full by a single constructor and then read or changed through accessors. It neither
 * extends SugarRecord nor implements Serializable, unlike most classes beside it.
 */
package cima.pe.com.cimapersonal.beans;

public class Hijo {
    /**
     * Two ids share one declaration; idpersona and id are set from separate constructor arguments.
     */
    private int idpersona, id;
    private String dni, alumno, nivel, sede, grado, seccion, login, pass, codigobanco, border, color;
    /**
     * max and cantidad are plain ints with no checks, so cantidad is never forced to stay within
     * max here.
     */
    private int max;
    private int cantidad;
    private boolean estado;

    /**
     * Sixteen positional arguments, thirteen of them Strings in a row. A swapped pair compiles
     * silently, so callers must keep this exact order. There is no no-arg constructor.
     */
    public Hijo(int idpersona, int id, String dni, String alumno, String nivel, String sede, String grado, String seccion, String login, String pass, String codigobanco, String border, String color, int max, int cantidad, boolean estado) {
        this.idpersona = idpersona;
        this.id = id;
        this.dni = dni;
        this.alumno = alumno;
        this.nivel = nivel;
        this.sede = sede;
        this.grado = grado;
        this.seccion = seccion;
        this.login = login;
        this.pass = pass;
        this.codigobanco = codigobanco;
        this.border = border;
        this.color = color;
        this.max = max;
        this.cantidad = cantidad;
        this.estado = estado;
    }

    public String getAlumno() {
        return alumno;
    }

    public String getBorder() {
        return border;
    }

    public int getCantidad() {
        return cantidad;
    }

    public String getCodigobanco() {
        return codigobanco;
    }

    public String getColor() {
        return color;
    }

    public String getDni() {
        return dni;
    }

    public String getGrado() {
        return grado;
    }

    public int getId() {
        return id;
    }

    public int getIdpersona() {
        return idpersona;
    }

    public String getLogin() {
        return login;
    }

    public int getMax() {
        return max;
    }

    public String getNivel() {
        return nivel;
    }

    public String getPass() {
        return pass;
    }

    public String getSeccion() {
        return seccion;
    }

    public String getSede() {
        return sede;
    }

    /**
     * Boolean getter follows the is-prefix form; there is no getEstado.
     */
    public boolean isEstado() {
        return estado;
    }

    public void setAlumno(String alumno) {
        this.alumno = alumno;
    }

    public void setBorder(String border) {
        this.border = border;
    }

    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }

    public void setCodigobanco(String codigobanco) {
        this.codigobanco = codigobanco;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDni(String dni) {
        this.dni = dni;
    }

    public void setEstado(boolean estado) {
        this.estado = estado;
    }

    public void setGrado(String grado) {
        this.grado = grado;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdpersona(int idpersona) {
        this.idpersona = idpersona;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setNivel(String nivel) {
        this.nivel = nivel;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setSeccion(String seccion) {
        this.seccion = seccion;
    }

    public void setSede(String sede) {
        this.sede = sede;
    }
}
