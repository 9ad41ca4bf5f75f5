// Stand-in server: staff file (supervised users and roles, entries, viewed marks) and staff evaluations.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tables: usuarios and roles (of Sesion), supervision (idsupervisor, tipo 1 = user / 2 = role, id), file_personal
 * (idfile, idsupervisor, idusuario, idtipo 1..7, descripcion, fecha dd/MM/yyyy, estado = viewed), evaluacion_tipos
 * (id, descripcion, tipo 1 = criteria weighted by porcentaje), evaluacion_criterios (idevaluacion, idtipo, criterio,
 * porcentaje), evaluacion_notas (idnota, idtipoevaluacion, idevaluacion, idusuarioevaluado, idusuario, nota,
 * descripcion, fecha yyyy-MM-dd).
 */
class StaffFile {
    private static final String[] TIPOS = {"Excelente", "Muy Bueno", "Bueno", "Observación", "Leve", "Grave", "Muy Grave"};

    static void register(final StandInServer s) {
        s.on("ws_file_supervisados", r -> {
            JSONArray lista = new JSONArray(), usuarios = s.table("usuarios"), roles = s.table("roles");
            String nombre = r.text("nombre").toLowerCase(), supervisor = r.text("usuario");
            for (int i = 0; i < usuarios.length(); i++) {
                JSONObject u = usuarios.getJSONObject(i);
                if (u.optString("nombre").toLowerCase().contains(nombre) && (supervisor.isEmpty() || supervisa(s, supervisor, 1, u.optString("idusuario"))))
                    lista.put(new JSONObject().put("id", u.getInt("idusuario")).put("nombre", u.optString("nombre")).put("tipo", 1));
            }
            Set<String> vistos = new LinkedHashSet<>();
            for (int i = 0; i < roles.length(); i++) {
                JSONObject rol = roles.getJSONObject(i);
                if (rol.optString("descripcion").toLowerCase().contains(nombre) && vistos.add(rol.optString("idrol"))
                        && (supervisor.isEmpty() || supervisa(s, supervisor, 2, rol.optString("idrol"))))
                    lista.put(new JSONObject().put("id", rol.getInt("idrol")).put("nombre", rol.optString("descripcion")).put("tipo", 2));
            }
            return StandInServer.ws(lista, "");
        });
        s.on("ws_file_supervisados_usuarios", r -> {
            JSONArray lista = new JSONArray(), usuarios = s.table("usuarios");
            for (int i = 0; i < usuarios.length(); i++) {
                JSONObject u = usuarios.getJSONObject(i);
                if (u.optString("nombre").toLowerCase().contains(r.text("nombre").toLowerCase()) && supervisado(s, r.text("usuario"), u.optString("idusuario")))
                    lista.put(new JSONObject().put("id", u.getInt("idusuario")).put("nombre", u.optString("nombre")).put("tipo", 1).put("urlfoto", u.optString("foto")));
            }
            return StandInServer.ws(lista, "");
        });
        // GET file_supervisados_rol/{idrol}/usuarios
        s.on("ws_file_supervisados_rol", r -> {
            JSONArray lista = new JSONArray();
            for (String id : usuariosDelRol(s, r.value.split("/")[0]))
                lista.put(new JSONObject().put("id", Integer.parseInt(id)).put("usuario", s.find("usuarios", "idusuario", id).optString("nombre")));
            return StandInServer.ws(lista, "");
        });
        s.on("ws_file_supervisados_registrar", r -> {
            String[] tipos = lista(r.text("vtipo")), ids = lista(r.text("vusuario"));
            int idtipo = r.number("idtipo");
            Set<String> afectados = new LinkedHashSet<>();
            for (int i = 0; i < tipos.length && i < ids.length; i++) {
                if (tipos[i].equals("1")) afectados.add(ids[i]);
                else afectados.addAll(usuariosDelRol(s, ids[i]));
            }
            afectados.retainAll(idsUsuarios(s));
            if (afectados.isEmpty() || idtipo < 1 || idtipo > TIPOS.length || r.text("descripcion").isEmpty())
                return StandInServer.ws(null, "No se pudo registrar");
            for (String id : afectados)
                s.insert("file_personal", "idfile", new JSONObject().put("idsupervisor", r.number("idusuario")).put("idusuario", Integer.parseInt(id))
                        .put("idtipo", idtipo).put("descripcion", r.text("descripcion")).put("fecha", fecha(r.text("fecha"))).put("estado", false));
            return StandInServer.ws(afectados.size(), "Registrado");
        });
        s.on("ws_file_supervisados_anotaciones", r -> {
            JSONArray lista = new JSONArray(), rows = r.body.has("idsupervisor") ? s.where("file_personal", "idsupervisor", r.text("idsupervisor"))
                    : s.where("file_personal", "idusuario", r.text("idusuario"));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject f = rows.getJSONObject(i), afectado = s.find("usuarios", "idusuario", f.get("idusuario")),
                        autor = s.find("usuarios", "idusuario", f.get("idsupervisor"));
                lista.put(StandInServer.pick(f, "idfile", "fecha", "estado").put("puntaje", 4 - f.getInt("idtipo"))
                        .put("descripcion", TIPOS[f.getInt("idtipo") - 1]).put("incidencia", f.getString("descripcion"))
                        .put("afectado", afectado == null ? "" : afectado.optString("nombre")).put("idafectado", f.getInt("idusuario"))
                        .put("usuario", autor == null ? "" : autor.optString("nombre")).put("foto", afectado == null ? "" : afectado.optString("foto")));
            }
            return StandInServer.ws(lista, "");
        });
        s.on("ws_file_supervisados_visualizado", r -> {
            JSONObject f = s.find("file_personal", "idfile", r.text("idfile"));
            if (f == null) return StandInServer.ws(null, "No existe la anotación");
            f.put("estado", true).put("idvisto", r.number("idusuario"));
            return StandInServer.ws(f.getInt("idfile"), "");
        });
        // GET evaluaciondocente_notas/0 = evaluation types and criteria; /{idusuario} = that user's averages
        s.on("ws_evaluaciondocente_notas", r -> {
            JSONArray lista = new JSONArray(), tipos = s.table("evaluacion_tipos");
            for (int i = 0; i < tipos.length(); i++) {
                JSONObject t = tipos.getJSONObject(i);
                JSONArray criterios = s.where("evaluacion_criterios", "idtipo", t.get("id")), items = new JSONArray();
                double suma = 0;
                for (int j = 0; j < criterios.length(); j++) {
                    JSONObject c = criterios.getJSONObject(j);
                    if (r.value.equals("0")) {
                        items.put(StandInServer.pick(c, "idevaluacion", "criterio", "porcentaje").put("tipo", t.getInt("tipo")));
                        continue;
                    }
                    JSONArray notas = notas(s, r.value, c.getInt("idevaluacion"));
                    if (notas.length() == 0) continue;
                    double nota = 0;
                    for (int k = 0; k < notas.length(); k++) nota += notas.getJSONObject(k).getDouble("nota");
                    nota /= notas.length();
                    double notapor = nota * c.getInt("porcentaje") / 100;
                    suma += t.getInt("tipo") == 1 ? notapor : nota;
                    items.put(new JSONObject().put("idcriterio", c.getInt("idevaluacion")).put("descripcion", c.getString("criterio"))
                            .put("nota", String.format(java.util.Locale.US, "%.2f", nota)).put("cantidad", notas.length()).put("notapor", notapor));
                }
                if (r.value.equals("0")) lista.put(StandInServer.pick(t, "id", "descripcion").put("tipos", items.toString()));
                else if (items.length() > 0)
                    lista.put(new JSONObject().put("idtipoevaluacion", t.getInt("id")).put("evaluacion", t.getString("descripcion")).put("criterio", items.toString())
                            .put("tipo", t.getInt("tipo")).put("promedio", t.getInt("tipo") == 1 ? suma : suma / items.length()));
            }
            return StandInServer.ws(lista.length() == 0 && !r.value.equals("0") ? null : lista, "");
        });
        s.on("ws_evaluaciondocente_registro", r -> {
            JSONObject criterio = s.find("evaluacion_criterios", "idevaluacion", r.text("idevaluacion"));
            if (criterio == null || !criterio.optString("idtipo").equals(r.text("tipoevaluacion")) || !idsUsuarios(s).contains(r.text("idusuarioevaluado"))
                    || r.text("nota").isEmpty())
                return StandInServer.ws(null, "No se pudo registrar");
            JSONObject nota = s.insert("evaluacion_notas", "idnota", new JSONObject().put("idtipoevaluacion", criterio.getInt("idtipo"))
                    .put("idevaluacion", criterio.getInt("idevaluacion")).put("idusuarioevaluado", Integer.parseInt(r.text("idusuarioevaluado")))
                    .put("idusuario", Integer.parseInt(r.text("idusuario"))).put("nota", r.text("nota"))
                    .put("descripcion", r.text("descripcion")).put("fecha", LocalDate.now().toString()));
            return StandInServer.ws(nota.getInt("idnota"), "Registrado");
        });
        s.on("ws_evaluaciondocente_detallenotas", r -> {
            JSONArray lista = new JSONArray(), tipos = s.table("evaluacion_tipos");
            for (int i = 0; i < tipos.length(); i++) {
                JSONObject t = tipos.getJSONObject(i);
                JSONArray criterios = s.where("evaluacion_criterios", "idtipo", t.get("id")), items = new JSONArray();
                for (int j = 0; j < criterios.length(); j++) {
                    JSONObject c = criterios.getJSONObject(j);
                    JSONArray notas = notas(s, r.text("usuario"), c.getInt("idevaluacion")), detalle = new JSONArray();
                    for (int k = 0; k < notas.length(); k++) {
                        JSONObject n = notas.getJSONObject(k), autor = s.find("usuarios", "idusuario", n.get("idusuario"));
                        int mes = LocalDate.parse(n.getString("fecha")).getMonthValue();
                        detalle.put(new JSONObject().put("bimestre", Math.max(1, Math.min(4, (mes - 1) / 2))).put("fecha", n.getString("fecha"))
                                .put("usuario", autor == null ? "" : autor.optString("nombre")).put("nota", n.get("nota").toString())
                                .put("idnota", n.getInt("idnota")).put("observacion", n.optString("descripcion")));
                    }
                    items.put(new JSONObject().put("idcriterio", c.getInt("idevaluacion")).put("tipo", t.getInt("tipo"))
                            .put("descripcion", c.getString("criterio")).put("porcentaje", c.getInt("porcentaje")).put("notas", detalle.toString()));
                }
                lista.put(new JSONObject().put("idevaluacion", t.getInt("id")).put("tipoevaluacion", t.getString("descripcion")).put("tipos", items.toString()));
            }
            return StandInServer.ws(lista, "");
        });
    }

    /** Whether the supervisor has the user (tipo 1) or role (tipo 2) under supervision. */
    private static boolean supervisa(StandInServer s, String supervisor, int tipo, String id) throws Exception {
        JSONArray rows = s.where("supervision", "idsupervisor", supervisor);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optInt("tipo") == tipo && rows.getJSONObject(i).optString("id").equals(id)) return true;
        }
        return false;
    }

    /** Whether the user is supervised directly or through one of the user's roles. */
    private static boolean supervisado(StandInServer s, String supervisor, String idusuario) throws Exception {
        if (supervisa(s, supervisor, 1, idusuario)) return true;
        JSONArray roles = s.where("roles", "idusuario", idusuario);
        for (int i = 0; i < roles.length(); i++) {
            if (supervisa(s, supervisor, 2, roles.getJSONObject(i).optString("idrol"))) return true;
        }
        return false;
    }

    private static Set<String> usuariosDelRol(StandInServer s, String idrol) throws Exception {
        Set<String> ids = new LinkedHashSet<>();
        JSONArray rows = s.where("roles", "idrol", idrol);
        for (int i = 0; i < rows.length(); i++) {
            if (s.find("usuarios", "idusuario", rows.getJSONObject(i).opt("idusuario")) != null) ids.add(rows.getJSONObject(i).optString("idusuario"));
        }
        return ids;
    }

    private static Set<String> idsUsuarios(StandInServer s) throws Exception {
        Set<String> ids = new LinkedHashSet<>();
        JSONArray rows = s.table("usuarios");
        for (int i = 0; i < rows.length(); i++) ids.add(rows.getJSONObject(i).optString("idusuario"));
        return ids;
    }

    /** The grades a user got under one criterion. */
    private static JSONArray notas(StandInServer s, String idusuario, int idevaluacion) throws Exception {
        JSONArray notas = new JSONArray(), rows = s.where("evaluacion_notas", "idusuarioevaluado", idusuario);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getInt("idevaluacion") == idevaluacion) notas.put(rows.getJSONObject(i));
        }
        return notas;
    }

    /** The items of a Postgres array text "{a,b}". */
    private static String[] lista(String texto) {
        String items = texto.replace("{", "").replace("}", "").trim();
        return items.isEmpty() ? new String[0] : items.split("\\s*,\\s*");
    }

    /** A date sent as yyyy-MM-dd or dd/MM/yyyy, kept as dd/MM/yyyy. */
    private static String fecha(String texto) {
        String[] p = texto.split("-");
        return p.length == 3 ? p[2] + "/" + p[1] + "/" + p[0] : texto;
    }
}
