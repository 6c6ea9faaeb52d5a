package com.cp.escalas;

import androidx.lifecycle.ViewModel;

/**
 * Id of the expanded note (-1 = none), kept across configuration changes; starts at zero.
 */
public class CounterState extends ViewModel {
    int openNote;
}
