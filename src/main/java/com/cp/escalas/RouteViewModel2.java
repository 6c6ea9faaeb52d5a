/*
 * Holds a two-column cursor (escala, rotacao) that starts empty and survives recreation.
 */
package com.cp.escalas;

import android.database.MatrixCursor;

import androidx.lifecycle.ViewModel;

public class RouteViewModel2 extends ViewModel {
    MatrixCursor shifts = new MatrixCursor(new String[] {"escala", "rotacao"});
}
