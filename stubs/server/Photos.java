// Stand-in server: photos for ID cards, ID-card requests and delivery, RFID card writers.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * Tables: fotos (photos taken: idpersona, ruta), carnes (ID cards ordered: idpersona, idalumno = the person's code,
 * alumno, motivo, observacion, entregado), rfid_lectores (ip, alias), rfid_grabaciones (cards sent to a writer).
 * A photo or a request orders a card; it is pending until delivered. Persons are the students (alumnos), parents (padres)
 * and staff (usuarios) that the search of GateAttendance answers, found by the id it gives them.
 */
class Photos {
    static void register(final StandInServer s) {
        s.on("ws_tomardoto_carne_gestion", r -> {
            JSONArray carnes = s.where("carnes", "idalumno", r.text("codigo"));
            int nuevos = 0;
            for (int i = 0; i < carnes.length(); i++) if (!carnes.getJSONObject(i).optBoolean("entregado")) nuevos++;
            return StandInServer.ws(new JSONObject().put("nuevos", nuevos), "");
        });
        s.on("ws_academia_alumno_foto", r -> {
            if (r.type == null || !r.type.startsWith("multipart/")) {
                return StandInServer.ws(carne(s, r.text("idalumno"), "MISMA FOTO", "", ""), "");
            }
            Map<String, byte[]> partes = Admission.partes(r);
            JSONObject fila = fila(s, Admission.texto(partes, "idalumno"));
            if (fila == null || !partes.containsKey("foto")) return StandInServer.ws(null, "Alumno o foto no encontrado");
            int id = GateAttendance.persona(fila).getInt("id");
            String ruta = Admission.guardar("foto-" + id, partes.get("foto"));
            s.insert("fotos", "idfoto", new JSONObject().put("idpersona", id).put("ruta", ruta)
                    .put("tipo", Admission.texto(partes, "tipo")).put("indicador", Admission.texto(partes, "indicador"))
                    .put("usuario", Admission.texto(partes, "usuario")));
            fila.put(fila.has("idusuario") ? "foto" : "url_imagen", ruta);
            carne(s, Admission.texto(partes, "idalumno"), "FOTO NUEVA", "", Admission.texto(partes, "usuario"));
            return StandInServer.ws(new JSONObject().put("path", ruta), "Foto subida");
        });
        s.on("ws_tomardoto_carne_solicitud", r -> StandInServer.ws(
                carne(s, r.text("idalumno"), "SOLICITUD", r.text("observacion"), r.text("usuario")), ""));
        s.on("ws_tomardoto_carne_listar", r -> {
            JSONArray lista = new JSONArray(), carnes = s.table("carnes");
            for (int i = 0; i < carnes.length(); i++) {
                JSONObject carne = carnes.getJSONObject(i);
                if (!carne.optBoolean("entregado") && carne.getString("alumno").toLowerCase().contains(r.text("alumno").toLowerCase())) {
                    lista.put(StandInServer.pick(carne, "idcarne", "alumno"));
                }
            }
            return StandInServer.ws(lista, "");
        });
        s.on("ws_tomardoto_carne_entregar", r -> {
            JSONObject carne = s.find("carnes", "idcarne", r.text("idcarne"));
            if (carne == null || carne.optBoolean("entregado")) return StandInServer.ws(null, "Carné no encontrado o ya entregado");
            carne.put("entregado", true).put("entregadopor", r.text("usuario"));
            return StandInServer.ws(carne.getInt("idcarne"), "Carné entregado");
        });
        s.on("ws_tomardoto_carne_rfdlistar", r -> StandInServer.ws(s.table("rfid_lectores").length() == 0 ? null : s.table("rfid_lectores"), ""));
        s.on("ws_tomardoto_carne_rfdgrabar", r -> {
            boolean lector = s.find("rfid_lectores", "ip", r.text("ip")) != null;
            if (lector) s.table("rfid_grabaciones").put(new JSONObject().put("codigo", r.text("codigo")).put("ip", r.text("ip")));
            return StandInServer.ws(lector, lector ? "" : "Lector no encontrado");
        });
    }

    /** The row of a person by the id the search gives: a student, else a parent, else a staff member; null if none. */
    private static JSONObject fila(StandInServer s, String id) throws Exception {
        JSONObject fila = s.find("alumnos", "idpersona", id);
        if (fila == null) fila = s.find("padres", "idperson", id);
        return fila != null ? fila : s.find("usuarios", "idusuario", id);
    }

    /** Orders a card for a person (by person id); null when there is no such person. */
    private static JSONObject carne(StandInServer s, String idpersona, String motivo, String observacion, String usuario) throws Exception {
        JSONObject fila = fila(s, idpersona);
        if (fila == null) return null;
        JSONObject persona = GateAttendance.persona(fila);
        return s.insert("carnes", "idcarne", new JSONObject().put("idpersona", persona.getInt("id"))
                .put("idalumno", persona.getInt("idalumno")).put("alumno", persona.getString("apellido") + ", " + persona.getString("nombre"))
                .put("motivo", motivo).put("observacion", observacion).put("usuario", usuario).put("entregado", false));
    }
}
