// Stand-in server: class attendance by grade (assigned grade-sections, time slots, list and save).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalTime;

/** Tables: gradosecciones (idgs, gs, sede, nivel), docente_grados (idusuario, idgs), horarios (nivel, inicio, fin), asistencia_grado; students from alumnos. */
class ClassAttendance {
    static void register(final StandInServer s) {
        s.on("ws_listar_grados_asignandos", r -> {
            JSONArray sedes = new JSONArray(), asignados = s.where("docente_grados", "idusuario", r.value);
            for (int i = 0; i < asignados.length(); i++) {
                JSONObject g = s.find("gradosecciones", "idgs", asignados.getJSONObject(i).get("idgs"));
                if (g == null) continue;
                JSONObject sede = child(sedes, "idsede", g.get("idsede")), nivel = child(sede.getJSONArray("niveles"), "idnivel", g.get("idnivel"));
                sede.put("sede", g.get("sede"));
                nivel.put("nivel", g.get("nivel")).getJSONArray("grados").put(StandInServer.pick(g, "idgs", "gs"));
            }
            return StandInServer.ws(sedes, "");
        });
        s.on("ws_listar_nivel_horario", r -> {
            JSONArray list = new JSONArray(), rows = s.where("horarios", "nivel", r.value);
            String ahora = String.format("%tT", LocalTime.now());
            for (int i = 0; i < rows.length(); i++) {
                JSONObject h = rows.getJSONObject(i);
                boolean elegir = ahora.compareTo(h.getString("inicio")) >= 0 && ahora.compareTo(h.getString("fin")) < 0;
                list.put(StandInServer.pick(h, "inicio", "fin").put("elegir", elegir ? 1 : 0));
            }
            return StandInServer.ws(list, "");
        });
        s.on("ws_listar_grado_asistencia", r -> {
            JSONArray list = new JSONArray(), alumnos = s.where("alumnos", "idgradoseccion", r.text("idgs"));
            for (int i = 0; i < alumnos.length(); i++) {
                JSONObject a = alumnos.getJSONObject(i), hecha = asistencia(s, a.get("idalum"), r);
                list.put(new JSONObject().put("idasistencia", hecha == null ? 0 : hecha.getInt("idasistencia")).put("id", a.getInt("idalum"))
                        .put("alumno", a.optString("apellido") + " " + a.optString("nombre")).put("asistio", hecha == null ? 0 : hecha.getInt("asistio")));
            }
            return StandInServer.ws(list, "");
        });
        s.on("ws_insertar_grado_asistencia", r -> {
            String[] ids = r.text("asistencia").split(","), presentes = r.text("falta").split(",");
            if (r.text("asistencia").isEmpty() || ids.length != presentes.length) return StandInServer.ws(null, "Sin alumnos");
            for (int i = 0; i < ids.length; i++) {
                JSONObject hecha = asistencia(s, ids[i], r);
                if (hecha == null) hecha = s.insert("asistencia_grado", "idasistencia", new JSONObject().put("idalumno", ids[i])
                        .put("fecha", fecha(r.text("fecha"))).put("inicio", r.text("inicio")).put("fin", r.text("fin")));
                hecha.put("asistio", Boolean.parseBoolean(presentes[i]) ? 1 : 0);
            }
            return StandInServer.ws(ids.length, "Asistencias registradas");
        });
    }

    /** The stored attendance of a student for the request's date and time slot, or null. */
    private static JSONObject asistencia(StandInServer s, Object idalumno, StandInServer.Request r) throws Exception {
        JSONArray rows = s.where("asistencia_grado", "idalumno", idalumno);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject a = rows.getJSONObject(i);
            if (a.getString("fecha").equals(fecha(r.text("fecha"))) && a.getString("inicio").equals(r.text("inicio"))
                    && a.getString("fin").equals(r.text("fin"))) return a;
        }
        return null;
    }

    /** The app sends yyyy-MM-dd first and dd/MM/yyyy after a pick: both as yyyy-MM-dd. */
    private static String fecha(String text) {
        String[] p = text.split("/");
        return p.length == 3 ? p[2] + "-" + p[1] + "-" + p[0] : text;
    }

    /** The element of the list with that key and value, added (with an empty sub-list) when missing. */
    private static JSONObject child(JSONArray list, String key, Object value) throws Exception {
        for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).get(key).equals(value)) return list.getJSONObject(i);
        JSONObject added = new JSONObject().put(key, value).put(key.equals("idsede") ? "niveles" : "grados", new JSONArray());
        list.put(added);
        return added;
    }
}
