// Stand-in server: gate attendance of students (search, mark with debts, today's marks, delete, change of career or grade).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

/** Tables: alumnos (tipoalum 1 academy, 2 school), padres and usuarios (StudentRecords and Sesion), marcas, deudas, especialidades, gradosecciones (ClassAttendance). */
class GateAttendance {
    static void register(final StandInServer s) {
        // tipo 1 academy students, 4 school students, 2 parents, 3 staff.
        s.on("ws_cima_persona_buscar", r -> {
            String tipo = r.text("tipo");
            JSONArray found = new JSONArray(), rows = tipo.equals("2") ? s.table("padres") : tipo.equals("3") ? s.table("usuarios")
                    : s.where("alumnos", "tipoalum", tipo.equals("4") ? 2 : 1);
            String nombre = r.text("nombre").toLowerCase().replaceFirst("^cadete-", ""); // "cadete-": pre-cadet students only
            boolean cadete = r.text("nombre").startsWith("cadete-");
            Set<Object> vistos = new HashSet<>(); // a parent stands once per child in padres
            for (int i = 0; tipo.matches("[1-4]") && i < rows.length(); i++) {
                JSONObject a = rows.getJSONObject(i), p = persona(a);
                if ((p.getString("apellido") + " " + p.getString("nombre")).toLowerCase().contains(nombre)
                        && (!cadete || a.optString("nombciclo").startsWith("PRECADETE")) && vistos.add(p.get("id"))) found.put(p);
            }
            return StandInServer.ws(found, "");
        });
        s.on("url_insertasistencia", r -> {
            if (s.find("alumnos", "idalum", r.text("p:idalum")) == null) return StandInServer.legacy(null);
            s.insert("marcas", "id", new JSONObject().put("idalum", r.text("p:idalum")).put("idcicloaca", r.text("p:idcicloaca"))
                    .put("horaregistro", r.text("p:fecharegistro")).put("concarnet", Boolean.parseBoolean(r.text("p:concarnet")))
                    .put("idusuario", r.text("p:idusuario")).put("nombregistro", r.text("p:nombregistro")));
            JSONArray deuda = new JSONArray(), rows = s.where("deudas", "idalum", r.text("p:idalum"));
            for (int i = 0; i < rows.length(); i++) deuda.put(StandInServer.pick(rows.getJSONObject(i), "montopagar", "fechavencimiento"));
            return StandInServer.legacy(new JSONObject().put("respuesta", true).put("deuda", deuda));
        });
        s.on("url_mostarasistencia", r -> {
            JSONArray hoy = new JSONArray(), rows = s.where("marcas", "idalum", r.text("p:idalum"));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject m = rows.getJSONObject(i);
                if (m.optString("idcicloaca").equals(r.text("p:idcicloaca")) && m.optString("horaregistro").startsWith(LocalDate.now().toString()))
                    hoy.put(StandInServer.pick(m, "id", "horaregistro"));
            }
            return StandInServer.legacy(hoy.length() == 0 ? null : hoy);
        });
        s.on("url_eliminarasistencia", r -> {
            JSONObject m = s.find("marcas", "id", r.text("p:idasistencia"));
            if (m != null) s.table("marcas").remove(index(s.table("marcas"), m));
            return StandInServer.legacy(new JSONObject().put("respuesta", m != null));
        });
        s.on("ws_tomarasistencia_carreras", r -> {
            JSONArray list = new JSONArray(), rows = s.table(r.text("tipo").equals("2") ? "gradosecciones" : "especialidades");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject e = rows.getJSONObject(i);
                if (e.optInt("tipo") == 2) continue; // a workshop (Timetables), not a grade-section
                list.put(e.has("idgs") ? new JSONObject().put("id", e.get("idgs")).put("descripcion", e.get("gs")) : StandInServer.pick(e, "id", "descripcion"));
            }
            return StandInServer.ws(list, "");
        });
        s.on("url_EditarEspecialidad", r -> {
            JSONObject a = s.find("alumnos", "idalum", r.text("p:idalum"));
            boolean colegio = a != null && a.optInt("tipoalum") == 2;
            JSONObject e = colegio ? s.find("gradosecciones", "idgs", r.text("p:idespecilidad")) : s.find("especialidades", "id", r.text("p:idespecilidad"));
            if (a == null || e == null) return StandInServer.legacy(null);
            if (colegio) {
                String gs = e.getString("gs");
                a.put("idgradoseccion", e.getInt("idgs")).put("grado", gs.substring(0, gs.lastIndexOf(' '))).put("seccion", gs.substring(gs.lastIndexOf(' ') + 1));
            } else {
                a.put("idespecialidad", e.getInt("id")).put("nombespecialidad", e.getString("descripcion"));
            }
            return StandInServer.legacy(StandInServer.pick(a, "idalum"));
        });
    }

    /**
     * A person as the search answers it: school students carry their year and grade-section where academy ones carry
     * cycle and career; a parent (a padres row) and a staff member (a usuarios row) carry their own id as code.
     */
    static JSONObject persona(JSONObject a) throws Exception {
        if (a.has("idperson")) return new JSONObject().put("id", a.getInt("idperson")).put("idalumno", a.getInt("idperson"))
                .put("nombre", a.optString("nombre")).put("apellido", a.optString("apellidos")).put("indicador", 2)
                .put("foto", a.optString("url_imagen")).put("tipo", "2");
        if (a.has("idusuario")) return new JSONObject().put("id", a.getInt("idusuario")).put("idalumno", a.getInt("idusuario"))
                .put("nombre", a.optString("nombre")).put("apellido", "").put("indicador", 3).put("foto", a.optString("foto")).put("tipo", "3");
        boolean colegio = a.optInt("tipoalum") == 2;
        return new JSONObject().put("id", a.optInt("idpersona")).put("idalumno", a.optInt("idalum")).put("nombre", a.optString("nombre"))
                .put("apellido", a.optString("apellido")).put("indicador", a.optInt("tipoalum")).put("foto", a.optString("url_imagen"))
                .put("idciclo", a.optInt(colegio ? "idannolectivo" : "idcicloacademico"))
                .put("cicloacademico", a.optString(colegio ? "periodo" : "nombciclo"))
                .put("idespecialidad", a.optInt(colegio ? "idgradoseccion" : "idespecialidad"))
                .put("especialidad", colegio ? a.optString("grado") + " " + a.optString("seccion") : a.optString("nombespecialidad"))
                .put("tipo", colegio ? "4" : "1");
    }

    private static int index(JSONArray rows, JSONObject row) {
        for (int i = 0; i < rows.length(); i++) if (rows.opt(i) == row) return i;
        return -1;
    }
}
