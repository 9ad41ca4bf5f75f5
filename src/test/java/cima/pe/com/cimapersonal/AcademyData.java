/*
 * Test base for the academy screens. academia seeds the fake server through user and row with one
 * consistent data set, and alumno and examen build the rows of one student and one exam. The
 * static helpers drive Robolectric: they open the simulacros screen after its download, build the
 * activity the app last started, read the last dialog's message, and find texts in list rows.
 */
package cima.pe.com.cimapersonal;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The academy's students, careers and exams on the server, and the steps the academy tests share. */
public abstract class AcademyData extends AppTest {

    /** "prueba" with the ACADEMIA role and the drawer items, three academy students, their careers and three exams. */
    protected void academia(int... permisos) throws Exception {
        // permisos is handed on unchanged to user.
        user("ACADEMIA", permisos);
        // Student 501 is alone in cycle 10, while 502 and 503 share cycle 11, aula 102 and turno
        // 2, matching the indicador values of the exams below.
        alumno(501, "GARCIA PEREZ", "JUAN", 10, "PRECADETE 2026", 1, "EJERCITO", "101", 1, "MAÑANA");
        alumno(502, "LOPEZ DIAZ", "MARIA", 11, "PRE-U 2026", 2, "MEDICINA", "102", 2, "TARDE");
        alumno(503, "ZEVALLOS ROJAS", "ANA", 11, "PRE-U 2026", 3, "INGENIERIA", "102", 2, "TARDE");
        // Score ranges for especialidad ids 1 to 3, the same ids the three students carry.
        row("puntajes", "{idespecilidad:1,nombespecialidad:EJERCITO,idareaacademica:1,areaacademica:CIENCIAS,puntmax:'18.5',puntmin:'11.0',nombexam:'ADMISION 2026'}");
        row("puntajes", "{idespecilidad:2,nombespecialidad:MEDICINA,idareaacademica:2,areaacademica:BIOMEDICAS,puntmax:'19.0',puntmin:'14.0',nombexam:'ADMISION 2026'}");
        row("puntajes", "{idespecilidad:3,nombespecialidad:INGENIERIA,idareaacademica:1,areaacademica:CIENCIAS,puntmax:'17.0',puntmin:'12.5',nombexam:'ADMISION 2026'}");
        // Areas 1 and 2 with one course each; examen assigns every question to course 1 or 2 by
        // its position.
        row("simulacro_areas", "{id:1,descripcion:CIENCIAS}");
        row("simulacro_areas", "{id:2,descripcion:LETRAS}");
        row("simulacro_cursos", "{id:1,descripcion:MATEMATICA,abreviatura:MAT,idarea:1}");
        row("simulacro_cursos", "{id:2,descripcion:LENGUAJE,abreviatura:LEN,idarea:2}");
        // Exam 1 belongs to cycle 10 and exams 3 and 2 to cycle 11; each letter of the clave is
        // one question's key, so every exam here has four questions.
        examen(1, 10, "SIMULACRO 1-PRECADETE", "2026-04-12", "ACBD");
        examen(3, 11, "SIMULACRO 0-PRE-U", "2026-04-05", "BBCC");
        examen(2, 11, "SIMULACRO 1-PRE-U", "2026-04-19", "DEAB");
        // Answers line up with the key by position; student 502 has an empty answer text for exam
        // 3, and 503 answers exam 2 exactly as its key DEAB.
        row("simulacro_resultados", "{idsimulacroalumno:1,idsimulacro:1,idalum:501,respuestas:'ACB-'}");
        row("simulacro_resultados", "{idsimulacroalumno:2,idsimulacro:3,idalum:502,respuestas:''}");
        row("simulacro_resultados", "{idsimulacroalumno:3,idsimulacro:3,idalum:503,respuestas:'BB--'}");
        row("simulacro_resultados", "{idsimulacroalumno:4,idsimulacro:2,idalum:502,respuestas:'DAA-'}");
        row("simulacro_resultados", "{idsimulacroalumno:5,idsimulacro:2,idalum:503,respuestas:'DEAB'}");
    }

    protected void alumno(int idalum, String apellido, String nombre, int ciclo, String nombciclo, int idespecialidad,
                          String especialidad, String aula, int idturno, String turno) throws Exception {
        // Several fields derive from idalum: for 501 they are idpersona 101, phone 955000501 and
        // login a501, and every student gets pass 1234.
        row("alumnos", "{idpersona:" + (idalum - 400) + ",idalum:" + idalum + ",apellido:'" + apellido + "',nombre:'" + nombre
                + "',telefonoper:'955000" + idalum + "',idespecialidad:" + idespecialidad + ",idcicloacademico:" + ciclo + ",nombciclo:'"
                + nombciclo + "',nombespecialidad:" + especialidad + ",aula:'" + aula + "',tipoespecialidad:2,url_imagen:'',observacion:'',"
                + "puntmax:'19.0',puntmin:'14.0',tipoalum:1,login:'a" + idalum + "',pass:'1234',teleapoderado:'',idturno:" + idturno
                + ",turno:" + turno + "}");
    }

    /** An exam of the cycle with its answer key: the first half of the questions are MATEMATICA, the rest LENGUAJE. */
    protected void examen(int id, int ciclo, String descripcion, String fecha, String clave) throws Exception {
        row("simulacros", "{idsimulacro:" + id + ",item:1,descripcion:'" + descripcion + "',fecha:'" + fecha + "',indicador:" + ciclo
                + ",idmodaliad:1,modalidad:ORDINARIO}");
        for (int n = 1; n <= clave.length(); n++) {
            // The integer half of the key length splits the courses: a key of 4 puts questions 1
            // and 2 in course 1 and questions 3 and 4 in course 2, while a key of 5 would put
            // questions 3 to 5 in course 2.
            int curso = n <= clave.length() / 2 ? 1 : 2;
            row("simulacro_preguntas", "{idsimulacro:" + id + ",numero:" + n + ",clave:" + clave.charAt(n - 1) + ",idasignatura:" + curso
                    + ",idtema:" + curso + ",tema:" + (curso == 1 ? "ECUACIONES" : "ORTOGRAFIA") + "}");
        }
    }

    /** Opens the simulacros screen and its toolbar download (which stores the cycles); returns the screen reloaded. */
    protected static Fragment simulacrosDescargados(MenuPrincipal menu) {
        Fragment simulacros = open(menu, R.id.Item_SimulacroAcademia);
        // Taps the toolbar download item as if it were chosen from the options menu.
        shadowOf(menu).clickMenuItem(R.id.Item_Descarga);
        // Waits until FrameLayout_Principal holds a fragment instance other than the one first
        // opened, which marks the end of the download.
        await(() -> menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal) != simulacros);
        // Runs the work the new fragment posted to the main thread before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return menu.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal);
    }

    /** The screen the app started last, built. */
    protected static <T extends Activity> T abrir(Class<T> pantalla) {
        // setup takes the activity through create, start, resume and visible, and the idle
        // afterwards runs the work it posted.
        T activity = Robolectric.buildActivity(pantalla, awaitStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The text of the app's last message dialog. */
    protected static String mensaje() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // Gives "" when there is no dialog or it has no TextView_Mensaje, so the result is never
        // null.
        TextView texto = dialogo == null ? null : dialogo.findViewById(R.id.TextView_Mensaje);
        return texto == null ? "" : texto.getText().toString();
    }

    protected static void tocar(RecyclerView lista, String texto) {
        fila(lista, texto).performClick();
    }

    /** The list item that shows the text. */
    protected static View fila(RecyclerView lista, String texto) {
        // Only the rows the RecyclerView has laid out are its children, so a row scrolled out of
        // view is not found.
        for (int i = 0; i < lista.getChildCount(); i++) {
            if (textos(lista.getChildAt(i)).contains(texto)) return lista.getChildAt(i);
        }
        // The failure message lists every text in the list, showing what was there instead.
        throw new AssertionError(texto + " not in " + textos(lista));
    }

    /** All texts shown in a view and its children. */
    protected static String textos(View view) {
        // A TextView, and so also a Button, ends the recursion with its text and a newline, which
        // keeps the texts of a row one per line.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder texto = new StringBuilder();
        // The instanceof test in the loop condition makes any other leaf view yield an empty
        // string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texto.append(textos(((ViewGroup) view).getChildAt(i)));
        }
        return texto.toString();
    }
}
