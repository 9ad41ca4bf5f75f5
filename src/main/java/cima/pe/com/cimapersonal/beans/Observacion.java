/*
 * Holds one observation: the student id, the observation id and its text. All three are set by one
 * constructor and exposed through plain accessors.
 */
package cima.pe.com.cimapersonal.beans;

public class Observacion {
    private int idalumno, idobservacion;
    private String observacion;

    public Observacion(int idalumno, int idobservacion, String observacion) {
        this.idalumno = idalumno;
        this.idobservacion = idobservacion;
        this.observacion = observacion;
    }

    public int getIdalumno() {
        return idalumno;
    }

    public int getIdobservacion() {
        return idobservacion;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setIdalumno(int idalumno) {
        this.idalumno = idalumno;
    }

    public void setIdobservacion(int idobservacion) {
        this.idobservacion = idobservacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }
}
