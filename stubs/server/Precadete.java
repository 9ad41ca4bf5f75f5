// Stand-in server: pre-cadet exams (cycles with their exams, an exam's evaluation types with weights).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

/** Tables: precadete_ciclos {idciclo, ciclo}, precadete_examenes {id, idciclo, nombre, fecha, idmodalida},
 * precadete_detalles {id, idevaluacion, idtipo, peso}, precadete_tipos {id, descripcion} (modalities 18 and 19 among them). */
class Precadete {
    static void register(final StandInServer s) {
        s.on("ws_precadete_ciclos_evaluaciones", r -> {
            JSONArray list = new JSONArray(), rows = r.text("tipo").equals("0") ? s.table("precadete_ciclos") : s.where("precadete_detalles", "idevaluacion", r.text("tipo"));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject c = rows.getJSONObject(i);
                list.put(r.text("tipo").equals("0") ? StandInServer.pick(c, "idciclo", "ciclo").put("evaluaciones", examenes(s, c.getInt("idciclo")).toString())
                        : new JSONObject().put("iddetalleevaluacionprecadete", c.getInt("id")).put("idtipoevaluacionprecadete", c.getInt("idtipo"))
                                .put("tipoevaluacion", s.find("precadete_tipos", "id", c.get("idtipo")).getString("descripcion")));
            }
            return StandInServer.ws(list, "");
        });
        s.on("ws_precadete_add_evaluaciones", r -> {
            switch (r.text("tipo")) {
                case "1":
                    String[] f = r.text("fecha").split("/");
                    JSONObject e = s.insert("precadete_examenes", "id", new JSONObject().put("idciclo", r.number("ciclo")).put("nombre", r.text("nombre"))
                            .put("fecha", String.format("%s-%02d-%02d", f[2], Integer.parseInt(f[1]), Integer.parseInt(f[0]))).put("idmodalida", r.number("modalidad")));
                    return StandInServer.ws(String.valueOf(e.getInt("id")), "");
                case "2":
                    if (s.find("precadete_examenes", "id", r.text("idevaluacion")) == null) return StandInServer.ws(null, "No existe el examen");
                    s.insert("precadete_detalles", "id", new JSONObject().put("idevaluacion", r.number("idevaluacion"))
                            .put("idtipo", Integer.parseInt(r.text("tipoevaluacion").replaceAll("[{}]", ""))).put("peso", r.text("peso")));
                    return StandInServer.ws("true", "");
                default:
                    JSONObject d = s.find("precadete_detalles", "id", r.text("detalleevaluacion"));
                    if (d == null) return StandInServer.ws(null, "No existe");
                    JSONArray rows = s.table("precadete_detalles");
                    for (int i = 0; i < rows.length(); i++) if (rows.opt(i) == d) rows.remove(i);
                    return StandInServer.ws("true", "");
            }
        });
    }

    /** A cycle's exams as the app reads them, numbered in order; the modality's name goes as descripcion. */
    private static JSONArray examenes(StandInServer s, int idciclo) throws Exception {
        JSONArray list = new JSONArray(), rows = s.where("precadete_examenes", "idciclo", idciclo);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject e = rows.getJSONObject(i);
            list.put(new JSONObject().put("id", String.valueOf(e.getInt("id"))).put("item", i + 1).put("fecha", e.getString("fecha"))
                    .put("evaluacion", e.getString("nombre")).put("idmodalida", e.getInt("idmodalida")).put("indicador", idciclo)
                    .put("descripcion", s.find("precadete_tipos", "id", e.get("idmodalida")).getString("descripcion")));
        }
        return list;
    }
}
