/*
 * Holds six package-visible integers in a ViewModel, so they outlive configuration changes; the
 * constructor gives each a fixed starting value.
 */
package com.cp.escalas;

public class DateRangeViewModel extends androidx.lifecycle.ViewModel
{
    int locomotiveIndex, lineIndex, startRow, endRow, minLoad, minCouplings;
    

    public DateRangeViewModel() // instanciar as variáveis
    {   locomotiveIndex = 0;
        lineIndex = 0;
        startRow = -1;
        endRow = -1;
        minLoad = 10000;
        minCouplings = 10000;
    }
}
