package com.cp.escalas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The GPS assistant, opened from Calendario's menu and fed by the location manager. */
@RunWith(RobolectricTestRunner.class)
public class LocalizacaoTest {

    @Before
    public void setUp() {
        // The assistant is fed through the location manager, so fine location is granted before
        // each test.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    Localizacao open() throws InterruptedException {
        Activity calendar = AppDriver.launch();
        calendar.onOptionsItemSelected(new RoboMenuItem(40));
        return (Localizacao) AppDriver.follow(calendar);
    }

    /** A GPS fix at a point of the line, at a speed in m/s. */
    static void fix(Context context, double lat, double lng, float speed) {
        // simulateLocation delivers the fix to the manager's registered listeners. Speed is in
        // m/s, so 25 is 90 km/h; accuracy is 5 m and the time is now.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setSpeed(speed);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Line 1 (Lisboa - Porto) going up: Fungalvaz, then Fátima. */
    static void runUpTheNorthLine(Localizacao screen) {
        fix(screen, 39.616503, -8.495028, 25f);
        AlertDialog direction = ShadowAlertDialog.getLatestAlertDialog();
        // The message is checked before answering, so a different dialog fails the test instead of
        // being pressed blindly.
        assertEquals("Seleccione o sentido da marcha", shadowOf(direction).getMessage().toString());
        direction.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fix(screen, 39.653425, -8.493558, 30f);
    }

    @Test
    public void aRunOnALineShowsItsKilometreNextStopSpeedAndLimits() throws Exception {
        Localizacao screen = open();
        // The train chosen in Comboios comes back with its stops and times
        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("Comboios2")
                .putExtra("com1", "521").putExtra("com2", "").putExtra("com3", true)
                .putStringArrayListExtra("com4", new ArrayList<>(Arrays.asList("Fátima", "Coimbra-B")))
                .putStringArrayListExtra("com5", new ArrayList<>(Arrays.asList("10:05", "10:40")))
                .putStringArrayListExtra("com6", new ArrayList<>(Arrays.asList("", "")))
                .putExtra("com7", 300).putExtra("com8", 220).putExtra("com9", 0));
        runUpTheNorthLine(screen);

        assertEquals("129,563", text(screen, R.id.tv3));
        assertEquals("Fátima", text(screen, R.id.tts));
        assertEquals("108", text(screen, R.id.ttp));
        assertEquals("10:40", text(screen, R.id.td5));
        assertEquals("87,731", text(screen, R.id.td10));
        // ScaleProfileTable's line 1: 120 km/h here, 80 from PK 130.3, announced in red
        assertEquals("120", text(screen, R.id.vmaID2));
        assertEquals("80", text(screen, R.id.vmaIDProxima));
        // Distance to the next limit: 130.3 - 129.563 = 0.737 km, shown with a comma.
        assertEquals("0,737", text(screen, R.id.vmaIDDistancia));
        // alertActive is the flag for the red announcement of the lower limit ahead.
        assertTrue(screen.alertActive);

        // "Reiniciar" empties the run while no map is ready
        screen.onOptionsItemSelected(new RoboMenuItem(8));
        assertEquals("0,000", text(screen, R.id.tv3));
    }

    /** Line 32 allows 100 km/h between PK 57.777 and 58.19 going either way, as on the stretch after it. */
    @Test
    public void line32sLimitAtPk58IsTheSameEachWay() {
        for (int direction : new int[]{1, -1}) {
            // Columns 0 and 1 are the stretch's PK ends, and columns 2 and 3 are its limits. min
            // and max cover rows whose ends come in either order, and the last row containing PK
            // 58 wins: a 57.777 to 58.19 row matches because 57.777 <= 58 < 58.19.
            android.database.Cursor table = new ScaleProfileTable().buildCurveTableD(direction);
            String limits = "";
            while (table.moveToNext())
                if (Math.min(table.getFloat(0), table.getFloat(1)) <= 58f && 58f < Math.max(table.getFloat(0), table.getFloat(1)))
                    limits = table.getFloat(2) + " " + table.getFloat(3);
            // Float.toString renders 100 as "100.0", hence the expected text.
            assertEquals("100.0 100.0", limits);
        }
    }

    @Test
    public void theRecordedTrackIsExportedAsGpx() throws Exception {
        Localizacao screen = open();
        ArrayList<String> messages = new ArrayList<>();
        // Collects the "mensagem" extra of every "Localizacao" broadcast; the export reports its
        // result this way.
        LocalBroadcastManager.getInstance(screen).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent.getStringExtra("mensagem"));
            }
        }, new android.content.IntentFilter("Localizacao"));
        runUpTheNorthLine(screen);

        // Menu item 10 exports the track. The result arrives asynchronously, so the loop polls up
        // to 300 times 20 ms, about 6 seconds.
        screen.onOptionsItemSelected(new RoboMenuItem(10));
        for (int i = 0; i < 300 && messages.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String saved = messages.get(0);
        assertTrue(saved, saved.startsWith("Guardados 2 registos em<br>"));
        // The message is "Guardados 2 registos em<br>" followed by the path; skipping the four
        // characters of "<br>" leaves the file to read.
        String gpx = new String(Files.readAllBytes(new File(saved.substring(saved.indexOf("<br>") + 4)).toPath()), "UTF-8");
        // Both fixes appear as consecutive trkpt elements in one trkseg, in the order they were
        // sent.
        assertTrue(gpx, gpx.contains("<trkseg><trkpt lat=\"39.616503\" lon=\"-8.495028\">"));
        assertTrue(gpx, gpx.contains("</trkpt><trkpt lat=\"39.653425\" lon=\"-8.493558\">"));
        assertTrue(gpx, gpx.endsWith("</trkpt></trkseg></trk></gpx>"));
    }

    /** Calendario's menu opens the assistant; the controller lets the test leave it as Android would. */
    static ActivityController<Localizacao> openFrom(Activity calendar) {
        // Clearing first means getNextStartedActivity returns the intent from this click; setup()
        // then creates, starts and resumes the assistant.
        shadowOf(AppDriver.app()).clearNextStartedActivities();
        calendar.onOptionsItemSelected(new RoboMenuItem(40));
        return Robolectric.buildActivity(Localizacao.class, shadowOf(AppDriver.app()).getNextStartedActivity()).setup();
    }

    static void answer(String message, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's message must match before its button is pressed.
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reopeningAsksToKeepTheLastSessionsRestrictions() throws Exception {
        Activity calendar = AppDriver.launch();
        // A speed restriction of 30 km/h between PK 130 and 131 of line 1, active (as Afrouxamentos keeps it)
        new DatabaseHelper(calendar).getWritableDatabase().execSQL("INSERT INTO afrouxamentos (linha, pk1, pk2, activo, velocidade, tipo, sentido) "
                + "VALUES ('LISBOA-APOLÓNIA - PORTO-CAMPANHÃ / 130.0 / 30', '130.0', '131.0', '1', '30', '1', '0')");
        String question = "Deseja manter activos os afrouxamentos e nº comboio da sessão anterior ?";

        ActivityController<Localizacao> first = openFrom(calendar);
        answer(question, AlertDialog.BUTTON_POSITIVE);
        runUpTheNorthLine(first.get());
        assertEquals("Afrouxamento", text(first.get(), R.id.titx1));
        assertEquals("30", text(first.get(), R.id.tx3));
        // Distance to the restriction: 130.0 - 129.563 = 0.437 km.
        assertEquals("0,437", text(first.get(), R.id.tx4));
        first.get().getOnBackPressedDispatcher().onBackPressed();
        answer("Deseja sair ?", AlertDialog.BUTTON_POSITIVE);
        assertTrue(first.get().isFinishing());
        // Destroying the first instance lets the second open start fresh and ask the question
        // again.
        first.pause().stop().destroy();

        // Reopened, the restriction is still there; "Não, desactivar" ends it
        ActivityController<Localizacao> second = openFrom(calendar);
        answer(question, AlertDialog.BUTTON_NEGATIVE);
        runUpTheNorthLine(second.get());
        assertEquals("", text(second.get(), R.id.titx1));
        assertEquals("120", text(second.get(), R.id.vmaID2));
    }
}
