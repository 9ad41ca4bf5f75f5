// Stand-in server: digital token for pending requests.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;

/** Table solicitudes_token: idsolicitud, apellido, nombre (student), motivo, fechasolicita, alias, idusuario, sol, pendiente, token. */
class Token {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final StandInServer s) {
        // tipo 0 = every pending request; otherwise the request with that id, if still pending
        s.on("ws_solicitud_letras", r -> {
            JSONArray lista = new JSONArray(), rows = s.table("solicitudes_token");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (row.optBoolean("pendiente") && (r.number("tipo") == 0 || row.getInt("idsolicitud") == r.number("tipo")))
                    lista.put(StandInServer.pick(row, "idsolicitud", "apellido", "nombre", "motivo", "fechasolicita", "alias", "idusuario", "sol"));
            }
            return StandInServer.ws(lista, "");
        });
        // A new token for a pending request each time it is asked for; data false once the request is answered.
        s.on("ws_solicitud_token", r -> {
            JSONObject row = s.find("solicitudes_token", "idsolicitud", r.text("solicitud"));
            boolean pendiente = row != null && row.optBoolean("pendiente");
            if (pendiente) row.put("token", String.format("%06d", RANDOM.nextInt(1000000))).put("idvalidador", r.number("usuario"));
            return new JSONObject().put("data", pendiente).put("token", pendiente ? row.getString("token") : "");
        });
    }
}
