package com.cp.escalas;

import android.database.MatrixCursor;

import androidx.lifecycle.ViewModel;

/**
 * Keeps searchText, ready and cursor across recreation. cursor is null until assigned.
 */
public class AbsenceViewModel extends ViewModel {
    boolean ready = true;
    String searchText = "";
    MatrixCursor cursor;
}
