package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

import java.io.Serializable;

/*
 * Local mark that an applicant's document was uploaded; ruta is the path the server gave back.
 */
public class VerificarDocumento extends SugarRecord implements Serializable {
    private int postulante;
    private int documento;
    private String ruta;

    public VerificarDocumento() {
    }

    public VerificarDocumento(int postulante, int documento, String ruta) {
        this.postulante = postulante;
        this.documento = documento;
        this.ruta = ruta;
    }

    public String getRuta() {
        return ruta;
    }
}
