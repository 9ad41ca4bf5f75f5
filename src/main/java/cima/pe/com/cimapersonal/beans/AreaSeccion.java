/*
 * Carries one area row, with its numeric id and the idsimulacro it belongs to, as a mutable bean
 * whose toString returns only the area text.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

public class AreaSeccion  extends SugarRecord implements Serializable {
	private int idarea;
	private String area;
	private int idsimulacro;

	public AreaSeccion() { }
	
	public AreaSeccion(int idarea, String area, int idsimulacro) {
		this.idarea = idarea;
		this.area = area;
		this.idsimulacro = idsimulacro;
	}

	public String getArea() {
		return area;
	}

	public int getIdarea() {
		return idarea;
	}

	public int getIdsimulacro() {
		return idsimulacro;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setIdarea(int idarea) {
		this.idarea = idarea;
	}

	public void setIdsimulacro(int idsimulacro) {
		this.idsimulacro = idsimulacro;
	}

	/**
	 * Callers that render items through toString, such as string concatenation, show the name
	 * alone; a bean built with the empty constructor returns null here.
	 */
	public String toString(){
		return area;
	}
}
