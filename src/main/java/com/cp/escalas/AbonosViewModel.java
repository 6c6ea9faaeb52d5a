package com.cp.escalas;

import android.database.MatrixCursor;

import androidx.lifecycle.ViewModel;

/**
 * Keeps query, loaded and cursor across recreation. cursor is null until assigned.
 */
public class AbonosViewModel extends ViewModel {
    boolean loaded = true;
    String query = "";
    MatrixCursor cursor;
}
