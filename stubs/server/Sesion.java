// Stand-in server: login, permissions, own data, staff attendance and directory.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;

/** Tables: usuarios (staff, with login, pass, codigo), permisos, roles, asistencias, alumnos, puntajes. */
class Sesion {
    static void register(final StandInServer s) {
        s.on("url_logeo_verificar", r -> {
            JSONObject user = s.find("usuarios", "login", r.text("p:usuario"));
            boolean ok = user != null && md5(user.optString("pass")).equalsIgnoreCase(r.text("p:password"))
                    && (r.text("p:codigo").isEmpty() || r.text("p:codigo").equals(user.optString("codigo")));
            return StandInServer.legacy(ok ? usuario(s, user) : null);
        });
        s.on("ws_file_asistencia_verificar_usuario", r -> {
            JSONObject user = s.find("usuarios", "login", r.text("login"));
            boolean ok = user != null && user.optString("pass").equals(r.text("pass"));
            return StandInServer.ws(ok ? usuario(s, user) : null, ok ? "" : "Usuario o clave incorrecta");
        });
        s.on("url_listarpersmisos", r -> StandInServer.legacy(permisos(s, r.text("p:idusuario"))));
        s.on("ws_file_asistencia_listar", r -> StandInServer.ws(s.where("asistencias", "idusuario", r.text("p:idalum")), ""));
        s.on("ws_listar_personal_cumple", r -> {
            JSONArray staff = new JSONArray(), users = s.table("usuarios");
            for (int i = 0; i < users.length(); i++) staff.put(personal(users.getJSONObject(i)));
            return StandInServer.ws(staff, "");
        });
        s.on("ws_listar_personal_listar", r -> {
            JSONArray page = new JSONArray(), users = s.table("usuarios");
            String nombre = r.text("nombre").toLowerCase();
            for (int i = 0, skip = r.number("offset"); i < users.length() && page.length() < 20; i++) {
                if (users.getJSONObject(i).optString("nombre").toLowerCase().contains(nombre) && skip-- <= 0)
                    page.put(personal(users.getJSONObject(i)));
            }
            return StandInServer.ws(page, "");
        });
        s.on("url_EditarPerfil", r -> {
            JSONObject user = s.find("usuarios", "idusuario", r.text("p:idpersona"));
            if (user == null) return StandInServer.ws(null, "Usuario no encontrado");
            user.put("direccion", r.text("p:direccion")).put("correo", r.text("p:correo")).put("telefono", r.text("p:telefono"));
            return StandInServer.ws(user.getInt("idusuario"), "Datos actualizados");
        });
        s.on("url_alumnosacademia", r -> StandInServer.legacy(s.where("alumnos", "tipoalum", r.text("p:tipoalumno"))));
        s.on("url_puntajeespecilidad", r -> StandInServer.legacy(s.table("puntajes")));
    }

    /** The user as the login answers it: profile, permissions and roles. */
    private static JSONObject usuario(StandInServer s, JSONObject user) throws Exception {
        String[] fecha = user.optString("fechanacimiento").split("-");
        JSONArray roles = new JSONArray(), rows = s.where("roles", "idusuario", user.getInt("idusuario"));
        for (int i = 0; i < rows.length(); i++) roles.put(rows.getJSONObject(i));
        return new JSONObject().put("idusuario", user.getInt("idusuario")).put("dni", user.optString("dni"))
                .put("nombredocente", user.optString("nombre")).put("fechanacimiento", user.optString("fechanacimiento"))
                .put("fechaano", fecha[0]).put("fechames", fecha[1]).put("fechadia", fecha[2])
                .put("telefonosms", user.optString("telefono")).put("direccion", user.optString("direccion"))
                .put("correo_electronico", user.optString("correo")).put("urlfoto", user.optString("foto"))
                .put("appversion", user.optInt("appversion")).put("permiso", permisos(s, user.getString("idusuario")))
                .put("roles", roles);
    }

    private static JSONArray permisos(StandInServer s, String idusuario) throws Exception {
        JSONArray permisos = new JSONArray(), rows = s.where("permisos", "idusuario", idusuario);
        for (int i = 0; i < rows.length(); i++) {
            permisos.put(StandInServer.pick(rows.getJSONObject(i), "idacceso", "idmodulo", "modulo", "funcion", "permiso"));
        }
        return permisos;
    }

    /** A staff member as the directory and the birthday list read it. */
    static JSONObject personal(JSONObject user) throws Exception {
        String[] fecha = user.optString("fechanacimiento").split("-");
        return new JSONObject().put("id", user.getInt("idusuario")).put("dni", user.optString("dni"))
                .put("usuario", user.optString("nombre")).put("fechanacimiento", user.optString("fechanacimiento"))
                .put("telefonosms", user.optString("telefono")).put("direccion", user.optString("direccion"))
                .put("email", user.optString("correo")).put("foto", user.optString("foto")).put("rol", user.optString("rol"))
                .put("fechaano", fecha[0]).put("fechames", fecha[1]).put("fechadia", fecha[2]);
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
