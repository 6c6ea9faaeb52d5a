package com.cp.escalas;

import android.database.MatrixCursor;

import androidx.lifecycle.ViewModel;

/**
 * Keeps searchText, searchPending and cursor across recreation. cursor is null until assigned.
 */
public class AbonosViewModel extends ViewModel {
    boolean searchPending = true;
    String searchText = "";
    MatrixCursor cursor;
}
