/*
 * Records one attendance entry for a student on a class day: date and time strings, the academic
 * cycle, reason, state, shift and a justification. Values are stored exactly as given. Because
 * dates and times are Strings, no parsing or format check happens here, and any format rules
 * belong to the callers that build or read them.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Asistencia extends SugarRecord implements Serializable {
	private int iddiacla;
	private String fecha;
	private String horam;
	private int idcicloacademico;
	private String motivoasistencia;
	private String estadoasistencia;
	private String turno;
	private int idalumno;
	private String justificacion;
	/**
	 * Empty form for filling fields afterwards through setters; all Strings start null and the
	 * ints at 0.
	 */
	public Asistencia() { }
	/**
	 * justificacion is the last argument, after idalumno, and horam sits between fecha and
	 * idcicloacademico; positional mistakes among the many String parameters compile without
	 * error.
	 */
	public Asistencia(int iddiacla, String fecha,String horam, int idcicloacademico, String motivoasistencia,
			String estadoasistencia, String turno, int idalumno,String justificacion) {
		this.iddiacla = iddiacla;
		this.fecha = fecha;
		this.horam = horam;
		this.idcicloacademico = idcicloacademico;
		this.motivoasistencia = motivoasistencia;
		this.estadoasistencia = estadoasistencia;
		this.turno = turno;
		this.idalumno = idalumno;
		this.justificacion=justificacion;
	}
	public String getEstadoasistencia() {
		return estadoasistencia;
	}
	public String getFecha() {
		return fecha;
	}
	public String getHoram() {
		return horam;
	}
	public int getIdalumno() {
		return idalumno;
	}
	public int getIdcicloacademico() {
		return idcicloacademico;
	}
	public int getIddiacla() {
		return iddiacla;
	}
	public String getJustificacion() {
		return justificacion;
	}
	public String getMotivoasistencia() {
		return motivoasistencia;
	}
	public String getTurno() {
		return turno;
	}
	public void setEstadoasistencia(String estadoasistencia) {
		this.estadoasistencia = estadoasistencia;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	public void setHoram(String horam) {
		this.horam = horam;
	}
	public void setIdalumno(int idalumno) {
		this.idalumno = idalumno;
	}
	public void setIdcicloacademico(int idcicloacademico) {
		this.idcicloacademico = idcicloacademico;
	}
	public void setIddiacla(int iddiacla) {
		this.iddiacla = iddiacla;
	}
	public void setJustificacion(String justificacion) {
		this.justificacion = justificacion;
	}
	public void setMotivoasistencia(String motivoasistencia) {
		this.motivoasistencia = motivoasistencia;
	}
	public void setTurno(String turno) {
		this.turno = turno;
	}
}
