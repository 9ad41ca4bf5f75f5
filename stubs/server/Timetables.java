// Stand-in server: timetables (own timetable, timetables by teacher, grade-section or workshop).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tables: horarios_docente (a class hour: iddocente, iddia, dia, idgs, curso, horainicio, horafin, aula, pabellon),
 * gradosecciones (idgs, gs, idsede, sede, idnivel, nivel; tipo 2 = workshop), anios_lectivos (idnivel, idannolectivo),
 * usuarios (the teachers).
 */
class Timetables {
    static void register(final StandInServer s) {
        s.on("url_horario_docente", r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject h : ordered(s.where("horarios_docente", "iddocente", r.text("p:iddocente")))) {
                JSONObject grado = s.find("gradosecciones", "idgs", h.opt("idgs"));
                rows.put(StandInServer.pick(h, "dia", "iddia", "curso", "horainicio", "horafin", "pabellon")
                        .put("gradosec", grado == null ? "" : grado.optString("gs")).put("nivel", grado == null ? "" : grado.optString("nivel"))
                        .put("numero", h.optString("aula")));
            }
            return StandInServer.legacy(rows.length() == 0 ? null : rows);
        });
        s.on("ws_listar_docente_sede", r -> {
            JSONArray rows = new JSONArray();
            if (r.text("tipo").equals("1")) {
                JSONArray users = s.table("usuarios");
                for (int i = 0; i < users.length(); i++) {
                    JSONObject user = users.getJSONObject(i);
                    if (user.optString("nombre").toLowerCase().contains(r.text("nombre").toLowerCase())
                            && s.find("horarios_docente", "iddocente", user.opt("idusuario")) != null)
                        rows.put(new JSONObject().put("id", user.getInt("idusuario")).put("docente", user.optString("nombre")));
                }
                return StandInServer.ws(rows, "");
            }
            // the campuses and, in each, the levels that have a school year, as the grade-sections name them
            Map<String, JSONObject> sedes = new LinkedHashMap<>();
            Map<String, JSONArray> niveles = new HashMap<>();
            Set<String> listed = new HashSet<>();
            JSONArray grados = s.table("gradosecciones");
            for (int i = 0; i < grados.length(); i++) {
                JSONObject grado = grados.getJSONObject(i), anio = s.find("anios_lectivos", "idnivel", grado.opt("idnivel"));
                String idsede = grado.optString("idsede");
                if (!sedes.containsKey(idsede)) {
                    sedes.put(idsede, new JSONObject().put("idsede", grado.opt("idsede")).put("descripcion", grado.optString("sede")));
                    niveles.put(idsede, new JSONArray());
                }
                if (anio != null && listed.add(idsede + "/" + grado.optString("idnivel")))
                    niveles.get(idsede).put(new JSONObject().put("idnivelcolegio", grado.opt("idnivel"))
                            .put("idannolectivo", anio.opt("idannolectivo")).put("nivel", grado.optString("nivel")));
            }
            for (String idsede : sedes.keySet()) rows.put(sedes.get(idsede).put("niveles", niveles.get(idsede).toString()));
            return StandInServer.ws(rows, "");
        });
        s.on("ws_listar_docente_gradoseccion", r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject grado : grados(s, r.text("idannolectivo"), r.text("idsede")))
                rows.put(new JSONObject().put("idgradoseccion", grado.optString("idgs")).put("seccion", grado.optString("gs")).put("tipo", grado.optInt("tipo", 1)));
            return StandInServer.ws(rows, "");
        });
        s.on("ws_listar_docente_horarios", r -> {
            // tipo 1: the teacher's hours; 2: a grade-section's; 3: a workshop's, of the school year sent as idtaller
            boolean porDocente = r.text("tipo").equals("1");
            JSONObject taller = s.find("gradosecciones", "idgs", r.text("identificador"));
            JSONObject anio = taller == null ? null : s.find("anios_lectivos", "idnivel", taller.opt("idnivel"));
            JSONArray hours = porDocente ? s.where("horarios_docente", "iddocente", r.text("identificador"))
                    : r.text("tipo").equals("3") && (anio == null || !anio.optString("idannolectivo").equals(r.text("idtaller")))
                    ? new JSONArray() : s.where("horarios_docente", "idgs", r.text("identificador"));
            JSONArray days = new JSONArray();
            JSONObject day = null;
            for (JSONObject h : ordered(hours)) {
                if (day == null || day.getInt("iddia") != h.getInt("iddia")) days.put(day = StandInServer.pick(h, "iddia", "dia").put("horario", new JSONArray()));
                JSONObject grado = s.find("gradosecciones", "idgs", h.opt("idgs")), docente = s.find("usuarios", "idusuario", h.opt("iddocente"));
                day.getJSONArray("horario").put(StandInServer.pick(h, "horainicio", "horafin", "aula", "pabellon")
                        .put("seccion", grado == null ? "" : grado.optString("gs")).put("asignatura", h.optString("curso"))
                        .put("anno", porDocente ? (grado == null ? "" : grado.optString("nivel")) : docente == null ? "" : docente.optString("nombre"))
                        .put("foto", docente == null ? "" : docente.optString("foto")));
            }
            return StandInServer.ws(days, "");
        });
    }

    /** The grade-sections (and workshops) of a campus whose level has that school year, in the table's order. */
    static List<JSONObject> grados(StandInServer s, String idannolectivo, String idsede) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        JSONArray grados = s.table("gradosecciones");
        for (int i = 0; i < grados.length(); i++) {
            JSONObject grado = grados.getJSONObject(i), anio = s.find("anios_lectivos", "idnivel", grado.opt("idnivel"));
            if (grado.optString("idsede").equals(idsede) && anio != null && anio.optString("idannolectivo").equals(idannolectivo)) found.add(grado);
        }
        return found;
    }

    /** The hours by day, then by start time. */
    private static List<JSONObject> ordered(JSONArray rows) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) list.add(rows.optJSONObject(i));
        list.sort(Comparator.<JSONObject>comparingInt(h -> h.optInt("iddia")).thenComparing(h -> h.optString("horainicio")));
        return list;
    }
}
