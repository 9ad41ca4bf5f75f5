/*
 * Static helpers that swap date strings between day/month/year and year-month-day forms, spell
 * them out in Spanish through nombreMes, and test whether a date is today or later. Each converter
 * splits on a fixed separator and indexes the pieces directly, so text of another shape throws
 * ArrayIndexOutOfBoundsException or NumberFormatException instead of returning a default.
 */
package cima.pe.com.cimapersonal.utils;

import java.util.Calendar;

public class Fecha {
    public static String cambioFormato(String fecha){
        //05/07/2022 -> 2022-07-05
        String []fecha_temp = fecha.split("/");
        // Pieces are reordered as text, so leading zeros such as 05 are kept.
        return fecha_temp[2]+"-"+fecha_temp[1]+"-"+fecha_temp[0];
    }

    /**
     * Returns true when the given date is today or later; mes is 1-based, matching the +1 applied
     * to Calendar.MONTH below.
     */
    public static boolean compararFecha(int year, int mes, int dia){
        Calendar c = Calendar.getInstance();
        int yearActual = c.get(Calendar.YEAR);
        int mesActual = c.get(Calendar.MONTH) + 1;
        int diaActual = c.get(Calendar.DAY_OF_MONTH);
        if (year > yearActual) {
            return true;
        }
        // Reached only when year is not after the current year, so this matches the current year:
        // the same month needs dia at least today, a later month passes, and an earlier month
        // falls through to false.
        if (year>= yearActual) {
            if (mes == mesActual) {
                if (dia>= diaActual) {
                    return true;
                }
            }else if (mes> mesActual) {
                return true;
            }
        }
        return false;
    }

    public static String evento(String fecha) {
        //2022-07-11 -> 11/07/2022
        String[] fecha_temp = fecha.split("-");
        return (fecha_temp[2]+"/"+fecha_temp[1]+"/"+fecha_temp[0]);
    }

    public static String eventodos(String fecha) {
        //31/07/2022 -> 31 de julio del 2022
        String [] temp = fecha.split("/");
        // parseInt accepts the leading zero, so 07 becomes 7 and then julio.
        return temp[0]+" de "+nombreMes(Integer.parseInt(temp[1]))+" del "+temp[2];
    }

    public static String formatoFecha(String fecha){
        //22/07/2022 - 15:00 -> 22 de julio del 2022, a las 15:00
        String [] partes = fecha.split(" - ");
        String [] fecha_partes = partes[0].split("/");
        String [] hora = partes[1].split(":");
        fecha_partes[1] = nombreMes(Integer.parseInt(fecha_partes[1]));
        return fecha_partes[0]+" de "+fecha_partes[1]+" del "+fecha_partes[2]+", a las "+hora[0]+":"+hora[1];
    }

    public static String formatoFechaEvento(String fecha){
        //2022-07-19 -> 19 de julio del 2022
        String [] partes = fecha.split("-");
        partes[1] = nombreMes(Integer.parseInt(partes[1]));
        return partes[2]+" de "+partes[1] +" del "+partes[0];
    }
    public static String formatoFechaNueva(String fecha) {
        //2022-07-19 15:00 -> 19 de julio del 2022
        String[] temp = fecha.split(" ");
        String[] partes = temp[0].split("-");
        partes[1] = nombreMes(Integer.parseInt(partes[1]));
        return partes[2]+" de "+partes[1] +" del "+partes[0];
    }

    public static String formatoFechas(String fecha){
        //2022-07-18 16:28:23-05 -> 2022-07-18
        String [] partes = fecha.split(" ");
        // Text with no space comes back whole.
        return partes[0];
    }

    /**
     * Months outside 1 to 12 leave meses at its initial value, so callers get an empty name rather
     * than an error.
     */
    public static String nombreMes(int mes){
        String meses = "";
        switch (mes){
            case 1: meses = "enero"; break;
            case 2: meses = "febrero"; break;
            case 3: meses = "marzo"; break;
            case 4: meses = "abril"; break;
            case 5: meses = "mayo"; break;
            case 6: meses = "junio"; break;
            case 7: meses = "julio"; break;
            case 8: meses = "agosto"; break;
            case 9: meses = "septiembre"; break;
            case 10: meses = "octubre"; break;
            case 11: meses = "noviembre"; break;
            case 12: meses = "diciembre"; break;
        }
        return meses;
    }
}
