// Stand-in server: grades (primaria/secundaria), zero grades, supervision and grade-change requests.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Tables: cargas_horarias (a teacher's subject in one grade-section, with its area, study plan, level and bimester),
 * grupos_evaluacion (of a study plan), competencias (of a plan and group), asignaturas_alumnos (a student in a carga),
 * evaluaciones_asignatura (one registered evaluation of a carga), notas_alumnos (a student's grade in an evaluation),
 * solicitudes_notas (change requests, estado 0 pending / 1 approved / 2 rejected), docentes_cargo (supervisor and
 * teacher), usuarios.
 */
class Grades {
    private static final String[] ESTADOS = {"PENDIENTE", "APROBADO", "RECHAZADO"};

    static void register(final StandInServer s) {
        s.on("url_notas_asignaturas", r -> {
            JSONArray rows = new JSONArray(), cargas = s.where("cargas_horarias", "iddocente", r.text("p:iddocente"));
            Set<String> areas = new HashSet<>();
            for (int i = 0; i < cargas.length(); i++) {
                JSONObject carga = cargas.getJSONObject(i);
                String area = carga.getString("idareacurricular");
                if (r.number("p:tipo") == 1 && areas.add(area)) rows.put(StandInServer.pick(carga, "idareacurricular", "descripcion"));
                if (r.number("p:tipo") == 2 && area.equals(r.text("p:curricular"))) {
                    rows.put(StandInServer.pick(carga, "idareacurricular", "descripcion", "iddocente", "idasignatura", "asignatura",
                            "grado", "seccion", "annolectivo", "idcargahoraria", "idplanestudio"));
                }
            }
            return StandInServer.legacy(rows);
        });
        s.on("url_notas_grupo_evaluacion", r -> StandInServer.legacy(s.where("grupos_evaluacion", "idplanestudio", r.text("p:planestudio"))));
        s.on("url_notas_grupo_competencia", r -> {
            JSONObject carga = s.find("cargas_horarias", "idcargahoraria", r.text("p:cargahoraria"));
            JSONArray rows = new JSONArray(), competencias = s.where("competencias", "idgrupoevaluacion", r.text("p:idgrupoevaluacion"));
            for (int i = 0; carga != null && i < competencias.length(); i++) {
                JSONObject competencia = competencias.getJSONObject(i);
                if (competencia.getInt("idplaestudio") == carga.getInt("idplanestudio")) {
                    rows.put(new JSONObject(competencia.toString()).put("idcargahoraria", carga.getInt("idcargahoraria")));
                }
            }
            return StandInServer.legacy(rows);
        });
        s.on("url_notas_grupo_alumnos", r -> StandInServer.legacy(s.where("asignaturas_alumnos", "idcargahoraria", r.text("p:cargahoraria"))));
        s.on("url_notas_registrar", r -> {
            String[] notas = r.text("p:vnota").split(","), alumnos = r.text("p:vidasignaturaalumno").split(",");
            JSONObject carga = s.find("cargas_horarias", "idcargahoraria", r.text("p:cargahoraria"));
            JSONObject competencia = s.find("competencias", "idareaevaluacion", r.text("p:vareaEvaluacion"));
            if (carga == null || competencia == null || notas.length != alumnos.length) return error();
            for (String alumno : alumnos) {
                JSONObject matricula = s.find("asignaturas_alumnos", "idasignaturaalumno", alumno);
                if (matricula == null || matricula.getInt("idcargahoraria") != carga.getInt("idcargahoraria")) return error();
            }
            JSONObject evaluacion = s.insert("evaluaciones_asignatura", "idevaluacionasignatura", new JSONObject()
                    .put("idcargahoraria", carga.getInt("idcargahoraria")).put("idgrupoevaluacion", competencia.getInt("idgrupoevaluacion"))
                    .put("idareaevaluacion", competencia.getInt("idareaevaluacion")).put("evaluacion", competencia.getString("descripcion"))
                    .put("descripcion", r.text("p:observacion"))
                    .put("numeracion", evaluaciones(s, carga.getString("idcargahoraria"), competencia.getString("idgrupoevaluacion")).length() + 1)
                    .put("fecha", ahora("yyyy-MM-dd HH:mm:ss")).put("idusuario", r.number("p:idasiuario")));
            for (int i = 0; i < notas.length; i++) {
                s.insert("notas_alumnos", "idnota", new JSONObject().put("idevaluacionasignatura", evaluacion.getInt("idevaluacionasignatura"))
                        .put("idasignaturaalumno", Integer.parseInt(alumnos[i])).put("nota", notas[i]));
            }
            return StandInServer.legacy(evaluacion.getInt("idevaluacionasignatura"));
        });
        s.on("url_notas_lista_grupo", r -> {
            JSONArray rows = new JSONArray(), alumnos = s.where("asignaturas_alumnos", "idcargahoraria", r.text("p:cargahoraria"));
            JSONArray evaluaciones = evaluaciones(s, r.text("p:cargahoraria"), r.text("p:idgrupoevaluacion"));
            for (int i = 0; i < alumnos.length(); i++) {
                JSONObject alumno = alumnos.getJSONObject(i);
                int antes = rows.length();
                for (int j = 0; j < evaluaciones.length(); j++) {
                    JSONObject evaluacion = evaluaciones.getJSONObject(j);
                    JSONArray notas = s.where("notas_alumnos", "idevaluacionasignatura", evaluacion.getInt("idevaluacionasignatura"));
                    for (int k = 0; k < notas.length(); k++) {
                        JSONObject nota = notas.getJSONObject(k);
                        if (nota.getInt("idasignaturaalumno") != alumno.getInt("idasignaturaalumno")) continue;
                        rows.put(StandInServer.pick(alumno, "idpersona", "apellido", "nombre", "foto", "idasignaturaalumno")
                                .put("idnota", nota.getInt("idnota")).put("nota", nota.getString("nota"))
                                .put("evaluacion", evaluacion.getString("descripcion"))
                                .put("idevaluacionasignatura", evaluacion.getInt("idevaluacionasignatura")));
                    }
                }
                if (rows.length() == antes) {
                    rows.put(StandInServer.pick(alumno, "idpersona", "apellido", "nombre", "foto", "idasignaturaalumno")
                            .put("idnota", -1).put("nota", "0").put("evaluacion", "-").put("idevaluacionasignatura", 0));
                }
            }
            return StandInServer.legacy(rows);
        });
        s.on("url_notas_asignatura_evalu", r -> {
            JSONArray rows = new JSONArray(), evaluaciones = evaluaciones(s, r.text("p:cargahoraria"), r.text("p:idgrupoevaluacion"));
            for (int i = 0; i < evaluaciones.length(); i++) {
                JSONObject evaluacion = evaluaciones.getJSONObject(i);
                rows.put(StandInServer.pick(evaluacion, "numeracion", "fecha", "descripcion", "evaluacion", "idgrupoevaluacion")
                        .put("evaluacionasignatura", evaluacion.getString("idevaluacionasignatura")));
            }
            return StandInServer.legacy(rows);
        });
        // f_insertarnotasolicitud: 0 registered, 1 a request on the same grade (or evaluation) still pending, -1 not found.
        s.on("url_notas_registrar_solicitud", r -> {
            boolean unaNota = r.text("p:tiposolicitud").equals("1");
            JSONObject carga = s.find("cargas_horarias", "idcargahoraria", r.text("p:cargahoraria"));
            JSONObject evaluacion = s.find("evaluaciones_asignatura", "idevaluacionasignatura", r.text("p:idevaluacionasig"));
            JSONObject nota = unaNota ? s.find("notas_alumnos", "idnota", r.text("p:idnota")) : null;
            int respuesta = carga == null || evaluacion == null || unaNota && nota == null ? -1 : 0;
            JSONArray pendientes = s.where("solicitudes_notas", "iddocente", r.text("p:iddocente"));
            for (int i = 0; respuesta == 0 && i < pendientes.length(); i++) {
                JSONObject pendiente = pendientes.getJSONObject(i);
                if (pendiente.getInt("idestadosolicitud") == 0 && (unaNota ? pendiente.optString("idnota").equals(r.text("p:idnota"))
                        : pendiente.getString("idevaluacionasignatura").equals(r.text("p:idevaluacionasig")))) respuesta = 1;
            }
            if (respuesta == 0) {
                JSONObject alumno = unaNota ? s.find("asignaturas_alumnos", "idasignaturaalumno", nota.getInt("idasignaturaalumno")) : null;
                s.insert("solicitudes_notas", "idsolicitud", new JSONObject().put("iddocente", r.number("p:iddocente"))
                        .put("tiposolicitud", unaNota ? 1 : 2).put("idnota", unaNota ? nota.getInt("idnota") : 0)
                        .put("idevaluacionasignatura", evaluacion.getInt("idevaluacionasignatura"))
                        .put("notaanterior", r.text("p:notaactigua")).put("notanueva", r.text("p:notaactual")).put("motivo", r.text("p:motivo"))
                        .put("idestadosolicitud", 0).put("fechasolicitud", ahora("dd/MM/yyyy - HH:mm")).put("fecharespuesta", "")
                        .put("alumno", alumno == null ? "TODOS LOS ALUMNOS" : alumno.getString("apellido") + ", " + alumno.getString("nombre"))
                        .put("gradosec", carga.getString("grado") + " " + carga.getString("seccion"))
                        .put("descripcion", evaluacion.getString("descripcion")).put("asignatura", carga.getString("asignatura"))
                        .put("bimestre", carga.getInt("bimestre")).put("nivel", carga.getString("annolectivo").split(" ")[1])
                        .put("abreviatura", carga.getString("abreviatura")));
            }
            return StandInServer.legacy(new JSONArray().put(new JSONObject().put("f_insertarnotasolicitud", respuesta)));
        });
        s.on("url_notas_cero_docente", r -> {
            JSONArray rows = new JSONArray(), cargas = s.where("cargas_horarias", "iddocente", r.text("p:iddocente"));
            for (int i = 0; i < cargas.length(); i++) {
                JSONObject carga = cargas.getJSONObject(i);
                JSONArray evaluaciones = s.where("evaluaciones_asignatura", "idcargahoraria", carga.getInt("idcargahoraria"));
                for (int j = 0; j < evaluaciones.length(); j++) {
                    JSONObject evaluacion = evaluaciones.getJSONObject(j);
                    JSONArray notas = s.where("notas_alumnos", "idevaluacionasignatura", evaluacion.getInt("idevaluacionasignatura"));
                    for (int k = 0; k < notas.length(); k++) {
                        JSONObject nota = notas.getJSONObject(k);
                        if (nota.optInt("nota", -1) != 0) continue;
                        JSONObject alumno = s.find("asignaturas_alumnos", "idasignaturaalumno", nota.getInt("idasignaturaalumno"));
                        rows.put(new JSONObject().put("grado", carga.getString("grado") + " " + carga.getString("seccion"))
                                .put("alumno", alumno.getString("apellido") + ", " + alumno.getString("nombre"))
                                .put("asignatura", carga.getString("asignatura")).put("descripcionnota", evaluacion.getString("descripcion"))
                                .put("nota", nota.getString("nota")).put("idnota", nota.getInt("idnota")));
                    }
                }
            }
            return StandInServer.legacy(rows);
        });
        s.on("url_notasupdate_cero_docente", r -> {
            JSONObject nota = s.find("notas_alumnos", "idnota", r.text("p:idnota"));
            if (nota == null) return error();
            nota.put("nota", r.text("p:nota"));
            return StandInServer.legacy(nota.getInt("idnota"));
        });
        s.on("url_notas_docente_cargo", r -> {
            JSONArray rows = new JSONArray(), docentes = s.where("docentes_cargo", "idsupervisor", r.text("p:iddocente"));
            for (int i = 0; i < docentes.length(); i++) {
                JSONObject docente = s.find("usuarios", "idusuario", docentes.getJSONObject(i).getInt("idusuario"));
                rows.put(new JSONObject().put("idusuario", docente.getInt("idusuario")).put("docente", docente.getString("nombre")));
            }
            return StandInServer.legacy(rows);
        });
        s.on("url_listadocente", r -> {
            JSONArray rows = new JSONArray(), usuarios = s.table("usuarios");
            for (int i = 0; i < usuarios.length(); i++) {
                JSONObject usuario = usuarios.getJSONObject(i);
                if (s.find("cargas_horarias", "iddocente", usuario.getInt("idusuario")) != null) {
                    rows.put(new JSONObject().put("idusuario", usuario.getInt("idusuario")).put("nombredocente", usuario.getString("nombre")));
                }
            }
            return StandInServer.legacy(rows);
        });
        s.on("url_notas_solicitud_docente", r -> solicitudes(s, s.where("solicitudes_notas", "iddocente", r.text("p:idusuario")), "-", 0, 0, -1));
        // The approver sends its own id as iddocente: the pending requests of the teachers in its charge.
        s.on("url_notas_responder_solicitud", r -> {
            JSONArray rows = new JSONArray(), docentes = s.where("docentes_cargo", "idsupervisor", r.text("p:iddocente"));
            for (int i = 0; i < docentes.length(); i++) {
                JSONArray propias = s.where("solicitudes_notas", "iddocente", docentes.getJSONObject(i).get("idusuario"));
                for (int k = 0; k < propias.length(); k++) rows.put(propias.get(k));
            }
            return solicitudes(s, rows, "-", 0, 0, 0);
        });
        s.on("url_listarsolcitudesnota", r -> solicitudes(s, s.table("solicitudes_notas"), r.text("nivel"), r.number("bimestre"),
                r.number("p:iddocente"), r.number("estado")));
        s.on("url_notas_responder_registro_solicitud", r -> StandInServer.legacy(new JSONArray().put(new JSONObject()
                .put("f_respondersolicitud", responder(s, r.text("p:indicador"), r.number("p:estado"), r.number("p:idasiuario"))))));
        s.on("url_respondertodasolicitudes", r -> {
            boolean todas = true;
            for (String indicador : r.text("p:indicador").split(",")) {
                todas &= responder(s, indicador, r.number("p:estado"), r.number("p:idasiuario"));
            }
            return StandInServer.legacy(new JSONObject().put("f_respondersolicitudgrupo", todas));
        });
    }

    /** The evaluations registered for a carga in one evaluation group. */
    private static JSONArray evaluaciones(StandInServer s, String idcargahoraria, String idgrupoevaluacion) throws Exception {
        JSONArray rows = new JSONArray(), evaluaciones = s.where("evaluaciones_asignatura", "idcargahoraria", idcargahoraria);
        for (int i = 0; i < evaluaciones.length(); i++) {
            if (evaluaciones.getJSONObject(i).getString("idgrupoevaluacion").equals(idgrupoevaluacion)) rows.put(evaluaciones.getJSONObject(i));
        }
        return rows;
    }

    /** The requests as the lists read them, filtered by level ("-" all), bimester, teacher (0 all) and state (-1 all). */
    private static JSONObject solicitudes(StandInServer s, JSONArray solicitudes, String nivel, int bimestre, int iddocente, int estado)
            throws Exception {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < solicitudes.length(); i++) {
            JSONObject sol = solicitudes.getJSONObject(i);
            if (!nivel.equals("-") && !sol.getString("nivel").equalsIgnoreCase(nivel) || bimestre != 0 && sol.getInt("bimestre") != bimestre
                    || iddocente != 0 && sol.getInt("iddocente") != iddocente || estado != -1 && sol.getInt("idestadosolicitud") != estado) continue;
            JSONObject docente = s.find("usuarios", "idusuario", sol.getInt("iddocente"));
            String nombre = docente == null ? "" : docente.getString("nombre");
            rows.put(StandInServer.pick(sol, "alumno", "gradosec", "descripcion", "motivo", "idestadosolicitud", "fechasolicitud", "bimestre",
                    "fecharespuesta", "asignatura", "abreviatura")
                    .put("cambio", sol.getInt("tiposolicitud") == 1
                            ? sol.getString("notaanterior") + " a " + sol.getString("notanueva") : "ELIMINAR EVALUACIÓN")
                    .put("estadosolicitud", ESTADOS[sol.getInt("idestadosolicitud")]).put("docente", nombre).put("alias", nombre)
                    .put("indicador", sol.getInt("idsolicitud")).put("tipo", sol.getInt("tiposolicitud")));
        }
        return StandInServer.legacy(rows);
    }

    /** Answers a pending request (1 approve, 2 reject); an approved change is applied to the grades. */
    private static boolean responder(StandInServer s, String idsolicitud, int estado, int idusuario) throws Exception {
        JSONObject sol = s.find("solicitudes_notas", "idsolicitud", idsolicitud);
        if (sol == null || sol.getInt("idestadosolicitud") != 0 || estado != 1 && estado != 2) return false;
        sol.put("idestadosolicitud", estado).put("fecharespuesta", ahora("dd/MM/yyyy - HH:mm")).put("idrespondio", idusuario);
        JSONObject nota = s.find("notas_alumnos", "idnota", sol.getInt("idnota"));
        if (estado == 1 && sol.getInt("tiposolicitud") == 1 && nota != null) {
            nota.put("nota", sol.getString("notanueva"));
        } else if (estado == 1 && sol.getInt("tiposolicitud") == 2) {
            quitar(s.table("evaluaciones_asignatura"), "idevaluacionasignatura", sol.getInt("idevaluacionasignatura"));
            quitar(s.table("notas_alumnos"), "idevaluacionasignatura", sol.getInt("idevaluacionasignatura"));
        }
        return true;
    }

    private static void quitar(JSONArray rows, String key, int value) throws Exception {
        for (int i = rows.length() - 1; i >= 0; i--) if (rows.getJSONObject(i).getInt(key) == value) rows.remove(i);
    }

    private static JSONObject error() throws Exception {
        return StandInServer.legacy(null).put("error_code", "400");
    }

    private static String ahora(String formato) {
        return new SimpleDateFormat(formato).format(new Date());
    }
}
