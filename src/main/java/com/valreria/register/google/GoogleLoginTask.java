/*
 * Posts the Google account's e-mail and id as a form to the site's google-login address and passes
 * the outcome to a GoogleLoginListener. A WaitDialog is made here, shown only with showDialog, and
 * handed to the listener on every outcome. This class never dismisses it, so the listener must. A
 * 200 response goes to onSuccess with the raw body and the account; any other status, or an
 * IOException, goes to onFailure with a message.
 */
package com.valreria.register.google;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.hamirt.wp.R;
import com.hamirt.wp.api.network.HttpTask;
import com.hamirt.wp.api.network.WaitDialog;
import com.valreria.register.request.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs in to the site with the account signed in with Google; the site creates the user when it is new.
 */
public class GoogleLoginTask {
    private final Activity activity;
    private final GoogleSignInAccount account;
    private final boolean showDialog;
    private final GoogleLoginListener listener;

    public GoogleLoginTask(Activity activity, GoogleSignInAccount account, boolean showDialog, GoogleLoginListener listener) {
        this.activity = activity;
        this.account = account;
        this.showDialog = showDialog;
        this.listener = listener;
    }

    public void execute() {
        // It is created even when not shown, so the listener always receives a non-null dialog and
        // can dismiss it without a check.
        final WaitDialog waitDialog = new WaitDialog(activity);
        if (showDialog) {
            waitDialog.show();
        }
        Map<String, String> params = new HashMap<>();
        params.put("email", account.getEmail());
        params.put("id", account.getId());
        // HttpTask's own dialog stays off, so at most this one shows.
        HttpTask task = new HttpTask(activity, RequestBuilder.buildGoogleLoginUrl(), "POST");
        task.setParams(params);
        task.listener = new HttpTask.HttpListener() {
            @Override
            public void onResponse(Object sender, String response, int tag) {
                if (tag == 200) {
                    listener.onSuccess(response, waitDialog, account);
                } else {
                    listener.onFailure(tag + " " + activity.getString(R.string.internet_error), waitDialog);
                }
            }

            @Override
            public void onError(Object sender, Exception err, int tag) {
                listener.onFailure(activity.getString(R.string.ErrorConnection), waitDialog);
            }
        };
        task.execute();
    }

    public interface GoogleLoginListener {
        void onSuccess(String response, WaitDialog waitDialog, GoogleSignInAccount acct);

        void onFailure(String message, WaitDialog waitDialog);
    }
}
