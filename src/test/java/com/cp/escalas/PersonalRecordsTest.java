/*
 * Robolectric tests that open screens from the calendar's menu items 90 to 100, work them through
 * their dialogs, and check both the screen text and the rows DatabaseHelper returns. The @Before
 * method seeds one scale, one machine and one service and opens the calendar on the current month,
 * so every test starts from that data. The helpers share one pattern: views walks the view tree,
 * answer fills the newest dialog's fields and presses a button, add presses the screen's first
 * floating action button, and each helper idles the main looper so clicks take effect before the
 * next step.
 */
package com.cp.escalas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The personal records, the contacts with caller ID and the look-up screens, each opened from Calendario's menu. */
@RunWith(RobolectricTestRunner.class)
public class PersonalRecordsTest {

    private DatabaseHelper db;
    private Calendario calendar;
    /**
     * Today in yyyy-MM-dd, the form the tests pass to getCards, getCardEntries and the reminder
     * dialog, so screen rows and database rows line up.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());

    /** Machine 701 (Rui Sousa) holds a position of scale 2, whose service A1 runs the IC 521; the calendar shows this month. */
    @Before
    public void openCalendar() throws Exception {
        db = new DatabaseHelper(AppDriver.app());
        db.prepareDatabase(AppDriver.app());
        db.resetConfig(AppDriver.app());
        db.saveSetting(AppDriver.app(), "configVersao", "1.0");
        db.saveSetting(AppDriver.app(), "configMaquina", "701");
        db.saveSetting(AppDriver.app(), "configEscala", "2");
        db.insertEscalaN("2", "Lisboa", "LX", "0", "1", "2025-01-01", "", "0", "0");
        db.insertEscalaM("701", "Rui Sousa", "D A1 A1 A1 A1 A1 D", "21342", "2");
        db.insertEscalaO("A1", "2N 3N", "APR 07:00\\nIC 521 Lisboa\\nRET 15:00", "", "07:00", "2");
        Calendar now = Calendar.getInstance();
        calendar = AppDriver.calendarAt(now.get(Calendar.MONTH), now.get(Calendar.YEAR));
    }

    /**
     * Picks the calendar menu item and returns whatever activity that click started, as
     * AppDriver.follow finds it.
     */
    private Activity open(int item) throws InterruptedException {
        calendar.onOptionsItemSelected(new RoboMenuItem(item));
        return AppDriver.follow(calendar);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pre-order walk: a parent comes before its children, so list indexes follow layout order, and
     * answer relies on that order to match texts to fields.
     */
    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(views(((ViewGroup) view).getChildAt(i), type));
        return out;
    }

    /** Types the texts into the latest dialog's fields and presses its button {@code which}. */
    private static void answer(int which, String... texts) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<EditText> fields = views(dialog.getWindow().getDecorView(), EditText.class);
        // A null text skips its field but keeps the index, so answer(POSITIVE, null, "12") leaves
        // the first field alone and types 12 in the second; more texts than fields throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < texts.length; i++) if (texts[i] != null) fields.get(i).setText(texts[i]);
        dialog.getButton(which).performClick();
        idle();
    }

    private static void add(Activity screen) {
        // Takes the first floating action button in the tree and throws if the screen has none.
        views(screen.getWindow().getDecorView(), FloatingActionButton.class).get(0).performClick();
        idle();
    }

    private static void waitFor(Activity screen, String text) throws InterruptedException {
        // Polls up to 300 times at 20 ms, about 6 seconds, and does not assert; each caller checks
        // the screen afterwards.
        for (int i = 0; i < 300 && !AppDriver.screen(screen).contains(text); i++) {
            idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void cardsNotesAndRemindersAreAddedEditedAndDeleted() throws Exception {
        Activity cards = open(90);
        add(cards);
        // The + button adds exactly one card entry for today.
        int card = db.getCards(today, today).getCount();
        assertEquals(1, card);
        try (Cursor c = db.getCardEntries(today, today)) {
            c.moveToFirst();
            // Each entry's view id is its row id plus 100, so the row id read from the cursor
            // finds the view to click.
            cards.findViewById(c.getInt(0) + 100).performClick();
            answer(AlertDialog.BUTTON_POSITIVE, null, "12");
            // A second entry is added here; the next block opens a new cursor so that moveToLast
            // reaches it.
            add(cards);
            c.moveToLast();
        }
        try (Cursor c = db.getCardEntries(today, today)) {
            c.moveToLast();
            cards.findViewById(c.getInt(0) + 100).performClick();
            AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
            // The edited entry's spinner moves to its second choice and 5 is typed, giving the
            // screen totals delivered 12, sold 5 and balance 12 − 5 = 7.
            views(edit.getWindow().getDecorView(), android.widget.Spinner.class).get(0).setSelection(1);
            answer(AlertDialog.BUTTON_POSITIVE, null, "5");
            String screen = AppDriver.screen(cards);
            assertTrue(screen, screen.contains("Entregues no periodo\n12") && screen.contains("Vendidos no periodo\n5") && screen.contains("Saldo global\n7"));
            // A long press on the sold entry, confirmed below, deletes it, and the balance returns
            // to 12.
            cards.findViewById(c.getInt(0) + 100).performLongClick();
        }
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppDriver.screen(cards).contains("Saldo global\n12"));

        Activity notes = open(91);
        add(notes);
        int note;
        try (Cursor c = db.getNotes()) {
            c.moveToFirst();
            note = c.getInt(0);
        }
        // A note's editor opens on its id plus 10100, while deleting uses the long press on its id
        // plus 100.
        notes.findViewById(note + 10100).performClick();
        // A new note opens its editor empty, on the hints
        assertEquals("", views(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), EditText.class).get(0).getText().toString());
        // The first field takes the title and the second the text; the title then appears in the
        // list.
        answer(AlertDialog.BUTTON_POSITIVE, "UTE 2240", "Travão revisto");
        assertTrue(AppDriver.screen(notes).contains("UTE 2240"));
        notes.findViewById(note + 100).performLongClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(AppDriver.screen(notes).contains("UTE 2240"));

        Activity reminders = open(92);
        assertTrue(AppDriver.screen(reminders).contains("Sem lembretes"));
        add(reminders);
        // Three fields: the reminder text, then the start and end dates, both today.
        answer(AlertDialog.BUTTON_POSITIVE, "Contagem na linha de Sintra", today, today);
        assertTrue(AppDriver.screen(reminders).contains("Contagem na linha de Sintra"));
        int reminder;
        try (Cursor c = db.getReminders(0)) {
            c.moveToFirst();
            // Column 3 holds the flag that unticking clears (1 now, 0 after the click below) and
            // column 4 the reminder id used for the view ids.
            assertEquals(1, c.getInt(3));
            reminder = c.getInt(4);
        }
        // Unticked, the reminder leaves the widget's active ones
        reminders.findViewById(reminder + 1000).performClick();
        try (Cursor c = db.getReminders(reminder)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(3));
        }
        // The delete long press uses the reminder id plus 2000; after confirming, the list is back
        // to its empty text.
        reminders.findViewById(reminder + 2000).performLongClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppDriver.screen(reminders).contains("Sem lembretes"));
    }

    @Test
    public void aPhotoTheCameraHandsBackIsListed() throws Exception {
        Activity album = open(93);
        assertTrue(AppDriver.screen(album).contains("Álbum de fotos"));
        add(album);
        // The + button starts a camera capture for a result; the test plays the camera by writing
        // a 64×48 JPEG to fotos/ under the app's external files directory, named after the last
        // path segment of EXTRA_OUTPUT, and then delivering RESULT_OK.
        Intent camera = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(album.getExternalFilesDir(""), "fotos/" + output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(album).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        // The album lists the photo by its absolute path.
        assertTrue(AppDriver.screen(album).contains(photo.getAbsolutePath()));
    }

    @Test
    public void certificationFindsTheLastPassageOnALine() throws Exception {
        // The IC 521 runs on line 14 (Lisboa-Rossio - Sintra); today's service text names it
        db.insertComboioQuebrado(db.formatComboio("521"), "07:00", "014");
        db.saveDay(today, "A1", "A1", "APR 07:00\\nIC 521 Lisboa", AppDriver.app(), 701, false);
        Activity certification = open(94);
        // The first dialog is confirmed; the next one lists line names sorted alphabetically, so
        // the item index comes from a sorted copy of getLineNames.
        answer(AlertDialog.BUTTON_POSITIVE);
        AlertDialog lines = ShadowAlertDialog.getLatestAlertDialog();
        List<String> names = new ArrayList<>(java.util.Arrays.asList(db.getLineNames()));
        java.util.Collections.sort(names);
        shadowOf(lines).clickOnItem(names.indexOf("Lisboa-Rossio - Sintra"));
        idle();
        // The dialog left open after the line is picked is cancelled, and the screen then fills in
        // asynchronously until today's date appears.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        waitFor(certification, today);
        String screen = AppDriver.screen(certification);
        assertTrue(screen, screen.contains("Lisboa-Rossio - Sintra\n" + today));
    }

    /** The device's phone book, as the contacts provider answers it. */
    public static class PhoneBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Queries whose URI contains "phones" get one number in column data1; any other query
            // gets two contacts, one with has_phone_number 1 and one with 0.
            if (uri.toString().contains("phones")) {
                MatrixCursor phones = new MatrixCursor(new String[]{"data1"});
                phones.addRow(new Object[]{"+351 912-345-678"});
                return phones;
            }
            MatrixCursor contacts = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
            contacts.addRow(new Object[]{"1", "Rui Sousa", 1});
            contacts.addRow(new Object[]{"2", "Ana Lima", 0});
            return contacts;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void anImportedNumberLinkedToAUserNamesTheCaller() throws Exception {
        // Registered under the contacts authority, so the contacts screen's queries to that
        // provider reach PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        Activity contacts = open(95);
        waitFor(contacts, "1/0");
        // Both phone-book rows are stored, including the contact without a number.
        assertEquals(2, db.countContacts());
        // View 701 is the seeded machine's row; the dialog it opens is answered negative, then the
        // first item of the list dialog that follows is picked to link the imported number.
        contacts.findViewById(701).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        AlertDialog found = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(found).clickOnItem(0);
        idle();
        try (Cursor c = db.getContacts(701)) {
            assertTrue(c.moveToFirst());
            // The stored number is "912345678": "+351 912-345-678" loses its country prefix,
            // spaces and dash.
            assertEquals("912345678", c.getString(0));
        }

        Context app = AppDriver.app();
        // A ringing broadcast carries the number in its +351 form; it must match the stored nine
        // digits, and the notification names the linked user followed by the depot in brackets.
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra("state", "RINGING").putExtra("incoming_number", "+351912345678"));
        idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String text = shadowOf(manager).getAllNotifications().get(0).extras.getString("android.text");
        assertEquals("Rui Sousa (Lisboa)", text);
    }

    @Test
    public void anUnpaidInstallationOpensTheLookUpScreensOnTheirNotice() throws Exception {
        Activity allowances = open(98);
        idle();
        // Without the paid marker, both screens show only a notice: the allowances screen shows
        // the "nothing found" text followed by the exclusive notice, and the absences screen ends
        // on its no-data text.
        assertTrue(AppDriver.screen(allowances), AppDriver.screen(allowances).contains(allowances.getString(R.string.nada) + "\n" + allowances.getString(R.string.exclusivoTdi)));
        Activity absences = open(99);
        idle();
        assertTrue(AppDriver.screen(absences), AppDriver.screen(absences).endsWith(absences.getString(R.string.aus_nodata)));
    }

    @Test
    public void eachLookUpScreenFindsAKnownItemAndAnswersAnUnknownOne() throws Exception {
        // The search of users and texts is for GT TDi installations: the test's own call marks this one paid
        db.saveSetting(AppDriver.app(), "configGTTDI", "" + db.getTdiCode(AppDriver.app()));
        Activity phones = open(96);
        // A name fragment finds the seeded user, shown with the depot and with 21342 in brackets;
        // menu item 1 then starts a new search, which an unknown name answers with "Nada
        // encontrado".
        answer(AlertDialog.BUTTON_POSITIVE, "Rui");
        assertTrue(AppDriver.screen(phones), AppDriver.screen(phones).contains("Rui Sousa (Lisboa)\n[21342]"));
        phones.onOptionsItemSelected(new RoboMenuItem(1));
        answer(AlertDialog.BUTTON_POSITIVE, "Zeca");
        assertTrue(AppDriver.screen(phones).contains("Nada encontrado"));

        Activity texts = open(97);
        answer(AlertDialog.BUTTON_POSITIVE, "IC 521");
        // The text search finds service A1 by a phrase inside its service text.
        assertTrue(AppDriver.screen(texts), AppDriver.screen(texts).contains("A1\nAPR 07:00\nIC 521 Lisboa"));

        Activity allowances = open(98);
        answer(AlertDialog.BUTTON_POSITIVE, "Diuturnidades");
        String found = AppDriver.screen(allowances);
        // The search narrows the list: "1001" must be shown and "3059" must not.
        assertTrue(found, found.contains("1001") && !found.contains("3059"));
        allowances.onOptionsItemSelected(new RoboMenuItem(1));
        answer(AlertDialog.BUTTON_POSITIVE, "xyzw");
        assertTrue(AppDriver.screen(allowances).contains(allowances.getString(R.string.nada)));

        Activity absences = open(99);
        answer(AlertDialog.BUTTON_POSITIVE, "Greve");
        assertTrue(AppDriver.screen(absences).contains("7525"));
        absences.onOptionsItemSelected(new RoboMenuItem(1));
        answer(AlertDialog.BUTTON_POSITIVE, "xyzw");
        assertTrue(AppDriver.screen(absences).contains("Nenhuma ausência encontrada"));

        Activity facilities = open(100);
        EditText search = views(facilities.getWindow().getDecorView(), EditText.class).get(0);
        // The facilities screen filters as each text is set, with no dialog; a place with no match
        // shows "Sem resultados".
        search.setText("ENT");
        idle();
        assertTrue(AppDriver.screen(facilities).contains("Depósito do Entroncamento"));
        search.setText("Faro");
        idle();
        assertTrue(AppDriver.screen(facilities).contains("Posto de Faro"));
        search.setText("Viseu");
        idle();
        assertTrue(AppDriver.screen(facilities).contains("Sem resultados"));
    }
}
