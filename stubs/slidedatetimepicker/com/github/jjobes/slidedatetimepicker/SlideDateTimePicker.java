// Stand-in for the SlideDateTimePicker library, which no package registry serves: a plain date
// picker dialog on the support FragmentManager, with only the members the app calls.
package com.github.jjobes.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class SlideDateTimePicker {
    private final FragmentManager fragmentManager;
    private final SlideDateTimeListener listener;
    private final Date initialDate;
    private final Date maxDate;

    private SlideDateTimePicker(Builder builder) {
        fragmentManager = builder.fragmentManager;
        listener = builder.listener;
        initialDate = builder.initialDate != null ? builder.initialDate : new Date();
        maxDate = builder.maxDate;
    }

    public void show() {
        PickerDialogFragment dialog = new PickerDialogFragment();
        dialog.picker = this;
        dialog.show(fragmentManager, "SlideDateTimePicker");
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate;
        private Date maxDate;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }

    public static class PickerDialogFragment extends DialogFragment {
        SlideDateTimePicker picker;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Only a date is picked here, with no time tab as in the SlideDateTimePicker library.
            final DatePicker datePicker = new DatePicker(getActivity());
            if (picker.maxDate != null) datePicker.setMaxDate(picker.maxDate.getTime());
            Calendar initial = Calendar.getInstance();
            initial.setTime(picker.initialDate);
            datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
            return new AlertDialog.Builder(getActivity())
                    .setView(datePicker)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Calendar picked = Calendar.getInstance();
                            // Clearing wipes the time fields, so the listener gets midnight of the
                            // picked day in the default time zone, whereas the library also passes
                            // the time the user chose.
                            picked.clear();
                            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                            picker.listener.onDateTimeSet(picked.getTime());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            picker.listener.onDateTimeCancel();
                        }
                    })
                    .create();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            picker.listener.onDateTimeCancel();
        }
    }
}
