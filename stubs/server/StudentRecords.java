// Stand-in server: student records and the school student's detail screens: anecdotes, student attendance, parents, infirmary history.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Tables: meritos (idmerito, puntos), bimestres (bimestre, inicio, fin as yyyy-MM-dd), anecdotarios (one row per
 * anecdote, idcliente = idalum), asistenciasalumnos (idalum, idcicloaca, then the fields the app reads), padres (one
 * row per parent and child, idalum = the child), topicos (infirmary visits as Infirmary writes them: idcliente =
 * idalum, tipo 1 academy / 2 school, with the fields the history shows); students come from alumnos (Sesion).
 */
class StudentRecords {
    static void register(final StandInServer s) {
        s.on("url_insertanecdotario", r -> {
            JSONObject merito = s.find("meritos", "idmerito", r.text("p:idmerito"));
            LocalDate fecha = fecha(r.text("p:fecharegistro"));
            String bimestre = bimestre(s, fecha);
            if (merito == null || bimestre == null || s.find("alumnos", "idalum", r.text("p:idalum")) == null)
                return StandInServer.legacy(null);
            LocalDateTime ahora = LocalDateTime.now();
            s.insert("anecdotarios", "idanecdotario", new JSONObject().put("idcliente", r.number("p:idalum"))
                    .put("idusuario", r.number("p:idusuario")).put("idmerito", merito.getInt("idmerito"))
                    .put("puntos", merito.getInt("puntos")).put("bimestre", bimestre)
                    .put("observacion", r.text("p:observacion")).put("reportadopor", r.text("p:nombregistro"))
                    .put("fecha", fecha + " " + ahora.format(DateTimeFormatter.ofPattern("HH:mm")))
                    .put("fecharegistro", ahora.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
            return StandInServer.legacy(new JSONObject().put("respuesta", true));
        });
        s.on("url_anecdotario", r -> {
            JSONArray anecdotas = new JSONArray(), rows = s.where("anecdotarios", "idcliente", r.text("p:idalum"));
            for (int i = 0; i < rows.length(); i++) {
                anecdotas.put(StandInServer.pick(rows.getJSONObject(i), "idanecdotario", "puntos", "bimestre", "observacion",
                        "fecha", "reportadopor", "idcliente", "fecharegistro"));
            }
            return StandInServer.legacy(anecdotas);
        });
        s.on("url_asistencias", r -> {
            JSONArray asistencias = new JSONArray(), rows = s.where("asistenciasalumnos", "idalum", r.text("p:idalum"));
            for (int i = 0; i < rows.length(); i++) {
                if (rows.getJSONObject(i).optString("idcicloaca").equals(r.text("p:idcicloaca")))
                    asistencias.put(StandInServer.pick(rows.getJSONObject(i), "idasistencia", "fecha", "hora", "indicador",
                            "motivoasistencia", "estadoasistencia", "turno", "justificacion"));
            }
            return StandInServer.legacy(asistencias);
        });
        s.on("url_padres", r -> {
            JSONArray padres = new JSONArray(), rows = s.where("padres", "idalum", r.text("p:idalum"));
            for (int i = 0; i < rows.length(); i++) {
                padres.put(StandInServer.pick(rows.getJSONObject(i), "idperson", "dni", "nombre", "apellidos", "direccion",
                        "telefono", "perfil", "login", "pass", "apoderado", "url_imagen", "idalum"));
            }
            return StandInServer.legacy(padres);
        });
        s.on("ws_topicos_listar_historial", r -> {
            JSONArray historial = new JSONArray(), rows = s.where("topicos", "idcliente", r.text("nombre"));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject visita = rows.getJSONObject(i);
                if (visita.optString("tipo").equals(r.text("tipo")))
                    historial.put(StandInServer.pick(visita, "idhistorial", "idcliente", "sintoma", "tratamiento", "horaentrada",
                            "horasalida", "alias", "alumno", "foto", "fecha", "idpapeleta"));
            }
            return StandInServer.ws(historial, "");
        });
    }

    /** A date the app sends as yyyy-MM-d (day or month without a leading zero). */
    private static LocalDate fecha(String texto) {
        String[] partes = texto.trim().split("[-/ ]");
        return LocalDate.of(Integer.parseInt(partes[0]), Integer.parseInt(partes[1]), Integer.parseInt(partes[2]));
    }

    /** The school bimester whose dates hold the day, or null. */
    private static String bimestre(StandInServer s, LocalDate dia) throws Exception {
        JSONArray bimestres = s.table("bimestres");
        for (int i = 0; i < bimestres.length(); i++) {
            JSONObject b = bimestres.getJSONObject(i);
            if (!dia.isBefore(LocalDate.parse(b.getString("inicio"))) && !dia.isAfter(LocalDate.parse(b.getString("fin"))))
                return b.getString("bimestre");
        }
        return null;
    }
}
