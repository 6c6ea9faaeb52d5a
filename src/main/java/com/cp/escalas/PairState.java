package com.cp.escalas;

import androidx.lifecycle.ViewModel;

/**
 * Two integers kept across configuration changes; both start at zero.
 */
public class PairState extends ViewModel {
    int firstValue; int secondValue;
}
