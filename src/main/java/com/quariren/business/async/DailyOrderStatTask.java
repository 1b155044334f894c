/*
 * Statistics task whose query is ResDailyOrderService.GetDailyOrderSata; CityDailyOrderActivity
 * runs it at level "city" with a yyyy-MM-dd date and gets its answer as strings.
 */
package com.quariren.business.async;

import android.app.Activity;

import com.quariren.business.services.AbstractAsyncCallBack;
import com.quariren.business.services.ResDailyOrderService;

import java.util.Map;

public class DailyOrderStatTask extends AbstractStatTask {
    public DailyOrderStatTask(String date, String area, String level, Activity activity,
            AbstractAsyncCallBack<Map<String, String>> callBack) {
        super(date, area, level, activity, callBack);
    }

    @Override
    protected Map<String, Object> query(Map<String, String> conditions) throws Exception {
        return ResDailyOrderService.GetDailyOrderSata(conditions);
    }
}
