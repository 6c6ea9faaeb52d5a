package com.cp.escalas;

import androidx.lifecycle.ViewModel;

/**
 * The year and order of Ausencias' list, kept across configuration changes; both start at zero.
 */
public class PairState extends ViewModel {
    int year; int order;
}
