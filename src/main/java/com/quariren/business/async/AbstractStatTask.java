package com.quariren.business.async;

import android.app.Activity;
import android.os.AsyncTask;

import com.quariren.business.global.Constants;
import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.AbstractAsyncCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the backend for one statistics call off the main thread and hands the answer, every value
 * as text (a list as its JSON text), to the callback on the main thread.
 */
public abstract class AbstractStatTask extends AsyncTask<Void, Void, Object> {
    private final String date;
    private final String area;
    private final String level;
    private final AbstractAsyncCallBack<Map<String, String>> callBack;

    public AbstractStatTask(String date, String area, String level, Activity activity,
                            AbstractAsyncCallBack<Map<String, String>> callBack) {
        this.date = date;
        this.area = area;
        this.level = level;
        this.callBack = callBack;
    }

    /** The backend call of this task. */
    protected abstract Map<String, Object> query(Map<String, String> conditions) throws Exception;

    @Override
    protected Object doInBackground(Void... params) {
        Map<String, String> conditions = GlobalFunctions.GetAsyncRequestParams();
        conditions.put("date", date);
        conditions.put(Constants.USER_AREA, area);
        conditions.put("level", level);
        try {
            Map<String, String> answer = new HashMap<String, String>();
            for (Map.Entry<String, Object> entry : query(conditions).entrySet()) {
                answer.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
            }
            return answer;
        } catch (Exception e) {
            return e;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof Exception) {
            callBack.OperatedFailure((Exception) result);
        } else {
            callBack.OperatedSuccess((Map<String, String>) result);
        }
    }
}
