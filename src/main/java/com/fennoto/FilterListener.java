/*
 * Receives a filter's checked state, option label, sub value and category.
 */
package com.fennoto;

public interface FilterListener {
	void onFilterChanged(boolean check, String option, String sub, int category);
}
