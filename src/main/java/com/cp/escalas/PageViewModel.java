package com.cp.escalas;

/**
 * Holds one row index and nothing else.
 */
public class PageViewModel extends androidx.lifecycle.ViewModel {
    int rowIndex;
}
