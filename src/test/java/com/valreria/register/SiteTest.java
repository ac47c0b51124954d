package com.valreria.register;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import sitestub.SiteServer;

/** Runs each test against a fresh site stand-in that knows one e-mail user and one mobile user. */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {
    protected SiteServer site;

    @Before
    public void startSite() throws Exception {
        // A fresh server per test on a free port, so one test's users never reach another.
        site = new SiteServer();
        site.addUser("ali@example.com", "secret");
        site.addUser("09120000000", "pin");
        System.setProperty("wp.site", site.url());
    }

    @After
    public void stopSite() {
        site.stop();
    }

    /** Runs the main looper until the site's answer has been handled. */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // 500 rounds with 10 ms sleeps, at least 5 s in all; the sleep lets the server thread
        // answer.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
