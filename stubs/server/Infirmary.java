// Stand-in server: infirmary (Tópico) visits, exit slips, a student's family.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;

/**
 * Tables: topicos (visits, kept with the student's name and photo and the staff alias as the history lists show
 * them; ws_topicos_listar_historial of StudentRecords reads them too), papeletas (exit slips); a student's family are the
 * padres rows (StudentRecords: one per parent and child, idalum = the child); students are read from alumnos.
 */
class Infirmary {
    static void register(final StandInServer s) {
        s.on("ws_topicos_listar_padres", r -> {
            JSONArray familia = new JSONArray(), padres = s.where("padres", "idalum", r.value);
            for (int i = 0; i < padres.length(); i++) {
                familia.put(StandInServer.pick(padres.getJSONObject(i), "idperson", "dni", "nombre", "apellidos", "direccion", "telefono", "url_imagen"));
            }
            return StandInServer.ws(familia, "");
        });
        s.on("ws_topicos_registar_historial", r -> {
            JSONObject alumno = s.find("alumnos", "idalum", r.text("idcliente")), usuario = s.find("usuarios", "idusuario", r.text("idusuario"));
            if (alumno == null || usuario == null) return new JSONObject().put("succes", false);
            JSONObject visita = s.insert("topicos", "idhistorial", new JSONObject().put("idcliente", alumno.getInt("idalum"))
                    .put("tipo", r.text("tipo")).put("indicador", r.text("indicador")).put("sintoma", r.text("sintoma"))
                    .put("tratamiento", r.text("tratamiento")).put("horaentrada", r.text("hentrada")).put("horasalida", r.text("hsalida"))
                    .put("idusuario", usuario.getInt("idusuario")).put("alias", usuario.getString("nombre"))
                    .put("alumno", alumno.getString("apellido") + ", " + alumno.getString("nombre"))
                    .put("foto", alumno.optString("url_imagen")).put("fecha", LocalDate.now().toString()).put("idpapeleta", 0));
            if (r.body.optBoolean("activo")) papeleta(s, visita, r);
            return new JSONObject().put("succes", true);
        });
        s.on("ws_topicos_registar_papeleta_salida", r -> {
            JSONObject visita = s.find("topicos", "idhistorial", r.text("idhistorial"));
            boolean ok = visita != null && visita.getInt("idpapeleta") == 0 && s.find("padres", "idperson", r.text("idfamiliar")) != null;
            if (ok) papeleta(s, visita, r);
            return new JSONObject().put("succes", ok);
        });
        s.on("ws_topicos_listar_historial_fecha", r -> {
            String[] f = r.text("fecha").split("/");
            String fecha = f.length == 3 ? f[2] + "-" + f[0] + "-" + f[1] : r.text("fecha");
            return StandInServer.ws(s.where("topicos", "fecha", fecha), "");
        });
    }

    /** Writes the exit slip of a visit: the parent who allows it and the relative who takes the student. */
    private static void papeleta(StandInServer s, JSONObject visita, StandInServer.Request r) throws Exception {
        JSONObject papeleta = s.insert("papeletas", "idpapeleta", new JSONObject().put("idhistorial", visita.getInt("idhistorial"))
                .put("idcliente", visita.getInt("idcliente")).put("idusuario", r.text("idusuario")).put("idfamiliar", r.text("idfamiliar"))
                .put("tipoidFamiliarR", r.text("tipoidFamiliarR")).put("familia", r.text("familia")).put("dni", r.text("dni")));
        visita.put("idpapeleta", papeleta.getInt("idpapeleta"));
    }
}
