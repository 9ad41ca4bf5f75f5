/*
 * Holds a flat row with the ids idalumno, idarea, idasignatura and idsimulacro, an int seccion,
 * and strings alumno, especialidad, nota and promedio; SugarRecord maps every field to a table
 * column and Serializable lets the object be written as serialized bytes.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class AlumnoRespuesta extends SugarRecord implements Serializable {
    private int idalumno;
    private String alumno;
    private String especialidad;
    private int idarea;
    /**
     * seccion is an int here, while Alumno keeps seccion as a String.
     */
    private int seccion;
    /**
     * nota and promedio are text, so arithmetic on them needs parsing, and a null or non-numeric
     * value only fails at that parse.
     */
    private String nota;
    private int idasignatura;
    private String promedio;
    private int idsimulacro;

    /**
     * No-argument constructor that Sugar needs when it rebuilds rows.
     */
    public AlumnoRespuesta() {
    }

    /**
     * Nine positional arguments with no checks; int ids are interleaved with Strings, so argument
     * order must match exactly.
     */
    public AlumnoRespuesta(int idalumno, String alumno, String especialidad, int idarea, int seccion, String nota, int idasignatura, String promedio, int idsimulacro) {
        this.idalumno = idalumno;
        this.alumno = alumno;
        this.especialidad = especialidad;
        this.idarea = idarea;
        this.seccion = seccion;
        this.nota = nota;
        this.idasignatura = idasignatura;
        this.promedio = promedio;
        this.idsimulacro = idsimulacro;
    }

    public String getAlumno() {
        return alumno;
    }

    public String getEspecialidad() {
        return especialidad;
    }

    public int getIdalumno() {
        return idalumno;
    }

    public int getIdarea() {
        return idarea;
    }

    public int getIdasignatura() {
        return idasignatura;
    }

    public int getIdsimulacro() {
        return idsimulacro;
    }

    public String getNota() {
        return nota;
    }

    public String getPromedio() {
        return promedio;
    }

    public void setAlumno(String alumno) {
        this.alumno = alumno;
    }

    public void setEspecialidad(String especialidad) {
        this.especialidad = especialidad;
    }

    public void setIdalumno(int idalumno) {
        this.idalumno = idalumno;
    }

    public void setIdarea(int idarea) {
        this.idarea = idarea;
    }

    public void setIdasignatura(int idasignatura) {
        this.idasignatura = idasignatura;
    }

    public void setIdsimulacro(int idsimulacro) {
        this.idsimulacro = idsimulacro;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    public void setPromedio(String promedio) {
        this.promedio = promedio;
    }

}
