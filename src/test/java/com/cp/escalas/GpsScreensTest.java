/*
 * Drives the GPS assistant and the screens its menu opens, using Robolectric against a local
 * AppServer that serves files from stubs/data. Before each test the server starts, the app
 * database is prepared and reset, and the settings are pointed at the server. After each test the
 * server is stopped. Helpers launch the assistant, feed it fixes, open menu items, fill dialogs
 * and find views by text. After every action the main looper is idled so that posted UI work runs
 * before the asserts. Conditions that depend on downloads are polled with waitFor, because those
 * results arrive from other threads.
 */
package com.cp.escalas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cp.escalas.stubs.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The screens the GPS assistant (Localizacao) opens from its menu, against the stand-in server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class GpsScreensTest {
    /**
     * Created fresh for each test; its url() becomes configServidor, so the screens' requests
     * reach this instance.
     */
    private AppServer server;
    /**
     * Built on the application context and shared by setup and asserts, so the asserts read back
     * what the screens wrote.
     */
    private final DatabaseHelper db = new DatabaseHelper(AppDriver.app());

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; start() returns the server itself, which allows
        // the chained assignment.
        server = new AppServer(0, Paths.get("stubs/data")).start();
        db.prepareDatabase(AppDriver.app());
        // The settings below are saved only after the reset, so every test starts from the same
        // configuration.
        db.resetConfig(AppDriver.app());
        String[][] settings = {{"configVersao", "1.0"}, {"configServidor", server.url()}, {"configMaquina", "701"}};
        for (String[] s : settings) db.saveSetting(AppDriver.app(), s[0], s[1]);
    }

    @After
    public void stopServer() {
        // Runs after every test, even a failing one, so the port is released before the next
        // server starts.
        server.stop();
    }

    /** The GPS assistant as Calendario's menu opens it. */
    private static Localizacao assistant() throws InterruptedException {
        Activity calendar = AppDriver.launch();
        // Menu item 40 starts Localizacao, and follow returns the activity that the calendar
        // started.
        calendar.onOptionsItemSelected(new RoboMenuItem(40));
        return (Localizacao) AppDriver.follow(calendar);
    }

    /** The assistant on a run up the Douro line (26) from Godim to Régua, its direction given as ascending. */
    private static Localizacao run() throws InterruptedException {
        Localizacao assistant = assistant();
        // The first fix brings up the direction dialog answered on the next line; the second fix,
        // a little further on, places the train on the line in that direction.
        fix(assistant, 41.166356, -7.798297);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        fix(assistant, 41.158492, -7.783561);
        return assistant;
    }

    private static void fix(Localizacao assistant, double latitude, double longitude) {
        // The fix is handed straight to onLocationChanged, bypassing the location manager; its
        // speed is set to 20 m/s.
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setSpeed(20);
        assistant.onLocationChanged(fix);
        // Idling lets the display updates that the fix posted run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the assistant's menu item {@code item} opens. */
    private static Activity open(Localizacao assistant, int item) throws InterruptedException {
        assistant.onOptionsItemSelected(new RoboMenuItem(item));
        return AppDriver.follow(assistant);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 seconds. Each round idles the looper so that
        // results posted by background work get processed; the final assert fails the test if the
        // condition is still false.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> texts(Activity screen) {
        return AppDriver.texts(screen.getWindow().getDecorView());
    }

    /** The dialog on screen, its fields given in order, then its positive button pressed. */
    private static void fill(String... values) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int i = 0;
        // EditTexts receive values in touchable order, so fill("104", "103", "30") sets the first
        // field to 104, the second to 103 and the third to 30; more fields than values throws
        // ArrayIndexOutOfBoundsException.
        for (View v : dialog.getWindow().getDecorView().getTouchables()) if (v instanceof EditText) ((EditText) v).setText(values[i++]);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void speedTableOfTheLineBeingRun() throws Exception {
        Activity tvm = open(run(), 23);
        List<String> table = texts(tvm);
        assertTrue(table.toString(), table.contains(db.getLineNames()[25]));
        // A row's cells sit consecutively in the text list, so the four cells after indexOf are PK
        // from, PK to and two speeds; a missing "8.430" gives -1, and subList then throws.
        int first = table.indexOf("8.430");
        assertEquals(List.of("8.430", "9.008", "60", "60"), table.subList(first, first + 4));
    }

    @Test
    public void speedRestrictionsAddedListedOnTheRunDisabledAndDeleted() throws Exception {
        Localizacao assistant = run();
        // Menu item 22 opens Afrouxamentos; its item 2 opens the dialog for adding a restriction.
        Afrouxamentos screen = (Afrouxamentos) open(assistant, 22);
        screen.onOptionsItemSelected(new RoboMenuItem(2));
        // Line 26 (the Douro line), PK 104 to 103, 30 km/h, enabled.
        List<String> lines = new ArrayList<>(List.of(db.getLineNames()));
        // The line spinner is found because it has as many entries as there are lines, and the
        // test selects by position in the sorted list of names.
        Collections.sort(lines);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (View v : dialog.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Spinner && ((Spinner) v).getCount() == lines.size()) ((Spinner) v).setSelection(lines.indexOf(db.getLineNames()[25]));
            // Clicking the check box enables the new restriction.
            if (v instanceof CheckBox) v.performClick();
        }
        fill("104", "103", "30");
        // The row label is the line name, the lower PK with one decimal and the speed, ending with
        // a space.
        String restriction = db.getLineNames()[25] + " / 103.0 / 30 ";
        assertTrue(texts(screen).contains(restriction));
        // A fresh fix makes the assistant redraw, now showing the restriction's PKs with comma
        // decimals.
        fix(assistant, 41.158492, -7.783561);
        assertTrue(AppDriver.screen(assistant), AppDriver.screen(assistant).contains("Afrouxamento\n103,000\n104,000\n30"));

        // An empty kilometre field is refused: nothing more is written.
        screen.onOptionsItemSelected(new RoboMenuItem(2));
        fill("", "10", "30");
        // Still one row after the refused entry; only the first restriction was stored.
        assertEquals(1, db.getSlowdowns(0, 0).getCount());

        // Disabled by its check box, it leaves the run; a long press deletes it.
        for (View v : screen.getWindow().getDecorView().getTouchables()) if (v instanceof CheckBox) v.performClick();
        fix(assistant, 41.158492, -7.783561);
        assertFalse(AppDriver.screen(assistant).contains("Afrouxamento\n103,000"));
        // The long press asks for confirmation, which the next line accepts.
        press(screen, restriction).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, db.getSlowdowns(0, 0).getCount());
        assertFalse(texts(screen).contains(restriction));
    }

    @Test
    public void eachCrossingsScreenDownloadsItsLine() throws Exception {
        Localizacao assistant = assistant();
        // Each row gives the menu item, a text absent before the download and a station expected
        // after it.
        Object[][] screens = {{16, "60561", "Leixões"}, {17, "62330", "Louriçal"}, {18, "89001", "Elvas"}, {21, "16701", "Caíde"}};
        for (Object[] s : screens) {
            Activity screen = open(assistant, (Integer) s[0]);
            // Checking absence first shows that the text comes from the download rather than from
            // data already on the device.
            assertFalse(texts(screen).contains(s[1]));
            screen.onOptionsItemSelected(new RoboMenuItem(1));
            waitFor(() -> texts(screen).contains(s[1]));
            assertTrue(s[0] + " " + texts(screen), texts(screen).contains(s[2]));
        }
        // After the downloads the setting holds the value that the server's data supplies.
        assertEquals("2026.08", db.getSetting(AppDriver.app(), "configServer_me4"));

        // The Vouga's timetable of the train the user asks for.
        Activity vouga = open(assistant, 19);
        vouga.onOptionsItemSelected(new RoboMenuItem(1));
        waitFor(() -> !db.getSetting(AppDriver.app(), "configMercadorias3").isEmpty());
        // Item 3 asks for a train number; 5202's rows must list Sernada Do Vouga before
        // Espinho-Vouga.
        vouga.onOptionsItemSelected(new RoboMenuItem(3));
        fill("5202");
        List<String> rows = texts(vouga);
        assertTrue(rows.toString(), rows.contains("Oliveira De Azeméis") && rows.indexOf("Sernada Do Vouga") < rows.indexOf("Espinho-Vouga"));
    }

    @Test
    public void pointsNearAKilometreAndThePhoneBookOfAStation() throws Exception {
        // The server's points are for GT TDi installations: the test's own call marks this one paid.
        db.saveSetting(AppDriver.app(), "configGTTDI", "" + db.getTdiCode(AppDriver.app()));
        Localizacao assistant = run();
        // Menu item 13 asks for a kilometre; 20 returns the points near it, including one at
        // 20.500.
        Activity sinais = open(assistant, 13);
        fill("20");
        waitFor(() -> texts(sinais).contains("Estação de Alverca"));
        List<String> points = texts(sinais);
        assertTrue(points.toString(), points.containsAll(List.of("Sinal de entrada de Alverca", "20.500", "Sinal de saída de Alverca")));
        assertFalse(points.contains("Passagem superior"));

        // A tap on the station: its phone book entry, which a long press makes a favourite.
        press(assistant, "Régua").performClick();
        Activity phones = AppDriver.follow(assistant);
        assertTrue(texts(phones).toString(), texts(phones).contains("Estação Régua"));
        // The long press marks the entry as a favourite; menu item 1 then searches for "cplx", and
        // item 3 lists only favourites.
        press(phones, "Estação Régua").performLongClick();
        phones.onOptionsItemSelected(new RoboMenuItem(1));
        fill("cplx");
        assertTrue(texts(phones).contains("COL CPLX"));
        assertFalse(texts(phones).contains("COP CPLC-RG"));
        phones.onOptionsItemSelected(new RoboMenuItem(3));
        List<String> favourites = texts(phones);
        assertTrue(favourites.toString(), favourites.contains("Estação Régua") && !favourites.contains("COL CPLX"));
        // Tapping an entry asks for confirmation; accepting it starts an activity whose data is a
        // tel: URI.
        press(phones, "Estação Régua").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(AppDriver.app()).getNextStartedActivity().getDataString().startsWith("tel:"));
    }

    /** The view on {@code screen} that a press on {@code text} reaches. */
    private static View press(Activity screen, String text) {
        // Returns the first TextView whose text matches exactly; otherwise the AssertionError
        // carries the missing text.
        for (View v : screen.getWindow().getDecorView().getTouchables()) if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        throw new AssertionError(text);
    }
}
