/*
 * Shows one month's per-city statistics for an area as a table, loaded through MerGroupStatTask
 * from the area code and month in the launching intent. onCreate settles the month, init sets the
 * top bar and one month filter in the ExpandTabView, and LoadData runs the task whose success
 * callback passes the result map to showData. showData parses the "_olst" JSON list into rows
 * under a fixed four-column header with a two-cell totals footer. A new month reloads the table,
 * and tapping a row opens ShopDealActivity for that row's city and the current month.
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
import com.quariren.business.async.MerGroupStatTask;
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

public class CityMerSataActivity extends BaseFragmentActivity implements MyTableView.MyTableRowClickListener{
	private AbstractNavLMR nav = null;
	private ExpandTabView expandTabView;
	/**
	 * Views shown as filter tabs; the index of a view here is its tab position, and the month
	 * filter is at 0.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private LeftFilterView viewLeft;
	private TextView btnDate;
	
	private String UserID = null;
	/**
	 * Replaced in onCreate by the "city" extra, which becomes the area argument of the task; null
	 * if that extra is absent.
	 */
	private String AreaCode="";
	private List<Map<String,String>>  dataList = null;
	/**
	 * Keeps only year and month, so every month value here has the form year, "-", two-digit
	 * month.
	 */
	private SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM"); 
	/**
	 * Current month; the task reads it on each load and row clicks forward it.
	 */
	private String date;
	/**
	 * Setting a date formats it to a month, puts it on btnDate and reloads, replacing the old
	 * rows.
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
		setContentView(R.layout.layout_activity_deal_groupsata);
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		AreaCode=this.getIntent().getStringExtra("city");
		date=this.getIntent().getStringExtra("date");
		// With no usable "date" extra the screen opens on the current month.
		if(date==null || "".equals(date)){
			date=mFormatter.format(new Date()); 
		}
		// init reads date for the tab title, so it runs only once date is set.
		init();
		LoadData(false);
	}
	
	/**
	 * isCover true means the new result replaces the rows on screen; false is used for the first
	 * load.
	 */
	private void LoadData(final boolean isCover){
		MerGroupStatTask task=new MerGroupStatTask( date,AreaCode,"city",this, new AbstractAsyncCallBack<Map<String , String>>(this) {
			@Override
			public void OperatedSuccess(Map<String, String> obj) {
				showData(obj,isCover);
			}
		});
		task.execute();
	}
	
	private void showData(Map<String, String> obj,boolean isCover) {
		// Clears the previous month's rows before a reload; skipped while dataList is still null.
		if(isCover && dataList!=null){
			dataList.clear();
		}
		// A result without "_olst" leaves the table untouched.
		if(obj.get("_olst")!=null){
			String totalNum = obj.get("tolnum");
			String totalMoney = obj.get("totmny");

			String titleStr = "[{'text':'城市','id':'gan','width':'80','type':'text'},{'text':'商家开市数量','id':'opm','width':'100','type':'text'},{'text':'订单数','id':'cnt','width':'80','type':'text'},{'text':'订单金额','id':'money','width':'80','type':'text'}]";
			// Order count and amount from "tolnum" and "totmny" are pasted into the two footer
			// cells unchanged.
			String footStr = "[{'text':'合计订单:"+totalNum+"条','id':'gan','width':'160','type':'text'},{'text':'金额:￥"+totalMoney+"','id':'money','width':'160','type':'text'}]";
			List<TableTitle> titleList = TableTitle.fromJson(titleStr);
			// "_olst" holds a JSON array in string form, parsed into one map per row.
			dataList = JSON.parseObject(obj.get("_olst").toString(), 
					new TypeReference<List<Map<String,String>>>(){});
			List<TableFoot> footList = TableFoot.fromJson(footStr);
			MyTableView TableView = (MyTableView) findViewById(R.id.TableView);
			// Header, rows and footer are handed over in one call; the row listener is attached
			// after each load.
			TableView.InitData(0, titleList,dataList, footList);
			TableView.setOnTableRowClickListener(this);
		}
	}
	
	private void init() {
		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				// Back sets result 1004 carrying the intent that started this screen, then
				// finishes.
				Intent intent = getIntent();
				setResult(1004, intent);
				finish();
			}
		});
		nav.setMiddleText("市商家交易统计");
		
		//最左边的日期筛选
		viewLeft=new LeftFilterView(this,FilterDataSource.createMonthFilterItems());
		mViewArray.add(viewLeft);
	    viewLeft.setOnSelectListener(new LeftFilterView.OnSelectListener() {
			@Override
			public void getValue(String key, String showText) {
				// The selected text, not the key, drives the refresh.
				onRefresh(viewLeft, showText);
			}
		});

		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add(date);
		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setTitle(date, 0);
	}
	
	private void onRefresh(View view, String showText) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		// Selecting the month already in the tab title skips the request.
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
			if(position==0){
				date=showText;
				LoadData(true);
			}
		}
	}

	/**
	 * Linear search by identity; returns -1 when the view is not a registered filter.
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
	public void onClick(Map<String, String> RowData) {
		// Opens the shop detail screen with the row's "ga" value as "city" and the month in view.
		String city=RowData.get("ga");
		Intent intent = new Intent();
		intent.setClass(this, ShopDealActivity.class);
		intent.putExtra("city", city);
		intent.putExtra("date", date);
		startActivity(intent);
	}
	
}
