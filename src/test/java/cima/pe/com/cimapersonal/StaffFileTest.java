/*
 * Drives three staff screens from the launcher with a logged-in user. Each test seeds users,
 * roles, evaluation types, criteria and grades with datos and logs in. It opens one menu item,
 * then works its tabs, search boxes and spinners while checking toasts, views and server tables.
 * elegir types a name one letter at a time, waiting for each server answer before the next letter,
 * then picks the first suggestion. detalleNotas opens DetalleNotasDocente from the intent the
 * screen started and returns its text. textos flattens a view tree into its TextViews' text, one
 * line per view.
 */
package cima.pe.com.cimapersonal;

import android.app.Fragment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import cima.pe.com.cimapersonal.activity.activity_detalle.DetalleNotasDocente;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Own file and results (AnecdotarioPersonal), supervised staff file (FilePersonal) and staff evaluation (Evaluar_Docente), from the launcher. */
@Config(shadows = {AppTest.RealTabHost.class, AppTest.RealTabSpec.class})
public class StaffFileTest extends AppTest {
    /** Two staff members, one evaluation type with two criteria, and a grade the supervisor (8) gave user 7. */
    private void datos() throws Exception {
        // Users 8 and 9 both hold role 20, so supervising that role reaches both of them.
        row("usuarios", "{idusuario:8,login:jefe,pass:x,codigo:'1',nombre:'JUAN JEFE RIOS',foto:'',appversion:55}");
        row("usuarios", "{idusuario:9,login:ana,pass:x,codigo:'1',nombre:'ANA DOCENTE VEGA',foto:'',appversion:55}");
        row("roles", "{idusuario:9,idrol:20,descripcion:'DOCENTES PRIMARIA',grupo:g,rolprincipal:COLEGIO,idrolprincipal:'3',contrato:true}");
        row("roles", "{idusuario:8,idrol:20,descripcion:'DOCENTES PRIMARIA',grupo:g,rolprincipal:COLEGIO,idrolprincipal:'3',contrato:true}");
        row("evaluacion_tipos", "{id:1,descripcion:'DESEMPEÑO',tipo:1}");
        // The two criteria of type 1 weigh 40 and 60 percent.
        row("evaluacion_criterios", "{idevaluacion:11,idtipo:1,criterio:'Planificación',porcentaje:40}");
        row("evaluacion_criterios", "{idevaluacion:12,idtipo:1,criterio:'Puntualidad',porcentaje:60}");
        // A grade of 16 on the 40 percent criterion is expected to show as 6.40 in the grade
        // detail: 16 × 0.40.
        row("evaluacion_notas", "{idnota:1,idtipoevaluacion:1,idevaluacion:11,idusuarioevaluado:7,idusuario:8,nota:16,descripcion:'Bien',fecha:'2026-05-10'}");
    }

    @Test
    public void ownFileShowsEntriesResultsAndGradeDetail() throws Exception {
        user(null, 222);
        datos();
        // An entry with idtipo 2 is expected to read "Muy Bueno".
        row("file_personal", "{idfile:1,idsupervisor:8,idusuario:7,idtipo:2,descripcion:'Entrega a tiempo sus registros',fecha:'12/05/2026',estado:false}");
        Fragment mio = open(login(), R.id.Item_AnecdotarioPersonal);
        ExpandableListView notas = mio.getView().findViewById(R.id.elvEvaluacion);
        await(() -> notas.getExpandableListAdapter() != null);
        // Only one evaluation type has a grade for user 7, so the list has one group.
        assertEquals(1, notas.getExpandableListAdapter().getGroupCount());
        assertTrue(textos(notas.getExpandableListAdapter().getGroupView(0, true, null, notas)).contains("DESEMPEÑO"));

        ((TabHost) mio.getView().findViewById(R.id.tabOpciones)).setCurrentTab(1);
        RecyclerView lista = mio.getView().findViewById(R.id.rvLista);
        // Switching to the second tab loads the entries list, which becomes visible once filled.
        await(() -> lista.getAdapter() != null && lista.getVisibility() == View.VISIBLE);
        String entrada = textos(item(lista, 0));
        assertTrue(entrada, entrada.contains("Muy Bueno") && entrada.contains("Entrega a tiempo sus registros") && entrada.contains("JUAN JEFE RIOS"));

        // an entry of the criterion without a grade (idnota 0), and a second evaluation type
        row("evaluacion_notas", "{idnota:0,idtipoevaluacion:1,idevaluacion:11,idusuarioevaluado:7,idusuario:8,nota:0,descripcion:'',fecha:'2026-05-11'}");
        row("evaluacion_tipos", "{id:2,descripcion:'PUNTUALIDAD',tipo:2}");
        row("evaluacion_criterios", "{idevaluacion:13,idtipo:2,criterio:'Asistencia',porcentaje:100}");
        row("evaluacion_notas", "{idnota:2,idtipoevaluacion:2,idevaluacion:13,idusuarioevaluado:7,idusuario:8,nota:12,descripcion:'Regular',fecha:'2026-05-12'}");
        mio.getView().findViewById(R.id.btnNotas).performClick();
        String detalle = detalleNotas(0);
        // The detail shows the raw grade 16.00, its weighted value 6.40 and the note.
        assertTrue(detalle, detalle.contains("EVA PRUEBA SOTO") && detalle.contains("\n16.00\n") && detalle.contains("\n6.40\n") && detalle.contains("Bien"));
        mio.getView().findViewById(R.id.btnNotas).performClick();
        // Switching to the second type shows only its grade 12.00 and note, and none of the first
        // type's note.
        String otroTipo = detalleNotas(0, 1);
        assertTrue(otroTipo, otroTipo.contains("\n12.00\n") && otroTipo.contains("Regular") && !otroTipo.contains("Bien"));
    }

    @Test
    public void supervisorRatesRoleMembersAndMarksEntryViewed() throws Exception {
        user(null, 223);
        datos();
        // The supervision row has tipo 2 and id 20, the role both staff hold, so suggestions offer
        // the role.
        row("supervision", "{idsupervisor:7,tipo:2,id:20}");
        View file = open(login(), R.id.Item_FilePersonal).getView();
        // Without permission 221 the checkbox that widens the search stays hidden.
        assertEquals(View.GONE, file.findViewById(R.id.cbActivar).getVisibility());
        file.findViewById(R.id.btnGuardar).performClick();
        // Saving with nobody chosen is refused with a toast, and the text is compared as it
        // stands.
        assertEquals("Debe de seleccionar usaurios", ShadowToast.getTextOfLatestToast());

        elegir(file.findViewById(R.id.acPersonal), "DOC");
        RecyclerView elegidos = file.findViewById(R.id.rvLista);
        // The role's row opens a dialog of its members, here users 9 and 8.
        item(elegidos, 0).findViewById(R.id.ibVer).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvReporte) != null);
        RecyclerView miembros = ShadowDialog.getLatestDialog().findViewById(R.id.rvReporte);
        assertEquals(2, miembros.getAdapter().getItemCount());
        View jefe = item(miembros, 1);
        assertTrue(textos(jefe).contains("JUAN JEFE RIOS"));
        // Tapping JUAN's checkbox leaves him out, so the save below writes an entry only for user
        // 9.
        jefe.findViewById(R.id.cbActivo).performClick();

        Spinner merito = file.findViewById(R.id.spMerito);
        assertTrue(merito.isShown());
        // Spinner position 5 is stored as idtipo 6. The permission test shows position 1 stored as
        // idtipo 2.
        merito.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) file.findViewById(R.id.etObservacion)).setText("Llegó tarde a la reunión");
        file.findViewById(R.id.btnGuardar).performClick();
        await(() -> "Registrado correctamente".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.table("file_personal").length());
        JSONObject entrada = server.find("file_personal", "idusuario", 9);
        assertEquals(6, entrada.getInt("idtipo"));
        // The entry's supervisor is user 7, the one logged in.
        assertEquals(7, entrada.getInt("idsupervisor"));

        ((TabHost) file.findViewById(R.id.tabOpciones)).setCurrentTab(1);
        RecyclerView escritas = file.findViewById(R.id.rvListaDatos);
        await(() -> escritas.getAdapter() != null && escritas.getVisibility() == View.VISIBLE);
        View vista = item(escritas, 0);
        assertTrue(textos(vista).contains("ANA DOCENTE VEGA"));
        vista.findViewById(R.id.ibVer).performClick();
        // Opening a written entry sets its estado on the server, and the dialog then shows the
        // observation.
        await(() -> entrada.optBoolean("estado"));
        assertTrue(textos(ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).contains("Llegó tarde a la reunión"));
    }

    @Test
    public void supervisorGradesStaffAndSeesAverages() throws Exception {
        user(null, 247);
        datos();
        row("supervision", "{idsupervisor:7,tipo:1,id:9}");
        View form = open(login(), R.id.Item_Evaluar_Docente).getView();
        form.findViewById(R.id.btnGuardar).performClick();
        // Saving before a person is chosen is refused with a toast.
        assertEquals("SELECCIONE UN USUARIO", ShadowToast.getTextOfLatestToast());

        elegir(form.findViewById(R.id.acPersonal), "ANA");
        Spinner criterios = form.findViewById(R.id.spCriterio);
        // Choosing ANA loads the criteria of the evaluation type, and both are expected.
        await(() -> criterios.getCount() == 2);
        // Position 1 is Puntualidad, idevaluacion 12.
        criterios.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.etNota)).setText("18");
        ((EditText) form.findViewById(R.id.etObservacion)).setText("Siempre puntual");
        form.findViewById(R.id.btnGuardar).performClick();
        // Saving asks for confirmation first, and btnOk is what sends the grade.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        await(() -> "Se registro correctamente".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject nota = server.find("evaluacion_notas", "idusuarioevaluado", 9);
        assertEquals(12, nota.getInt("idevaluacion"));
        // The grade is stored as the text typed, "18".
        assertEquals("18", nota.getString("nota"));
        assertEquals("Siempre puntual", nota.getString("descripcion"));

        ((TabHost) form.findViewById(R.id.tabOpciones)).setCurrentTab(1);
        elegir(form.findViewById(R.id.acPersona), "ANA");
        RecyclerView promedios = form.findViewById(R.id.rvListaDatos);
        await(() -> promedios.getAdapter() != null && promedios.getAdapter().getItemCount() > 0);
        String promedio = textos(item(promedios, 0));
        // The average 10.80 matches the new grade 18 weighted by Puntualidad's 60 percent, the
        // only grade user 9 has.
        assertTrue(promedio, promedio.contains("DESEMPEÑO") && promedio.contains("10.80"));
        form.findViewById(R.id.btnNotas).performClick();
        String detalle = detalleNotas(1);
        assertTrue(detalle, detalle.contains("ANA DOCENTE VEGA") && detalle.contains("\n18\n") && detalle.contains("Siempre puntual"));
    }

    @Test
    public void ownFileWithoutEntriesOrResultsSaysSo() throws Exception {
        user(null, 222);
        Fragment mio = open(login(), R.id.Item_AnecdotarioPersonal);
        TextView mensaje = mio.getView().findViewById(R.id.tvMensajeDato);
        // With no seeded grades the screen shows a message naming the logged-in user.
        await(() -> mensaje.getText().toString().equals("No hay evaluaciones para EVA PRUEBA SOTO"));
        ((TabHost) mio.getView().findViewById(R.id.tabOpciones)).setCurrentTab(1);
        // The entries tab answers with a toast and shows its empty message.
        await(() -> "no hay datos".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, mio.getView().findViewById(R.id.tvMensaje).getVisibility());
    }

    @Test
    public void permission221WidensSearchAndEntriesAreListedByAuthorOrByPerson() throws Exception {
        // Permission 221 is passed besides 223, and it is what shows the checkbox asserted below.
        user(null, 223, 221);
        datos();
        row("supervision", "{idsupervisor:7,tipo:1,id:9}");
        row("file_personal", "{idfile:1,idsupervisor:8,idusuario:9,idtipo:1,descripcion:'Gran clase abierta',fecha:'12/05/2026',estado:true}");
        View file = open(login(), R.id.Item_FilePersonal).getView();
        assertTrue(file.findViewById(R.id.cbActivar).isShown());
        RecyclerView elegidos = file.findViewById(R.id.rvLista);
        elegir(file.findViewById(R.id.acPersonal), "ANA");
        // Choosing the same person twice is refused with a toast, and the list keeps one row.
        elegir(file.findViewById(R.id.acPersonal), "ANA");
        assertEquals("El usuario ya se encuentra en la lista", ShadowToast.getTextOfLatestToast());
        // Activating the checkbox lets the search reach JUAN, who is not among the supervised
        // users.
        file.findViewById(R.id.cbActivar).performClick();
        elegir(file.findViewById(R.id.acPersonal), "JUAN");
        assertEquals(2, elegidos.getAdapter().getItemCount());
        assertTrue(textos(item(elegidos, 1)).contains("JUAN JEFE RIOS"));

        EditText observacion = file.findViewById(R.id.etObservacion);
        file.findViewById(R.id.btnGuardar).performClick();
        // An empty observation is flagged on the field, and nothing new is written: the table
        // still holds only the seeded entry.
        assertEquals("Debe ingresar una observación", observacion.getError().toString());
        assertEquals(1, server.table("file_personal").length());
        observacion.setText("Apoyo en la actuación");
        ((Spinner) file.findViewById(R.id.spMerito)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        file.findViewById(R.id.btnGuardar).performClick();
        await(() -> "Registrado correctamente".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.find("file_personal", "idusuario", 8).getInt("idtipo"));
        // The save writes one entry per chosen person, two in all, both by user 7.
        assertEquals(2, server.where("file_personal", "idsupervisor", 7).length());

        ((TabHost) file.findViewById(R.id.tabOpciones)).setCurrentTab(1);
        RecyclerView entradas = file.findViewById(R.id.rvListaDatos);
        // The tab first lists the entries that user 7 wrote.
        await(() -> entradas.getAdapter() != null && entradas.getAdapter().getItemCount() == 2);
        Object escritas = entradas.getAdapter();
        elegir(file.findViewById(R.id.acPersona), "ANA");
        // Choosing a person replaces the adapter with entries about that person. Here those are
        // ANA's seeded entry by user 8 and the new one.
        await(() -> entradas.getAdapter() != escritas);
        assertEquals(2, entradas.getAdapter().getItemCount());
        assertTrue(textos(item(entradas, 0)).contains("Gran clase abierta"));
    }

    @Test
    public void evaluationChecksTheGradeAndSaysWhenThereAreNoResults() throws Exception {
        user(null, 247);
        datos();
        row("supervision", "{idsupervisor:7,tipo:1,id:9}");
        row("supervision", "{idsupervisor:7,tipo:1,id:8}");
        View form = open(login(), R.id.Item_Evaluar_Docente).getView();
        elegir(form.findViewById(R.id.acPersonal), "ANA");
        EditText nota = form.findViewById(R.id.etNota);
        form.findViewById(R.id.btnGuardar).performClick();
        // An empty grade is refused with a toast before any range check.
        assertEquals("INGRESE UNA NOTA", ShadowToast.getTextOfLatestToast());
        nota.setText("3");
        // The range is checked while typing, so 3 sets the field's error at once.
        assertEquals("La nota debe ser de 05 a 20", nota.getError().toString());

        ((TabHost) form.findViewById(R.id.tabOpciones)).setCurrentTab(1);
        elegir(form.findViewById(R.id.acPersona), "JUAN");
        TextView mensaje = form.findViewById(R.id.tvMensajeDato);
        await(() -> mensaje.getText().toString().equals("No hay evaluaciones para JUAN JEFE RIOS"));
        // Without results the button that opens the grade detail is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.btnNotas).getVisibility());
        // Only the seeded grade remains, so no save happened.
        assertEquals(1, server.table("evaluacion_notas").length());
    }

    /** Types a name letter by letter in a search box, each letter answered by the server, and taps the first suggestion. */
    private static void elegir(AutoCompleteTextView buscar, String nombre) {
        for (int i = 1; i <= nombre.length(); i++) {
            Object antes = buscar.getAdapter();
            buscar.setText(nombre.substring(0, i));
            // Each letter makes the box load new suggestions from the server. Waiting for a new
            // adapter keeps the next letter from racing the previous answer.
            await(() -> buscar.getAdapter() != antes);
        }
        await(() -> buscar.getAdapter().getCount() > 0);
        // The item-click listener is called directly with position 0 and no parent or view, so the
        // pick depends only on the position.
        buscar.getOnItemClickListener().onItemClick(null, null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens DetalleNotasDocente as started, picks its first type and the given criterion, then the other type if given, and returns what it shows. */
    private String detalleNotas(int criterio, int... luegoTipo) {
        // The activity is built from the intent that btnNotas started.
        DetalleNotasDocente detalle = Robolectric.buildActivity(DetalleNotasDocente.class, awaitStarted()).setup().get();
        Spinner tipos = detalle.findViewById(R.id.spEvaluacion);
        // Evaluation types load asynchronously, and a selection made before they arrive would be
        // lost.
        await(() -> tipos.getCount() > 0);
        tipos.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) detalle.findViewById(R.id.spModalidad)).setSelection(criterio);
        shadowOf(Looper.getMainLooper()).idle();
        // Each extra type index is chosen after the criterion, and frames gives the change time to
        // reload the grades.
        for (int tipo : luegoTipo) {
            tipos.setSelection(tipo);
            frames();
        }
        RecyclerView notas = detalle.findViewById(R.id.rvNotas);
        await(() -> notas.getAdapter().getItemCount() > 0);
        // The result is the screen's text followed by the first grade row's text.
        return textos(detalle.findViewById(android.R.id.content)) + textos(item(notas, 0));
    }

    // The tree is walked depth-first, and each TextView's text is followed by a newline. A row
    // with TextViews "A" and "B" gives "A\nB\n".
    static String textos(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder texto = new StringBuilder();
        // Views that are neither TextViews nor groups add nothing, and an empty group gives an
        // empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texto.append(textos(((ViewGroup) view).getChildAt(i)));
        }
        return texto.toString();
    }
}
