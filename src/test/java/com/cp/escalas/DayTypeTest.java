package com.cp.escalas;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The text of a service on a date comes from the row of its day token: weekday (1 = Sunday) and
 * type N, V (the day before a holiday), F (a holiday) or S (the day after), with the national
 * holidays, fixed and Easter-based, that the app computes.
 */
@RunWith(RobolectricTestRunner.class)
public class DayTypeTest {

    @Test
    public void theDayTokenFollowsTheWeekdayAndTheHolidays() {
        Context ctx = AppDriver.app();
        DatabaseHelper db = new DatabaseHelper(ctx);
        db.insertEscalaO("7", "2N 3N", "normal", "", "06:10", "3");
        db.insertEscalaO("7", "2V", "véspera", "", "07:20", "3");
        db.insertEscalaO("7", "5F", "feriado", "", "", "3");
        db.insertEscalaO("7", "6S", "seguinte", "", "", "3");

        // June 2025: Monday 2 and 9, Dia de Portugal on Tuesday 10, Corpo de Deus (Easter + 60) on Thursday 19
        assertEquals("normal", db.getServiceDescription(ctx, 2, 5, 2025, "7", 0, false, 3));
        assertEquals("véspera", db.getServiceDescription(ctx, 9, 5, 2025, "7", 0, false, 3));
        assertEquals("feriado", db.getServiceDescription(ctx, 19, 5, 2025, "7", 0, false, 3));
        assertEquals("seguinte", db.getServiceDescription(ctx, 20, 5, 2025, "7", 0, false, 3));
        // A starred service began the day before: Tuesday 10 takes Monday 9's token
        assertEquals("véspera\\n[ 7 ]", db.getServiceDescription(ctx, 10, 5, 2025, "7", 10, true, 3));
        assertEquals("06:10", db.getServiceDescription(ctx, 3, 5, 2025, "7", 2, false, 3));
        assertEquals("", db.getServiceDescription(ctx, 19, 5, 2025, "7", 2, false, 4));
        assertEquals("(Descrição não disponível)", db.getServiceDescription(ctx, 10, 5, 2025, "7", 0, false, 3));
    }
}
