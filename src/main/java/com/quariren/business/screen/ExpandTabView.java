/*
 * setValue builds one equally weighted button per text, each bound to the panel at the same index.
 * All tabs share one PopupWindow field, so at most one panel is shown at a time, and onPressBack
 * closes it. setTitle and getTitle read and change a tab's label by position.
 */
package com.quariren.business.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * A row of tab buttons; tapping a tab opens its panel as a drop-down below it.
 */
public class ExpandTabView extends LinearLayout {
    private final ArrayList<Button> tabs = new ArrayList<Button>();
    private PopupWindow popup;

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setValue(ArrayList<String> texts, ArrayList<View> panels) {
        removeAllViews();
        tabs.clear();
        // panels must have at least as many entries as texts, or get(i) throws.
        for (int i = 0; i < texts.size(); i++) {
            final Button tab = new Button(getContext());
            tab.setText(texts.get(i));
            final View panel = panels.get(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the tab whose panel is open closes it, a tap on another tab closes
                    // the open panel and opens its own, and with no panel open the tap just opens
                    // it.
                    boolean wasOpen = popup != null && popup.getContentView() == panel;
                    onPressBack();
                    if (!wasOpen) open(tab, panel);
                }
            });
            tabs.add(tab);
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private void open(Button tab, View panel) {
        popup = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(tab);
    }

    public void setTitle(String text, int position) {
        tabs.get(position).setText(text);
    }

    public String getTitle(int position) {
        return tabs.get(position).getText().toString();
    }

    /** Closes the open panel, if any. */
    public void onPressBack() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
