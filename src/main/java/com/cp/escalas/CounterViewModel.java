/*
 * Keeps one integer count, starting at zero, across configuration changes of its owner.
 */
package com.cp.escalas;

import androidx.lifecycle.ViewModel;

public class CounterViewModel extends ViewModel {
    int count;
}
