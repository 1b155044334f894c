/*
 * Fills AbstractDealActivity's three hooks for dealers: the nav title, the first column's title,
 * and a FrancGroupStatTask at level "unit" for the given month and area, started at once.
 */
package com.quariren.business.activity.main;

import com.quariren.business.async.FrancGroupStatTask;
import com.quariren.business.services.AbstractAsyncCallBack;

import java.util.Map;

/**
 * One month's trade of each dealer of the city in the "city" extra.
 */
public class FrancDealActivity extends AbstractDealActivity {
	@Override
	protected String getNavTitle() {
		return "经销商交易明细";
	}

	@Override
	protected String getUnitTitle() {
		return "经销商";
	}

	@Override
	protected void startTask(String date, String area, AbstractAsyncCallBack<Map<String, String>> callBack) {
		new FrancGroupStatTask(date, area, "unit", this, callBack).execute();
	}
}
