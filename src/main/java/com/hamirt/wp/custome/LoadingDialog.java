/*
 * The same non-cancelable progress dialog as WaitDialog, under the type that RequestTask's
 * listener methods receive.
 */
package com.hamirt.wp.custome;

import android.content.Context;

import com.hamirt.wp.api.network.WaitDialog;

/**
 * The progress dialog of RequestTask.
 */
public class LoadingDialog extends WaitDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
