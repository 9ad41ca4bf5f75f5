/*
 * Builds a multipart/form-data body by hand and streams it straight into the connection. The
 * constructor fixes the headers and opens the output stream. Each part's text goes through
 * escritor, while file bytes go straight to salida. One of finishe or finish then writes the
 * closing boundary, closes the stream and reads the answer through respuesta. Only one finisher
 * can be used per instance, since both close the writer, and respuesta disconnects once the answer
 * is read.
 */
package cima.pe.com.cimapersonal.utils.camara;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/*
 * multipart/form-data POST over HttpURLConnection: the constructor opens the request, each add*
 * writes one part, and a finisher closes the body and reads the answer. It blocks, so the callers
 * run it off the main thread (AsyncTask).
 */
public class MultipartUtility {
    /**
     * Multipart lines must end with CR LF, whatever the platform's own line separator is.
     */
    private static final String LINEA = "\r\n";
    /**
     * Separates the parts; the current time in milliseconds makes it differ from one instance to
     * the next.
     */
    private final String limite = "----CimaPersonal" + System.currentTimeMillis();
    private final String charset;
    private final HttpURLConnection conexion;
    private final OutputStream salida;
    private final PrintWriter escritor;

    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        conexion = (HttpURLConnection) new URL(requestURL).openConnection();
        conexion.setUseCaches(false);
        conexion.setDoOutput(true);
        conexion.setRequestMethod("POST");
        conexion.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + limite);
        // Getting the output stream starts the request, so the method and headers must already be
        // set.
        salida = conexion.getOutputStream();
        // Autoflush only acts on println, printf and format, so every append chain below flushes
        // by hand.
        escritor = new PrintWriter(new OutputStreamWriter(salida, charset), true);
    }

    public void addFormField(String nombre, String valor) {
        escritor.append("--").append(limite).append(LINEA)
                .append("Content-Disposition: form-data; name=\"").append(nombre).append("\"").append(LINEA)
                .append("Content-Type: text/plain; charset=").append(charset).append(LINEA)
                .append(LINEA).append(valor).append(LINEA).flush();
    }

    public void addFilePart(String campo, File archivo) throws IOException {
        String nombre = archivo.getName();
        escritor.append("--").append(limite).append(LINEA)
                .append("Content-Disposition: form-data; name=\"").append(campo).append("\"; filename=\"").append(nombre).append("\"").append(LINEA)
                .append("Content-Type: ").append(URLConnection.guessContentTypeFromName(nombre)).append(LINEA)
                .append("Content-Transfer-Encoding: binary").append(LINEA)
                .append(LINEA).flush();
        // The header text was flushed just above, before the raw bytes go to salida directly, so
        // the part's headers reach the stream ahead of its content.
        try (FileInputStream entrada = new FileInputStream(archivo)) {
            byte[] buffer = new byte[4096];
            int leidos;
            while ((leidos = entrada.read(buffer)) != -1) salida.write(buffer, 0, leidos);
        }
        salida.flush();
        // Each part ends with CR LF before the next boundary.
        escritor.append(LINEA).flush();
    }

    /** Sends the request; true if the server answered HTTP 200 with success true, as the app's other requests read it. */
    public boolean finishe() throws IOException {
        // The last boundary carries two trailing dashes; close also closes salida, so no part can
        // be added after this.
        escritor.append("--").append(limite).append("--").append(LINEA).close();
        if (conexion.getResponseCode() != HttpURLConnection.HTTP_OK) {
            conexion.disconnect();
            return false;
        }
        try {
            // Lines are joined without separators, so an answer split as {"success": and true}
            // reads as {"success":true} and gives true; a missing success or text that is not JSON
            // gives false.
            return new JSONObject(String.join("", respuesta())).optBoolean("success");
        } catch (JSONException e) {
            return false;
        }
    }

    /** Sends the request and returns the lines of the answer; an answer other than HTTP 200 throws. */
    public List<String> finish() throws IOException {
        escritor.append("--").append(limite).append("--").append(LINEA).close();
        // Any status but 200 disconnects and throws, with the status in the message.
        int estado = conexion.getResponseCode();
        if (estado != HttpURLConnection.HTTP_OK) {
            conexion.disconnect();
            throw new IOException("El servidor respondió " + estado);
        }
        return respuesta();
    }

    /** The lines of the answer. */
    private List<String> respuesta() throws IOException {
        List<String> respuesta = new ArrayList<>();
        try (BufferedReader lector = new BufferedReader(new InputStreamReader(conexion.getInputStream(), charset))) {
            String linea;
            while ((linea = lector.readLine()) != null) respuesta.add(linea);
        }
        // Disconnects only after the whole answer has been read.
        conexion.disconnect();
        return respuesta;
    }
}
