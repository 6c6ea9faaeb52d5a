/*
 * Robolectric tests of the revenue screen: one drives the four pager pages from a day opened on
 * the calendar, and two check DatabaseHelper's sums and manual book codes directly. day() stores
 * the date (10 March 2025, month index 2), the delivery place and the personal data that the
 * screens and the PDF read. The screen helpers work together: page switches the ViewPager2 by
 * fragment class and returns that fragment's view, find searches the view tree by text or hint,
 * and enter chains these with the + button and the form dialog to add and fill one entry.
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** The on-board revenue (Receita) as Servico's menu opens it: the day's entries, the month, the validations, the totals. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceitaTest {

    /**
     * Built when the field is initialised, from the app context, so it exists before day() runs.
     */
    private final DatabaseHelper db = new DatabaseHelper(AppDriver.app());

    /** Monday 10 March 2025, in the second ten-day period (06-15) of March; deliveries at Lisboa, EPVC 123. */
    @Before
    public void day() {
        db.resetConfig(AppDriver.app());
        // Month values count from 0: "2" is March, the same month that calendarAt(2, 2025) opens.
        String[][] settings = {{"configVersao", "1.0"}, {"configDia", "10"}, {"configMes", "2"}, {"configAno", "2025"}, {"receita", "LISBOA"},
                {"epvc", "123"}, {"nome", "Rui Sousa"}, {"email", "rui@example.com"}};
        for (String[] s : settings) db.saveSetting(AppDriver.app(), s[0], s[1]);
    }

    private static void idle() {
        // Five idle passes let work that queued further work also run before the test reads the
        // screen.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of {@code type} under {@code view} whose text or hint is {@code text} (any, when null). */
    static <T extends View> T find(View view, Class<T> type, String text) {
        // A view matches by its text or by its hint; "" + getHint() turns a missing hint into the
        // string "null" instead of throwing.
        if (type.isInstance(view) && (text == null || view instanceof TextView && (text.equals(((TextView) view).getText().toString())
                || text.equals("" + ((TextView) view).getHint())))) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View page(Receita receita, Class<? extends Fragment> type) {
        ((ViewPager2) receita.findViewById(R.id.container)).setCurrentItem(List.of(DayReportFragment.class, MonthSummaryFragment.class,
                ScaleFragment.class, EscalasFragment.class).indexOf(type), false);
        idle();
        for (Fragment f : receita.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Adds an entry of kind {@code item} from the + button, opens it (the last row named {@code name}) and saves the values given by hint. */
    private static void enter(Receita receita, int item, String name, boolean multibanco, String... hintValues) {
        find(page(receita, DayReportFragment.class), FloatingActionButton.class, null).performClick();
        // The item picked in the list dialog chooses the entry kind: the test uses 0 for a
        // delivery and 1 for a cancelled ticket.
        shadowOf(dialog()).clickOnItem(item);
        idle();
        View report = page(receita, DayReportFragment.class);
        TextView row = null;
        // The loop keeps the last matching row, so the entry just added is the one opened; with no
        // match, row stays null and the click throws.
        for (View v : report.getTouchables()) if (v instanceof TextView && ((TextView) v).getText().toString().equals(name)) row = (TextView) v;
        row.performClick();
        View form = dialog().getWindow().getDecorView();
        // The varargs come as hint and value pairs; an odd count throws at hintValues[i + 1].
        for (int i = 0; i < hintValues.length; i += 2) find(form, EditText.class, hintValues[i]).setText(hintValues[i + 1]);
        // The payment spinner is child 3 of the row that holds the "Multibanco" label; selecting
        // its second choice gives the "- MB" entry.
        if (multibanco) ((Spinner) ((ViewGroup) find(form, TextView.class, "Multibanco").getParent()).getChildAt(3)).setSelection(1);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void dayEntriesMonthValidationsTotalsAndModelo275() throws Exception {
        // The launcher, a tap on 10 March 2025 of the calendar, then Servico's menu item 2.
        Activity calendar = AppDriver.calendarAt(2, 2025);
        AppDriver.day(calendar, 10).performClick();
        Activity service = AppDriver.follow(calendar);
        service.onOptionsItemSelected(new RoboMenuItem(2));
        Receita receita = (Receita) AppDriver.follow(service);
        idle();

        // Introdução: a delivery of 12.50 in cash (3 tickets, 1 fine), one of 3.00 by Multibanco, a cancelled ticket of 2.00
        enter(receita, 0, "LISBOA", false, "Valor...", "12.50", "Bilhetes...", "3", "Multas...", "1");
        enter(receita, 0, "LISBOA", true, "Valor...", "3", "Bilhetes...", "1");
        enter(receita, 1, "ANULADO", false, "Valor...", "2", "Talão...", "77");
        String introducao = String.join("|", AppDriver.texts(page(receita, DayReportFragment.class)));
        // The total is 12.50 + 3.00 = 15.50; the cancelled 2.00 is listed but left out of the
        // total.
        assertTrue(introducao, introducao.contains("LISBOA|12.50 €|LISBOA - MB|3.00 €|ANULADO|2.00 €|Totais|15.50 €"));

        // Detalhe: the month's entries
        String detalhe = String.join("|", AppDriver.texts(page(receita, MonthSummaryFragment.class)));
        assertTrue(detalhe, detalhe.contains("Março / 2025|LISBOA|12.50|LISBOA - MB|3.00|ANULADO|2.00"));

        // Validações: 40 validations on the day
        View validacoes = page(receita, ScaleFragment.class);
        find(validacoes, FloatingActionButton.class, null).performClick();
        idle();
        find(page(receita, ScaleFragment.class), TextView.class, "Entrada #1").performClick();
        find(dialog().getWindow().getDecorView(), EditText.class, "Validações...").setText("40");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        String validacoesText = String.join("|", AppDriver.texts(page(receita, ScaleFragment.class)));
        assertTrue(validacoesText, validacoesText.contains("Segunda-feira (10-03-2025)|Entrada #1|40"));

        // Totais: the period 06-15 and the month hold the revenue rows only; the cancelled ticket apart
        String totais = String.join("|", AppDriver.texts(page(receita, EscalasFragment.class)));
        // Bilhetes 4 is the 3 + 1 tickets of the two deliveries, the cancelled value sits in its
        // own 2.00 row, and Quantidade is the 40 validations.
        for (String line : new String[]{"Dezenal 06-15 Num:|12.50 €", "Dezenal 06-15 MB:|3.00 €", "Dezenal 06-15:|15.50 €",
                "Dezenal 16-25:|0.00 €", "Percentagem:|0.85 €", "Total mensal:|15.50 €", "Bilhetes|Dezenal 26-05:|0|Dezenal 06-15:|4",
                "Valor anulados|Dezenal 26-05:|0.00 €|Dezenal 06-15:|2.00 €", "Quantidade:|40|Total mensal:|15.50 €"}) {
            assertTrue(line + "\n" + totais, totais.contains(line));
        }

        // Modelo 275 of the period 06-15: the form, then the PDF handed on to be mailed
        find(page(receita, EscalasFragment.class), TextView.class, "Dezenal 06-15:").performClick();
        View form = dialog().getWindow().getDecorView();
        find(form, EditText.class, "Posto...").setText("LISBOA");
        find(form, EditText.class, "Chapa...").setText("4321");
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        File pdf = new File(receita.getExternalFilesDir(""), "m275_2.pdf");
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        String page1 = new PdfTextExtractor(reader).getTextFromPage(1);
        reader.close();
        for (String text : new String[]{"Março", "Rui Sousa", "LISBOA", "4321", "2025", "12.50", "3.00", "15.50"}) {
            assertTrue(text + "\n" + page1, page1.contains(text));
        }
        // The PDF step starts an activity for result with request code 2; calling onActivityResult
        // with result code 0 by hand moves the screen on to the mail, which arrives wrapped in
        // EXTRA_INTENT.
        assertEquals(2, shadowOf(receita).getNextStartedActivityForResult().requestCode);
        receita.onActivityResult(2, 0, null);
        Intent mail = shadowOf(receita).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Modelo 275", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Period 06-15 is the second ten-day period, and March is written 3 here, counted from 1.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("2ª dezena de 3/2025"));
    }

    private void entry(String date, String value, String name, String receipt) {
        // Every entry shares the EPVC 123 stored in day(); only the date, value, name and receipt
        // vary between calls.
        db.insertRecurso("", date, value, "0", "1", "0", "0", "0", "0", name, "123", receipt, "", "0", "0", "0");
    }

    /** The revenue month runs from the 26th of the month before to the 25th, across the turn of the year. */
    @Test
    public void revenueMonthAndItsPeriods() {
        entry("2024-12-26", "10", "LISBOA", "");
        entry("2025-01-05", "1", "LISBOA", "");
        entry("2025-01-06", "-100", "LISBOA", "");
        entry("2025-01-25", "1000", "LISBOA", "");
        entry("2025-01-26", "5", "LISBOA", "");
        entry("2025-01-10", "7", "MANUAL 21-090", "000150");
        float[] expected = {1111, 11, 100, 1000};
        // With last argument 1, January 2025 runs 26 Dec–25 Jan: period 0 is 10 + 1 + 100 + 1000 =
        // 1111, so the −100 counts by its size, while the 26 January and MANUAL entries stay out.
        // Periods 1, 2 and 3 are 26–05 (10 + 1 = 11), 06–15 (100) and 16–25 (1000).
        for (int period = 0; period < 4; period++) assertEquals(expected[period], db.getSum(0, 2025, period, 1), 0.001);
        // With last argument 9, only the 100 of the one negative entry is summed.
        assertEquals(100, db.getSum(0, 2025, 0, 9), 0.001);
        // The 26 January entry opens February's revenue month (month 1), and December 2024 (month
        // 11) ends on 25 December, so the entry of the 26th is outside it and the sum is 0.
        assertEquals(5, db.getSum(1, 2025, 0, 1), 0.001);
        assertEquals(0, db.getSum(11, 2024, 0, 1), 0.001);
        assertEquals(4, db.getSum(0, 2025, 0, 2), 0.001);
    }

    /** The number on sight of a manual book printed on the form is the last one entered before the period. */
    @Test
    public void manualBookNumberBeforeThePeriod() {
        entry("2025-02-20", "0", "MANUAL 21-090", "000120");
        entry("2025-03-01", "0", "MANUAL 21-090", "000150");
        entry("2025-03-02", "0", "MANUAL 21-396", "000990");
        // formatDate(26, 1, 2025) is 26 February, the start of March's revenue month; the last
        // 21-090 entry before it is the one of 20 February.
        assertEquals("000120", db.findManualCode(db.formatDate(26, 1, 2025), "MANUAL 21-090"));
        // From 6 March, the entry of 1 March is the latest before the date, so its code is
        // returned.
        assertEquals("000150", db.findManualCode(db.formatDate(6, 2, 2025), "MANUAL 21-090"));
        // The only 21-396 entry falls after 26 February, so no code comes back and the result is
        // the empty string.
        assertEquals("", db.findManualCode(db.formatDate(26, 1, 2025), "MANUAL 21-396"));
    }
}
