package com.seltatix.apps.NomNomStock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltatix.apps.NomNomStock.Views.Splash.SplashActivity;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localbackend.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as its users run it here (the README's command; not a test, so the default test
 * run leaves it out by its name): the local backend on the port of the app's settings, then the real
 * NomNomApplication and SplashActivity under Robolectric with the settings as they are. A first
 * launch goes from the splash screen through the onboarding pages (Next, then Done) to the welcome
 * screen; each screen it opens is printed with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void firstLaunch() throws Exception {
        // The backend has to listen on the port named in the app's own API URL setting, because
        // the app is started with its settings unchanged and calls that address as it stands.
        URI setting = URI.create(RuntimeEnvironment.getApplication().getString(R.string.punchhApiUrl));
        LocalBackend backend = LocalBackend.start(setting.getPort());
        System.out.println("Local backend on " + backend.baseUrl() + "; " + RuntimeEnvironment.getApplication().getClass().getName());
        try {
            // The splash screen opens the next screen by itself, so the first screen reached from
            // it is the onboarding screen.
            Activity onBoarding = opened(show(Robolectric.buildActivity(SplashActivity.class).setup().get()));
            // The loop is capped at 10 pages, so a screen that never shows Done cannot loop
            // forever. Next is pressed only while Done is still hidden.
            for (int page = 0; page < 10 && onBoarding.findViewById(R.id.doneButton).getVisibility() != View.VISIBLE; page++) {
                onBoarding.findViewById(R.id.nextButton).performClick();
                // One second of looper time lets the page change settle before its texts are
                // printed.
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                show(onBoarding);
            }
            onBoarding.findViewById(R.id.doneButton).performClick();
            opened(onBoarding);
        } finally {
            // The backend stops even when a screen fails to open, so its port is free for the next
            // run.
            backend.stop();
        }
    }

    /** Waits for the screen that this one opens, opens it and prints it. */
    private static Activity opened(Activity from) throws Exception {
        // There are at most 300 rounds, each of 100 ms of looper time and 10 ms of real sleep.
        // That gives background threads about 3 s of real time to start the next screen.
        for (int i = 0; i < 300 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // This takes the intent off the queue, so a later call on the same activity sees only a
        // screen started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        }
        // The screen class comes from the intent's component, so any screen the app starts can be
        // built. asSubclass throws if that class is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The new screen gets one second of looper time for its posted work before its texts are
        // read.
        ShadowLooper.idleMainLooper(Duration.ofSeconds(1).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        return show(activity);
    }

    private static Activity show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
        return activity;
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // A hidden view is skipped together with everything under it, and empty texts are left
        // out.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
