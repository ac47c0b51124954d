/*
 * Robolectric tests of the Login screen against the base test's site, which some tests stop so
 * that requests fail as unreachable. PostingWebView records what the screen posts to the
 * auto-login page, and a non-null record marks that a login reached that step. Each test fills the
 * form and taps. It then awaits the toast or post that the background request produces, and checks
 * the prefs store, the result code and whether the screen finishes.
 */
package com.valreria.register.Act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.hamirt.wp.R;
import com.hamirt.wp.prefs.AppBootstrap;
import com.valreria.register.SiteTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@Config(shadows = LoginTest.PostingWebView.class)
public class LoginTest extends SiteTest {
    /** Keeps what the web view posts, as Robolectric's web view keeps only what it loads. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String posted;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            // Kept as "url body" in one string, so a test compares the address and the form with a
            // single equals.
            posted = url + " " + new String(postData);
        }
    }

    private static String posted(Login login) {
        return ((PostingWebView) shadowOf(login.webView)).posted;
    }

    /**
     * The same "wp_prefs" store the app uses, so writes here, such as the login mode, reach an
     * activity started after them.
     */
    private final SharedPreferences prefs = AppBootstrap.getPrefs(RuntimeEnvironment.getApplication());

    private static Login start() {
        // setup() drives the activity through create, start and resume, so onCreate's work has run
        // when this returns.
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private void awaitToast(String text) throws InterruptedException {
        // Waits instead of asserting at once, because the toast appears only after the background
        // request answers on the main thread.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void login(Login login, String user, String pass) {
        login.mailEdit.setText(user);
        login.passEdit.setText(pass);
        login.loginButton.performClick();
    }

    @Test
    public void startShowsTheScreenAndClosesOnceLoggedIn() {
        Login login = start();
        assertEquals(string(R.string.str_login_title), ((TextView) login.findViewById(R.id.toolbar_title_act_f)).getText());
        // With no login mode saved, mode 0 gives the e-mail hint, resolved in the "fa" locale.
        assertEquals("ایمیل", login.mailEdit.getHint());
        assertEquals(View.LAYOUT_DIRECTION_RTL, login.getWindow().getDecorView().getLayoutDirection());
        assertFalse(login.isFinishing());

        // commit() writes synchronously, so the next start already sees the flag and finishes at
        // once.
        prefs.edit().putBoolean("pref_islogin", true).commit();
        assertTrue(start().isFinishing());
    }

    @Test
    public void loginSavesThePrefsAndFinishesAfterTheAutoLoginPage() throws Exception {
        Login login = start();
        login(login, "ali@example.com", "secret");
        await(() -> posted(login) != null);

        assertTrue(prefs.getBoolean("pref_islogin", false));
        assertTrue(prefs.getString("pref_infologin", "").contains("ali@example.com"));
        // The password must not be stored; only the auto-login post carries it.
        assertFalse(prefs.contains("pref_passlogin"));
        // '@' arrives as %40 because the auto-login form encodes each value with Uri.encode.
        assertEquals(site.url() + "/autologin user=ali%40example.com&pass=secret", posted(login));

        finishesWithResult3(login);
    }

    /** The auto-login page finishes, as the web view's renderer would report it. */
    private void finishesWithResult3(Login login) {
        // Robolectric's web view loads nothing, so the test calls the client's onPageFinished by
        // hand.
        shadowOf(login.webView).getWebViewClient().onPageFinished(login.webView, site.url() + "/autologin");
        assertEquals(string(R.string.alarm_async_LoginCustomer_valid_user), ShadowToast.getTextOfLatestToast());
        assertEquals(3, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginRefusesEmptyFieldsUnknownUsersWrongPasswordsAndNoSite() throws Exception {
        Login login = start();
        login(login, "", "secret");
        assertEquals(string(R.string.alarm_register_customer_username), ShadowToast.getTextOfLatestToast());
        login(login, "ali@example.com", "");
        assertEquals(string(R.string.alarm_register_customer_password), ShadowToast.getTextOfLatestToast());
        // Both empty-field cases are refused before any request, so no wait dialog has been shown.
        assertEquals(null, ShadowDialog.getLatestDialog());

        login(login, "reza@example.com", "secret");
        awaitToast(string(R.string.alarm_async_LoginCustomer_ivalid_user));
        login(login, "ali@example.com", "wrong");
        awaitToast(string(R.string.alarm_async_LoginCustomer_invalid_pass));
        // Once the site is stopped, the same valid login gets the connection-error toast and
        // leaves the prefs unchanged.
        site.stop();
        login(login, "ali@example.com", "secret");
        awaitToast(string(R.string.ErrorConnection));
        assertFalse(prefs.getBoolean("pref_islogin", false));
        assertFalse(login.isFinishing());
    }

    private VerificationDialog forgotPassword(Login login, String code) {
        // Treats the latest dialog as the one the forgot-password tap opened, then types the code
        // and submits it.
        login.forgetPassText.performClick();
        VerificationDialog dialog = (VerificationDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dlg_verification_edt)).setText(code);
        dialog.findViewById(R.id.dlg_verification_btn).performClick();
        return dialog;
    }

    @Test
    public void forgotPasswordByEmailClosesTheDialogForAKnownEmailOnly() throws Exception {
        Login login = start();
        VerificationDialog dialog = forgotPassword(login, "ali@example.com");
        awaitToast("ایمیل خود را بررسی کنید.");
        assertFalse(dialog.isShowing());

        // A known address closes the dialog; an unknown one leaves it open for another try.
        dialog = forgotPassword(login, "reza@example.com");
        awaitToast("ایمیل ثبت نمی باشد.");
        assertTrue(dialog.isShowing());
        site.stop();
        // The field still holds the unknown address; with the site stopped, resubmitting gives the
        // connection-error toast.
        dialog.findViewById(R.id.dlg_verification_btn).performClick();
        awaitToast(string(R.string.ErrorConnection));
    }

    @Test
    public void forgotPasswordByMobileShowsTheSitesAnswer() throws Exception {
        // Mode 1 must be saved before start, so the dialog's hint is the mobile label.
        prefs.edit().putInt("pref_login_mode", 1).commit();
        Login login = start();
        VerificationDialog dialog = forgotPassword(login, "09121111111");
        assertEquals("شماره همراه", ((EditText) dialog.findViewById(R.id.dlg_verification_edt)).getHint());
        awaitToast("شماره همراه ثبت نشده است.");
        assertTrue(dialog.isShowing());

        // The site's answer for this second number closes the dialog.
        dialog = forgotPassword(login, "09120000000");
        awaitToast("رمز عبور پیامک شد.");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void googleSignInLogsInToTheSite() throws Exception {
        Login login = start();
        login.findViewById(R.id.btn_google).performClick();
        // Only the sign-in intent's action is checked; Google's own screen never runs here.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.getAction());

        // The sign-in result is handed back directly with id, e-mail and photo extras.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("id", "g-42")
                .putExtra("email", "sara@example.com").putExtra("photo", "http://localhost/sara.png"));
        await(() -> posted(login) != null);
        // A newRegistered value of 1, the saved Google prefs, and a post of the e-mail with the id
        // as password together show that the site login went through.
        assertEquals(1, login.newRegistered);
        assertTrue(prefs.getBoolean("pref_is_logingoogle", false));
        assertEquals("http://localhost/sara.png", prefs.getString("pref_urlpicgoogle", null));
        assertEquals(site.url() + "/autologin user=sara%40example.com&pass=g-42", posted(login));

        finishesWithResult3(login);
        // The wait dialog must be closed by the time the screen finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelledGoogleSignInShowsItsToast() {
        Login login = start();
        login.findViewById(R.id.btn_google).performClick();
        // A cancelled result with no data must only show a toast and keep the screen open.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("خطا در لاگین گوگل", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
