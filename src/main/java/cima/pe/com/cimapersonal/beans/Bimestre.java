/*
 * Pairs a numeric id with a bimestre label. toString joins them with one space, so id 2 and
 * "SEGUNDO" give "2 SEGUNDO".
 */
package cima.pe.com.cimapersonal.beans;

import java.io.Serializable;

public class Bimestre  implements Serializable {
	private int id;
	private String bimestre;
	public Bimestre(int id, String bimestre) {
		this.id = id;
		this.bimestre = bimestre;
	}
	public String getBimestre() {
		return bimestre;
	}
	public int getId() {
		return id;
	}
	public void setBimestre(String bimestre) {
		this.bimestre = bimestre;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String toString() {
		return id+" "+bimestre;
	}
	
	
}
