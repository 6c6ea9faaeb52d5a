package com.cp.escalas;

import androidx.lifecycle.ViewModel;

/**
 * The year ResumoIrs shows and whether it counts only up to the current month; kept across
 * configuration changes.
 */
public class IrsSummaryViewModel extends ViewModel {
    int year;
    boolean untilCurrentMonth;
}
