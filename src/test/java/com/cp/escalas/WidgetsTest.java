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
import com.cp.escalas.stubs.HorariosSite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** The home-screen widgets as Android places them, and what their taps and the background check open. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private DatabaseHelper db;
    private final Calendar today = Calendar.getInstance();

    /** Machine 701 holds the only position of scale 2, service 11 every day; service 21 of scale 3 also runs train 12345. */
    @Before
    public void roster() {
        db = AppDriver.installed("701", "2");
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

    /**
     * A widget's list as its service makes it for the intent the widget names and as the host first loads it,
     * onCreate then onDataSetChanged (on SDK 35 the host, not the widget's view, asks the service, and
     * Robolectric has no host that does).
     */
    private static RemoteViewsService.RemoteViewsFactory list(Class<? extends RemoteViewsService> service, Intent intent) {
        RemoteViewsService.RemoteViewsFactory list = Robolectric.setupService(service).onGetViewFactory(intent);
        list.onCreate();
        list.onDataSetChanged();
        return list;
    }

    private static String row(RemoteViewsService.RemoteViewsFactory list, int position) {
        return String.join(" ", AppDriver.texts(list.getViewAt(position).apply(AppDriver.app(), new FrameLayout(AppDriver.app()))));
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
        RemoteViewsService.RemoteViewsFactory days = list(Widget1Service.class, new Intent());
        assertEquals(31, days.getCount());
        assertTrue(row(days, 15), row(days, 15).contains("11 » D"));
        String tomorrow = row(days, 16);
        assertTrue(tomorrow, tomorrow.contains("11") && tomorrow.contains("07:00") && tomorrow.contains("APR"));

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
        shadowOf(Looper.getMainLooper()).idle();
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

    @Test
    public void widget2ListsTheDeparturesThenTheArrivalsOfAFavouriteStationAndCyclesToTheNext() throws Exception {
        // The timetable site's trains run in the widget's window: the coming eight hours
        String[] at = {in(30), in(60), in(90), in(120)};
        Path data = Files.createTempDirectory("horarios");
        Files.writeString(data.resolve("estacoes.tsv"), "94-31039\tLISBOA - ORIENTE\n94-33000\tENTRONCAMENTO\n");
        Files.writeString(data.resolve("marchas.tsv"), "90001\t0\t94-31039 " + at[1] + "\t94-33000 " + at[3] + "\n"
                + "90002\t5\t94-33000 " + at[0] + "\t94-31039 " + at[2] + "\n");
        HorariosSite site = new HorariosSite(0, data).start();
        try {
            db.saveSetting(AppDriver.app(), "refer", site.url());
            db.saveSetting(AppDriver.app(), "favorito", "Lisboa - Oriente");
            db.saveSetting(AppDriver.app(), "favorito2", "Entroncamento");
            int id = shadowOf(widgets()).createWidget(Widget2.class, R.layout.widget_layout_2);
            View widget = shadowOf(widgets()).getViewFor(id);
            assertEquals("Lisboa - Oriente Partidas", text(widget, R.id.tituloGrande) + " " + text(widget, R.id.wid2_type));
            RemoteViewsService.RemoteViewsFactory trains = list(Widget2Service.class, new Intent().putExtra("local", "94-31039"));
            assertEquals(2, trains.getCount());
            assertEquals("90001 " + at[1] + " ENTRONCAMENTO", row(trains, 1));

            // Its type switches to arrivals, shown at the widget's next update
            AppDriver.app().sendBroadcast(new Intent(AppDriver.app(), Widget2.class).setAction("com.cp.escalas.wid2_pc"));
            widget = update(id);
            assertEquals("Chegadas", text(widget, R.id.wid2_type));
            trains = list(Widget2Service.class, new Intent().putExtra("local", "94-31039").putExtra("partidas", false));
            assertEquals("90002 " + at[2] + " LISBOA - ORIENTE 5 min.", row(trains, 1));

            // A tap on the station's name moves to the next favourite
            widget.findViewById(R.id.tituloGrande).performClick();
            widget = update(id);
            assertEquals("Entroncamento Chegadas", text(widget, R.id.tituloGrande) + " " + text(widget, R.id.wid2_type));
            trains = list(Widget2Service.class, new Intent().putExtra("local", "94-33000").putExtra("partidas", false));
            assertEquals("90001 " + at[3] + " ENTRONCAMENTO", row(trains, 1));
        } finally {
            site.stop();
        }
    }

    private static String in(int minutes) {
        return LocalTime.now().plusMinutes(minutes).format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    /** The widget as Android's periodic update redraws it (Widget2 redraws itself by its provider's name, which Robolectric's manager skips). */
    private static View update(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(widgets()).getAppWidgetProviderFor(id).onUpdate(AppDriver.app(), widgets(), new int[]{id});
        return shadowOf(widgets()).getViewFor(id);
    }
}
