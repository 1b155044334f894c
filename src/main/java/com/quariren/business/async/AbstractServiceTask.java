/*
 * Subclasses put the backend call in call(). doInBackground runs it and returns either its answer
 * or the exception it threw. onPostExecute, on the main thread, tells the two apart with
 * instanceof to pick OperatedSuccess or OperatedFailure.
 */
package com.quariren.business.async;

import android.os.AsyncTask;

import com.quariren.business.services.AbstractAsyncCallBack;

/**
 * Runs one backend call off the main thread and hands its answer, or its failure, to the callback
 * on the main thread.
 */
public abstract class AbstractServiceTask<T> extends AsyncTask<Void, Void, Object> {
    private final AbstractAsyncCallBack<T> callBack;

    public AbstractServiceTask(AbstractAsyncCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /** The backend call, run off the main thread. */
    protected abstract T call() throws Exception;

    @Override
    protected Object doInBackground(Void... params) {
        try {
            return call();
        } catch (Exception e) {
            // Returning the exception instead of throwing it carries the failure over to
            // onPostExecute; only Exceptions are caught, not Errors.
            return e;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onPostExecute(Object result) {
        if (result instanceof Exception) {
            callBack.OperatedFailure((Exception) result);
        } else {
            callBack.OperatedSuccess((T) result);
        }
    }
}
