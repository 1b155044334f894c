/*
 * Shows per-province order totals for a single day and lets the user pick another day or open a
 * row's city breakdown. onCreate sets date to today, shows it on the date button, then init wires
 * the top bar and a date picker on that button, and LoadData runs DailyOrderStatTask. Its success
 * callback passes the result map to showData, which parses the "_olst" rows into a three-column
 * table with a totals footer. A confirmed pick in the picker rewrites date, updates the button and
 * reloads. A row tap forwards date and the row's "ga" value to CityDailyOrderActivity.
 */
package com.quariren.business.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cbtx.cbyw.R;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.quariren.business.abstracts.BaseFragmentActivity;
import com.quariren.business.async.DailyOrderStatTask;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableFoot;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.services.AbstractAsyncCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ProvinceDailyOrderActivity extends BaseFragmentActivity implements
		MyTableView.MyTableRowClickListener {
	private AbstractNavLMR nav = null;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private String UserID = null;
	private String AreaCode = "";
	private List<Map<String,String>> dataList = null;
	
	private String date;
	private TextView btnDate;
	
	/**
	 * Day-level pattern (year, month and day), so each load covers one day.
	 */
	private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");

	private SlideDateTimeListener listener = new SlideDateTimeListener() {

		@Override
		public void onDateTimeSet(Date selectDate) {
			// Each confirmed pick replaces date, refreshes the button label and reloads with
			// isCover true; cancelling leaves everything unchanged.
			date = mFormatter.format(selectDate);
			btnDate.setText(date);
			LoadData(true);
		}

		@Override
		public void onDateTimeCancel() {
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_deal_stat);
		
		date = mFormatter.format(new Date());
		// Must be looked up before init, which attaches the picker's click handler to it.
		btnDate=(TextView) findViewById(R.id.BtnDate);
		btnDate.setText(date);
		// getStringExtra returns null if the "city" extra is missing, overriding the "" default.
		AreaCode = this.getIntent().getStringExtra("city");
		init();
		
		// First load with isCover false, because no rows exist yet.
		LoadData(false);

	}

	/**
	 * isCover is final so the anonymous callback can capture it; showData uses it to empty the
	 * previous rows. Only the success path is handled, after the task completes asynchronously.
	 */
	private void LoadData(final boolean isCover) {
		DailyOrderStatTask task=new DailyOrderStatTask(date,AreaCode,"province",ProvinceDailyOrderActivity.this,new AbstractAsyncCallBack<Map<String, String>>(ProvinceDailyOrderActivity.this){

			@Override
			public void OperatedSuccess(Map<String, String> obj) {
				showData(obj,isCover);
			}
			
		});
		task.execute();
	}

	private void showData(Map<String, String> obj,boolean isCover) {
		// Clears the previous rows before dataList is reassigned; without "_olst" the method
		// returns and the table is not rebuilt.
		if(isCover && dataList != null)dataList.clear();
		if(obj.get("_olst") == null)return;
		
		String totalNum = obj.get("tolnum");
		String totalMoney = obj.get("totmny");

		// Three header columns (ids gan, cnt, money), each 100 wide, in single-quoted JSON-like
		// form for TableTitle.fromJson.
		String titleStr = "[{'text':'省区','id':'" + "gan"
				+ "','width':'100','type':'text'},"
				+ "{'text':'订单数','id':'" + "cnt"
				+ "','width':'100','type':'text'},"
				+ "{'text':'订单金额','id':'money','width':'100','type':'text'}]";

		// A missing total shows as "null" in the footer, which combines the order count and the
		// amount across two cells.
		String footStr = "[{'text':'合计"+totalNum+"条','id':'" + "gan"
				+ "','width':'100','type':'text'},"
				+ "{'text':'金额:￥"+totalMoney+"','id':'money','width':'200','type':'text'}]";

		List<TableTitle> titleList = TableTitle.fromJson(titleStr);
		// One string map per row, parsed from the "_olst" JSON array with the generic type kept by
		// the TypeReference.
		dataList = JSON.parseObject(obj.get("_olst").toString(), new TypeReference<List<Map<String,String>>>(){});
		List<TableFoot> footList = TableFoot.fromJson(footStr);

		MyTableView TableView = (MyTableView) findViewById(R.id.TableView);
		TableView.InitData(0, titleList, dataList, footList);
		TableView.setOnTableRowClickListener(this);

	}

	private void init() {

		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				// Returns the launching intent as the result, with code 1004, then finishes.
				setResult(1004, intent);
				finish();
			}
		});
		nav.setMiddleText("省区日订单统计");

		btnDate.setOnClickListener(new View.OnClickListener() {
			 
		    @Override
			public void onClick(View v) {
		    	// The picker starts at the current moment and cannot go past it, so future days
		    	// cannot be chosen; the selection comes back through listener.
		    	new SlideDateTimePicker.Builder(getSupportFragmentManager())
		    	.setListener(listener)
		    	.setInitialDate(new Date())
		    	.setMaxDate(new Date())
		    	.build()
		    	.show();
			}
		});

	}

	@Override
	public void onClick(Map<String,String> RowData) {
		// Passes the row's "ga" value as "city" and the selected day as "date" to the city-level
		// daily screen.
		String city=RowData.get("ga");
		Intent i = new Intent();
		i.setClass(ProvinceDailyOrderActivity.this,
				CityDailyOrderActivity.class);
		i.putExtra("city", city);
		i.putExtra("date", date);
		startActivity(i);
		
	}
}
