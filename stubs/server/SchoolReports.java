// Stand-in server: school reports (students per grade and section, vacancies per grade).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Tables: gradosecciones and anios_lectivos (as Timetables), alumnos (school students by idgradoseccion), vacantes (per grade and idaniolectivo). */
class SchoolReports {
    static void register(final StandInServer s) {
        // the classes (not workshops) of the level's school year on the campus, grouped by grade in the table's order
        s.on("url_reporte_alumno_grado", r -> {
            Map<String, JSONArray> grados = new LinkedHashMap<>();
            for (JSONObject grado : Timetables.grados(s, r.text("p:idaniolectivo"), r.text("p:sede"))) {
                if (grado.optInt("tipo", 1) != 1) continue;
                String gs = grado.optString("gs"), nombre = gs.substring(0, Math.max(0, gs.lastIndexOf(' ')));
                int cantidad = 0;
                JSONArray alumnos = s.where("alumnos", "idgradoseccion", grado.opt("idgs"));
                for (int i = 0; i < alumnos.length(); i++) if (alumnos.getJSONObject(i).optInt("tipoalum") == 2) cantidad++;
                grados.computeIfAbsent(nombre, k -> new JSONArray()).put(new JSONObject().put("descripcion", nombre)
                        .put("seccion", gs.substring(gs.lastIndexOf(' ') + 1)).put("cantidad", cantidad));
            }
            JSONArray rows = new JSONArray();
            for (JSONArray secciones : grados.values()) for (int i = 0; i < secciones.length(); i++) rows.put(secciones.get(i));
            return StandInServer.legacy(rows.length() == 0 ? null : rows);
        });
        s.on("url_reporte_vacantes_colegio", r -> {
            JSONArray rows = new JSONArray(), found = s.where("vacantes", "idaniolectivo", r.text("p:idaniolectivo"));
            for (int i = 0; i < found.length(); i++) {
                rows.put(StandInServer.pick(found.getJSONObject(i), "descripcion", "cantantiguos", "nocontinua", "nuevos", "capacidad",
                        "vacante", "atendidos", "reservados", "nu_matriculados", "espera", "devolucion", "ratificado", "xratificar",
                        "matriculados", "economico"));
            }
            return StandInServer.legacy(rows.length() == 0 ? null : rows);
        });
    }
}
