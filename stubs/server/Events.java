// Stand-in server: events (calendar, audience pickers, new events, participants, delete).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Tables: eventos (id, titulo, descripcion, fecha yyyy-MM-dd, hora, idusuario, fecharegistro, tipo, visible),
 * invitados (idevento, tipo, subtipo, indicador: the audience of each event), asignaciones (tipo 1 levels,
 * 2 grades, 3 sections, 10 staff areas; id, descrip). Subtypes: 12 all staff, 11 one user, 10 area, 1 level,
 * 2 grade, 3 section, 4 student. A user sees the events he made and the visible ones whose audience takes him in.
 */
class Events {
    static void register(final StandInServer s) {
        s.on("url_listaevento", r -> {
            String iddocente = r.text("p:iddocente");
            List<String> roles = Arrays.asList(r.text("p:idrol").split(","));
            JSONArray lista = new JSONArray(), eventos = s.table("eventos");
            for (int i = 0; i < eventos.length(); i++) {
                JSONObject evento = eventos.getJSONObject(i);
                if (evento.optString("idusuario").equals(iddocente) || evento.optInt("visible") == 1 && invitado(s, evento, iddocente, roles)) {
                    JSONObject creador = s.find("usuarios", "idusuario", evento.optString("idusuario"));
                    lista.put(StandInServer.pick(evento, "id", "titulo", "descripcion", "fecha", "hora", "idusuario", "fecharegistro", "tipo")
                            .put("creador", creador == null ? "" : creador.optString("nombre")));
                }
            }
            return StandInServer.legacy(lista);
        });
        s.on("url_listarasigevento", r -> {
            JSONArray lista = new JSONArray(), rows = s.where("asignaciones", "tipo", r.text("p:tipo"));
            for (int i = 0; i < rows.length(); i++) lista.put(StandInServer.pick(rows.getJSONObject(i), "id", "descrip"));
            return StandInServer.legacy(lista);
        });
        s.on("url_insertarevento", r -> {
            Date fecha;
            try {
                fecha = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US).parse(r.text("p:fecha"));
            } catch (Exception e) {
                return StandInServer.legacy(null).put("error_code", "400");
            }
            String[] tipos = r.text("p:tipo").split(","), subtipos = r.text("p:array_sub").split(","),
                    indicadores = r.text("p:array_indicador").split(",");
            boolean colegio = false;
            for (String tipo : tipos) colegio |= !tipo.equals("4");
            JSONObject evento = s.insert("eventos", "id", new JSONObject().put("titulo", r.text("p:titulo"))
                    .put("descripcion", r.text("p:mensaje")).put("fecha", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(fecha))
                    .put("hora", new SimpleDateFormat("hh:mm a", Locale.US).format(fecha)).put("idusuario", r.number("p:idusuario"))
                    .put("fecharegistro", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()))
                    .put("tipo", colegio ? 2 : 1).put("visible", r.number("p:opcion")));
            for (int i = 0; i < tipos.length; i++) {
                s.table("invitados").put(new JSONObject().put("idevento", evento.getInt("id")).put("tipo", Integer.parseInt(tipos[i]))
                        .put("subtipo", Integer.parseInt(subtipos[i])).put("indicador", Integer.parseInt(indicadores[i])));
            }
            return StandInServer.legacy(evento.getInt("id"));
        });
        s.on("url_eliminarevento", r -> {
            JSONArray eventos = s.table("eventos"), invitados = s.table("invitados");
            for (int i = 0; i < eventos.length(); i++) {
                if (eventos.getJSONObject(i).optString("id").equals(r.text("p:idevento"))) {
                    eventos.remove(i);
                    for (int j = invitados.length() - 1; j >= 0; j--) {
                        if (invitados.getJSONObject(j).optString("idevento").equals(r.text("p:idevento"))) invitados.remove(j);
                    }
                    return StandInServer.legacy(null);
                }
            }
            return StandInServer.legacy(null).put("error_code", "404");
        });
        s.on("url_participarevento", r -> {
            JSONArray lista = new JSONArray(), invitados = s.where("invitados", "idevento", r.text("p:idevento"));
            for (int i = 0; i < invitados.length(); i++) {
                lista.put(new JSONObject().put("idevento", r.number("p:idevento")).put("invitado", nombre(s, invitados.getJSONObject(i))));
            }
            return StandInServer.legacy(lista);
        });
    }

    /** Whether the event's audience takes in the user: all staff, the user himself, or one of his areas (role ids). */
    private static boolean invitado(StandInServer s, JSONObject evento, String idusuario, List<String> roles) throws Exception {
        JSONArray invitados = s.where("invitados", "idevento", evento.optString("id"));
        for (int i = 0; i < invitados.length(); i++) {
            JSONObject invitado = invitados.getJSONObject(i);
            int subtipo = invitado.optInt("subtipo");
            if (subtipo == 12 || subtipo == 11 && invitado.optString("indicador").equals(idusuario)
                    || subtipo == 10 && roles.contains(invitado.optString("indicador"))) return true;
        }
        return false;
    }

    /** The name of one member of an audience, as ParticipantesEvento lists it. */
    private static String nombre(StandInServer s, JSONObject invitado) throws Exception {
        String indicador = invitado.optString("indicador");
        switch (invitado.optInt("subtipo")) {
            case 12:
                return "TODO EL PERSONAL";
            case 11: {
                JSONObject usuario = s.find("usuarios", "idusuario", indicador);
                return usuario == null ? indicador : usuario.optString("nombre");
            }
            case 4: {
                JSONObject alumno = s.find("alumnos", "idalum", indicador);
                return alumno == null ? indicador : alumno.optString("apellido") + ", " + alumno.optString("nombre");
            }
            default: {
                JSONArray rows = s.where("asignaciones", "tipo", invitado.optInt("subtipo"));
                for (int i = 0; i < rows.length(); i++) {
                    if (rows.getJSONObject(i).optString("id").equals(indicador)) return rows.getJSONObject(i).optString("descrip");
                }
                return indicador;
            }
        }
    }
}
