package com.cp.escalas;

import androidx.lifecycle.ViewModel;

/**
 * Single counter kept across configuration changes; starts at zero.
 */
public class CounterState extends ViewModel {
    int count;
}
