/*
 * Holds the date, area and level given at construction and, when run, adds them to the common
 * request parameters before calling the subclass's query. The query's map is copied into a new map
 * of strings, so every task built on this class gives its callback a Map<String, String>.
 */
package com.quariren.business.async;

import android.app.Activity;

import com.quariren.business.global.Constants;
import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.AbstractAsyncCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * One statistics call for a date, area and level; the answer reaches the callback with every value
 * as text (a list as its JSON text).
 */
public abstract class AbstractStatTask extends AbstractServiceTask<Map<String, String>> {
    private final String date;
    private final String area;
    private final String level;

    public AbstractStatTask(String date, String area, String level, Activity activity,
                            AbstractAsyncCallBack<Map<String, String>> callBack) {
        super(callBack);
        this.date = date;
        this.area = area;
        this.level = level;
    }

    /** The backend call of this task. */
    protected abstract Map<String, Object> query(Map<String, String> conditions) throws Exception;

    @Override
    protected Map<String, String> call() throws Exception {
        Map<String, String> conditions = GlobalFunctions.GetAsyncRequestParams();
        conditions.put("date", date);
        conditions.put(Constants.USER_AREA, area);
        conditions.put("level", level);
        Map<String, String> answer = new HashMap<String, String>();
        for (Map.Entry<String, Object> entry : query(conditions).entrySet()) {
            // Null values stay null; any other value becomes its toString, so a nested list
            // reaches the caller as JSON text that it parses again.
            answer.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
        }
        return answer;
    }
}
