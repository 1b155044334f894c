/*
 * Builds one padded text line per item, once, in the constructor; the item list cannot change
 * afterwards. Each line passes its own item as both key and text to the listener current at tap
 * time. Taps before any listener is set are ignored.
 */
package com.quariren.business.screen;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A list of filter items; tapping one hands its key and text (both the item here) to the listener.
 */
public class LeftFilterView extends LinearLayout {

    public interface OnSelectListener {
        void getValue(String key, String showText);
    }

    private OnSelectListener onSelectListener;

    public LeftFilterView(Context context, List<String> items) {
        super(context);
        setOrientation(VERTICAL);
        for (final String item : items) {
            TextView line = new TextView(context);
            line.setText(item);
            line.setTextColor(Color.BLACK);
            line.setPadding(24, 16, 24, 16);
            line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSelectListener != null) onSelectListener.getValue(item, item);
                }
            });
            addView(line);
        }
    }

    /**
     * A later call replaces the listener; null turns selection reporting off.
     */
    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }
}
