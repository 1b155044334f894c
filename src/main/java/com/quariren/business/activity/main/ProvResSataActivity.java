/*
 * Shows a monthly per-province statistics table and drills into one province's cities on a row
 * tap. onCreate stores the current month in date, sets up the top bar and a single month filter
 * tab in init, and calls LoadData. LoadData runs a ResGroupStatTask whose success callback sends
 * the result map to showData, which turns the "_olst" rows into the table under a four-column
 * header with a two-cell totals footer. The date field ties the parts together: the filter tab
 * overwrites it and triggers a reload, and onClick passes it with the row's "ga" value to
 * CityResSataActivity.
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
import com.quariren.business.async.ResGroupStatTask;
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

public class ProvResSataActivity extends BaseFragmentActivity implements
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
	 * Year-month pattern; the result is sent to the task and displayed as the filter tab title.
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
		
		// Needed before init, which uses date as the initial tab title.
		date = mFormatter.format(new Date());

		// Must be found before init, which calls setValue and setTitle on it.
		expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
		// May become null if the launching intent lacks a "city" extra, since getStringExtra
		// returns null then.
		AreaCode = this.getIntent().getStringExtra("city");
		init();
		
		// First fetch, with isCover false because dataList has not been filled yet.
		LoadData(false);

	}

	/**
	 * The final isCover is captured by the anonymous callback and decides in showData whether the
	 * previous rows are emptied. Results arrive asynchronously through OperatedSuccess only.
	 */
	private void LoadData(final boolean isCover) {
		ResGroupStatTask task=new ResGroupStatTask(date,AreaCode,"province",ProvResSataActivity.this,new AbstractAsyncCallBack<Map<String, String>>(ProvResSataActivity.this){

			@Override
			public void OperatedSuccess(Map<String, String> obj) {
				showData(obj,isCover);
			}
			
		});
		task.execute();
	}

	private void showData(Map<String, String> obj,boolean isCover) {
		// Empties the previous row list before it is replaced; if "_olst" is missing, the method
		// stops here and the table keeps its last setup.
		if(isCover && dataList != null)dataList.clear();
		if(obj.get("_olst") == null)return;
		
		// Missing totals appear as "null" in the footer text because of string concatenation.
		String totalNum = obj.get("tolnum");
		String totalMoney = obj.get("totmny");

		// Header definition in single-quoted JSON-like form: label, column id, width and type per
		// column, read by TableTitle.fromJson.
		String titleStr = "[{'text':'省区','id':'" + "gan"
				+ "','width':'80','type':'text'},"
				+ "{'text':'购买人数','id':'" + "opm"
				+ "','width':'100','type':'text'},"
				+ "{'text':'订单数','id':'" + "cnt"
				+ "','width':'80','type':'text'},"
				+ "{'text':'订单金额','id':'money','width':'80','type':'text'}]";

		// Footer has two 160-wide cells, under ids gan and money, holding the order total and the
		// amount total.
		String footStr = "[{'text':'合计订单:"+totalNum+"条','id':'" + "gan"
				+ "','width':'160','type':'text'},"
				+ "{'text':'金额:￥"+totalMoney+"','id':'money','width':'160','type':'text'}]";

		List<TableTitle> titleList = TableTitle.fromJson(titleStr);
		// Converts the "_olst" JSON array string into one string map per row; the TypeReference
		// supplies the generic element type to fastjson.
		dataList = JSON.parseObject(obj.get("_olst").toString(), new TypeReference<List<Map<String,String>>>(){});
		List<TableFoot> footList = TableFoot.fromJson(footStr);

		MyTableView TableView = (MyTableView) findViewById(R.id.TableView);
		// Re-initialised on each load with the new rows; row taps are delivered to onClick below.
		TableView.InitData(0, titleList, dataList, footList);
		TableView.setOnTableRowClickListener(this);

	}

	private void init() {

		nav = (AbstractNavLMR) findViewById(R.id.top_nav);
		nav.setOnLeftClickListener(new AbstractNavLMR.OnNavClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = getIntent();
				// Sets result code 1004 with the launching intent before closing the screen.
				setResult(1004, intent);
				finish();
			}
		});
		nav.setMiddleText("省区饭店交易统计");

		// The single filter view sits at index 0 in mViewArray, which onRefresh uses to detect
		// month changes.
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
		// One tab, titled with the current month, bound to the one filter view.
		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setTitle(date, 0);
		
	
	}

	private void onRefresh(View view, String showText) {
		// Closes the filter panel before acting on the selection.
		expandTabView.onPressBack();
		int position = getPositon(view);
		// When showText matches the current title, nothing happens. A new month updates the title,
		// sets date and reloads with isCover true.
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
			if (position == 0) {
				date = showText;
				LoadData(true);
			}
		}
	}

	/**
	 * Returns the index of the exact view instance, or -1 if absent, so onRefresh skips unknown
	 * views.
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
		// Row drill-down: the "ga" value becomes the "city" extra, and the current month is passed
		// as "date".
		String city=RowData.get("ga");
		Intent i = new Intent();
		i.setClass(ProvResSataActivity.this,
				CityResSataActivity.class);
		i.putExtra("city", city);
		i.putExtra("date", date);
		startActivity(i);
	}
}
