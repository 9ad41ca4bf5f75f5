// Stand-in server: psychology (configured slots, applicants' interviews, psychologists' agenda).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

/** Tables: psicologia_configuracion {id, tipo, dia, nivel, turno, hora, cantidad} (tipo 1: turno is the shift's name;
 * tipo 2: one row per day and level, turno a JSON text [{turno, total}]), psicologia_turnos {id, turno, hora},
 * psicologia_niveles {id, nivel, hora}, psicologia_horas {id, hora, turno}, postulantes_psicologia {pcid, tipo, apellido,
 * nombre, descripcion, nivel, ffecha, telefono, idhoracita, mate, comu, idpostulantecolegio}, psicologos {id, alias, foto, cupo},
 * psicologia_citas {id, fecha, idhoracita, idpostulante, idpsicologa, idusuario}, alumnos (GateAttendance). */
class Psychology {
    static void register(final StandInServer s) {
        s.on("ws_psicologia_configuracion", r -> StandInServer.ws(s.where("psicologia_configuracion", "tipo", r.value), ""));
        s.on("ws_psicologia_configuracion_insertar", r -> {
            JSONObject turno = s.find("psicologia_turnos", "id", r.text("vidturno"));
            JSONObject nivel = r.text("vtipo").equals("1") ? null : s.find("psicologia_niveles", "id", r.text("vindicador"));
            if (turno == null || (nivel == null && !r.text("vtipo").equals("1"))) return StandInServer.ws(null, "Turno o nivel desconocido");
            String dia = fecha(r.text("vdia")), nombre = nivel == null ? "psicología" : nivel.getString("nivel");
            JSONObject row = null;
            for (JSONObject o : rows(s.where("psicologia_configuracion", "dia", dia))) {
                JSONObject c = o;
                if (c.optString("tipo").equals(r.text("vtipo")) && c.getString("nivel").equals(nombre)
                        && (nivel != null || c.getString("turno").equals(turno.getString("turno")))) row = c;
            }
            if (row == null) row = s.insert("psicologia_configuracion", "id", new JSONObject().put("tipo", r.number("vtipo")).put("dia", dia)
                    .put("nivel", nombre).put("turno", nivel == null ? turno.getString("turno") : "[]").put("cantidad", 0)
                    .put("hora", (nivel == null ? turno : nivel).getString("hora")));
            if (nivel == null) {
                row.put("cantidad", Integer.parseInt(r.text("vcantidad")));
            } else {
                JSONArray turnos = new JSONArray(row.getString("turno")), nuevos = new JSONArray();
                for (JSONObject o : rows(turnos)) if (!(o).getString("turno").equals(turno.getString("turno"))) nuevos.put(o);
                row.put("turno", nuevos.put(new JSONObject().put("turno", turno.getString("turno")).put("total", Integer.parseInt(r.text("vcantidad")))).toString());
            }
            return StandInServer.ws(true, "");
        });
        s.on("ws_psicologia_listado", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject o : rows(s.table("postulantes_psicologia"))) {
                JSONObject p = o;
                list.put(StandInServer.pick(p, "pcid", "tipo", "apellido", "nombre", "descripcion", "nivel", "ffecha", "telefono", "mate", "comu", "idpostulantecolegio")
                        .put("hora", s.find("psicologia_horas", "id", p.get("idhoracita")).getString("hora")));
            }
            return StandInServer.ws(list, "");
        });
        s.on("ws_psicologia_horarios", r -> {
            JSONArray libres = new JSONArray();
            for (JSONObject o : rows(s.table("psicologia_horas"))) {
                JSONObject h = o;
                if (ocupante(s, fecha(r.text("fecha")), h.getInt("id")) == null) libres.put(StandInServer.pick(h, "id", "hora"));
            }
            return StandInServer.ws(libres, "");
        });
        s.on("ws_psicologia_insertarcita", r -> {
            JSONObject p = s.find("postulantes_psicologia", "pcid", r.text("idpostulantecolegio"));
            String dia = fecha(r.text("fecha"));
            if (p == null || s.find("psicologia_horas", "id", r.text("idhoracita")) == null || ocupante(s, dia, r.number("idhoracita")) != null)
                return StandInServer.ws(null, "Horario no disponible");
            p.put("ffecha", dia).put("idhoracita", r.number("idhoracita")).put("idusuario", r.number("idusuario"));
            return StandInServer.ws(true, "");
        });
        s.on("ws_psicologia_psicologos", r -> {
            if (r.text("tipo").equals("0")) return StandInServer.ws(s.table("psicologos"), "");
            JSONArray list = new JSONArray();
            for (JSONObject o : rows(s.where("psicologia_citas", "idpsicologa", r.text("tipo")))) {
                JSONObject c = o;
                String[] f = c.getString("fecha").split("-");
                JSONObject a = s.find("alumnos", "idpersona", c.get("idpostulante"));
                list.put(new JSONObject().put("id", c.getInt("id")).put("anio", f[0]).put("mes", f[1]).put("dia", f[2])
                        .put("hr", hora(s, c.get("idhoracita"))).put("alumno", a.getString("apellido") + " " + a.getString("nombre")));
            }
            return StandInServer.ws(list, "");
        });
        s.on("ws_psicologia_piscologo_disponibilidad", r -> {
            JSONArray list = new JSONArray();
            for (JSONObject o : rows(s.table("psicologia_citas"))) {
                JSONObject c = o, d = null;
                String[] f = c.getString("fecha").split("-");
                for (JSONObject x : rows(list)) {
                    JSONObject e = x;
                    if (e.getLong("idrol") == c.getLong("idpsicologa") && (e.getString("anio") + "-" + e.getString("mes") + "-" + e.getString("dia")).equals(c.getString("fecha"))) d = e;
                }
                JSONObject p = s.find("psicologos", "id", c.get("idpsicologa"));
                if (d == null) list.put(d = new JSONObject().put("idrol", p.getLong("id")).put("anio", f[0]).put("mes", f[1]).put("dia", f[2])
                        .put("cantidad", 0).put("psicologo", p.getString("alias")));
                d.put("cantidad", d.getInt("cantidad") + 1).put("color", d.getInt("cantidad") + 1 < p.getInt("cupo") ? "1" : "2");
            }
            return StandInServer.ws(list, "");
        });
        s.on("ws_psicologia_monitoreo", r -> {
            JSONArray list = new JSONArray();
            String nombre = r.text("nombre");
            if (r.text("tipo").equals("1")) {
                for (JSONObject o : rows(s.table("psicologia_horas"))) {
                    JSONObject h = o;
                    JSONArray libres = new JSONArray();
                    for (JSONObject x : rows(s.table("psicologos"))) {
                        JSONObject p = x;
                        if (cita(s, nombre, h.getInt("id"), "idpsicologa", p.get("id")) == null)
                            libres.put(new JSONObject().put("idpsicologo", p.getInt("id")).put("psicologo", p.getString("alias")));
                    }
                    if (libres.length() > 0) list.put(new JSONObject().put("idhoracita", h.getInt("id")).put("hr", h.getString("hora"))
                            .put("idturnoo", h.getString("turno")).put("psicologos", libres.toString()));
                }
                return StandInServer.ws(list.length() == 0 ? null : list, "");
            }
            if (r.text("tipo").equals("2")) {
                for (JSONObject o : rows(s.table("alumnos"))) {
                    JSONObject a = o;
                    if ((a.getString("apellido") + " " + a.getString("nombre")).toLowerCase().contains(nombre.toLowerCase()))
                        list.put(new JSONObject().put("id", a.getInt("idpersona")).put("apellido", a.getString("apellido")).put("nombre", a.getString("nombre")));
                }
                return StandInServer.ws(list, "");
            }
            for (JSONObject x : rows(s.table("psicologos"))) {
                JSONObject p = x;
                JSONArray alumnos = new JSONArray();
                for (JSONObject o : rows(s.where("psicologia_citas", "fecha", nombre))) {
                    JSONObject c = o, a = s.find("alumnos", "idpersona", c.get("idpostulante"));
                    if (c.getString("idpsicologa").equals(p.getString("id"))) alumnos.put(new JSONObject().put("alumno", a.getString("apellido") + " " + a.getString("nombre"))
                            .put("nivel", a.optString("grado")).put("sede", a.optString("sede")).put("hora", s.find("psicologia_horas", "id", c.get("idhoracita")).getString("hora")));
                }
                if (alumnos.length() > 0) list.put(StandInServer.pick(p, "id", "foto").put("psicologo", p.getString("alias")).put("fecha", nombre).put("alumnos", alumnos));
            }
            return StandInServer.ws(list, "");
        });
        s.on("ws_psicologia_programacion_nueva", r -> {
            int respuesta;
            if (s.where("psicologia_citas", "idpostulante", r.text("idpostulante")).length() > 0) respuesta = 2;
            else if (cita(s, r.text("fecha"), r.number("idhoracita"), "idpsicologa", r.text("idpsicologa")) != null) respuesta = 0;
            else {
                s.insert("psicologia_citas", "id", new JSONObject().put("fecha", r.text("fecha")).put("idhoracita", r.number("idhoracita"))
                        .put("idpostulante", r.number("idpostulante")).put("idpsicologa", r.number("idpsicologa")).put("idusuario", r.number("idusuario")));
                respuesta = 1;
            }
            return StandInServer.ws(respuesta, "");
        });
    }

    private static java.util.List<JSONObject> rows(JSONArray array) {
        java.util.List<JSONObject> rows = new java.util.ArrayList<>();
        for (int i = 0; i < array.length(); i++) rows.add(array.optJSONObject(i));
        return rows;
    }

    /** d/M/yyyy (as the app sends it) to yyyy-MM-dd. */
    private static String fecha(String dma) {
        String[] f = dma.split("/");
        return String.format("%s-%02d-%02d", f[2], Integer.parseInt(f[1]), Integer.parseInt(f[0]));
    }

    /** The applicant booked at that day and hour, or null. */
    private static JSONObject ocupante(StandInServer s, String dia, int idhoracita) throws Exception {
        for (JSONObject o : rows(s.where("postulantes_psicologia", "ffecha", dia))) if ((o).getInt("idhoracita") == idhoracita) return o;
        return null;
    }

    /** The appointment of that day and hour whose key holds the value, or null. */
    private static JSONObject cita(StandInServer s, String fecha, int idhoracita, String key, Object value) throws Exception {
        for (JSONObject o : rows(s.where("psicologia_citas", "fecha", fecha))) {
            JSONObject c = o;
            if (c.getInt("idhoracita") == idhoracita && c.optString(key).equals(String.valueOf(value))) return c;
        }
        return null;
    }

    /** The starting hour (0-23) of an hour slot. */
    private static int hora(StandInServer s, Object idhoracita) throws Exception {
        return Integer.parseInt(s.find("psicologia_horas", "id", idhoracita).getString("hora").split(":")[0]);
    }
}
