/*
 * Holds one student's entry in a simulacro: idalumno with apellido and nombre, the ints
 * idsimulacro and idcicloacademico, the text puntaje, porcentaje and nombespecialidad, and three
 * ints named general, area and especialidad. Sugar ORM stores it as a table row via SugarRecord,
 * and Serializable permits Java serialization. No method computes anything; the fields are only
 * set and read.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Simulacroalumno extends SugarRecord implements Serializable {
    private int idsimulacro;
    private int idalumno;
    private String apellido;
    private String nombre;
    private String nombespecialidad;
    /**
     * puntaje and porcentaje are Strings, so numeric comparison or sorting needs parsing by the
     * caller. Compared as text, for example, "9" sorts after "10".
     */
    private String puntaje;
    private String porcentaje;
    private int idcicloacademico;
    /**
     * general, area and especialidad are ints stored as given, kept apart from the text
     * nombespecialidad; nothing links especialidad to that name.
     */
    private int general;
    private int area;
    private int especialidad;


    /**
     * Sugar ORM calls this no-argument constructor when loading rows; every field starts at 0 or
     * null.
     */
    public Simulacroalumno() {
    }

    /**
     * Takes eleven positional arguments; the last three ints go to general, area and especialidad,
     * in that order.
     */
    public Simulacroalumno(int idsimulacro, int idalumno, String apellido, String nombre, String nombespecialidad, String puntaje, String porcentaje, int idcicloacademico, int general, int area, int especialidad) {
        this.idsimulacro = idsimulacro;
        this.idalumno = idalumno;
        this.apellido = apellido;
        this.nombre = nombre;
        this.nombespecialidad = nombespecialidad;
        this.puntaje = puntaje;
        this.porcentaje = porcentaje;
        this.idcicloacademico = idcicloacademico;
        this.general = general;
        this.area = area;
        this.especialidad = especialidad;
    }

    public String getApellido() {
        return apellido;
    }

    public int getArea() {
        return area;
    }

    public int getEspecialidad() {
        return especialidad;
    }

    public int getGeneral() {
        return general;
    }

    public int getIdalumno() {
        return idalumno;
    }

    public int getIdcicloacademico() {
        return idcicloacademico;
    }

    public int getIdsimulacro() {
        return idsimulacro;
    }

    public String getNombespecialidad() {
        return nombespecialidad;
    }

    public String getNombre() {
        return nombre;
    }

    public String getPorcentaje() {
        return porcentaje;
    }

    public String getPuntaje() {
        return puntaje;
    }

    public void setApellido(String apellido) {
        this.apellido = apellido;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setEspecialidad(int especialidad) {
        this.especialidad = especialidad;
    }

    public void setGeneral(int general) {
        this.general = general;
    }

    public void setIdalumno(int idalumno) {
        this.idalumno = idalumno;
    }

    public void setIdcicloacademico(int idcicloacademico) {
        this.idcicloacademico = idcicloacademico;
    }

    public void setIdsimulacro(int idsimulacro) {
        this.idsimulacro = idsimulacro;
    }

    public void setNombespecialidad(String nombespecialidad) {
        this.nombespecialidad = nombespecialidad;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setPorcentaje(String porcentaje) {
        this.porcentaje = porcentaje;
    }

    public void setPuntaje(String puntaje) {
        this.puntaje = puntaje;
    }
}
