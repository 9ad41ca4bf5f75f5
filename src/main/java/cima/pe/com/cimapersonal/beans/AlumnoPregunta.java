/*
 * Holds a flat row of three ids (idalumno, idsimulacro, idarea), two ints numero and
 * numeropregunta, and three strings, which Sugar ORM maps to a table through SugarRecord;
 * Serializable lets a whole instance be written out as Java serialized bytes.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class AlumnoPregunta extends SugarRecord implements Serializable {
    private int idalumno;
    private String alumno;
    private String descripcion;
    private int numero;
    private String respuesta;
    private int idsimulacro;
    private int numeropregunta;
    private int idarea;

    /**
     * Sugar needs this no-argument constructor to rebuild instances when reading rows; fields
     * start at 0 or null.
     */
    public AlumnoPregunta() {
    }
    /**
     * Arguments are positional with adjacent ints such as numero and numeropregunta, so swapped
     * values compile silently and are saved into the wrong columns.
     */
    public AlumnoPregunta(int idalumno, String alumno, String descripcion, int numero, String respuesta, int idsimulacro, int numeropregunta, int idarea) {
        this.idalumno = idalumno;
        this.alumno = alumno;
        this.descripcion = descripcion;
        this.numero = numero;
        this.respuesta = respuesta;
        this.idsimulacro = idsimulacro;
        this.numeropregunta = numeropregunta;
        this.idarea = idarea;
    }

    public String getAlumno() {
        return alumno;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public int getIdalumno() {
        return idalumno;
    }

    public int getIdarea() {
        return idarea;
    }

    public int getIdsimulacro() {
        return idsimulacro;
    }

    public int getNumero() {
        return numero;
    }

    public int getNumeropregunta() {
        return numeropregunta;
    }

    public String getRespuesta() {
        return respuesta;
    }

    /**
     * Setters change only the in-memory object; SugarRecord's save() writes them to the table.
     */
    public void setAlumno(String alumno) {
        this.alumno = alumno;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setIdalumno(int idalumno) {
        this.idalumno = idalumno;
    }

    public void setIdarea(int idarea) {
        this.idarea = idarea;
    }

    public void setIdsimulacro(int idsimulacro) {
        this.idsimulacro = idsimulacro;
    }

    public void setNumero(int numero) {
        this.numero = numero;
    }

    public void setNumeropregunta(int numeropregunta) {
        this.numeropregunta = numeropregunta;
    }

    public void setRespuesta(String respuesta) {
        this.respuesta = respuesta;
    }
}
