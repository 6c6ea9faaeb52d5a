/*
 * Robolectric tests that launch the calendar, pick its menu item 120 to reach the export screen,
 * then drive that screen's account menu and its date-range export. setUp resets the configuration
 * and stores a version and machine number before each test, so open() always finds the same
 * settings. The assertions read two places: the shared AccountViewModel fetched through
 * ViewModelProvider, and the status line in view 1000. Results show up only after repeated runs of
 * the main looper, which is why both tests poll through waitFor instead of asserting at once.
 */
package com.cp.escalas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The export of the services to Outlook, opened from Calendario's menu, signing in through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OutlookTest {
    private Context app;
    private DatabaseHelper db;

    @Before
    public void setUp() {
        app = AppDriver.app();
        db = new DatabaseHelper(app);
        db.prepareDatabase(app);
        db.resetConfig(app);
        db.saveSetting(app, "configVersao", "1.0");
        db.saveSetting(app, "configMaquina", "706");
    }

    private MicrosoftOutlook open() throws Exception {
        Activity calendar = AppDriver.launch();
        calendar.onOptionsItemSelected(new RoboMenuItem(120));
        Activity outlook = AppDriver.follow(calendar);
        assertTrue(outlook instanceof MicrosoftOutlook);
        return (MicrosoftOutlook) outlook;
    }

    @Test
    public void signsInThenAgainOverTheAccountAndOut() throws Exception {
        MicrosoftOutlook outlook = open();
        AccountViewModel account = new ViewModelProvider(outlook).get(AccountViewModel.class);
        assertNotNull(account.account);
        // The scope is kept before signing in again so the later assertNotEquals can prove the
        // second sign-in produced a new scope and did not keep the old one.
        String token = account.scope;
        assertTrue(token.contains("User.Read+Calendars.ReadWrite"));

        // Signing in while signed in: the library refuses, the code signs out and in again.
        outlook.onOptionsItemSelected(new RoboMenuItem(2));
        assertNotNull(account.account);
        assertNotEquals(token, account.scope);

        // Menu item 3 signs out: the shared model must drop the account and reset the scope to the
        // empty string, not to null.
        outlook.onOptionsItemSelected(new RoboMenuItem(3));
        assertNull(account.account);
        assertEquals("", account.scope);
    }

    @Test
    public void exportOfADateRangeShowsTheCodesErrorWithoutTheNetwork() throws Exception {
        MicrosoftOutlook outlook = open();
        // The status line must first reach an error before the test touches the screen, so the
        // date click does not race the screen's own start-up work.
        waitFor(() -> status(outlook).startsWith("Erro"));

        outlook.findViewById(1001).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so (2025, 0, 6) is 6 January, which the button
        // then shows as "2025-01-06".
        picker.updateDate(2025, 0, 6);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2025-01-06", ((Button) outlook.findViewById(1001)).getText().toString());

        ((TextView) outlook.findViewById(1000)).setText("");
        // The export button is found by its label among the touchable views because the test has
        // no id for it.
        for (View v : outlook.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Button && ((Button) v).getText().toString().equals("Exportar dados")) v.performClick();
        }
        waitFor(() -> status(outlook).startsWith("Erro: graph.microsoft.com"));
        // A failed export must leave the "outlookData" setting empty.
        assertEquals("", db.getSetting(app, "outlookData"));
    }

    private static String status(Activity outlook) {
        return ((TextView) outlook.findViewById(1000)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 20 ms, about 20 seconds; the final assertTrue fails the test if
        // the condition still does not hold.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
