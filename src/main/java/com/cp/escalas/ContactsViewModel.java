/*
 * Holds one int, schedule, across recreation; it starts at 0.
 */
package com.cp.escalas;

import androidx.lifecycle.ViewModel;

public class ContactsViewModel extends ViewModel {
    int schedule;
}
