package com.cp.escalas;

/**
 * Holds a year that survives configuration changes; starts at 0.
 */
public class YearViewModel extends androidx.lifecycle.ViewModel
{
    int year;
    // ViewModel para o ano
}
