/*
 * Pairs a student (ids, surname, name, photo reference) with a single grade string for one subject
 * assignment, optionally with a list of GuardarNotas entries. Unlike most sibling beans it has no
 * no-argument constructor and does not itself declare Serializable, so instances come only from
 * the two constructors below.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.util.List;

public class AsignaturaAlumno extends SugarRecord {
	private int idalumnocolegio;
	private String apellido;
	private String nombre;
	private int idpersona;
	private String foto;
	/**
	 * The grade is kept as a String, not a number, so any numeric handling is left to callers.
	 */
	private String nota;
	private int idasignaturaalumno;
	private List<GuardarNotas> notas;

	/**
	 * With this constructor notas stays null, so callers reading getNotas must handle null.
	 */
	public AsignaturaAlumno(int idalumnocolegio, String apellido, String nombre, int idpersona, String foto,
			String nota, int idasignaturaalumno) {
		this.idalumnocolegio = idalumnocolegio;
		this.apellido = apellido;
		this.nombre = nombre;
		this.idpersona = idpersona;
		this.foto = foto;
		this.nota = nota;
		this.idasignaturaalumno = idasignaturaalumno;
	}

	/**
	 * Stores the given list reference itself, so later changes to that list show through getNotas.
	 */
	public AsignaturaAlumno(int idalumnocolegio, String apellido, String nombre, int idpersona, String foto,
            String nota, int idasignaturaalumno,List<GuardarNotas> notas) {
		this.idalumnocolegio = idalumnocolegio;
		this.apellido = apellido;
		this.nombre = nombre;
		this.idpersona = idpersona;
		this.foto = foto;
		this.nota = nota;
		this.idasignaturaalumno = idasignaturaalumno;
		this.notas = notas;
	}

	public String getApellido() {
		return apellido;
	}

	public String getFoto() {
		return foto;
	}

	public int getIdalumnocolegio() {
		return idalumnocolegio;
	}

	public int getIdasignaturaalumno() {
		return idasignaturaalumno;
	}

	public int getIdpersona() {
		return idpersona;
	}

	public String getNombre() {
		return nombre;
	}

	public String getNota() {
		return nota;
	}

	public List<GuardarNotas> getNotas() {
		return notas;
	}

	public void setApellido(String apellido) {
		this.apellido = apellido;
	}

	public void setFoto(String foto) {
		this.foto = foto;
	}

	public void setIdalumnocolegio(int idalumnocolegio) {
		this.idalumnocolegio = idalumnocolegio;
	}

	public void setIdasignaturaalumno(int idasignaturaalumno) {
		this.idasignaturaalumno = idasignaturaalumno;
	}

	public void setIdpersona(int idpersona) {
		this.idpersona = idpersona;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setNota(String nota) {
		this.nota = nota;
	}

	public void setNotas(List<GuardarNotas> notas) {
		this.notas = notas;
	}
}
