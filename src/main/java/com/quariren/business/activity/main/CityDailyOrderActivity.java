/*
 * Shows one day's order counts and amounts per city for the area in the "city" extra, with a
 * totals footer. The day comes from the "date" extra or is today, and tapping the date button
 * opens a picker whose choice replaces the day and reloads. Each load runs DailyOrderStatTask at
 * level "city". Its answer is turned into header, rows and footer for MyTableView, and the rows
 * are kept in dataList between loads. The back button returns result 1004 with the starting
 * intent.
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
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * City-level order statistics for a single day of the province in the "city" extra.
 */
public class CityDailyOrderActivity extends BaseFragmentActivity {
	private AbstractNavLMR nav = null;
	private String AreaCode = "";
	private List<Map<String,String>> dataList = null;

	private String date;
	private TextView btnDate;

	private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Created with the activity but only called after a pick, when btnDate is already set: it
	 * formats the chosen day as yyyy-MM-dd and reloads, replacing the shown rows.
	 */
	private SlideDateTimeListener listener = new SlideDateTimeListener() {

		@Override
		public void onDateTimeSet(Date selectDate) {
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

		AreaCode = this.getIntent().getStringExtra("city");
		date = this.getIntent().getStringExtra("date");
		// A missing or empty "date" extra falls back to today.
		if (date == null || "".equals(date)) {
			date = mFormatter.format(new Date());
		}
		btnDate=(TextView) findViewById(R.id.BtnDate);
		btnDate.setText(date);
		// init must run after btnDate is found, because it attaches the picker to that button.
		init();

		LoadData(false);
	}

	/**
	 * isCover is false for the first load and true for a reload after a new day is picked.
	 */
	private void LoadData(final boolean isCover) {
		DailyOrderStatTask task=new DailyOrderStatTask(date,AreaCode,"city",CityDailyOrderActivity.this,new AbstractAsyncCallBack<Map<String, String>>(CityDailyOrderActivity.this){

			@Override
			public void OperatedSuccess(Map<String, String> obj) {
				showData(obj,isCover);
			}

		});
		task.execute();
	}

	private void showData(Map<String, String> obj,boolean isCover) {
		// On a reload the previous list is emptied first, so even an answer without "_olst" leaves
		// none of the old rows in that list.
		if(isCover && dataList != null)dataList.clear();
		if(obj.get("_olst") == null)return;

		String totalNum = obj.get("tolnum");
		String totalMoney = obj.get("totmny");

		String titleStr = "[{'text':'城市','id':'gan','width':'100','type':'text'},"
				+ "{'text':'订单数','id':'cnt','width':'100','type':'text'},"
				+ "{'text':'订单金额','id':'money','width':'100','type':'text'}]";
		String footStr = "[{'text':'合计"+totalNum+"条','id':'gan','width':'100','type':'text'},"
				+ "{'text':'金额:￥"+totalMoney+"','id':'money','width':'200','type':'text'}]";

		List<TableTitle> titleList = TableTitle.fromJson(titleStr);
		// _olst arrives as JSON text because AbstractStatTask converts every answer value with
		// toString.
		dataList = JSON.parseObject(obj.get("_olst").toString(), new TypeReference<List<Map<String,String>>>(){});
		List<TableFoot> footList = TableFoot.fromJson(footStr);

		MyTableView TableView = (MyTableView) findViewById(R.id.TableView);
		TableView.InitData(0, titleList, dataList, footList);
	}

	private void init() {
		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				setResult(1004, intent);
				finish();
			}
		});
		nav.setMiddleText("市日订单统计");

		btnDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No day after today can be picked.
				new SlideDateTimePicker.Builder(getSupportFragmentManager())
				.setListener(listener)
				.setInitialDate(new Date())
				.setMaxDate(new Date())
				.build()
				.show();
			}
		});
	}
}
