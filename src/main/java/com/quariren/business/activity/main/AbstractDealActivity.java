/*
 * Reads the city and month from the starting intent, defaulting the month to the current one,
 * shows the month on the date button and asks the subclass to start its statistics task. When the
 * task answers on the main thread, showData builds the header and footer from fixed JSON specs and
 * the rows from the answer's "_olst" list, then hands all three to MyTableView. The back button
 * returns result 1004 with the intent that started the screen.
 */
package com.quariren.business.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cbtx.cbyw.R;
import com.quariren.business.abstracts.BaseFragmentActivity;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableFoot;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.services.AbstractAsyncCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * One month's trade of every unit of the city in the "city" extra: a row per unit with its order
 * count and amount, and a totals footer. Subclasses name the title, the unit column and the task.
 */
public abstract class AbstractDealActivity extends BaseFragmentActivity {
	private String AreaCode;
	private String date;
	private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM");

	protected abstract String getNavTitle();

	protected abstract String getUnitTitle();

	/** Runs the kind's group task at level "unit" for the city and month. */
	protected abstract void startTask(String date, String area, AbstractAsyncCallBack<Map<String, String>> callBack);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_deal_stat);
		// A missing "city" extra stays null and is passed to the task as is.
		AreaCode = this.getIntent().getStringExtra("city");
		date = this.getIntent().getStringExtra("date");
		// A missing or empty "date" extra falls back to the current month.
		if (date == null || "".equals(date)) {
			date = mFormatter.format(new Date());
		}
		((TextView) findViewById(R.id.BtnDate)).setText(date);
		AbstractNavLMR nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				setResult(1004, intent);
				finish();
			}
		});
		nav.setMiddleText(getNavTitle());
		startTask(date, AreaCode, new AbstractAsyncCallBack<Map<String, String>>(this) {
			@Override
			public void OperatedSuccess(Map<String, String> obj) {
				showData(obj);
			}
		});
	}

	private void showData(Map<String, String> obj) {
		// An answer without "_olst" never reaches MyTableView, so no header, rows or footer are
		// drawn.
		if (obj.get("_olst") == null) return;
		String totalNum = obj.get("tolnum");
		String totalMoney = obj.get("totmny");
		// The ids gan, cnt and money pick the values of each row map that MyTableView puts under
		// these columns; only the first column's title comes from the subclass.
		String titleStr = "[{'text':'" + getUnitTitle() + "','id':'gan','width':'140','type':'text'},"
				+ "{'text':'订单数','id':'cnt','width':'80','type':'text'},"
				+ "{'text':'订单金额','id':'money','width':'100','type':'text'}]";
		String footStr = "[{'text':'合计订单:" + totalNum + "条','id':'gan','width':'160','type':'text'},"
				+ "{'text':'金额:￥" + totalMoney + "','id':'money','width':'160','type':'text'}]";
		List<TableTitle> titleList = TableTitle.fromJson(titleStr);
		// _olst holds the list as JSON text, because AbstractStatTask turns every answer value
		// into a string.
		List<Map<String, String>> dataList = JSON.parseObject(obj.get("_olst"),
				new TypeReference<List<Map<String, String>>>() {});
		List<TableFoot> footList = TableFoot.fromJson(footStr);
		MyTableView TableView = (MyTableView) findViewById(R.id.TableView);
		TableView.InitData(0, titleList, dataList, footList);
	}
}
