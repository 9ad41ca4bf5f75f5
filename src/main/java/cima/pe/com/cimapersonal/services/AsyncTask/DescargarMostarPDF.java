/*
 * Writes a report file for one simulacro into external storage and opens it with an app that
 * handles application/pdf. doInBackground picks a layout from the first word of the student type's
 * cycle name and hands a Cabecera header to the writer object. It then adds rows through
 * CuerpoPrecadete or CuerpoPreu and returns the document object. onPostExecute passes the result
 * to viewPdf, which builds a URI other apps can read and starts the viewer. A progress dialog
 * covers the whole run. The file name is fixed in the constructor so writing and viewing use the
 * same path.
 */
package cima.pe.com.cimapersonal.services.AsyncTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import android.support.v7.view.ContextThemeWrapper;

import c.e.b.a1.p2;
import c.e.b.a1.t3;
import c.e.b.h0;
import c.e.b.i0;
import c.e.b.k;
import c.e.b.l;

import cima.pe.com.cimapersonal.R;
import cima.pe.com.cimapersonal.beans.Simulacro;
import cima.pe.com.cimapersonal.beans.Simulacroalumno;
import cima.pe.com.cimapersonal.beans.Tipoalumno;
import cima.pe.com.cimapersonal.services.services_interno.ConexionBd;
import cima.pe.com.cimapersonal.services.services_interno.Constantes;
import cima.pe.com.cimapersonal.services.services_interno.WebServices;
import cima.pe.com.cimapersonal.utils.Cabecera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class DescargarMostarPDF extends AsyncTask<Void, Void, k> {
    private WebServices webServicesm;
    private ConexionBd conexionBd;
    private Activity context;
    private Simulacro simulacro;
    private Constantes constantes;
    private ProgressDialog progressDialog;
    /**
     * The caller's label. Its second word goes into the file name, and its full text selects the
     * last argument the body methods pass to ListarSimulacro_Alumno.
     */
    private String palabra;
    private String NombreArchivo;

    public DescargarMostarPDF(Activity activity, Simulacro simulacro, String palabra) {
        webServicesm = new WebServices(activity);
        conexionBd = webServicesm.getConexionBd();
        constantes = conexionBd.getConstantes();
        this.context = activity;
        this.simulacro = simulacro;
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light_Dialog));
        this.palabra = palabra;
        // The name is fecha, then "_", then the id, then palabra's second word, then ".pdf". For
        // example, palabra "Por puntaje" with id 7 gives <fecha>_7puntaje.pdf. palabra must
        // contain a space, or index 1 throws ArrayIndexOutOfBoundsException.
        NombreArchivo = simulacro.getFecha() + "_" + simulacro.getIdsimulacro() + palabra.split(" ")[1] + ".pdf";
    }

    private void CuerpoPrecadete(k document, String nombre) throws l {
        i0 el = new i0();
        p2 table = new p2(3);
        // Three widths for the three values each row passes to AgregarFila_Precadete1: id, full
        // name and score.
        float[] fWidths = {30, 200, 30};
        table.a(fWidths);
        table.d(100);

        int numero;
        // Only an exact, case-sensitive match with the Check_porpuntaje string gives 0; any other
        // label gives 1.
        if (nombre.compareTo(context.getString(R.string.Check_porpuntaje)) == 0) {
            numero = 0;
        } else {
            numero = 1;
        }
        Simulacroalumno alumno;
        // The " " and -1 arguments are the same here and in CuerpoPreu; only the last argument
        // varies.
        List<Simulacroalumno> simulacroalumnos = conexionBd.ListarSimulacro_Alumno(simulacro, " ", -1, numero);
        for (int i = 0; i < simulacroalumnos.size(); i++) {
            alumno = simulacroalumnos.get(i);

            // Each row is the id, then the surname and given name joined by a space, then the
            // score, all turned into text.
            constantes.AgregarFila_Precadete1(alumno.getIdalumno() + "",
                    alumno.getApellido() + " " + alumno.getNombre(),
                    alumno.getPuntaje() + "",
                    table,
                    11,
                    12);
        }
        el.add(table);
        document.a(el);
    }

    private void CuerpoPreu(k document, String nombre) throws l {
        i0 el = new i0();
        p2 table = new p2(5);
        // Five widths for the five values per row: id, name, specialty, score and percentage.
        float[] fWidths = {20, 150, 80, 20, 20};
        table.a(fWidths);
        table.d(100);

        int numero;
        if (nombre.compareTo(context.getString(R.string.Check_porpuntaje)) == 0) {
            numero = 0;
        } else {
            numero = 1;
        }
        Simulacroalumno alumno;
        List<Simulacroalumno> simulacroalumnos = conexionBd.ListarSimulacro_Alumno(simulacro, " ", -1, numero);

        for (int i = 0; i < simulacroalumnos.size(); i++) {
            alumno = simulacroalumnos.get(i);

            // Unlike the precadete rows, score and percentage are passed as returned, not turned
            // into text, and a single trailing 10 is passed instead of 11 and 12.
            constantes.AgregarFila_Preu1(alumno.getIdalumno() + "",
                    alumno.getApellido() + " " + alumno.getNombre(),
                    alumno.getNombespecialidad(),
                    alumno.getPuntaje(),
                    alumno.getPorcentaje(),
                    table,
                    10);
        }
        el.add(table);
        document.a(el);
    }


    /**
     * Closes the dialog before launching the viewer so it does not remain on screen behind or over
     * it.
     */
    private void viewPdf(String file, String directory) {
        File pdfFile = new File(Environment.getExternalStorageDirectory() + "/" + directory + "/" + file);
        Uri path = Uri.fromFile(pdfFile);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        // Obtén la URI pública desde FileProvider
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, "cima.pe.com.cimapersonal", pdfFile);
        } else {
            uri = Uri.fromFile(pdfFile);
        }
        pdfIntent.setDataAndType(uri, "application/pdf");
        // If no installed app handles application/pdf, a short toast is shown instead of letting
        // the exception escape.
        try {
            context.startActivity(pdfIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No se permite leer el archivo.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns null only in the VACACIONAL case. Otherwise it returns the document object, closed
     * in finally, even when writing failed.
     */
    @Override
    protected k doInBackground(Void... voids) {
        k document = new k(h0.a);
        FileOutputStream ficherpdf;
        String direcion, titulo = "";
        Tipoalumno tipoalumno = conexionBd.BuscarTipoAlumno(simulacro.getIndicador());
        int codigo = 0;
        String dividir[] = tipoalumno.getPeriodonombciclo().split(" ");

        // Only the first word of the cycle name is compared, case-sensitively. "PRECADETE ..."
        // gives codigo 0, "VACACIONAL ..." gives -1, and anything else, including an empty name,
        // gives 1. All three use "Dir", which must match the directory onPostExecute gives
        // viewPdf.
        if (dividir[0].compareTo("PRECADETE") == 0) {
            codigo = 0;
            titulo = "ACADEMIA PRECADETE CIMA";
            direcion = "Dir";
        } else if (dividir[0].compareTo("VACACIONAL") == 0) {
            codigo = -1;
            titulo = "----";
            direcion = "Dir";
        } else {
            codigo = 1;
            titulo = "ACADEMIA PRE UNIVERSITARIA CIMA";
            direcion = "Dir";
        }
        if (codigo != -1) {
            try {
                // The directory is created on first use. If mkdirs fails, opening the
                // FileOutputStream throws a FileNotFoundException, which is caught below as an
                // IOException.
                String rutaDirectorio = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + direcion;
                File Host = new File(rutaDirectorio);
                if (!Host.exists()) {
                    Host.mkdirs();
                }
                File archivopdf = new File(Host, NombreArchivo);
                ficherpdf = new FileOutputStream(archivopdf);
                t3 writer = t3.a(document, ficherpdf);

                Cabecera cabecera = new Cabecera(context);
                cabecera.setTitulo(titulo);
                // Codigo 0 takes the precadete image and 1 takes the preu image. The subtitle is
                // the full cycle name, and the date is formatted by SacarFechaEstilo with argument
                // 1.
                cabecera.setCodigoimagen(codigo == 0 ? R.drawable.precadete : R.drawable.preu);
                cabecera.setFecha(constantes.SacarFechaEstilo(simulacro.getFecha(), 1));
                cabecera.setSubtitulo(tipoalumno.getPeriodonombciclo());
                cabecera.setValor(codigo);
                writer.a(cabecera);

                document.a(true);
                document.b();
                // Only 0 or 1 can reach this point, because -1 takes the else branch below.
                switch (codigo) {
                    case 0:
                        CuerpoPrecadete(document, palabra);
                        break;
                    case 1:
                        CuerpoPreu(document, palabra);
                        break;
                }
            } catch (l | IOException e) {
                constantes.Mensaje("No se generó el PDF.");
            } finally {
                document.close();
            }
        } else {
            constantes.Mensaje("Solo se genera para los de la academia.");
            return null;
        }
        return document;
    }

    /**
     * A null result means no file was attempted, so only the dialog is closed. Otherwise viewPdf
     * runs only when document.j() is false, and viewPdf closes the dialog itself.
     */
    @Override
    protected void onPostExecute(k document) {
        if (document == null) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }
        if (!document.j()) {
            viewPdf(NombreArchivo, "Dir");
        }
    }

    /**
     * The dialog appears on the UI thread before generation starts, and an outside touch cannot
     * close it.
     */
    @Override
    protected void onPreExecute() {
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("Generando el reporte");
        progressDialog.setProgress(0);
        progressDialog.setTitle(context.getString(R.string.app_name));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        super.onPreExecute();
    }
}
