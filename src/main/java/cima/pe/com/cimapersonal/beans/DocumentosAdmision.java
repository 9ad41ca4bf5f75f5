/*
 * In-memory holder for one admission document. It has an id, name, description, registration id,
 * path and a required flag, plus an Android Bitmap and an encoded-image string that start empty.
 * It neither extends SugarRecord nor is Serializable, so it is not saved by Sugar ORM. The
 * constructor fills the descriptive fields, and the bitmap and encoded text are filled later
 * through their setters.
 */
package cima.pe.com.cimapersonal.beans;

import android.graphics.Bitmap;

public class DocumentosAdmision {

    private int iddocumento;
    private String documento;
    private String descripcion;
    private int idregistro;
    private String ruta;
    /**
     * Starts null and is set only through setBitmap; getBitmap returns null until then.
     */
    private Bitmap bitmap;
    /**
     * Never set by the constructor, so it stays null until setImgcodificada is called.
     */
    private String imgcodificada;
    private boolean obligatorio;

    /**
     * Takes a boxed Boolean that is unboxed into the primitive field, so passing null throws
     * NullPointerException here.
     */
    public DocumentosAdmision(int iddocumento, String documento, String descripcion, int idregistro, String ruta, Boolean obligatorio) {
        this.iddocumento = iddocumento;
        this.documento = documento;
        this.descripcion = descripcion;
        this.idregistro = idregistro;
        this.ruta = ruta;
        this.bitmap = null;
        this.obligatorio=obligatorio;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getDocumento() {
        return documento;
    }

    public int getIddocumento() {
        return iddocumento;
    }

    public int getIdregistro() {
        return idregistro;
    }

    public String getImgcodificada() {
        return imgcodificada;
    }

    public String getRuta() {
        return ruta;
    }

    public boolean isObligatorio() {
        return obligatorio;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public void setIddocumento(int iddocumento) {
        this.iddocumento = iddocumento;
    }

    public void setIdregistro(int idregistro) {
        this.idregistro = idregistro;
    }

    public void setImgcodificada(String imgcodificada) {
        this.imgcodificada = imgcodificada;
    }

    public void setObligatorio(boolean obligatorio) {
        this.obligatorio = obligatorio;
    }

    public void setRuta(String ruta) {
        this.ruta = ruta;
    }
}
