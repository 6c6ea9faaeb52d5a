package com.cp.escalas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** The forms of Calendario's menu: each is filled, turned into a PDF and handed to the e-mail app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormsTest {

    private final DatabaseHelper db = new DatabaseHelper(AppDriver.app());

    @Before
    public void user() {
        db.resetConfig(AppDriver.app());
        db.saveSetting(AppDriver.app(), "configVersao", "1.0");
    }

    /** Calendario's menu item {@code id}, then the screen it opens. */
    private static Activity open(int id) throws InterruptedException {
        Activity calendar = AppDriver.calendarAt(2, 2025);
        calendar.onOptionsItemSelected(new RoboMenuItem(id));
        return AppDriver.follow(calendar);
    }

    /** Fills the dialog on screen by hint, then presses its positive button. */
    private static void fill(String... hintValues) {
        View form = ReceitaTest.dialog().getWindow().getDecorView();
        for (int i = 0; i < hintValues.length; i += 2) ReceitaTest.find(form, EditText.class, hintValues[i]).setText(hintValues[i + 1]);
        ReceitaTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the PDF {@code name} the form wrote, all its pages. */
    private static String pdf(Activity form, String name) throws Exception {
        PdfReader reader = new PdfReader(new File(form.getExternalFilesDir(""), name).getAbsolutePath());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
        reader.close();
        return text.toString();
    }

    /** The PDF shown for request 10 comes back; the chooser then offers an e-mail with the file attached. */
    private static Intent mail(Activity form, String name) {
        ShadowActivity.IntentForResult shown = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(10, shown.requestCode);
        shadowOf(form).receiveResult(shown.intent, Activity.RESULT_OK, null);
        Intent mail = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).toString().endsWith(name));
        return mail;
    }

    @Test
    public void anAutoIsCreatedEditedPrintedMailedAndDeleted() throws Exception {
        Activity autos = open(80);
        ReceitaTest.find(autos.getWindow().getDecorView(), FloatingActionButton.class, null).performClick();
        ReceitaTest.find(autos.getWindow().getDecorView(), TextView.class, "Novo auto...").performClick();
        fill("Nome...", "Ana Lopes", "Comboio...", "4411", "Local...", "Entroncamento", "Descrição...", "Atravessou a linha");
        TextView title = ReceitaTest.find(autos.getWindow().getDecorView(), TextView.class, "Atravessou a linha");

        autos.findViewById(10000 + title.getId()).performClick();
        fill("Nome...", "Rui Sousa", "Nº matrícula...", "98765", "Email de envio...", "rui@example.com");
        String text = pdf(autos, "auto_1.pdf");
        for (String field : new String[]{"Ana Lopes", "4411", "Entroncamento", "Atravessou a linha", "Rui Sousa", "98765"}) {
            assertTrue(field + "\n" + text, text.contains(field));
        }
        Intent mail = mail(autos, "auto_1.pdf");
        assertEquals("rui@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        title.performLongClick();
        fill();
        assertTrue(AppDriver.screen(autos).contains("Não há autos criados"));
    }
}
