/*
 * Sugar ORM record for a day: an int day value and its description are stored, and a list of
 * Horario objects is kept only in memory.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.util.List;

public class Dia extends SugarRecord {
    private int dia;
    private String descripcion;

    /**
     * Keeps the given list itself, not a copy, so later changes by the caller show through
     * getHorarioList.
     */
    public Dia(int dia, String descripcion, List<Horario> horarioList) {
        this.dia = dia;
        this.descripcion = descripcion;
        this.horarioList = horarioList;

    }

    public String getDescripcion() {
        return descripcion;
    }

    public int getDia() {
        return dia;
    }

    public List<Horario> getHorarioList() {
        return horarioList;
    }

    /**
     * Excluded from the Sugar table, so a Dia read back from the database has this list null until
     * setHorarioList is called.
     */
    @Ignore
    private List<Horario> horarioList;

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setDia(int dia) {
        this.dia = dia;
    }

    public void setHorarioList(List<Horario> horarioList) {
        this.horarioList = horarioList;
    }
}
