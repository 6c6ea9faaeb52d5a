/*
 * Exercises Calendario's backup menu end to end under Robolectric against a local AppServer. Item
 * 20 saves records, 21 sends extras, 22 restores through ImportaInterface, and 23 switches between
 * the maqmod.xml file and the server. Each test starts from a freshly prepared database for member
 * 701 pointed at the server. Results are read from the Retorno broadcasts, from database counts
 * and from what the server stored. The restore and await helpers poll the main looper with short
 * sleeps, because the tasks report back asynchronously.
 */
package com.cp.escalas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cp.escalas.stubs.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Backups of the personal records and of the extras, to a file and to the server, and the restore, from Calendario's menu. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /**
     * The server is started on a free port (0) over stubs/data in setUp and stopped in tearDown,
     * and its store keeps what uploads leave.
     */
    AppServer server;
    DatabaseHelper db;
    /**
     * Records are dated from the current year so that the server backup, which takes only the year
     * shown, picks them up.
     */
    final int year = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * The receiver registered in setUp fills this list, one entry per Retorno broadcast in arrival
     * order, and await reads it.
     */
    final List<String> returns = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new AppServer(0, Paths.get("stubs/data")).start();
        Context app = AppDriver.app();
        db = new DatabaseHelper(app);
        db.prepareDatabase(app);
        db.resetConfig(app);
        db.saveSetting(app, "configVersao", "1.0");
        db.saveSetting(app, "configMaquina", "701");
        // This points the app's server calls at the stub.
        db.saveSetting(app, "configServidor", server.url());
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                returns.add(intent.getStringExtra("mensagem"));
            }
        }, new IntentFilter("Retorno"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recordsGoToFileAndServerAndComeBackFromBoth() throws Exception {
        // Two fixed records, one from the previous year, plus one income record make three in the
        // file, but only the two of the current year reach the server.
        db.insertFix(year + "-01-06", "A1", "R1", "Manobras & cruzamentos<br>Entroncamento", "701");
        db.insertFix((year - 1) + "-12-30", "B2", "R2", "Reserva", "701");
        db.insertRecurso("", year + "-01-06", "12.5", "3", "1", "0", "0", "0", "0", "0", "Lisboa", "-1", "", "", "0", "0");
        Activity screen = AppDriver.launch();

        screen.onOptionsItemSelected(new RoboMenuItem(20));
        String saved = await(1);
        File file = new File(AppDriver.app().getFilesDir(), "maqmod.xml");
        // The message counts every record and gives the absolute path of maqmod.xml in the files
        // folder.
        assertEquals("Guardados 3 registos em\n" + file.getAbsolutePath(), saved);

        // To the server: only the records of the year shown go.
        screen.onOptionsItemSelected(new RoboMenuItem(23));
        screen.onOptionsItemSelected(new RoboMenuItem(20));
        assertEquals("Mensagem do servidor:\n\nRecebidos 1 registos fixos e 1 registos de receita\n\n(Relativos ao ano de " + year + ")", await(2));

        // From the server (tipo 9): what tipo 10 stored for 701.
        screen = restore(screen);
        // Restoring from the server replaces the local records: two fixed become one, the one the
        // upload kept.
        assertEquals(1, db.countFixos());
        assertEquals(1, db.countRecursos());

        // Selecting 23 checked turns the destination back to the file, so the next restore reads
        // the three records saved first.
        RoboMenuItem toServer = new RoboMenuItem(23);
        toServer.setChecked(true);
        screen.onOptionsItemSelected(toServer);
        screen = restore(screen);
        assertTrue(screen instanceof Calendario);
        assertEquals(3, db.countFixos() + db.countRecursos());
        try (Cursor c = db.getFixedRecords(year)) {
            assertTrue(c.moveToFirst());
            // The <br> in the text comes back from the file as a backslash followed by n.
            assertEquals("A1 R1 Manobras & cruzamentos\\nEntroncamento 701", c.getString(1) + " " + c.getString(2) + " " + c.getString(3) + " " + c.getString(4));
        }
        try (Cursor c = db.getIncomeRecords(year)) {
            assertTrue(c.moveToFirst());
            assertEquals("12.5", c.getString(2));
            assertEquals("Lisboa", c.getString(10));
        }
    }

    @Test
    public void aMalformedBackupFileEndsInTheImportsError() throws Exception {
        db.insertFix(year + "-01-06", "A1", "R1", "", "701");
        // Registos claims 20 records, but Fix2 is closed by Fix3.
        Files.writeString(new File(AppDriver.app().getFilesDir(), "maqmod.xml").toPath(),
                "<Registos>20</Registos><Fixados><Fix1>" + year + "-02-03</Fix1><Fix2>C3</Fix3>");
        // The log is cleared so only this restore's lines are matched below.
        ShadowLog.clear();

        Activity screen = restore(AppDriver.launch());

        assertTrue(screen instanceof Calendario);
        // The record present before the restore is gone even though the file could not be read.
        assertEquals(0, db.countFixos());
        // The line logged under Escalas starts with the date of the entry that could not be read.
        assertTrue(ShadowLog.getLogsForTag("Escalas").stream().anyMatch(l -> l.msg.startsWith(year + "-02-03, ")));
    }

    @Test
    public void aRestoreThatReadsNothingKeepsTheRecords() throws Exception {
        db.insertFix(year + "-01-06", "A1", "R1", "", "701");
        // No backup file.
        Activity screen = restore(AppDriver.launch());
        assertTrue(screen instanceof Calendario);
        assertEquals(1, db.countFixos());
        // Backups on the server, and the server down.
        db.saveSetting(screen, "configBackup", "1");
        server.stop();
        // Resetting the dialog record makes the loop wait for the dialog this restore opens.
        ShadowDialog.reset();
        screen.onOptionsItemSelected(new RoboMenuItem(22));
        Activity importing = AppDriver.follow(screen);
        // This polls up to 1500 rounds of 20 ms, about 30 s, for the import's error dialog.
        for (int i = 0; i < 1500 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, db.countFixos());
        // The import's transfer error, closed with Fechar.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Closing the dialog lets the import return to Calendario.
        assertTrue(AppDriver.follow(importing) instanceof Calendario);
    }

    @Test
    public void withNoRecordsNothingIsWritten() throws Exception {
        Activity screen = AppDriver.launch();

        screen.onOptionsItemSelected(new RoboMenuItem(20));

        assertEquals("Não há dados a salvaguardar !", await(1));
        assertTrue(!new File(AppDriver.app().getFilesDir(), "maqmod.xml").exists());
    }

    @Test
    public void extrasReachTheServer() throws Exception {
        // The rows are inserted by SQL directly, and the ampersand checks that the upload escapes
        // it as &amp;.
        db.getWritableDatabase().execSQL("INSERT INTO anotacoes (titulo, texto) VALUES ('Unidade 2240', 'Travão & cepos a rever')");
        db.getWritableDatabase().execSQL("INSERT INTO lembretes (nome, inicio, fim, activo) VALUES ('Exame', '" + year + "-03-01', '" + year + "-03-02', '1')");
        Activity screen = AppDriver.launch();

        screen.onOptionsItemSelected(new RoboMenuItem(23));
        screen.onOptionsItemSelected(new RoboMenuItem(21));

        // The two extras are the one note and the one reminder inserted above.
        assertEquals("Recebidos 2 registos extra e 53 definições", await(1));
        String extras = server.store.get("extras/701");
        assertTrue(extras.contains("<Not2>Unidade 2240</Not2><Not3>Travão &amp; cepos a rever</Not3>"));
        assertTrue(extras.contains("<Lem1>Exame</Lem1>"));
        // The machine number set in setUp travels as b3.
        assertTrue(extras.contains("<b3>701</b3>"));
        assertTrue(extras.contains("<b12>1</b12>"));
    }

    /** Runs the menu's restore from {@code screen} into the Calendario the import returns to. */
    private Activity restore(Activity screen) throws Exception {
        screen.onOptionsItemSelected(new RoboMenuItem(22));
        Activity importing = AppDriver.follow(screen);
        // This fails early if the menu did not open the import screen.
        assertTrue(importing instanceof ImportaInterface);
        return AppDriver.follow(importing);
    }

    /** Waits until the tasks have sent {@code count} Retorno broadcasts; the last one's text. */
    private String await(int count) throws InterruptedException {
        // The loop runs up to 500 rounds of 20 ms, about 10 s. The exact count is then asserted,
        // so a missing broadcast, or an extra one arriving within the same idle, fails the test.
        for (int i = 0; i < 500 && returns.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(count, returns.size());
        // Index count - 1 is the newest of the first count messages; for example, await(2) returns
        // the second.
        return returns.get(count - 1);
    }
}
