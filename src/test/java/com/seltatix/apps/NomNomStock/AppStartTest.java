/*
 * Checks a first launch under Robolectric with the real Application. Before each test a local
 * backend starts and the process-wide session is cleared; after it, the backend stops. The test
 * builds the splash screen, idles the main looper, then expects the onboarding screen to be
 * started and the splash screen to be finishing.
 */
package com.seltatix.apps.NomNomStock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.apps.NomNomStock.Views.Onboarding.OnBoardingActivity;
import com.seltatix.apps.NomNomStock.Views.Splash.SplashActivity;

import com.seltatix.testing.TestBackend;

import localbackend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The program's start: the real Application, then the launcher screen and the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private LocalBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestBackend.start();
        // A first launch: no user kept from an earlier test in this JVM.
        SessionManager.getInstance().resetSession();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void firstLaunchOpensOnBoarding() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof NomNomApplication);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs the main looper's tasks due within two seconds of simulated time; only screens
        // started by then are seen below.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);

        // Takes the intent off the shadow's queue; if no screen was started it is null, and the
        // next line throws instead of failing an assertion.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
