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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The reference screens as Calendario's menu opens them: Convel, Operacoes and Electroes. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceScreensTest {

    private static void idle() {
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity open(int menuItem) throws InterruptedException {
        Activity calendar = AppDriver.launch();
        calendar.onOptionsItemSelected(new RoboMenuItem(menuItem));
        Activity screen = AppDriver.follow(calendar);
        idle();
        return screen;
    }

    /** Types {@code percent} into the converter dialog and answers what it shows. */
    private static String convert(Convel convel, String percent) {
        convel.onOptionsItemSelected(new RoboMenuItem(1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEdit(dialog).setText(percent);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return AppDriver.screen(convel);
    }

    private static EditText findEdit(AlertDialog dialog) {
        for (android.view.View v : dialog.getWindow().getDecorView().getFocusables(android.view.View.FOCUS_DOWN)) {
            if (v instanceof EditText) return (EditText) v;
        }
        return null;
    }

    @Test
    public void convelTabsListTheirTablesAndTheConverterTurnsAPercentage() throws Exception {
        Convel convel = (Convel) open(110);
        ViewPager2 pager = convel.findViewById(R.id.livepager);
        String[] firstRows = {"10", "ACA-SIA", "LSA-AZA", "Porto S.  Bento - Nine", "FFO", "2300", "Locomotiva"};
        for (int tab = 0; tab < 7; tab++) {
            pager.setCurrentItem(tab, false);
            idle();
            Fragment shown = convel.getSupportFragmentManager().findFragmentByTag("f" + tab);
            String page = String.join("|", AppDriver.texts(shown.getView()));
            assertTrue(tab + ": " + page, page.contains(firstRows[tab]));
        }
        assertTrue(convert(convel, "75").contains("0.61"));
        assertTrue(convert(convel, "").contains("O valor deverá estar compreendido entre 46 e 100..."));
    }

    /** The tick box beside operation {@code text} on screen. */
    private static CheckBox tick(View view, String text) {
        if (view instanceof TableRow && ((TextView) ((TableRow) view).getChildAt(0)).getText().toString().equals(text)) {
            return (CheckBox) ((TableRow) view).getChildAt(1);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = tick(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void operacoesKeepsTheSeriesAndTheTicksOnReopening() throws Exception {
        Activity calendar = AppDriver.launch();
        calendar.onOptionsItemSelected(new RoboMenuItem(111));
        Intent opened = shadowOf(AppDriver.app()).getNextStartedActivity();
        ActivityController<Operacoes> operacoes = Robolectric.buildActivity(Operacoes.class, opened).setup();
        // The series in the order of NumericOrderComparator: 1400, 1900, 1930, 2240, 2300, ...
        View screen = operacoes.get().getWindow().getDecorView();
        ((Spinner) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).setSelection(4);
        idle();
        screen = operacoes.get().getWindow().getDecorView();
        assertTrue(AppDriver.texts(screen).contains("» 2300"));
        tick(screen, "Ocupar cabina de condução").performClick();
        tick(screen, "Inscrever ocorrências no Diário Técnico de Bordo").performClick();
        tick(screen, "Inscrever ocorrências no Diário Técnico de Bordo").performClick();

        operacoes.recreate();
        idle();
        screen = operacoes.get().getWindow().getDecorView();
        assertTrue(AppDriver.texts(screen).contains("» 2300"));
        assertTrue(tick(screen, "Ocupar cabina de condução").isChecked());
        assertEquals(false, tick(screen, "Inscrever ocorrências no Diário Técnico de Bordo").isChecked());
        assertEquals(false, tick(screen, "Comunicar ao Permanente de Tracção as anomalias verificadas na UM").isChecked());
    }
}
