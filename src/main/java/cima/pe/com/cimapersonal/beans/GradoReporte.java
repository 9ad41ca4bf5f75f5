/*
 * Groups one grade's label and total with its list of itemGrado rows, as a report entry that is
 * only built and read.
 */
package cima.pe.com.cimapersonal.beans;

import java.util.List;

public class GradoReporte {
    /**
     * grado and total are package-private, unlike itemGrados. Code in this package can set them
     * directly without the setters.
     */
    String grado;
    String total;
    private List<itemGrado> itemGrados;

    /**
     * Stores the given list reference as is, so later changes to that list are visible through
     * getItemGrados.
     */
    public GradoReporte(String grado, String total, List<itemGrado> itemGrados) {
        this.grado = grado;
        this.total = total;
        this.itemGrados = itemGrados;
    }

    public String getGrado() {
        return grado;
    }

    public List<itemGrado> getItemGrados() {
        return itemGrados;
    }

    public String getTotal() {
        return total;
    }

    public void setGrado(String grado) {
        this.grado = grado;
    }

    public void setItemGrados(List<itemGrado> itemGrados) {
        this.itemGrados = itemGrados;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
