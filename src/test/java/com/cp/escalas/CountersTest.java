/*
 * Builds one roster for machine 701 in the database, sets several January 2025 days through the
 * calendar's day screens, and then opens the calendar menu's counter, chart, statistics,
 * kilometre, variables and tax screens to check what each shows. Every screen is reached by a menu
 * item of the same Calendario instance, so every test depends on the days stored in fixJanuary.
 * Tests that need more data insert rows straight into the database before opening the screen.
 * Helpers tap floating or labelled buttons and read the whole screen text, and idle gives
 * background work time to deliver its results.
 */
package com.cp.escalas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The counters, the chart and the statistics opened from Calendario's menu, on days fixed through the day's service. */
@RunWith(RobolectricTestRunner.class)
public class CountersTest {

    /**
     * Test-side helper; tests insert their extra rows through it before opening the screen that
     * reads them.
     */
    private DatabaseHelper db;
    /**
     * Calendar showing January 2025; open and fix both drive it through its menu and day cells, so
     * it must stay the activity the tests follow from.
     */
    private Calendario calendar;

    /**
     * Machine 701 holds the only position of scale 2 (rest on weekends, 101 to 105 on weekdays); in January 2025
     * Sunday the 5th is worked as a PB with an accompanied agent and 24 km of transport, Saturday the 4th as a PA, the 6th is a licence
     * and the 7th a strike.
     */
    @Before
    public void fixJanuary() throws Exception {
        // FileProvider keeps the folders of the first test's files in a static cache; each test has its own
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The cache field is private, so reflection makes it readable; clearing the map makes
        // FileProvider rebuild its roots for this test's directories instead of reusing paths from
        // an earlier test.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        db = new DatabaseHelper(AppDriver.app());
        db.prepareDatabase(AppDriver.app());
        // Settings are reset before the ones below are written, so no machine or scale from
        // another test carries over.
        db.resetConfig(AppDriver.app());
        db.saveSetting(AppDriver.app(), "configVersao", "1.0");
        // Machine 701 and scale 2 select the rows inserted below.
        db.saveSetting(AppDriver.app(), "configMaquina", "701");
        db.saveSetting(AppDriver.app(), "configEscala", "2");
        db.saveSetting(AppDriver.app(), "configQuilometros", "12");
        db.insertEscalaN("2", "Porto", "P", "M", "1", "2025-01-01", "", "0", "");
        // Rotations start on Sunday, so 701 works 101 on Mondays; 702 gives the roster a second
        // agent, who later appears by name on the accompaniment screen.
        db.insertEscalaM("701", "Rui", "D 101 102 103 104 105 D", "", "2");
        db.insertEscalaM("702", "Ana", "D 105 104 103 102 101 D", "", "2");
        // Each service 101 to 105 gets the same text for every weekday token listed, differing
        // only in its train number (s followed by 99, so 101 gives 10199), with a day from 07:00
        // to 15:00.
        for (int s = 101; s <= 105; s++) db.insertEscalaO("" + s, "1NF 2NF 3NF 4NF 5NF 6NF 7NF", "APR 07:00\\n" + s + "99 Porto\\nRET 15:00", "", "07:00", "2");
        // Month 0 is January.
        calendar = AppDriver.calendarAt(0, 2025);
        // The activity returned is the day's text screen, whose menu items below set the Sunday's
        // extra details before it is saved.
        Activity text = fix(5, "101");
        text.onOptionsItemSelected(new RoboMenuItem(12));
        // Picks the second entry of the list dialog the menu item opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        text.onOptionsItemSelected(new RoboMenuItem(4));
        StartTest.button(text, text.getString(R.string.save)).performClick();
        // Saturday the 4th is set to service 102, and its text is saved after menu item 14.
        text = fix(4, "102");
        text.onOptionsItemSelected(new RoboMenuItem(14));
        StartTest.button(text, text.getString(R.string.save)).performClick();
        // The licence and the strike need no text changes, so the text screens returned here are
        // left unused.
        fix(6, "Licença");
        fix(7, "Greve");
    }

    @Test
    public void eachCounterShowsTheFixedDaysOfItsYearAndMovesYearByYear() throws Exception {
        // The absences screen lists the licence and strike dates, and its floating buttons move it
        // one year back or forward on the same activity.
        Activity screen = open(50);
        assertShows(screen, "Ausências 2025", "Licença", "2025-01-06", "Greve", "2025-01-07");
        assertShows(back(screen), "Ausências 2024", "Nenhuma ausência neste ano");
        assertShows(forward(screen), "Ausências 2025", "Licença");

        screen = open(51);
        assertShows(screen, "Extraordinário em 2025", "2025-01-04 (PA)", "2025-01-05 (PB)");
        screen.onOptionsItemSelected(new RoboMenuItem(1));
        // One PB, the 5th, and one PA, the 4th.
        assertEquals("Total de PB's: 1\nTotal de PA's: 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertShows(back(screen), "Extraordinário em 2024", "Nenhum PB ou PA neste ano");

        screen = open(52);
        // The list mixes fixed holidays with a moveable one, 18 April 2025.
        assertShows(screen, "Feriados em 2025", "2025-01-01", "2025-04-18", "2025-12-25");
        assertShows(back(screen), "Feriados em 2024", "2024-04-25");

        // the PA of the 4th compensated by an exchange on the 14th
        db.insertFix("2025-01-14", "T", "", "2025-01-04", "701");
        screen = open(53);
        assertShows(screen, "Compensações em 2025", "2025-01-01 (PE)", "2025-01-04 (PA)", "2025-01-05 (PB)", "2025-12-24 (CP)");
        // Only the PA counts as compensated, since the exchange inserted for the 14th points to
        // the 4th; PB, PE and CP stay at 0.
        screen.onOptionsItemSelected(new RoboMenuItem(2));
        assertEquals("PB's: 0\nPA's: 1\nPE's: 0\nCP's: 0\nTotal: 1\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertShows(back(screen), "Compensações em 2024", "2024-01-02 (CP)");

        screen = open(54);
        assertShows(screen, "Cômputo", "Descansos gozados\n22", "PB's\n2", "2025-01-05\nPB");

        screen = open(55);
        // Each floating button is tapped in turn; afterwards the screen still shows 2025 with
        // January dates.
        for (View v : screen.getWindow().getDecorView().getTouchables()) if (v instanceof FloatingActionButton) v.performClick();
        assertShows(screen, "2025", "2025-01-");
        assertShows(click(screen, "<<"), "2024", "Nada a mostrar");

        // a Saturday's rest fixed as a service with a five-digit code
        db.insertFix("2025-02-08", "10101", "", "", "701");
        screen = open(58);
        idle();
        // The five-digit code is counted as a service of its own, once.
        assertShows(screen, "Contagem de 2025", "101\n53", "104\n51", "10101\n1");
        // The previous year is counted again, so the looper is drained again before reading.
        click(screen, "Ano anterior");
        idle();
        assertShows(screen, "Contagem de 2024", "103\n52", "104\n52");
        // turned while it counts, the screen shows the whole count when it ends
        java.util.List<Runnable> counts = new java.util.ArrayList<>();
        // Background tasks are queued in this list instead of running, so the count stays pending
        // across the rebuild below.
        ShadowPausedAsyncTask.overrideExecutor(counts::add);
        ActivityController<ContagemServicos> counting = Robolectric.buildActivity(ContagemServicos.class).setup();
        // The activity is destroyed and created again while its task has not yet run.
        counting.recreate();
        // Running the queued tasks only now means their results must reach the rebuilt instance,
        // which then shows the full count including the Saturday's 10101.
        counts.forEach(Runnable::run);
        idle();
        assertShows(counting.get(), "Contagem de 2025", "101\n53", "10101\n1");
        screen = open(57);
        // Ana, machine 702, is shown against the 5th as January's accompanied agent.
        assertShows(screen, "Janeiro / 2025", "2025-01-05\nAna");
        assertShows(click(screen, "<<"), "Dezembro / 2024", "Nenhum acompanhamento neste mês");

    }

    @Test
    public void theChartCountsTheChosenTypeMonthByMonth() throws Exception {
        Activity chart = open(56);
        assertShows(chart, "Gráficos", "PB / 2025");
        // The only PB, on 5 January, gives 1 in view 101 while view 102 stays 0.
        assertEquals("1", ((TextView) chart.findViewById(101)).getText().toString());
        assertTrue(((TextView) chart.findViewById(101)).getMinHeight() > 0);
        assertEquals("0", ((TextView) chart.findViewById(102)).getText().toString());

        // Menu item 5 switches the chart to the type titled Greve / PD / TENR; the strike of 7
        // January gives 1 in view 101.
        chart.onOptionsItemSelected(new RoboMenuItem(5));
        assertShows(chart, "Greve / PD / TENR / 2025");
        assertEquals("1", ((TextView) chart.findViewById(101)).getText().toString());
        chart.onOptionsItemSelected(new RoboMenuItem(7));
        // With the type of menu item 7, view 101 is hidden instead of showing a count.
        assertEquals(View.INVISIBLE, chart.findViewById(101).getVisibility());
    }

    @Test
    public void theStatisticsGiveTheWeeklyFiguresOfTheRoster() throws Exception {
        Activity statistics = open(62);
        // Services run 07:00 to 15:00 on five weekdays, so 5 × 8 gives 40.00 hours.
        assertShows(statistics, "Estatística", "Porto", "Horas\n40.00");
        // (?s) lets .* cross line breaks, so the whole screen collapses to its first "Semana ..."
        // line, the label of the week shown.
        String week = AppDriver.screen(statistics).replaceAll("(?s).*(Semana [^\n]*).*", "$1");
        click(statistics, "<<");
        // After "<<" the label must change while the hours stay 40.00, since every week of the
        // roster is alike.
        assertTrue(week, !AppDriver.screen(statistics).contains(week));
        assertShows(statistics, "Semana ", "Horas\n40.00");
    }

    @Test
    public void theKilometresOfTheMonthGoToAMailedPdf() throws Exception {
        // The allowances screen is not in the build yet: the transport rate is stored as it would store it
        db.getWritableDatabase().execSQL("INSERT INTO abonos (id, v_transporte) VALUES (1, '0.36')");
        Quilometros km = (Quilometros) open(59);
        assertShows(km, "Quilómetros", "Janeiro / 2025", "05-01-2025\n101");
        // The first floating button asks for the PDF; the positive button of its dialog makes it.
        navigate(km, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The screens of the fixes before were started for a result too
        Intent view = null;
        // Scans the for-result starts in order and stops at the first PDF viewer intent, or when
        // none are left.
        for (ShadowActivity.IntentForResult started; view == null && (started = shadowOf(km).getNextStartedActivityForResult()) != null; ) {
            if ("application/pdf".equals(started.intent.getType())) view = started.intent;
        }
        assertTrue(view != null);
        String pdf = km.getExternalFilesDir("").getAbsolutePath() + "/km_Janeiro_2025.pdf";
        String page = new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(1);
        // The stored rate 0.36 times the 24 kilometres of the 5th gives 8.64.
        assertTrue(page, page.contains("Janeiro / 2025") && page.contains("101") && page.contains("0.36") && page.contains(" 24 ") && page.contains("8.64"));

        // Returning from the viewer with RESULT_OK makes the screen start a chooser; the e-mail
        // intent is the one wrapped in its EXTRA_INTENT.
        shadowOf(km).receiveResult(view, Activity.RESULT_OK, null);
        Intent mail = shadowOf(km).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).toString().endsWith("km_Janeiro_2025.pdf"));
    }

    @Test
    public void theYearsVariablesGoToAPdf() throws Exception {
        Activity variables = recalculated("1000", null, null);
        assertShows(variables, "Variáveis", "Janeiro / 2025\nDeslocações", "S.Transporte\n112.93", "A receber\n2 334.41");

        variables.onOptionsItemSelected(new RoboMenuItem(2));
        // Menu item 2 writes the year's PDF and starts a viewer for it.
        assertEquals("application/pdf", shadowOf(variables).getNextStartedActivity().getType());
        java.io.File pdf = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "escalas/variaveis_2025.pdf");
        // The PDF is looked for under external storage first and in the app's internal files
        // directory otherwise.
        if (!pdf.exists()) pdf = new java.io.File(variables.getFilesDir(), "variaveis_2025.pdf");
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        // Reads the first and last pages, where the transport total and the amount due are
        // expected.
        String text = new PdfTextExtractor(reader).getTextFromPage(1) + new PdfTextExtractor(reader).getTextFromPage(reader.getNumberOfPages());
        // The extracted text keeps "S.Transporte 112.93" with a space but joins "A receber"
        // directly to its amount.
        assertTrue(text, text.contains("S.Transporte 112.93") && text.contains("A receber2 334.41"));
    }

    @Test
    public void aDayFromFiveToNinePMPaysTheNightHoursAtBothEnds() throws Exception {
        // Saturday 8 February, a rest, worked from 05:00 to 21:00: 2 + 1 night hours at 1.75 x v75 / 4
        db.insertFix("2025-02-08", "X", "", "APR 05:00 RET 21:00", "701");
        assertShows(recalculated("1000", null, null), "Fevereiro / 2025", "T.Nocturno\n8.97");
    }

    @Test
    public void theTaxSummaryTotalsTheMonthsTheVariablesStored() throws Exception {
        assertShows(recalculated("1000", "2", "30"), "A receber\n2 387.69");
        // twelve months of 1000 + 2 x 30, and the variable pay of the year
        Activity summary = open(61);
        // 12 × (1000 + 2 × 30) = 12 720, plus the 2 387.69 to receive, gives the 15 107.69 subject
        // to IRS.
        assertShows(summary, "Resumo do IRS", "2025", "Abonos sujeitos a IRS\n15 107.69", "IRS\n0.00", "Meses apurados\n12");
        click(summary, "Só até ao mês actual ?");
        // Limited to the current month, the count is Calendar.MONTH + 1, from 1 in January to 12
        // in December.
        assertShows(summary, "Meses apurados\n" + (java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1));
        // 2024 has no stored variables, so every total is zero.
        assertShows(click(summary, "<<"), "2024", "Abonos sujeitos a IRS\n0.00", "Meses apurados\n0");
    }

    /** Variaveis' year recalculated on the salary and seniority pay given. */
    private Activity recalculated(String salary, String seniority, String seniorityValue) throws InterruptedException {
        // The allowances screen is not in the build yet: they are stored as it would store them
        db.getWritableDatabase().execSQL("INSERT INTO abonos (id, vencimento, diuturnidades, v_diu) VALUES (1, ?, ?, ?)", new Object[]{salary, seniority, seniorityValue});
        Activity variables = open(60);
        // The totals appear only after idle has drained the main looper repeatedly.
        click(variables, "Recalcular");
        idle();
        return variables;
    }

    private Activity open(int id) throws InterruptedException {
        // The menu item opens a screen, and AppDriver.follow hands back the activity the calendar
        // started.
        calendar.onOptionsItemSelected(new RoboMenuItem(id));
        return AppDriver.follow(calendar);
    }

    private static Activity back(Activity screen) {
        return navigate(screen, 0);
    }

    private static Activity forward(Activity screen) {
        return navigate(screen, 1);
    }

    /** Taps the screen's first (year back) or second (year forward) floating button. */
    private static Activity navigate(Activity screen, int which) {
        // n counts floating buttons in touch order; the post-increment makes which 0 the first and
        // 1 the second.
        int n = 0;
        for (View v : screen.getWindow().getDecorView().getTouchables()) {
            if (v instanceof FloatingActionButton && n++ == which) {
                v.performClick();
                return screen;
            }
        }
        // Fewer floating buttons than which + 1 fail the test.
        throw new AssertionError("no floating button " + which);
    }

    private static Activity click(Activity screen, String label) {
        Button b = StartTest.button(screen, label);
        // A missing button fails with its label as the message.
        assertTrue(label, b != null);
        b.performClick();
        return screen;
    }

    private static void idle() throws InterruptedException {
        // 100 rounds of draining the main looper with 20 ms sleeps, about two seconds, give work
        // on other threads time to post back.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static void assertShows(Activity screen, String... parts) {
        String shown = AppDriver.screen(screen);
        // The whole screen text goes into the failure message, so a miss shows what was there.
        for (String p : parts) assertTrue(p + " in\n" + shown, shown.contains(p));
    }

    /**
     * Fixes day {@code n} through its service's Fixar screen with the option {@code label}; answers the day's text
     * opened for editing from the service.
     */
    private Activity fix(int n, String label) throws InterruptedException {
        AppDriver.day(calendar, n).performClick();
        Activity service = AppDriver.follow(calendar);
        StartTest.button(service, "Fixar").performClick();
        Activity fix = AppDriver.follow(service);
        // Every touchable text whose label matches is tapped, not only the first.
        for (View v : fix.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(label)) v.performClick();
        }
        AlertDialog mode = ShadowAlertDialog.getLatestAlertDialog();
        // Some options first ask for a mode; the first mode is chosen and the looper drained so
        // the choice completes.
        if (!fix.isFinishing() && mode != null && mode.isShowing()) {
            shadowOf(mode).clickOnItem(0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(fix.isFinishing());
        // Resuming the service screen reloads it from the stored day before view 102 opens its
        // text screen.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(service);
        service.findViewById(102).performClick();
        return AppDriver.follow(service);
    }
}
