/*
 * ViewModel keeping a three-column rotations cursor and an index across configuration changes.
 */
package com.cp.escalas;

import android.database.MatrixCursor;

public class RotationModel extends androidx.lifecycle.ViewModel {

    // rotations
	MatrixCursor rotations = new MatrixCursor(new String[]{"id","rotacao","texto"});
	int index;

}
