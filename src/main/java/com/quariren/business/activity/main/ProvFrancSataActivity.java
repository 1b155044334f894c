/*
 * Shows a monthly per-province statistics table and lets the user drill into one row. onCreate
 * sets date to the current month, wires the top bar and a single month filter tab in init, then
 * calls LoadData. LoadData runs a FrancGroupStatTask, and its success callback hands the result
 * map to showData, which parses the "_olst" rows and builds the table header and a three-total
 * footer. The date field is shared state: picking a different month in the filter tab overwrites
 * it and reloads, and a row tap forwards it, with the row's "ga" value, to CityFrancSataActivity.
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
import com.quariren.business.abstracts.BaseFragmentActivity;
import com.quariren.business.async.FrancGroupStatTask;
import com.quariren.business.controls.table.MyTableView;
import com.quariren.business.controls.table.TableFoot;
import com.quariren.business.controls.table.TableTitle;
import com.quariren.business.controls.topnav.AbstractNavLMR;
import com.quariren.business.screen.ExpandTabView;
import com.quariren.business.screen.FilterDataSource;
import com.quariren.business.screen.LeftFilterView;
import com.quariren.business.services.AbstractAsyncCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ProvFrancSataActivity extends BaseFragmentActivity implements
		MyTableView.MyTableRowClickListener {
	private AbstractNavLMR nav = null;
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private String UserID = null;
	private String AreaCode = "";
	private List<Map<String,String>> dataList = null;
	private ExpandTabView expandTabView;
	private LeftFilterView viewLeft;
	private String date;
	private TextView btnDate;
	
	/**
	 * Month-level pattern, so date holds only year and month (four-digit year, dash, two-digit
	 * month); the same string goes to the task and is shown as the filter tab title.
	 */
	private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM");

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
		setContentView(R.layout.layout_activity_deal_groupsata);
		
		// Must be set before init, which uses date as the initial tab title.
		date = mFormatter.format(new Date());

		// Assigned before init because init calls setValue and setTitle on it.
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		// getStringExtra returns null when the launching intent carries no "city" extra, so
		// AreaCode can end up null despite its "" initializer.
		AreaCode = this.getIntent().getStringExtra("city");
		init();
		
		// First load uses isCover false because dataList is still null at this point.
		LoadData(false);

	}

	/**
	 * isCover is final so the anonymous callback can capture it; showData uses it to decide
	 * whether to empty the previous rows. Only the success path is handled here, and the result
	 * arrives after execute returns.
	 */
	private void LoadData(final boolean isCover) {
		FrancGroupStatTask task=new FrancGroupStatTask(date,AreaCode,"province",ProvFrancSataActivity.this,new AbstractAsyncCallBack<Map<String, String>>(ProvFrancSataActivity.this){

			@Override
			public void OperatedSuccess(Map<String, String> obj) {
				showData(obj,isCover);
			}
			
		});
		task.execute();
	}

	private void showData(Map<String, String> obj,boolean isCover) {
		// Empties the list from the previous load before the field is replaced below; if "_olst"
		// is then missing, the old list stays empty and the table is not rebuilt.
		if(isCover && dataList != null)dataList.clear();
		if(obj.get("_olst") == null)return;
		
		// A missing total is concatenated into the footer label as the text "null".
		String totalOpen = obj.get("tolopen");
		String totalNum = obj.get("tolnum");
		String totalMoney = obj.get("totmny");

		// Header is a JSON-like array with single-quoted strings, parsed by TableTitle.fromJson;
		// each entry gives label text, column id, width and type.
		String titleStr = "[{'text':'省区','id':'" + "gan"
				+ "','width':'80','type':'text'},"
				+ "{'text':'开市数量','id':'" + "opm"
				+ "','width':'100','type':'text'},"
				+ "{'text':'订单数','id':'" + "cnt"
				+ "','width':'80','type':'text'},"
				+ "{'text':'订单金额','id':'money','width':'80','type':'text'}]";

		// Footer reuses the header's column ids with its own widths, embedding the three totals in
		// the label text.
		String footStr = "[{'text':'合计:','id':'" + "gan"
				+ "','width':'60','type':'text'},"
				+ "{'text':'开市:"+totalOpen+"','id':'" + "opm"
				+ "','width':'80','type':'text'},"
				+ "{'text':'订单:"+totalNum+"单','id':'" + "cnt"
				+ "','width':'80','type':'text'},"
				+ "{'text':'金额:￥"+totalMoney+"','id':'money','width':'120','type':'text'}]";

		List<TableTitle> titleList = TableTitle.fromJson(titleStr);
		// "_olst" holds the rows as a JSON array string; the TypeReference keeps the generic
		// element type so fastjson yields one string map per row.
		dataList = JSON.parseObject(obj.get("_olst").toString(), new TypeReference<List<Map<String,String>>>(){});
		List<TableFoot> footList = TableFoot.fromJson(footStr);

		MyTableView TableView = (MyTableView) findViewById(R.id.TableView);
		// The table is re-initialised on every load with the freshly parsed rows, and this
		// activity is registered so row taps reach onClick below.
		TableView.InitData(0, titleList, dataList, footList);
		TableView.setOnTableRowClickListener(this);

	}

	private void init() {

		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				// Returns the launching intent as the result, with code 1004, before closing.
				setResult(1004, intent);
				finish();
			}
		});
		nav.setMiddleText("省区经销商交易统计");

		// This is the only filter view, so it sits at index 0 of mViewArray; onRefresh relies on
		// that index to recognise a month change.
		viewLeft = new LeftFilterView(this,
				FilterDataSource.createMonthFilterItems());
		mViewArray.add(viewLeft);
		viewLeft.setOnSelectListener(new LeftFilterView.OnSelectListener() {

			@Override
			public void getValue(String key, String showText) {
				onRefresh(viewLeft, showText);
			}
		});

		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add(date);
		// One tab title (the current month) is paired with the one filter view.
		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setTitle(date, 0);
		
	
	}

	private void onRefresh(View view, String showText) {
		// Closes the open filter panel before the titles are compared.
		expandTabView.onPressBack();
		int position = getPositon(view);
		// Picking the month already shown leaves the title equal to showText, so nothing reloads.
		// Picking a different month updates the tab, stores it in date and reloads with isCover
		// true.
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
			if (position == 0) {
				date = showText;
				LoadData(true);
			}
		}
	}

	/**
	 * Compares by identity and returns the view's index, or -1 if it was never registered;
	 * onRefresh ignores -1.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onClick(Map<String,String> RowData) {
		// Drill-down reads the row's "ga" value and passes it as "city", together with the current
		// month, to the city-level screen.
		String city=RowData.get("ga");
		Intent i = new Intent();
		i.setClass(ProvFrancSataActivity.this,
				CityFrancSataActivity.class);
		i.putExtra("city", city);
		i.putExtra("date", date);
		startActivity(i);
	}
}
