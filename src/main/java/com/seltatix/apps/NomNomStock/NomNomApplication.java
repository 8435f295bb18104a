/*
 * Sets a static singleton and, in onCreate, wires up activity tracking, fonts, the Olo and Punchh
 * API clients and the core manager singletons. It also starts crash and feedback reporting,
 * Facebook and Branch, and a local-broadcast receiver that forces a logout on auth failure.
 * initSdks builds one OkHttpClient and shares it between OloApiClient and PunchhApiClient. It then
 * registers one repository or more with each core manager, and ends by configuring NetworkClient
 * and the environment. initSdks is public and static, but it reads getInstance(), so it needs
 * onCreate to have set instance first. The order in onCreate follows that: instance is assigned
 * before any initializer runs.
 */
package com.seltatix.apps.NomNomStock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatActivity;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.instabug.library.IBGInvocationEvent;
import com.instabug.library.Instabug;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.managers.AccountService;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.EnvironmentManager;
import com.seltatix.NomNomCoreSDK.managers.LoyaltyService;
import com.seltatix.NomNomCoreSDK.managers.MenuService;
import com.seltatix.NomNomCoreSDK.managers.NetworkClient;
import com.seltatix.NomNomCoreSDK.managers.NewsService;
import com.seltatix.NomNomCoreSDK.managers.OrderHistoryService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.SessionService;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;
import com.seltatix.NomNomCoreSDK.managers.TrackingService;
import com.seltatix.NomNomCoreSDK.data.LocalSessionRepository;
import com.seltatix.NomNomCoreSDK.data.OfflineNewsRepository;
import com.seltatix.NomNomCoreSDK.helpers.ActivityTracker;
import com.seltatix.NomNomCoreSDK.helpers.DeviceIdentifier;
import com.seltatix.NomNomCoreSDK.helpers.LoggingInterceptor;
import com.seltatix.NomNomCoreSDK.helpers.RetryInterceptor;
import com.seltatix.NomNomCoreSDK.providers.MemoryStoreRepository;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;
import com.seltatix.NomNomCoreSDK.utils.XorCipher;
import com.seltatix.NomNomUISDK.Utils.FontUtils;
import com.seltatix.PunchhSDK.api.PunchhApiClient;
import com.seltatix.PunchhSDK.repository.PunchhLoyaltyRepository;
import com.seltatix.PunchhSDK.repository.PunchhMetaDataRepository;
import com.seltatix.PunchhSDK.repository.PunchhNewsRepository;
import com.seltatix.PunchhSDK.repository.PunchhUnsupportedSource;
import com.seltatix.PunchhSDK.repository.StoreRepository;
import com.seltatix.PunchhSDK.repository.StoreValueCardRepository;
import com.seltatix.PunchhSDK.repository.UserRepository;
import com.seltatix.apps.NomNomStock.Managers.RemoteConfigManager;
import com.seltatix.apps.NomNomStock.Model.PrivateStoreFilter;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.ByteParts;
import com.seltatix.apps.NomNomStock.Views.Welcome.WelcomeActivity;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;
import com.seltatix.olosdk.api.ApiRequester;
import com.seltatix.olosdk.api.OloApiClient;
import com.seltatix.olosdk.basket.OloBasketService;
import com.seltatix.olosdk.basket.OloMenuRepository;
import com.seltatix.olosdk.basket.OloOrderRepository;
import com.seltatix.olosdk.basket.OloStoreRepository;
import com.seltatix.olosdk.basket.OloUserRepository;

import io.branch.referral.Branch;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class NomNomApplication extends MultiDexApplication {
    /**
     * Null until onCreate runs and never cleared afterwards. Callers such as
     * PushNotificationService check for null before using it.
     */
    static NomNomApplication instance;
    // Forces a logout and shows the welcome screen when an auth failure is broadcast
    BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BroadcastHelper.unregisterAll(NomNomApplication.this);
            SessionManager.getInstance().resetSession();
            ActivityTracker activityTracker = ActivityTracker.getInstance();
            if (activityTracker != null) {
                AppCompatActivity currentActivity = activityTracker.getCurrentActivity();
                // The session is reset in either case. A null tracker or null current activity
                // falls through to launching the welcome screen.
                if (currentActivity != null && currentActivity instanceof WelcomeActivity) {
                    return;
                }
            }
            Intent welcomeIntent = new Intent(NomNomApplication.this, WelcomeActivity.class);
            welcomeIntent.putExtra("isForceLogout", true);
            // NEW_TASK is required when starting an activity from an Application context.
            // CLEAR_TASK removes the existing back stack, so Back cannot return to signed-in
            // screens.
            welcomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(welcomeIntent);
        }
    };

    public static NomNomApplication getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the initializers below, because initSdks calls getInstance() and would
        // fail on a null instance.
        instance = this;
        // The hook has an empty body, so this call has no effect.
        emptyHook();
        ActivityTracker.register(this);
        AnalyticsTracker.ensureInstance();
        initFonts();
        initSdks(this);
        initCrashlytics();
        initInstabug();
        registerLogoutReceiver();
        initFacebook();
        initBranch(this);
        // Runs last, after the SDK clients and managers have been set up by initSdks.
        initManagers();
    }

    private void initManagers() {
        RemoteConfigManager.getInstance().fetchConfig();
    }

    private void initBranch(Context context) {
        // Branch logging for debugging
        if (!context.getResources().getBoolean(R.bool.branchProdEnv)) {
            Branch.enableLogging();
        }

        // Branch object initialization
        Branch.getAutoInstance(this);
    }

    private void initFacebook() {
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    private void registerLogoutReceiver() {
        // Only local broadcasts whose action equals EventType.AuthFailure.label reach
        // logoutReceiver. Broadcasts from other apps cannot trigger it.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver, new IntentFilter(EventType.AuthFailure.label));
    }

    private void initFonts() {
        FontUtils.overrideFont(this, "MONOSPACE", getResources().getString(R.string.fontAppRegular));
        FontUtils.overrideFont(this, "SERIF", getResources().getString(R.string.fontAppBold));
    }


    public static void initSdks(Context context) {
        // The cipher is built from the fully qualified class name of the running Application,
        // fetched through getInstance(). This line and the two config calls sit outside the try,
        // so a null instance throws here uncaught.
        XorCipher cipher = new XorCipher(getInstance().getClass().getName());
        ByteParts oloKeyParts = getOloConfig();
        ByteParts punchhKeyParts = getPunchhConfig();
        // The whole setup is one try block. The first exception is logged, and every step after it
        // is skipped, so later managers stay uninitialized and the environment is never set.
        try {
            OkHttpClient okHttpClient = createHttpClient(context);
            // The retry interceptor is handed only to PunchhApiClient. OloApiClient gets the
            // shared client without it.
            RetryInterceptor retryInterceptor = new RetryInterceptor(2);
            Resources resources = context.getResources();
            //Olo Config
            String oloHost = resources.getString(R.string.OloHost);
            // The Olo key comes from part 1 of the Olo parts. The Punchh client id, secret and app
            // name come from parts 2, 3 and 4 of the Punchh parts, all through the same cipher.
            String oloApiKey = cipher.transform(oloKeyParts.getPart1());
            OloApiClient.getInstance().initialize(context, oloHost, oloApiKey, false);
            OloApiClient.getInstance().configure(okHttpClient, null);
            ApiRequester.setClient(OloApiClient.getInstance());

            //PunchhApiClient
            String punchhUrl = resources.getString(R.string.punchhApiUrl);
            String punchhClientId = cipher.transform(punchhKeyParts.getPart2());
            String punchhSecretKey = cipher.transform(punchhKeyParts.getPart3());
            String punchhAppName = cipher.transform(punchhKeyParts.getPart4());
            String deviceId = DeviceIdentifier.getDeviceId(context);
            PunchhApiClient.setHttpClient(okHttpClient, retryInterceptor);
            PunchhApiClient.initialize(context, "2.0.5", 1943, punchhUrl, punchhClientId, punchhSecretKey, punchhAppName, deviceId, false);
            BasketManager.isEnabled = true;
            // The same string resource is given to OloBasketService below as its reward scheme
            // name, so the two stay in step.
            BasketManager.rewardsKey = context.getString(R.string.RewardLoyaltySchemeName);
            SdkConfig.initialize(context, resources.getString(R.string.google_geocoder_key));
            SdkConfig.geocoderUrl = resources.getString(R.string.geocoderUrl);
            AccountService.init(new PunchhMetaDataRepository());
            StoreManager.initialize(new StoreRepository(), new OloStoreRepository());
            // Two separate in-memory repositories are passed, so the two caches share no state.
            StoreManager.setCaches(new MemoryStoreRepository(), new MemoryStoreRepository());
            StoreManager.setStoreFilter(new PrivateStoreFilter());
            // Session handling receives both a Punchh UserRepository and an OloUserRepository,
            // plus the name of the secondary provider from resources.
            SessionManager.initialize(new UserRepository(), new OloUserRepository(), context.getString(R.string.secondaryProviderName));
            SessionService.init(new LocalSessionRepository());
            LoyaltyService.init(new PunchhLoyaltyRepository());
            TrackingService.init(new PunchhUnsupportedSource());
            StoreValueCardManager.initialize(new StoreValueCardRepository());
            NewsService.init(new PunchhNewsRepository());
            NewsService.getInstance().setOfflineRepository(new OfflineNewsRepository());
            MenuService.init(new OloMenuRepository());

            // Keys are postal-code lengths. 5 maps to "US", and 6 and 7 both map to "CA". A
            // Canadian code written without its space, as in "K1A0B1", has 6 characters, and with
            // the space, as in "K1A 0B1", has 7. Any other length has no entry.
            HashMap<Integer, String> stateByZipLength = new HashMap<>();
            stateByZipLength.put(5, "US");
            stateByZipLength.put(6, "CA");
            stateByZipLength.put(7, "CA");
            OloBasketService basketService = new OloBasketService(context.getString(R.string.RewardLoyaltySchemeName));
            basketService.setStateByZipLength(stateByZipLength);
            // The map is set on the basket service before BasketManager takes it.
            BasketManager.initialize(basketService);
            OrderHistoryService.init(new OloOrderRepository());

            //NomNomManager
            NetworkClient.configure(context, context.getString(R.string.nomnomApiUrl), false);
            // Set last, so if any earlier step threw, the environment is left as it was.
            EnvironmentManager.setEnvironment(EnvironmentManager.Environment.NomNom);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    // The build type is fixed at compile time, so the production key parts are always chosen
    public static ByteParts getPunchhConfig() {
        if("production".equals("preProduction") || "production".equals("production")){
            return new ByteParts(AppConstants.encodedBytes6,AppConstants.encodedBytes7,AppConstants.encodedBytes4);
        }else{
            return new ByteParts(AppConstants.encodedBytes2,AppConstants.encodedBytes3,AppConstants.encodedBytes4);
        }
    }

    public static ByteParts getOloConfig() {
        if("production".equals("preProduction") || "production".equals("production")){
            return new ByteParts(AppConstants.encodedBytes5);
        }else{
            return new ByteParts(AppConstants.encodedBytes1);
        }
    }

    /**
     * Builds the client shared by both API clients. It uses a disk cache of 10 * 1024 * 1024 =
     * 10,485,760 bytes in an "okhttpCache" folder under the app cache directory, and 15-second
     * connect, write and read timeouts.
     */
    public static OkHttpClient createHttpClient(Context context) {
        File cacheDirectory = new File(context.getCacheDir(), "okhttpCache");
        Cache cache = new Cache(cacheDirectory, 10 * 1024 * 1024);
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
        loggingInterceptor.setLevel(LoggingInterceptor.Level.NONE);
        com.instabug.library.okhttplogger.InstabugOkhttpInterceptor instabugInterceptor = new com.instabug.library.okhttplogger.InstabugOkhttpInterceptor();
        OkHttpClient.Builder builder = new OkHttpClient.Builder().cache(cache);
        // This uses the same instabugId check as initInstabug. Both interceptors are added only
        // when that key is non-empty, which matches when Instabug itself is started.
        if (!context.getResources().getString(R.string.instabugId).isEmpty()) {
            builder.addInterceptor(loggingInterceptor).addInterceptor(instabugInterceptor);
        }
        // Connect, write and read timeouts
        builder
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS);
        // AppUtils.enableTls12 receives the fully configured builder, after cache, interceptors
        // and timeouts are set, and the built client is returned.
        return AppUtils.enableTls12(builder).build();
    }

    private void initCrashlytics() {
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
    }

    private void initInstabug() {
        String instabugKey = getResources().getString(R.string.instabugId);
        // An empty key skips Instabug entirely. When it is set, the reporter is opened by shaking
        // the device.
        if (!instabugKey.isEmpty()) {
            new Instabug.Builder(this, instabugKey)
                    .setInvocationEvent(IBGInvocationEvent.IBGInvocationEventShake)
                    .build();
        }
    }

    private void emptyHook() {
    }

}
