/*
 * Sets up machine 701 on scale 2 with two services, opens the January 2025 calendar and drives it
 * into the day's service screen. The tests step between days with ">>" and "<<", mark and then
 * empty a day's text, and set days to rest or to another service. After each change they resume
 * the service screen or restart the calendar so that it reloads what was stored. openDay and
 * option locate the screens and the touchable options the tests tap.
 */
package com.cp.escalas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** The day's service opened from a day of the calendar: moving day by day, the day's text, fixing a day. */
@RunWith(RobolectricTestRunner.class)
public class DayServiceTest {

    private DatabaseHelper db;
    private Activity calendar;

    /** Machine 701 holds the only position of scale 2: A1 on Mondays, A2 on Tuesdays; January 2025 shown. */
    @Before
    public void openJanuary() throws Exception {
        // Gives back the helper with machine 701 and scale 2 already configured.
        db = AppDriver.installed("701", "2");
        // Sunday comes first, so A1 falls on Mondays and A2 on Tuesdays.
        db.insertEscalaM("701", "Rui", "D A1 A2 A3 A4 A5 D", "", "2");
        // Weekday token 2 is Monday and 3 Tuesday, so A1 has text for both days; A2 has text only
        // for Tuesday.
        db.insertEscalaO("A1", "2N 3N", "APR 07:00\\n12345 Porto\\nRET 15:00", "", "07:00", "2");
        db.insertEscalaO("A2", "3N", "APR 08:00\\n54321 Braga\\nRET 16:00", "", "08:00", "2");
        calendar = AppDriver.calendarAt(0, 2025);
    }

    @Test
    public void aDayShowsItsServiceAndMovesToTheNextAndPreviousDay() throws Exception {
        Activity service = openDay(6);
        String monday = AppDriver.screen(service);
        assertTrue(monday, monday.contains("06-01-2025") && monday.contains("Serviço: A1") && monday.contains("12345"));

        StartTest.button(service, ">>").performClick();
        String tuesday = AppDriver.screen(service);
        assertTrue(tuesday, tuesday.contains("07-01-2025") && tuesday.contains("Serviço: A2") && tuesday.contains("54321"));
        // Stepping forward stores the day shown, 7, in configDia.
        assertEquals("7", db.getSetting(service, "configDia"));

        StartTest.button(service, "<<").performClick();
        assertTrue(AppDriver.screen(service).contains("Serviço: A1"));
    }

    @Test
    public void aMarkedTextHighlightsTheDayInTheCalendar() throws Exception {
        Activity service = openDay(6);
        // View 102 of the service screen opens the day's text.
        service.findViewById(102).performClick();
        Activity text = AppDriver.follow(service);
        // Menu item 6 marks the text with "[!]", which the day record then holds.
        text.onOptionsItemSelected(new RoboMenuItem(6));
        StartTest.button(text, text.getString(R.string.save)).performClick();

        assertTrue(text.isFinishing());
        assertTrue(db.getDayRecord("2025-01-06")[1].contains("[!]"));
        // Restarting the calendar redraws its cells from the stored days.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(calendar);
        int highlight = ContextCompat.getColor(calendar, R.color.colorHighlight);
        assertEquals(highlight, ((ColorDrawable) AppDriver.day(calendar, 6).getBackground()).getColor());
        // Day 7 has no mark, so its background is not a plain colour.
        assertTrue(!(AppDriver.day(calendar, 7).getBackground() instanceof ColorDrawable));

        // An emptied text gives the day back the text of its service
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(service);
        service.findViewById(102).performClick();
        text = AppDriver.follow(service);
        ((TextView) text.findViewById(100)).setText("");
        StartTest.button(text, text.getString(R.string.save)).performClick();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(service);
        assertTrue(AppDriver.screen(service).contains("12345"));
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(calendar);
        assertTrue(!(AppDriver.day(calendar, 6).getBackground() instanceof ColorDrawable));
    }

    @Test
    public void aDayFixedAsRestOrAnotherRotationShowsSoInTheCalendarAndTheDay() throws Exception {
        Activity service = openDay(6);
        StartTest.button(service, "Fixar").performClick();
        Activity fix = AppDriver.follow(service);
        option(fix, "Descanso").performClick();
        assertTrue(fix.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(service);
        // The service line shows the rostered service, then » and what the day was set to.
        assertTrue(AppDriver.screen(service).contains("Serviço: A1»Descanso"));

        StartTest.button(service, ">>").performClick();
        StartTest.button(service, "Fixar").performClick();
        fix = AppDriver.follow(service);
        option(fix, "A1").performClick();
        // Choosing a service opens a dialog of modes; the first one is taken.
        AlertDialog mode = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(mode).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fix.isFinishing());

        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(calendar);
        // Each cell shows the day number and, on the next line, its service, or D for rest.
        assertEquals("6\nD", AppDriver.day(calendar, 6).getText().toString());
        assertEquals("7\nA1", AppDriver.day(calendar, 7).getText().toString());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(service);
        String tuesday = AppDriver.screen(service);
        // Tuesday now shows A1's train 12345.
        assertTrue(tuesday, tuesday.contains("Serviço: A2»A1") && tuesday.contains("12345"));
    }

    /** Taps day {@code n} of the calendar and follows it into the day's service. */
    private Activity openDay(int n) throws InterruptedException {
        AppDriver.day(calendar, n).performClick();
        Activity service = AppDriver.follow(calendar);
        assertTrue(service instanceof Servico);
        return service;
    }


    private static TextView option(Activity fix, String label) {
        for (View v : fix.getWindow().getDecorView().getTouchables()) {
            // Returns the first touchable text with exactly this label, or fails naming it.
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(label)) return (TextView) v;
        }
        throw new AssertionError(label);
    }
}
