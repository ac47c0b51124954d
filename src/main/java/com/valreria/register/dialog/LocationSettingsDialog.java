/*
 * Two-button dialog whose message and button texts are given at construction and applied in
 * onCreate, which runs on the first show. Each button closes the dialog and then calls its own
 * listener method.
 */
package com.valreria.register.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.hamirt.wp.R;

/**
 * Asks the user to turn the device's location on: ok opens the settings, cancel goes on without.
 */
public class LocationSettingsDialog extends Dialog {
    /**
     * Closing with the Back key calls neither listener method, because the dialog keeps Dialog's
     * default cancelable setting.
     */
    private final LocationSettingsListener listener;
    private final String message, okText, cancelText;

    public LocationSettingsDialog(Activity activity, LocationSettingsListener listener, String message, String okText, String cancelText) {
        super(activity);
        this.listener = listener;
        this.message = message;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dlg_location_settings);
        ((TextView) findViewById(R.id.dlg_location_txt)).setText(message);
        Button ok = findViewById(R.id.dlg_location_ok);
        ok.setText(okText);
        ok.setOnClickListener(v -> {
            // Dismissing first means the dialog is already closed when the listener method runs.
            dismiss();
            listener.onOpenSettings();
        });
        Button cancel = findViewById(R.id.dlg_location_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
    }

    public interface LocationSettingsListener {
        void onOpenSettings();

        void onCancel();
    }
}
