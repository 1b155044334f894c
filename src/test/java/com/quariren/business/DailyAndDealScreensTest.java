/*
 * Checks the daily-order screens and the per-unit deal screens against the order data that
 * AppTestSupport serves. It covers the first table rows and footer totals, how the date dialog
 * limits and changes the day, and which screen and extras a tapped row opens. Daily figures count
 * every order kind on one day, while deal screens count one kind over a month for one city.
 */
package com.quariren.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.cbtx.cbyw.R;
import com.quariren.business.activity.main.AbstractDealActivity;
import com.quariren.business.activity.main.CityDailyOrderActivity;
import com.quariren.business.activity.main.FrancDealActivity;
import com.quariren.business.activity.main.ProvinceDailyOrderActivity;
import com.quariren.business.activity.main.ResDealActivity;
import com.quariren.business.activity.main.ShopDealActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DailyAndDealScreensTest extends AppTestSupport {

    /**
     * Depth-first search of the dialog's view tree; returns the first DatePicker, or null when the
     * tree has none.
     */
    private static DatePicker findPicker(View view) {
        if (view instanceof DatePicker) return (DatePicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = findPicker(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void provinceDailyPicksAPastDayAndOpensTheCity() {
        ProvinceDailyOrderActivity screen = start(ProvinceDailyOrderActivity.class);
        // All of today's orders count, whatever their kind. Jiangsu has five totalling 212.80, and
        // the footer adds Zhejiang's 10.00 for six orders and 222.80.
        assertEquals(List.of("江苏省", "5", "212.80"), row(screen, 0));
        assertEquals(List.of("合计6条", "金额:￥222.80"), footer(screen));

        TextView button = screen.findViewById(R.id.BtnDate);
        button.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        DatePicker picker = findPicker(dialog.getWindow().getDecorView());
        // The picker's latest selectable day is expected to be today, so no future date can be
        // chosen.
        assertEquals(TODAY, new SimpleDateFormat("yyyy-MM-dd").format(new Date(picker.getMaxDate())));
        String[] earlier = EARLIER.split("-");
        // DatePicker months are 0-based, hence the minus one; day 1 matches EARLIER exactly.
        picker.updateDate(Integer.parseInt(earlier[0]), Integer.parseInt(earlier[1]) - 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(EARLIER, button.getText().toString());
        // Confirming reloads the table for the chosen day, which holds only the 99.00 dealer
        // order.
        assertEquals(1, rows(screen).getChildCount());
        assertEquals(List.of("江苏省", "1", "99.00"), row(screen, 0));

        rows(screen).getChildAt(0).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(CityDailyOrderActivity.class.getName(), opened.getComponent().getClassName());
        // The province code travels in the extra named city, with the chosen day as date.
        assertEquals("32", opened.getStringExtra("city"));
        assertEquals(EARLIER, opened.getStringExtra("date"));
    }

    @Test
    public void cityDailyDefaultsToToday() {
        // An empty date extra is expected to fall back to today.
        CityDailyOrderActivity screen = start(CityDailyOrderActivity.class, "city", "32", "date", "");
        assertEquals("市日订单统计", title(screen));
        assertEquals(TODAY, ((TextView) screen.findViewById(R.id.BtnDate)).getText().toString());
        // Nanjing's four orders today are 100.00+50.50+30.00+12.30 = 192.80. Rows follow city
        // code, so 3201 comes before 3202.
        assertEquals(List.of("南京市", "4", "192.80"), row(screen, 0));
        assertEquals(List.of("无锡市", "1", "20.00"), row(screen, 1));
    }

    private static void assertUnits(Class<? extends AbstractDealActivity> screen, String month, List<String> firstRow, List<String> foot) {
        // A null month leaves the date extra out entirely, unlike the empty string passed in other
        // tests.
        AbstractDealActivity deal = month == null ? start(screen, "city", "3201") : start(screen, "city", "3201", "date", month);
        assertEquals(firstRow, row(deal, 0));
        assertEquals(foot, footer(deal));
    }

    @Test
    public void dealersOfACityDefaultToThisMonth() {
        // This month Nanjing's dealers have 100.00 and 50.50, so two orders and 150.50, and unit
        // 320101 sorts first. Last month holds only the 99.00 order.
        assertUnits(FrancDealActivity.class, null, List.of("南京经销A", "1", "100.00"), List.of("合计订单:2条", "金额:￥150.50"));
        assertUnits(FrancDealActivity.class, EARLIER_MONTH, List.of("南京经销A", "1", "99.00"), List.of("合计订单:1条", "金额:￥99.00"));
    }

    @Test
    public void shopsOfACity() {
        assertUnits(ShopDealActivity.class, MONTH, List.of("南京商家", "1", "30.00"), List.of("合计订单:1条", "金额:￥30.00"));
    }

    @Test
    public void buyersOfACity() {
        assertUnits(ResDealActivity.class, MONTH, List.of("张三", "1", "12.30"), List.of("合计订单:1条", "金额:￥12.30"));
    }
}
