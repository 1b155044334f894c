/*
 * Callers supply OperatedSuccess. The default failure handling shows the exception's message as a
 * long toast, but only while the activity given at construction exists and is not finishing.
 */
package com.quariren.business.services;

import android.app.Activity;
import android.widget.Toast;

/**
 * What an async task hands its answer to, on the main thread.
 */
public abstract class AbstractAsyncCallBack<T> {
    protected final Activity activity;

    public AbstractAsyncCallBack(Activity activity) {
        this.activity = activity;
    }

    public abstract void OperatedSuccess(T obj);

    public void OperatedFailure(Exception e) {
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
