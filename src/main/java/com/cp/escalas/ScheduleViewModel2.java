package com.cp.escalas;

import android.database.MatrixCursor;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * Keeps a cursor and four lists across configuration changes.
 */
public class ScheduleViewModel2 extends ViewModel {
    MatrixCursor cursor;
    int totalCount, columnCount, rowCount, lastIndex, pageIndex, pageCount, selectedIndex;

    ArrayList<String> firstList, secondList, thirdList, fourthList;

    public ScheduleViewModel2() {
        super();
        // The cursor starts with no rows.
        cursor = new MatrixCursor(new String[] { "0", "0" });

        firstList = new ArrayList<>();
        secondList = new ArrayList<>();
        thirdList = new ArrayList<>();
        fourthList = new ArrayList<>();
    }
}
