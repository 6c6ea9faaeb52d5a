package com.cp.escalas;

import androidx.lifecycle.ViewModel;

/**
 * Keeps a position across recreation. It starts at 0.
 */
public class YearViewModel2 extends ViewModel {
    int position;
}
