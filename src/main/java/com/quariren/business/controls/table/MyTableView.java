/*
 * Rebuilds its whole content on each InitData call: a header row from the titles, a scrolling body
 * with one row per map, and a footer row from the foots. Every body row takes its cells in title
 * order, reading each cell's text from the row map by the title's id. A tapped row passes that map
 * to the row click listener, if one is set. Cell widths are dp values given as strings and turned
 * into pixels.
 */
package com.quariren.business.controls.table;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * A table: a header row from the titles, one row per map (a cell per title id), a footer row.
 */
public class MyTableView extends LinearLayout {

    public interface MyTableRowClickListener {
        void onClick(Map<String, String> RowData);
    }

    private MyTableRowClickListener rowClickListener;

    public MyTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnTableRowClickListener(MyTableRowClickListener listener) {
        rowClickListener = listener;
    }

    public void InitData(int type, List<TableTitle> titles, List<Map<String, String>> rows, List<TableFoot> foots) {
        // Clearing first lets a screen call InitData again with new data without stacking tables.
        removeAllViews();
        LinearLayout header = newRow(Color.LTGRAY);
        for (TableTitle title : titles) {
            header.addView(newCell(title.text, title.width));
        }
        addView(header);

        LinearLayout body = new LinearLayout(getContext());
        body.setOrientation(VERTICAL);
        for (final Map<String, String> row : rows) {
            LinearLayout line = newRow(Color.WHITE);
            for (TableTitle title : titles) {
                line.addView(newCell(row.get(title.id), title.width));
            }
            line.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after InitData still gets the
                    // taps.
                    if (rowClickListener != null) rowClickListener.onClick(row);
                }
            });
            body.addView(line);
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(body);
        // Height 0 with weight 1 lets the body take the space left between header and footer and
        // scroll within it.
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout footer = newRow(Color.LTGRAY);
        for (TableFoot foot : foots) {
            footer.addView(newCell(foot.text, foot.width));
        }
        addView(footer);
    }

    private LinearLayout newRow(int background) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setBackgroundColor(background);
        return row;
    }

    private TextView newCell(String text, String widthDp) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setTextColor(Color.BLACK);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 12, 0, 12);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                Integer.parseInt(widthDp), getResources().getDisplayMetrics());
        cell.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        return cell;
    }
}
