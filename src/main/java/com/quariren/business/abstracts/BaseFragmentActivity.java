/*
 * Base of the app's screens: every subclass calls GlobalFunctions.InitSystem on itself right after
 * the framework's own onCreate.
 */
package com.quariren.business.abstracts;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quariren.business.global.GlobalFunctions;

public abstract class BaseFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalFunctions.InitSystem(this);
    }
}
