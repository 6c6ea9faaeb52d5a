/*
 * Tests for the server jobs that Calendario's menu starts (ids 10 to 14) and for the NetAlterada
 * broadcast, each against an AppServer serving stubs/data on a fresh port. calendar launches
 * Calendario, writes the server, member, scale and December 2026 settings, and rebuilds the
 * calendar. The jobs end asynchronously, so every check goes through waitFor. importFrom covers
 * the jobs that open ImportaInterface, closing its summary so the flow returns to a new
 * Calendario.
 */
package com.cp.escalas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.cp.escalas.stubs.AnuidadeTipo;
import com.cp.escalas.stubs.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The server jobs started from Calendario's menu, against the stand-in server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ServerSyncTest {
    private AppServer server;
    private DatabaseHelper db;

    @Before
    public void startServer() throws Exception {
        // The relative path resolves against the test's working directory, and port 0 is passed
        // with the address read back through url().
        server = new AppServer(0, Paths.get("stubs/data")).start();
        db = new DatabaseHelper(AppDriver.app());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The app as the user has it: the server setting pointed at the stand-in, member 1201 of scale 21, December 2026. */
    private Calendario calendar(boolean firstRun) throws Exception {
        // With firstRun the launch meets the database and settings as they are; otherwise the
        // database is prepared, the settings reset and configVersao set to 1.0, the version that
        // the version check compares with the server's 1.1.
        if (!firstRun) {
            db.prepareDatabase(AppDriver.app());
            db.resetConfig(AppDriver.app());
            db.saveSetting(AppDriver.app(), "configVersao", "1.0");
        }
        Calendario screen = (Calendario) AppDriver.launch();
        // configMes 11 with configAno 2026 is December 2026, the month of the server's data.
        String[][] settings = {{"configServidor", server.url()}, {"configMaquina", "1201"}, {"configEscala", "21"}, {"configMes", "11"}, {"configAno", "2026"}};
        for (String[] s : settings) db.saveSetting(screen, s[0], s[1]);
        // The settings are written after launch, so the calendar has to be rebuilt to draw with
        // them.
        screen.buildCalendar();
        return screen;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds, running the main looper each time; the
        // final assertion turns a timeout into a failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits for the dialog a task ends with (not its progress dialog), and returns it. */
    private static AlertDialog resultDialog() throws InterruptedException {
        // ProgressDialog is a subclass of AlertDialog, so without the second check the task's
        // progress dialog would be taken for its result.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return shadowOf((AlertDialog) dialog).getMessage().toString();
    }

    /** Picks a menu entry and follows into the screen the task opens, closing the import's summary with Fechar. */
    private static Calendario importFrom(Activity screen, int item, String summaryHas) throws Exception {
        screen.onOptionsItemSelected(new RoboMenuItem(item));
        Activity importa = AppDriver.follow(screen);
        assertTrue(importa instanceof ImportaInterface);
        AlertDialog summary = resultDialog();
        assertTrue(message(summary), message(summary).contains(summaryHas));
        // Fechar closes the summary and the import screen hands back to a Calendario, which follow
        // returns.
        summary.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return (Calendario) AppDriver.follow(importa);
    }

    @Test
    public void newerRosterIsFoundImportedAndShownThenNothingIsNew() throws Exception {
        Calendario screen = calendar(true);
        // The app holds both scales of the server in older versions (in force from an earlier date).
        db.insertEscalaN("21", "Lisboa Maquinistas", "LIS", "1", "1", "2026-05-01", "", "0", "0");
        db.insertEscalaN("22", "Porto Maquinistas", "POR", "1", "1", "2026-04-01", "", "0", "0");
        db.finishUpdate();
        assertFalse(AppDriver.texts(screen.getWindow().getDecorView()).contains("7\n3"));

        screen = importFrom(screen, 10, "Escalas alteradas: 2");

        // 1201 works position 1202 in the week of Monday 7 December 2026, then one position a week on.
        List<String> december = AppDriver.texts(screen.getWindow().getDecorView());
        // Each day cell reads day, newline, position; after the import 7, 14, 21 and 28 December
        // show 3, D, 5 and 1, and no schedule is left pending.
        assertTrue(december.toString(), december.containsAll(List.of("7\n3", "14\nD", "21\n5", "28\n1")));
        assertEquals(0, db.countPendingSchedules());

        // Clears the import's dialogs so that the second sync is judged only by its own message
        // and by no new activity being started.
        ShadowDialog.reset();
        screen.onOptionsItemSelected(new RoboMenuItem(10));
        Calendario again = screen;
        waitFor(() -> AppDriver.screen(again).contains("Não há actualizações"));
        assertEquals(null, shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    @Test
    public void inPlaceSyncImportsTheRosterWithoutTheImportScreen() throws Exception {
        Calendario screen = calendar(true);
        // With configMetodo 1 the sync imports without opening ImportaInterface; no older rosters
        // were inserted here, and the summary counts 3.
        db.saveSetting(screen, "configMetodo", "1");

        screen.onOptionsItemSelected(new RoboMenuItem(10));
        assertTrue(message(resultDialog()).contains("Escalas alteradas: 3"));
        waitFor(() -> AppDriver.texts(screen.getWindow().getDecorView()).contains("7\n3"));
        assertEquals(null, shadowOf(AppDriver.app()).getNextStartedActivity());
        assertEquals(0, db.countPendingSchedules());
    }

    @Test
    public void appVersionCheckOpensTheServersPageForANewerVersion() throws Exception {
        Calendario screen = calendar(false);

        screen.onOptionsItemSelected(new RoboMenuItem(13));
        // The check finishes the calendar after starting a VIEW intent on the server's /escalas
        // page, and stores the server's version 1.1 in configServer_prg.
        waitFor(screen::isFinishing);
        Intent page = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(server.url() + "/escalas", page.getDataString());
        assertEquals("1.1", db.getSetting(screen, "configServer_prg"));
    }

    @Test
    public void anUnreachableServerIsReported() throws Exception {
        Calendario screen = calendar(false);
        // Stopping the server before both jobs makes each of them show its error message, and
        // configExcepcoes stays empty.
        server.stop();

        screen.onOptionsItemSelected(new RoboMenuItem(10));
        waitFor(() -> AppDriver.screen(screen).contains(screen.getString(R.string.server_access_error)));
        screen.onOptionsItemSelected(new RoboMenuItem(12));
        waitFor(() -> AppDriver.screen(screen).contains(screen.getString(R.string.textsaveerror)));
        assertEquals("", db.getSetting(screen, "configExcepcoes"));
    }

    /** The text of the app's one notification, once it shows {@code has}. */
    private static String notice(String has) throws InterruptedException {
        // The jobs post under notification id 1; its text is polled until it contains the expected
        // part.
        NotificationManager manager = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        BooleanSupplier shown = () -> shadowOf(manager).getNotification(1) != null
                && String.valueOf(shadowOf(manager).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT)).contains(has);
        waitFor(shown);
        return shadowOf(manager).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void backgroundCheckReportsWhatChangedAndSetsItsNextAlarm() throws Exception {
        calendar(false);
        // Nothing is paid for 1201, so the notice lists every kind of update and ends with the
        // unpaid-fee warning; configServer_com takes the server's 2026.12.
        AppDriver.app().sendBroadcast(new Intent(AppDriver.app(), NetAlterada.class));
        assertEquals("Há actualizações na aplicação, nas escalas, nos comboios, nos X COL, nos X OESTE, nos X VOUGA, nos X LESTE, nos livros-horário,"
                + " nos X URBANOS, nos afrouxamentos e nas excepções\n\nAnuidade não liquidada, não terá acesso a actualizações de dados e às novas funcionalidades...",
                notice("Anuidade não"));
        assertEquals("2026.12", db.getSetting(AppDriver.app(), "configServer_com"));

        // The alarm fires NetAlterada again in 4 hours; only the application and the scales, not installed or imported yet, are still new to it.
        AlarmManager alarms = (AlarmManager) AppDriver.app().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm must fall within a minute of now plus 4 hours (14,400,000 ms).
        assertTrue(Math.abs(alarm.getTriggerAtMs() - System.currentTimeMillis() - 4 * 3600000L) < 60000);
        // The alarm's saved intent is broadcast to run NetAlterada as the alarm would; after the
        // first run only the application and the scales are still reported.
        AppDriver.app().sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        notice("Há actualizações na aplicação e nas escalas\n\nAnuidade não liquidada");
    }

    @Test
    public void trainsAndExceptionsAreImported() throws Exception {
        Calendario screen = calendar(false);

        // Menu 11 imports the trains through ImportaInterface, whose summary names train 16050;
        // five trains and configComboios 2026.12 follow.
        screen = importFrom(screen, 11, "16050");
        assertEquals(5, db.countComboios(0));
        assertEquals("2026.12", db.getSetting(screen, "configComboios"));

        screen.onOptionsItemSelected(new RoboMenuItem(12));
        Calendario calendario = screen;
        waitFor(() -> AppDriver.screen(calendario).contains("Excepções actualizadas"));
        assertEquals("2026.12.01", db.getSetting(screen, "configExcepcoes"));
        // The imported exception for 24 December 2026 gives train 16050 with the state Suprimido.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT e1, e5 FROM excepcoes WHERE e2 = '2026-12-24'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("16050 Suprimido", c.getString(0) + " " + c.getString(1));
        }

        // An update with the server unreachable keeps the exceptions already imported.
        server.stop();
        // With the server down the update fails with the save error, and the row for 24 December
        // is still there.
        screen.onOptionsItemSelected(new RoboMenuItem(12));
        waitFor(() -> AppDriver.screen(calendario).contains(calendario.getString(R.string.textsaveerror)));
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT e1 FROM excepcoes WHERE e2 = '2026-12-24'", null)) {
            assertTrue(c.moveToFirst());
        }
    }

    @Test
    public void annualFeeShowsTheServersStatusAndOnlyAPaymentGivesTdi() throws Exception {
        Calendario screen = calendar(false);

        screen.onOptionsItemSelected(new RoboMenuItem(14));
        assertTrue(message(resultDialog()).startsWith("Anuidade não liquidada"));
        // Before any payment the fee check reports it unpaid, configGTTDI stays "0" and the
        // calendar shows no TDi.
        assertEquals("0", db.getSetting(screen, "configGTTDI"));
        assertFalse(AppDriver.screen(screen).contains("TDi"));

        int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // Paying type 2 up to next year is expected to change the message to paid until the end of
        // that year and to bring TDi onto the calendar.
        AnuidadeTipo.pay(server, "1201", 2, next);
        ShadowDialog.reset();
        screen.onOptionsItemSelected(new RoboMenuItem(14));
        assertTrue(message(resultDialog()).startsWith("Anuidade liquidada até final de " + next));
        waitFor(() -> AppDriver.screen(screen).contains("TDi"));
    }
}
