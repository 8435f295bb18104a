/*
 * Tracks whether any activity of the app is in the foreground, and carries the session's basket,
 * phone number and user across activity recreation. Once registered as a lifecycle callback, a
 * resume marks the app foreground at once. A pause only schedules a check after pauseDelayMs, so
 * moving between activities does not look like leaving the app. Listeners hear onForeground on the
 * change from background to foreground, and onBackground when the delayed check still finds the
 * app paused. The same callbacks write the session objects into each saved state bundle and read
 * them back when an activity is recreated.
 */
package com.seltatix.NomNomCoreSDK.helpers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;

import org.parceler.Parcels;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Can be used to detect if the app enters background.
 * The app will be considered to be in the background if no activity is in the foreground.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Each callback fires once per change of state, not once per activity. An exception thrown by
     * one listener is logged and does not stop the others.
     */
    public interface ForegroundListener {

        void onForeground();
        void onBackground();
    }

    /**
     * Set by the first call to register and returned unchanged afterwards; getInstance returns
     * null before that call.
     */
    private static ActivityTracker instance;
    private boolean inForeground = false;
    /**
     * True from a pause until the next resume; the delayed check reads it to learn whether another
     * activity resumed in the meantime.
     */
    private boolean paused = true;

    /**
     * Created on the thread that constructs the tracker, so register must be called from a thread
     * with a Looper; the delayed background check runs on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Copy-on-write, so a listener may add or remove listeners while the list is being iterated
     * without a ConcurrentModificationException.
     */
    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The single pending background check. It is cancelled on every resume and replaced on every
     * pause, so at most one is queued.
     */
    private Runnable pauseRunnable;
    /**
     * Held weakly so the tracker never keeps a finished activity alive.
     */
    private WeakReference<android.support.v7.app.AppCompatActivity> currentActivity;

    /**
     * Delay in milliseconds after a pause before the app is considered to be in the background.
     * Value is {@value} ms.
     */
    public final long pauseDelayMs = 500;

    /**
     * Registers Activity tracking.
     *
     * @param app the Application class
     */
    public static ActivityTracker register(Application app) {

        // Only the first call registers; later calls, even with another Application, return the
        // existing tracker.
        if (instance == null) {

            instance = new ActivityTracker();
            app.registerActivityLifecycleCallbacks(instance);
        }

        return instance;
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ForegroundListener listener) {
        listeners.remove(listener);
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {

        // Restore the current session objects such as basket, phone number and user here
        if (bundle != null) {
            // Restore previous basket if any
            Basket basket = (Basket)
                    Parcels.unwrap(bundle.getParcelable("basket"));
            // A basket already held by BasketManager wins over the saved one, so restoring only
            // fills in state that is missing.
            if (basket != null && BasketManager.getInstance().getBasket() == null) {
                BasketManager.getInstance().setBasket(basket);
                timber.log.Timber.d("Basket restored");
            }

            String phoneNumber = "";
            // A missing key leaves the empty default, which the check below skips.
            phoneNumber = bundle.getString("phonenumber", phoneNumber);

            if(!TextUtils.isEmpty(phoneNumber)) {
                try {
                BasketManager.getInstance().setOrderSource(phoneNumber);
                    timber.log.Timber.d("Phone number restored");
                } catch (Exception ex) {
                    timber.log.Timber.e(ex);
                }
            }

            User user = (User)
                    Parcels.unwrap(bundle.getParcelable("user"));
            // As with the basket, a user already held by SessionManager is kept and the saved one
            // is ignored.
            if (user != null && SessionManager.getInstance().getUser() == null) {
                SessionManager.getInstance().setUser(user);
                timber.log.Timber.d("User restored");

            }
        }
    }

    /**
     * Foreground state is driven only by resume and pause; start, stop and destroy are not needed
     * for it.
     */
    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {

        updateCurrentActivity(activity);

        // Example: activity A pauses at 0 ms, queuing the check for 500 ms. B resumes at 200 ms,
        // clears paused and removes the check. Because wasBackground is false, no listener hears
        // anything.
        paused = false;
        boolean wasBackground = !inForeground;
        inForeground = true;

        if (pauseRunnable != null) {
            handler.removeCallbacks(pauseRunnable);
        }

        // Listeners hear onForeground only on the change from background, not on each activity
        // resume.
        if (wasBackground) {

            for (ForegroundListener listener : listeners) {

                try {
                    listener.onForeground();
                } catch (Exception e) {
                    timber.log.Timber.e(e);
                }
            }
        }
    }

    private void updateCurrentActivity(Activity activity) {
        // A non-AppCompat activity clears the reference, so getCurrentActivity returns null while
        // such an activity is resumed.
        if (activity instanceof android.support.v7.app.AppCompatActivity) {
            currentActivity = new WeakReference<>((android.support.v7.app.AppCompatActivity) activity);
        } else {
            currentActivity = null;
        }
    }

    /**
     * @return A reference to the current support library activity, or null if not found
     */
    public android.support.v7.app.AppCompatActivity getCurrentActivity() {
        if (currentActivity != null) {
            // May also be null once the activity has been garbage collected.
            return currentActivity.get();
        } else {
            return null;
        }
    }

    public void onActivityPaused(Activity activity) {

        paused = true;

        if (pauseRunnable != null) {
            handler.removeCallbacks(pauseRunnable);
        }

        // If no resume arrives within pauseDelayMs, the check finds inForeground and paused both
        // true, clears inForeground and tells every listener once. Because inForeground is then
        // already false, a second queued check cannot repeat onBackground.
        handler.postDelayed(pauseRunnable = new Runnable() {
            @Override
            public void run() {
                if (inForeground && paused) {
                    inForeground = false;
                    for (ForegroundListener l : listeners) {
                        try {
                            l.onBackground();
                        } catch (Exception exc) {
                            timber.log.Timber.e(exc);
                        }
                    }
                }
            }
        }, pauseDelayMs);
    }


    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Save the objects from app session such as basket, phone number and user
        Basket currentBasket = BasketManager.getInstance().getBasket();
        // These keys must match those read in onActivityCreated; absent values are simply not
        // written.
        if (currentBasket != null) {
            outState.putParcelable("basket", Parcels.wrap(currentBasket));
        }

        // Save the phone number
        try {
            // Read inside try so that a failure getting the phone number still lets the user be
            // saved below.
            String phone = BasketManager.getInstance().getOrderSource();
            if(!TextUtils.isEmpty(phone)) {
                outState.putString("phonenumber", phone);
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }

        // Save the user session if any
        User currentUser = SessionManager.getInstance().getUser();
        if (currentUser != null) {
            outState.putParcelable("user", Parcels.wrap(currentUser));
        }
    }



    public void onActivityStopped(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {

    }
}
