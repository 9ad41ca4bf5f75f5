// Stand-in server: admission processes, applicants' files, required documents, uploads, psychology appointments.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Tables: admisiones (processes), postulantes (one per file: idpostulante, idadmision, ficha = file code, state flags),
 * admision_personas (the persons of a file: the applicant has perfil 2), admision_requisitos (documents required per
 * perfil), admision_archivos (documents uploaded), admision_citas (psychology appointments per idpostulante).
 */
class Admission {
    static void register(final StandInServer s) {
        s.on("ws_admision_listar", r -> StandInServer.ws(s.table("admisiones"), ""));
        // The app appends "/" + idadmision to this path.
        s.on("ws_admision_postulantes", r -> {
            JSONArray lista = new JSONArray(), rows = s.where("postulantes", "idadmision", r.value);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject p = rows.getJSONObject(i), persona = postulante(s, p.getInt("idpostulante"));
                if (persona == null) continue;
                lista.put(StandInServer.pick(p, "reserva", "matriculado", "observado").put("idpostula", p.getInt("idpostulante"))
                        .put("id", p.getString("ficha")).put("dni", persona.getString("dni")).put("nombre", persona.getString("nombre"))
                        .put("apellido", persona.getString("apellido")).put("telefonosms", persona.getString("telefono"))
                        .put("perfil", persona.getInt("perfil")));
            }
            return StandInServer.ws(lista, "");
        });
        s.on("ws_admision_documentos", r -> {
            JSONObject ficha = s.find("postulantes", "ficha", r.value);
            if (ficha == null) ficha = s.find("postulantes", "idpostulante", r.value);
            if (ficha == null) return StandInServer.ws(null, "No se encontró la ficha " + r.value);
            int idpostulante = ficha.getInt("idpostulante");
            JSONArray personas = new JSONArray(), rows = s.where("admision_personas", "idpostulante", idpostulante);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject persona = new JSONObject(rows.getJSONObject(i).toString());
                personas.put(persona.put("documentos", documentos(s, persona)));
            }
            return StandInServer.ws(new JSONObject().put("idpostulante", idpostulante).put("personas", personas), "");
        });
        s.on("ws_admision_cita_psicologica", r -> StandInServer.ws(s.where("admision_citas", "idpostulante", r.value), ""));
        s.on("ws_admision_subir_archivos", r -> {
            Map<String, byte[]> partes = partes(r);
            JSONObject persona = s.find("admision_personas", "idpersona", texto(partes, "cliente"));
            if (persona == null || !partes.containsKey("img")) return StandInServer.ws(null, "Persona o archivo no encontrado");
            if (!texto(partes, "tipoenvio").equals("3")) {
                String ruta = guardar("admision-foto-" + persona.getInt("idpersona"), partes.get("img"));
                persona.put("foto", ruta);
                return StandInServer.ws(new JSONObject().put("path", ruta), "Foto subida");
            }
            JSONObject requisito = s.find("admision_requisitos", "iddocumento", texto(partes, "documento"));
            if (requisito == null) return StandInServer.ws(null, "Documento no encontrado");
            String ruta = guardar("admision-doc-" + persona.getInt("idpersona") + "-" + requisito.getInt("iddocumento"), partes.get("img"));
            JSONObject archivo = archivo(s, persona.getInt("idpersona"), requisito.getInt("iddocumento"));
            if (archivo == null) archivo = s.insert("admision_archivos", "idregistro", new JSONObject()
                    .put("idpersona", persona.getInt("idpersona")).put("iddocumento", requisito.getInt("iddocumento")));
            archivo.put("ruta", ruta).put("usuario", texto(partes, "usuario")).put("observacion", texto(partes, "observacion"));
            return StandInServer.ws(new JSONObject().put("path", ruta), "Documento subido");
        });
    }

    /** The applicant (perfil 2) of a file. */
    private static JSONObject postulante(StandInServer s, int idpostulante) throws Exception {
        JSONArray rows = s.where("admision_personas", "idpostulante", idpostulante);
        for (int i = 0; i < rows.length(); i++) if (rows.getJSONObject(i).optInt("perfil") == 2) return rows.getJSONObject(i);
        return null;
    }

    /** The documents a person's perfil requires, each with its upload (idregistro 0 and no ruta when missing). */
    private static JSONArray documentos(StandInServer s, JSONObject persona) throws Exception {
        JSONArray documentos = new JSONArray(), requisitos = s.where("admision_requisitos", "perfil", persona.getInt("perfil"));
        for (int i = 0; i < requisitos.length(); i++) {
            JSONObject requisito = requisitos.getJSONObject(i), archivo = archivo(s, persona.getInt("idpersona"), requisito.getInt("iddocumento"));
            documentos.put(StandInServer.pick(requisito, "iddocumento", "documento", "caracteristica", "obligatorio")
                    .put("idregistro", archivo == null ? 0 : archivo.getInt("idregistro")).put("ruta", archivo == null ? "" : archivo.getString("ruta")));
        }
        return documentos;
    }

    private static JSONObject archivo(StandInServer s, int idpersona, int iddocumento) throws Exception {
        JSONArray rows = s.where("admision_archivos", "idpersona", idpersona);
        for (int i = 0; i < rows.length(); i++) if (rows.getJSONObject(i).getInt("iddocumento") == iddocumento) return rows.getJSONObject(i);
        return null;
    }

    /** The parts of a multipart/form-data body by field name (a file part holds the file's bytes). */
    static Map<String, byte[]> partes(StandInServer.Request r) {
        Map<String, byte[]> partes = new HashMap<>();
        if (r.type == null || !r.type.contains("boundary=")) return partes;
        String cuerpo = new String(r.raw, StandardCharsets.ISO_8859_1), limite = "--" + r.type.substring(r.type.indexOf("boundary=") + 9);
        for (String parte : cuerpo.split(limite)) {
            int fin = parte.indexOf("\r\n\r\n"), nombre = parte.indexOf("name=\"");
            if (fin < 0 || nombre < 0 || nombre > fin) continue;
            String contenido = parte.substring(fin + 4, parte.endsWith("\r\n") ? parte.length() - 2 : parte.length());
            partes.put(parte.substring(nombre + 6, parte.indexOf('"', nombre + 6)), contenido.getBytes(StandardCharsets.ISO_8859_1));
        }
        return partes;
    }

    static String texto(Map<String, byte[]> partes, String nombre) {
        return partes.containsKey(nombre) ? new String(partes.get(nombre), StandardCharsets.UTF_8) : "";
    }

    /** Stores an uploaded file in the server's folder of files; its path is the answer the app keeps. */
    static String guardar(String nombre, byte[] contenido) throws Exception {
        File carpeta = new File(System.getProperty("java.io.tmpdir"), "standin-archivos");
        carpeta.mkdirs();
        File archivo = new File(carpeta, nombre + ".jpg");
        Files.write(archivo.toPath(), contenido);
        return archivo.getAbsolutePath();
    }
}
