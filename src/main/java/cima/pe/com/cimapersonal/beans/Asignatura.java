/*
 * Describes one subject (id, name, abbreviation and the idsimulacro it belongs to) and can carry a
 * list of AlumnoRespuesta objects attached by callers. Neither constructor sets that list, so it
 * stays null until setAlumnoRespuestas is called.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.List;

public class Asignatura extends SugarRecord implements Serializable {
	private int idasignatura;
	private String asignatura;
	private String abreviatura;
	private int idsimulacro;
	/**
	 * The setter assigns the list reference directly, so getAlumnoRespuestas returns the very list
	 * the caller passed in, and changes made through either reference are shared.
	 */
	@Ignore
	private List<AlumnoRespuesta> alumnoRespuestas;

	/**
	 * Leaves the ids at 0 and all references null.
	 */
	public Asignatura() {
	}

	public Asignatura(int idasignatura, String asignatura, String abreviatura, int idsimulacro) {
		this.idasignatura = idasignatura;
		this.asignatura = asignatura;
		this.abreviatura = abreviatura;
		this.idsimulacro = idsimulacro;
	}

	public String getAbreviatura() {
		return abreviatura;
	}

	public List<AlumnoRespuesta> getAlumnoRespuestas() {
		return alumnoRespuestas;
	}

	public String getAsignatura() {
		return asignatura;
	}

	public int getIdasignatura() {
		return idasignatura;
	}

	public int getIdsimulacro() {
		return idsimulacro;
	}

	public void setAbreviatura(String abreviatura) {
		this.abreviatura = abreviatura;
	}

	public void setAlumnoRespuestas(List<AlumnoRespuesta> alumnoRespuestas) {
		this.alumnoRespuestas = alumnoRespuestas;
	}

	public void setAsignatura(String asignatura) {
		this.asignatura = asignatura;
	}

	public void setIdasignatura(int idasignatura) {
		this.idasignatura = idasignatura;
	}

	public void setIdsimulacro(int idsimulacro) {
		this.idsimulacro = idsimulacro;
	}
	
	

}
