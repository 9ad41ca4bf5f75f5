// Stand-in for the school's server (not to be had here): answers the app's requests on localhost from tables kept in memory.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The endpoint paths and the port are the ones the app's own strings name (url_conexion, ws_conexion and each
 * url_* / ws_* string in src/main/res/values/strings.xml), so the app reaches it unchanged. Each other class here
 * registers the endpoints of one part of the app; every answer is computed from the tables and the request.
 */
public class StandInServer {
    public static final String STRINGS = "src/main/res/values/strings.xml";

    /** One endpoint: the answer (a JSON object) to a request. */
    public interface Endpoint {
        JSONObject answer(Request request) throws Exception;
    }

    /** A request: the JSON body of a POST, and the value a GET appends to the endpoint's path. */
    public class Request {
        public final JSONObject body;
        public final String value;
        /** The body as sent and its content type: a multipart/form-data upload is parsed by its endpoint. */
        public final byte[] raw;
        public final String type;

        Request(JSONObject body, String value, byte[] raw, String type) {
            this.body = body;
            this.value = value;
            this.raw = raw;
            this.type = type;
        }

        /** The body's value under a literal key, or under the app's key string when written "p:suffix". */
        public String text(String key) {
            return body.optString(key(key), "");
        }

        public int number(String key) {
            return body.optInt(key(key), 0);
        }

        private String key(String key) {
            return key.startsWith("p:") ? strings.get("parametro_webservices_" + key.substring(2)) : key;
        }
    }

    private final JSONObject tables;
    private final Map<String, String> strings = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer http;

    public StandInServer(JSONObject tables) throws Exception {
        this.tables = tables;
        NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(STRINGS))
                .getElementsByTagName("string");
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            strings.put(e.getAttribute("name"), e.getTextContent());
        }
        Sesion.register(this);
        StaffFile.register(this);
        Token.register(this);
        Precadete.register(this);
        Psychology.register(this);
        AcademyResults.register(this);
        Grades.register(this);
        KindergartenGrades.register(this);
        StudentRecords.register(this);
        Events.register(this);
        Suggestions.register(this);
        GateAttendance.register(this);
        ClassAttendance.register(this);
        Timetables.register(this);
        SchoolReports.register(this);
        IncomeMonitoring.register(this);
        Admission.register(this);
        Photos.register(this);
        Infirmary.register(this);
        Guardians.register(this);
    }

    /** Registers an endpoint under the name of the app's string that holds its path (url_* or ws_*). */
    public void on(String name, Endpoint endpoint) {
        String base = URI.create(strings.get(name.startsWith("ws_") ? "ws_conexion" : "url_conexion")).getPath();
        endpoints.put(base + strings.get(name), endpoint);
    }

    public synchronized JSONArray table(String name) throws Exception {
        JSONArray table = tables.optJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            tables.put(name, table);
        }
        return table;
    }

    /** The first row whose key holds the value (compared as text), or null. */
    public JSONObject find(String table, String key, Object value) throws Exception {
        JSONArray rows = table(table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.optJSONObject(i).optString(key).equals(String.valueOf(value))) return rows.optJSONObject(i);
        }
        return null;
    }

    /** The rows whose key holds the value (compared as text). */
    public JSONArray where(String table, String key, Object value) throws Exception {
        JSONArray rows = table(table), found = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.optJSONObject(i).optString(key).equals(String.valueOf(value))) found.put(rows.optJSONObject(i));
        }
        return found;
    }

    /** Adds a row with the next free number under key. */
    public JSONObject insert(String table, String key, JSONObject row) throws Exception {
        JSONArray rows = table(table);
        int next = 1;
        for (int i = 0; i < rows.length(); i++) next = Math.max(next, rows.optJSONObject(i).optInt(key) + 1);
        rows.put(row.put(key, next));
        return row;
    }

    /** The legacy envelope of the url_* endpoints. */
    public static JSONObject legacy(Object data) throws Exception {
        return new JSONObject().put("Data", data == null ? JSONObject.NULL : data).put("error_code", "200");
    }

    /** The envelope of the ws_* endpoints. */
    public static JSONObject ws(Object data, String message) throws Exception {
        return new JSONObject().put("success", data != null).put("data", data == null ? JSONObject.NULL : data)
                .put("message", message);
    }

    /** A copy of the row with only the named keys. */
    public static JSONObject pick(JSONObject row, String... keys) throws Exception {
        JSONObject copy = new JSONObject();
        for (String key : keys) copy.put(key, row.opt(key));
        return copy;
    }

    public StandInServer start() throws Exception {
        URI uri = URI.create(strings.get("url_conexion"));
        http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) {
        int status = 200;
        String answer;
        try {
            String path = exchange.getRequestURI().getRawPath(), match = null;
            for (String known : endpoints.keySet()) {
                if ((path.equals(known) || path.startsWith(known.endsWith("/") ? known : known + "/"))
                        && (match == null || known.length() > match.length())) match = known;
            }
            if (match == null) {
                status = 404;
                answer = "{}";
            } else {
                byte[] raw = read(exchange.getRequestBody());
                String body = new String(raw, StandardCharsets.UTF_8), type = exchange.getRequestHeaders().getFirst("Content-Type");
                String value = URLDecoder.decode(path.substring(match.length()).replaceFirst("^/", ""), "UTF-8");
                synchronized (this) {
                    answer = endpoints.get(match).answer(new Request(new JSONObject(body.isEmpty() || String.valueOf(type).startsWith("multipart/") ? "{}" : body), value, raw, type)).toString();
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e);
        }
        try {
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Starts the server alone: StandInServer [data file]. */
    public static void main(String[] args) throws Exception {
        String file = args.length > 0 ? args[0] : "stubs/server/data.json";
        StandInServer server = new StandInServer(new JSONObject(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8))).start();
        System.out.println("Stand-in server on " + server.strings.get("url_conexion") + " with " + file);
    }
}
