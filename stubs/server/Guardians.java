// Stand-in server: guardians (search, detail with credentials and children).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tables: apoderados (idfamilia, apellidos, nombre, parentesco, telefono, correo, dni, direccion, ocupacion,
 * lugartrabajo, login, pass, activo), hijos (a guardian's children: idfamilia, idpersona, id = idalum, dni, alumno,
 * nivel, sede, grado, seccion, login, pass, codigobanco, border, color, max = months owed, cantidad, estado).
 */
class Guardians {
    private static final String[] CAMPOS = {"", "familia", "dni", "telefono", "ocupacion", "lugartrabajo"};

    static void register(final StandInServer s) {
        s.on("ws_listar_apoderados", r -> {
            JSONArray lista = new JSONArray(), apoderados = s.table("apoderados");
            String campo = CAMPOS[Integer.parseInt(r.text("indicador"))], valor = r.text("valor").toLowerCase();
            for (int i = 0; i < apoderados.length() && lista.length() < r.number("limit"); i++) {
                JSONObject a = apoderados.getJSONObject(i), fila = StandInServer.pick(a, "idfamilia", "parentesco", "telefono",
                        "correo", "dni", "direccion", "ocupacion", "lugartrabajo").put("familia", a.getString("apellidos") + ", " + a.getString("nombre"));
                if ((a.optBoolean("activo") || r.text("activo").equals("false")) && fila.getString(campo).toLowerCase().contains(valor)) lista.put(fila);
            }
            return StandInServer.ws(lista, "");
        });
        s.on("ws_listar_apoderados_detalle", r -> {
            JSONObject a = s.find("apoderados", "idfamilia", r.value);
            JSONArray detalle = new JSONArray();
            if (a != null) detalle.put(StandInServer.pick(a, "apellidos", "nombre", "dni", "direccion", "ocupacion", "lugartrabajo",
                    "login", "pass").put("id", a.getInt("idfamilia")).put("telefonosms", a.getString("telefono")).put("correo_institucional", a.getString("correo")));
            return new JSONObject().put("detalle", detalle).put("hijos", s.where("hijos", "idfamilia", r.value));
        });
    }
}
