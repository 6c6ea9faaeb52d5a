package com.cp.escalas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.cp.escalas.stubs.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The home-screen widgets as Android places them, and what their taps and the background check open. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private DatabaseHelper db;
    private final Calendar today = Calendar.getInstance();

    /** Machine 701 holds the only position of scale 2, service 11 every day; service 21 of scale 3 also runs train 12345. */
    @Before
    public void roster() {
        db = new DatabaseHelper(AppDriver.app());
        db.prepareDatabase(AppDriver.app());
        db.resetConfig(AppDriver.app());
        db.saveSetting(AppDriver.app(), "configVersao", "1.0");
        db.saveSetting(AppDriver.app(), "configMaquina", "701");
        db.saveSetting(AppDriver.app(), "configEscala", "2");
        db.insertEscalaN("2", "Lisboa", "LIS", "1", "1", "2025-01-01", "", "0", "0");
        db.insertEscalaN("3", "Porto", "POR", "1", "1", "2025-01-01", "", "0", "0");
        db.insertEscalaM("701", "Rui", "11 11 11 11 11 11 11", "", "2");
        db.insertEscalaO("11", "1234567NSVF", "APR 07:00\\n12345 Porto\\nRET 15:00", "", "07:00", "2");
        db.insertEscalaO("21", "1234567NSVF", "APR 09:00\\n54321 Braga 12345\\nRET 17:00", "", "09:00", "3");
    }

    private static AppWidgetManager widgets() {
        return AppWidgetManager.getInstance(AppDriver.app());
    }

    /** Taps a view of a placed widget and follows into the screen its broadcast opens. */
    private static Activity tap(View widget, int id) throws InterruptedException {
        widget.findViewById(id).performClick();
        return AppDriver.follow(null);
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void widget1ShowsTodaysDutyAndTheDaysAroundItAndItsButtonsOpenTheirScreens() throws Exception {
        // Today fixed as a rest day, as a user does from the calendar
        Activity calendar = AppDriver.calendarAt(today.get(Calendar.MONTH), today.get(Calendar.YEAR));
        AppDriver.day(calendar, today.get(Calendar.DAY_OF_MONTH)).performClick();
        Activity service = AppDriver.follow(calendar);
        StartTest.button(service, "Fixar").performClick();
        Activity fix = AppDriver.follow(service);
        for (View v : fix.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals("Descanso")) v.performClick();
        }

        int id = shadowOf(widgets()).createWidget(Widget1.class, R.layout.widget1);
        View widget = shadowOf(widgets()).getViewFor(id);
        assertTrue(text(widget, R.id.txtHeaderWidget).startsWith(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(today.getTime())));
        assertEquals("11»Descanso", text(widget, R.id.txtMainWidget));
        assertTrue(text(widget, R.id.txtDescritivosWidget).endsWith("[ D ]"));

        // The list: 15 days before and after today, today's row with its fix, tomorrow with the service's start
        RemoteViewsService.RemoteViewsFactory list = Robolectric.setupService(Widget1Service.class).onGetViewFactory(new Intent());
        assertEquals(31, list.getCount());
        String todayRow = String.join(" ", AppDriver.texts(list.getViewAt(15).apply(AppDriver.app(), new FrameLayout(AppDriver.app()))));
        assertTrue(todayRow, todayRow.contains("11 » D"));
        String tomorrowRow = String.join(" ", AppDriver.texts(list.getViewAt(16).apply(AppDriver.app(), new FrameLayout(AppDriver.app()))));
        assertTrue(tomorrowRow, tomorrowRow.contains("11") && tomorrowRow.contains("07:00") && tomorrowRow.contains("APR"));

        // Widget1 re-aims one Intent at each button; Robolectric's PendingIntents keep that object rather than a
        // copy, so only the last one made (the header's) survives a click there: the other buttons send their action.
        assertTrue(tap(widget, R.id.txtHeaderWidget) instanceof Selecciona);
        assertTrue(press("com.cp.escalas.wid_bc") instanceof Inicio);
        assertTrue(press("com.cp.escalas.wid_es") instanceof Escala);
        assertEquals(today.get(Calendar.DAY_OF_MONTH), press("com.cp.escalas.wid_at").getIntent().getIntExtra("nDia", 0));

        // A row of the list moves the widget to its day: the footer then opens that day's text
        AppDriver.app().sendBroadcast(new Intent(AppDriver.app(), Widget1.class).setAction("com.cp.escalas.wid_ad").putExtra("nSomaDia", 1));
        today.add(Calendar.DATE, 1);
        assertEquals(today.get(Calendar.DAY_OF_MONTH), press("com.cp.escalas.wid_at").getIntent().getIntExtra("nDia", 0));
    }

    /** Sends Widget1 the broadcast of one of its buttons and follows into the screen it opens. */
    private static Activity press(String action) throws InterruptedException {
        AppDriver.app().sendBroadcast(new Intent(AppDriver.app(), Widget1.class).setAction(action));
        return AppDriver.follow(null);
    }

    @Test
    public void seleccionaOffersItsEntriesAndTheSearchListsTheRotationsOfATrain() throws Exception {
        db.saveSetting(AppDriver.app(), "configGTTDI", "" + db.getTdiCode(AppDriver.app()));
        View widget = shadowOf(widgets()).getViewFor(shadowOf(widgets()).createWidget(Widget1.class, R.layout.widget1));
        Activity chooser = tap(widget, R.id.txtHeaderWidget);
        assertTrue(AppDriver.texts(chooser.getWindow().getDecorView()).containsAll(java.util.List.of("Comboios", "Horários", "Comboio nas rotações")));

        StartTest.button(chooser, "Comboio nas rotações").performClick();
        Activity search = AppDriver.follow(chooser);
        assertTrue(search instanceof P_Comboio);
        String found = search(search, "12345");
        assertTrue(found.replace("\n", "~"), found.contains("Lisboa\nServiço 11") && found.contains("Porto\nServiço 21"));
        assertTrue(search(search, "1234").contains("Nenhuma rotação contém este comboio"));
    }

    /** Types a train number in the search dialog, processes it and waits for the list. */
    private static String search(Activity screen, String number) throws InterruptedException {
        if (!ShadowAlertDialog.getLatestAlertDialog().isShowing()) screen.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(1));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((android.view.ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(number);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < 300 && progress.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return AppDriver.screen(screen);
    }

    @Test
    public void executaFromWidget1ChecksTheServerVersionsAndRefreshesWidget2() throws Exception {
        AppServer server = new AppServer(0, Paths.get("stubs/data")).start();
        try {
            db.saveSetting(AppDriver.app(), "configServidor", server.url());
            shadowOf(widgets()).createWidget(Widget1.class, R.layout.widget1);
            Intent start = shadowOf(AppDriver.app()).getNextStartedService();
            assertEquals(Executa.class.getName(), start.getComponent().getClassName());

            Robolectric.buildService(Executa.class, start).create().get().onHandleIntent(start);
            assertTrue(shadowOf(AppDriver.app()).getBroadcastIntents().stream().anyMatch(i -> "com.cp.escalas.wid2_ac".equals(i.getAction())
                    && Widget2.class.getName().equals(i.getComponent().getClassName())));
            for (int i = 0; i < 300 && db.getSetting(AppDriver.app(), "configServer_com").isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("2026.12", db.getSetting(AppDriver.app(), "configServer_com"));
        } finally {
            server.stop();
        }
    }
}
