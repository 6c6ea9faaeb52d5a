/*
 * Drives the calendar's form screens and the service export through their UI. Autos, participações
 * and pedidos are each created through dialogs filled by hint, then printed to a PDF in the app's
 * external files directory. The PDF is read back and checked for the typed values, and the
 * viewer's return is faked to reach the e-mail chooser. The SGPC form is filled from the day's
 * rotation, and the export writes a date range both as events to a fake calendar provider and as a
 * PDF. Each test opens its screen from the March 2025 calendar with a chosen day stored first.
 */
package com.cp.escalas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The forms of Calendario's menu, each filled, turned into a PDF and handed to the e-mail app, and the export of services. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormsTest {

    /**
     * Test-side helper, used to write settings and roster rows and to read back settings the
     * screens store.
     */
    private final DatabaseHelper db = new DatabaseHelper(AppDriver.app());

    @Before
    public void user() {
        // Settings are reset and the version written before each test, so state from an earlier
        // test does not carry over.
        db.resetConfig(AppDriver.app());
        db.saveSetting(AppDriver.app(), "configVersao", "1.0");
    }

    /** Calendario's menu item {@code id} on day {@code day} of March 2025, then the screen it opens. */
    private static Activity open(int id, int day) throws InterruptedException {
        Activity calendar = AppDriver.calendarAt(2, 2025);
        // The day is stored before the menu item is chosen, so the form takes that day of March.
        new DatabaseHelper(calendar).saveSetting(calendar, "configDia", "" + day);
        calendar.onOptionsItemSelected(new RoboMenuItem(id));
        return AppDriver.follow(calendar);
    }

    /** Fills the dialog on screen by hint, then presses its positive button. */
    private static void fill(String... hintValues) {
        View form = ReceitaTest.dialog().getWindow().getDecorView();
        // Arguments come as hint, value pairs; with none, only the positive button is pressed,
        // which the tests use to confirm a deletion.
        for (int i = 0; i < hintValues.length; i += 2) ReceitaTest.find(form, EditText.class, hintValues[i]).setText(hintValues[i + 1]);
        ReceitaTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Draining the looper lets the dialog's action finish before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the PDF {@code name} the form wrote, all its pages. */
    private static String pdf(Activity form, String name) throws Exception {
        PdfReader reader = new PdfReader(new File(form.getExternalFilesDir(""), name).getAbsolutePath());
        StringBuilder text = new StringBuilder();
        // Pages are numbered from 1, and each page's text ends with a newline so words of adjacent
        // pages do not join.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
        reader.close();
        return text.toString();
    }

    /** The PDF shown for request 10 comes back; the chooser then offers an e-mail with the file attached. */
    private static Intent mail(Activity form, String name) {
        ShadowActivity.IntentForResult shown = shadowOf(form).getNextStartedActivityForResult();
        while (shown.requestCode == -1) shown = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(10, shown.requestCode);
        // A RESULT_OK for the viewer makes the form start a chooser, whose EXTRA_INTENT holds the
        // e-mail.
        shadowOf(form).receiveResult(shown.intent, Activity.RESULT_OK, null);
        Intent mail = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).toString().endsWith(name));
        return mail;
    }

    @Test
    public void anAutoIsCreatedEditedPrintedMailedAndDeleted() throws Exception {
        Activity autos = open(80, 10);
        // The floating button opens a menu whose "Novo auto..." entry opens the form dialog.
        ReceitaTest.find(autos.getWindow().getDecorView(), FloatingActionButton.class, null).performClick();
        ReceitaTest.find(autos.getWindow().getDecorView(), TextView.class, "Novo auto...").performClick();
        fill("Nome...", "Ana Lopes", "Comboio...", "4411", "Local...", "Entroncamento", "Descrição...", "Atravessou a linha");
        // The entry's title is the description just typed; it is kept for the long click that
        // deletes it later.
        TextView title = ReceitaTest.find(autos.getWindow().getDecorView(), TextView.class, "Atravessou a linha");

        print(autos, "Atravessou a linha", "Nome...", "Rui Sousa", "Nº matrícula...", "98765", "Email de envio...", "rui@example.com");
        // The first auto is numbered 1, so its PDF is auto_1.pdf.
        String text = pdf(autos, "auto_1.pdf");
        for (String field : new String[]{"Ana Lopes", "4411", "Entroncamento", "Atravessou a linha", "Rui Sousa", "98765"}) {
            assertTrue(field + "\n" + text, text.contains(field));
        }
        Intent mail = mail(autos, "auto_1.pdf");
        // The address typed in the print dialog is the first recipient.
        assertEquals("rui@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // A long click asks to delete; fill with no values confirms.
        title.performLongClick();
        fill();
        assertTrue(AppDriver.screen(autos).contains("Não há autos criados"));
    }

    /** Taps the date line of the entry titled {@code title} and gives the personal data the PDF is made with. */
    private static void print(Activity form, String title, String... hintValues) {
        TextView entry = ReceitaTest.find(form.getWindow().getDecorView(), TextView.class, title);
        // The entry's date line has its title's id plus 10000.
        form.findViewById(10000 + entry.getId()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fill(hintValues);
    }

    @Test
    public void aParticipacaoIsEditedPrintedAndMailed() throws Exception {
        Activity participacoes = open(81, 10);
        ReceitaTest.find(participacoes.getWindow().getDecorView(), FloatingActionButton.class, null).performClick();
        ReceitaTest.find(participacoes.getWindow().getDecorView(), TextView.class, "Nova participação...").performClick();
        fill("Ocorrência...", "Colhida de animal", "Comboio...", "5102", "Local...", "Pombal");
        print(participacoes, "Colhida de animal", "Nome...", "Rui Sousa", "Email de envio...", "rui@example.com");
        String text = pdf(participacoes, "participacao_1.pdf");
        for (String field : new String[]{"Colhida de animal", "5102", "Pombal", "Rui Sousa"}) assertTrue(field + "\n" + text, text.contains(field));
        mail(participacoes, "participacao_1.pdf");

        ReceitaTest.find(participacoes.getWindow().getDecorView(), TextView.class, "Colhida de animal").performLongClick();
        fill();
        assertTrue(AppDriver.screen(participacoes).contains("Não há participações criadas"));
    }

    @Test
    public void aPedidoIsEditedInItsDialogPrintedAndMailed() throws Exception {
        Activity pedidos = open(82, 10);
        ReceitaTest.find(pedidos.getWindow().getDecorView(), FloatingActionButton.class, null).performClick();
        ReceitaTest.find(pedidos.getWindow().getDecorView(), TextView.class, "Novo pedido...").performClick();
        // The pedido dialog needs the looper drained before its fields can be found.
        shadowOf(Looper.getMainLooper()).idle();
        fill("Data...", "2025-03-10", "Pedido...", "Troca de folga", "Fundamentos...", "Assunto familiar");
        print(pedidos, "Troca de folga", "Nome...", "Rui Sousa", "Email de envio...", "rui@example.com");
        String text = pdf(pedidos, "pedido_1.pdf");
        // The date 2025-03-10 is printed with the month's name, Março.
        for (String field : new String[]{"Março", "2025", "Troca de folga", "Assunto familiar", "Rui Sousa"}) assertTrue(field + "\n" + text, text.contains(field));
        mail(pedidos, "pedido_1.pdf");

        ReceitaTest.find(pedidos.getWindow().getDecorView(), TextView.class, "Troca de folga").performLongClick();
        fill();
        assertTrue(AppDriver.screen(pedidos).contains("Não há pedidos criados"));
    }

    /** Machine 701 holds the only position of scale 2: A1 from Porto at 07:00 to Braga at 15:00 on weekdays. */
    private void roster() {
        // These settings select the machine and scale whose rows follow.
        db.saveSetting(AppDriver.app(), "configMaquina", "701");
        db.saveSetting(AppDriver.app(), "configEscala", "2");
        db.insertEscalaM("701", "Rui", "D A1 A1 A1 A1 A1 D", "", "2");
        // Weekday tokens 2 to 6 are Monday to Friday; the text gives the station POR at 07:00,
        // train 12345 from 07:10 to 09:20 to BRG, and the end at BRG 15:00.
        db.insertEscalaO("A1", "2N 3N 4N 5N 6N", "POR 07:00\\n12345 [07:10-09:20] BRG\\nBRG 15:00", "", "07:00", "2");
    }

    @Test
    public void theSgpcFormOfADayIsFilledFromItsRotationPrintedAndMailed() throws Exception {
        roster();
        // 3 March 2025 is a Monday, so the form is filled from A1.
        Activity sgpc = open(83, 3);
        assertEquals("POR", ((TextView) sgpc.findViewById(1004)).getText().toString());
        assertEquals("12345", ((TextView) sgpc.findViewById(1010)).getText().toString());
        assertEquals("Retirada", ((TextView) sgpc.findViewById(1017)).getText().toString());

        sgpc.onOptionsItemSelected(new RoboMenuItem(1));
        fill("Nome...", "Rui Sousa", "Depósito...", "Porto", "Email de envio...", "rui@example.com");
        // The file name carries the date as dd-MM-yyyy, while the PDF prints it as 03/03/2025.
        String text = pdf(sgpc, "sgpc_03-03-2025.pdf");
        for (String field : new String[]{"POR", "07:00", "12345", "09:20", "Retirada", "BRG", "15:00", "Rui Sousa", "03/03/2025"}) {
            assertTrue(field + "\n" + text, text.contains(field));
        }
        mail(sgpc, "sgpc_03-03-2025.pdf");
    }

    /** The device's calendar provider: one account (3, "Trabalho") and the events written to it. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Every inserted event's values, in insertion order, for the test to read back.
         */
        final List<ContentValues> events = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor calendars = new MatrixCursor(new String[]{"_id", "name"});
            // Only the calendars path gets a row; any other query gets an empty cursor with the
            // same columns.
            if (uri.getPath().equals("/calendars")) calendars.addRow(new Object[]{3, "Trabalho"});
            return calendars;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // Inserts outside the events path are refused with null.
            if (!uri.getPath().equals("/events")) return null;
            events.add(values);
            // The appended id is the event's 1-based position, the list size after adding.
            return ContentUris.withAppendedId(uri, events.size());
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    /** The last button labelled {@code label} on screen (the screen is rebuilt after each tap). */
    private static void tap(Activity screen, String label) {
        View button = null;
        for (View v : screen.getWindow().getDecorView().getTouchables()) {
            // Later matches overwrite earlier ones, so the last one on screen is tapped.
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(label)) button = v;
        }
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the export's progress dialog is gone. */
    private static void exported() throws InterruptedException {
        // Keeps going while the latest dialog is not a ProgressDialog or is still showing, for at
        // most 300 rounds of 20 ms; it ends once a progress dialog has appeared and been
        // dismissed.
        for (int i = 0; i < 300 && (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || ShadowDialog.getLatestDialog().isShowing()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void exportarWritesADateRangeToTheCalendarAndToAPdf() throws Exception {
        roster();
        // Registers the fake provider under the calendar authority, so the export's queries and
        // inserts reach it.
        DeviceCalendar calendar = Robolectric.setupContentProvider(DeviceCalendar.class, "com.android.calendar");
        Activity exportar = open(84, 3);
        exportar.onOptionsItemSelected(new RoboMenuItem(1));
        // The first calendar, id 3, is chosen and stored as configExportar.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("3", db.getSetting(exportar, "configExportar"));

        // Each "+" extends the range by a day, from the 3rd to the 5th, giving three days to
        // export.
        tap(exportar, "+");
        tap(exportar, "+");
        tap(exportar, "Calendário");
        exported();
        assertEquals(3, calendar.events.size());
        for (int day = 0; day < 3; day++) {
            ContentValues event = calendar.events.get(day);
            assertEquals(3, (int) event.getAsInteger("calendar_id"));
            assertTrue(event.getAsString("title"), event.getAsString("title").startsWith("A1\nPOR 07:00\n12345"));
            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(event.getAsLong("dtstart"));
            // Events fall on the 3rd, 4th and 5th, each starting at the service's 07:00.
            assertEquals(3 + day, start.get(Calendar.DAY_OF_MONTH));
            assertEquals(7, start.get(Calendar.HOUR_OF_DAY));
        }

        tap(exportar, "PDF");
        exported();
        Intent shown = shadowOf(exportar).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        // The PDF is read through the content URI the viewer intent carries.
        PdfReader reader = new PdfReader(exportar.getContentResolver().openInputStream(shown.getData()));
        String text = new PdfTextExtractor(reader).getTextFromPage(1) + new PdfTextExtractor(reader).getTextFromPage(reader.getNumberOfPages());
        reader.close();
        for (String line : new String[]{"2025-03-03 a 2025-03-05", "Serviço do dia: 2025-03-03", "Serviço: A1", "12345", "Serviço do dia: 2025-03-05"}) {
            assertTrue(line + "\n" + text, text.contains(line));
        }

        // Three "-" taps bring the end from the 5th to the 2nd, before the start, so the PDF is
        // refused with "Reveja as datas..." and no activity is started.
        for (int i = 0; i < 3; i++) tap(exportar, "-");
        tap(exportar, "PDF");
        assertTrue(AppDriver.screen(exportar).contains("Reveja as datas..."));
        assertEquals(null, shadowOf(exportar).getNextStartedActivity());
    }
}
