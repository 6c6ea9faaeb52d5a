package com.cp.escalas;

import androidx.lifecycle.ViewModel;

/**
 * Keeps the year shown across recreation. It starts at 0.
 */
public class YearViewModel2 extends ViewModel {
    int year;
}
