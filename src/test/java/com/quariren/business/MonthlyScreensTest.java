/*
 * Checks the monthly group screens for dealers, merchants and personal buyers. Province screens
 * list one row per province and open the city screen with the province code. City screens list one
 * row per city and open the per-unit deal screen with the city code, always passing the month on.
 * The dealer test also switches the month through the tab popup and leaves through the back
 * control.
 */
package com.quariren.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cbtx.cbyw.R;
import com.quariren.business.activity.main.CityFrancSataActivity;
import com.quariren.business.activity.main.CityMerSataActivity;
import com.quariren.business.activity.main.CityResSataActivity;
import com.quariren.business.activity.main.FrancDealActivity;
import com.quariren.business.activity.main.ProvFrancSataActivity;
import com.quariren.business.activity.main.ProvMerSataActivity;
import com.quariren.business.activity.main.ProvResSataActivity;
import com.quariren.business.activity.main.ResDealActivity;
import com.quariren.business.activity.main.ShopDealActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class MonthlyScreensTest extends AppTestSupport {

    /** The first row shows as given, and tapping it opens the next screen on its code and the month. */
    private static void assertRowOpens(Activity screen, List<String> firstRow, Class<?> next, String code, String month) {
        assertEquals(firstRow, row(screen, 0));
        rows(screen).getChildAt(0).performClick();
        // getNextStartedActivity consumes the recorded start, so each call checks only the intent
        // this tap produced.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(next.getName(), opened.getComponent().getClassName());
        assertEquals(code, opened.getStringExtra("city"));
        assertEquals(month, opened.getStringExtra("date"));
    }

    @Test
    public void provinceDealersByMonth() {
        ProvFrancSataActivity screen = start(ProvFrancSataActivity.class);
        assertEquals("省区经销商交易统计", title(screen));
        assertEquals(List.of("省区", "开市数量", "订单数", "订单金额"), texts(table(screen).getChildAt(0)));
        // Rows follow province code, so Zhejiang (33) is row 1 after Jiangsu (32), with its single
        // 10.00 dealer order.
        assertEquals(List.of("浙江省", "1", "1", "10.00"), row(screen, 1));
        // This month has four dealer orders from four distinct dealers: 100.00+50.50+20.00+10.00 =
        // 180.50. The 99.00 order lies outside the month.
        assertEquals(List.of("合计:", "开市:4", "订单:4单", "金额:￥180.50"), footer(screen));

        ViewGroup tabs = screen.findViewById(R.id.expandtab_view);
        tabs.getChildAt(0).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup months = (ViewGroup) popup.getContentView();
        // The popup lists twelve months. Entry 1 is expected to be last month, and choosing it
        // closes the popup and relabels the tab.
        assertEquals(12, months.getChildCount());
        months.getChildAt(1).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertEquals(List.of(EARLIER_MONTH), texts(tabs));
        // Last month holds only the 99.00 order, so one row remains.
        assertEquals(1, rows(screen).getChildCount());
        assertRowOpens(screen, List.of("江苏省", "1", "1", "99.00"), CityFrancSataActivity.class, "32", EARLIER_MONTH);

        View back = ((ViewGroup) screen.findViewById(R.id.top_nav)).getChildAt(0);
        back.performClick();
        // Leaving through the back control is expected to finish with result code 1004.
        assertEquals(1004, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cityDealersDefaultToThisMonth() {
        // An empty date extra falls back to this month. Jiangsu's three dealer orders sum
        // 100.00+50.50+20.00 = 170.50.
        CityFrancSataActivity screen = start(CityFrancSataActivity.class, "city", "32", "date", "");
        assertEquals(List.of("合计:", "开市:3", "订单:3单", "金额:￥170.50"), footer(screen));
        // The tap passes Nanjing's city code 3201 and the month shown.
        assertRowOpens(screen, List.of("南京市", "2", "2", "150.50"), FrancDealActivity.class, "3201", MONTH);
    }

    @Test
    public void provinceMerchants() {
        assertRowOpens(start(ProvMerSataActivity.class), List.of("江苏省", "1", "1", "30.00"), CityMerSataActivity.class, "32", MONTH);
    }

    @Test
    public void cityMerchants() {
        CityMerSataActivity screen = start(CityMerSataActivity.class, "city", "32", "date", MONTH);
        assertRowOpens(screen, List.of("南京市", "1", "1", "30.00"), ShopDealActivity.class, "3201", MONTH);
    }

    @Test
    public void provinceRestaurants() {
        assertRowOpens(start(ProvResSataActivity.class), List.of("江苏省", "1", "1", "12.30"), CityResSataActivity.class, "32", MONTH);
    }

    @Test
    public void cityPersonal() {
        CityResSataActivity screen = start(CityResSataActivity.class, "city", "32", "date", MONTH);
        // This screen's footer has only the order count and the amount, unlike the four parts of
        // the dealer screens.
        assertEquals(List.of("合计订单:1条", "金额:￥12.30"), footer(screen));
        assertRowOpens(screen, List.of("南京市", "1", "1", "12.30"), ResDealActivity.class, "3201", MONTH);
    }
}
