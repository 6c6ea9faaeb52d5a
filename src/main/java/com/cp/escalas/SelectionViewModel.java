package com.cp.escalas;

/**
 * Holds a page count and the index of the current page.
 */
public class SelectionViewModel extends androidx.lifecycle.ViewModel {
    int pageCount;
    int pageIndex;
}
