/*
 * Runs the sign-up flow under Robolectric against the site server that SiteTest starts. Login
 * opens Act_CoustomRegister, which opens Act_Map to pick a point. Submitting creates the user on
 * the site and finishes the register screen with 9002, which closes Login. Activities do not
 * launch each other here: each started intent is read from its shadow and built by hand, and each
 * result is passed back with receiveResult. The second test covers the map's GPS dialog, its
 * permission request, confirming with no point selected, and a denied permission.
 */
package com.valreria.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hamirt.wp.R;
import com.valreria.register.Act.Act_CoustomRegister;
import com.valreria.register.Act.Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

public class RegisterMapTest extends SiteTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh shadow; tests plant
     * fixes or switch providers off through it before building an activity that reads locations.
     */
    private final ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));

    /**
     * Pops the next intent the activity started for a result, so two calls return two different
     * launches; Robolectric gives null when none is left, which fails here with a
     * NullPointerException.
     */
    private static Intent started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /**
     * Clicking the new-account button makes Login start the register screen for a result.
     * Robolectric launches nothing by itself, so the screen is built from that intent and then
     * filled with the given user and the password pass1.
     */
    private Act_CoustomRegister register(Login login, String user) {
        login.findViewById(R.id.btn_new_account).performClick();
        Act_CoustomRegister register = Robolectric.buildActivity(Act_CoustomRegister.class, started(login)).setup().get();
        ((TextView) register.findViewById(R.id.register_edt_user)).setText(user);
        ((TextView) register.findViewById(R.id.register_edt_pass)).setText("pass1");
        return register;
    }

    @Test
    public void newAccountWithAPointFromTheMapRegistersOnTheSiteAndClosesLogin() throws Exception {
        // Granted before any activity is built, so the map's location calls run with coarse
        // permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location("gps");
        fix.setLatitude(35.7);
        fix.setLongitude(51.4);
        // The map's first marker comes from this fix, since the fused-location stub returns the
        // newest last known fix of the enabled providers; that is why latitude 35.7 is checked
        // below.
        locations.setLastKnownLocation("gps", fix);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Starts with an empty user so that the first submit hits the username check.
        Act_CoustomRegister register = register(login, "");
        register.findViewById(R.id.register_btn).performClick();
        assertEquals(app.getString(R.string.alarm_register_customer_username), ShadowToast.getTextOfLatestToast());
        ((TextView) register.findViewById(R.id.register_edt_user)).setText("nima@example.com");

        // Tapping the address opens the map for a result; the same intent is used below both to
        // build Act_Map and to hand its result back.
        register.findViewById(R.id.register_txt_address).performClick();
        Intent pick = started(register);
        Act_Map map = Robolectric.buildActivity(Act_Map.class, pick).setup().get();
        // The marker appears only after callbacks posted to the main looper have run, so await
        // idles the looper until selectedMarker is set.
        await(() -> map.selectedMarker != null);
        assertEquals(35.7, map.selectedLatLng.latitude, 1e-9);
        View area = map.mapFragment.getView();
        // An ACTION_UP alone counts as a tap on the stubbed map. At zoom 2, 64 px is 64 × 360 /
        // (256 × 2²) = 22.5 degrees, so the next assertion holds with the camera at longitude 0.
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, area.getWidth() / 2f + 64, area.getHeight() / 2f, 0));
        assertEquals(22.5, map.selectedLatLng.longitude, 1e-9);
        // Confirming sets result code 2; Robolectric does not deliver it, so the code and the
        // result intent are passed to register by hand.
        map.findViewById(R.id.act_map_btn).performClick();
        assertEquals(2, shadowOf(map).getResultCode());
        shadowOf(register).receiveResult(pick, 2, shadowOf(map).getResultIntent());
        // Receiving the map's result fills the address field with the text asserted here.
        assertEquals("نامشخص", ((TextView) register.findViewById(R.id.register_txt_address)).getText().toString());

        // Submitting sends the form to the site server, and the reply is handled on the main
        // looper, hence the await before checking the site.
        register.findViewById(R.id.register_btn).performClick();
        await(register::isFinishing);
        assertTrue(site.hasUser("nima@example.com"));
        assertEquals(9002, shadowOf(register).getResultCode());
        // Login is told of register's 9002 result by hand and must finish on it.
        shadowOf(login).receiveResult(new Intent(login, Act_CoustomRegister.class), 9002, null);
        assertTrue(login.isFinishing());

        // A new Login and register screen with the same e-mail: the site's register service
        // refuses a name it already holds, and the app must show the already-exists toast.
        register(Robolectric.buildActivity(Login.class).setup().get(), "nima@example.com").findViewById(R.id.register_btn).performClick();
        await(() -> app.getString(R.string.alarm_register_customer_exist).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mapAsksForGpsAndPermissionAndNeedsAPoint() {
        // With the gps provider off, the map shows its location dialog; cancelling it must be
        // followed by the coarse location permission request asserted next.
        locations.setProviderEnabled("gps", false);
        Intent pick = new Intent(app, Act_Map.class).putExtra("lat", 0d).putExtra("lng", 0d);
        Act_Map map = Robolectric.buildActivity(Act_Map.class, pick).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_location_cancel).performClick();
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(map).getLastRequestedPermission().requestedPermissions[0]);

        // 124 is the request code the test answers with; grant result 0 is
        // PackageManager.PERMISSION_GRANTED.
        map.onRequestPermissionsResult(124, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{0});
        // Runs the posted getMapAsync callback, so the map is ready and the first child of its
        // view is the button clicked next.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) map.mapFragment.getView()).getChildAt(0).performClick(); // my location, with no fix yet
        // With no fix and no tap, no point is selected, so confirming shows the toast asserted
        // next.
        map.findViewById(R.id.act_map_btn).performClick();
        assertEquals("موقعیت انتخاب نشده است", ShadowToast.getTextOfLatestToast());
        // -1 is PackageManager.PERMISSION_DENIED: the map must toast a message naming the
        // permission and finish.
        map.onRequestPermissionsResult(124, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{-1});
        assertTrue(ShadowToast.getTextOfLatestToast().contains("ACCESS_COARSE_LOCATION"));
        assertTrue(map.isFinishing());
    }
}
