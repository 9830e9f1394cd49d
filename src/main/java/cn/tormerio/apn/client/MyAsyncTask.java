package cn.tormerio.apn.client;

import android.os.AsyncTask;

/**
 * AsyncTask subclass that lets callers publish progress through a public method.
 */
public abstract class MyAsyncTask<Params, Progress, Result> extends
        AsyncTask<Params, Progress, Result> {

    /**
     * Makes the protected publishProgress callable from outside the task.
     */
    public void customUpdateProgress(Progress... values) {
        super.publishProgress(values);

    }
}
