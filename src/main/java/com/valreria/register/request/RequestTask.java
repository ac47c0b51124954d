/*
 * Sends a GET through HttpTask and routes its result to one of four listener methods. With
 * showDialog, a LoadingDialog is shown here and passed to onResponse or onFailure, and the
 * listener must dismiss it. Without showDialog, onResult or onError run with no dialog. The tag is
 * the HTTP status, or 1000 when the site cannot be reached.
 */
package com.valreria.register.request;

import android.app.Activity;

import com.hamirt.wp.api.network.HttpTask;
import com.hamirt.wp.custome.LoadingDialog;

/**
 * A GET to the site through HttpTask. With showDialog a LoadingDialog shows and is handed to
 * onResponse / onFailure; without it onResult / onError are called.
 */
public class RequestTask {
    private final Activity activity;
    private final String url;
    private final boolean showDialog;
    /**
     * Read when the result arrives, so it must be set by then.
     */
    public ResponseListener listener;

    public RequestTask(Activity activity, String url, boolean showDialog) {
        this.activity = activity;
        this.url = url;
        this.showDialog = showDialog;
    }

    public void execute() {
        final LoadingDialog dialog = showDialog ? new LoadingDialog(activity) : null;
        if (dialog != null) {
            dialog.show();
        }
        // HttpTask's own dialog stays off, so only the LoadingDialog shows.
        HttpTask task = new HttpTask(activity, url, "GET");
        task.listener = new HttpTask.HttpListener() {
            @Override
            public void onResponse(Object sender, String response, int tag) {
                if (dialog != null) {
                    listener.onResponse(response, tag, dialog);
                } else {
                    listener.onResult(response, tag);
                }
            }

            @Override
            public void onError(Object sender, Exception err, int tag) {
                if (dialog != null) {
                    listener.onFailure(err, tag, dialog);
                } else {
                    listener.onError(err, tag);
                }
            }
        };
        task.execute();
    }

    public interface ResponseListener {
        void onResult(String resp, int tag);

        void onResponse(String resp, int tag, LoadingDialog dialog);

        void onFailure(Exception err, int tag, LoadingDialog dialog);

        void onError(Exception err, int tag);
    }
}
