/*
 * Describes a curricular area and, when fully built, a subject taught by a teacher in one grade
 * and level with its hour load and study plan. The three constructors fill different subsets of
 * fields. toString builds a display label whose level suffix depends on which constructor was
 * used, because the suffix is only added when cargahoraria and planestudio are both nonzero.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class AsignaturaGrado extends SugarRecord implements Serializable{
	private int idareacurricular;
	private String area;
	private int iddocente;
	private int idAsignatura;
	private String asignatura;
	private String gradosec;
	private String nivel;
	private int cargahoraria;
	private int planestudio;
	/**
	 * Area-only form: asignatura and gradosec stay null, so toString yields "null null " with a
	 * trailing space.
	 */
	public AsignaturaGrado(int idareacurricular, String area) {
		this.idareacurricular = idareacurricular;
		this.area = area;
	}

	/**
	 * The only constructor that sets cargahoraria, planestudio and nivel; with both counts
	 * nonzero, toString adds the level suffix.
	 */
	public AsignaturaGrado(int idareacurricular, String area, int iddocente, int idAsignatura, String asignatura,
			String gradosec, String nivel, int cargahoraria, int planestudio) {
		this.idareacurricular = idareacurricular;
		this.area = area;
		this.iddocente = iddocente;
		this.idAsignatura = idAsignatura;
		this.asignatura = asignatura;
		this.gradosec = gradosec;
		this.nivel = nivel;
		this.cargahoraria = cargahoraria;
		this.planestudio = planestudio;
	}

	/**
	 * Here asignatura comes before idAsignatura, the reverse of the full constructor. cargahoraria
	 * and planestudio stay 0, so toString never reads nivel for these objects.
	 */
	public AsignaturaGrado(int idareacurricular, String area, String asignatura, int idAsignatura, String gradosec ) {
		this.idareacurricular = idareacurricular;
		this.area = area;
		this.asignatura = asignatura;
		this.idAsignatura = idAsignatura;
		this.gradosec = gradosec;
	}

	public String getArea() {
		return area;
	}

	public String getAsignatura() {
		return asignatura;
	}

	public int getCargahoraria() {
		return cargahoraria;
	}

	public String getGradosec() {
		return gradosec;
	}

	public int getIdAsignatura() {
		return idAsignatura;
	}

	public int getIdareacurricular() {
		return idareacurricular;
	}

	public int getIddocente() {
		return iddocente;
	}

	public String getNivel() {
		return nivel;
	}

	public int getPlanestudio() {
		return planestudio;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setAsignatura(String asignatura) {
		this.asignatura = asignatura;
	}

	public void setCargahoraria(int cargahoraria) {
		this.cargahoraria = cargahoraria;
	}

	public void setGradosec(String gradosec) {
		this.gradosec = gradosec;
	}

	public void setIdAsignatura(int idAsignatura) {
		this.idAsignatura = idAsignatura;
	}

	public void setIdareacurricular(int idareacurricular) {
		this.idareacurricular = idareacurricular;
	}

	public void setIddocente(int iddocente) {
		this.iddocente = iddocente;
	}

	public void setNivel(String nivel) {
		this.nivel = nivel;
	}

	public void setPlanestudio(int planestudio) {
		this.planestudio = planestudio;
	}

	public String toString(){
		String nivel2="";
		// When both values are nonzero, nivel must be non-null and hold at least two
		// space-separated words, since index 1 of the split is read. Example: nivel "NIVEL
		// SECUNDARIA" gives "SEC°.", while "NIVEL PRIMARIA" or any other second word gives
		// "PRIM°.".
		if(cargahoraria!=0 && planestudio!=0){
			 nivel2= this.nivel.split(" ")[1].equalsIgnoreCase("SECUNDARIA")?"SEC°.":"PRIM°.";

		}
	// Example: asignatura "MATEMATICA" and gradosec "3A" with suffix "SEC°." give "MATEMATICA 3A
	// SEC°."; without the suffix the label ends in a space.
	return asignatura+ " "+gradosec+" "+nivel2;
	}

}
