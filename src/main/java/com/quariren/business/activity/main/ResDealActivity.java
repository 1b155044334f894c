/*
 * Fills AbstractDealActivity's hooks for buyers: the nav title, the first column's title, and a
 * ResGroupStatTask at level "unit" for the given month and area, started at once.
 */
package com.quariren.business.activity.main;

import com.quariren.business.async.ResGroupStatTask;
import com.quariren.business.services.AbstractAsyncCallBack;

import java.util.Map;

/**
 * One month's trade of each buyer of the city in the "city" extra.
 */
public class ResDealActivity extends AbstractDealActivity {
	@Override
	protected String getNavTitle() {
		return "个人交易明细";
	}

	@Override
	protected String getUnitTitle() {
		return "购买人";
	}

	@Override
	protected void startTask(String date, String area, AbstractAsyncCallBack<Map<String, String>> callBack) {
		new ResGroupStatTask(date, area, "unit", this, callBack).execute();
	}
}
