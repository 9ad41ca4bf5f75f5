/*
 * Carries one student's grade entry for saving. The entry holds the student-subject id and the
 * grade as text, plus either an evaluation area, evaluation label and record number, or a
 * description and an evaluation-subject id. It extends SugarRecord and implements Serializable. Which
 * fields are filled depends on which constructor built the object; the unused group keeps Java
 * defaults unless set explicitly.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

public class GuardarNotas extends SugarRecord implements Serializable {
    private int idasignaturaalumno;
    private String nota;
    private int idareaevaluacion;
    private String evaluacion;
    private int registro;
    @Ignore
    private String descripcion;
    @Ignore
    private String idevaluacionasignatura;

    public GuardarNotas() {
    }

    /**
     * Sets idareaevaluacion and registro to 0 and evaluacion to "" explicitly. An object built
     * this way therefore has an empty evaluation label rather than a null one, while descripcion
     * and idevaluacionasignatura remain null.
     */
    public GuardarNotas(int idasignaturaalumno, String nota) {
        this.idasignaturaalumno = idasignaturaalumno;
        this.nota = nota;
        this.idareaevaluacion = 0;
        this.registro = 0;
        this.evaluacion = "";
    }

    /**
     * Fills the area, evaluation and record fields and leaves descripcion and
     * idevaluacionasignatura null.
     */
    public GuardarNotas(int idasignaturaalumno, String nota, int idareaevaluacion, String evaluacion, int registro) {
        this.idasignaturaalumno = idasignaturaalumno;
        this.nota = nota;
        this.idareaevaluacion = idareaevaluacion;
        this.evaluacion = evaluacion;
        this.registro = registro;
    }

    public GuardarNotas(int idasignaturaalumno, String nota, String descripcion, String idevaluacionasignatura) {
        this.idasignaturaalumno = idasignaturaalumno;
        this.nota = nota;
        this.descripcion = descripcion;
        this.idevaluacionasignatura = idevaluacionasignatura;
    }


    public String getDescripcion() {
        return descripcion;
    }

    public String getEvaluacion() {
        return evaluacion;
    }

    public int getIdareaevaluacion() {
        return idareaevaluacion;
    }

    public int getIdasignaturaalumno() {
        return idasignaturaalumno;
    }

    public String getIdevaluacionasignatura() {
        return idevaluacionasignatura;
    }

    public String getNota() {
        return nota;
    }

    public int getRegistro() {
        return registro;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setEvaluacion(String evaluacion) {
        this.evaluacion = evaluacion;
    }

    public void setIdareaevaluacion(int idareaevaluacion) {
        this.idareaevaluacion = idareaevaluacion;
    }

    public void setIdasignaturaalumno(int idasignaturaalumno) {
        this.idasignaturaalumno = idasignaturaalumno;
    }

    public void setIdevaluacionasignatura(String idevaluacionasignatura) {
        this.idevaluacionasignatura = idevaluacionasignatura;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }

    public void setRegistro(int registro) {
        this.registro = registro;
    }
}
