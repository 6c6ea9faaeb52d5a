package com.cp.escalas;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class LocalizacaoTest {

    @Test
    public void opensFromCalendario() throws Exception {
        Activity calendar = AppDriver.launch();
        calendar.onOptionsItemSelected(new RoboMenuItem(40));
        Activity screen = AppDriver.follow(calendar);
        assertTrue(screen instanceof Localizacao);
        System.out.println("SCREEN:\n" + AppDriver.screen(screen));
    }
}
