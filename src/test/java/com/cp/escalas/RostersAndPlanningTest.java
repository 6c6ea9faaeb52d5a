/*
 * Robolectric tests that seed a chiefs' roster 21 and a roster 22 for 6 January 2025, then open
 * the roster, editing, ordering, availability, planning, holiday and request screens through
 * Calendario's menu ids 70 to 76. Tests that need remote data call serve, which writes the member
 * positions and one named data file to a temporary directory, starts an AppServer on it, points
 * configServidor at it and pays the fee for user 302. Views are found by type or by exact text,
 * and await polls the main looper until an asynchronous answer reaches the screen.
 */
package com.cp.escalas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.cp.escalas.stubs.AnuidadeTipo;
import com.cp.escalas.stubs.AppServer;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/** Rosters and planning, each screen opened from Calendario's menu. */
@RunWith(RobolectricTestRunner.class)
public class RostersAndPlanningTest {

    private final DatabaseHelper db = new DatabaseHelper(AppDriver.app());
    private AppServer server;

    /**
     * Chiefs' roster 21 on Monday 6 January 2025: Ana (301) rests, Rui (302, the user) works
     * service 1, Eva service 2 and Zé service 3.
     */
    @Before
    public void roster() {
        db.resetConfig(AppDriver.app());
        String[][] settings = {{"configVersao", "1.0"}, {"configMaquina", "302"}, {"configEscala", "21"},
                {"configDia", "6"}, {"configMes", "0"}, {"configAno", "2025"}};
        for (String[] s : settings) db.saveSetting(AppDriver.app(), s[0], s[1]);
        // The eighth value is "1" for roster 21, which the class javadoc calls the chiefs' roster,
        // and "0" for Porto.
        db.insertEscalaN("21", "Lisboa", "LIS", "1", "1", "2025-01-01", "", "1", "");
        db.insertEscalaN("22", "Porto", "POR", "1", "1", "2025-01-01", "", "0", "");
        db.insertEscalaM("301", "Ana", "D 1 1 1 1 1 D", "911111111", "21");
        db.insertEscalaM("302", "Rui", "D 2 2 2 2 2 D", "922222222", "21");
        db.insertEscalaM("303", "Eva", "D 3 3 3 3 3 D", "933333333", "21");
        db.insertEscalaM("304", "Zé", "D D 4 4 4 4 4", "944444444", "21");
        db.insertEscalaO("1", "23456N", "LIS 07:10 [07:10-15:10]", "", "07:10", "21");
        db.insertEscalaO("2", "23456N", "ENT 05:40 [05:40-13:40]", "", "05:40", "21");
        db.insertEscalaO("3", "23456N", "BAR 14:00 [14:00-22:00]", "", "14:00", "21");
        db.insertEscalaO("4", "23456N", "LIS 22:00 [22:00-06:00]", "", "22:00", "21");
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** The stand-in with roster 21's members and the given data file. */
    private void serve(String file, String data) throws Exception {
        Path dir = Files.createTempDirectory("servidor");
        // One tab-separated row per member: number, name, two empty columns, then roster 21.
        Files.writeString(dir.resolve("posicoes.tsv"), "301\tAna\t\t\t21\n302\tRui\t\t\t21\n303\tEva\t\t\t21\n304\tZé\t\t\t21\n");
        Files.writeString(dir.resolve(file), data);
        server = new AppServer(0, dir).start();
        db.saveSetting(AppDriver.app(), "configServidor", server.url());
        AnuidadeTipo.pay(server, "302", 1, 2025);
    }

    @Test
    public void rosterViewedAsPdfEditedAndReordered() throws Exception {
        Activity calendar = calendar();
        Activity rosters = menu(calendar, 70);
        assertTrue(AppDriver.screen(rosters).contains("BAR 14:00 [14:00-22:00]"));
        rosters.onOptionsItemSelected(new RoboMenuItem(3));
        Intent pdf = null;
        // The PDF viewer is started only after the file has been written in the background, so
        // started activities are polled for up to about six seconds; the loop's update idles the
        // looper and waits 20 ms.
        for (int i = 0; i < 300 && pdf == null; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            pdf = shadowOf(AppDriver.app()).getNextStartedActivity();
        }
        assertEquals("application/pdf", pdf.getType());
        // The file is looked for in external storage first and then in the app's files directory;
        // "%PDF" is the signature every PDF file begins with.
        File file = new File(Environment.getExternalStorageDirectory(), "escalas/escala.pdf");
        if (!file.exists()) file = new File(AppDriver.app().getFilesDir(), "escala.pdf");
        assertEquals("%PDF", new String(Files.readAllBytes(file.toPath()), 0, 4));

        // Rui's service 1 gets a new text, which his day then shows.
        Activity editor = menu(calendar, 71);
        editor.findViewById(100).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's first EditText gets the new text for Rui's service 1.
        find(edit.getWindow().getDecorView(), EditText.class).setText("LIS 07:20 [07:20-15:20]");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppDriver.screen(editor).contains("Texto alterado"));
        AppDriver.day(calendar, 6).performClick();
        // Reopening day 6 from the calendar must show the edited text; non-breaking spaces are
        // turned into plain ones before matching.
        String day = AppDriver.screen(AppDriver.follow(calendar)).replace('\u00a0', ' ');
        assertTrue(day, day.contains("LIS 07:20 [07:20-15:20]"));

        // Porto moves up, and the rosters' choice lists it first.
        db.insertEscalaN("23", "Faro", "FAR", "1", "1", "2025-01-01", "", "0", "");
        Activity order = menu(calendar, 72);
        order.findViewById(101).performClick();
        // The rows are reached through the parent of view 400, so the assertions check the rows'
        // order in the table, not their texts.
        ViewGroup table = (ViewGroup) order.findViewById(400).getParent();
        assertEquals(401, table.getChildAt(0).getId());
        assertEquals(400, table.getChildAt(2).getId());
        // The rosters' choice (item 1 of screen 70) follows the new order: Porto first, then
        // Lisboa marked with » as the current roster 21.
        menu(calendar, 70).onOptionsItemSelected(new RoboMenuItem(1));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Porto", choice.getListView().getAdapter().getItem(0).toString());
        assertEquals("» Lisboa", choice.getListView().getAdapter().getItem(1).toString());
        // Faro then passes Lisboa, and the stored order follows the table.
        order.findViewById(102).performClick();
        // getScaleNames(0) reads the stored order back, so the second click must have been written
        // to the database and not only to the table.
        assertEquals("[Porto, Faro, Lisboa]", Arrays.toString(db.getScaleNames(0)));
    }

    @Test
    public void availabilityOfColleaguesComesFromTheServer() throws Exception {
        // Columns are roster, date, member, an empty column, then the bracketed value; Ana (301)
        // on 6 January 2025 is what the screen shows as Disponível.
        serve("disponibilidade.tsv", "21\t2025-01-06\t301\t\t[1]\n");
        String screen = await(menu(calendar(), 73), "Ana\nDisponível");
        assertTrue(screen, screen.contains("Segunda-feira (06-01-2025)") && screen.contains("Ana\nDisponível"));
    }

    @Test
    public void planningDefinedChangedAndConcluded() throws Exception {
        serve("trocas.txt", "21;2025-01-06;303;4\n");
        // A supervisor of scale 9 plans its roster 21.
        db.saveSetting(AppDriver.app(), "configEscala", "9");
        Activity planning = menu(calendar(), 74);
        ViewPager2 pager = planning.findViewById(R.id.viewPager2);
        // Waits up to about six seconds for getScheduleStatus of 6 January 2025, roster 21, to
        // leave 0. No assertion follows, so the awaits on the later pages carry the check.
        for (int i = 0; i < 300 && db.getScheduleStatus(6, 0, 2025, 21) == 0; i++, Thread.sleep(20)) shadowOf(Looper.getMainLooper()).idle();

        // Page 1 lists the staff with the server's changes applied: Eva's service 2 becomes 4 from
        // trocas.txt.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        String staff = await(planning, "Eva\n2 » 4");
        assertTrue(staff, staff.contains("Eva\n2 » 4"));
        text(planning.getWindow().getDecorView(), "Rui").performClick();
        AlertDialog change = (AlertDialog) ShadowDialog.getLatestDialog();
        // Typing 3 for Rui records a change from his service 1, shown as 1 » 3.
        find(change.getWindow().getDecorView(), EditText.class).setText("3");
        change.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        staff = AppDriver.screen(planning);
        assertTrue(staff, staff.contains("Rui\n1 » 3"));

        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The conclusion lists start, name and first station. Rui now on 3 and Zé on 3 both give
        // 14:00 BAR, Rui before Zé; Eva on 4 gives 22:00 LIS after them. Ana, resting, must not
        // appear.
        String conclusion = await(planning, "Eva LIS");
        int rui = conclusion.indexOf("14:00 Rui BAR"), ze = conclusion.indexOf("14:00 Zé BAR"), eva = conclusion.indexOf("22:00 Eva LIS");
        assertTrue(conclusion, rui >= 0 && rui < ze && ze < eva && !conclusion.contains("Ana"));
    }

    @Test
    public void planningTabsTappedOnADayWithNothingPlanned() throws Exception {
        // No server is started and nothing is planned for the day; the tabs are switched back and
        // forth with the looper run 20 times after each, and the screen must end on the empty-day
        // message.
        Activity planning = menu(calendar(), 74);
        TabLayout tabs = find(planning.getWindow().getDecorView(), TabLayout.class);
        for (int tab : new int[]{1, 2, 0, 2, 1}) {
            tabs.getTabAt(tab).select();
            for (int i = 0; i < 20; i++, Thread.sleep(20)) shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AppDriver.screen(planning).contains("Sem escalas definidas para o dia"));
    }

    @Test
    public void holidayMapShownAndPeriodChosen() throws Exception {
        // Each row is roster, year, period number and period text; Rui has not chosen yet, so he
        // shows Por escolher.
        serve("ferias.tsv", "21\t2025\t1\t1 a 15 de Julho\n21\t2025\t2\t16 a 31 de Julho\n");
        Activity holidays = menu(calendar(), 75);
        assertTrue(await(holidays, "Rui").contains("Rui\nPor escolher"));
        find(holidays.getWindow().getDecorView(), FloatingActionButton.class).performClick();
        // List item 1 is the second period, so the server stores "2" under ferias:2025:302 and the
        // map shows 16 a 31 de Julho.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        String map = await(holidays, "Rui\n16 a 31");
        assertTrue(map, map.contains("Rui\n16 a 31 de Julho"));
        assertEquals("2", server.store.get("ferias:2025:302"));
    }

    @Test
    public void requestPostedToTheBoardAndEmptyOneRefused() throws Exception {
        // An empty ferias.tsv is given only because serve needs a file; the board starts with no
        // requests.
        serve("ferias.tsv", "");
        Activity calendar = calendar();
        Activity board = menu(calendar, 76);
        assertTrue(await(board, "pedidos").contains("Não há pedidos"));
        // The empty request is posted first, and afterwards exactly one pedido: key must exist in
        // the server's store, so it was not submitted.
        post(board, "");
        post(board, "Troco a folga de dia 10 pela de dia 17, de preferência com um colega da manhã");
        assertTrue(await(board, "aguarda").contains("Pedido submetido, aguarda aprovação"));
        assertEquals(1, server.store.keySet().stream().filter(k -> k.startsWith("pedido:")).count());
        // Opening the board again from the calendar must list the stored request with Rui's name
        // above its text.
        String listed = await(menu(calendar, 76), "Troco");
        assertTrue(listed, listed.contains("Rui\n") && listed.contains("\nTroco a folga de dia 10"));
    }

    /**
     * Opens the request dialog with the board's first floating button, fills its first EditText
     * and confirms; the looper is run so the submission starts before the caller checks.
     */
    private static void post(Activity board, String request) {
        find(board.getWindow().getDecorView(), FloatingActionButton.class).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(request);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The calendar on January 2025, the day set to the 6th as the launcher left it at today. */
    private Activity calendar() throws InterruptedException {
        Activity calendar = AppDriver.calendarAt(0, 2025);
        // Written after the calendar is open, so the screens opened from its menu take day 6 and
        // not the day it was opened on.
        db.saveSetting(calendar, "configDia", "6");
        return calendar;
    }

    private static Activity menu(Activity screen, int item) throws InterruptedException {
        screen.onOptionsItemSelected(new RoboMenuItem(item));
        return AppDriver.follow(screen);
    }

    /**
     * Depth-first search in child order for the first view of the given type, the root included;
     * returns null when none is found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Same exact-text search as RosterOfTheDayTest's: first match in child order, null when none.
     */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The screen's text once it shows {@code text}, the main looper run while the server answers. */
    private static String await(Activity screen, String text) throws InterruptedException {
        for (int i = 0; i < 300 && !AppDriver.screen(screen).contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return AppDriver.screen(screen);
    }
}
