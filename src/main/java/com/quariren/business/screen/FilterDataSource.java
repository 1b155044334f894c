/*
 * Builds the month list of the date filter as yyyy-MM strings counting back from the current
 * month.
 */
package com.quariren.business.screen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class FilterDataSource {
    /** The date filter's months, yyyy-MM: this month first, then the 11 before it. */
    public static ArrayList<String> createMonthFilterItems() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        Calendar month = Calendar.getInstance();
        ArrayList<String> items = new ArrayList<String>();
        for (int i = 0; i < 12; i++) {
            items.add(format.format(month.getTime()));
            // Moving to day 1 first makes each step land in the month before, whatever the current
            // day is, for example when starting from a 31st.
            month.set(Calendar.DAY_OF_MONTH, 1);
            month.add(Calendar.MONTH, -1);
        }
        return items;
    }
}
