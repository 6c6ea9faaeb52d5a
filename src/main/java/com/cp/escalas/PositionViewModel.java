package com.cp.escalas;

import androidx.lifecycle.ViewModel;

/**
 * Holds an item count and an index range across configuration changes.
 */
public class PositionViewModel extends ViewModel {
    int itemCount, startIndex, endIndex ;
}
