/*
 * Collects a user name and password, checks that both are non-empty, and runs LoginService.Login
 * off the main thread through AbstractServiceTask. The answer's session id and city go into the
 * static UserCache fields before the screen closes with the success code, so the caller can read
 * them once its result arrives. A failed call only shows the error toast of AbstractAsyncCallBack
 * and leaves the screen open.
 */
package com.quariren.business.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cbtx.cbyw.R;
import com.quariren.business.abstracts.BaseFragmentActivity;
import com.quariren.business.async.AbstractServiceTask;
import com.quariren.business.global.Constants;
import com.quariren.business.services.AbstractAsyncCallBack;
import com.quariren.business.services.LoginService;
import com.quariren.business.services.UserCache;

import java.util.Map;

/**
 * Sign-in screen opened by GlobalFunctions.TryLogin. On success it stores the session in UserCache
 * and returns RESULT_CODE_FOR_LOGIN_SUCCESS; back returns RESULT_CODE_FOR_LOGIN_CANCEL.
 */
public class LoginActivity extends BaseFragmentActivity {
	private EditText etUserName;
	private EditText etPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_login);
		etUserName = (EditText) findViewById(R.id.EtUserName);
		etPassword = (EditText) findViewById(R.id.EtPassword);
		findViewById(R.id.BtnLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The name is trimmed but the password is not, so a name of only spaces counts as
				// empty while a password of spaces is sent as typed.
				String userName = etUserName.getText().toString().trim();
				String password = etPassword.getText().toString();
				if (userName.length() == 0 || password.length() == 0) {
					Toast.makeText(LoginActivity.this, R.string.login_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				signIn(userName, password);
			}
		});
	}

	@Override
	public void onBackPressed() {
		setResult(Constants.RESULT_CODE_FOR_LOGIN_CANCEL);
		finish();
	}

	private void signIn(final String userName, final String password) {
		new AbstractServiceTask<Map<String, Object>>(new AbstractAsyncCallBack<Map<String, Object>>(this) {
			@Override
			public void OperatedSuccess(Map<String, Object> obj) {
				UserCache.SID = (String) obj.get(Constants.USER_SESSION_ID);
				UserCache.City = (String) obj.get(Constants.CITY);
				// The cache is written before setResult and finish, so it is already filled when
				// the caller handles the result.
				setResult(Constants.RESULT_CODE_FOR_LOGIN_SUCCESS);
				finish();
			}
		}) {
			@Override
			protected Map<String, Object> call() throws Exception {
				return LoginService.Login(userName, password);
			}
		}.execute();
	}
}
