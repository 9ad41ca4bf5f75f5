/*
 * Carries seventeen text values for one report row, from whoever builds it to whoever reads it
 * through the getters. Every field is a String, so counts and totals travel as text, and any
 * arithmetic or formatting has to happen outside this class. The object has no behaviour of its
 * own: the constructor fills all fields at once, and the setters overwrite them one at a time with
 * no validation or cross-checking.
 */
package cima.pe.com.cimapersonal.beans;

/**
 * This class is neither a SugarRecord nor Serializable, unlike several beans beside it, so Sugar
 * ORM does not store its instances and Java serialization cannot carry them.
 */
public class ReporteVacante {
    private String grado    ;
    private String infor    ;
    private String reser    ;
    private String matri    ;
    private String espera	;
    private String devol	;
    private String nuevos		;
    private String ratifi		;
    private String xratifi		;
    private String matridos	;
    private String noconti		;
    private String antiguos	;
    private String econ		;
    private String total		;
    private String aula		;
    private String vacan		;
    private String disp;

    /**
     * Arguments are assigned strictly by position, in the same order as the field declarations.
     * All seventeen share the type String, so swapping two of them, for example aula and vacan,
     * still compiles and silently stores each value in the other's field. There is no no-argument
     * constructor, so every instance starts with all seventeen values supplied, though any of them
     * may be null.
     */
    public ReporteVacante(String grado, String infor, String reser, String matri, String espera, String devol, String nuevos, String ratifi, String xratifi, String matridos, String noconti, String antiguos, String econ, String total, String aula, String vacan, String disp) {
        this.grado = grado;
        this.infor = infor;
        this.reser = reser;
        this.matri = matri;
        this.espera = espera;
        this.devol = devol;
        this.nuevos = nuevos;
        this.ratifi = ratifi;
        this.xratifi = xratifi;
        this.matridos = matridos;
        this.noconti = noconti;
        this.antiguos = antiguos;
        this.econ = econ;
        this.total = total;
        this.aula = aula;
        this.vacan = vacan;
        this.disp = disp;
    }

    public String getAntiguos() {
        return antiguos;
    }

    public String getAula() {
        return aula;
    }

    public String getDevol() {
        return devol;
    }

    public String getDisp() {
        return disp;
    }

    public String getEcon() {
        return econ;
    }

    public String getEspera() {
        return espera;
    }

    public String getGrado() {
        return grado;
    }

    public String getInfor() {
        return infor;
    }

    public String getMatri() {
        return matri;
    }

    public String getMatridos() {
        return matridos;
    }

    public String getNoconti() {
        return noconti;
    }

    public String getNuevos() {
        return nuevos;
    }

    public String getRatifi() {
        return ratifi;
    }

    public String getReser() {
        return reser;
    }

    /**
     * Returns total exactly as it was supplied. Nothing here sums the other fields, so total can
     * disagree with them if callers pass inconsistent strings.
     */
    public String getTotal() {
        return total;
    }

    public String getVacan() {
        return vacan;
    }

    public String getXratifi() {
        return xratifi;
    }

    public void setAntiguos(String antiguos) {
        this.antiguos = antiguos;
    }

    public void setAula(String aula) {
        this.aula = aula;
    }

    public void setDevol(String devol) {
        this.devol = devol;
    }

    public void setDisp(String disp) {
        this.disp = disp;
    }

    public void setEcon(String econ) {
        this.econ = econ;
    }

    public void setEspera(String espera) {
        this.espera = espera;
    }

    public void setGrado(String grado) {
        this.grado = grado;
    }

    public void setInfor(String infor) {
        this.infor = infor;
    }

    public void setMatri(String matri) {
        this.matri = matri;
    }

    public void setMatridos(String matridos) {
        this.matridos = matridos;
    }

    public void setNoconti(String noconti) {
        this.noconti = noconti;
    }

    public void setNuevos(String nuevos) {
        this.nuevos = nuevos;
    }

    public void setRatifi(String ratifi) {
        this.ratifi = ratifi;
    }

    public void setReser(String reser) {
        this.reser = reser;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setVacan(String vacan) {
        this.vacan = vacan;
    }

    public void setXratifi(String xratifi) {
        this.xratifi = xratifi;
    }
}
