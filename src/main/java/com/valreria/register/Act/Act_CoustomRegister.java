/*
 * Registration screen: it posts a user name, a password and a map-picked location to the site's
 * register address. On success it stores the login in the shared preferences and finishes with
 * result 9002. The screen is themed from ThemeConfig and laid out in the direction of the "fa"
 * configuration. The map screen is opened with request code 5, and its answer counts only with
 * result code 2. The JSON field "error" of the site's answer chooses the outcome.
 */
package com.valreria.register.Act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.hamirt.wp.R;
import com.hamirt.wp.api.ThemeConfig;
import com.hamirt.wp.api.network.HttpTask;
import com.hamirt.wp.custome.LanguageContext;
import com.hamirt.wp.prefs.AppBootstrap;
import com.valreria.register.Act_Map;
import com.valreria.register.config.LoginMode;
import com.valreria.register.request.RequestBuilder;

import org.json.JSONObject;

import java.util.Map;

public class Act_CoustomRegister extends AppCompatActivity {

    Context appContext;
    ThemeConfig themeSettings;
    EditText userEdit, passEdit;
    TextView addressText;
    /**
     * Both stay 0 until the map screen returns a location. They are sent as text, so 0 becomes
     * "0.0".
     */
    double lat = 0, lng = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // appContext carries the "fa" configuration and is used for theme prefs and toasts, while
        // the views still inflate from the activity itself.
        LanguageContext layoutHelper = new LanguageContext(this);
        appContext = layoutHelper.getContext();
        themeSettings = new ThemeConfig(appContext);
        // A stored colour that Color.parseColor rejects makes onCreate throw here.
        getWindow().setStatusBarColor(Color.parseColor(themeSettings.getPrimaryColor()));
        getWindow().getDecorView().setLayoutDirection(layoutHelper.getLayoutDirection());
        setContentView(R.layout.act_coustom_register);

        findViewById(R.id.register_content).setBackgroundColor(Color.parseColor(themeSettings.getBackgroundColor()));
        TextView title = findViewById(R.id.register_title);
        title.setBackgroundColor(Color.parseColor(themeSettings.getPrimaryColor()));
        title.setTextColor(Color.parseColor(themeSettings.getTextColor()));
        title.setTypeface(themeSettings.getTypeface());

        userEdit = findViewById(R.id.register_edt_user);
        userEdit.setHint(new LoginMode(AppBootstrap.getPrefs(this)).getLabel(this));
        passEdit = findViewById(R.id.register_edt_pass);

        addressText = findViewById(R.id.register_txt_address);
        addressText.setOnClickListener(v -> {
            Intent intent = new Intent(this, Act_Map.class);
            intent.putExtra("lat", lat);
            intent.putExtra("lng", lng);
            startActivityForResult(intent, 5);
        });

        Button registerButton = findViewById(R.id.register_btn);
        registerButton.setTypeface(themeSettings.getTypeface());
        registerButton.setOnClickListener(v -> {
            // The checks run in order, so with both fields empty only the user-name toast shows.
            // The text is not trimmed, so a field of spaces passes.
            if (userEdit.getText().toString().equals("")) {
                Toast.makeText(this, getResources().getString(R.string.alarm_register_customer_username), Toast.LENGTH_SHORT).show();
            } else if (passEdit.getText().toString().equals("")) {
                Toast.makeText(this, getResources().getString(R.string.alarm_register_customer_password), Toast.LENGTH_SHORT).show();
            } else {
                register();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, such as a cancelled map screen, leaves lat, lng and
        // the address text unchanged.
        if (requestCode == 5 && resultCode == 2) {
            lat = data.getDoubleExtra("lat", 0);
            lng = data.getDoubleExtra("lng", 0);
            addressText.setText(data.getStringExtra("name_street"));
        }
    }

    private void register() {
        final String user = userEdit.getText().toString();
        final String pass = passEdit.getText().toString();
        // buildLoginParams returns a new mutable HashMap, so the location fields can be added to
        // it.
        Map<String, String> params = RequestBuilder.buildLoginParams(user, pass);
        params.put("lat", String.valueOf(lat));
        params.put("lng", String.valueOf(lng));
        HttpTask request = new HttpTask(this, RequestBuilder.buildRegisterUrl(), "POST");
        request.setParams(params);
        request.setShowDialog(true);
        request.listener = new HttpTask.HttpListener() {
            @Override
            public void onResponse(Object sender, String response, int tag) {
                // Any status other than 200 is shown as the status number followed by the
                // internet-error text, for example "500 …".
                if (tag != 200) {
                    Toast.makeText(appContext, String.format("%s %s", tag, getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // A missing or non-numeric "error" field, or a body that is not JSON, throws
                    // here and is caught below as a parse error.
                    int error = new JSONObject(response).getInt("error");
                    // Here 1 means success: the raw response, the login flag, the password and the
                    // user are saved before the screen closes.
                    if (error == 1) {
                        AppBootstrap.savePref(appContext, "pref_infologin", response);
                        AppBootstrap.savePref(appContext, "pref_islogin", true);
                        AppBootstrap.savePref(appContext, "pref_passlogin", pass);
                        AppBootstrap.savePref(appContext, "pref_userlogin", user);
                        setResult(9002);
                        finish();
                    } else if (error == -1) {
                        Toast.makeText(appContext, getResources().getString(R.string.alarm_register_customer_exist), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(appContext, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(appContext, getResources().getString(R.string.error_parsjson), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Object sender, Exception err, int tag) {
                // The tag is not shown; HttpTask only ever passes 1000 on this path.
                Toast.makeText(appContext, getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
            }
        };
        request.execute();
    }
}
