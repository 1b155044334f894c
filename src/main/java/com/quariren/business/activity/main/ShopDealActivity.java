/*
 * Fills AbstractDealActivity's hooks for shops: the nav title, the first column's title, and a
 * MerGroupStatTask at level "unit" for the given month and area, started at once.
 */
package com.quariren.business.activity.main;

import com.quariren.business.async.MerGroupStatTask;
import com.quariren.business.services.AbstractAsyncCallBack;

import java.util.Map;

/**
 * One month's trade of each shop of the city in the "city" extra.
 */
public class ShopDealActivity extends AbstractDealActivity {
	@Override
	protected String getNavTitle() {
		return "商家交易明细";
	}

	@Override
	protected String getUnitTitle() {
		return "商家";
	}

	@Override
	protected void startTask(String date, String area, AbstractAsyncCallBack<Map<String, String>> callBack) {
		new MerGroupStatTask(date, area, "unit", this, callBack).execute();
	}
}
