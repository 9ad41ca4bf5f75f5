/*
 * Holds one guardian record as plain mutable fields that callers fill through a constructor or the
 * setters and read back through getters; no method validates or transforms a value. The class
 * implements Serializable, and every field is an int or a String, so the whole object, including
 * usuario and pass, is written out by Java serialization. Instances share no state.
 */
package cima.pe.com.cimapersonal.beans;

import java.io.Serializable;

public class Apoderado implements Serializable {
	private int idfammialia;
	private String familia;
	private String parentesco;
	private String telefono;
	private String correo;
	private String dni;
	private String direccion;
	private String ocupacion;
	private String trabajo;
	private String usuario;
	private String pass;
	/**
	 * Leaves every String null and idfammialia at 0 until setters run.
	 */
	public Apoderado() { }
	
	/**
	 * Fills the nine profile fields only; usuario and pass stay null, so code that needs the login
	 * pair must use the eleven-argument constructor or call setUsuario and setPass afterwards.
	 */
	public Apoderado(int idfammialia, String familia, String parentesco, String telefono, String correo, String dni,
			String direccion, String ocupacion, String trabajo) {
		this.idfammialia = idfammialia;
		this.familia = familia;
		this.parentesco = parentesco;
		this.telefono = telefono;
		this.correo = correo;
		this.dni = dni;
		this.direccion = direccion;
		this.ocupacion = ocupacion;
		this.trabajo = trabajo;
	}

	/**
	 * Same assignments as the nine-argument constructor plus usuario and pass; argument order
	 * matters because most parameters are Strings, and a swapped pair compiles without error.
	 */
	public Apoderado(int idfammialia, String familia, String parentesco, String telefono, String correo,String dni,
			String direccion, String ocupacion, String trabajo, String usuario, String pass) {
		this.idfammialia = idfammialia;
		this.familia = familia;
		this.parentesco = parentesco;
		this.telefono = telefono;
		this.correo = correo;
		this.dni = dni;
		this.direccion = direccion;
		this.ocupacion = ocupacion;
		this.trabajo = trabajo;
		this.usuario = usuario;
		this.pass = pass;
	}

	public String getCorreo() {
		return correo;
	}

	public String getDireccion() {
		return direccion;
	}

	public String getDni() {
		return dni;
	}

	public String getFamilia() {
		return familia;
	}

	public int getIdfammialia() {
		return idfammialia;
	}

	public String getOcupacion() {
		return ocupacion;
	}

	public String getParentesco() {
		return parentesco;
	}

	public String getPass() {
		return pass;
	}

	public String getTelefono() {
		return telefono;
	}

	public String getTrabajo() {
		return trabajo;
	}

	public String getUsuario() {
		return usuario;
	}

	public void setCorreo(String correo) {
		this.correo = correo;
	}

	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}

	public void setDni(String dni) {
		this.dni = dni;
	}

	public void setFamilia(String familia) {
		this.familia = familia;
	}

	public void setIdfammialia(int idfammialia) {
		this.idfammialia = idfammialia;
	}

	public void setOcupacion(String ocupacion) {
		this.ocupacion = ocupacion;
	}

	public void setParentesco(String parentesco) {
		this.parentesco = parentesco;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

	public void setTrabajo(String trabajo) {
		this.trabajo = trabajo;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

}
