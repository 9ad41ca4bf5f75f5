/*
 * Covers the anecdote form: choosing a school student, points, date, observation and optionally
 * another staff member as reporter, then checking the row the server stored and the messages
 * shown. School data comes from SchoolDirectoryTest.colegio. elegirAlumno and fecha drive the
 * student autocomplete and the date dialog. mensaje reads the text of the latest message dialog,
 * and is static so other test classes can use it.
 */
package cima.pe.com.cimapersonal;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import cima.pe.com.cimapersonal.activity.activity_detalle.Detalle_Anecdotario;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Anecdotario: a merit or demerit registered for a school student, and the student's anecdotes, from the launcher. */
public class AnecdoteTest extends AppTest {

    /**
     * Registers an anecdote for one student and then finds it in that student's anecdote screen.
     */
    @Test
    public void anecdoteIsRegisteredAndShownInStudentAnecdotes() throws Exception {
        SchoolDirectoryTest.colegio(this, 104);
        View form = open(login(), R.id.Item_Anecdotario).getView();
        // "RAMOS" resolves to the student with idcliente 601, as the server lookup below expects.
        elegirAlumno(form, "RAMOS");
        ((Spinner) form.findViewById(R.id.Spinner_Puntos)).setSelection(7);
        // 6 April 2026, which the stored row places in bimestre "1".
        fecha(form, 2026, 4, 6);
        ((TextInputLayout) form.findViewById(R.id.EditText_Observaciones)).getEditText().setText("Ayudó en la feria");
        form.findViewById(R.id.Button_AgregarAnec).performClick();
        await(() -> mensaje().equals("Anecdotario insertado"));
        JSONObject anecdota = server.find("anecdotarios", "idcliente", 601);
        // Selection 7 of Spinner_Puntos is stored as 2 points.
        assertEquals(2, anecdota.getInt("puntos"));
        assertEquals("1", anecdota.getString("bimestre"));
        // Without the other-staff checkbox, the reporter is the logged-in user.
        assertEquals("EVA PRUEBA SOTO", anecdota.getString("reportadopor"));
        assertTrue(anecdota.getString("fecha").startsWith("2026-04-06"));
        // A successful insert clears the chosen student, so the student is picked again below.
        assertEquals("", ((TextView) form.findViewById(R.id.TextView_NombreCompleto)).getText().toString());

        elegirAlumno(form, "RAMOS");
        form.findViewById(R.id.Button_VisualizarAnecdotario).performClick();
        // The Intent that the view button started gives the detail screen its student.
        Detalle_Anecdotario detalle = Robolectric.buildActivity(Detalle_Anecdotario.class, awaitStarted()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String visto = SchoolDirectoryTest.textos(detalle.findViewById(android.R.id.content));
        // The detail shows the text and the reporter, and its points line reads "Puntos : 20".
        assertTrue(visto, visto.contains("Ayudó en la feria") && visto.contains("EVA PRUEBA SOTO") && visto.contains("Puntos : 20"));
    }

    /**
     * Checks the order of the form's validations, the no-anecdotes case and a reporter other than
     * the logged-in user.
     */
    @Test
    public void anecdoteFormChecksItsEntriesAndTakesAnotherReporter() throws Exception {
        SchoolDirectoryTest.colegio(this, 104);
        View form = open(login(), R.id.Item_Anecdotario).getView();
        View agregar = form.findViewById(R.id.Button_AgregarAnec);
        agregar.performClick();
        // With nothing filled in, the description is checked first, then the student.
        assertEquals("Ingrese una descripción.", mensaje());
        ((TextInputLayout) form.findViewById(R.id.EditText_Observaciones)).getEditText().setText("Respetuoso con sus compañeros");
        agregar.performClick();
        assertEquals("Elija un alumno.", mensaje());
        elegirAlumno(form, "FLORES");
        form.findViewById(R.id.Button_VisualizarAnecdotario).performClick();
        // "FLORES" resolves to LUCIA, who has no anecdotes: a message, and no screen is started.
        await(() -> mensaje().equals("LUCIA no tiene anotaciones en el anecdotario."));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        form.findViewById(R.id.CheckBox_PersonalReportando).performClick();
        agregar.performClick();
        // The checkbox requires a staff member from the suggestions before the form is sent.
        assertEquals("No se encontró al personal.", mensaje());
        AutoCompleteTextView personal = form.findViewById(R.id.AutoCompleteTextView_Personal);
        personal.setText("ROSA");
        // Picks the first staff suggestion for "ROSA"; the stored row then names ROSA CHAVEZ LEON
        // with idusuario 7.
        personal.getOnItemClickListener().onItemClick(null, null, 0, 0);
        fecha(form, 2026, 2, 10);
        agregar.performClick();
        // A 10 February date is refused and nothing reaches the server table.
        await(() -> mensaje().equals("No se pudo registrar el anecdotario."));
        assertEquals(0, server.table("anecdotarios").length());
        // 20 May is accepted and stored in bimestre "2".
        fecha(form, 2026, 5, 20);
        agregar.performClick();
        await(() -> mensaje().equals("Anecdotario insertado"));
        JSONObject anecdota = server.find("anecdotarios", "idcliente", 602);
        assertEquals("ROSA CHAVEZ LEON", anecdota.getString("reportadopor"));
        assertEquals(7, anecdota.getInt("idusuario"));
        // The points spinner was never touched in this test, and its starting selection is stored
        // as -1.
        assertEquals(-1, anecdota.getInt("puntos"));
        assertEquals("2", anecdota.getString("bimestre"));
    }

    /** Types part of a name in the student search and taps the first suggestion. */
    static void elegirAlumno(View form, String texto) {
        AutoCompleteTextView buscar = form.findViewById(R.id.AutoCompleteTextView_Alumnos);
        // Typing filters the suggestions; invoking the listener with position 0 stands in for
        // tapping the first one.
        buscar.setText(texto);
        buscar.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    /** Taps the date and picks a day in the date dialog. */
    private static void fecha(View form, int anio, int mes, int dia) {
        form.findViewById(R.id.TextView_FechaAcotecimiento).performClick();
        DatePickerDialog dialogo = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so mes 4 becomes 3, which is April.
        dialogo.updateDate(anio, mes - 1, dia);
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date change posted by the dialog reach the form before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the app's last message dialog. */
    static String mensaje() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        TextView texto = dialogo == null ? null : dialogo.findViewById(R.id.TextView_Mensaje);
        // Returns "" when no dialog has been shown or the latest one has no TextView_Mensaje, so
        // awaits that compare with equals never see null.
        return texto == null ? "" : texto.getText().toString();
    }
}
