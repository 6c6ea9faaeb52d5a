package com.cp.escalas;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/**
 * State filled by SearchTask. The task only appends to stations, times and passed, so they must be
 * cleared before a new search. delayCode stays 0 until a range matches.
 */
public class ComboiosViewModel extends ViewModel {
    int lastIndex = -1;
    int refreshInterval = 300;
    int dayOffset = 0;
    String trainNumber = "";
    String status = "";
    boolean autoRefresh = true;
    ArrayList<String> stations = new ArrayList<String>();
    ArrayList<String> times = new ArrayList<String>();
    ArrayList<String> passed = new ArrayList<String>();
    int delayCode = 0;
    // what Comboios keeps besides: the search dialog still to open, the highlighted row's id, the line type
    boolean initial = true;
    int selectedIndex = 300;
    int type = 0;
}
