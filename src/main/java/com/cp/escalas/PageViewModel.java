package com.cp.escalas;

/**
 * Holds the year Variaveis shows and nothing else.
 */
public class PageViewModel extends androidx.lifecycle.ViewModel {
    int year;
}
