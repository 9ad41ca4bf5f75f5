/*
 * Plain holder for one week-view slot: a long event id, year, month, day and hour as separate
 * ints, plus a color string and an optional psychologist name. One constructor leaves the name
 * null, and the other sets it.
 */
package cima.pe.com.cimapersonal.beans;

public class EventoWeek {

    private long idEvento;
    private int ano;
    /**
     * Stored as given, since nothing here converts between zero-based and one-based month numbers.
     */
    private int mes;
    private int dia;
    /**
     * Whole hour only, with no minutes field, so a slot starts on the hour.
     */
    private int hora;
    private String color, psicologo;

    /**
     * Leaves psicologo null, so getPsicologo returns null for objects built here.
     */
    public EventoWeek(long idEvento, int ano, int mes, int dia, int hora, String color){
        this.idEvento = idEvento;
        this.ano = ano;
        this.mes = mes;
        this.dia = dia;
        this.hora = hora;
        this.color = color;

    }

    /**
     * Here psicologo comes before color, both are Strings, so swapping the two compiles but stores
     * the name as the color.
     */
    public EventoWeek(long idEvento, int ano, int mes, int dia, int hora, String psicologo, String color){
        this.idEvento = idEvento;
        this.ano = ano;
        this.mes = mes;
        this.dia = dia;
        this.hora = hora;
        this.color = color;
        this.psicologo = psicologo;
    }

    public int getAno() {
        return ano;
    }

    public String getColor() {
        return color;
    }

    public int getDia() {
        return dia;
    }

    public int getHora() {
        return hora;
    }

    public long getIdEvento() {
        return idEvento;
    }

    public int getMes() {
        return mes;
    }

    public void setAno(int ano) {
        this.ano = ano;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDia(int dia) {
        this.dia = dia;
    }

    public void setHora(int hora) {
        this.hora = hora;
    }

    public void setIdEvento(long idEvento) {
        this.idEvento = idEvento;
    }

    public void setMes(int mes) {
        this.mes = mes;
    }

    public void setPsicologo(String psicologo) {
        this.psicologo = psicologo;
    }

    public String getPsicologo() {
        return psicologo;
    }
}
