/*
 * Pairs an int id with a String label; unlike the other classes here it neither extends
 * SugarRecord nor implements Serializable, so Sugar cannot store it.
 */
package cima.pe.com.cimapersonal.beans;

public class Admision {
    private int idadmision;
    private String admision;
    
    public Admision(int idadmision, String admision) {
        this.idadmision= idadmision;
        this.admision= admision;
    }
    public String getAdmision() {
        return admision;
    }

    public int getIdadmision() {
        return idadmision;
    }

    public void setAdmision(String admision) {
        this.admision = admision;
    }

    public void setIdadmision(int idadmision) {
        this.idadmision = idadmision;
    }
@Override
    public String toString() {
        return this.admision;
    }
}
