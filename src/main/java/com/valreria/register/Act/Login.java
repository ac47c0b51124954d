/*
 * Shows a portrait login screen that signs a user in either with the typed identifier and password
 * or with a Google account, and also offers password recovery and a route to registration. Both
 * sign-in paths store the server's JSON reply and login flags through AppBootstrap, then post
 * credentials to an auto-login URL in an AdvancedWebView created in code rather than taken from
 * the layout. When that page finishes loading, onPageFinished sets result 3 and closes the
 * activity. The googleLoggedIn flag and the web view's tag carry the Google wait dialog from
 * signInWithGoogle to onPageFinished, so those two methods must agree on that state.
 */
package com.valreria.register.Act;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.hamirt.wp.R;
import com.hamirt.wp.api.ThemeConfig;
import com.hamirt.wp.api.UrlBuilder;
import com.hamirt.wp.api.network.HttpTask;
import com.hamirt.wp.api.network.WaitDialog;
import com.hamirt.wp.custome.LanguageContext;
import com.hamirt.wp.custome.LoadingDialog;
import com.hamirt.wp.prefs.AppBootstrap;
import com.valreria.register.config.LoginMode;
import com.valreria.register.google.GoogleLoginTask;
import com.valreria.register.request.RequestBuilder;
import com.valreria.register.request.RequestTask;

import im.delight.android.webview.AdvancedWebView;

import org.json.JSONObject;

import java.util.Map;

/**
 * Implements AdvancedWebView.Listener only so the auto-login page can report back; onPageFinished
 * is the one callback with behaviour, and the other four are empty.
 */
public class Login extends AppCompatActivity implements AdvancedWebView.Listener {


    Typeface iconTypeface, materialTypeface, mainTypeface;
    AppBootstrap prefs;
    Context appContext;
    /**
     * Filled from a string resource in onCreate and shown in the toolbar by applyToolbarTheme,
     * which runs later.
     */
    String title = "";
    RelativeLayout mainContent;
    TextView backIcon, forgetPassText;

    TextView mailIcon, lockIcon;
    EditText mailEdit, passEdit;

    LinearLayout loginButton;
    TextView loginText;

    LinearLayout newAccountButton;
    TextView newAccountText;


    /**
     * Supplies both the context used for preferences and resources and the layout direction
     * applied to the window.
     */
    LanguageContext layoutHelper;
    ThemeConfig themeSettings;
    /**
     * Receives the auto-login POST after a successful sign-in; its page-finished callback is what
     * finally closes this screen.
     */
    AdvancedWebView webView;


    LinearLayout sep1, sep2;
    TextView orText;

    //Login google
    boolean googleLoggedIn = false;
    /**
     * Built in configureGoogleSignIn; if that call throws, onCreate catches the exception and this
     * field stays null.
     */
    GoogleSignInClient googleSignInClient;

    /**
     * Holds the new_registered value from a successful Google login reply.
     */
    int newRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        layoutHelper = new LanguageContext(this);
        // appContext comes from the language helper, so preference writes and some resource
        // lookups go through that context rather than the activity itself.
        appContext = layoutHelper.getContext();

        prefs = new AppBootstrap();

        themeSettings = new ThemeConfig(appContext);
        title = getResources().getString(R.string.str_login_title);


        // Status bar colouring and the layout direction are applied only on Lollipop and later;
        // older devices keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // set statusBarColor to the primary color
            window.setStatusBarColor(Color.parseColor(themeSettings.getPrimaryColor()));

            getWindow().getDecorView().setLayoutDirection(layoutHelper.getLayoutDirection());
        }
        // The layout must be set before initViews, because every findViewById there needs it.
        setContentView(R.layout.activity_login);

        // A failure while setting up Google sign-in is only printed, so the screen still opens and
        // password login keeps working.
        try {
            configureGoogleSignIn();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initViews();
        setClickListeners();
        applyToolbarTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the stored login flag is already true when the screen comes to the front, it closes
        // at once, so coming back after a login elsewhere does not show the form again.
        if (AppBootstrap.getPrefBoolean(getBaseContext(), "pref_islogin", false)) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the superclass so it is released while the activity
        // still exists.
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Configure Sign in with Google.
     */
    private void configureGoogleSignIn() {
        GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN);
        // Stores the same client ID in ThemeConfig under its key, then asks Google for an ID token
        // for that client and for the user's email.
        themeSettings.saveValue("woo2app_googleloginkey", "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com");
         gso.requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com");
        gso.requestEmail();
        googleSignInClient = GoogleSignIn.getClient(Login.this,
                gso.build());
    }

    void initViews() {

        // The main font comes from the theme; the two asset fonts are glyph fonts used for the
        // back, mail and lock icons.
        mainTypeface = themeSettings.getTypeface();
        iconTypeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        materialTypeface = Typeface.createFromAsset(getAssets(), "font/material.ttf");

        mainContent = findViewById(R.id.main_content);

        backIcon = findViewById(R.id.textview_back);
        backIcon.setTypeface(materialTypeface);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mailIcon = findViewById(R.id.login_mail);
        lockIcon = findViewById(R.id.login_lock);
        mailIcon.setTypeface(iconTypeface);
        lockIcon.setTypeface(iconTypeface);


        mailEdit = findViewById(R.id.edt_mail);
        mailEdit.setTypeface(mainTypeface);
        // The hint comes from LoginMode, so the field names whatever identifier the current login
        // mode expects.
        mailEdit.setHint(new LoginMode(AppBootstrap.getPrefs(this)).getLabel(this));

        passEdit = findViewById(R.id.edt_pas);
        passEdit.setTypeface(mainTypeface);

        loginButton = findViewById(R.id.btn_login);

        loginText = findViewById(R.id.txt_login);
        loginText.setTypeface(mainTypeface);

        newAccountButton = findViewById(R.id.btn_new_account);

        newAccountText = findViewById(R.id.txt_new);
        newAccountText.setTypeface(mainTypeface);
        forgetPassText = findViewById(R.id.login_txt_forgetpas);
        forgetPassText.setTypeface(mainTypeface);


        // JavaScript and DOM storage are enabled so the auto-login page posted to by login() and
        // signInWithGoogle can run its scripts and keep its data.
        webView = new AdvancedWebView(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Routes page events from the web view to this activity's listener methods.
        webView.setListener(this, this);


        sep1 = findViewById(R.id.sep1);
        sep2 = findViewById(R.id.sep2);
        orText = findViewById(R.id.or);
        orText.setTypeface(mainTypeface);
    }


    private void setClickListeners() {
        forgetPassText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // onVerify receives the code typed in the dialog and the dialog itself; the dialog
                // stays open and is dismissed only by a success reply.
                final VerificationDialog dlg = new VerificationDialog(Login.this, new VerificationDialog.VerificationListener() {
                    @Override
                    public void onVerify(String code, VerificationDialog verifyDialog) {
                        LoginMode loginMode = new LoginMode(AppBootstrap.getPrefs(getBaseContext()));
                        // mode 1 resets the password by SMS
                        if (loginMode.getMode() != 1) {
                            // Outside mode 1 the code goes to the reset URL; a reply of "-1" shows
                            // the mode's label with a not-registered message, "1" confirms and
                            // closes the dialog, and anything else shows the server error.
                            RequestTask requestTask = new RequestTask(Login.this, RequestBuilder.buildResetUrl(code), true);
                            requestTask.listener = new RequestTask.ResponseListener() {
                                @Override
                                public void onResult(String resp, int tag) {

                                }

                                @Override
                                public void onResponse(String resp, int tag, LoadingDialog dialog) {
                                    // The loading dialog is dismissed first so it closes on every
                                    // outcome, including a parse failure.
                                    dialog.dismiss();
                                    LoginMode loginMode = new LoginMode(AppBootstrap.getPrefs(getBaseContext()));
                                    try {
                                        // Replies are trimmed, so "1" followed by a newline still
                                        // counts as success.
                                        if (resp.trim().equals("-1")) {
                                            String emNo = String.format("%s %s", loginMode.getLabel(Login.this), "ثبت نمی باشد.");
                                            Toast.makeText(Login.this, emNo, Toast.LENGTH_SHORT).show();
                                        } else if (resp.trim().equals("1")) {
                                            if (loginMode.getMode() == 1) {
                                                Toast.makeText(Login.this, "رمز عبور پیامک شد.", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(Login.this, "ایمیل خود را بررسی کنید.", Toast.LENGTH_SHORT).show();
                                            }
                                            verifyDialog.dismiss();
                                        } else {
                                            Toast.makeText(Login.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(Login.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Exception err, int tag, LoadingDialog dialog) {
                                    // onFailure gets the loading dialog and must dismiss it;
                                    // onError only shows the connection message.
                                    dialog.dismiss();
                                    Toast.makeText(Login.this, getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onError(Exception err, int tag) {
                                    Toast.makeText(Login.this, getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
                                }
                            };
                            requestTask.execute();
                        } else {
                            // In mode 1 the code goes to the verify URL instead, and the reply
                            // handling differs between the two callbacks below.
                            RequestTask requestTask = new RequestTask(Login.this, RequestBuilder.buildVerifyUrl(code), true);
                            requestTask.listener = new RequestTask.ResponseListener() {
                                @Override
                                public void onResult(String resp, int tag) {
                                    // The plain-text form of the reply follows the same "-1", "1"
                                    // and other scheme as the reset branch.
                                    try {
                                        if (resp.trim().equals("-1")) {
                                            Toast.makeText(Login.this, "شماره همراه صحیح نمی باشد", Toast.LENGTH_SHORT).show();
                                        } else if (resp.trim().equals("1")) {
                                            Toast.makeText(Login.this, "رمز عبور پیامک شد.", Toast.LENGTH_SHORT).show();
                                            verifyDialog.dismiss();
                                        } else {
                                            Toast.makeText(Login.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(Login.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onResponse(String resp, int tag, LoadingDialog dialog) {

                                    dialog.dismiss();
                                    try {
                                        // Expects a JSON reply such as {"result":{"status":true}};
                                        // a false status shows the server's own msg text, and a
                                        // missing key or bad JSON falls to the server error toast.
                                        JSONObject jRoot = new JSONObject(resp);
                                        JSONObject jResult = jRoot.getJSONObject("result");
                                        if (jResult.getBoolean("status")) {
                                            Toast.makeText(Login.this, "رمز عبور پیامک شد.", Toast.LENGTH_SHORT).show();
                                            verifyDialog.dismiss();
                                        } else {
                                            Toast.makeText(Login.this, jResult.getString("msg"), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(Login.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Exception err, int tag, LoadingDialog dialog) {
                                    dialog.dismiss();
                                    Toast.makeText(Login.this, getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onError(Exception err, int tag) {
                                    Toast.makeText(Login.this, getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
                                }
                            };
                            requestTask.execute();

                        }
                    }


                });

                dlg.show();

            }
        });
        newAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Registration is started with request code 4; onActivityResult closes this screen
                // when a launched activity returns result code 9002.
                Intent intent = new Intent(Login.this, Act_CoustomRegister.class);
                startActivityForResult(intent, 4);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        findViewById(R.id.btn_google).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 9001 is the one onActivityResult checks to hand the reply to
                // handleSignInResult.
                startActivityForResult(googleSignInClient.getSignInIntent(), 9001);
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The identifier is checked before the password, so only one warning shows at a
                // time; the text is not trimmed, so spaces alone pass this check.
                if (mailEdit.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.alarm_register_customer_username), Toast.LENGTH_SHORT).show();
                } else if (passEdit.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.alarm_register_customer_password), Toast.LENGTH_SHORT).show();

                } else
                    login();

            }
        });


    }


    /**
     * Posts both fields to the login URL, and HttpTask shows its own progress dialog; the tag
     * passed to the callbacks carries the HTTP status, or 1000 for a connection error.
     */
    private void login() {
        HttpTask restRequest = new HttpTask(this, RequestBuilder.buildLoginUrl(), "POST");

        Map params = RequestBuilder.buildLoginParams(mailEdit.getText().toString(), passEdit.getText().toString());
        restRequest.setParams(params);
        restRequest.setShowDialog(true);
        restRequest.listener = new HttpTask.HttpListener() {
            @Override
            public void onError(Object sender, Exception err, int tag) {
                if (tag == 1000) {
                    Toast.makeText(Login.this, getResources().getString(R.string.ErrorConnection), Toast.LENGTH_SHORT).show();
                } else {
                    // Other error tags are shown in front of the internet error text, for example
                    // "500" followed by that message.
                    Toast.makeText(appContext, String.format("%s %s", String.valueOf(tag), getResources().getString(R.string.internet_error)), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onResponse(Object sender, String response, int tag) {
                if (tag == 200) {
                    try {
                        JSONObject jRoot = new JSONObject(response);
                        // The server's error field drives the outcome: 1 means success, -2 unknown
                        // user, -3 wrong password, and any other value the server error toast;
                        // e.g. {"error":-3} shows the invalid password message.
                        if (jRoot.getInt("error") == 1) {
                            // Only the raw reply, the login flag and the identifier are saved on
                            // this path; the password is passed only to the auto-login data.
                            prefs.savePref(appContext, "pref_infologin", response);
                            prefs.savePref(appContext, "pref_islogin", true);
                            prefs.savePref(appContext, "pref_userlogin", mailEdit.getText().toString());
                            // The screen is not closed here; onPageFinished does that once the
                            // auto-login page has loaded.
                            webView.postUrl(UrlBuilder.buildAutoLoginUrl(), UrlBuilder.buildAutoLoginData(mailEdit.getText().toString(), passEdit.getText().toString()));
                        } else if (jRoot.getInt("error") == -2) {
                            Toast.makeText(Login.this, getResources().getString(R.string.alarm_async_LoginCustomer_ivalid_user), Toast.LENGTH_SHORT).show();
                        } else if (jRoot.getInt("error") == -3) {
                            Toast.makeText(Login.this, getResources().getString(R.string.alarm_async_LoginCustomer_invalid_pass), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Login.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(Login.this, getResources().getString(R.string.error_parsjson), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 status is reported with its number, e.g. "404" followed by the
                    // internet error text.
                    String mes = String.format("%s %s", String.valueOf(tag), getResources().getString(R.string.internet_error));
                    Toast.makeText(Login.this, mes, Toast.LENGTH_SHORT).show();
                }

            }
        };

        restRequest.execute();
    }

    //handle the response after auth
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 9001 is always the Google sign-in reply; for any other request, a result code of
        // 9002 closes this screen.
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);

        } else if (resultCode == 9002) {
            onBackPressed();
        }
    }


    /**
     * Handles the response after user logged in with Google.
     * @param completedTask - result task of the Google sign-in
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in is cancelled or fails; that case is
            // logged with its message and shown as a Google login error toast.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            signInWithGoogle(account);
        } catch (ApiException e) {
            Log.w("Place", "signInResult:failed code=" + e.getMessage());

            Toast.makeText(getApplicationContext(), "خطا در لاگین گوگل", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Login the website using user's information that logged in Google.
     * @param acct account signed in with Google
     */
    private void signInWithGoogle(GoogleSignInAccount acct) {
        // A null account ends the flow with no message.
        if (acct != null) {
            GoogleLoginTask loginTask = new GoogleLoginTask(Login.this, acct, true, new GoogleLoginTask.GoogleLoginListener() {

                /**
                 * Handles the response of google login web service
                 *
                 * @param response Login information
                 * @param waitDialog Dialog of SignIn with Google
                 * @param acct account signed in with Google
                 */
                @Override
                public void onSuccess(String response, WaitDialog waitDialog, GoogleSignInAccount acct) {
                    // Uses the same error code scheme as password login; every outcome except
                    // success dismisses the wait dialog here.
                    try {
                        JSONObject jRoot = new JSONObject(response);
                        if (jRoot.getInt("error") == 1) {

                            prefs.savePref(appContext, "pref_infologin", response);
                            prefs.savePref(appContext, "pref_islogin", true);
                            // For Google logins the account ID is saved as the password and the
                            // Google email as the user name, along with a Google flag and the
                            // photo URL.
                            prefs.savePref(appContext, "pref_passlogin", acct.getId());
                            prefs.savePref(appContext, "pref_userlogin", acct.getEmail());
                            prefs.savePref(appContext, "pref_is_logingoogle", true);
                            prefs.savePref(appContext, "pref_urlpicgoogle", acct.getPhotoUrl().toString());
                            googleLoggedIn = true;
                            newRegistered = jRoot.getInt("new_registered");
                            // The wait dialog is kept as the web view's tag so onPageFinished can
                            // close it after the auto-login page loads.
                            webView.setTag(waitDialog);
                            // The Google account ID takes the place of the password in the
                            // auto-login data.
                            webView.postUrl(UrlBuilder.buildAutoLoginUrl(), UrlBuilder.buildAutoLoginData(acct.getEmail(),acct.getId()));
                        } else if (jRoot.getInt("error") == -2) {
                            waitDialog.dismiss();
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.alarm_async_LoginCustomer_ivalid_user), Toast.LENGTH_SHORT).show();
                        } else if (jRoot.getInt("error") == -3) {
                            waitDialog.dismiss();
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.alarm_async_LoginCustomer_invalid_pass), Toast.LENGTH_SHORT).show();
                        } else {
                            waitDialog.dismiss();
                            Toast.makeText(getApplicationContext(), appContext.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        waitDialog.dismiss();
                        Toast.makeText(getApplicationContext(), appContext.getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                /**
                 * Dismiss the dialog if user failed to login the site.
                 * @param message Error message
                 * @param waitDialog Dialog of SignIn with Google
                 */
                @Override
                public void onFailure(String message, WaitDialog waitDialog) {
                    // On failure only the dialog is closed; no message is shown to the user.
                    waitDialog.dismiss();
                }
            });
            loginTask.execute();
        }
    }


    @Override
    public void onBackPressed() {
        // Every close in this screen goes through here, so each one gets the same slide animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDescription, String userAgent) {

    }

    @Override
    public void onPageFinished(String url) {
        // googleLoggedIn is set only on the Google path, so the tag is cast to WaitDialog only
        // when signInWithGoogle stored one there.
        if (googleLoggedIn) {
            ((WaitDialog) webView.getTag()).dismiss();
        }
        // Any finished page is treated as a completed login: a success toast, result 3 with this
        // activity's own intent, then closing.
        Toast.makeText(this, getResources().getString(R.string.alarm_async_LoginCustomer_valid_user), Toast.LENGTH_SHORT).show();
        setResult(3, getIntent());
        onBackPressed();
    }




    /**
     * Colours come from ThemeConfig as strings passed to Color.parseColor, which throws
     * IllegalArgumentException if a string is not a valid colour, so the theme values must be
     * valid colour strings.
     */
    private void applyToolbarTheme() {

        //Background page color
        mainContent.setBackgroundColor(Color.parseColor(themeSettings.getBackgroundColor()));

        //Text back icon
        backIcon.setTextColor(Color.parseColor(themeSettings.getTextColor()));
        forgetPassText.setTextColor(Color.parseColor(themeSettings.getPrimaryColor()));

        Toolbar toolbar = findViewById(R.id.toolbar_act_f);
        // The toolbar becomes the action bar; the title is set on a separate TextView so it can
        // use the main font.
        setSupportActionBar(toolbar);
        //Toolbar Text Color
        toolbar.setTitleTextColor(Color.parseColor(themeSettings.getTextColor()));
        //Toolbar Background
        toolbar.setBackgroundColor(Color.parseColor(themeSettings.getPrimaryColor()));
        //Toolbar title
        TextView txt = findViewById(R.id.toolbar_title_act_f);
        txt.setText(title);
        txt.setTextColor(Color.parseColor(themeSettings.getTextColor()));
        txt.setTypeface(mainTypeface);


    }






}
