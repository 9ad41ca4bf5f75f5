// Stand-in server: kindergarten grades (a letter per indicator, an observation per student) and indicators.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Tables: inicial_grados (kindergarten grades with their current bimester), inicial_cargas (a teacher's area in one
 * grade-section), inicial_matriculas (a student in a carga), inicial_indicadores (of an area, grade and bimester),
 * inicial_notas (a student's letter for an indicator), inicial_observaciones (one per student).
 */
class KindergartenGrades {
    static void register(final StandInServer s) {
        s.on("url_notas_inicial_grado", r -> {
            JSONArray rows = new JSONArray(), cargas = s.where("inicial_cargas", "iddocente", r.text("p:iddocente"));
            Set<String> vistos = new HashSet<>();
            for (int i = 0; i < cargas.length(); i++) {
                JSONObject carga = cargas.getJSONObject(i);
                if (vistos.add(carga.getString("idgradoseccion"))) {
                    rows.put(new JSONObject().put("idgrado", carga.getInt("idgradoseccion")).put("gradoseccion", carga.getString("gradoseccion")));
                }
            }
            return StandInServer.legacy(rows);
        });
        s.on("url_notas_inicial_alumunos", r -> {
            JSONArray rows = new JSONArray(), cargas = s.where("inicial_cargas", "iddocente", r.text("p:iddocente"));
            Set<String> vistos = new HashSet<>();
            for (int i = 0; i < cargas.length(); i++) {
                JSONObject carga = cargas.getJSONObject(i);
                if (!es(carga, "idgradoseccion", r.text("p:idgradosec"))) continue;
                JSONArray alumnos = s.where("inicial_matriculas", "idcargahoraria", carga.getInt("idcargahoraria"));
                for (int j = 0; j < alumnos.length(); j++) {
                    JSONObject alumno = alumnos.getJSONObject(j);
                    if (vistos.add(alumno.getString("idalumnocolegio"))) {
                        rows.put(StandInServer.pick(alumno, "idalumnocolegio", "idpersona", "nombre", "apellido")
                                .put("idgrado", carga.getInt("idgradoseccion")));
                    }
                }
            }
            return StandInServer.legacy(rows);
        });
        s.on("url_notas_inicial_cursos", r -> {
            JSONArray rows = new JSONArray(), matriculas = s.where("inicial_matriculas", "idalumnocolegio", r.text("p:idalum"));
            for (int i = 0; i < matriculas.length(); i++) {
                JSONObject carga = s.find("inicial_cargas", "idcargahoraria", matriculas.getJSONObject(i).getInt("idcargahoraria"));
                if (es(carga, "iddocente", r.text("p:iddocente"))) {
                    rows.put(StandInServer.pick(carga, "idareacurricular", "areacurricular", "idcargahoraria"));
                }
            }
            return StandInServer.legacy(rows);
        });
        s.on("url_notas_inicial_indicadores", r -> {
            JSONArray rows = new JSONArray(), matriculas = s.where("inicial_matriculas", "idalumnocolegio", r.text("p:idalum"));
            for (int i = 0; i < matriculas.length(); i++) {
                JSONObject matricula = matriculas.getJSONObject(i);
                JSONObject carga = s.find("inicial_cargas", "idcargahoraria", matricula.getInt("idcargahoraria"));
                if (!es(carga, "iddocente", r.text("p:iddocente")) || !es(carga, "idareacurricular", r.text("p:idarea"))) continue;
                JSONObject grado = s.find("inicial_grados", "id", carga.getInt("idgrado"));
                JSONArray indicadores = indicadores(s, r.text("p:idarea"), carga.getString("idgrado"), grado.getString("periodoactual"));
                for (int j = 0; j < indicadores.length(); j++) {
                    JSONObject indicador = indicadores.getJSONObject(j);
                    JSONObject nota = nota(s, matricula.getInt("idasignaturaalumno"), indicador.getInt("idevaluacion"));
                    rows.put(new JSONObject().put("nota", nota == null ? "-" : nota.getString("nota"))
                            .put("idasignaturaalumno", matricula.getInt("idasignaturaalumno"))
                            .put("idareaevaluacioninicial", indicador.getInt("idevaluacion")).put("evaluacion", indicador.getString("evaluacion")));
                }
            }
            return StandInServer.legacy(rows);
        });
        s.on("url_notas_inicial_registrar", r -> {
            String[] notas = r.text("p:vnota").split(","), alumnos = r.text("p:vidasignaturaalumno").split(",");
            String[] indicadores = r.text("p:vareaEvaluacion").split(",");
            if (notas.length != alumnos.length || notas.length != indicadores.length) return error();
            for (String alumno : alumnos) {
                if (!es(s.find("inicial_matriculas", "idasignaturaalumno", alumno), "idcargahoraria", r.text("p:cargahoraria"))) return error();
            }
            int registradas = 0;
            for (int i = 0; i < notas.length; i++) {
                if (notas[i].equals("-")) continue;
                JSONObject nota = nota(s, Integer.parseInt(alumnos[i]), Integer.parseInt(indicadores[i]));
                if (nota == null) {
                    nota = new JSONObject().put("idasignaturaalumno", Integer.parseInt(alumnos[i]))
                            .put("idareaevaluacioninicial", Integer.parseInt(indicadores[i]));
                    s.table("inicial_notas").put(nota);
                }
                nota.put("nota", notas[i]).put("usuario", r.number("p:idasiuario"));
                registradas++;
            }
            return StandInServer.legacy(registradas);
        });
        s.on("url_notas_inicial_observacion", r -> StandInServer.legacy(s.where("inicial_observaciones", "idalumnocolegio", r.text("p:idalum"))));
        s.on("url_notas_inicial_updtobservacion", r -> {
            JSONObject observacion = s.find("inicial_observaciones", "idobservacioninicial", r.text("p:idobservacion"));
            if (!es(observacion, "idalumnocolegio", r.text("p:idalum"))) return error();
            observacion.put("observacion", r.text("p:observacion"));
            return StandInServer.legacy(observacion.getInt("idobservacioninicial"));
        });
        s.on("ws_inicial_indicadores_grado_curso", r -> {
            JSONArray rows = new JSONArray();
            if (r.number("tipo") == 1) {
                JSONArray grados = s.table("inicial_grados");
                for (int i = 0; i < grados.length(); i++) {
                    rows.put(StandInServer.pick(grados.getJSONObject(i), "idnivelcolegio", "id", "descripcion", "periodoactual"));
                }
            } else if (r.number("tipo") == 2) {
                JSONArray cargas = s.where("inicial_cargas", "iddocente", r.text("idusuario"));
                Set<String> vistas = new HashSet<>();
                for (int i = 0; i < cargas.length(); i++) {
                    JSONObject carga = cargas.getJSONObject(i);
                    if (es(carga, "idgrado", r.text("idgrado")) && vistas.add(carga.getString("idareacurricular"))) {
                        rows.put(StandInServer.pick(carga, "idareacurricular", "areacurricular"));
                    }
                }
            } else {
                JSONArray indicadores = indicadores(s, r.text("idarea"), r.text("idgrado"), r.text("bimestre"));
                for (int i = 0; i < indicadores.length(); i++) {
                    rows.put(StandInServer.pick(indicadores.getJSONObject(i), "idevaluacion", "evaluacion"));
                }
            }
            return StandInServer.ws(rows, "");
        });
        // Edits send Postgres array text: evaluacion "{texto}", idevaluacion "{id}".
        s.on("ws_inicial_indicadores_add_delete", r -> {
            int tipo = r.number("tipo");
            if (tipo == 1) {
                s.insert("inicial_indicadores", "idevaluacion", new JSONObject().put("evaluacion", r.text("evaluacion"))
                        .put("idarea", r.number("idarea")).put("idgrado", r.number("idgrado")).put("bimestre", r.number("bimestre"))
                        .put("usuario", r.number("usuario")));
                return StandInServer.ws(true, "");
            }
            JSONArray rows = s.table("inicial_indicadores");
            for (int i = 0; i < rows.length(); i++) {
                if (!es(rows.getJSONObject(i), "idevaluacion", sinLlaves(r.text("idevaluacion")))) continue;
                if (tipo == 2) rows.getJSONObject(i).put("evaluacion", sinLlaves(r.text("evaluacion"))).put("usuario", r.number("usuario"));
                else rows.remove(i);
                return StandInServer.ws(true, "");
            }
            return StandInServer.ws(false, "Indicador no encontrado");
        });
    }

    /** The indicators of an area for a grade in a bimester. */
    private static JSONArray indicadores(StandInServer s, String idarea, String idgrado, String bimestre) throws Exception {
        JSONArray rows = new JSONArray(), indicadores = s.where("inicial_indicadores", "idarea", idarea);
        for (int i = 0; i < indicadores.length(); i++) {
            JSONObject indicador = indicadores.getJSONObject(i);
            if (es(indicador, "idgrado", idgrado) && es(indicador, "bimestre", bimestre)) rows.put(indicador);
        }
        return rows;
    }

    private static JSONObject nota(StandInServer s, int idasignaturaalumno, int idevaluacion) throws Exception {
        JSONArray notas = s.where("inicial_notas", "idasignaturaalumno", idasignaturaalumno);
        for (int i = 0; i < notas.length(); i++) {
            if (notas.getJSONObject(i).getInt("idareaevaluacioninicial") == idevaluacion) return notas.getJSONObject(i);
        }
        return null;
    }

    private static boolean es(JSONObject row, String key, String value) {
        return row != null && row.optString(key).equals(value);
    }

    private static String sinLlaves(String texto) {
        return texto.startsWith("{") && texto.endsWith("}") ? texto.substring(1, texto.length() - 1) : texto;
    }

    private static JSONObject error() throws Exception {
        return StandInServer.legacy(null).put("error_code", "400");
    }
}
