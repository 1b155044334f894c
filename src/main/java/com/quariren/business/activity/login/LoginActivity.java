package com.quariren.business.activity.login;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cbtx.cbyw.R;
import com.quariren.business.abstracts.BaseFragmentActivity;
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
				String userName = etUserName.getText().toString().trim();
				String password = etPassword.getText().toString();
				if (userName.length() == 0 || password.length() == 0) {
					Toast.makeText(LoginActivity.this, R.string.login_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				new LoginTask(userName, password).execute();
			}
		});
	}

	@Override
	public void onBackPressed() {
		setResult(Constants.RESULT_CODE_FOR_LOGIN_CANCEL);
		finish();
	}

	private class LoginTask extends AsyncTask<Void, Void, Object> {
		private final String userName;
		private final String password;
		private final AbstractAsyncCallBack<Map<String, Object>> callBack =
				new AbstractAsyncCallBack<Map<String, Object>>(LoginActivity.this) {
			@Override
			public void OperatedSuccess(Map<String, Object> obj) {
				UserCache.SID = String.valueOf(obj.get(Constants.USER_SESSION_ID));
				UserCache.City = obj.get(Constants.CITY) == null ? null : obj.get(Constants.CITY).toString();
				setResult(Constants.RESULT_CODE_FOR_LOGIN_SUCCESS);
				finish();
			}
		};

		LoginTask(String userName, String password) {
			this.userName = userName;
			this.password = password;
		}

		@Override
		protected Object doInBackground(Void... params) {
			try {
				return LoginService.Login(userName, password);
			} catch (Exception e) {
				return e;
			}
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			if (result instanceof Exception) {
				callBack.OperatedFailure((Exception) result);
			} else {
				callBack.OperatedSuccess((Map<String, Object>) result);
			}
		}
	}
}
