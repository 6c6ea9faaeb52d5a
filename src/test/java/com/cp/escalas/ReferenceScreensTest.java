/*
 * Robolectric tests of three reference screens, each reached by a calendar menu item (110, 111,
 * 112) after its settings are stored. menu() resets the configuration, saves the key and value
 * pairs, launches the calendar, picks the item and skips started intents until one targets the
 * wanted screen; open() then starts that intent. The Operacoes test builds its own
 * ActivityController from the same intent so it can recreate the screen. The Electroes test runs a
 * local AppServer on stubs/data, passes its URL as the server setting and stops it in finally.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.cp.escalas.stubs.AppServer;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The reference screens as Calendario's menu opens them: Convel, Operacoes and Electroes. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceScreensTest {

    private static void idle() {
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idle();
    }

    /** An installation with the settings given as key and value, its launcher, then item {@code menuItem} of Calendario's menu: the intent it starts. */
    private static Intent menu(int menuItem, Class<? extends Activity> screen, String... settings) throws InterruptedException {
        DatabaseHelper db = new DatabaseHelper(AppDriver.app());
        db.prepareDatabase(AppDriver.app());
        db.resetConfig(AppDriver.app());
        db.saveSetting(AppDriver.app(), "configVersao", "1.0");
        // Settings come as key and value pairs and are saved after the reset, so they override its
        // defaults.
        for (int i = 0; i < settings.length; i += 2) db.saveSetting(AppDriver.app(), settings[i], settings[i + 1]);
        Activity calendar = AppDriver.launch();
        calendar.onOptionsItemSelected(new RoboMenuItem(menuItem));
        Intent next;
        // The launcher can start other activities first, so intents are skipped until one names
        // the wanted class; if the queue empties first, getNextStartedActivity returns null and
        // the loop throws.
        do next = shadowOf(AppDriver.app()).getNextStartedActivity(); while (!next.getComponent().getClassName().equals(screen.getName()));
        return next;
    }

    private static <T extends Activity> T open(Class<T> screen, int menuItem, String... settings) throws InterruptedException {
        T opened = screen.cast(AppDriver.start(menu(menuItem, screen, settings)));
        idle();
        return opened;
    }

    /** Types {@code percent} into the converter dialog and answers what it shows. */
    private static String convert(Convel convel, String percent) {
        convel.onOptionsItemSelected(new RoboMenuItem(1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        all(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(percent);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper through one second of clock time, so delayed posts from the
        // converter also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return AppDriver.screen(convel);
    }

    /** Every view of {@code type} under {@code view}, in layout order. */
    private static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(all(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    @Test
    public void convelTabsListTheirTablesAndTheConverterTurnsAPercentage() throws Exception {
        Convel convel = open(Convel.class, 110);
        ViewPager2 pager = convel.findViewById(R.id.livepager);
        // One text expected in each of the 7 tabs; each fragment is found by the tag "f" plus its
        // position, which ViewPager2's fragment adapter gives its pages.
        String[] firstRows = {"10", "ACA-SIA", "LSA-AZA", "Porto S.  Bento - Nine", "FFO", "2300", "Locomotiva"};
        for (int tab = 0; tab < 7; tab++) {
            pager.setCurrentItem(tab, false);
            idle();
            Fragment shown = convel.getSupportFragmentManager().findFragmentByTag("f" + tab);
            String page = String.join("|", AppDriver.texts(shown.getView()));
            assertTrue(tab + ": " + page, page.contains(firstRows[tab]));
        }
        // 75 converts to a value containing 0.61, and empty input is answered with the 46 to 100
        // range message.
        assertTrue(convert(convel, "75").contains("0.61"));
        assertTrue(convert(convel, "").contains("O valor deverá estar compreendido entre 46 e 100..."));
    }

    /** The tick box beside operation {@code text} on screen. */
    private static CheckBox tick(View screen, String text) {
        for (TableRow row : all(screen, TableRow.class)) {
            // Each table row must hold the label at child 0 and the tick box at child 1; with no
            // matching label, null is returned and the caller's click throws.
            if (((TextView) row.getChildAt(0)).getText().toString().equals(text)) return (CheckBox) row.getChildAt(1);
        }
        return null;
    }

    @Test
    public void operacoesKeepsTheSeriesAndTheTicksOnReopening() throws Exception {
        // Built through ActivityController rather than open() so the screen can be recreated
        // below.
        ActivityController<Operacoes> operacoes = Robolectric.buildActivity(Operacoes.class, menu(111, Operacoes.class)).setup();
        // The series in the order of NumericOrderComparator: 1400, 1900, 1930, 2240, 2300, ...
        View screen = operacoes.get().getWindow().getDecorView();
        ((Spinner) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).setSelection(4);
        idle();
        screen = operacoes.get().getWindow().getDecorView();
        assertTrue(AppDriver.texts(screen).contains("» 2300"));
        tick(screen, "Ocupar cabina de condução").performClick();
        tick(screen, "Inscrever ocorrências no Diário Técnico de Bordo").performClick();
        // Clicked twice, this box ends unticked; after recreation it must still be unticked, while
        // the box clicked once stays ticked.
        tick(screen, "Inscrever ocorrências no Diário Técnico de Bordo").performClick();

        operacoes.recreate();
        idle();
        screen = operacoes.get().getWindow().getDecorView();
        assertTrue(AppDriver.texts(screen).contains("» 2300"));
        assertTrue(tick(screen, "Ocupar cabina de condução").isChecked());
        assertEquals(false, tick(screen, "Inscrever ocorrências no Diário Técnico de Bordo").isChecked());
        assertEquals(false, tick(screen, "Comunicar ao Permanente de Tracção as anomalias verificadas na UM").isChecked());
    }

    /** Runs the main looper while the server answers, until {@code activity} shows {@code text}. */
    private static String await(Activity activity, String text) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about 10 seconds, and returns the joined texts even if
        // the text never appears, so the caller's assertion message shows what was on screen.
        for (int i = 0; i < 500 && !AppDriver.screen(activity).contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return String.join("|", AppDriver.texts(activity.getWindow().getDecorView()));
    }

    /** Enters a consumption from the + button: energy spent and recovered, no penalties. */
    private static void enter(Electroes electroes, String spent, String recovered) {
        all(electroes.getWindow().getDecorView(), FloatingActionButton.class).get(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = all(dialog.getWindow().getDecorView(), EditText.class);
        // Field 0 takes the energy spent and field 1 the energy recovered; the remaining fields
        // are left as they are.
        fields.get(0).setText(spent);
        fields.get(1).setText(recovered);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void electroesShowsTheStatisticsOfTheConsumptionsEntered() throws Exception {
        AppServer server = new AppServer(0, Paths.get("stubs/data")).start();
        try {
            // The server's URL is stored as configServidor so the screen's requests go to it.
            Electroes electroes = open(Electroes.class, 112, "configServidor", server.url(), "configMaquina", "1201", "configEscala", "21");
            // Roster 21's material and trains (tipo 19), then its statistics while nothing was entered (tipo 20)
            String first = await(electroes, "Média pessoal");
            assertTrue(first, first.contains("Material|» 2300|Comboios|» 04401|Sentido|» Descendente"));

            enter(electroes, "120", "30");
            // Waiting for the first figures before the second entry keeps the two entries apart.
            await(electroes, "Energia gasta: 120");
            enter(electroes, "100", "20");
            // The average of the two entries is (120 + 100) / 2 = 110 spent and (30 + 20) / 2 = 25
            // recovered; the best is 100/20 and the worst 120/30.
            String statistics = await(electroes, "Energia gasta: 110");
            assertTrue(statistics, statistics.contains("Média sem penalizações|Energia gasta: 110|Energia recuperada: 25|"
                    + "Melhor sem penalizações|Energia gasta: 100|Energia recuperada: 20|Pior sem penalizações|Energia gasta: 120|Energia recuperada: 30|"
                    + "Média c/ pen. via|Energia gasta: 0|Energia recuperada: 0"));
            assertTrue(statistics, statistics.contains("Média geral|Energia gasta: 110|Energia recuperada: 25|Média pessoal|Energia gasta: 110|Energia recuperada: 25"));
        } finally {
            server.stop();
        }
    }
}
