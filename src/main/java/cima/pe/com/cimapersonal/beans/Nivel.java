/*
 * Describes a school level with its id and name, plus either the school-year and site ids or a
 * grades text. Its toString returns the level name, so a collection of levels displays by name.
 */
package cima.pe.com.cimapersonal.beans;

public class Nivel {
    private int idNivel;
    private int idAnnoelectivo;
    private String nivel;
    private int idSede;
    private String grados;

    /**
     * Leaves grados null.
     */
    public Nivel(int idNivel, int idAnnoelectivo, String nivel, int idSede) {
        this.idNivel = idNivel;
        this.idAnnoelectivo = idAnnoelectivo;
        this.nivel = nivel;
        this.idSede = idSede;
    }

    /**
     * Leaves idAnnoelectivo and idSede at 0. The two constructors fill disjoint optional fields,
     * so callers should only read the fields their constructor set.
     */
    public Nivel(int idNivel, String nivel, String grados) {
        this.idNivel = idNivel;
        this.nivel = nivel;
        this.grados = grados;
    }

    public String getGrados() {
        return grados;
    }

    public int getIdAnnoelectivo() {
        return idAnnoelectivo;
    }

    public int getIdNivel() {
        return idNivel;
    }

    public int getIdSede() {
        return idSede;
    }

    public String getNivel() {
        return nivel;
    }

    public void setGrados(String grados) {
        this.grados = grados;
    }

    public void setIdAnnoelectivo(int idAnnoelectivo) {
        this.idAnnoelectivo = idAnnoelectivo;
    }

    public void setIdNivel(int idNivel) {
        this.idNivel = idNivel;
    }

    public void setIdSede(int idSede) {
        this.idSede = idSede;
    }

    public void setNivel(String nivel) {
        this.nivel = nivel;
    }

    @Override
    public String toString() {
        return nivel;
    }
}
