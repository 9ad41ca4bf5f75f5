/*
 * Holds one timetable slot: grade-section, course, start and end times as text, a day number,
 * teacher name and id, room, building and photo. It extends SugarRecord but, unlike most classes here,
 * does not implement Serializable. The single constructor fills most fields, and the remaining
 * ones are set later through setters.
 */
package cima.pe.com.cimapersonal.beans;

import com.orm.SugarRecord;

public class Horario extends SugarRecord {

    /**
     * The constructor never sets nivel, so it stays null until setNivel is called.
     */
    private String nivel;
    private String gradosec;
    private String curso;
    /**
     * Times are kept as Strings, so ordering or comparing slots needs parsing by the caller.
     */
    private String horainicio;
    private String horafin;
    private int iddia;
    /**
     * The constructor always sets this to 0 and takes no teacher id, so a real value only arrives
     * through setIddocente.
     */
    private int iddocente;
    private String docente;
    private String aula;
    private String pabellon;
    private String foto;

    /**
     * Arguments are positional and mostly Strings. gradosec, curso, horainicio and horafin must
     * keep this order, or times and names land in the wrong fields without a compile error.
     */
    public Horario(String gradosec, String curso, String horainicio, String horafin, int iddia, String docente, String aula, String pabellon, String foto) {
        this.gradosec = gradosec;
        this.curso = curso;
        this.horainicio = horainicio;
        this.horafin = horafin;
        this.iddia = iddia;
        this.iddocente = 0;
        this.docente = docente;
        this.aula = aula;
        this.pabellon = pabellon;
        this.foto = foto;
    }

    public String getAula() {
        return aula;
    }

    public String getCurso() {
        return curso;
    }

    public String getDocente() {
        return docente;
    }

    public String getFoto() {
        return foto;
    }

    public String getGradosec() {
        return gradosec;
    }

    public String getHorafin() {
        return horafin;
    }

    public String getHorainicio() {
        return horainicio;
    }

    public int getIddia() {
        return iddia;
    }

    public int getIddocente() {
        return iddocente;
    }

    public String getNivel() {
        return nivel;
    }

    public String getPabellon() {
        return pabellon;
    }

    public void setAula(String aula) {
        this.aula = aula;
    }

    public void setCurso(String curso) {
        this.curso = curso;
    }

    public void setDocente(String docente) {
        this.docente = docente;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public void setGradosec(String gradosec) {
        this.gradosec = gradosec;
    }

    public void setHorafin(String horafin) {
        this.horafin = horafin;
    }

    public void setHorainicio(String horainicio) {
        this.horainicio = horainicio;
    }

    public void setIddia(int iddia) {
        this.iddia = iddia;
    }

    public void setIddocente(int iddocente) {
        this.iddocente = iddocente;
    }

    public void setNivel(String nivel) {
        this.nivel = nivel;
    }

    public void setPabellon(String pabellon) {
        this.pabellon = pabellon;
    }
}
