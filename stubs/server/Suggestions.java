// Stand-in server: suggestions sent by families and students, and the staff's answers.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Table: sugerencias (idsugerencia, idcliente, tipo = channel 2 colegio / 6 PRE-U / 5 precadete, mensaje, fecha,
 * token, usuario, estado). A suggestion is pending while it has no estado; the app's answer sets estado 2 with
 * the answer (respuesta_titulo, respuesta) and who gave it (idrespuesta); "seen" sets estado 1.
 */
class Suggestions {
    static void register(final StandInServer s) {
        s.on("url_listasugerencia", r -> {
            JSONArray lista = new JSONArray(), rows = s.where("sugerencias", "tipo", r.text("p:sistema"));
            for (int i = 0; i < rows.length(); i++) {
                if (!rows.getJSONObject(i).has("estado")) {
                    lista.put(StandInServer.pick(rows.getJSONObject(i), "idsugerencia", "idcliente", "tipo", "mensaje", "fecha", "token", "usuario"));
                }
            }
            return StandInServer.legacy(lista);
        });
        s.on("url_respuestasugerencia", r -> {
            JSONObject sugerencia = s.find("sugerencias", "idsugerencia", r.text("p:idsugerencia"));
            if (sugerencia == null || sugerencia.has("estado")) return StandInServer.legacy(null).put("error_code", "404");
            sugerencia.put("estado", r.number("p:tipo")).put("idrespuesta", r.number("p:idusuario"));
            if (r.number("p:tipo") == 2) {
                sugerencia.put("respuesta_titulo", r.text("p:titulo")).put("respuesta", r.text("p:mensaje"));
            }
            return StandInServer.legacy(null);
        });
    }
}
