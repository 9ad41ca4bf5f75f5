/*
 * Names one academic period by id and label and carries either a tipoalu number or an evaluacioens
 * string. Which one is set depends on the three-argument constructor used, and the other keeps its
 * default. toString returns the period label.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

public class CicloAcademico extends SugarRecord implements Serializable {
	private int idnombcicloperiodo;
	/**
	 * The field name starts with a capital letter, so the constructors and setter assign it
	 * without this; the parameter periodonombciclo differs in case, so nothing is shadowed.
	 */
	private String Periodonombciclo;
	private int tipoalu;
	@Ignore
	private String evaluacioens;
	
	public CicloAcademico() { }
	
	
	public CicloAcademico(int idnombcicloperiodo, String periodonombciclo, int tipoalu) { 
		this.idnombcicloperiodo = idnombcicloperiodo;
		Periodonombciclo = periodonombciclo;
		this.tipoalu = tipoalu;
	}

	/**
	 * This overload differs from the previous one only in the type of its third parameter, String
	 * versus int, so the compiler picks the constructor by that argument.
	 */
	public CicloAcademico(int idnombcicloperiodo, String periodonombciclo, String evaluacioens) { 
		this.idnombcicloperiodo = idnombcicloperiodo;
		Periodonombciclo = periodonombciclo;
		this.evaluacioens = evaluacioens;
	}

	public String getEvaluacioens() {
		return evaluacioens;
	}

	public int getIdnombcicloperiodo() {
		return idnombcicloperiodo;
	}

	public String getPeriodonombciclo() {
		return Periodonombciclo;
	}

	public int getTipoalu() {
		return tipoalu;
	}

	public void setEvaluacioens(String evaluacioens) {
		this.evaluacioens = evaluacioens;
	}

	public void setIdnombcicloperiodo(int idnombcicloperiodo) {
		this.idnombcicloperiodo = idnombcicloperiodo;
	}

	public void setPeriodonombciclo(String periodonombciclo) {
		Periodonombciclo = periodonombciclo;
	}

	public void setTipoalu(int tipoalu) {
		this.tipoalu = tipoalu;
	}

	public String toString() {
		return Periodonombciclo;
	}
	
	
}
