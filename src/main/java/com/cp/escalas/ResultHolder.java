/*
 * Keeps a MatrixCursor, a plain list and a string in a ViewModel.
 */
package com.cp.escalas;

import android.database.MatrixCursor;

import java.util.ArrayList;

public class ResultHolder extends androidx.lifecycle.ViewModel {
    MatrixCursor cursor;
    ArrayList items;
    String text;
}
