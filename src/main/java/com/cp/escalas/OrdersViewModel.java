/*
 * Holds the five-column cursor that FetchOrdersTask replaces and fills.
 */
package com.cp.escalas;

import android.database.MatrixCursor;

public class OrdersViewModel extends androidx.lifecycle.ViewModel {
    MatrixCursor pedidos = new MatrixCursor(new String[]{"id", "texto", "data", "nome", "user"});
}
