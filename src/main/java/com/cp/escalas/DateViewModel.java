/*
 * Holds a Calendar across recreation; date stays null until assigned.
 */
package com.cp.escalas;

import androidx.lifecycle.ViewModel;

import java.util.Calendar;

public class DateViewModel extends ViewModel {
    Calendar date;
}
