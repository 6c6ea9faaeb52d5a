package com.cp.escalas;

import androidx.lifecycle.ViewModel;

/**
 * The year Extraordinario shows, kept across configuration changes; starts at zero.
 */
public class CountState extends ViewModel {
    int year;
}
