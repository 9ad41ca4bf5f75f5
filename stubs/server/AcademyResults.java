// Stand-in server: academy results and simulated exams.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Tables: simulacros (idsimulacro, item, descripcion, fecha, indicador = cycle id, idmodaliad, modalidad, tipoalumno = the
 * kind of cycle and of its students: 1 academy, the default, or 2 school),
 * simulacro_preguntas (idsimulacro, numero, clave, idasignatura, idtema, tema), simulacro_cursos (id, descripcion,
 * abreviatura, idarea), simulacro_areas (id, descripcion), simulacro_resultados (idsimulacroalumno, idsimulacro, idalum,
 * respuestas: one letter per question, "-" unanswered, empty = did not sit). Scores are worked out from the answers
 * (right +1, wrong -0.25, on a scale of 20); students come from the alumnos table of Sesion and the academic area
 * of a specialty from its puntajes table.
 */
class AcademyResults {
    private static final String ALTERNATIVAS = "ABCDE";

    static void register(final StandInServer s) {
        s.on("url_puntaje", r -> {
            JSONArray puntajes = new JSONArray(), rows = s.where("simulacro_resultados", "idalum", r.text("p:idalum"));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject resultado = rows.getJSONObject(i), simulacro = s.find("simulacros", "idsimulacro", resultado.opt("idsimulacro"));
                if (simulacro == null) continue;
                JSONArray preguntas = s.where("simulacro_preguntas", "idsimulacro", simulacro.opt("idsimulacro"));
                JSONObject fila = null;
                for (JSONObject f : ranking(s, simulacro.getInt("idsimulacro"))) if (f.optString("idalum").equals(resultado.optString("idalum"))) fila = f;
                char[] clave = new char[preguntas.length()];
                JSONArray areas = new JSONArray();
                for (int k = 0; k < preguntas.length(); k++) clave[preguntas.getJSONObject(k).getInt("numero") - 1] = preguntas.getJSONObject(k).getString("clave").charAt(0);
                for (JSONObject curso : cursos(s, preguntas)) {
                    int[] c = cuenta(preguntas, resultado.optString("respuestas"), curso.getInt("id"));
                    areas.put(new JSONObject().put("id_alumnosinhabl", resultado.getInt("idsimulacroalumno") * 100 + curso.getInt("id"))
                            .put("descripcion", curso.get("descripcion")).put("abreviatura", curso.get("abreviatura"))
                            .put("idalumnosimulacro", resultado.get("idsimulacroalumno")).put("buenas", c[0]).put("malas", c[1])
                            .put("sincontestar", c[2]).put("puntaje", String.valueOf(nota(c))).put("porcentaje", String.valueOf(porcentaje(c))));
                }
                puntajes.put(new JSONObject().put("idsimulacroalumno", resultado.get("idsimulacroalumno"))
                        .put("idsimulacro", simulacro.get("idsimulacro")).put("descripcion", simulacro.get("descripcion"))
                        .put("fecha", simulacro.get("fecha")).put("puntaje", fila == null ? "0" : String.valueOf(fila.get("puntaje")))
                        .put("meritogeneral", fila == null ? 0 : fila.get("general")).put("merito1", fila == null ? 0 : fila.get("area"))
                        .put("merito2", fila == null ? 0 : fila.get("especialidad")).put("respuestaalumno", resultado.optString("respuestas"))
                        .put("respuestasimulacro", new String(clave)).put("motivoexam", fila == null ? "No rindio examen" : "Rindio examen")
                        .put("puntajeporarea", areas));
            }
            return StandInServer.legacy(puntajes);
        });
        s.on("url_primerospuesto", r -> {
            JSONObject ultimo = null;
            JSONArray simulacros = s.where("simulacros", "indicador", r.text("p:idcicloaca")), puestos = new JSONArray();
            for (int i = 0; i < simulacros.length(); i++) {
                if (ultimo == null || simulacros.getJSONObject(i).getString("fecha").compareTo(ultimo.getString("fecha")) > 0) ultimo = simulacros.getJSONObject(i);
            }
            for (JSONObject fila : ultimo == null ? new ArrayList<JSONObject>() : ranking(s, ultimo.getInt("idsimulacro"))) {
                if (fila.getInt("general") <= 10) puestos.put(new JSONObject().put("idalum", fila.get("idalum"))
                        .put("nombrecompleto", fila.getString("apellido") + " " + fila.getString("nombre"))
                        .put("nombespecialidad", fila.get("nombespecialidad")).put("puntaje", String.valueOf(fila.get("puntaje")))
                        .put("porcentaje", String.valueOf(fila.get("porcentaje"))).put("fecha", ultimo.get("fecha")));
            }
            return StandInServer.legacy(puestos);
        });
        s.on("url_listasimulacro", r -> {
            JSONArray simulacros = new JSONArray(), rows = s.where("simulacros", "indicador", r.text("p:idcicloaca"));
            for (int i = 0; i < rows.length(); i++) {
                if (tipo(rows.getJSONObject(i)) == r.number("p:tipoalumno")) simulacros.put(StandInServer.pick(rows.getJSONObject(i), "idsimulacro", "item", "descripcion", "fecha", "indicador", "idmodaliad", "modalidad"));
            }
            return StandInServer.legacy(simulacros);
        });
        s.on("url_simulacro_alumno", r -> {
            JSONObject simulacro = s.find("simulacros", "idsimulacro", r.text("p:idsimulacro"));
            JSONArray alumnos = new JSONArray();
            for (JSONObject fila : tipo(simulacro) != r.number("p:tipoalumno") ? new ArrayList<JSONObject>() : ranking(s, r.number("p:idsimulacro"))) {
                alumnos.put(new JSONObject().put("idsimulacro", simulacro.get("idsimulacro")).put("idalumno", fila.get("idalum"))
                        .put("apellido", fila.get("apellido")).put("nombre", fila.get("nombre")).put("nombespecialidad", fila.get("nombespecialidad"))
                        .put("puntaje", String.valueOf(fila.get("puntaje"))).put("porcentaje", String.valueOf(fila.get("porcentaje")))
                        .put("idcicloacademico", simulacro.get("indicador")).put("general", fila.get("general"))
                        .put("area", fila.get("area")).put("especialidad", fila.get("especialidad")));
            }
            return StandInServer.legacy(alumnos);
        });
        s.on("url_simulacro_areas", r -> {
            JSONArray areas = new JSONArray(), asignaturas = new JSONArray();
            List<Object> vistas = new ArrayList<>();
            for (JSONObject curso : cursos(s, s.where("simulacro_preguntas", "idsimulacro", r.text("p:idsimulacro")))) {
                asignaturas.put(StandInServer.pick(curso, "id", "descripcion", "abreviatura"));
                JSONObject area = s.find("simulacro_areas", "id", curso.opt("idarea"));
                if (area != null && !vistas.contains(area)) {
                    vistas.add(area);
                    areas.put(StandInServer.pick(area, "id", "descripcion").put("idsimulacro", r.number("p:idsimulacro")));
                }
            }
            return StandInServer.legacy(new JSONObject().put("areas", areas).put("asignatura", asignaturas));
        });
        s.on("url_areas_alumno", r -> {
            JSONArray notas = new JSONArray(), preguntas = s.where("simulacro_preguntas", "idsimulacro", r.text("p:idsimulacro"));
            for (JSONObject fila : ranking(s, r.number("p:idsimulacro"))) {
                for (JSONObject curso : cursos(s, preguntas)) {
                    notas.put(nota(fila, curso, preguntas).put("idareaacademica", curso.get("idarea")).put("seccion", fila.get("aula"))
                            .put("idasignatura", curso.get("id")).put("promediogeneral", String.valueOf(fila.get("puntaje"))));
                }
            }
            return StandInServer.legacy(notas);
        });
        s.on("url_areas_alumno_respuesta", r -> {
            JSONArray notas = new JSONArray(), preguntas = s.where("simulacro_preguntas", "idsimulacro", r.text("p:idsimulacro"));
            JSONObject curso = s.find("simulacro_cursos", "id", r.text("p:idasignatura"));
            for (JSONObject fila : ranking(s, r.number("p:idsimulacro"))) {
                if (curso == null || !fila.optString("idalum").equals(r.text("p:idpersona"))) continue;
                int[] c = cuenta(preguntas, fila.getString("respuestas"), curso.getInt("id"));
                notas.put(nota(fila, curso, preguntas).put("asignatura", curso.get("descripcion")).put("buenas", c[0])
                        .put("malas", c[1]).put("blanco", c[2]));
            }
            return StandInServer.legacy(notas);
        });
        s.on("url_simulacro_efectividad", r -> {
            JSONObject simulacro = s.find("simulacros", "idsimulacro", r.text("p:idsimulacro"));
            JSONArray temas = new JSONArray(), preguntas = s.where("simulacro_preguntas", "idsimulacro", r.text("p:idsimulacro"));
            List<JSONObject> filas = ranking(s, r.number("p:idsimulacro"));
            List<String> vistos = new ArrayList<>();
            for (int i = 0; i < preguntas.length(); i++) {
                JSONObject pregunta = preguntas.getJSONObject(i), curso = s.find("simulacro_cursos", "id", pregunta.opt("idasignatura"));
                if (vistos.contains(tema(pregunta))) continue;
                vistos.add(tema(pregunta));
                int[] c = new int[3];
                int cantidad = 0;
                for (int k = 0; k < preguntas.length(); k++) {
                    if (!tema(preguntas.getJSONObject(k)).equals(tema(pregunta))) continue;
                    cantidad++;
                    for (JSONObject fila : filas) c[estado(preguntas.getJSONObject(k), fila.getString("respuestas"))]++;
                }
                int total = c[0] + c[1] + c[2];
                temas.put(new JSONObject().put("idsimulacro", simulacro.get("idsimulacro")).put("idtema", pregunta.get("idtema"))
                        .put("tema", pregunta.get("tema")).put("promedio", total == 0 ? 0 : (c[0] - c[1] * 0.25) * 100 / total)
                        .put("bc", c[0]).put("mc", c[1]).put("nc", c[2]).put("total", total).put("cantdepreguntas", cantidad)
                        .put("asignatura", curso.get("descripcion")).put("simulacro", simulacro.get("descripcion"))
                        .put("idasignatura", curso.get("id")).put("idarea", curso.get("idarea")));
            }
            return StandInServer.legacy(temas);
        });
        s.on("url_simulacro_efectividad_tema", r -> {
            JSONObject simulacro = s.find("simulacros", "idsimulacro", r.text("p:idsimulacro"));
            JSONArray filasTema = new JSONArray(), preguntas = s.where("simulacro_preguntas", "idsimulacro", r.text("p:idsimulacro"));
            List<JSONObject> filas = ranking(s, r.number("p:idsimulacro"));
            for (int i = 0; i < preguntas.length(); i++) {
                JSONObject pregunta = preguntas.getJSONObject(i), curso = s.find("simulacro_cursos", "id", pregunta.opt("idasignatura"));
                if (!tema(pregunta).equals(r.text("p:idasignatura") + "/" + r.text("p:idtema"))) continue;
                int buenas = 0;
                for (JSONObject fila : filas) if (estado(pregunta, fila.getString("respuestas")) == 0) buenas++;
                for (char alternativa : ALTERNATIVAS.toCharArray()) {
                    int cantidad = 0;
                    for (JSONObject fila : filas) if (respuesta(pregunta, fila.getString("respuestas")).equals("" + alternativa)) cantidad++;
                    filasTema.put(new JSONObject().put("numeropregunta", pregunta.get("numero")).put("clave", pregunta.get("clave"))
                            .put("alternativa", "" + alternativa).put("cantidad", cantidad).put("total", filas.size())
                            .put("asignatura", curso.get("descripcion")).put("idasignatura", curso.get("id"))
                            .put("porcentaje", filas.isEmpty() ? 0 : (double) buenas / filas.size()).put("idtema", pregunta.get("idtema"))
                            .put("fecha", simulacro.get("fecha")).put("indicador", simulacro.optString("indicador")));
                }
            }
            return StandInServer.legacy(filasTema);
        });
        s.on("url_simulacro_efectividad_tema_alumno", r -> {
            JSONObject pregunta = null;
            JSONArray alumnos = new JSONArray(), preguntas = s.where("simulacro_preguntas", "idsimulacro", r.text("p:idsimulacro"));
            for (int i = 0; i < preguntas.length(); i++) if (preguntas.getJSONObject(i).optString("numero").equals(r.text("p:pregunta"))) pregunta = preguntas.getJSONObject(i);
            for (JSONObject fila : pregunta == null ? new ArrayList<JSONObject>() : ranking(s, r.number("p:idsimulacro"))) {
                if (respuesta(pregunta, fila.getString("respuestas")).equals(r.text("p:alternativa")))
                    alumnos.put(new JSONObject().put("idalumno", fila.get("idalum")).put("alumno", fila.getString("apellido") + " " + fila.getString("nombre"))
                            .put("descripcion", fila.get("nombespecialidad")).put("numero", fila.get("aula"))
                            .put("respuesta", r.text("p:alternativa")).put("idsimulacro", r.number("p:idsimulacro"))
                            .put("numeropregunta", pregunta.get("numero")).put("id", fila.get("idsimulacroalumno")));
            }
            return StandInServer.legacy(alumnos);
        });
    }

    /**
     * The students of the exam's kind who sat it, best score first: name, specialty (a school student's grade), classroom
     * number, answers, score, percentage and merit places (general, in the specialty's academic area, in the specialty).
     */
    private static List<JSONObject> ranking(StandInServer s, int idsimulacro) throws Exception {
        List<JSONObject> filas = new ArrayList<>();
        JSONArray preguntas = s.where("simulacro_preguntas", "idsimulacro", idsimulacro), rows = s.where("simulacro_resultados", "idsimulacro", idsimulacro);
        int tipo = tipo(s.find("simulacros", "idsimulacro", idsimulacro));
        for (int i = 0; i < rows.length(); i++) {
            JSONObject resultado = rows.getJSONObject(i), alumno = null;
            JSONArray alumnos = s.where("alumnos", "idalum", resultado.opt("idalum"));
            for (int k = 0; k < alumnos.length(); k++) if (alumnos.getJSONObject(k).optInt("tipoalum") == tipo) alumno = alumnos.getJSONObject(k);
            if (alumno == null || resultado.optString("respuestas").isEmpty()) continue;
            int[] c = cuenta(preguntas, resultado.getString("respuestas"), 0);
            JSONObject carrera = s.find("puntajes", "idespecilidad", alumno.opt("idespecialidad"));
            filas.add(StandInServer.pick(alumno, "idalum", "apellido", "nombre").put("aula", alumno.optInt("aula"))
                    .put("nombespecialidad", alumno.optString(alumno.optInt("tipoalum") == 2 ? "grado" : "nombespecialidad"))
                    .put("idsimulacroalumno", resultado.get("idsimulacroalumno")).put("respuestas", resultado.get("respuestas"))
                    .put("puntaje", nota(c)).put("porcentaje", porcentaje(c)).put("idarea", carrera == null ? 0 : carrera.optInt("idareaacademica")));
        }
        filas.sort((a, b) -> Double.compare(b.optDouble("puntaje"), a.optDouble("puntaje")));
        for (JSONObject fila : filas) {
            int general = 1, area = 1, especialidad = 1;
            for (JSONObject otra : filas) {
                if (otra.getDouble("puntaje") <= fila.getDouble("puntaje")) continue;
                general++;
                if (otra.getInt("idarea") == fila.getInt("idarea")) area++;
                if (otra.getString("nombespecialidad").equals(fila.getString("nombespecialidad"))) especialidad++;
            }
            fila.put("general", general).put("area", area).put("especialidad", especialidad);
        }
        return filas;
    }

    /** The kind of an exam's cycle and students: 1 academy, 2 school. */
    private static int tipo(JSONObject simulacro) {
        return simulacro == null ? 0 : simulacro.optInt("tipoalumno", 1);
    }

    /** The courses the exam's questions belong to, in the order they first appear. */
    private static List<JSONObject> cursos(StandInServer s, JSONArray preguntas) throws Exception {
        List<JSONObject> cursos = new ArrayList<>();
        for (int i = 0; i < preguntas.length(); i++) {
            JSONObject curso = s.find("simulacro_cursos", "id", preguntas.getJSONObject(i).opt("idasignatura"));
            if (curso != null && !cursos.contains(curso)) cursos.add(curso);
        }
        return cursos;
    }

    /** The course and topic a question belongs to. */
    private static String tema(JSONObject pregunta) {
        return pregunta.optString("idasignatura") + "/" + pregunta.optString("idtema");
    }

    /** A student's mark in one course, as the course reports read it. */
    private static JSONObject nota(JSONObject fila, JSONObject curso, JSONArray preguntas) throws Exception {
        return new JSONObject().put("idalumno", fila.get("idalum")).put("alumno", fila.getString("apellido") + " " + fila.getString("nombre"))
                .put("especialidad", fila.get("nombespecialidad"))
                .put("nota", String.valueOf(nota(cuenta(preguntas, fila.getString("respuestas"), curso.getInt("id")))));
    }

    /** Right, wrong and blank answers to the exam's questions (only one course's when idasignatura > 0). */
    private static int[] cuenta(JSONArray preguntas, String respuestas, int idasignatura) {
        int[] c = new int[3];
        for (int i = 0; i < preguntas.length(); i++) {
            JSONObject pregunta = preguntas.optJSONObject(i);
            if (idasignatura == 0 || pregunta.optInt("idasignatura") == idasignatura) c[estado(pregunta, respuestas)]++;
        }
        return c;
    }

    /** 0 right, 1 wrong, 2 blank. */
    private static int estado(JSONObject pregunta, String respuestas) {
        String dada = respuesta(pregunta, respuestas);
        return dada.equals("-") ? 2 : dada.equals(pregunta.optString("clave")) ? 0 : 1;
    }

    private static String respuesta(JSONObject pregunta, String respuestas) {
        int n = pregunta.optInt("numero") - 1;
        return n < respuestas.length() ? respuestas.substring(n, n + 1) : "-";
    }

    private static double nota(int[] c) {
        int n = c[0] + c[1] + c[2];
        return n == 0 ? 0 : Math.round(2000.0 * (c[0] - 0.25 * c[1]) / n) / 100.0;
    }

    private static double porcentaje(int[] c) {
        int n = c[0] + c[1] + c[2];
        return n == 0 ? 0 : Math.round(10000.0 * c[0] / n) / 100.0;
    }
}
