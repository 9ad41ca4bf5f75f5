/*
 * Describes a classroom option for a student type: the aula name, a turno id with its label, and
 * an optional tipoespecialidad. It neither declares Serializable nor overrides toString.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

public class Aulas extends SugarRecord  {
	private int tipoalumno;
	private String aula;
	private int idturno;
	private String turno;
	private int tipoespecialidad;
	public Aulas() { }
	/**
	 * With this constructor tipoespecialidad keeps its default 0; use the five-argument form or
	 * setTipoespecialidad to give it a value.
	 */
	public Aulas(int tipoalumno, String aula, int idturno, String turno) {
		this.tipoalumno = tipoalumno;
		this.aula = aula;
		this.idturno = idturno;
		this.turno = turno;
	}
	public Aulas(int tipoalumno, String aula, int idturno, String turno,int tipoespecialidad) {
		this.tipoalumno = tipoalumno;
		this.aula = aula;
		this.idturno = idturno;
		this.turno = turno;
		this.tipoespecialidad = tipoespecialidad;
	}
	public String getAula() {
		return aula;
	}
	public int getIdturno() {
		return idturno;
	}
	public int getTipoalumno() {
		return tipoalumno;
	}
	
	
	public int getTipoespecialidad() {
		return tipoespecialidad;
	}
	public void setTipoespecialidad(int tipoespecialidad) {
		this.tipoespecialidad = tipoespecialidad;
	}
	public String getTurno() {
		return turno;
	}
	public void setAula(String aula) {
		this.aula = aula;
	}
	
	public void setIdturno(int idturno) {
		this.idturno = idturno;
	}
	public void setTipoalumno(int tipoalumno) {
		this.tipoalumno = tipoalumno;
	}
	public void setTurno(String turno) {
		this.turno = turno;
	}
	
}
