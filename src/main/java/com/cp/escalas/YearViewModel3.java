/*
 * Holds a year, starting at 0, and a list of string rows that stays null until assigned.
 */
package com.cp.escalas;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class YearViewModel3 extends ViewModel {
    int year;
    ArrayList<ArrayList<String>> rows;
}
