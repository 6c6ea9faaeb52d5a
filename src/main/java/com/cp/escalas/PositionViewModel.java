package com.cp.escalas;

import androidx.lifecycle.ViewModel;

/**
 * Holds a year, month and day across configuration changes.
 */
public class PositionViewModel extends ViewModel {
    int year, day, month ;
}
