/*
 * Keeps one size value, starting at zero, across configuration changes.
 */
package com.cp.escalas;

import androidx.lifecycle.ViewModel;

public class SizeState extends ViewModel {
    int size;
}
