package com.cp.escalas;

public class DateRangeViewModel extends androidx.lifecycle.ViewModel
{
    /**
     * Kept in a ViewModel so values survive configuration changes.
     */
    int dayOffset, monthOffset, selectedDay, selectedMonth, minDate, maxDate;
    

    /**
     * Selections start at -1 and both limits at 10000.
     */
    public DateRangeViewModel() // instanciar as variáveis
    {   dayOffset = 0;
        monthOffset = 0;
        selectedDay = -1;
        selectedMonth = -1;
        minDate = 10000;
        maxDate = 10000;
    }
}
