/*
 * Orders rows by the time string at index 1 using String.compareTo, so "22:30" precedes "25:10"
 * because both have two-digit hours.
 */
package com.cp.escalas;

import java.util.ArrayList;
import java.util.Comparator;

class TimeRowComparator implements Comparator {

    public int compareByTime(ArrayList row1, ArrayList row2) {
    	String time1 = (String) row1.get(1);
    	String time2 = (String) row2.get(1);
    	return time1.compareTo(time2);
    }

	@Override
	public int compare(Object o1, Object o2) {
		return compareByTime((ArrayList)o1, (ArrayList)o2);
	}

}
