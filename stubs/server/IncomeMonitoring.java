// Stand-in server: income monitoring (totals per description, then per type, then per concept).
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Table: ingresos (one payment: fecha yyyy-MM-dd, idtipo + tipo, iddescrip + descripcion, concepto, monto). */
class IncomeMonitoring {
    static void register(final StandInServer s) {
        // tipo "0" = every type; the totals go per description
        s.on("ws_contabilidad_monitoreo", r -> {
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            for (JSONObject row : ingresos(s, r.text("tipo"), null, r.text("fechaInicio"), r.text("fechaFin"))) {
                JSONObject group = groups.get(row.optString("iddescrip"));
                if (group == null) {
                    group = StandInServer.pick(row, "descripcion", "iddescrip").put("idtipo", r.number("tipo"))
                            .put("tipo", r.number("tipo") == 0 ? "TODOS" : row.optString("tipo")).put("total", 0.0);
                    groups.put(row.optString("iddescrip"), group);
                }
                group.put("total", group.getDouble("total") + row.getDouble("monto"));
            }
            return StandInServer.ws(new JSONArray(groups.values()), "");
        });
        // one description (valor): with tipo "0" its totals per type, else that type's totals per concept
        s.on("ws_contabilidad_detallado", r -> {
            boolean porTipo = r.number("tipo") == 0;
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            for (JSONObject row : ingresos(s, r.text("tipo"), r.text("valor"), r.text("fechaInicio"), r.text("fechaFin"))) {
                String key = porTipo ? row.optString("idtipo") : row.optString("concepto");
                JSONObject group = groups.get(key);
                if (group == null) {
                    group = StandInServer.pick(row, "idtipo", "iddescrip", "concepto").put("total", 0.0)
                            .put("descripcion", porTipo ? row.optString("tipo") : row.optString("descripcion"));
                    groups.put(key, group);
                }
                group.put("total", group.getDouble("total") + row.getDouble("monto"));
            }
            return StandInServer.ws(new JSONArray(groups.values()), "");
        });
    }

    /** The payments from fechaInicio to fechaFin (yyyy-MM-d or yyyy-MM-dd) of the type (all for "0") and description (all for null). */
    private static List<JSONObject> ingresos(StandInServer s, String tipo, String iddescrip, String desde, String hasta) throws Exception {
        LocalDate from = fecha(desde), to = fecha(hasta);
        List<JSONObject> found = new ArrayList<>();
        JSONArray rows = s.table("ingresos");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            LocalDate dia = fecha(row.optString("fecha"));
            if (!dia.isBefore(from) && !dia.isAfter(to) && (tipo.equals("0") || row.optString("idtipo").equals(tipo))
                    && (iddescrip == null || row.optString("iddescrip").equals(iddescrip))) found.add(row);
        }
        return found;
    }

    private static LocalDate fecha(String text) {
        String[] parts = text.trim().split("-");
        return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }
}
