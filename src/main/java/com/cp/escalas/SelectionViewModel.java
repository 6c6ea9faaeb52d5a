package com.cp.escalas;

/**
 * Holds the chosen line and direction.
 */
public class SelectionViewModel extends androidx.lifecycle.ViewModel {
    int direction;
    int line;
}
