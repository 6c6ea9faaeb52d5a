/*
 * Keeps start and end day, month and year across configuration changes.
 */
package com.cp.escalas;

import androidx.lifecycle.ViewModel;

public class ViewState extends ViewModel {
    int endDay; int startDay; int startMonth; int endMonth; int startYear; int endYear;
}
