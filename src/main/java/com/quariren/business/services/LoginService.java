/*
 * Adds the user name and password to the common request parameters and posts them to the login
 * endpoint resolved by BusinessFunction.getFullWSUrl, returning the parsed JSON object as a map.
 */
package com.quariren.business.services;

import com.quariren.business.global.Constants;
import com.quariren.business.global.GlobalFunctions;

import java.util.Map;

public class LoginService {

	private static final String LOGIN_URL = "User/Login";

	/**
	 * Signs in; the answer holds the session id ("sid") and the user's "city".
	 */
	public static Map<String, Object> Login(String userName, String password) throws Exception {
		Map<String, String> conditions = GlobalFunctions.GetAsyncRequestParams();
		conditions.put(Constants.USER_NAME, userName);
		conditions.put(Constants.USER_PSW, password);
		DefaultServices<Map<String, Object>> service = new DefaultServices<Map<String, Object>>();
		return service.QueryMapString(BusinessFunction.getFullWSUrl(LOGIN_URL), conditions);
	}
}
