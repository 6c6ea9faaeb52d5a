package com.cp.escalas;

import androidx.lifecycle.ViewModel;

/**
 * Three integers kept across configuration changes; all start at zero.
 */
public class TripleState extends ViewModel {
    int first; int second; int third;
}
