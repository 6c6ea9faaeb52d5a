/*
 * Runs background work and hands its result to a replaceable Callback. detach clears the callback,
 * and a result that finishes while none is attached is held in pendingResult. The next attach
 * delivers it on the UI thread. Progress updates reach only an attached callback and are otherwise
 * dropped.
 */
package com.cp.escalas;

import android.app.Activity;
import android.os.AsyncTask;

abstract class CallbackTask extends AsyncTask {

    interface Callback {
        void onResult(Object result);
        void onProgress(Object... values);
    }

    private Callback callback = null;
    private Object pendingResult = null;

    CallbackTask(Activity activity, Callback callback) {
        this();
        attach(activity, callback);
    }

    private CallbackTask() {}

    void attach(Activity activity, Callback callback) {
        this.callback = callback;
        // A null result is never held, so nothing is redelivered for it.
        if (pendingResult != null) {
            activity.runOnUiThread(() -> {
                this.callback.onResult(pendingResult);
                pendingResult = null;
            });
        }
    }

    void detach() {
        callback = null;
    }

    @Override
    protected final void onPostExecute(Object result) {

        if (callback != null) {
            callback.onResult(result);
        } else {
            pendingResult = result;
        }
    }

    @Override
    protected final void onProgressUpdate(Object... values) {

        if (callback != null) {
            callback.onProgress(values);
        }
    }
}
