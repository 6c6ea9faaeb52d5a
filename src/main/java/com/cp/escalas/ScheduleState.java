/*
 * ViewModel keeping an index and a loaded flag, false at first, across configuration changes.
 */
package com.cp.escalas;

public class ScheduleState extends androidx.lifecycle.ViewModel {
    int index;
    boolean loaded = false;
}
