/*
 * ViewModel holding a km search string, a line index and a two-column cursor (km, descricao) that
 * starts empty.
 */
package com.cp.escalas;

import android.database.MatrixCursor;

public class RouteEntry extends androidx.lifecycle.ViewModel {
    String searchKm;
    int lineIndex;
    MatrixCursor routeCursor;

    public RouteEntry() {
        routeCursor = new MatrixCursor(new String[]{"km", "descricao"});
    }
}
