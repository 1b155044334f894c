/*
 * App-wide static helpers for startup, request parameters and login. InitSystem must run first
 * with an activity: it stores the application context that getVersionCode and getVersionName read
 * through MyApplication, and it initialises the image loader and screen metrics.
 * GetAsyncRequestParams builds the common parameter map that each request starts from, using the
 * UserCache session id and city, fixed device and version-type codes, and the package version
 * code. The TryLogin overloads open LoginActivity for a result, so the caller gets control back
 * with its own request code.
 */
package com.quariren.business.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.cbtx.cbyw.R;
import com.quariren.business.activity.login.LoginActivity;
import com.quariren.business.app.MyApplication;
import com.quariren.business.services.UserCache;

import java.util.HashMap;
import java.util.Map;

public class GlobalFunctions {
    /**
     * Public and static, so every part of the process reads and writes this one value.
     */
    public static boolean IsLogining = false; //是否正在登陆中

    /**
     * 获取mainfest中设置的versionCode
     */
    public static int getVersionCode() throws Exception
    {
        // 获取packagemanager的实例
        Context ctx = MyApplication.getInstance().ApplicationContext;
        PackageManager packageManager = ctx.getPackageManager();
        // Looks up this app's own package with no extra flags; a failed lookup throws, which is
        // why both version methods declare throws Exception.
        PackageInfo packInfo = packageManager.getPackageInfo(ctx.getPackageName(),0);
        int version = packInfo.versionCode;
        return version;
    }

    /**
     * 获取mainfest中设置的versionName
     */
    public static String getVersionName() throws Exception
    {
        // 获取packagemanager的实例
        Context ctx = MyApplication.getInstance().ApplicationContext;
        PackageManager packageManager = ctx.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(ctx.getPackageName(),0);
        String version = packInfo.versionName;
        return version;
    }

    /**
     * Saves the loading drawable and the context before the image loader and screen metrics are
     * initialised from the same activity.
     */
    public static void InitSystem(Activity activity){
        MyApplication application =  MyApplication.getInstance();
        application.DEFAULT_LOADING_IMG = activity.getResources().getDrawable(R.drawable.loading);
        // Saves the application context, not the activity, so the version methods can keep using
        // it after this activity is gone.
        application.ApplicationContext = activity.getApplicationContext();
        MyApplication.UIL.initImageLoader(activity);
        MyApplication.ScreenPixels.init(activity);
    }

    /**
     * Builds a new map on each call, so a caller can add its own conditions without changing
     * anyone else's; SID and City are read from UserCache when the call is made.
     */
    public static Map<String,String> GetAsyncRequestParams(){
        Map<String,String> returnValue = new HashMap<String,String>();
        returnValue.put(Constants.USER_SESSION_ID, UserCache.SID);
        returnValue.put(Constants.DEVICE_TYPE, "2");
        returnValue.put(Constants.VERSION_TYPE, "4");
        returnValue.put(Constants.CITY, UserCache.City);
        // If the version lookup fails, the stack trace is printed and "appv" is left out, but the
        // map is still returned with its other four entries.
        try {
            // String concatenation turns the int into decimal text, so version code 12 becomes
            // "12".
            returnValue.put(Constants.APP_VERSION, "" + getVersionCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnValue;
    }

    /**
     * Instance methods, unlike the rest of the class; the login result reaches the activity's
     * onActivityResult together with loginRequestCode.
     */
    public void TryLogin(Activity activity,int loginRequestCode){
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivityForResult(intent,loginRequestCode);
    }
    /**
     * Starting from the fragment sends the result to the fragment's onActivityResult; getActivity
     * only supplies the context for the Intent.
     */
    public void TryLogin(Fragment context,int loginRequestCode){
        Intent intent = new Intent();
        intent.setClass(context.getActivity(),LoginActivity.class);
        context.startActivityForResult(intent,loginRequestCode);
    }

}
