/*
 * Builds its two children in code when inflated from a layout: a back button aligned left and
 * centred vertically, and a title text centred in the bar. Screens attach their back action
 * through setOnLeftClickListener and set the title through setMiddleText; nothing else is exposed.
 */
package com.quariren.business.controls.topnav;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The top bar: a back button on the left and the title in the middle.
 */
public class AbstractNavLMR extends RelativeLayout {

    public interface OnNavClickListener {
        void onClick(View v);
    }

    private final Button left;
    private final TextView middle;

    public AbstractNavLMR(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        left = new Button(context);
        left.setText("返回");
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(left, leftParams);

        middle = new TextView(context);
        middle.setTextColor(Color.WHITE);
        // Text size 18 is in scaled pixels, the unit TextView.setTextSize uses by default.
        middle.setTextSize(18);
        middle.setGravity(Gravity.CENTER);
        LayoutParams middleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        middleParams.addRule(CENTER_IN_PARENT);
        addView(middle, middleParams);
    }

    /**
     * The listener is called without a null check, so it must not be null; a second call replaces
     * the first.
     */
    public void setOnLeftClickListener(final OnNavClickListener listener) {
        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public void setMiddleText(String text) {
        middle.setText(text);
    }
}
