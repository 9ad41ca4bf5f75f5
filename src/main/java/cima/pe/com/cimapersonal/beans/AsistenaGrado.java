/*
 * Holds one attendance line for a student in a grade: the attendance id, the student id and name,
 * and an int asistio value. It has only getters and setters, and nothing checks the range of
 * asistio.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

public class AsistenaGrado  extends SugarRecord {
	private int idasistencia;
	private int idalumno;
	private String alumno;
	private int asistio;
	/**
	 * Leaves the ids and asistio at 0 and alumno null.
	 */
	public AsistenaGrado() { }
	public AsistenaGrado(int idasistencia, int idalumno, String alumno, int asistio) {
		this.idasistencia = idasistencia;
		this.idalumno = idalumno;
		this.alumno = alumno;
		this.asistio = asistio;
	}
	public String getAlumno() {
		return alumno;
	}
	public int getAsistio() {
		return asistio;
	}
	public int getIdalumno() {
		return idalumno;
	}
	public int getIdasistencia() {
		return idasistencia;
	}
	public void setAlumno(String alumno) {
		this.alumno = alumno;
	}
	public void setAsistio(int asistio) {
		this.asistio = asistio;
	}
	public void setIdalumno(int idalumno) {
		this.idalumno = idalumno;
	}
	public void setIdasistencia(int idasistencia) {
		this.idasistencia = idasistencia;
	}
}
