package com.cp.escalas;

import androidx.lifecycle.ViewModel;

/**
 * Single index kept across configuration changes; starts at zero.
 */
public class IndexState extends ViewModel {
    int index;
}
