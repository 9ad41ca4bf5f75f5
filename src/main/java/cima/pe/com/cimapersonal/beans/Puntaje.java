/*
 * Stores one student's result in a mock exam as a Sugar ORM record. It holds the ids that link
 * student, exam and academic cycle, plus the score, three merit ranks, and both the student's and
 * the exam's answer strings. Values come only from the full constructor or the setters, and
 * nothing here computes the score or the ranks from the answers. The no-argument constructor lets
 * Sugar ORM rebuild instances from rows.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Puntaje extends SugarRecord implements Serializable {

    private int idsimulacroalumno;
    private int idalumno;
    private int idsimulacro;
    private String descripcion;
    private String fecha;
    /**
     * Text rather than a number, so parse it before comparing. Compared as strings, "9.5" sorts
     * after "10.0".
     */
    private String puntaje;
    private int meritogeneral;
    private int merito1;
    private int merito2;
    /**
     * The student's answers and the exam's answers are kept as two separate strings. Nothing here
     * checks that they have the same length or compares them.
     */
    private String respuestaalumno;
    private String respuestasimulacro;
    private int idcicloacademico;
    private int idcolor;
    /**
     * Capitalised unlike the other fields. The getter and setter still reach it under the name
     * Motivoexam.
     */
    private String Motivoexam;

    /**
     * Sugar ORM creates instances through this constructor when reading rows.
     */
    public Puntaje() {
    }

    public Puntaje(int idsimulacroalumno, int idalumno, int idsimulacro, String descripcion, String fecha, String puntaje, int meritogeneral, int merito1, int merito2, String respuestaalumno, String respuestasimulacro, int idcicloacademico, int idcolor, String motivoexam) {
        this.idsimulacroalumno = idsimulacroalumno;
        this.idalumno = idalumno;
        this.idsimulacro = idsimulacro;
        this.descripcion = descripcion;
        this.fecha = fecha;
        this.puntaje = puntaje;
        this.meritogeneral = meritogeneral;
        this.merito1 = merito1;
        this.merito2 = merito2;
        this.respuestaalumno = respuestaalumno;
        this.respuestasimulacro = respuestasimulacro;
        this.idcicloacademico = idcicloacademico;
        this.idcolor = idcolor;
        this.Motivoexam = motivoexam;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getFecha() {
        return fecha;
    }

    public int getIdalumno() {
        return idalumno;
    }

    public int getIdcicloacademico() {
        return idcicloacademico;
    }

    public int getIdcolor() {
        return idcolor;
    }

    public int getIdsimulacro() {
        return idsimulacro;
    }

    public int getIdsimulacroalumno() {
        return idsimulacroalumno;
    }

    public int getMerito1() {
        return merito1;
    }

    public int getMerito2() {
        return merito2;
    }

    public int getMeritogeneral() {
        return meritogeneral;
    }

    public String getMotivoexam() {
        return Motivoexam;
    }

    public String getPuntaje() {
        return puntaje;
    }

    public String getRespuestaalumno() {
        return respuestaalumno;
    }

    public String getRespuestasimulacro() {
        return respuestasimulacro;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setIdalumno(int idalumno) {
        this.idalumno = idalumno;
    }

    public void setIdcicloacademico(int idcicloacademico) {
        this.idcicloacademico = idcicloacademico;
    }

    public void setIdcolor(int idcolor) {
        this.idcolor = idcolor;
    }

    public void setIdsimulacro(int idsimulacro) {
        this.idsimulacro = idsimulacro;
    }

    public void setIdsimulacroalumno(int idsimulacroalumno) {
        this.idsimulacroalumno = idsimulacroalumno;
    }

    public void setMerito1(int merito1) {
        this.merito1 = merito1;
    }

    public void setMerito2(int merito2) {
        this.merito2 = merito2;
    }

    public void setMeritogeneral(int meritogeneral) {
        this.meritogeneral = meritogeneral;
    }

    /**
     * No this. is needed here: the parameter motivoexam differs from the field Motivoexam in case,
     * and Java names are case-sensitive, so the assignment reaches the field.
     */
    public void setMotivoexam(String motivoexam) {
        Motivoexam = motivoexam;
    }

    public void setPuntaje(String puntaje) {
        this.puntaje = puntaje;
    }

    public void setRespuestaalumno(String respuestaalumno) {
        this.respuestaalumno = respuestaalumno;
    }

    public void setRespuestasimulacro(String respuestasimulacro) {
        this.respuestasimulacro = respuestasimulacro;
    }
}
