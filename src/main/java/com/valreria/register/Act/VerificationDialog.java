/*
 * Dialog with one field whose hint follows the login mode. The button hands the typed text and the
 * dialog itself to the listener, which decides whether to dismiss it.
 */
package com.valreria.register.Act;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import com.hamirt.wp.R;
import com.hamirt.wp.prefs.AppBootstrap;
import com.valreria.register.config.LoginMode;

/**
 * Asks for the e-mail or mobile number whose password is to be reset; stays open until the caller dismisses it.
 */
public class VerificationDialog extends Dialog {
    private final Activity activity;
    private final VerificationListener listener;

    public VerificationDialog(Activity activity, VerificationListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_verification);
        final EditText codeEdit = findViewById(R.id.dlg_verification_edt);
        codeEdit.setHint(new LoginMode(AppBootstrap.getPrefs(activity)).getLabel(activity));
        // The text is read again at each click, so the same dialog can be submitted again after a
        // failed attempt.
        findViewById(R.id.dlg_verification_btn).setOnClickListener(v -> listener.onVerify(codeEdit.getText().toString(), this));
    }

    public interface VerificationListener {
        void onVerify(String code, VerificationDialog verifyDialog);
    }
}
