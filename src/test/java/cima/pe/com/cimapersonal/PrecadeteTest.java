/*
 * Robolectric tests for the pre-cadet exam screens: creating an exam and its weighted types,
 * listing exams by modality, evaluating cadets and viewing results. `data` seeds one cycle, one
 * interview exam that already has the type ACTITUD, and the type catalogue. `screen` opens a
 * drawer item and waits until its cycle spinner holds one entry and its modality spinner holds
 * two. Tests then drive the views and check the server tables `precadete_examenes` and
 * `precadete_detalles`, along with the toasts and visibility changes. Activities started from a
 * list are built by the test from the captured intent.
 */
package cima.pe.com.cimapersonal;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.activity.activity_detalle.RegistroEvaluacionPrecadete;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentCrearExamPreca;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentEvaluarResultadosPreca;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pre-cadet exams: create one with its evaluation types, browse and extend existing ones, evaluate (pick a cadet). */
@Config(shadows = {AppTest.RealTabHost.class, AppTest.RealTabSpec.class})
public class PrecadeteTest extends AppTest {
    /** A pre-cadet cycle with one interview exam that already has the type ACTITUD, and the fixed type names. */
    private void data() throws Exception {
        user(null);
        row("precadete_ciclos", "{idciclo:3,ciclo:'PRECADETE 2026'}");
        // The modality id 18 is the id of the type "ENTREVISTA PERSONAL" seeded below, and the
        // exam list shows that description as the exam's modality.
        row("precadete_examenes", "{id:1,idciclo:3,nombre:'ENTREVISTA ABRIL',fecha:'2026-04-10',idmodalida:18}");
        // This links exam 1 to type 6, the sixth name in the array ("ACTITUD"), with weight 30. It
        // is the duplicate that the type dialog later refuses.
        row("precadete_detalles", "{id:1,idevaluacion:1,idtipo:6,peso:'30'}");
        String[] tipos = {"100 MTS.", "1000 MTS.", "BARRAS", "ABDOMINALES", "NATACIÓN 25 MTS.", "ACTITUD", "PRESENTACIÓN", "CONOCIMIENTOS"};
        // Ids follow array order from 1, so "PRESENTACIÓN" gets 7 and "CONOCIMIENTOS" gets 8.
        for (int i = 0; i < tipos.length; i++) row("precadete_tipos", "{id:" + (i + 1) + ",descripcion:'" + tipos[i] + "'}");
        // Ids 18 and 19 sit apart from the eight evaluation types, and only 18 has an exam, so the
        // other modality lists nothing.
        row("precadete_tipos", "{id:18,descripcion:'ENTREVISTA PERSONAL'}");
        row("precadete_tipos", "{id:19,descripcion:'ESFUERZO FÍSICO'}");
    }

    /** Opens a screen from the drawer and waits until its cycle and modality spinners are filled. */
    private Fragment screen(int item, int nivel, int modalidad) {
        Fragment screen = open(login(), item);
        Spinner ciclos = screen.getView().findViewById(nivel), modalidades = screen.getView().findViewById(modalidad);
        // Both counts must match before the test acts. The later `frames` call lets the spinners
        // report their initial selections, so those reports cannot undo what the test does next.
        await(() -> ciclos.getAdapter() != null && ciclos.getAdapter().getCount() == 1 && modalidades.getAdapter().getCount() == 2);
        frames();
        return screen;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void examIsCreatedAndGetsATypeThatCanBeDeleted() throws Exception {
        data();
        Fragment screen = screen(R.id.Item_Crear_Exam_Preca, R.id.spNivel, R.id.spModalidad);
        assertTrue(screen instanceof FragmentCrearExamPreca);
        View v = screen.getView();
        ((EditText) v.findViewById(R.id.etTituto)).setText("Entrevista mayo");
        ((EditText) v.findViewById(R.id.etFecha)).setText("5/5/2030");
        v.findViewById(R.id.btnGuardar).performClick();
        // `llDos`, the type-assignment part, becomes visible only after the exam has been saved.
        await(() -> v.findViewById(R.id.llDos).getVisibility() == View.VISIBLE);
        // The new exam gets id 2, because id 1 is already seeded.
        assertEquals("2030-05-05", server.find("precadete_examenes", "id", 2).getString("fecha"));
        assertEquals("Entrevista mayo", server.find("precadete_examenes", "id", 2).getString("nombre"));
        // No modality is chosen, so the spinner's first entry (18) is the one saved.
        assertEquals(18, server.find("precadete_examenes", "id", 2).getInt("idmodalida"));
        frames();
        ((Spinner) v.findViewById(R.id.spTipo)).setSelection(2);
        frames();
        // Choosing the type fills in its default weight, which the test then assigns unchanged.
        assertEquals("40", ((EditText) v.findViewById(R.id.etPeso)).getText().toString());
        v.findViewById(R.id.btnAsignar).performClick();
        RecyclerView tipos = v.findViewById(R.id.rvTipo);
        await(() -> tipos.getVisibility() == View.VISIBLE && tipos.getAdapter().getItemCount() == 1);
        assertEquals("CONOCIMIENTOS", text(item(tipos, 0), R.id.tvNombre));
        assertEquals("40", server.find("precadete_detalles", "idevaluacion", 2).getString("peso"));

        item(tipos, 0).findViewById(R.id.ibEliminar).performClick();
        // Removing the last type empties the list and shows the distribution message instead.
        await(() -> v.findViewById(R.id.tvMensajeDistribucion).getVisibility() == View.VISIBLE);
        assertEquals(0, server.where("precadete_detalles", "idevaluacion", 2).length());
    }

    @Test
    public void emptyTitleIsRefusedAndAnExamListedGetsEachTypeOnce() throws Exception {
        data();
        Fragment screen = screen(R.id.Item_Crear_Exam_Preca, R.id.spNivel, R.id.spModalidad);
        View v = screen.getView();
        v.findViewById(R.id.btnGuardar).performClick();
        assertEquals("Ingrese titulo", ((EditText) v.findViewById(R.id.etTituto)).getError().toString());
        // The table still holds only the seeded exam, so an empty title sends nothing.
        assertEquals(1, server.table("precadete_examenes").length());

        ((TabHost) v.findViewById(R.id.tabOpciones)).setCurrentTab(1);
        Spinner modalidades = v.findViewById(R.id.spModalidadExamen);
        await(() -> modalidades.getAdapter() != null && modalidades.getAdapter().getCount() == 2);
        frames();
        RecyclerView lista = v.findViewById(R.id.rvLista);
        await(() -> lista.getVisibility() == View.VISIBLE);
        View card = item(lista, 0);
        assertEquals("ENTREVISTA ABRIL", text(card, R.id.tvDescripcion));
        assertEquals("ENTREVISTA PERSONAL", text(card, R.id.tvModalidad));
        modalidades.setSelection(1);
        frames();
        // The second modality has no exams, so the empty message shows. Selection then returns to
        // the first modality, so the list item can be tapped.
        assertEquals(View.VISIBLE, v.findViewById(R.id.tvMensaje).getVisibility());
        modalidades.setSelection(0);
        frames();

        item(lista, 0).findViewById(R.id.llPrincipal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView tipos = dialog.findViewById(R.id.rvLista);
        await(() -> tipos.getAdapter() != null && tipos.getAdapter().getItemCount() == 1);
        frames();
        dialog.findViewById(R.id.btnGuardar).performClick();
        // The dialog's first type entry is type 6, already assigned to this exam, so saving it is
        // refused with a toast.
        assertEquals("YA SE ENCUENTRA AGREGADO", ShadowToast.getTextOfLatestToast());
        ((Spinner) dialog.findViewById(R.id.spDTipo)).setSelection(1);
        frames();
        dialog.findViewById(R.id.btnGuardar).performClick();
        await(() -> tipos.getAdapter().getItemCount() == 2);
        // The next entry saves type 7 as detail row 2, because detail row 1 is the seeded one.
        assertEquals(7, server.find("precadete_detalles", "id", 2).getInt("idtipo"));
        assertEquals("30", server.find("precadete_detalles", "id", 2).getString("peso"));
    }

    /** Types in the cadet search of the evaluation screen; returns the names it offers. */
    private static ListView search(RegistroEvaluacionPrecadete registro, String text, int count) {
        AutoCompleteTextView persona = registro.findViewById(R.id.acPersona);
        persona.setText(text);
        // The cadet lookup is asynchronous, so the test waits until the adapter offers exactly the
        // expected number of names.
        await(() -> persona.getAdapter() != null && persona.getAdapter().getCount() == count);
        persona.showDropDown();
        // The suggestion list sits in the private `mPopup` field of `AutoCompleteTextView`, so it
        // is read by reflection.
        ListView suggestions = ((ListPopupWindow) ReflectionHelpers.getField(persona, "mPopup")).getListView();
        // The popup must lay out its rows before `getChildAt(0)` returns a view to click.
        frames();
        return suggestions;
    }

    @Test
    public void anEvaluationOfTheCycleOpensAndFindsOnlyPreCadets() throws Exception {
        data();
        row("alumnos", "{idpersona:21,idalum:31,apellido:'QUISPE ROJAS',nombre:'ANA',tipoalum:1,nombciclo:'PRECADETE 2026',url_imagen:''}");
        // Both students are pre-cadets with the same surname, but only the first is in the exam's
        // cycle. The search for "QUISPE" therefore offers exactly one name.
        row("alumnos", "{idpersona:22,idalum:32,apellido:'QUISPE LUNA',nombre:'JOSE',tipoalum:1,nombciclo:'PRE-U 2026',url_imagen:''}");
        Fragment screen = screen(R.id.Item_Evaluar_Precadete, R.id.spNivelExamen, R.id.spModalidadExamen);
        assertTrue(screen instanceof FragmentEvaluarResultadosPreca);
        RecyclerView lista = screen.getView().findViewById(R.id.rvLista);
        await(() -> lista.getVisibility() == View.VISIBLE);
        View card = item(lista, 0);
        assertEquals("ENTREVISTA ABRIL", text(card, R.id.tvDescripcion));
        // The stored "2026-04-10" is shown as Spanish long-form text.
        assertEquals("10 de abril del 2026", text(card, R.id.tvFecha));
        card.findViewById(R.id.llPrincipal).performClick();
        // Robolectric does not start activities by itself, so the evaluation screen is built from
        // the intent that was captured.
        RegistroEvaluacionPrecadete registro = Robolectric.buildActivity(RegistroEvaluacionPrecadete.class, awaitStarted()).setup().get();

        ListView suggestions = search(registro, "QUISPE", 1);
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        // Choosing a suggestion toasts the picked cadet's surnames.
        assertEquals("QUISPE ROJAS", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultsScreenShowsNothingForAModalityWithoutExams() throws Exception {
        data();
        Fragment screen = screen(R.id.Item_Resusltado_Precadete, R.id.spNivelExamen, R.id.spModalidadExamen);
        ((Spinner) screen.getView().findViewById(R.id.spModalidadExamen)).setSelection(1);
        frames();
        assertEquals(View.VISIBLE, screen.getView().findViewById(R.id.tvMensaje).getVisibility());
        assertEquals(screen.getString(R.string.sms_lista_evaluaciones), text(screen.getView(), R.id.tvMensaje));
    }
}
