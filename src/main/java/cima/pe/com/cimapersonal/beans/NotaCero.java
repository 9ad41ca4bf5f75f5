/*
 * Holds one grade-report row: grade, student, subject, description and grade value as text, plus
 * its grades id. It is set in full by one constructor and then read or changed through accessors.
 */
package cima.pe.com.cimapersonal.beans;

public class NotaCero {
    /**
     * The grade value is kept as a String, so any numeric test on it needs parsing first.
     */
    private String grado, alumno, asignatura, descripcion, nota;
    private int idnotas;

    public NotaCero(String grado, String alumno, String asignatura, String descripcion, String nota, int idnotas) {
        this.grado = grado;
        this.alumno = alumno;
        this.asignatura = asignatura;
        this.descripcion = descripcion;
        this.nota = nota;
        this.idnotas = idnotas;
    }

    public String getAlumno() {
        return alumno;
    }

    public String getAsignatura() {
        return asignatura;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getGrado() {
        return grado;
    }

    public int getIdnotas() {
        return idnotas;
    }

    public String getNota() {
        return nota;
    }

    public void setAlumno(String alumno) {
        this.alumno = alumno;
    }

    public void setAsignatura(String asignatura) {
        this.asignatura = asignatura;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setGrado(String grado) {
        this.grado = grado;
    }

    public void setIdnotas(int idnotas) {
        this.idnotas = idnotas;
    }

    public void setNota(String nota) {
        this.nota = nota;
    }
}
