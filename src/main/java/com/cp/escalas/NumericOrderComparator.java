/*
 * Orders two strings with String.compareTo, which compares character by character, so "10" sorts
 * before "9".
 */
package com.cp.escalas;

import java.util.Comparator;

class NumericOrderComparator implements Comparator {

    public int compareStrings(String s1, String s2) {
    	return s1.compareTo(s2);
    }

	@Override
	public int compare(Object o1, Object o2) {
		return compareStrings((String)o1, (String)o2);
	}

}
