/*
 * Calls the service classes directly against BackendStandIn and checks the maps they return and
 * the message of a failed call. It also checks how FrancGroupStatTask hands its answer to a
 * callback: as a map of strings with the row list as JSON text, or as a toast when the call fails.
 */
package com.quariren.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.quariren.business.activity.main.ProvFrancSataActivity;
import com.quariren.business.async.FrancGroupStatTask;
import com.quariren.business.services.AbstractAsyncCallBack;
import com.quariren.business.services.BusinessFunction;
import com.quariren.business.services.DefaultServices;
import com.quariren.business.services.FrancSumDetailService;
import com.quariren.business.services.ResDailyOrderService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicesTest extends AppTestSupport {

    /**
     * A null value is kept in the map; the server reads a missing or null field as an empty
     * string.
     */
    private static Map<String, String> conditions(String date, String area, String level) {
        Map<String, String> conditions = new HashMap<>();
        conditions.put("date", date);
        conditions.put("area", area);
        conditions.put("level", level);
        return conditions;
    }

    private static Object first(Map<String, Object> answer, String key) {
        // Reads a field of the first row in _olst, or gives null when the list is empty.
        return ((List<?>) answer.get("_olst")).isEmpty() ? null : ((Map<?, ?>) ((List<?>) answer.get("_olst")).get(0)).get(key);
    }

    @Test
    public void backendCallsReturnTheAnswerAsAMap() throws Exception {
        Map<String, Object> franc = ResDailyOrderService.GetFrancGroupSata(conditions(MONTH, "32", "city"));
        assertEquals("南京市", first(franc, "gan"));
        // Counts arrive as Integer. Money is compared as text so its numeric type does not matter;
        // 170.50 is Jiangsu's three dealer orders this month.
        assertEquals(3, franc.get("tolnum"));
        assertEquals("170.50", franc.get("totmny").toString());
        // Unit-level rows carry the unit code in ga and its name in gan.
        assertEquals("320111", first(ResDailyOrderService.GetMerGroupSata(conditions(MONTH, "3201", "unit")), "ga"));
        assertEquals("张三", first(ResDailyOrderService.GetResGroupSata(conditions(MONTH, "3201", "unit")), "gan"));
        // The data holds no brand orders, so the count is 0.
        assertEquals(0, ResDailyOrderService.GetBrandGroupSata(conditions(MONTH, "", "province")).get("tolnum"));
        // The daily call matches the exact day for every kind of order: the six orders dated
        // today.
        assertEquals(6, ResDailyOrderService.GetDailyOrderSata(conditions(TODAY, "", "province")).get("tolnum"));
        // Personal-buyer orders of area 3201 are grouped by day, so ga holds today's date.
        assertEquals(TODAY, first(ResDailyOrderService.GetResDailyOrder(conditions(MONTH, "3201", null)), "ga"));
        // Nanjing has two dealer orders this month.
        assertEquals(2, FrancSumDetailService.GetFrancSumDetail(conditions(MONTH, "3201", null)).get("tolnum"));
    }

    @Test
    public void failingCallThrowsWithStatusAndBody() {
        try {
            new DefaultServices<Map<String, Object>>().QueryMapString(BusinessFunction.getFullWSUrl("BzStat/Nothing"), null);
            fail();
        } catch (Exception e) {
            // An unknown path makes the server answer 404 with a msg body. The exception text is
            // expected to be HTTP, the status, a colon and that body.
            assertTrue(e.getMessage(), e.getMessage().startsWith("HTTP 404: {\"msg\""));
        }
    }

    @Test
    public void statTaskHandsListAsJsonTextOrShowsTheFailure() {
        Activity activity = start(ProvFrancSataActivity.class);
        // A one-element array lets the anonymous callback hand the result back to the test.
        final Map<String, String>[] answer = new Map[1];
        AbstractAsyncCallBack<Map<String, String>> callBack = new AbstractAsyncCallBack<Map<String, String>>(activity) {
            @Override
            public void OperatedSuccess(Map<String, String> obj) {
                answer[0] = obj;
            }
        };
        // Province level ignores the area, and last month holds one dealer order. So _olst has one
        // row of 99.00, and tolnum is the string 1.
        new FrancGroupStatTask(EARLIER_MONTH, "32", "province", activity, callBack).execute();
        idle();
        JSONArray rows = JSON.parseArray(answer[0].get("_olst"));
        assertEquals("99.00", rows.getJSONObject(0).getString("money"));
        assertEquals("1", answer[0].get("tolnum"));

        answer[0] = null;
        // The server rejects the level street with 400, so the callback is not expected to run and
        // a toast shows the failure.
        new FrancGroupStatTask(MONTH, "32", "street", activity, callBack).execute();
        idle();
        assertNull(answer[0]);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("HTTP 400"));
    }
}
