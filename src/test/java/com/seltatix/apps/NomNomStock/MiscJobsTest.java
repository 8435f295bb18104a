package com.seltatix.apps.NomNomStock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.instabug.survey.model.Survey;
import com.instabug.survey.network.service.InstabugSurveysSubmitterService;
import com.instabug.survey.settings.SurveyFetchTime;
import com.instabug.survey.ui.SurveyActivity;
import com.seltatix.NomNomCoreSDK.Models.NewsItem;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.AccountService;
import com.seltatix.NomNomCoreSDK.managers.NewsService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.apps.NomNomStock.GCM.InstanceIdService;
import com.seltatix.apps.NomNomStock.GCM.PushNotificationService;
import com.seltatix.apps.NomNomStock.Managers.DataDownloadService;
import com.seltatix.apps.NomNomStock.Managers.DataRefresher;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardActivity;
import com.seltatix.apps.NomNomStock.Views.More.SocialReferralActivity;
import com.seltatix.apps.NomNomStock.Views.Splash.SplashActivity;
import com.seltatix.apps.NomNomStock.Views.Store.StoreDetail.StoreDetailFragment;
import com.seltatix.testing.TestBackend;

import java.util.List;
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
 * The jobs around the dashboard: Branch deep links, push notifications, refer a friend and in-app
 * surveys.
 */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {

    private LocalBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestBackend.start();
        // Each test starts signed out, whatever ran before it in this process.
        SessionManager.getInstance().resetSession();
    }

    @After
    public void stopBackend() {
        // The session is process-wide: the next test (or test class) starts signed out.
        SessionManager.getInstance().resetSession();
        backend.stop();
    }

    /** Signs up a fresh user as the sign-up screen does. */
    private User signUp() throws Exception {
        return TestBackend.signUp("misc");
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        TestBackend.waitFor(condition);
    }

    /** A Branch link, as the system hands it to the dashboard. */
    private static Intent link(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://nomnomstock.app.link/x?" + query))
                .setClass(RuntimeEnvironment.getApplication(), DashboardActivity.class);
    }

    /** The signed-in user opens a link: the dashboard starts with it and finishes its refresh. */
    private ActivityController<DashboardActivity> openLink(String query) throws Exception {
        // As on an earlier start, the settings are fetched before the dashboard opens.
        AccountService.getInstance().fetchDetails(DataSource.OriginalData);
        ActivityController<DashboardActivity> controller =
                Robolectric.buildActivity(DashboardActivity.class, link(query)).setup();
        // The dashboard is returned only once every data category is fresh, so the link is not
        // checked while the refresh is still running.
        waitFor(() -> DataRefresher.areFresh(DataRefresher.DataCategory.values()));
        return controller;
    }

    /**
     * Depth first through the fragment tree, and only into fragments that are added. Returns the
     * first match, or null.
     */
    private static <T> T findFragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            // The child manager of a fragment that is not added is left alone.
            T child = fragment.isAdded() ? findFragment(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * A store link opens the store's detail; a later FAQ link opens the FAQ page. Links to
     * an unknown store or reward, or without an id, show a message.
     */
    @Test
    public void deepLinksOpenTheirTargets() throws Exception {
        signUp();
        ActivityController<DashboardActivity> controller = openLink("$type=store_detail&$id=502");
        DashboardActivity dashboard = controller.get();
        // The fragment is found before its view exists, so the view is waited for separately.
        waitFor(() -> findFragment(dashboard.getSupportFragmentManager(), StoreDetailFragment.class) != null);
        StoreDetailFragment detail = findFragment(dashboard.getSupportFragmentManager(), StoreDetailFragment.class);
        waitFor(() -> detail.getView() != null);
        assertEquals("25 River Rd\nSpringfield, IL 62702",
                ((TextView) detail.getView().findViewById(R.id.storeAddress)).getText().toString());

        // The dashboard runs once (singleTask): the next link comes to it as a new intent.
        controller.newIntent(link("$type=faqs"));
        // Lets the new intent's handling run before the started screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent faq = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals(dashboard.getString(R.string.urlFaq), faq.getDataString());

        // A link to a store that no longer exists tells the user so.
        controller.newIntent(link("$type=store_detail&$id=999"));
        // Waits until the latest dialog is an alert that is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(dashboard.getString(R.string.storeNotFound),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // A link to a reward the user does not have tells the user so.
        controller.newIntent(link("$type=reward_detail&$id=999"));
        waitFor(() -> TestBackend.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                dashboard.getString(R.string.rewardNotFound)) != null);

        // A store link without an id offers the fallback dialog.
        controller.newIntent(link("$type=store_detail"));
        waitFor(() -> TestBackend.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                dashboard.getString(R.string.deeplinkFallback)) != null);
    }

    /** The drawer's Shop Online entry opens the online shop in the browser. */
    @Test
    public void drawerOpensTheOnlineShop() throws Exception {
        // No sign-up: the session was reset, so the drawer is used signed out.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TestBackend.openDrawerItem(dashboard, dashboard.getString(R.string.shopOnline));
        Intent shop = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals(dashboard.getString(R.string.urlOnlineShop), shop.getDataString());
    }

    /**
     * The token is sent to the account; a push refreshes the data in the background and
     * shows a notification whose tap opens the dashboard's rewards.
     */
    @Test
    public void pushNotificationIsShownAndOpensRewards() throws Exception {
        signUp();
        // The app settings were fetched on an earlier start.
        AccountService.getInstance().fetchDetails(DataSource.OriginalData);
        Context app = RuntimeEnvironment.getApplication();

        // The token refresh.
        String token = FirebaseInstanceId.getInstance().getToken();
        // Runs the token refresh service once, with flags 0 and start id 1.
        Robolectric.buildService(InstanceIdService.class, new Intent()).create().startCommand(0, 1);
        waitFor(() -> token.equals(SessionManager.getInstance().getUser().getGcmRegId()));
        // The token is read back from the server, not only from the local user.
        User onServer = SessionManager.getInstance().fetchProfile(SessionManager.getInstance().getUser(), DataSource.OriginalData);
        assertEquals(token, onServer.getGcmRegId());

        // A message arrives about the account's notification.
        List<NewsItem> news = NewsService.getInstance().fetchNews(DataSource.OriginalData);
        // A new account has exactly one news item, and the push message refers to it.
        assertEquals(1, news.size());
        Intent message = new Intent()
                .putExtra("payload", "Double points today!")
                .putExtra("n", String.valueOf(news.get(0).getNewsItemId()));
        Robolectric.buildService(PushNotificationService.class, message).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The push has scheduled the background data download as a pending job.
        JobInfo job = jobs.getAllPendingJobs().get(0);
        assertEquals(DataDownloadService.class.getName(), job.getService().getClassName());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Double points today!", shadowOf(shown.get(0)).getContentText().toString());

        // The tap: the splash screen opens the dashboard on its rewards, and the notification is done.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("openRewards", false));
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        // The dashboard still opens on its Home tab even though the intent asks to open the
        // rewards.
        assertEquals(DashboardActivity.Tab.Home.position, ((ViewPager) dashboard.findViewById(R.id.viewPager)).getCurrentItem());
        waitFor(() -> DataRefresher.areFresh(DataRefresher.DataCategory.values()));
        // Once the notification is handled, the account's news list is empty.
        waitFor(() -> NewsService.getInstance().fetchNews(DataSource.OriginalData).isEmpty());
    }

    /** The refer-a-friend link shows the user's code, which is copied and shared. */
    @Test
    public void referAFriendSharesTheUsersCode() throws Exception {
        User user = signUp();
        // The link can only show a code the user has.
        assertNotNull(user.getReferralCode());
        DashboardActivity dashboard = openLink("$type=referafriend").get();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SocialReferralActivity.class.getName(), next.getComponent().getClassName());
        SocialReferralActivity referral = Robolectric.buildActivity(SocialReferralActivity.class, next).setup().get();

        TextView code = referral.findViewById(R.id.promoCode);
        assertEquals(user.getReferralCode(), code.getText().toString());
        code.performClick();
        ClipboardManager clipboard = (ClipboardManager) referral.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.getReferralCode(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The taps are debounced: the next one counts once the main thread has moved on.
        shadowOf(Looper.getMainLooper()).idle();

        TestBackend.viewWithText(referral, "Invite a friend").performClick();
        // Lets the debounced taps through again, for the tests after this one.
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(referral).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(user.getReferralCode()));
    }

    /** The signed-in user starts the app; gives the screen it opens over the dashboard. */
    private Intent startAppAndWaitForScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash first starts the dashboard. Building it lets its refresh run before the
        // splash opens the next screen on top.
        Robolectric.buildActivity(DashboardActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        // A one-element array lets the lambda keep the intent it found.
        Intent[] next = new Intent[1];
        // The splash's next started screen, after the dashboard.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        waitFor(() -> DataRefresher.areFresh(DataRefresher.DataCategory.values()));
        assertEquals(SurveyActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * A survey of the survey service is shown when the signed-in user starts the app, the
     * answers given on its pages reach the service, and the answered survey is not shown again.
     */
    @Test
    public void surveyIsShownAnsweredAndNotShownAgain() throws Exception {
        signUp();
        // The app settings were fetched on an earlier start.
        AccountService.getInstance().fetchDetails(DataSource.OriginalData);
        // The lenient parser takes these unquoted keys and single-quoted strings.
        backend.other.surveys.add(JsonParser.parseString("{id: 1, title: 'Lunch', questions: ["
                + "{id: 11, title: 'What did you have?', type: 1, options: ['Burger', 'Salad']},"
                + "{id: 12, title: 'Would you recommend us?', type: 3}]}"));
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, startAppAndWaitForScreen()).setup().get();

        GridView options = survey.findViewById(R.id.instabug_survey_mcq_grid_view);
        // Child 1 is the second option, "Salad", as the response below shows.
        options.getChildAt(1).findViewById(R.id.ib_survey_optionalAnswer_tv).performClick();
        // Idles one second of main-looper time so the pager can move on to the next question.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, ((ViewPager) survey.findViewById(R.id.instabug_survey_pager)).getCurrentItem());
        ((ViewGroup) survey.findViewById(R.id.instabug_survey_nps_layout)).getChildAt(9).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        survey.findViewById(R.id.instabug_btn_submit).performClick();
        assertTrue(survey.isFinishing());

        // The answers go out through a started service. It is only recorded, so it is built and
        // run by hand.
        Intent submit = shadowOf(survey).getNextStartedService();
        assertEquals(InstabugSurveysSubmitterService.class.getName(), submit.getComponent().getClassName());
        Robolectric.buildService(InstabugSurveysSubmitterService.class, submit).create().startCommand(0, 1);
        waitFor(() -> backend.other.surveyResponses.size() == 1);
        JsonObject response = backend.other.surveyResponses.get(0);
        assertEquals(1, response.get("survey_id").getAsInt());
        assertEquals(JsonParser.parseString("[{value: 'Salad', question_id: 11}, {value: '9', question_id: 12}]"),
                response.get("responses"));

        // On a later start, a new process that has fetched nothing yet, the next survey is shown,
        // not the answered one.
        SurveyFetchTime.setLastFetchTime(0L);
        backend.other.surveys.add(JsonParser.parseString("{id: 2, title: 'Dinner', questions: ["
                + "{id: 21, title: 'How was it?', type: 2}]}"));
        Intent next = startAppAndWaitForScreen();
        // The second survey is the one handed to the survey screen; the answered first one is not
        // shown again.
        assertEquals(2, ((Survey) next.getSerializableExtra(SurveyActivity.KEY_SURVEY)).getId());
    }
}
