/*
 * Checks GlobalFunctions and BusinessFunction helpers: version info and request parameters once a
 * screen has started, URL building against the backend base path, and JSON text for condition maps
 * and lists.
 */
package com.quariren.business;

import static org.junit.Assert.assertEquals;

import com.quariren.business.activity.main.ProvFrancSataActivity;
import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.BusinessFunction;
import com.quariren.business.services.UserCache;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalFunctionsTest extends AppTestSupport {

    @Test
    public void screenStartGivesAppInfoAndRequestParams() throws Exception {
        start(ProvFrancSataActivity.class);
        assertEquals(1, GlobalFunctions.getVersionCode());
        assertEquals("1.0", GlobalFunctions.getVersionName());
        // GetAsyncRequestParams reads UserCache when called. The values set here therefore appear
        // as sid and city, next to fixed dt and vt and an appv equal to the version code above.
        UserCache.SID = "s1";
        UserCache.City = "3201";
        Map<String, String> expected = new HashMap<>();
        expected.put("sid", "s1");
        expected.put("dt", "2");
        expected.put("vt", "4");
        expected.put("city", "3201");
        expected.put("appv", "1");
        assertEquals(expected, GlobalFunctions.GetAsyncRequestParams());
    }

    @Test
    public void urlHelpersAndJsonConditions() {
        String base = "http://www.backend-host.example/svc/service/";
        // Relative paths get the base prefix, the same svc/service/ path that BackendStandIn
        // strips.
        assertEquals(base + "BzStat/X", BusinessFunction.getFullWSUrl("BzStat/X"));
        // A null image path gives an empty string, and an absolute http URL comes back unchanged;
        // file URLs behave the same way.
        assertEquals("", BusinessFunction.getFullImgUrl(null));
        assertEquals(base + "a.png", BusinessFunction.getFullImgUrl("a.png"));
        assertEquals("http://cdn/a.png", BusinessFunction.getFullImgUrl("http://cdn/a.png"));
        assertEquals(base + "f.pdf", BusinessFunction.getFullFileUrl("f.pdf"));
        assertEquals("http://cdn/f.pdf", BusinessFunction.getFullFileUrl("http://cdn/f.pdf"));

        HashMap<String, String> condition = new HashMap<>(Collections.singletonMap("area", "32"));
        // The cast picks the Map overload. Null gives an empty object, and a list gives a JSON
        // array of objects.
        assertEquals("{}", BusinessFunction.ToJsonConditions((Map<String, String>) null));
        assertEquals("{\"area\":\"32\"}", BusinessFunction.ToJsonConditions(condition));
        assertEquals("[{\"area\":\"32\"}]", BusinessFunction.ToJsonConditions(List.of(condition)));
    }
}
