package com.seltatix.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.instabug.survey.network.service.SurveysRequestService;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.helpers.ActivityTracker;
import com.seltatix.NomNomCoreSDK.helpers.DeviceIdentifier;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.PunchhSDK.api.PunchhApiClient;
import com.seltatix.olosdk.api.OloApiClient;

import java.time.Duration;
import java.util.concurrent.Callable;

import localbackend.LocalBackend;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the local backend on a free port and points the app's Punchh and Olo clients and Instabug's
 * survey service at it, after the Application has set them up from the string resources, so that
 * test runs side by side don't need one fixed port. The keys are any non-empty text: the backend
 * accepts any key.
 */
public final class TestBackend {

    private TestBackend() {
    }

    public static LocalBackend start() throws Exception {
        // Port 0 lets the system pick a free port, so test runs side by side never clash; every
        // URL below is read back from the backend instead of being built from a fixed port.
        LocalBackend backend = LocalBackend.start(0);
        Context context = RuntimeEnvironment.getApplication();
        // Each test has a new Application while the tracker, a static, was attached to the first
        // one only: attach it to this one (once), as the app's own start does in a real process.
        ActivityTracker tracker = ActivityTracker.getInstance();
        // Unregistering first is what keeps the tracker attached once: removing a callback that
        // isn't registered does nothing, while registering it twice would deliver every activity
        // event to it twice.
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
        // These calls overwrite the URLs the Application already set from its resources, so they
        // must run after the Application exists.
        OloApiClient.getInstance().initialize(context, backend.oloUrl(), "test-olo-key", false);
        PunchhApiClient.initialize(context, "2.0.5", 1943, backend.punchhUrl(), "test-client", "test-secret",
                "NomNomStock", DeviceIdentifier.getDeviceId(context), false);
        SurveysRequestService.getInstance().setServiceUrl(backend.baseUrl());
        return backend;
    }

    /**
     * Counts sign-ups in this JVM; together with the nano time it keeps every generated address
     * distinct.
     */
    private static int users;

    /** Signs up a fresh user, with a unique e-mail address, as the sign-up screen does. */
    public static User signUp(String emailPrefix) throws Exception {
        User user = new User();
        user.setFirstName("Ada");
        user.setLastName("Lovelace");
        // For example, the prefix "order" on the third sign-up gives "order3-<nanos>@example.com".
        user.setEmailAddress(emailPrefix + (++users) + "-" + System.nanoTime() + "@example.com");
        user.setPassword("secret123");
        user.setContactNumber("5551234567");
        return SessionManager.getInstance().registerUser(user);
    }

    /** Runs the main looper, letting time pass, until the background work brings the condition about. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 500 rounds of a 10 ms idle and a 10 ms sleep allow about 5 s of looper time and 5 s of
        // real time. The condition is first checked after one idle, never before.
        for (int i = 0; i < 500; i++) {
            // Idling advances the main looper's clock so delayed posts run; the sleep gives real
            // background threads, such as calls to the backend, time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Taps the drawer entry with this label, scrolling the drawer's list to it. */
    public static void openDrawerItem(Activity dashboard, String label) {
        RecyclerView items = dashboard.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        // A RecyclerView only has child views for rows in view, and it is not laid out again by
        // itself here, so each position is scrolled to and then measured and laid out at the
        // list's current size to bind that row.
        for (int position = 0; position < items.getAdapter().getItemCount(); position++) {
            items.scrollToPosition(position);
            items.measure(View.MeasureSpec.makeMeasureSpec(items.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(items.getHeight(), View.MeasureSpec.EXACTLY));
            items.layout(items.getLeft(), items.getTop(), items.getRight(), items.getBottom());
            for (int i = 0; i < items.getChildCount(); i++) {
                View item = items.getChildAt(i);
                TextView name = item.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_name);
                // Rows without a name view, such as dividers, are skipped; the label must match
                // exactly, case included.
                if (name != null && name.getText().toString().equals(label)) {
                    item.performClick();
                    // Lets the work the click posts to the main looper run before the caller
                    // checks the result.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                    return;
                }
            }
        }
        throw new AssertionError("no drawer entry " + label);
    }

    /** The first shown view, depth first from the activity's window, whose text (a TextView's or a Button's) is this, or null. */
    public static View viewWithText(Activity activity, String text) {
        return viewWithText(activity.getWindow().getDecorView(), text);
    }

    /** As above, under this view: for a dialog or a bottom sheet, its window's decor view. */
    public static View viewWithText(View root, String text) {
        // A Button is a TextView, so it matches here too. A view inside a hidden parent is not
        // shown, so it never matches, although its subtree is still searched.
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
