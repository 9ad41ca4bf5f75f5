/*
 * Checks the income monitoring screens with seeded income rows. It covers the menu item, the
 * date-range filter, the totals per description as a list and as a bar chart, and the drill-down
 * into MonitorearIngreso, first by type and then by concept. Dates are chosen through the real
 * date picker by pick, and each level's activity is built from the Intent the previous screen
 * started. Unlike GradesTest, item here reads the shown child at a position, and text is a private
 * copy.
 */
package cima.pe.com.cimapersonal;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cima.pe.com.cimapersonal.activity.activity.MenuPrincipal;
import cima.pe.com.cimapersonal.activity.activity_detalle.MonitorearIngreso;
import cima.pe.com.cimapersonal.activity.fragmnet.FragmentMonitoreoIngreso;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Income monitoring (Monitoreo_Ingreso): totals per description as a list and a bar chart, then per type, then per concept. */
public class IncomeMonitoringTest extends AppTest {
    private void ingreso(String fecha, int idtipo, String tipo, int iddescrip, String descripcion, String concepto, double monto) throws Exception {
        // descripcion groups the first level, tipo the second and concepto the third, and monto is
        // what each level sums.
        row("ingresos", "{fecha:'" + fecha + "',idtipo:" + idtipo + ",tipo:'" + tipo + "',iddescrip:" + iddescrip + ",descripcion:'"
                + descripcion + "',concepto:'" + concepto + "',monto:" + monto + "}");
    }

    /** Picks a date in the field's date picker as the user does. */
    private static void pick(EditText field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is 1-based here, while DatePicker's is 0-based, hence month - 1.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the field shows the picked date before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The shown row of a list. */
    protected static View item(RecyclerView list, int position) {
        // getChildAt counts laid-out rows, so the position matches the adapter only while the list
        // sits at its top.
        return list.getChildAt(position);
    }

    /** The screen's total once it reads the given text. */
    private static void awaitTotal(View screen, String total) {
        // Waits for an exact match, so the number format matters: the first screen shows two
        // decimals and the detail screens may not.
        await(() -> text(screen, R.id.tvTotal).equals(total));
    }

    private static MonitorearIngreso detalle(android.app.Activity from, RecyclerView list, int position) {
        item(list, position).findViewById(R.id.llTipo).performClick();
        // Clicking a row starts the next level; the Intent that from started is built into the
        // next MonitorearIngreso.
        return Robolectric.buildActivity(MonitorearIngreso.class, next(from)).setup().get();
    }

    @Test
    public void totalsChartAndDetailByTypeAndConcept() throws Exception {
        user(null);
        // Only this row is dated today; a first total of 300.00 shows that the opening range
        // covers it and none of the older rows.
        ingreso(LocalDate.now().toString(), 1, "EFECTIVO", 10, "PENSIONES", "PENSION MARZO", 300);
        ingreso("2024-03-04", 1, "EFECTIVO", 10, "PENSIONES", "PENSION MARZO", 250.5);
        ingreso("2024-03-05", 2, "BANCO", 10, "PENSIONES", "PENSION MARZO", 250);
        ingreso("2024-03-05", 2, "BANCO", 10, "PENSIONES", "PENSION ABRIL", 100);
        ingreso("2024-03-06", 1, "EFECTIVO", 20, "MATRICULA", "MATRICULA 2024", 400);
        // Just past the picked range, so its 999 must not count.
        ingreso("2024-04-01", 1, "EFECTIVO", 20, "MATRICULA", "MATRICULA 2024", 999);
        MenuPrincipal menu = login();
        assertTrue(((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().findItem(R.id.Item_Monitoreo_Ingreso).isVisible());
        View screen = open(menu, R.id.Item_Monitoreo_Ingreso).getView();
        awaitTotal(screen, "TOTAL: 300.00");

        pick(screen.findViewById(R.id.etFechaInicio), 2024, 3, 1);
        pick(screen.findViewById(R.id.etFechaFin), 2024, 3, 31);
        assertEquals("2024-03-01", text(screen, R.id.etFechaInicio));
        screen.findViewById(R.id.ibFiltro).performClick();
        // Inside the range: 250.50 + 250 + 100 + 400 = 1000.50, while today's row and the 999 fall
        // outside.
        awaitTotal(screen, "TOTAL: 1000.50");
        RecyclerView list = screen.findViewById(R.id.rvLista);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("PENSIONES", text(item(list, 0), R.id.tvDescripcion));
        // PENSIONES sums 250.50 + 250 + 100 = 600.50; MATRICULA has the single 400.
        assertEquals("600.50", text(item(list, 0), R.id.tvMonto));
        assertEquals("MATRICULA", text(item(list, 1), R.id.tvDescripcion));

        // lltReporte switches to the chart view, and lltGeneral switches back to the list.
        screen.findViewById(R.id.lltReporte).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llReporte).getVisibility());
        BarChart chart = screen.findViewById(R.id.chart);
        // One bar per description in list order, with the same totals as heights; the axis
        // formatter gives back the description for each bar's x value.
        List<BarEntry> bars = chart.getData().a(0).getValues();
        assertEquals(2, bars.size());
        assertEquals(600.5f, bars.get(0).c(), 0.001f);
        assertEquals("PENSIONES", chart.getXAxis().q().getFormattedValue(bars.get(0).d(), chart.getXAxis()));
        assertEquals("MATRICULA", chart.getXAxis().q().getFormattedValue(bars.get(1).d(), chart.getXAxis()));
        screen.findViewById(R.id.lltGeneral).performClick();

        // Opening PENSIONES groups its rows by type: EFECTIVO 250.5 and BANCO 250 + 100 = 350.
        MonitorearIngreso porTipo = detalle(menu, list, 0);
        View tipos = porTipo.findViewById(android.R.id.content);
        // This level prints the total without padding it to two decimals.
        awaitTotal(tipos, "TOTAL: 600.5");
        assertEquals("PENSIONES", porTipo.getSupportActionBar().getTitle().toString());
        RecyclerView lista = porTipo.findViewById(R.id.rvLista);
        assertEquals("EFECTIVO", text(item(lista, 0), R.id.tvDescripcion));
        assertEquals("BANCO", text(item(lista, 1), R.id.tvDescripcion));
        assertEquals("350.00", text(item(lista, 1), R.id.tvMonto));

        // BANCO's rows split by concept into PENSION MARZO 250 and PENSION ABRIL 100, for a total
        // of 350.0.
        MonitorearIngreso porConcepto = detalle(porTipo, lista, 1);
        awaitTotal(porConcepto.findViewById(android.R.id.content), "TOTAL: 350.0");
        RecyclerView conceptos = porConcepto.findViewById(R.id.rvLista);
        assertEquals("PENSION MARZO", text(item(conceptos, 0), R.id.tvDescripcion));
        assertEquals("PENSION ABRIL", text(item(conceptos, 1), R.id.tvDescripcion));
        // The concept level is the last, so a tap only shows a toast.
        item(conceptos, 0).findViewById(R.id.llTipo).performClick();
        assertEquals("Ya no hay mas detalles", ShadowToast.getTextOfLatestToast());

        // the way back to the menu names the monitoring screen (nothing in the app calls it with 1 yet)
        ReflectionHelpers.callInstanceMethod(porConcepto, "terminar", ReflectionHelpers.ClassParameter.from(int.class, 1));
        // terminar starts the way back, and the Intent it started rebuilds MenuPrincipal, which
        // must show the monitoring fragment.
        Intent back = next(porConcepto);
        MenuPrincipal again = Robolectric.buildActivity(MenuPrincipal.class, back).setup().get();
        assertTrue(again.getFragmentManager().findFragmentById(R.id.FrameLayout_Principal) instanceof FragmentMonitoreoIngreso);
    }

    @Test
    public void rangeWithoutIncomeShowsNotice() throws Exception {
        user(null);
        ingreso(LocalDate.now().toString(), 1, "EFECTIVO", 10, "PENSIONES", "PENSION MARZO", 300);
        View screen = open(login(), R.id.Item_Monitoreo_Ingreso).getView();
        awaitTotal(screen, "TOTAL: 300.00");
        // A whole month of a year with no rows, so the filter finds nothing.
        pick(screen.findViewById(R.id.etFechaInicio), 2023, 1, 1);
        pick(screen.findViewById(R.id.etFechaFin), 2023, 1, 31);
        screen.findViewById(R.id.ibFiltro).performClick();
        // An empty result still prints a zero total, hides the list and shows the notice.
        awaitTotal(screen, "TOTAL: 0.00");
        assertEquals(View.GONE, screen.findViewById(R.id.rvLista).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvMensaje).getVisibility());
        assertEquals("No se encontraron los datos, vuelva a intentarlo.", text(screen, R.id.tvMensaje));
    }
}
