/*
 * Pairs a seccion label with its subtotal, both kept as strings, so callers must parse the
 * subtotal before doing arithmetic on it.
 */
package cima.pe.com.cimapersonal.beans;

public class itemGrado {
    private String seccion;
    private String subtotal;

    public itemGrado(String seccion, String subtotal) {
        this.seccion = seccion;
        this.subtotal = subtotal;
    }

    public String getSeccion() {
        return seccion;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSeccion(String seccion) {
        this.seccion = seccion;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }
}
