/*
 * Robolectric tests that seed roster 3 with four members and four services for Monday 6 January
 * 2025, open its screen the way a user does (calendar, day, then Servico's button), and drive its
 * options menu and dialogs while checking the texts on screen. Two tests also start an AppServer
 * over a temporary data directory and point the configServidor setting at its url, so the change
 * screens have something to fetch; the @After stops it. Answers from the server arrive while the
 * main looper runs, so those checks go through await, which polls the screen's text.
 */
package com.cp.escalas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cp.escalas.stubs.AnuidadeTipo;
import com.cp.escalas.stubs.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/** The roster of the day (Escala), as Servico opens it, and the screens of its menu. */
@RunWith(RobolectricTestRunner.class)
public class RosterOfTheDayTest {

    private final DatabaseHelper db = new DatabaseHelper(AppDriver.app());
    /**
     * Stays null in the tests that start no server, which is why stopServer checks it.
     */
    private AppServer server;

    /**
     * Roster 3 on Monday 6 January 2025, which is week 3 of its four-week rotation: Ana (301)
     * works the week of 304 and rests, Rui (302, the user) works service 1, Eva service 2 and Zé
     * service 3; service 4 is nobody's.
     */
    @Before
    public void roster() {
        db.resetConfig(AppDriver.app());
        // configMes holds 0 for January, the same month number that openFromServico passes to
        // calendarAt; configMaquina 302 makes Rui the user.
        String[][] settings = {{"configVersao", "1.0"}, {"configMaquina", "302"}, {"configEscala", "3"},
                {"configDia", "6"}, {"configMes", "0"}, {"configAno", "2025"}};
        for (String[] s : settings) db.saveSetting(AppDriver.app(), s[0], s[1]);
        db.insertEscalaN("3", "Lisboa", "LIS", "1", "1", "2025-01-01", "Em vigor desde 1 de Janeiro", "0", "");
        db.insertEscalaM("301", "Ana", "D 1 1 1 1 1 D", "911111111", "3");
        db.insertEscalaM("302", "Rui", "D 2 2 2 2 2 D", "922222222", "3");
        db.insertEscalaM("303", "Eva", "D 3 3 3 3 3 D", "933333333", "3");
        db.insertEscalaM("304", "Zé", "D D 4 4 4 4 4", "944444444", "3");
        // In each service row, the third value is the text the colleague's dialog shows, and its
        // first station (LIS, ENT, BAR) orders the by-station screen. The fifth value is the start
        // time that orders the by-start screen.
        db.insertEscalaO("1", "23456N", "LIS 07:10 [07:10-15:10]<br>POR 09:45", "", "07:10", "3");
        db.insertEscalaO("2", "23456N", "ENT 05:40 [05:40-13:40]<br>SET 12:05", "", "05:40", "3");
        db.insertEscalaO("3", "23456N", "BAR 14:00 [14:00-22:00]<br>LIS 21:30", "", "14:00", "3");
        // No member works service 4 on this day, so it is the one the outside-the-roster screen is
        // expected to list last.
        db.insertEscalaO("4", "23456N", "LIS 22:00 [22:00-06:00]<br>POR 05:10", "", "22:00", "3");
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /** Escala as a user opens it: the launcher, a tap on 6 January 2025 of the calendar, then Servico's button. */
    private Activity openFromServico() throws InterruptedException {
        // Each AppDriver.follow returns the screen that the previous tap started, so the three
        // steps must run in this order.
        Activity calendar = AppDriver.calendarAt(0, 2025);
        AppDriver.day(calendar, 6).performClick();
        Activity service = AppDriver.follow(calendar);
        service.findViewById(202).performClick();
        return AppDriver.follow(service);
    }


    /**
     * A RoboMenuItem with the given id goes straight to onOptionsItemSelected without an inflated
     * menu, so the id must be one that the screen's handler answers.
     */
    private static Activity menu(Activity screen, int item) throws InterruptedException {
        screen.onOptionsItemSelected(new RoboMenuItem(item));
        return AppDriver.follow(screen);
    }

    @Test
    public void rosterOfTheDayAndTheScreensOfItsMenu() throws Exception {
        // The map is for GT TDi installations: the test's own call marks this one paid.
        db.saveSetting(AppDriver.app(), "configGTTDI", "" + db.getTdiCode(AppDriver.app()));
        Activity escala = openFromServico();
        List<String> day = AppDriver.texts(escala.getWindow().getDecorView());
        assertTrue(day.containsAll(List.of("Segunda-feira (06-01-2025)", "Lisboa", "Em vigor desde 1 de Janeiro")));
        // indexOf skips the header texts (date, roster name, note) that come first; from Ana on,
        // names and services alternate in member order, and a resting member shows Descanso.
        int ana = day.indexOf("Ana");
        assertEquals(List.of("Ana", "Descanso", "Rui", "1", "Eva", "2", "Zé", "3"), day.subList(ana, ana + 8));

        // A tap on a colleague: the service's text, and the SMS goes to the colleague's telephone.
        text(escala.getWindow().getDecorView(), "Eva").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("Serviço: 2") && message.contains("ENT 05:40"));
        // The SMS intent is recorded only after the main looper has run the click, hence the idle
        // before reading the next started activity.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals("smsto:933333333", sms.getDataString());

        // Screen 3 orders the day's workers by start time: Eva 05:40, Rui 07:10, Zé 14:00. Ana is
        // left out because she rests.
        List<String> byStart = AppDriver.texts(menu(escala, 3).getWindow().getDecorView());
        int eva = byStart.indexOf("Eva");
        assertEquals(List.of("Eva", "05:40", "Rui", "07:10", "Zé", "14:00"), byStart.subList(eva, eva + 6));
        // Screen 4 orders them by first station: BAR (Zé) before ENT (Eva) before LIS (Rui).
        List<String> byStation = AppDriver.texts(menu(escala, 4).getWindow().getDecorView());
        int ze = byStation.indexOf("Zé");
        assertEquals(List.of("Zé", "BAR", "Eva", "ENT", "Rui", "LIS"), byStation.subList(ze, ze + 6));
        List<String> rests = AppDriver.texts(menu(escala, 5).getWindow().getDecorView());
        // The slice runs to the end of the list, so Ana with Descanso must be the last texts: she
        // is the only one resting.
        assertEquals(List.of("Ana", "Descanso"), rests.subList(rests.indexOf("Ana"), rests.size()));

        // Screen 11 shows the times after each service's <br> (09:45, 12:05, 21:30); only 12:05
        // coming before 21:30 is checked for order.
        String withdrawals = AppDriver.screen(menu(escala, 11));
        assertTrue(withdrawals, withdrawals.contains("09:45") && withdrawals.contains("12:05") && withdrawals.contains("21:30"));
        assertTrue(withdrawals.indexOf("12:05") < withdrawals.indexOf("21:30"));

        List<String> outside = AppDriver.texts(menu(escala, 6).getWindow().getDecorView());
        assertEquals("4", outside.get(outside.size() - 1));

        Activity mapa = menu(escala, 9);
        assertTrue(mapa instanceof Mapa);
        assertTrue(AppDriver.texts(mapa.getWindow().getDecorView()).containsAll(List.of("Ana", "Rui", "Eva", "Zé")));
    }

    @Test
    public void changesOfColleaguesAndOfChiefsComputedByTheServer() throws Exception {
        Path data = Files.createTempDirectory("servidor");
        Files.writeString(data.resolve("trocas.txt"), "3;2025-01-06;303;4\n3;2025-01-07;304;1\n");
        // Port 0 is passed, and the address actually in use is read back through url() for the
        // setting.
        server = new AppServer(0, data).start();
        db.saveSetting(AppDriver.app(), "configServidor", server.url());
        // Paying the fee for 302 in 2025 is what lets the colleagues' services show; the unpaid
        // test below sees XXX instead.
        AnuidadeTipo.pay(server, "302", 1, 2025);
        // Zé's app posts his day service: he took service 4 in place of his 3.
        try (InputStream in = new URL(server.url() + "/escalas?tipo=40&id=304&esc=3&svc=4&dat=2025-01-06&ant=&txt=").openStream()) {
            in.readAllBytes();
        }

        Activity escala = openFromServico();
        Activity alteracoes = menu(escala, 7);
        assertTrue(await(alteracoes, "3 » 4").contains("Zé\n3 » 4"));
        // By start time with the colleagues' changes: Zé starts service 4 at 22:00.
        List<String> byStart = AppDriver.texts(menu(alteracoes, 4).getWindow().getDecorView());
        int eva = byStart.indexOf("Eva");
        assertEquals(List.of("Eva", "05:40", "Rui", "07:10", "Zé", "22:00"), byStart.subList(eva, eva + 6));
        Activity trocas = menu(escala, 10);
        assertTrue(await(trocas, "2 » 4").contains("Eva\n2 » 4"));
    }

    @Test
    public void servicesOfColleaguesAreHiddenWhileTheAnnualFeeIsUnpaid() throws Exception {
        // The data directory is empty and no fee is paid, so only Zé's posted service exists on
        // the server.
        server = new AppServer(0, Files.createTempDirectory("servidor")).start();
        db.saveSetting(AppDriver.app(), "configServidor", server.url());
        try (InputStream in = new URL(server.url() + "/escalas?tipo=40&id=304&esc=3&svc=4&dat=2025-01-06&ant=&txt=").openStream()) {
            in.readAllBytes();
        }

        String screen = await(menu(openFromServico(), 7), "Anuidade");
        // While the fee is unpaid, Zé's change keeps its source service (3), but the new one is
        // masked as XXX, with the notice beside it.
        assertTrue(screen, screen.contains("Zé\n3 » XXX") && screen.contains("Anuidade não liquidada !"));
    }

    @Test
    public void anotherRosterIsChosenButAChiefsRosterStaysClosed() throws Exception {
        // The eighth value is "1" only for Chefias; the test expects that roster to refuse
        // selection while Porto (roster 4, with Luís as its only member) is accepted.
        db.insertEscalaN("4", "Porto", "POR", "1", "1", "2025-01-01", "", "0", "");
        db.insertEscalaN("5", "Chefias", "CHF", "1", "1", "2025-01-01", "", "1", "");
        db.insertEscalaM("401", "Luís", "D 1 1 1 1 1 D", "", "4");
        Activity escala = openFromServico();

        escala.onOptionsItemSelected(new RoboMenuItem(2));
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Entries follow roster number, 3, 4, 5, and the current one (Lisboa) carries the »
        // prefix, so item 1 is Porto and item 2 is Chefias.
        assertEquals("» Lisboa", choice.getListView().getAdapter().getItem(0).toString());
        shadowOf(choice).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing Chefias leaves Escala showing the refusal and changes no setting; Porto is
        // chosen next.
        assertTrue(AppDriver.screen(escala).contains("Grupo restrito..."));
        escala.onOptionsItemSelected(new RoboMenuItem(2));
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        String porto = AppDriver.screen(escala);
        assertTrue(porto, porto.contains("Porto seleccionada") && porto.contains("Luís\n1") && !porto.contains("Ana"));
        // The chosen roster goes to configEscala2, and configEscala keeps 3.
        assertEquals("4", db.getSetting(escala, "configEscala2"));
    }

    /**
     * Depth-first search in child order for the first TextView whose whole text equals the given
     * string; returns null when none matches.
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
        // Up to 300 rounds of 20 ms, about six seconds. On timeout it still returns the current
        // text, so the caller's assertion fails with what the screen actually showed.
        for (int i = 0; i < 300 && !AppDriver.screen(screen).contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return AppDriver.screen(screen);
    }
}
