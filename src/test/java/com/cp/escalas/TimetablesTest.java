/*
 * Drives train search, station departures and arrivals, and the timetable books through the app's
 * screens, with HorariosSite and AppServer running locally. setUp starts both on free ports,
 * resets the configuration and points the settings configServidor and refer at their URLs. Each
 * test then enters from Calendario's menu and goes on through Estacoes, Comboios, Horarios or the
 * GPS assistant, following each started activity with AppDriver.follow. Results arrive
 * asynchronously, so waitFor idles the main looper until the expected text appears. The dialog and
 * view helpers at the end find views by type or text in the decor view tree.
 */
package com.cp.escalas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cp.escalas.stubs.AppServer;
import com.cp.escalas.stubs.HorariosSite;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** Train search, a station's departures and arrivals, and the timetable books, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class TimetablesTest {
    /**
     * Both servers are started before each test and stopped after it.
     */
    private HorariosSite site;
    private AppServer server;
    private Context app;
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets each server take a free port, which is why their URLs are read back with
        // url() rather than fixed.
        site = new HorariosSite(0, Paths.get("stubs/data")).start();
        server = new AppServer(0, Paths.get("stubs/data")).start();
        app = AppDriver.app();
        db = new DatabaseHelper(app);
        // The database is prepared and the configuration reset before each test, so the settings
        // below start from the same state every time.
        db.prepareDatabase(app);
        db.resetConfig(app);
        // A configVersao and a member number are saved before launch, so the app starts already
        // configured.
        db.saveSetting(app, "configVersao", "1.0");
        db.saveSetting(app, "configMaquina", "705");
        db.saveSetting(app, "configServidor", server.url());
        db.saveSetting(app, "refer", site.url());
        // The timetables are for GT TDi installations: the test's own call marks this one paid.
        db.saveSetting(app, "configGTTDI", "" + db.getTdiCode(app));
    }

    /**
     * Stops both servers even after a failed test, so the next test starts its own.
     */
    @After
    public void tearDown() {
        site.stop();
        server.stop();
    }

    @Test
    public void departuresThenArrivalsOfAStationAFavouriteAndATrainOfTheList() throws Exception {
        // The list must show the station header, the train 16050, its time 14:30, its destination
        // and a delay of 5 min.
        Estacoes estacoes = departuresFromOriente();
        List<String> shown = AppDriver.texts(estacoes.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Partidas de Lisboa - Oriente", "16050", "14:30", "Setúbal", "5 min.")));

        // Menu item 1 reopens the search. Position 0 of its spinner switches it to arrivals, as
        // the "Chegadas a" header then shows.
        estacoes.onOptionsItemSelected(new RoboMenuItem(1));
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        find(search.getWindow().getDecorView(), Spinner.class).setSelection(0);
        process(search);
        waitFor(() -> AppDriver.screen(estacoes).contains("Chegadas a "));
        shown = AppDriver.texts(estacoes.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Chegadas a Lisboa - Oriente", "16063", "17:10", "Lisboa - Oriente")));
        // The departure 16050 must be gone from the arrivals list.
        assertTrue(!shown.contains("16050"));

        // Menu item 3 offers the shown station as favourite. Confirming it saves "favorito".
        estacoes.onOptionsItemSelected(new RoboMenuItem(3));
        process((AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals("Lisboa - Oriente", db.getSetting(app, "favorito"));

        // Tapping a train number opens Comboios with that number already typed into its search
        // dialog.
        text(estacoes, "16063").performClick();
        Activity comboios = AppDriver.follow(estacoes);
        assertTrue(comboios instanceof Comboios);
        EditText number = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        assertEquals("16063", number.getText().toString());
    }

    @Test
    public void aTrainOfTheListShowsItsStationsTimesAndDelayAndAnUnknownNumberNone() throws Exception {
        // Each station's text is followed directly by its time in the screen's texts, so the time
        // is read at the index after the station.
        Comboios comboios = trainFromTheList("16050");
        List<String> shown = AppDriver.texts(comboios.getWindow().getDecorView());
        for (String[] stop : new String[][]{{"Lisboa - Oriente", "14:30"}, {"Pinhal Novo", "15:00"}, {"Setúbal", "15:35"}}) {
            assertEquals(stop[1], shown.get(shown.indexOf(stop[0]) + 1));
        }
        // The delay is the text just before the train number and ends in "5 min.".
        assertTrue(shown.toString(), shown.get(shown.indexOf("16050") - 1).endsWith("5 min."));

        comboios.onOptionsItemSelected(new RoboMenuItem(1));
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        // 999 is unknown to HorariosSite: the screen must show the no-stations message and the
        // input error, and the earlier stops of 16050 must be cleared.
        find(search.getWindow().getDecorView(), EditText.class).setText("999");
        process(search);
        String message = app.getString(R.string.comboio_sem_estacoes);
        waitFor(() -> AppDriver.screen(comboios).contains(message));
        assertTrue(!AppDriver.screen(comboios).contains("Pinhal Novo"));
        assertTrue(AppDriver.screen(comboios).contains(app.getString(R.string.erro_input)));
    }

    @Test
    public void aTimetableBookIsFetchedAndOpensAtTheTrainsPage() throws Exception {
        Comboios comboios = trainFromTheList("16050");
        text(comboios, "16050").performClick();
        // Horarios opens with a dialog showing, which is dismissed before its menu is used.
        Activity horarios = AppDriver.follow(comboios);
        assertTrue(horarios instanceof Horarios);
        ShadowDialog.getLatestDialog().dismiss();

        // Menu item 1 fetches the list of books; the book's title shows once the fetch ends.
        horarios.onOptionsItemSelected(new RoboMenuItem(1));
        waitFor(() -> AppDriver.screen(horarios).contains("Linhas do Sul e do Norte (1º Adt)"));

        // Menu item 3 searches a train within the book. The result is an ACTION_VIEW intent for
        // horario2.pdf rather than a view inside the app.
        horarios.onOptionsItemSelected(new RoboMenuItem(3));
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        find(search.getWindow().getDecorView(), EditText.class).setText("16063");
        process(search);
        Intent view = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().toString().endsWith("horario2.pdf"));
        File page = new File(Environment.getExternalStorageDirectory(), "escalas/horario2.pdf");
        // The page is read from external storage when it was written there, and otherwise from the
        // app's files directory.
        PdfReader reader = new PdfReader((page.exists() ? page : new File(horarios.getFilesDir(), "horario2.pdf")).getPath());
        // horario2.pdf holds one page, the one naming the searched train.
        assertEquals(1, reader.getNumberOfPages());
        assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).contains("Comboio Nº 16063"));

        // The GPS assistant's "Exportar PDF" (menu 20) opens the same book at the train it follows
        shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // A rotation row for 16050 is inserted before the assistant starts.
        db.insertComboio("16050", "Lisboa Oriente", "Setúbal", "14:30", "15:35", "", "dias úteis");
        Activity calendar = AppDriver.launch();
        // Menu item 40 opens the GPS assistant.
        calendar.onOptionsItemSelected(new RoboMenuItem(40));
        Activity localizacao = AppDriver.follow(calendar);
        // On a fresh start it opens Comboios, which hands the train searched there back as it closes
        ActivityController<Comboios> trains = Robolectric.buildActivity(Comboios.class, shadowOf(AppDriver.app()).getNextStartedActivity()).setup();
        AlertDialog train = (AlertDialog) ShadowDialog.getLatestDialog();
        find(train.getWindow().getDecorView(), EditText.class).setText("16050");
        process(train);
        // The wait for "Pinhal Novo" shows that the search for 16050 completed. Only then does
        // destroying the activity hand that train back to the assistant.
        waitFor(() -> AppDriver.screen(trains.get()).contains("Pinhal Novo"));
        trains.pause().stop().destroy();
        // Idling delivers the result of the closed Comboios to the assistant before its menu is
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        localizacao.onOptionsItemSelected(new RoboMenuItem(20));
        assertTrue(shadowOf(AppDriver.app()).getNextStartedActivity().getData().toString().endsWith("horario2.pdf"));
        reader = new PdfReader((page.exists() ? page : new File(horarios.getFilesDir(), "horario2.pdf")).getPath());
        // The PDF now names 16050, so the same file was rewritten for the train the assistant
        // follows.
        assertTrue(new PdfTextExtractor(reader).getTextFromPage(1).contains("Comboio Nº 16050"));
    }

    /** Calendario's menu opens the station screen; its search asks for the departures from Lisboa - Oriente from 14h today. */
    private Estacoes departuresFromOriente() throws Exception {
        // Menu item 30 opens the station screen together with its search dialog.
        Activity calendar = AppDriver.launch();
        calendar.onOptionsItemSelected(new RoboMenuItem(30));
        Estacoes estacoes = (Estacoes) AppDriver.follow(calendar);
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        // Station and date are set through Estacoes's own fields. The hour field has no such field
        // and is found by its hint "Hora".
        estacoes.stationInput.setText("Lisboa - Oriente");
        // Today's date in dd-MM-yyyy, so the search asks for today's trains.
        estacoes.dateField.setText(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()));
        for (EditText field : all(search.getWindow().getDecorView(), EditText.class)) {
            if ("Hora".contentEquals(field.getHint())) field.setText("14");
        }
        process(search);
        waitFor(() -> AppDriver.screen(estacoes).contains("Partidas de "));
        return estacoes;
    }

    /** A train of the station's list opens Comboios, whose search then runs for it. */
    private Comboios trainFromTheList(String train) throws Exception {
        // Tapping a train in the departures list opens Comboios with the number prefilled, so
        // confirming the dialog is enough to search it.
        Estacoes estacoes = departuresFromOriente();
        text(estacoes, train).performClick();
        Comboios comboios = (Comboios) AppDriver.follow(estacoes);
        process((AlertDialog) ShadowDialog.getLatestDialog());
        waitFor(() -> AppDriver.screen(comboios).contains("Pinhal Novo"));
        return comboios;
    }

    /**
     * Clicks the positive button, then idles the main looper so the work the click posted runs
     * before the caller goes on.
     */
    private static void process(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails with the whole screen's text when no TextView matches exactly, which shows in the test
     * report what was there instead.
     */
    private static TextView text(Activity activity, String text) {
        for (TextView view : all(activity.getWindow().getDecorView(), TextView.class)) {
            if (view.getText().toString().equals(text)) return view;
        }
        throw new AssertionError(text + " not on screen: " + AppDriver.screen(activity));
    }

    /**
     * Returns the first match in depth-first order, starting with root itself. It throws
     * IndexOutOfBoundsException when there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        return all(root, type).get(0);
    }

    /**
     * Collects every view of the given type under root, including root, in depth-first pre-order.
     */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new java.util.ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling and a 20 ms sleep, about 10 seconds, so that work running
        // off the main thread can post its result.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a condition still false after the last round fails
        // the test here.
        assertTrue(condition.getAsBoolean());
    }
}
