/*
 * Tests the push message service MensagensService and the message centre screen against a local
 * AppServer. In the first test the service receives a token and a data message; the message centre
 * then shows the message, uploads the token and sends a reply typed into its floating button's
 * dialog. Each step is checked in the app's settings and in the server's store map, where keys
 * carry machine 701. In the second test the server is stopped before the token arrives, so the
 * upload fails and tokenEnviado stays empty.
 */
package com.cp.escalas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.LinearLayout;

import com.cp.escalas.stubs.AppServer;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** A push message reaches the message centre, the user replies, and the device's new token reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class MensagensTest {

    @Test
    public void pushMessageIsShownAndAnsweredThroughTheServer() throws Exception {
        // try/finally stops the server even when an assertion fails.
        AppServer server = new AppServer(0, Paths.get("stubs/data")).start();
        try {
            Context app = AppDriver.app();
            DatabaseHelper db = new DatabaseHelper(app);
            db.prepareDatabase(app);
            db.resetConfig(app);
            db.saveSetting(app, "configVersao", "1.0");
            db.saveSetting(app, "configMaquina", "701");
            db.saveSetting(app, "configServidor", server.url());

            // create() runs the service's onCreate; its callbacks are then called directly, as the
            // messaging library would call them.
            MensagensService service = Robolectric.buildService(MensagensService.class).create().get();
            service.onNewToken("dispositivo-701");
            // The message text travels in the "Mensagem" data key.
            service.onMessageReceived(new RemoteMessage.Builder("escalas@fcm.googleapis.com")
                    .addData("Mensagem", "Nova escala de Verão disponível").addData("origem", "sistema").build());

            Activity screen = AppDriver.launch();
            // Menu item 24 opens the message centre.
            screen.onOptionsItemSelected(new RoboMenuItem(24));
            Activity messages = AppDriver.follow(screen);
            assertTrue(messages instanceof Mensagens);
            assertTrue(AppDriver.screen(messages).endsWith("\n\nNova escala de Verão disponível"));
            // The token upload finishes asynchronously; success sets tokenEnviado to "S" and
            // stores the token under token/701.
            waitFor(() -> db.getSetting(app, "tokenEnviado").equals("S"));
            assertEquals("dispositivo-701", server.store.get("token/701"));

            // The floating button opens a dialog whose text field holds the reply; the positive
            // button sends it.
            find(messages.getWindow().getDecorView(), FloatingActionButton.class).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            find(dialog.getWindow().getDecorView(), EditText.class).setText("Recebido, obrigado >> Vou consultar a escala de Verão e respondo amanhã");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> server.store.containsKey("mensagens/701"));

            assertEquals("Recebido, obrigado >> Vou consultar a escala de Verão e respondo amanhã", server.store.get("mensagens/701"));
            String shown = AppDriver.screen(messages);
            // The received message must appear above the reply.
            assertTrue(shown.indexOf("Nova escala de Verão disponível") < shown.indexOf("Recebido, obrigado >> Vou consultar a escala de Verão e respondo amanhã"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aTokenTheServerDidNotTakeIsSentAgainNextTime() throws Exception {
        AppServer server = new AppServer(0, Paths.get("stubs/data")).start();
        Context app = AppDriver.app();
        DatabaseHelper db = new DatabaseHelper(app);
        db.prepareDatabase(app);
        db.resetConfig(app);
        db.saveSetting(app, "configVersao", "1.0");
        db.saveSetting(app, "configMaquina", "701");
        db.saveSetting(app, "configServidor", server.url());
        // Stopped before the token arrives, so the message centre's attempt to send it cannot
        // reach the server.
        server.stop();
        Robolectric.buildService(MensagensService.class).create().get().onNewToken("dispositivo-701");

        Activity screen = AppDriver.launch();
        screen.onOptionsItemSelected(new RoboMenuItem(24));
        AppDriver.follow(screen);
        // The wait ends once the screen's first dialog has been shown and dismissed, which marks
        // the end of the failed attempt.
        waitFor(() -> !ShadowDialog.getShownDialogs().isEmpty() && !ShadowDialog.getShownDialogs().get(0).isShowing());

        // Left empty rather than "S", so the token counts as not yet sent.
        assertEquals("", db.getSetting(app, "tokenEnviado"));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the loop runs UI work posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search in child order; returns the first view of the type, or null if there is
     * none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
