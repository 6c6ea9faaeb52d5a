/*
 * Shares a three-column cursor, which RouteFetchTask2 refills, and three untyped lists across
 * configuration changes.
 */
package com.cp.escalas;

import android.database.MatrixCursor;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class RouteViewModel extends ViewModel {
    MatrixCursor cursor = new MatrixCursor(new String[]{"id", "rotacao", "escala"});
    ArrayList alternatives1;
    ArrayList alternatives2;
    ArrayList alternatives3;
}
