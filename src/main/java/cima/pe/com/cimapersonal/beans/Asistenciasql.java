/*
 * Gathers the values of one attendance registration: student id, registration timestamp string, a
 * boolean carnet state, student type, academic cycle, and the id and name of the registering user.
 * Fields are written only by the constructor or the setters and are returned unchanged.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class Asistenciasql extends SugarRecord implements Serializable {
	private int idalumno;
	private String fecharegistro;
	/**
	 * Because this is a boolean, its getter follows the isX convention (isEstadocarnet) rather
	 * than getEstadocarnet, which matters for code that looks accessors up by JavaBeans name.
	 */
	private boolean estadocarnet;
	private int tipoalumno;
	private int idcicloacademico;
	private String nombusuario;
	private int idusuario;
	/**
	 * The empty form leaves estadocarnet false, the ids 0 and the Strings null.
	 */
	public Asistenciasql() { }
	public Asistenciasql(int idalumno, String fecharegistro,boolean estadocarnet, int tipoalumno, int idcicloacademico,
			String nombusuario, int idusuario) {
		this.idalumno = idalumno;
		this.fecharegistro = fecharegistro;
		this.estadocarnet = estadocarnet;
		this.tipoalumno = tipoalumno;
		this.idcicloacademico = idcicloacademico;
		this.nombusuario = nombusuario;
		this.idusuario = idusuario;
	}
	public String getFecharegistro() {
		return fecharegistro;
	}
	public int getIdalumno() {
		return idalumno;
	}
	public int getIdcicloacademico() {
		return idcicloacademico;
	}
	public int getIdusuario() {
		return idusuario;
	}
	public String getNombusuario() {
		return nombusuario;
	}
	public int getTipoalumno() {
		return tipoalumno;
	}
	public boolean isEstadocarnet() {
		return estadocarnet;
	}
	public void setEstadocarnet(boolean estadocarnet) {
		this.estadocarnet = estadocarnet;
	}
	public void setFecharegistro(String fecharegistro) {
		this.fecharegistro = fecharegistro;
	}
	public void setIdalumno(int idalumno) {
		this.idalumno = idalumno;
	}
	public void setIdcicloacademico(int idcicloacademico) {
		this.idcicloacademico = idcicloacademico;
	}
	public void setIdusuario(int idusuario) {
		this.idusuario = idusuario;
	}
	public void setNombusuario(String nombusuario) {
		this.nombusuario = nombusuario;
	}
	public void setTipoalumno(int tipoalumno) {
		this.tipoalumno = tipoalumno;
	}
}
