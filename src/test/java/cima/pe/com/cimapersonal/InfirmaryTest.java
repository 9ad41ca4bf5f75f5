/*
 * Robolectric tests of the infirmary (Tópico) screen and the guardian search, run against rows
 * seeded into the test server's tables. Each test picks a user with user(...), seeds rows with
 * data(), opens a main-menu item on a logged-in MenuPrincipal and drives widgets through helpers
 * that act the way a user does: typing letter by letter, answering picker dialogs and tapping the
 * family dialog. Assertions then read both the on-screen views and the rows the server now holds,
 * so one test covers the screen and what it sends. The class runs with AppTest's RealTabHost and
 * RealTabSpec shadows in place of the default TabHost ones, and the tests switch tabs with
 * setCurrentTab.
 */
package cima.pe.com.cimapersonal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import cima.pe.com.cimapersonal.activity.activity_detalle.DetalleApoderado;
import cima.pe.com.cimapersonal.activity.activity_detalle.RegistrarSalidaAlumno;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Infirmary (Tópico) visits with exit slips, and the guardians search (the family the infirmary calls). */
@Config(shadows = {AppTest.RealTabHost.class, AppTest.RealTabSpec.class})
public class InfirmaryTest extends AppTest {
    // Seeds one student (idalum 601) and the people linked to him. MARTA (idfamilia 31) is an
    // active guardian and JORGE (idfamilia 32) is inactive. Both guardians share the same address.
    private void data() throws Exception {
        row("alumnos", "{idpersona:201,idalum:601,apellido:'RAMOS SILVA',nombre:CARLOS,telefonoper:'966111222',idgradoseccion:31,idannolectivo:2026,"
                + "periodo:'COLEGIO 2026',grado:'3RO SECUNDARIA',seccion:A,aula:'3A',url_imagen:'',observaciones:'',tipoalum:2,login:cramos,pass:'3333'}");
        row("padres", "{idperson:31,idalum:601,dni:'41112223',nombre:MARTA,apellidos:'SILVA ROJAS',direccion:'Av. Sol 2',telefono:'988777666',"
                + "perfil:1,login:msilva,pass:'5555',apoderado:1,url_imagen:''}");
        row("apoderados", "{idfamilia:31,apellidos:'SILVA ROJAS',nombre:MARTA,parentesco:MADRE,telefono:'988777666',correo:'marta@correo.pe',"
                + "dni:'41112223',direccion:'Av. Sol 2',ocupacion:ENFERMERA,lugartrabajo:'HOSPITAL REGIONAL',login:msilva,pass:'5555',activo:true}");
        // JORGE has activo false, so the guardian search only finds him once its active-only
        // filter is off.
        row("apoderados", "{idfamilia:32,apellidos:'RAMOS PAZ',nombre:JORGE,parentesco:PADRE,telefono:'977666555',correo:'',"
                + "dni:'42223334',direccion:'Av. Sol 2',ocupacion:CHOFER,lugartrabajo:'',login:jramos,pass:'6666',activo:false}");
        // The two hijos rows differ only in idfamilia, so each guardian is linked to the same
        // student 601.
        row("hijos", "{idfamilia:31,idpersona:201,id:601,dni:'71234567',alumno:'RAMOS SILVA, CARLOS',nivel:SECUNDARIA,sede:CENTRAL,grado:'3RO',"
                + "seccion:A,login:cramos,pass:'3333',codigobanco:'000601',border:'null',color:'#00916E',max:2,cantidad:2026,estado:true}");
        row("hijos", "{idfamilia:32,idpersona:201,id:601,dni:'71234567',alumno:'RAMOS SILVA, CARLOS',nivel:SECUNDARIA,sede:CENTRAL,grado:'3RO',"
                + "seccion:A,login:cramos,pass:'3333',codigobanco:'000601',border:'null',color:'#00916E',max:2,cantidad:2026,estado:true}");
    }

    // The generic return type lets callers assign straight to the widget type they expect, and a
    // wrong type fails with ClassCastException at the call site. The fragment's view must already
    // be created, or getView() returns null and this throws.
    private static <T extends View> T view(Fragment screen, int id) {
        return screen.getView().findViewById(id);
    }

    /**
     * Types in a student search box letter by letter, as a user does, and taps the first suggestion. Each letter sends
     * a search; the screen fills its suggestions from the list the adapter wraps, so they show from the letters after.
     */
    private static void pick(AutoCompleteTextView box, String text) throws InterruptedException {
        // Each prefix ("r", "ra", … "ramos") is set as a separate text change, so each one can
        // fire its own search. For "ramos" that is five prefixes and about 1.5 s of looper idling
        // in total.
        for (int i = 1; i <= text.length(); i++) {
            box.setText(text.substring(0, i));
            // For 300 ms after each letter, the main looper is drained every 20 ms, so search
            // results posted back to the main thread get applied before the next letter.
            for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Suggestions arrive asynchronously, so the tap waits until the adapter holds at least one
        // entry.
        await(() -> box.getAdapter() != null && box.getAdapter().getCount() > 0);
        // The listener is invoked directly with a null parent and position 0, so it must not rely
        // on the parent view.
        box.getOnItemClickListener().onItemClick(null, box, 0, 0);
    }

    /** Sets a time through the field's own time picker. */
    private static void time(EditText field, int hour, int minute) {
        // These time fields open their picker on a touch, so a bare ACTION_UP event at (0,0) is
        // dispatched rather than calling performClick.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The latest dialog must be the TimePickerDialog the touch opened; any other dialog fails
        // the cast.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        // updateTime only changes the picker. The positive button is what hands the time to the
        // field's listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the first person of the family dialog the app shows. */
    private static void family() {
        // The family list loads asynchronously, so the wait holds until a dialog exists and its
        // rvReporte list has been inflated.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvReporte) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking llDatos of row 0 selects that person. With data(), that person is MARTA (dni
        // 41112223), as registerVisitWithExit asserts.
        item(dialog.findViewById(R.id.rvReporte), 0).findViewById(R.id.llDatos).performClick();
    }

    /** The text of the snackbar the screen shows. */
    private static String snackbar(Activity activity) {
        // snackbar_text is the text view inside a design-library Snackbar. The wait covers a
        // snackbar shown after an asynchronous reply.
        await(() -> activity.findViewById(R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }

    /** Picks a day in the date picker the date box opens. */
    private static void date(EditText box, int year, int month, int day) {
        // Unlike the time fields, the date box opens its picker on a click. Idling the looper lets
        // the dialog show before it is fetched.
        box.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so date(box, 2024, 3, 2) passes month 2 and
        // selects March 2.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // Full visit with an exit slip: choose the student, fill the symptoms, times and exit, pick
    // who authorises and who collects, save, then check both server tables.
    @Test
    public void registerVisitWithExit() throws Exception {
        user(null, 260);
        data();
        Fragment screen = open(login(), R.id.Item_Topico);
        pick(view(screen, R.id.acAlumno), "ramos");
        // Picking the suggestion fills the student's first name from the seeded row.
        assertEquals("CARLOS", ((TextView) view(screen, R.id.tvNombre)).getText().toString());
        ((EditText) view(screen, R.id.etSintomas)).setText("Fiebre");
        ((EditText) view(screen, R.id.etTratamiento)).setText("Paracetamol");
        time(view(screen, R.id.etHoraInicio), 9, 5);
        // 13:30 is later stored as "01:30 PM", so the screen saves times in 12-hour form with
        // AM/PM.
        time(view(screen, R.id.etHoraFin), 13, 30);
        // Checking chkSalida marks the visit as ending in an exit. The test then fills the slip's
        // two relatives before saving.
        view(screen, R.id.chkSalida).performClick();
        view(screen, R.id.ibBuscarPermiso).performClick();
        // The first family pick answers ibBuscarPermiso (who authorises); the second, after
        // ibBuscarRecoger, answers who collects.
        family();
        view(screen, R.id.ibBuscarRecoger).performClick();
        family();
        // The collecting relative's dni is copied into etDni.
        assertEquals("41112223", ((EditText) view(screen, R.id.etDni)).getText().toString());
        view(screen, R.id.btnGuardar).performClick();
        assertEquals("Registrado correctamente", snackbar(screen.getActivity()));
        // After a successful save the form is cleared, so the student name is empty again.
        assertEquals("", ((TextView) view(screen, R.id.tvNombre)).getText().toString());
        // The topicos table was empty before this save, so index 0 is the visit just sent.
        JSONObject visita = server.table("topicos").getJSONObject(0);
        assertEquals("09:05 AM", visita.getString("horaentrada"));
        assertEquals("01:30 PM", visita.getString("horasalida"));
        assertEquals("RAMOS SILVA, CARLOS", visita.getString("alumno"));
        // The visit carries the idpapeleta of the slip that was created with it, and that id leads
        // to the slip row.
        JSONObject papeleta = server.find("papeletas", "idpapeleta", visita.getInt("idpapeleta"));
        assertEquals("31", papeleta.getString("idfamiliar"));
        // The relative's name is stored as surname(s) then first name with no comma, unlike the
        // "SURNAME, NAME" form used for students.
        assertEquals("SILVA ROJAS MARTA", papeleta.getString("familia"));
    }

    // Adds an exit slip to an earlier visit from the history tab. A typed-in authoriser is
    // rejected until it is picked from the family list.
    @Test
    public void exitSlipFromStudentHistory() throws Exception {
        user(null, 260);
        data();
        // idpapeleta 0 marks this visit as having no slip yet.
        row("topicos", "{idhistorial:4,idcliente:601,tipo:'2',sintoma:Mareo,tratamiento:Reposo,horaentrada:'08:00 AM',horasalida:'09:00 AM',"
                + "idusuario:7,alias:'EVA PRUEBA SOTO',alumno:'RAMOS SILVA, CARLOS',foto:'',fecha:'2026-03-02',idpapeleta:0}");
        Fragment screen = open(login(), R.id.Item_Topico);
        ((TabHost) view(screen, R.id.tabHost)).setCurrentTab(1);
        pick(view(screen, R.id.acAlumnoHistorial), "ramos");
        RecyclerView history = view(screen, R.id.rvLista);
        // The history list loads after the student is picked, so the test waits until it holds
        // exactly the one seeded visit.
        await(() -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
        item(history, 0).findViewById(R.id.ibJustificar).performClick();
        // ibJustificar starts RegistrarSalidaAlumno. The activity is built from the intent that
        // was started, so it gets the same extras.
        RegistrarSalidaAlumno slip = Robolectric.buildActivity(RegistrarSalidaAlumno.class, awaitStarted()).setup().get();
        // The slip screen opens with the visit's symptom already filled in.
        assertEquals("Mareo", ((EditText) slip.findViewById(R.id.etSintomas)).getText().toString());
        // Only the relative who collects is picked; the one who authorises is typed by hand: it must be picked from the list.
        slip.findViewById(R.id.ibBuscarRecoger).performClick();
        family();
        ((EditText) slip.findViewById(R.id.etPadre)).setText("SILVA ROJAS MARTA");
        slip.findViewById(R.id.btnGuardar).performClick();
        // Saving fails as a whole with a snackbar, and etPadre gets its own field error.
        assertEquals("Complete los datos correctamente.", snackbar(slip));
        assertEquals("Ingrese familiar", ((EditText) slip.findViewById(R.id.etPadre)).getError().toString());
        // The rejected save sent nothing, so no slip row exists.
        assertEquals(0, server.table("papeletas").length());
        slip.findViewById(R.id.ibBuscarPermiso).performClick();
        family();
        slip.findViewById(R.id.ibBuscarRecoger).performClick();
        family();
        slip.findViewById(R.id.btnGuardar).performClick();
        // After a valid save the screen starts another activity whose Enviar_Evento extra names
        // the Tópico screen.
        Intent back = awaitStarted();
        assertEquals("Tópico", back.getStringExtra(slip.getString(R.string.Enviar_Evento)));
        // The slip gets id 1, being the first papeleta, and the seeded visit is updated to point
        // at it.
        assertEquals(1, server.find("topicos", "idhistorial", 4).getInt("idpapeleta"));
        assertEquals("41112223", server.find("papeletas", "idpapeleta", 1).getString("dni"));
    }

    // Covers validation on the visit form and the per-day tab. The seeded visit is dated
    // 2024-03-02, which is not today.
    @Test
    public void missingDataAndVisitsPerDay() throws Exception {
        user(null, 260);
        data();
        row("topicos", "{idhistorial:4,idcliente:601,tipo:'2',sintoma:Mareo,tratamiento:Reposo,horaentrada:'08:00 AM',horasalida:'09:00 AM',"
                + "idusuario:7,alias:'EVA PRUEBA SOTO',alumno:'RAMOS SILVA, CARLOS',foto:'',fecha:'2024-03-02',idpapeleta:0}");
        Fragment screen = open(login(), R.id.Item_Topico);
        // Saving without a student, then with a student but no exit time: nothing is sent.
        view(screen, R.id.btnGuardar).performClick();
        assertEquals("Debe seleccionar al alumno", snackbar(screen.getActivity()));
        pick(view(screen, R.id.acAlumno), "ramos");
        ((EditText) view(screen, R.id.etSintomas)).setText("Tos");
        view(screen, R.id.btnGuardar).performClick();
        // With a student and symptoms but no end time, etHoraFin gets the error.
        assertEquals("Ingrese hora", ((EditText) view(screen, R.id.etHoraFin)).getError().toString());
        // Only the seeded visit remains, so neither refused save reached the server.
        assertEquals(1, server.table("topicos").length());
        // The day tab opens on today, without visits; the picker shows another day's.
        ((TabHost) view(screen, R.id.tabHost)).setCurrentTab(2);
        TextView empty = view(screen, R.id.tvMensajeFecha);
        await(() -> empty.getText().toString().equals("No hay alumnos atendidos en este día"));
        date(view(screen, R.id.etFechaHistorial), 2024, 3, 2);
        RecyclerView day = view(screen, R.id.rvListaFecha);
        // Once 2024-03-02 is picked, the list replaces the empty message and shows that day's
        // visit.
        await(() -> day.getAdapter() != null && day.isShown());
        assertEquals("RAMOS SILVA, CARLOS", ((EditText) item(day, 0).findViewById(R.id.etAlumno)).getText().toString());
    }

    // Guardian search by name, then the detail screen with the guardian's login and linked
    // children.
    @Test
    public void searchGuardianAndSeeDetail() throws Exception {
        // This test logs in as a different user (279) from the infirmary tests, one that has the
        // guardian search item.
        user(null, 279);
        data();
        Fragment screen = open(login(), R.id.Item_BuscarApoderado);
        ((EditText) view(screen, R.id.etTitulo)).setText("silva");
        RecyclerView list = view(screen, R.id.rvListaDatos);
        // "silva" matches only MARTA's surnames; JORGE (RAMOS PAZ) does not match.
        await(() -> list.getAdapter().getItemCount() == 1);
        View card = item(list, 0);
        assertEquals("SILVA ROJAS, MARTA", ((TextView) card.findViewById(R.id.tvNombre)).getText().toString());
        card.findViewById(R.id.btnDetalle).performClick();
        // btnDetalle starts DetalleApoderado, built here from the started intent.
        DetalleApoderado detail = Robolectric.buildActivity(DetalleApoderado.class, awaitStarted()).setup().get();
        await(() -> ((TextView) detail.findViewById(R.id.tvUser)).getText().toString().equals("msilva"));
        RecyclerView children = detail.findViewById(R.id.rvLista);
        assertEquals(1, children.getAdapter().getItemCount());
        // The child row shows the student's login from the hijos row of family 31.
        assertEquals("cramos", ((TextView) item(children, 0).findViewById(R.id.tvUsuario)).getText().toString());
    }

    // Search by another field and the active-only filter.
    @Test
    public void guardianSearchByFieldAndActiveOnly() throws Exception {
        user(null, 279);
        data();
        Fragment screen = open(login(), R.id.Item_BuscarApoderado);
        RecyclerView list = view(screen, R.id.rvListaDatos);
        ((Spinner) view(screen, R.id.spTipo)).setSelection(1);
        ((EditText) view(screen, R.id.etTitulo)).setText("4111");
        await(() -> list.isShown() && list.getAdapter().getItemCount() == 1);
        // An inactive guardian is found only with "Solo activos" unchecked.
        ((EditText) view(screen, R.id.etTitulo)).setText("4222");
        // "4222" matches only JORGE's dni, but he is inactive. With the filter on, the list hides
        // and tvMensajeDato shows.
        await(() -> !list.isShown() && view(screen, R.id.tvMensajeDato).isShown());
        // cbActivo starts checked, so this click turns the active-only filter off and the same
        // search is repeated.
        view(screen, R.id.cbActivo).performClick();
        await(() -> list.isShown() && list.getAdapter().getItemCount() == 1);
        assertEquals("RAMOS PAZ, JORGE", ((TextView) item(list, 0).findViewById(R.id.tvNombre)).getText().toString());
    }
}
