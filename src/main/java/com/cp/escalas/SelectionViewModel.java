package com.cp.escalas;

/**
 * Holds a page count and the index of the current page.
 */
public class SelectionViewModel extends androidx.lifecycle.I_2 {
    int pageCount;
    int pageIndex;
}
