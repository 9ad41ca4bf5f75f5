/*
 * Holds result figures for one tema within a simulacro. These are the double values promedio, bc,
 * mc and nc and the int counts total and cantpreguntas, stored alongside ids for the simulacro,
 * tema, asignatura and area and text labels for the first three. Each number is stored exactly as
 * supplied; the class computes none of them from the others. Sugar ORM persists it as a table row
 * through SugarRecord, and Serializable allows Java serialization.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class SimulacroEfectividad extends SugarRecord implements Serializable {
    /**
     * idsimulacro is an int id, while the simulacro field further down holds text. The two are set
     * independently, and nothing checks that they describe the same record.
     */
    private int idsimulacro;
    private int idtema;
    private String tema;
    private double promedio;
    private double bc;
    private double mc;
    private double nc;
    private int total;
    private int cantpreguntas;
    private String asignatura;
    private String simulacro;
    private int idasignatura;
    private int idarea;

    /**
     * Needed by Sugar ORM to rebuild instances from stored rows.
     */
    public SimulacroEfectividad() {
    }

    /**
     * Takes thirteen positional arguments. promedio, bc, mc and nc are four consecutive doubles,
     * total and cantpreguntas are adjacent ints, and so are idasignatura and idarea. Swapping
     * neighbours of the same type compiles and stores the values in the wrong fields. For example,
     * passing 14.0, 1.5, 2.0, 3.0 in that stretch sets promedio 14.0, bc 1.5, mc 2.0 and nc 3.0,
     * strictly by position.
     */
    public SimulacroEfectividad(int idsimulacro, int idtema, String tema, double promedio, double bc, double mc, double nc, int total, int cantpreguntas, String asignatura, String simulacro, int idasignatura, int idarea) {
        this.idsimulacro = idsimulacro;
        this.idtema = idtema;
        this.tema = tema;
        this.promedio = promedio;
        this.bc = bc;
        this.mc = mc;
        this.nc = nc;
        this.total = total;
        this.cantpreguntas = cantpreguntas;
        this.asignatura = asignatura;
        this.simulacro = simulacro;
        this.idasignatura = idasignatura;
        this.idarea = idarea;
    }

    public String getAsignatura() {
        return asignatura;
    }

    public double getBc() {
        return bc;
    }

    public int getCantpreguntas() {
        return cantpreguntas;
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

    public int getIdtema() {
        return idtema;
    }

    public double getMc() {
        return mc;
    }

    public double getNc() {
        return nc;
    }

    public double getPromedio() {
        return promedio;
    }

    public String getSimulacro() {
        return simulacro;
    }

    public String getTema() {
        return tema;
    }

    public int getTotal() {
        return total;
    }

    public void setAsignatura(String asignatura) {
        this.asignatura = asignatura;
    }

    public void setBc(double bc) {
        this.bc = bc;
    }

    public void setCantpreguntas(int cantpreguntas) {
        this.cantpreguntas = cantpreguntas;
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

    public void setIdtema(int idtema) {
        this.idtema = idtema;
    }

    public void setMc(double mc) {
        this.mc = mc;
    }

    public void setNc(double nc) {
        this.nc = nc;
    }

    public void setPromedio(double promedio) {
        this.promedio = promedio;
    }

    public void setSimulacro(String simulacro) {
        this.simulacro = simulacro;
    }

    public void setTema(String tema) {
        this.tema = tema;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
