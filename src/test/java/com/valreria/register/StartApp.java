/*
 * Boots the app as its launcher would, against a SiteServer on a loopback port, and prints the
 * launch activity's class and the shown texts of its view tree. wp.site is set before the activity
 * is built, so anything reading it at startup sees the server's URL; the test asserts nothing.
 */
package com.valreria.register;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sitestub.SiteServer;

/**
 * Starts the app as its launcher does, against the site stand-in on a free loopback port, and prints
 * what the first screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SiteServer site = new SiteServer();
        System.setProperty("wp.site", site.url());
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the manifest's launcher activity; getLaunchIntentForPackage returns null
        // without one, which fails the next line.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity; setup
        // runs the lifecycle up to a resumed, visible screen.
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        System.out.println("Site stand-in: " + site.url() + "\nScreen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView());
        site.stop();
    }

    /**
     * Walks the view tree depth first and prints each shown TextView, which includes buttons and
     * edit fields, with its hint in brackets when it has one.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println("  " + text.getText() + (text.getHint() == null ? "" : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
