package com.cp.escalas;

/**
 * A view model holding one package-visible counter, which starts at zero.
 */
public class ScheduleViewModel extends androidx.lifecycle.ViewModel {
    int counter;
}
