/*
 * Holds an ip text and a nombre, both set once in the constructor and only read through getters.
 */
package cima.pe.com.cimapersonal.beans;

import java.io.Serializable;

public class Rfid implements Serializable {
    private String ip;
    private String nombre;

    public Rfid(String ip, String nombre) {
        this.ip = ip;
        this.nombre = nombre;
    }

    public String getIp() {
        return ip;
    }

    public String getNombre() {
        return nombre;
    }
}
