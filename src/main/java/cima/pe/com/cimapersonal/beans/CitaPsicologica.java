/*
 * Holds one psychological appointment: its id, an int tipo, date and hour strings, and a zona
 * string. Only the full constructor exists, so every instance starts with all five values supplied
 * by the caller, and setters may change them later. It declares neither Serializable nor toString.
 */
package cima.pe.com.cimapersonal.beans;

public class CitaPsicologica {
	private int idcita;
	private int tipo;
	private String fecha;
	private String hora;
	private String zona;
	public CitaPsicologica(int idcita, int tipo, String fecha, String hora, String zona) {
		this.idcita = idcita;
		this.tipo = tipo;
		this.fecha = fecha;
		this.hora = hora;
		this.zona = zona;
	}
	public String getFecha() {
		return fecha;
	}
	public String getHora() {
		return hora;
	}
	public int getIdcita() {
		return idcita;
	}
	public int getTipo() {
		return tipo;
	}
	public String getZona() {
		return zona;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	public void setHora(String hora) {
		this.hora = hora;
	}
	public void setIdcita(int idcita) {
		this.idcita = idcita;
	}
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
	public void setZona(String zona) {
		this.zona = zona;
	}
}
