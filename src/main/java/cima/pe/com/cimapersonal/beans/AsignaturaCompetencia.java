/*
 * Represents one evaluation entry under a subject load, identified by idevaluacion with its
 * descripcion and idcarga, plus optional plan, group and evaluation-area ids. Its toString yields
 * only the description text.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class AsignaturaCompetencia extends SugarRecord implements Serializable {
	private int idevaluacion;
	private String descripcion;
	private int idplan;
	private int idcarga;
	private int idgrupo;
	private int idareaevaluacion;

	/**
	 * With this short form idplan, idgrupo and idareaevaluacion keep their default 0.
	 */
	public AsignaturaCompetencia(int idevaluacion, String descripcion, int idcarga) {
		this.idevaluacion = idevaluacion;
		this.descripcion = descripcion;
		this.idcarga = idcarga;
	}

	/**
	 * The first parameter, named id, is stored in idevaluacion, which getIdevaluacion returns.
	 */
	public AsignaturaCompetencia(int id, String descripcion, int idplan, int idcarga, int idgrupo, int idareaevaluacion) {
		this.idevaluacion = id;
		this.descripcion = descripcion;
		this.idplan = idplan;
		this.idcarga = idcarga;
		this.idgrupo = idgrupo;
		this.idareaevaluacion = idareaevaluacion;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public int getIdareaevaluacion() {
		return idareaevaluacion;
	}

	public int getIdcarga() {
		return idcarga;
	}

	public int getIdevaluacion() {
		return idevaluacion;
	}

	public int getIdgrupo() {
		return idgrupo;
	}

	public int getIdplan() {
		return idplan;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public void setIdareaevaluacion(int idareaevaluacion) {
		this.idareaevaluacion = idareaevaluacion;
	}

	public void setIdcarga(int idcarga) {
		this.idcarga = idcarga;
	}

	public void setIdevaluacion(int idevaluacion) {
		this.idevaluacion = idevaluacion;
	}

	public void setIdgrupo(int idgrupo) {
		this.idgrupo = idgrupo;
	}

	public void setIdplan(int idplan) {
		this.idplan = idplan;
	}
	
	/**
	 * Only descripcion is returned, so two entries with the same description but different ids
	 * print identically.
	 */
	public String toString() {
		return descripcion;
	}
	
}
