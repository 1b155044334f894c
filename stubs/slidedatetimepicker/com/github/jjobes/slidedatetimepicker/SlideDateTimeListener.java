// Stand-in for the SlideDateTimePicker library's listener, which no package registry serves.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

/**
 * Receives picked date or cancellation.
 */
public interface SlideDateTimeListener {
    void onDateTimeSet(Date date);

    void onDateTimeCancel();
}
