package com.cp.escalas;

import android.database.MatrixCursor;

import androidx.lifecycle.ViewModel;

/**
 * Keeps filterText, showSearch and cursor across recreation. cursor is null until assigned.
 */
public class AbsenceViewModel extends ViewModel {
    boolean showSearch = true;
    String filterText = "";
    MatrixCursor cursor;
}
