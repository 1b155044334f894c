/*
 * Drives LoginActivity as a screen opens it through TryLogin. A complete sign-in stores the
 * session id and city the server returns and finishes with the success code. An empty password
 * shows a toast and stores nothing, and backing out then returns the cancel code.
 */
package com.quariren.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cbtx.cbyw.R;
import com.quariren.business.activity.login.LoginActivity;
import com.quariren.business.activity.main.ProvFrancSataActivity;
import com.quariren.business.global.Constants;
import com.quariren.business.global.GlobalFunctions;
import com.quariren.business.services.UserCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestSupport {

    /**
     * TryLogin only asks for the login screen for a result and Robolectric does not start it, so
     * the test builds LoginActivity from the recorded intent.
     */
    private static LoginActivity openFromAScreen() {
        ProvFrancSataActivity screen = start(ProvFrancSataActivity.class);
        new GlobalFunctions().TryLogin(screen, Constants.REQUEST_CODE_FOR_LOGIN);
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void signInStoresTheSessionAndReturnsSuccess() {
        // UserCache is static and outlives single tests, so the session id is cleared first.
        UserCache.SID = null;
        LoginActivity login = openFromAScreen();
        ((EditText) login.findViewById(R.id.EtUserName)).setText("zhang");
        ((EditText) login.findViewById(R.id.EtPassword)).setText("secret");
        login.findViewById(R.id.BtnLogin).performClick();
        idle();
        // BackendStandIn answers with a random UUID (36 hex digits and dashes) and with the city
        // of the first order in its data, 3201.
        assertTrue(UserCache.SID.matches("[0-9a-f-]{36}"));
        assertEquals("3201", UserCache.City);
        assertEquals(Constants.RESULT_CODE_FOR_LOGIN_SUCCESS, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyPasswordSendsNothingAndBackCancels() {
        UserCache.SID = null;
        LoginActivity login = openFromAScreen();
        ((EditText) login.findViewById(R.id.EtUserName)).setText("zhang");
        login.findViewById(R.id.BtnLogin).performClick();
        idle();
        // The server's own empty-field message differs from this text. The toast therefore comes
        // from a check in the app, and no session id is stored.
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        assertNull(UserCache.SID);
        assertFalse(login.isFinishing());
        // Backing out without signing in is expected to set the cancel result.
        login.onBackPressed();
        assertEquals(Constants.RESULT_CODE_FOR_LOGIN_CANCEL, shadowOf(login).getResultCode());
    }
}
