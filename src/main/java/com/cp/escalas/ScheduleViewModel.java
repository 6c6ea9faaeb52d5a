package com.cp.escalas;

/**
 * A view model holding the id of the scale Editor edits, which starts at zero.
 */
public class ScheduleViewModel extends androidx.lifecycle.ViewModel {
    int scaleId;
}
