/*
 * Runs the app's start under Robolectric through AppDriver, and checks the outcome in
 * DatabaseHelper's settings and in the texts of Calendario's views. The first test launches onto
 * an empty database and expects the first-run import. The others write settings and roster rows
 * first, then launch, then rebuild the calendar for a chosen month. Dialogs are driven by taking
 * the latest dialog, filling the children of its custom layout by position, clicking the positive
 * button and idling the main looper so the posted work runs before the asserts.
 */
package com.cp.escalas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Calendar;
import java.util.List;

/** The app's start: first run with its import of vacant entries, and a later run through the splash. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunImportsVacantEntriesAndOpensTheCurrentMonth() throws Exception {
        // No settings are written before this launch, so it takes the first-run path, which ends
        // on Calendario.
        Activity screen = AppDriver.launch();

        assertTrue(screen instanceof Calendario);
        DatabaseHelper db = new DatabaseHelper(screen);
        // The import must leave exactly 2401 rows in the table that countEscalasM counts.
        assertEquals(2401, db.countEscalasM());
        // After the first run, configVersao holds the app's own version string.
        assertEquals(screen.getString(R.string.appVersion), db.getSetting(screen, "configVersao"));
        Calendar today = Calendar.getInstance();
        // The header reads "month / year", and monthNames is indexed by Calendar.MONTH, which is
        // zero-based: March 2025 gives monthNames[2] + " / 2025".
        assertTrue(AppDriver.screen(screen).contains(Calendario.monthNames[today.get(Calendar.MONTH)] + " / " + today.get(Calendar.YEAR)));
    }

    @Test
    public void laterRunShowsTheDutiesMovesMonthsAndSetsTheBackground() throws Exception {
        // These rows are written before AppDriver.launch, so the app starts with member 701 on
        // roster 2 instead of an empty configuration.
        DatabaseHelper db = new DatabaseHelper(AppDriver.app());
        db.prepareDatabase(AppDriver.app());
        db.resetConfig(AppDriver.app());
        db.saveSetting(AppDriver.app(), "configVersao", "1.0");
        db.saveSetting(AppDriver.app(), "configMaquina", "701");
        db.saveSetting(AppDriver.app(), "configEscala", "2");
        // Two positions rotate weekly: 701 works the 700 week one week and its own the next.
        db.insertEscalaM("700", "Ana", "D A1 A1 A1 A1 A1 D", "", "2");
        db.insertEscalaM("701", "Rui", "D B2 B2 B2 B2 B2 D", "", "2");

        Activity screen = AppDriver.launch();
        assertTrue(screen instanceof Calendario);
        // configMes is zero-based like Calendar.MONTH, so 0 with 2025 selects January 2025;
        // buildCalendar must be called again to redraw with the new settings.
        db.saveSetting(screen, "configMes", "0");
        db.saveSetting(screen, "configAno", "2025");
        ((Calendario) screen).buildCalendar();
        List<String> january = AppDriver.texts(screen.getWindow().getDecorView());
        assertTrue(january.contains("Janeiro / 2025"));
        // Mon 6 and Mon 13 January 2025 fall in consecutive weeks, so 701 works one position each.
        assertTrue(january.contains("6\nA1") != january.contains("6\nB2"));
        // Together with the previous line: if 701 works B2 on the 6th, it must work A1 on the
        // 13th, and the reverse, so the two positions alternate week by week.
        assertTrue(january.contains("13\nA1") == january.contains("6\nB2"));
        assertTrue(january.contains("5\nD"));

        // ">>" both redraws the header and saves the new month, so configMes goes from 0 to 1.
        button(screen, ">>").performClick();
        assertTrue(AppDriver.screen(screen).contains("Fevereiro / 2025"));
        assertEquals("1", db.getSetting(screen, "configMes"));
        // Two steps back from February 2025 pass January and cross the year boundary into December
        // 2024.
        button(screen, "<<").performClick();
        button(screen, "<<").performClick();
        assertTrue(AppDriver.screen(screen).contains("Dezembro / 2024"));

        // Menu item 1 opens the background colour dialog. Its layout holds a swatch first, then
        // three SeekBars for red, green and blue.
        screen.onOptionsItemSelected(new RoboMenuItem(1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        LinearLayout layout = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        TextView swatch = (TextView) layout.getChildAt(0);
        ((SeekBar) layout.getChildAt(1)).setProgress(10);
        ((SeekBar) layout.getChildAt(2)).setProgress(20);
        ((SeekBar) layout.getChildAt(3)).setProgress(30);
        // The swatch follows the bars while the dialog is still open, before anything is saved.
        assertEquals(Color.rgb(10, 20, 30), ((ColorDrawable) swatch.getBackground()).getColor());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click, so the saved value is in the
        // database before it is read back.
        shadowOf(Looper.getMainLooper()).idle();
        // nCor is stored as the packed colour int that Color.rgb returns.
        assertEquals(Color.rgb(10, 20, 30), (int) db.getSettings(screen).getAsInteger("nCor"));
    }

    /** Configuração, a new user's first step: the member number, and the roster among the imported ones. */
    @Test
    public void configuracaoSetsTheMemberAndRosterWhoseDutiesTheCalendarShows() throws Exception {
        // This is again a fresh launch, so the first-run import has run and its roster-1 entries
        // are in the database.
        Calendario screen = (Calendario) AppDriver.launch();
        DatabaseHelper db = new DatabaseHelper(screen);
        // Before any import: 615 is one of the vacant entries of roster 1, which have no services.
        settings(screen, "615", 0);
        assertEquals(615, (int) db.getSettings(screen).getAsInteger("nMaq"));
        assertTrue(AppDriver.screen(screen).contains("Máquina 615"));
        // None of the day cells has a text ending in "\n0".
        assertTrue(AppDriver.texts(screen.getWindow().getDecorView()).stream().noneMatch(t -> t.endsWith("\n0")));

        // Rosters 90 and 91 are added so that the Configuração spinner has a choice beyond its
        // first entry.
        db.insertEscalaN("90", "Lisboa", "LIS", "1", "1", "2025-01-01", "", "0", "");
        db.insertEscalaN("91", "Porto", "POR", "1", "1", "2025-01-01", "", "0", "");
        db.insertEscalaM("3100", "Ana", "D A1 A1 A1 A1 A1 D", "", "91");
        db.insertEscalaM("3101", "Rui", "D B2 B2 B2 B2 B2 D", "", "91");
        // Position 1 of the spinner must land on roster 91, as the next assert requires.
        settings(screen, "3101", 1);
        assertEquals(91, (int) db.getSettings(screen).getAsInteger("nEsc"));
        db.saveSetting(screen, "configMes", "0");
        db.saveSetting(screen, "configAno", "2025");
        screen.buildCalendar();
        List<String> january = AppDriver.texts(screen.getWindow().getDecorView());
        // Which of the two positions falls in that week depends on the rotation, so either duty is
        // accepted.
        assertTrue(january.contains("6\nA1") || january.contains("6\nB2"));
    }

    /** Fills Calendario's Configuração dialog: the member number and the roster at {@code position} of its list. */
    private static void settings(Calendario screen, String member, int position) {
        // Menu item 2 opens Configuração. Its custom layout holds the member EditText first and
        // the roster Spinner second.
        screen.onOptionsItemSelected(new RoboMenuItem(2));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        LinearLayout layout = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText(member);
        Spinner roster = (Spinner) layout.getChildAt(1);
        // A position past the spinner's end is skipped, which leaves its default selection.
        if (roster.getCount() > position) roster.setSelection(position);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Without idling the main looper, the saved settings and the redrawn screen would not be
        // visible to the caller's asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Tests in other classes use this too. It returns null when no button carries the label, so
     * calling performClick on the result then fails with a NullPointerException.
     */
    static Button button(Activity screen, String label) {
        return find(screen.getWindow().getDecorView(), label);
    }

    /**
     * Depth-first search that returns the first Button whose text equals the label exactly.
     */
    private static Button find(View view, String label) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = find(((ViewGroup) view).getChildAt(i), label);
                if (b != null) return b;
            }
        }
        return null;
    }
}
