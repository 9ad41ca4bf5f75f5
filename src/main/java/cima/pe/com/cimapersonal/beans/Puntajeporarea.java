/*
 * Stores one area's breakdown of a student's mock exam as a Sugar ORM record, built by the full
 * constructor or setters. It holds counts of right, wrong and unanswered questions plus a score
 * and a percentage.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Puntajeporarea extends SugarRecord implements Serializable {

    private int id_alumnosinhabl;
    private String descripcion;
    private String abreviatura;
    private int idalumnosimulacro;
    /**
     * The counts are ints, 0 by default, and nothing here checks that they add up to any question
     * total.
     */
    private int buenas;
    private int malas;
    private int sincontestar;
    /**
     * The score and percentage are given, not computed from the counts. With buenas 30, malas 5
     * and sincontestar 5, porcentaje stays whatever string was passed in, and it is null if none
     * was.
     */
    private String puntaje;
    private String porcentaje;


    /**
     * Sugar ORM creates instances from rows through this constructor.
     */
    public Puntajeporarea() {
    }

    public Puntajeporarea(int id_alumnosinhabl, String descripcion, String abreviatura, int idalumnosimulacro, int buenas, int malas, int sincontestar, String puntaje, String porcentaje) {
        this.id_alumnosinhabl = id_alumnosinhabl;
        this.descripcion = descripcion;
        this.abreviatura = abreviatura;
        this.idalumnosimulacro = idalumnosimulacro;
        this.buenas = buenas;
        this.malas = malas;
        this.sincontestar = sincontestar;
        this.puntaje = puntaje;
        this.porcentaje = porcentaje;
    }

    public String getAbreviatura() {
        return abreviatura;
    }

    public int getBuenas() {
        return buenas;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public int getId_alumnosinhabl() {
        return id_alumnosinhabl;
    }

    public int getIdalumnosimulacro() {
        return idalumnosimulacro;
    }

    public int getMalas() {
        return malas;
    }

    public String getPorcentaje() {
        return porcentaje;
    }

    public String getPuntaje() {
        return puntaje;
    }

    public int getSincontestar() {
        return sincontestar;
    }

    public void setAbreviatura(String abreviatura) {
        this.abreviatura = abreviatura;
    }

    public void setBuenas(int buenas) {
        this.buenas = buenas;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setId_alumnosinhabl(int id_alumnosinhabl) {
        this.id_alumnosinhabl = id_alumnosinhabl;
    }

    public void setIdalumnosimulacro(int idalumnosimulacro) {
        this.idalumnosimulacro = idalumnosimulacro;
    }

    public void setMalas(int malas) {
        this.malas = malas;
    }

    public void setPorcentaje(String porcentaje) {
        this.porcentaje = porcentaje;
    }

    public void setPuntaje(String puntaje) {
        this.puntaje = puntaje;
    }

    public void setSincontestar(int sincontestar) {
        this.sincontestar = sincontestar;
    }
}
