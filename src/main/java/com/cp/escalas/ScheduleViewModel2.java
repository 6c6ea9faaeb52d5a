/*
 * ViewModel holding screen state that outlives activity recreation: a cursor whose two columns are
 * both named "0" and starts with no rows, seven integer fields that start at 0, and four string
 * lists that start empty.
 */
package com.cp.escalas;

import android.database.MatrixCursor;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class ScheduleViewModel2 extends ViewModel {
    MatrixCursor cursor;
    int directionIndex, materialIndex, trainIndex, energyRecovered, normalPassageIndex, energySpent, specialPassageIndex;

    ArrayList<String> materials, trains, yesNo, directions;

    public ScheduleViewModel2() {
        super();
        cursor = new MatrixCursor(new String[] { "0", "0" });

        materials = new ArrayList<>();
        trains = new ArrayList<>();
        yesNo = new ArrayList<>();
        directions = new ArrayList<>();
    }
}
