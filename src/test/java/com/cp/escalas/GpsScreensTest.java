package com.cp.escalas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import java.util.List;
import java.util.function.BooleanSupplier;

/** The screens the GPS assistant (Localizacao) opens from its menu, against the stand-in server of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class GpsScreensTest {
    private AppServer server;
    private final DatabaseHelper db = new DatabaseHelper(AppDriver.app());

    @Before
    public void startServer() throws Exception {
        server = new AppServer(0, Paths.get("stubs/data")).start();
        db.prepareDatabase(AppDriver.app());
        db.resetConfig(AppDriver.app());
        String[][] settings = {{"configVersao", "1.0"}, {"configServidor", server.url()}, {"configMaquina", "701"}};
        for (String[] s : settings) db.saveSetting(AppDriver.app(), s[0], s[1]);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The screen that the assistant's menu item {@code item} opens. */
    private static Activity open(Class<? extends Activity> screen) throws InterruptedException {
        AppDriver.launch();
        return AppDriver.start(new Intent(AppDriver.app(), screen));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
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
        for (View v : dialog.getWindow().getDecorView().getTouchables()) if (v instanceof EditText) ((EditText) v).setText(values[i++]);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void speedRestrictionsAddedListedDisabledAndDeleted() throws Exception {
        Afrouxamentos screen = (Afrouxamentos) open(Afrouxamentos.class);
        screen.onOptionsItemSelected(new RoboMenuItem(2));
        fill("12.5", "10", "30");
        String first = db.getLineNames()[0] + " / 10.0 / 30 ";
        assertTrue(texts(screen).contains(first));
        try (Cursor c = db.getSlowdowns(0, 0)) {
            assertTrue(c.moveToFirst());
            assertEquals(List.of("10.0", "12.5", "0", "30", "1", "0"), List.of(c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(6), c.getString(7)));
        }

        // An empty kilometre field is refused: nothing more is written.
        screen.onOptionsItemSelected(new RoboMenuItem(2));
        fill("", "10", "30");
        assertEquals(1, db.getSlowdowns(0, 0).getCount());

        // Enabled, then disabled by its check box; deleted by a long press.
        CheckBox enabled = null;
        for (View v : screen.getWindow().getDecorView().getTouchables()) if (v instanceof CheckBox) enabled = (CheckBox) v;
        enabled.performClick();
        try (Cursor c = db.getSlowdowns(0, 0)) {
            assertTrue(c.moveToFirst() && c.getString(3).equals("1"));
        }
        enabled.performClick();
        try (Cursor c = db.getSlowdowns(0, 0)) {
            assertTrue(c.moveToFirst() && c.getString(3).equals("0"));
        }
        press(screen, first).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, db.getSlowdowns(0, 0).getCount());
        assertFalse(texts(screen).contains(first));
    }

    @Test
    public void eachCrossingsScreenDownloadsItsLine() throws Exception {
        Object[][] screens = {{Mercadorias.class, "60561", "Leixões"}, {Mercadorias2.class, "62330", "Louriçal"},
                {Mercadorias4.class, "89001", "Elvas"}, {Mercadorias5.class, "16701", "Caíde"}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked") Activity screen = open((Class<? extends Activity>) s[0]);
            assertFalse(texts(screen).contains(s[1]));
            screen.onOptionsItemSelected(new RoboMenuItem(1));
            waitFor(() -> texts(screen).contains(s[1]));
            assertTrue(s[0] + " " + texts(screen), texts(screen).contains(s[2]));
        }
        assertEquals("2026.08", db.getSetting(AppDriver.app(), "configServer_me4"));

        // The Vouga's timetable of the train the user asks for.
        Activity vouga = open(Mercadorias3.class);
        vouga.onOptionsItemSelected(new RoboMenuItem(1));
        waitFor(() -> !db.getSetting(AppDriver.app(), "configMercadorias3").isEmpty());
        vouga.onOptionsItemSelected(new RoboMenuItem(3));
        fill("5202");
        List<String> rows = texts(vouga);
        assertTrue(rows.toString(), rows.indexOf("Sernada Do Vouga") < rows.indexOf("Espinho-Vouga"));
    }

    @Test
    public void pointsNearAKilometreAndThePhoneBookWithItsFavourites() throws Exception {
        // The server's points are for GT TDi installations: the test's own call marks this one paid.
        db.saveSetting(AppDriver.app(), "configGTTDI", "" + db.getTdiCode(AppDriver.app()));
        Activity sinais = open(Sinais.class);
        fill("20");
        waitFor(() -> texts(sinais).contains("Estação de Alverca"));
        List<String> points = texts(sinais);
        assertTrue(points.toString(), points.containsAll(List.of("Sinal de entrada de Alverca", "20.500", "Sinal de saída de Alverca")));
        assertFalse(points.contains("Passagem superior"));

        Activity phones = open(Telefones.class);
        phones.onOptionsItemSelected(new RoboMenuItem(1));
        fill("cplx");
        assertTrue(texts(phones).contains("COL CPLX"));
        assertFalse(texts(phones).contains("COP CPLC-RG"));
        press(phones, "COL CPLX").performLongClick();
        phones.onOptionsItemSelected(new RoboMenuItem(3));
        List<String> favourites = texts(phones);
        assertTrue(favourites.toString(), favourites.contains("COL CPLX") && !favourites.contains("COL CPLC-RG"));
        press(phones, "COL CPLX").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:919960007", shadowOf(AppDriver.app()).getNextStartedActivity().getDataString());
    }

    /** The view on {@code screen} that a press on {@code text} reaches. */
    private static View press(Activity screen, String text) {
        for (View v : screen.getWindow().getDecorView().getTouchables()) if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        throw new AssertionError(text);
    }
}
