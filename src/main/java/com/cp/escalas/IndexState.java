package com.cp.escalas;

import androidx.lifecycle.ViewModel;

/**
 * The year Feriados shows, kept across configuration changes; starts at zero.
 */
public class IndexState extends ViewModel {
    int year;
}
