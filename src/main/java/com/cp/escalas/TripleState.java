package com.cp.escalas;

import androidx.lifecycle.ViewModel;

/**
 * The chart's year, type and palette, kept across configuration changes; all start at zero.
 */
public class TripleState extends ViewModel {
    int year; int chartType; int barPalette;
}
