/*
 * Drives the account paths end to end under Robolectric: onboarding, e-mail sign-up and log-in,
 * Facebook sign-in, password reset, log-out, forced logout, guest mode and the forced update. Each
 * test builds real screens, clicks their views and follows the intents they start into the next
 * screen. It then checks the process-wide SessionManager and the session record the local backend
 * keeps. Network replies come back on other threads and post to the main looper, so idleUntil,
 * nextStarted and shownAlert keep idling that looper until a condition holds. setUp and tearDown
 * reset the shared session and static flags so no test inherits another's sign-in.
 */
package com.seltatix.apps.NomNomStock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.StoreFeature;
import com.seltatix.NomNomCoreSDK.helpers.PreferencesHelper;
import com.seltatix.NomNomCoreSDK.managers.AccountService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.PunchhSDK.api.UserApi;
import com.seltatix.apps.NomNomStock.Managers.DataRefresher;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardActivity;
import com.seltatix.apps.NomNomStock.Views.Dashboard.ParticipatingLocationsActivity;
import com.seltatix.apps.NomNomStock.Views.LogIn.EmailSentActivity;
import com.seltatix.apps.NomNomStock.Views.LogIn.ForgotPasswordActivity;
import com.seltatix.apps.NomNomStock.Views.LogIn.LogInActivity;
import com.seltatix.apps.NomNomStock.Views.Onboarding.OnBoardingActivity;
import com.seltatix.apps.NomNomStock.Views.Points.GuestPointsFragment;
import com.seltatix.apps.NomNomStock.Views.SignUp.CompleteRegistrationActivity;
import com.seltatix.apps.NomNomStock.Views.SignUp.SignUpFirstActivity;
import com.seltatix.apps.NomNomStock.Views.SignUp.SignUpSecondActivity;
import com.seltatix.apps.NomNomStock.Views.Splash.SplashActivity;
import com.seltatix.apps.NomNomStock.Views.Store.StoreSearch.SignUpStoreSearchFragment;
import com.seltatix.apps.NomNomStock.Views.Welcome.WelcomeActivity;
import com.seltatix.testing.TestBackend;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import localbackend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The account jobs, each run through the real Application, the real
 * screens and the SDK clients against the local backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Every account these tests create uses this password, so a test that signs up through the SDK
     * can log in again through the screen with the same value.
     */
    private static final String PASSWORD = "Secret#123";

    /**
     * A fresh backend for each test, started in setUp and stopped in tearDown; its punchh part
     * answers whether a user token still has a session there.
     */
    private LocalBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // The managers are process-wide: each test starts as a fresh launch, signed out.
        SessionManager.getInstance().resetSession();
        // forcedAppUpdate asserts this static flag is false after a normal launch, and a true
        // value left by an earlier test would break that check.
        DataRefresher.updateRequired = false;
        // Clears any Facebook token from an earlier test, so no test starts already signed in to
        // Facebook.
        AccessToken.setCurrentAccessToken(null);
    }

    @After
    public void tearDown() {
        // Leaves no signed-in user in the process-wide session for the tests that follow.
        SessionManager.getInstance().resetSession();
        backend.stop();
    }

    /** Runs the main looper's posted work, in small steps, until work posted from the background has done. */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        // Up to 1000 rounds, each advancing the looper by 100 ms and sleeping 10 ms of real time.
        // A condition that never holds therefore fails with "timed out" after about ten seconds of
        // sleeping.
        for (int i = 0; i < 1000; i++) {
            // The condition is checked before any idling, so one that already holds returns
            // without running posted work.
            if (done.call()) {
                return;
            }
            // Advancing the looper clock also runs delayed posts that fall due within these 100
            // ms, such as timers set by the screens.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The real sleep gives background threads time to finish their backend calls and post
            // the results back.
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static void click(View view) {
        view.performClick();
        // Butterknife's debouncing listener lets the next click through once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void assertStarted(Class<? extends Activity> expected, Intent intent) {
        assertNotNull("no screen started", intent);
        // getComponent is null for an implicit intent, so only explicit screen starts may be
        // passed here.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** Waits for the screen that the activity (or, for null, the application) starts next. */
    private static Intent nextStarted(final Activity activity) throws Exception {
        // A one-element array lets the lambda hand the intent back, since a lambda may only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        idleUntil(() -> {
            // getNextStartedActivity removes the intent it returns from the shadow's queue, so a
            // later call sees the next start. A null activity watches the application, which is
            // where authFailureForcesLogout expects the start.
            next[0] = activity != null ? shadowOf(activity).getNextStartedActivity()
                    : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertStarted(screen, intent);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and its resume work has run once this returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The alert shown last, once it is up. */
    private static AlertDialog shownAlert() throws Exception {
        // Both tests are needed: the latest dialog may be a progress dialog or an alert that has
        // already been dismissed.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        // android.R.id.message is the TextView where an AlertDialog puts the text given to
        // setMessage.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** A returning user opens the app: the launcher screen, which fetches the settings, then welcome. */
    private static WelcomeActivity launchToWelcome() throws Exception {
        // onboardingEndsInWelcome shows this flag being set by the Done button; setting it here
        // makes the launch follow a returning user's path.
        PreferencesHelper.putBoolean("shownOnBoarding", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash's next start is taken first, before waiting for the settings, so it is not
        // lost while the cache fills.
        Intent next = nextStarted(splash);
        // The settings (and the stores they list) are in the cache once the settings call is done.
        idleUntil(() -> {
            try {
                // Reads only the cache. Until the settings call has written it, this throws or
                // leaves no stores, and either case counts as not done yet.
                AccountService.getInstance().fetchDetails(DataSource.CachedData);
                // The wait ends only once at least one mobile-deals store is cached, which
                // pickFavouriteStore relies on when it takes stores.get(0).
                return !StoreManager.getInstance().getStoresWithAmenities(Arrays.asList(StoreFeature.MobileDeals)).stores.isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
        return open(WelcomeActivity.class, next);
    }

    /**
     * The favourite-store row opens the picker; picking a store there saves it and starts the
     * form's screen again. Returns the form in front then: the waiting one, with its own extras,
     * for a singleTask screen, else a new one.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> pickFavouriteStore(ActivityController<T> form) throws Exception {
        click(form.get().findViewById(R.id.selectFavLayout));
        ParticipatingLocationsActivity picker = open(ParticipatingLocationsActivity.class, shadowOf(form.get()).getNextStartedActivity());
        // The store search is the fragment the picker holds in R.id.container.
        SignUpStoreSearchFragment storeSearch = (SignUpStoreSearchFragment) picker.getSupportFragmentManager().findFragmentById(R.id.container);
        // The stores the sign-up picker lists: those that take part in mobile deals.
        Store store = StoreManager.getInstance().getStoresWithAmenities(Arrays.asList(StoreFeature.MobileDeals)).stores.get(0);
        storeSearch.selectStore(store);
        // The picked store's id is saved as a string preference before the form is started again.
        assertEquals(String.valueOf(store.getStoreId()), PreferencesHelper.getString("PrefFavStore", ""));

        Intent back = shadowOf(picker).getNextStartedActivity();
        assertStarted(form.get().getClass(), back);
        // The launch mode comes from the manifest through the package manager.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(back.getComponent(), 0);
        // A singleTask screen that is already running gets the intent through onNewIntent, so the
        // same controller is paused, handed the intent and resumed. Any other launch mode gets a
        // new instance built from the picker's intent.
        if (info.launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
            // The cast is unchecked because getClass() yields Class<? extends Activity>, not
            // Class<T>.
            return (ActivityController<T>) Robolectric.buildActivity(form.get().getClass(), back).setup();
        }
        form.pause().newIntent(back).resume();
        return form;
    }

    /** Signs up as the sign-up screen does, through the SDK. */
    private static User signUp(String email) throws Exception {
        User user = new User();
        user.setFirstName("Ada");
        user.setLastName("Lovelace");
        user.setEmailAddress(email);
        user.setPassword(PASSWORD);
        user.setContactNumber("5551234567");
        user.setEmailSubscription(true);
        user.setPushNotificationSubscription(true);
        // The session is left signed in with a punchh token; logOutFromDrawer and
        // authFailureForcesLogout read that token right after this call.
        return SessionManager.getInstance().registerUser(user);
    }

    private static String uniqueEmail(String name) {
        // nanoTime makes each address distinct, so a registration never meets an account created
        // earlier.
        return name + System.nanoTime() + "@example.com";
    }

    @Test
    public void onboardingEndsInWelcome() {
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        View next = onBoarding.findViewById(R.id.nextButton);
        View done = onBoarding.findViewById(R.id.doneButton);
        // Done stays hidden until the last page, which two taps on Next reach.
        assertEquals(View.INVISIBLE, done.getVisibility());
        click(next);
        click(next);
        assertEquals(View.VISIBLE, done.getVisibility());
        click(done);

        assertStarted(WelcomeActivity.class, shadowOf(onBoarding).getNextStartedActivity());
        assertTrue(onBoarding.isFinishing());
        // This flag is the one launchToWelcome sets to skip onboarding.
        assertTrue(PreferencesHelper.getBoolean("shownOnBoarding", false));
    }

    @Test
    public void signUpByEmail() throws Exception {
        WelcomeActivity welcome = launchToWelcome();
        click(welcome.findViewById(R.id.signUp));
        SignUpFirstActivity first = open(SignUpFirstActivity.class, shadowOf(welcome).getNextStartedActivity());
        String email = uniqueEmail("grace");
        type(first, R.id.firstName, "Grace");
        type(first, R.id.lastName, "Hopper");
        type(first, R.id.emailAddress, email);
        type(first, R.id.phoneNumber, "5551234567");
        click(first.findViewById(R.id.checkPrivacyPolicy));
        click(first.findViewById(R.id.checkTermsAndConditions));
        click(first.findViewById(R.id.nextBtn));

        // nextStarted idles the looper until the start appears, rather than reading the queue
        // once.
        Intent secondIntent = nextStarted(first);
        assertStarted(SignUpSecondActivity.class, secondIntent);
        ActivityController<SignUpSecondActivity> second = Robolectric.buildActivity(SignUpSecondActivity.class, secondIntent).setup();
        // The controller is reassigned because pickFavouriteStore may return a new instance of the
        // form.
        second = pickFavouriteStore(second);
        type(second.get(), R.id.password, PASSWORD);
        click(second.get().findViewById(R.id.nextBtn));

        Intent home = nextStarted(second.get());
        assertStarted(DashboardActivity.class, home);
        assertTrue(home.getBooleanExtra("isNewSignUp", false));
        // The account as the backend now keeps it.
        User user = SessionManager.getInstance().fetchProfile(SessionManager.getInstance().getUser(), DataSource.OriginalData);
        assertEquals(email, user.getEmailAddress());
        assertEquals("Grace", user.getFirstName());
        assertEquals("5551234567", user.getContactNumber());
        // The favourite store string is kept on the account after it was picked in
        // pickFavouriteStore.
        assertEquals("501", user.getFavouriteLocations());
        assertTrue(backend.punchh.hasSession(SessionManager.getInstance().getUserToken("punchh")));
    }

    @Test
    public void logInByEmail() throws Exception {
        String email = uniqueEmail("alan");
        // The account is made through the SDK and then signed out, so only the log-in screen signs
        // the user in again.
        signUp(email);
        SessionManager.getInstance().logout();

        WelcomeActivity welcome = launchToWelcome();
        click(welcome.findViewById(R.id.logIn));
        LogInActivity logIn = open(LogInActivity.class, shadowOf(welcome).getNextStartedActivity());
        type(logIn, R.id.emailAddress, email);
        type(logIn, R.id.password, PASSWORD);
        click(logIn.findViewById(R.id.logInButton));

        assertStarted(DashboardActivity.class, nextStarted(logIn));
        assertTrue(SessionManager.getInstance().isAuthenticated());
        assertEquals(email, SessionManager.getInstance().getUser().getEmailAddress());
        assertTrue(backend.punchh.hasSession(SessionManager.getInstance().getUserToken("punchh")));
    }

    @Test
    public void facebookSignInCompletesRegistration() throws Exception {
        WelcomeActivity welcome = launchToWelcome();
        // The Facebook login result gets a token unique to this run, so each run meets a Facebook
        // account the backend has not seen.
        LoginManager.setNextResult(new LoginResult(new AccessToken("fb-" + System.nanoTime(), "app", "fb-user")));
        click(welcome.findViewById(R.id.loginWithFb));

        // A new Facebook account has no phone number: the app asks for the rest of the profile.
        Intent completeIntent = nextStarted(welcome);
        assertStarted(CompleteRegistrationActivity.class, completeIntent);
        // The user is already signed in before the rest of the profile is filled in.
        assertTrue(SessionManager.getInstance().isAuthenticated());
        ActivityController<CompleteRegistrationActivity> complete = Robolectric.buildActivity(CompleteRegistrationActivity.class, completeIntent).setup();
        complete = pickFavouriteStore(complete);
        type(complete.get(), R.id.phoneNumber, "5550001111");
        click(complete.get().findViewById(R.id.checkPrivacyPolicy));
        click(complete.get().findViewById(R.id.checkTermsAndConditions));
        click(complete.get().findViewById(R.id.createAccountButton));

        assertStarted(DashboardActivity.class, nextStarted(complete.get()));
        User user = SessionManager.getInstance().fetchProfile(SessionManager.getInstance().getUser(), DataSource.OriginalData);
        assertEquals("5550001111", user.getContactNumber());
        assertEquals("501", user.getFavouriteLocations());
    }

    @Test
    public void resetPassword() throws Exception {
        String email = uniqueEmail("ada");
        signUp(email);
        SessionManager.getInstance().logout();

        // The log-in screen is opened directly, with no launch or welcome screen before it.
        LogInActivity logIn = Robolectric.buildActivity(LogInActivity.class).setup().get();
        click(TestBackend.viewWithText(logIn, "Forgot Password"));
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, shadowOf(logIn).getNextStartedActivity());
        type(forgot, R.id.emailAddress, email);
        click(TestBackend.viewWithText(forgot, "Submit"));

        open(EmailSentActivity.class, nextStarted(forgot));
        // After starting the e-mail-sent screen, the forgot-password screen finishes itself.
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void logOutFromDrawer() throws Exception {
        signUp(uniqueEmail("edsger"));
        // The token is read before logging out, because the last assertion needs it after the
        // session has cleared it.
        String token = SessionManager.getInstance().getUserToken("punchh");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        dashboard.toggleDrawer();
        // The idle runs the work posted by toggleDrawer, so the drawer's list exists before it is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        click(findInDrawer(dashboard, "Log Out"));
        // The confirmation: "Yes".
        click(shownAlert().getButton(DialogInterface.BUTTON_POSITIVE));

        assertStarted(WelcomeActivity.class, nextStarted(dashboard));
        assertFalse(SessionManager.getInstance().isAuthenticated());
        assertFalse(SessionManager.getInstance().hasStoredUser());
        // Logging out ends the session on the backend too, not only in the app.
        assertFalse(backend.punchh.hasSession(token));
    }

    private static View findInDrawer(DashboardActivity dashboard, String text) {
        RecyclerView list = findDrawerList(dashboard.getWindow().getDecorView());
        assertNotNull(list);
        // Robolectric draws no frames, so the drawer never slides out by itself: put it out.
        View drawer = list;
        // The loop climbs from the list to the direct child of the DrawerLayout, which is the
        // drawer view that openDrawer expects.
        while (!(drawer.getParent() instanceof DrawerLayout)) {
            drawer = (View) drawer.getParent();
        }
        ((DrawerLayout) drawer.getParent()).openDrawer(drawer, false);
        // A RecyclerView binds only the rows in view, so it is scrolled to its last item before
        // "Log Out" is looked for.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View view = TestBackend.viewWithText(list, text);
        assertNotNull(view);
        return view;
    }

    private static RecyclerView findDrawerList(View view) {
        // Depth-first search for the drawer library's list id; the first match wins, and null
        // means no such view.
        if (view.getId() == R.id.material_drawer_recycler_view) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findDrawerList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void authFailureForcesLogout() throws Exception {
        signUp(uniqueEmail("barbara"));
        // The session ends on the server (revoked or expired) while the app still holds its token.
        UserApi.logout(SessionManager.getInstance().getUserToken("punchh"));

        // The dashboard's refresh makes signed-in calls, which the backend answers 401.
        Robolectric.buildActivity(DashboardActivity.class).setup();
        // null makes nextStarted watch the application: the start to the welcome screen is
        // expected there, not on the dashboard.
        Intent next = nextStarted(null);
        assertStarted(WelcomeActivity.class, next);
        assertTrue(next.getBooleanExtra("isForceLogout", false));
        assertFalse(SessionManager.getInstance().isAuthenticated());
        WelcomeActivity welcome = open(WelcomeActivity.class, next);
        // The welcome screen opened with isForceLogout shows the errorLoggingAlert text.
        assertEquals(welcome.getString(R.string.errorLoggingAlert), message(shownAlert()));
    }

    @Test
    public void guestModeOpensGuestDashboard() throws Exception {
        WelcomeActivity welcome = launchToWelcome();
        click(welcome.findViewById(R.id.continueAsGuest));
        DashboardActivity dashboard = open(DashboardActivity.class, shadowOf(welcome).getNextStartedActivity());
        assertTrue(welcome.isFinishing());
        // Guest mode leaves the session signed out.
        assertFalse(SessionManager.getInstance().isAuthenticated());

        // Home offers sign up / log in in place of the deals; the Points tab is the guest page.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.signUpLogButton).getVisibility());
        ViewPager pager = dashboard.findViewById(R.id.viewPager);
        // Index 1 is the pager's second page, the Points tab.
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(1) instanceof GuestPointsFragment);
    }

    @Test
    public void forcedAppUpdate() throws Exception {
        // Not forced: the launcher goes on without a dialog.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash's normal next start is taken out of the queue so it does not block the later
        // checks.
        nextStarted(splash);
        // Time for the version check's answer to come back.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(DataRefresher.updateRequired);

        // From here on the backend's version check reports that an upgrade is forced.
        backend.punchh.setForceUpgrade(true);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog onSplash = shownAlert();
        assertEquals("You are using an outdated version of this app. Please update to the latest version to continue using the app.",
                message(onSplash));
        // A forced answer sets the same static flag that setUp clears.
        assertTrue(DataRefresher.updateRequired);
        // Its only button opens the app's page in the store.
        click(onSplash.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = null;
        // Draining the queue keeps the last start. The splash may have started its next screen
        // before the click, so the store page is the last intent.
        for (Intent started = shadowOf(splash).getNextStartedActivity(); started != null; started = shadowOf(splash).getNextStartedActivity()) {
            store = started;
        }
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is addressed by the app's own package name.
        assertEquals("market://details?id=" + splash.getPackageName(), store.getDataString());

        // The dashboard shows it again when it comes to the front.
        Robolectric.buildActivity(DashboardActivity.class).setup();
        AlertDialog onDashboard = shownAlert();
        // The dashboard builds a new dialog with the same message instead of reusing the splash's
        // one.
        assertNotSame(onSplash, onDashboard);
        assertEquals(message(onSplash), message(onDashboard));
    }
}
