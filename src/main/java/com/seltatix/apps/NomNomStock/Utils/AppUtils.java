/*
 * Static helpers shared by the app's screens: error alerts, routing into the dashboard, login,
 * checkout and order flows, filtering stores by schedule and handoff mode, formatting text and
 * HTML, tinting images, and checking user input. Most helpers read the application singleton for
 * resources and the SDK singletons (SessionManager, StoreManager, BasketManager, AccountService)
 * for session, store and basket state, so those must be ready before any call.
 * fetchAndFilterStores and prefetchStores run one StoreScheduleLoader per store in parallel; each
 * loader adds schedules to its Store in place, and the filters that follow read those schedules.
 * The HTML helpers turn server text into Spanned values, swapping font and link spans before
 * setting the text on a TextView.
 */
package com.seltatix.apps.NomNomStock.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.transition.Slide;
import android.transition.Transition;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.pixplicity.htmlcompat.HtmlCompat;
import com.seltatix.NomNomCoreSDK.Models.Address;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketChoice;
import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.Models.BasketProduct;
import com.seltatix.NomNomCoreSDK.Models.ProductMetaData;
import com.seltatix.NomNomCoreSDK.Models.ProductModifier;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.events.ServiceType;
import com.seltatix.NomNomCoreSDK.events.StoreFeature;
import com.seltatix.NomNomCoreSDK.managers.AccountService;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.OrderStartDialogs;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.managers.StoreSearchResult;
import com.seltatix.NomNomCoreSDK.helpers.ErrorUtils;
import com.seltatix.NomNomCoreSDK.helpers.PreferencesHelper;
import com.seltatix.NomNomCoreSDK.helpers.StringUtils;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomCoreSDK.utils.LocationHelper;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Utils.FontUtils;
import com.seltatix.NomNomUISDK.Utils.UberLauncher;
import com.seltatix.apps.NomNomStock.Managers.DeepLinkManager;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardActivity;
import com.seltatix.apps.NomNomStock.Views.DataLoader.PreloadMetaDataActivity;
import com.seltatix.apps.NomNomStock.Views.LogIn.LogInActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket.BasketActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket.CustomTypefaceSpan;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket.SpannableTextBuilder;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout.CheckoutActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout.CheckoutCrossSellActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout.CheckoutCustomFieldsActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout.CheckoutGuestActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu.MenuFragmentWrapperActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Curbside.CheckoutSelectCarTypeActivity;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase.StoreFlow;
import com.seltatix.apps.NomNomStock.Views.Store.StoreHomeAlternativeFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreHomeFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreSearch.StoreSearchFragment;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;
import com.seltatix.olosdk.ApiEndpoints;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public class AppUtils {
    /**
     * Shared pattern for isValidPostalCode, which first strips spaces and upper-cases. The shape
     * is letter, digit, letter, optional space, digit, letter, digit. The lookahead rejects a D,
     * F, I, O, Q or U anywhere, and the first letter must be A to V, X or Y, so W and Z cannot
     * lead. For example "K1A0B1" matches and "W1A0B1" does not.
     */
    private static final Pattern postalCodePattern = Pattern.compile("^(?!.*[DFIOQU])[A-VXY][0-9][A-Z] ?[0-9][A-Z][0-9]$");

    /**
     * ErrorUtils turns the exception into user text, and the text then goes through
     * showErrorMessage, so the same check on the activity applies.
     */
    public static void showError(Activity activity, Exception e) {
        String message = ErrorUtils.getErrorMessage(e);
        showErrorMessage(activity,message);
    }

    public static void showErrorMessage(Activity activity, String message) {
        // An alert needs a live window. A null or finishing activity only logs, so an error
        // callback that arrives after the screen has closed does not crash.
        if (activity != null && !activity.isFinishing()) {
            AlertUtils.showAlert(activity, message);
        } else {
            Log.e("Error","Invalid context");
        }
    }

    /**
     * Routes after launch or sign-in: to the dashboard when a user and cached account details
     * exist, to preloading when details still have to be fetched, and to login otherwise.
     * newSignUp reaches the dashboard as the "isNewSignUp" extra.
     */
    public static void openHome(Activity activity, boolean newSignUp, boolean onBoardingFlow) {
        User user = SessionManager.getInstance().getUser();
        // check if user details exist in cache

        boolean userExistInCache = true;
        // The cached fetch only probes whether details are cached. Its result is discarded, and
        // any exception counts as "not cached".
        try {
            AccountService.getInstance().fetchDetails(DataSource.CachedData);
        } catch (Exception e) {
            Timber.e(e);
            userExistInCache = false;
        }

        // if user already set up then go into app, other wise login
        if (onBoardingFlow || user != null) {
            // When onBoardingFlow is set, this branch is taken even without a SessionManager user.
            // Whether a user exists decides nothing here; only the cache probe decides between the
            // dashboard and preloading.
            if (userExistInCache) {
                Intent intent = new Intent(activity, DashboardActivity.class);
                intent.putExtra("isNewSignUp", newSignUp);
                // NEW_TASK with CLEAR_TASK drops every earlier activity from the stack, so back
                // from the dashboard leaves the app instead of returning to login or onboarding.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else {
                // we have a user but haven't fetched user details, go do preloading
                PreloadMetaDataActivity.startPreload(activity, onBoardingFlow);
            }
        } else {
            // no user, logout (reset), go to login
            SessionManager.getInstance().resetSession();
            ActivityLauncher.start(activity, LogInActivity.class);
        }
    }

    /**
     * Applies one color resource to every menu item icon. A null menu returns at once, and items
     * without an icon are skipped.
     */
    public static void tintMenuIcons(Menu menu, int colorResId) {
        if (menu == null)
            return;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            Drawable menuDrawable = menuItem.getIcon();
            if (menuDrawable != null) {
                // Drawables loaded from the same resource share state, so mutate keeps this color
                // filter off other places that show the same icon.
                menuDrawable.mutate();
                menuDrawable.setColorFilter(ContextCompat.getColor(NomNomApplication.getInstance(), colorResId), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Passes a zero size so createMarkerIconSized falls back to the drawable's intrinsic size.
     */
    public static BitmapDescriptor createMarkerIcon(int drawableId) {
        return createMarkerIconSized(drawableId, 0, 0);
    }

    public static BitmapDescriptor createMarkerIconSized(int drawableId, int width, int height) {
        NomNomApplication app = NomNomApplication.getInstance();
        Drawable drawable = app.getResources().getDrawable(drawableId);
        Canvas canvas = new Canvas();
        // A zero in either dimension replaces both with the intrinsic size, so a 40 by 0 request
        // is drawn at intrinsic size, not 40 wide.
        if (width == 0 || height == 0) {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
        }
        // Map markers take a BitmapDescriptor rather than a Drawable, so the drawable is painted
        // into an ARGB_8888 bitmap of the chosen size. Width and height must both be above zero,
        // or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Renders the string as a square QR bitmap sized by the qrCodeSize dimension. When
     * BarcodeUtils returns null, the view keeps whatever image it already had.
     */
    public static void showQrCode(ImageView imageView, String qrCode) {
        final int size = (int) NomNomApplication.getInstance().getResources().getDimension(R.dimen.qrCodeSize);
        // Show QrCode
        Bitmap bitmap = BarcodeUtils.encodeQrCode(qrCode, size, size);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * A null view is ignored. Otherwise the resolved color becomes the view's color filter, which
     * tints the whole image.
     */
    public static void tintImage(ImageView imageView, int colorResId) {
        if (imageView == null)
            return;
        imageView.setColorFilter(ContextCompat.getColor(NomNomApplication.getInstance(), colorResId));
    }

    /**
     * Looks up a resource id by name and type in the app's own package. getIdentifier gives 0 when
     * the name is not found; -1 comes back only when the lookup throws.
     */
    public static int getResourceId(String resourceName, String resourceType, Context context) {
        int resourceId = -1;
        try {
            resourceId = context.getResources().getIdentifier(resourceName, resourceType, context.getPackageName());
        } catch (Exception ex) {
            Timber.e(ex);
        }

        return resourceId;
    }

    /**
     * The client and product ids are read from resources on the calling thread. A TaskRunner task
     * then gets the device location and, only if one is found, logs the analytics event and starts
     * a ride request to the store's coordinates, titled with the store name. Without location
     * permission an alert is shown instead, and a null location does nothing.
     */
    public static void openInUber(Store store, final Activity activity) {
        final String uberClientId = activity.getString(R.string.uberClientId);
        final String uberProductId = activity.getString(R.string.uberProductId);
        if (LocationHelper.hasLocationPermissions(NomNomApplication.getInstance())) {
            TaskRunner.run(new TaskRunner.Task() {
                @Override
                public void execute() throws Exception {
                    Location location = LocationHelper.getCurrentLocation(NomNomApplication.getInstance());
                    if (location != null) {
                        AnalyticsTracker.getInstance().logCallUber(store.getStoreId(), store.getName());
                        UberLauncher.requestRide(location, store.getLongitude(), store.getLatitude()
                                , String.format(activity.getString(R.string.uberStore), store.getName())
                                , uberClientId, uberProductId, activity);
                    }
                }
            });
        } else {
            AlertUtils.showAlert(activity, activity.getString(R.string.uberLocationError)
            );
        }
    }

    /**
     * Order ahead needs both SDK flags set and a store outside Quebec, as isQuebec decides from
     * the address state.
     */
    public static boolean isOrderAheadAvailable(Store store) {
        // ITP store and supports order ahead
        return store.isITPStore() && store.isSupportsOrderAhead() && !isQuebec(store);
    }

    /**
     * Pan mode slides the window so the focused field stays visible, and the keyboard is hidden
     * right away. Any failure, such as a null activity, is only logged.
     */
    public static void setAdjustPan(Activity activity) {
        try {
            Window window = activity.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                DisplayUtils.hideKeyboard(activity);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * The window shrinks above the soft keyboard instead of sliding under it, so the whole form
     * stays reachable.
     */
    public static void setAdjustResize(Activity activity) {
        try {
            Window window = activity.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Toggles the soft keyboard with a forced show and an implicit-only hide. Any failure, such as
     * a null input service, is only logged.
     */
    public static void toggleKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Builds the search fragment with unknown flow and fulfillment plus the boolean flags shown.
     * On Lollipop and later it slides in from the bottom and leaves toward the top.
     */
    public static StoreFragmentBase createStoreSearchFragment() {
        StoreFragmentBase fragment = StoreSearchFragment.newInstance(StoreFlow.Unknown, FulfillmentType.Unknown, false, false, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition showTransaction = new Slide(Gravity.BOTTOM);
            fragment.setEnterTransition(showTransaction);
            Transition hideTransaction = new Slide(Gravity.TOP);
            fragment.setExitTransition(hideTransaction);
        }
        return fragment;
    }

    public static StoreFragmentBase createStoreHomeFragment(FulfillmentType deliveryMode, StoreFlow storeFlow) {
        StoreFragmentBase fragment;
        // The brand comes from AppConstants.primaryBrand. Only the Alternative brand gets the
        // alternative home fragment; every other brand value gets StoreHomeFragment.
        if (AppConstants.primaryBrand == AppConstants.BrandType.Alternative) {
            fragment = StoreHomeAlternativeFragment.newInstance(storeFlow, deliveryMode);
        } else {
            fragment = StoreHomeFragment.newInstance(storeFlow, deliveryMode);
        }
        // The android.transition classes exist only from Lollipop, so on older devices the
        // fragment appears without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition showTransaction = new Slide(Gravity.BOTTOM);
            fragment.setEnterTransition(showTransaction);
            Transition hideTransaction = new Slide(Gravity.TOP);
            fragment.setExitTransition(hideTransaction);
        }
        return fragment;
    }

    /**
     * Builds the store home fragment for the given flow, always passing FulfillmentType.Unknown as
     * the mode to createStoreHomeFragment.
     */
    public static StoreFragmentBase createStoreHomeFragmentForMode(StoreFlow storeFlow) {
        FulfillmentType deliveryMode = FulfillmentType.Delivery;
        return createStoreHomeFragment(FulfillmentType.Unknown, storeFlow);
    }

    /**
     * Store labels are keyed by "handoffmode_" plus the fulfillment label, so a label L looks up
     * "handoffmode_L" on the store.
     */
    public static String getHandoffModeLabel(Store store, FulfillmentType fulfillmentType) {
        String handoffLabel = "handoffmode_"+fulfillmentType.label;
        return store.getLabel(handoffLabel);
    }

    /**
     * Maps each fulfillment type to the store flag that allows it. Dispatch and Delivery both read
     * isSupportsDispatch, Curbside reads isSupportsCurbside, and Pickup and any other type are
     * always allowed. fulfillmentType must not be null.
     */
    public static boolean isHandoffModeSupported(Store store, FulfillmentType fulfillmentType) {
        // dispatch uses the dispatch flag
        if (fulfillmentType.equals(FulfillmentType.Dispatch)) {
            return store.isSupportsDispatch();
        }
        // delivery also uses the dispatch flag
        if (fulfillmentType.equals(FulfillmentType.Delivery)) {
            return store.isSupportsDispatch();
        }

        if (fulfillmentType.equals(FulfillmentType.Pickup)) {
            return true;
        }

        if (fulfillmentType.equals(FulfillmentType.Curbside)) {
            return store.isSupportsCurbside();
        }
        return true;
    }

    /**
     * Keeps, in input order, the stores whose handoff mode is supported, blocking until the
     * Observable completes. toList always emits one list, so an empty input gives an empty list.
     */
    public static List<Store> filterByHandoffMode(List<Store> stores, final FulfillmentType fulfillmentType) {
        return Observable
                .from(stores)
                .filter(new Func1<Store, Boolean>() {
                    @Override
                    public Boolean call(Store store) {
                        return isHandoffModeSupported(store, fulfillmentType);
                    }
                }).toList().toBlocking().firstOrDefault(new ArrayList<Store>());
    }

    /**
     * A Callable that fills in one Store's schedules and returns that same store. The store is
     * changed in place, so the caller's list sees the new schedules without using the futures.
     */
    public static class StoreScheduleLoader implements Callable {

        Store currentStore;

        public StoreScheduleLoader(Store currentStore) {
            this.currentStore = currentStore;
        }

        @Override
        public Object call() throws Exception {
            return loadSchedules();
        }

        /**
         * Attaches the secondary store, fetches original schedule data and files each schedule
         * under a fulfillment label. Any exception is logged and the store is returned as it
         * stands, so one failing store does not fail invokeAll. That store may simply end up with
         * no schedules and be dropped by a schedule filter.
         */
        public Store loadSchedules() throws Exception {
            try {
                StoreManager.getInstance().attachSecondaryStore(this.currentStore, DataSource.OriginalData);
                Timber.e("Store Fetched");
                // schedule
                StoreSchedule[] schedules = StoreManager.getInstance().getSchedules(currentStore, 7, DataSource.OriginalData);

                // Null entries are skipped. Business hours are stored under the pickup label, and
                // schedule types other than business, curbside, drive-thru and dispatch are ignored.
                for (int i = 0; i < schedules.length; i++) {
                    if (schedules[i] != null) {
                        ServiceType serviceType = ServiceType.fromValue(schedules[i].type);
                        if (serviceType == ServiceType.Business) {
                            currentStore.addStoreSchedule(FulfillmentType.Pickup.label, schedules[i]);
                        } else if (serviceType == ServiceType.Curbside) {
                            currentStore.addStoreSchedule(FulfillmentType.Curbside.label, schedules[i]);
                        } else if (serviceType == ServiceType.DriveThru) {
                            currentStore.addStoreSchedule(FulfillmentType.DriveThru.label, schedules[i]);
                        } else if (serviceType == ServiceType.Dispatch) {
                            currentStore.addStoreSchedule(FulfillmentType.Dispatch.label, schedules[i]);
                        }
                    }
                }
            } catch (Exception ex) {
                Timber.e(ex);
            }
            return this.currentStore;
        }
    }

    /**
     * Loads every store's schedules in parallel before filtering. invokeAll blocks until all
     * loaders have finished, so the schedule check below sees the added schedules. The pool is
     * shut down once they are done.
     */
    public static List<Store> fetchAndFilterStores(List<Store> stores, FulfillmentType fulfillmentType) throws Exception {
        // Create Executors
        ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());


        // Builds one loader per store. The raw List lets these Callable loaders be handed to
        // invokeAll.
        List loaderList = new ArrayList<>();
        for (Store store : stores) {
            StoreScheduleLoader scheduleLoader = new StoreScheduleLoader(store);
            loaderList.add(scheduleLoader);
        }
        // invokeAll blocks the calling thread, so this method must run off the main thread. Its
        // futures are discarded, since loader errors are already logged inside loadSchedules.
        executor.invokeAll(loaderList);
        executor.shutdown();

        // now filter scheduled
        List<Store> scheduledStores = Observable.from(stores).filter(new Func1<Store, Boolean>() {
            @Override
            public Boolean call(Store store) {
                return store.isStoreScheduleAvailable();
            }
        }).toList().toBlocking().firstOrDefault(new ArrayList<Store>());

        // filter by handoff modes
        scheduledStores = filterByHandoffMode(scheduledStores, fulfillmentType);
        return scheduledStores;
    }

    /**
     * Runs the same parallel schedule load as fetchAndFilterStores but skips the schedule check.
     * Stores without schedules stay in the list, and only the handoff-mode filter removes any. The
     * pool size is the processor count, and an empty list makes invokeAll return at once.
     */
    public static List<Store> prefetchStores(List<Store> stores, FulfillmentType fulfillmentType) throws Exception {
        // Create Executors
        ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

        List loaderList = new ArrayList<>();
        for (Store store : stores) {
            StoreScheduleLoader scheduleLoader = new StoreScheduleLoader(store);
            loaderList.add(scheduleLoader);
        }
        // Waits for every loader to finish so that the returned stores carry their schedules. The
        // pool is then shut down.
        executor.invokeAll(loaderList);
        executor.shutdown();

        // filter by handoff modes
        stores = filterByHandoffMode(stores, fulfillmentType);
        return stores;
    }

    /**
     * Java binds && tighter than ||. The first branch therefore runs for any activity other than
     * BasketActivity or CheckoutCrossSellActivity, and for those two only when the session is
     * authenticated. Everything else dismisses loading and starts guest checkout.
     */
    public static void openCheckout(Activity activity, User user) {
        // launch checkout here, when we know we have a user
        if (!(activity instanceof BasketActivity)
                && !(activity instanceof CheckoutCrossSellActivity)
                || SessionManager.getInstance().isAuthenticated()) {
            Basket basket = BasketManager.getInstance().getBasket();
            // This branch needs BasketManager to hold a basket, since its delivery mode is read at
            // once.
            FulfillmentType deliveryMode = basket.getDeliveryMode();

            // we have a user, determine if required fields still have to be set
            if (hasMissingRequiredFields(basket)) {
                // Missing required fields are filled in before checkout: the car-type screen for
                // curbside, the custom-fields screen for every other mode.
                if (deliveryMode == FulfillmentType.Curbside) {
                    CheckoutSelectCarTypeActivity.launchCheckoutCarType(activity, user);
                } else {
                    CheckoutCustomFieldsActivity.start(activity, user, false, false);
                }
            } else {
                // otherwise go to checkout
                CheckoutActivity.start(activity, user);
            }
        } else {
            LoadingDialog.dismissLoading();
            // not logged in, launch checkout guest flow
            CheckoutGuestActivity.start(activity);
        }
    }

    /**
     * True as soon as a required custom field has a scope equal to the order-type filter for the
     * basket's mode and a null or empty value. Fields scoped to other modes are ignored, and a
     * basket with no custom fields gives false. customFields must not be null.
     */
    public static boolean hasMissingRequiredFields(Basket basket) {
        FulfillmentType deliveryMode = basket.getDeliveryMode();

        for (BasketCustomField field : basket.customFields) {
            if (field.isRequired()
                    && field.getScope().equals(ApiEndpoints.orderTypeFilter(deliveryMode.label))
                    && TextUtils.isEmpty(field.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Loads the drawable resource and sets the resolved color as its tint through DrawableCompat
     * before returning it.
     */
    public static Drawable tintDrawable(int drawableResId, int colorResId) {
        Drawable drawable = ContextCompat.getDrawable(NomNomApplication.getInstance(), drawableResId);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(NomNomApplication.getInstance(), colorResId));
        return drawable;
    }

    /**
     * An exact, case-sensitive match on the status text; a null status throws.
     */
    public static boolean isPendingFire(RecentOrder order) {
        return order.status.equals("Pending Manual Fire");
    }

    /**
     * Both routes carry "openOrders" set to true. Inside the menu wrapper the wrapper itself is
     * started again with those args; from anywhere else the dashboard is started.
     */
    public static void openOrders(Activity activity) {
        Bundle args = new Bundle();
        args.putBoolean("openOrders", true);
        if (activity instanceof MenuFragmentWrapperActivity) {
            MenuFragmentWrapperActivity.start(activity, args);
        } else {
            ActivityLauncher.start(activity, DashboardActivity.class, args);
        }
    }

    public static void openRewards(Activity activity) {
        Bundle args = new Bundle();
        args.putBoolean("openRewards", true);
        ActivityLauncher.start(activity, DashboardActivity.class, args);
    }

    /**
     * Removes whitespace, hyphens and parentheses, so "(555) 123-4567" becomes "5551234567".
     * getAmenityIconRes also uses it to turn feature labels into resource names.
     */
    public static String stripPhoneFormatting(String data) {
        return data.replaceAll("[\\s\\-()]", "");
    }

    /**
     * Starts from the enum label split on camel case, then swaps in a string resource for the
     * eight features listed. Any other feature keeps the split label.
     */
    public static String getAmenityLabel(StoreFeature amenity) {
        String label = StringUtils.splitCamelCase(amenity.label);
        Context context = NomNomApplication.getInstance();
        switch (amenity) {
            case MobileOrderingRewards:
                label = context.getString(R.string.filterMobileAppValue);
                break;
            case MobileDeals:
                label = context.getString(R.string.filterMobileDealValue);
                break;
            case Wifi:
                label = context.getString(R.string.filterWifiValue);
                break;
            case DriveThru:
                label = context.getString(R.string.filterDriveThruValue);
                break;
            case Treat:
                label = context.getString(R.string.filterTreatOnlyValue);
                break;
            case OutdoorSeating:
                label = context.getString(R.string.filterOutdoorSeatingValue);
                break;
            case Food:
                label = context.getString(R.string.filterFoodAndTreatValue);
                break;
            case Breakfast:
                label = context.getString(R.string.filterBreakfastValue);
                break;
        }
        return label;
    }

    /**
     * MobileDeals returns 0, meaning no icon. Food and MobileOrderingRewards use fixed drawables.
     * The rest are looked up as "amenity_" plus the label with spaces, hyphens and parentheses
     * removed, lower-cased, so a label "Outdoor Seating" would look up amenity_outdoorseating. A
     * missing drawable gives 0.
     */
    public static int getAmenityIconRes(StoreFeature amenity) {
        if (amenity == StoreFeature.MobileDeals) {
            return 0; // no icon for mobile deals
        }
        NomNomApplication app = NomNomApplication.getInstance();
        if (amenity == StoreFeature.Food) {
            return R.drawable.amenity_food;
        } else if (amenity == StoreFeature.MobileOrderingRewards) {
            return R.drawable.amenity_mobileapp;
        } else {
            return app.getResources().getIdentifier(
                    "amenity_" + stripPhoneFormatting(amenity.label).toLowerCase(),
                    "drawable",
                    app.getPackageName());
        }
    }

    /**
     * The first cached favorite store is treated as the current store. An empty list or a failed
     * fetch gives null.
     */
    public static Store getCachedStore() {
        Store currStore = null;
        try {
            List<Store> cachedStores = StoreManager.getInstance().getFavoriteStores(DataSource.CachedData);
            currStore = cachedStores.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return currStore;
    }

    /**
     * Compares with Store.equals against the first cached favorite. If either side is null the
     * result is false.
     */
    public static boolean isCurrentStore(Store store) {
        Store curStore = getCachedStore();
        if (curStore != null && store != null) {
            return curStore.equals(store);
        }
        return false;
    }

    /**
     * Monday-first English abbreviations, fixed rather than taken from the locale.
     */
    public static String[] getWeekdayNames() {
        return new String[]{"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Builds the price and calorie line for a product. A non-empty unit is appended to the
     * calories with the separator, which defaults to "-", so calories "250" with unit "Cal"
     * becomes "250-Cal". Null calories count as none.
     */
    public static String formatProductInfo(Context context, double price, String calories, String unit, String separator) {
        if (separator == null || separator.isEmpty()) {
            separator = "-";
        }
        if (calories != null) {
            if (unit != null && !unit.isEmpty()) {
                calories = calories + separator + unit;
            }
        } else {
            calories = "";
        }

        String listInfo;
        // Price is compared with exactly zero. No price and no calories give an empty string;
        // otherwise the calories-only, price-only or combined format is used, with the price at
        // two decimals.
        if (price == 0 && calories.isEmpty()) {
            listInfo = "";
        } else {
            if (price == 0) {
                listInfo = String.format(context.getString(R.string.productListInfoCals), calories);
            } else if (calories.isEmpty()) {
                listInfo = String.format(context.getString(R.string.productListInfoCost), FormatUtils.formatDecimal(price, 2));
            } else {
                listInfo = String.format(context.getString(R.string.productListInfoWCals), FormatUtils.formatDecimal(price, 2), calories);
            }
        }
        return listInfo;
    }

    /**
     * The same choice as formatProductInfo with int calories, where 0 means none. For example,
     * price 0 with 320 calories uses only productListInfoCals with "320", and price 2.5 with 0
     * calories uses productListInfoCost with the price at two decimals.
     */
    public static String formatProductCalories(Context context, double price, int calories) {
        String listInfo;
        if (price == 0 && calories == 0) {
            listInfo = "";
        } else {
            if (price == 0) {
                listInfo = String.format(context.getString(R.string.productListInfoCals), Integer.toString(calories));
            } else if (calories == 0) {
                listInfo = String.format(context.getString(R.string.productListInfoCost), FormatUtils.formatDecimal(price, 2));
            } else {
                listInfo = String.format(context.getString(R.string.productListInfoWCals), FormatUtils.formatDecimal(price, 2), Integer.toString(calories));
            }
        }
        return listInfo;
    }

    /**
     * True when any metadata entry has key "header-style" and value "red-bold"; a null list gives
     * false. An entry with a null key throws.
     */
    public static boolean hasRedBoldHeader(ProductModifierCategory category) {
        if (category.metaDataList != null) {
            for (ProductMetaData meta : category.metaDataList) {
                if (meta.key.equals("header-style") && meta.val.equals("red-bold")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows loading, then lets OrderStartDialogs run the store-start flow, prompting unless
     * skipPrompt is set. When the flow completes, the basket fulfillment type is set in a delayed
     * task, and the result callback dismisses loading and routes on. When the flow is not
     * completed, loading is only dismissed.
     */
    public static void startOrder(final Activity activity, final Store store, boolean skipPrompt, final FulfillmentType mode) {
        LoadingDialog.showLoading(activity, activity.getString(R.string.pleaseWait));

        OrderStartDialogs.startStoreOrder(activity, store, new OrderStartDialogs.CompletionCallback() {
            @Override
            public void onResult(boolean completed) {
                if (completed) {
                    TaskRunner.runDelayed(new TaskRunner.Task() {
                        @Override
                        public void execute() throws Exception {
                            BasketManager.getInstance().setFulfillmentType(mode);
                        }
                    }, new TaskRunner.ResultCallback() {
                        @Override
                        public void onResult(Exception e) {
                            LoadingDialog.dismissLoading();
                            // On failure the error alert is shown and no navigation happens. On
                            // success the dashboard switches to its Order tab; other screens open
                            // car-type selection for curbside or the orders view for every other
                            // mode.
                            if (e != null) {
                                showError(activity, e);
                            } else {
                                // The activity may have finished while the task ran, so navigation
                                // happens only while it is still alive.
                                if (activity != null && !activity.isFinishing() && activity instanceof DashboardActivity) {
                                    DashboardActivity dashboard = (DashboardActivity) activity;
                                    dashboard.selectTab(DashboardActivity.Tab.Order);
                                } else {
                                    if (activity != null && !activity.isFinishing()) {
                                        if (mode == FulfillmentType.Curbside) {
                                            CheckoutSelectCarTypeActivity.launchCheckoutCarType(activity, null, true, false);
                                        } else {
                                            openOrders(activity);
                                        }
                                    }
                                }
                            }
                            // Logs the restaurant selection whether setting the fulfillment type
                            // failed or succeeded.
                            AnalyticsTracker.getInstance().logOrderRestaurantSelection(store);
                        }
                    });
                } else {
                    LoadingDialog.dismissLoading();
                }
            }
        }, !skipPrompt);
    }

    /**
     * With no stores, the bounds come from LocationHelper around the given point, with the radius
     * in meters; for example, 5 miles is 5 times StoreManager.metersPerMile. Otherwise the bounds
     * are the smallest box holding every store, ignoring lat, lng and the radius; a single store
     * gives a zero-size box at its point.
     */
    public static LatLngBounds buildBounds(List<Store> stores, double lat, double lng, double radiusInMiles) {
        LatLngBounds bounds;
        double radiusInMeters = radiusInMiles * StoreManager.metersPerMile;
        if (stores.isEmpty()) {
            LatLng center = new LatLng(lat, lng);
            bounds = LocationHelper.boundsAroundPoint(center, radiusInMeters);
        } else {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            List<LatLng> points = new ArrayList<>();
            for (Store s : stores) {
                LatLng coord = new LatLng(s.getLatitude(), s.getLongitude());
                points.add(coord);
                boundsBuilder.include(coord);
            }
            bounds = boundsBuilder.build();
        }
        return bounds;
    }

    /**
     * Joins the non-empty street, city, state and zip with ", ". For example, street "1 Main St",
     * city "Springfield", no state and zip "12345" give "1 Main St, Springfield, 12345". A null
     * store or address gives "".
     */
    public static String formatAddress(Store store) {
        List<String> parts = new ArrayList<>();
        if (store != null) {
            Address address = store.getAddress();
            if (address != null) {
                if (!TextUtils.isEmpty(address.getStreet())) {
                    parts.add(address.getStreet());
                }
                if (!TextUtils.isEmpty(address.getCity())) {
                    parts.add(address.getCity());
                }
                if (!TextUtils.isEmpty(address.getState())) {
                    parts.add(address.getState());
                }
                if (!TextUtils.isEmpty(address.getZip())) {
                    parts.add(address.getZip());
                }
            }
        }
        return TextUtils.join(", ", parts);
    }

    /**
     * Tries the cached favorite stores first, then the cached recent stores, then a cached search near the
     * current location. The first store of the first non-empty result is used, and any error
     * yields null.
     */
    public static Store getNearestStore(Activity activity) {
        Store store = null;
        try {
            List<Store> cachedStores = StoreManager.getInstance().getFavoriteStores(DataSource.CachedData);
            if (cachedStores != null && cachedStores.size() > 0) {
                store = cachedStores.get(0);
            } else {
                cachedStores = StoreManager.getInstance().getRecentStores(DataSource.CachedData);
                if (cachedStores != null && cachedStores.size() > 0) {
                    store = cachedStores.get(0);
                } else if (activity != null && LocationHelper.isLocationServiceEnabled(activity)) {
                    // try current location
                    Location location = LocationHelper.getCurrentLocation(activity);
                    StoreSearchResult result = StoreManager.getInstance().findStoresNear(location, DataSource.CachedData);
                    if (result != null && result.stores.size() > 0) {
                        store = result.stores.get(0);
                    }
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return store;
    }

    /**
     * A URL containing ".pdf" anywhere is sent to a PDF viewer intent, falling back to the browser
     * when no viewer exists. Null, empty and all other URLs go straight to UrlLauncher.openUrl.
     */
    public static void openPdfOrUrl(Activity activity, String urlString) {
        if (urlString != null && !urlString.isEmpty() && urlString.contains(".pdf")) {
            // open as pdf
            Intent target = new Intent(Intent.ACTION_VIEW);
            target.setDataAndType(Uri.parse(urlString), "application/pdf");
            try {
                activity.startActivity(target);
            } catch (ActivityNotFoundException e) {
                // no PDF viewer, open the URL instead
                UrlLauncher.openUrl(activity, urlString);
            }
        } else {
            UrlLauncher.openUrl(activity, urlString);
        }
    }

    /**
     * Saves the store id as a string and the street name, or "" when the store has no address,
     * under two preference keys. clearFavoriteStore writes "" to both keys.
     */
    public static void saveFavoriteStore(Store pickerChosenStore) {
        PreferencesHelper.putString("PrefFavStore", "" + pickerChosenStore.getStoreId());
        PreferencesHelper.putString("PrefFavStoreName", pickerChosenStore.getAddress() != null ? pickerChosenStore.getAddress().getStreet() : "");
    }

    public static void clearFavoriteStore() {
        PreferencesHelper.putString("PrefFavStore", "");
        PreferencesHelper.putString("PrefFavStoreName", "");
    }

    /**
     * Requires 8 to 70 characters with no whitespace, including at least one digit, one ASCII
     * letter and one of # ? ! @ $ % ^ & * -. For example, "abc12345" fails for lack of a symbol
     * and "abc1234!" passes. A null password throws.
     */
    public static boolean isValidPassword(String password) {
        String pattern = "^(?=.*[0-9])(?=.*[A-Za-z])(?=.*[#?!@$%^&*-])(?=\\S+$).{8,70}$";
        Pattern _password = Pattern.compile(pattern);
        return _password.matcher(password).matches();
    }

    /**
     * Returns the getTerms value of the cached account details, or "" when the cached fetch
     * throws.
     */
    public static String getCachedUserToken() {
        String result = "";
        try {
            result = AccountService.getInstance().fetchDetails(DataSource.CachedData).getTerms();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * TLS 1.2 is on by default on every supported platform, so no socket factory of its own is
     * needed: the builder is only told to try a TLS 1.2 connection first, then the compatible TLS
     * versions, then plain http, and is returned for further chaining.
     */
    public static OkHttpClient.Builder enableTls12(OkHttpClient.Builder builder) {
        ConnectionSpec tls12 = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .build();
        return builder.connectionSpecs(Arrays.asList(tls12, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT));
    }

    /**
     * Builds styled text from the product's choices, where each choice's indent sets how it joins
     * the previous one. Indent 0 starts a line in a medium grey font. An indent-1 choice after
     * another indent-1 choice, or after any deeper one, joins with ", ". Any other indent-1 choice
     * starts a new line. A deeper choice followed by a shallower one joins with ": ", and the rest
     * join with " - ". Null choices give empty text.
     */
    public static SpannableStringBuilder buildProductSpannable(BasketProduct product) {
        ArrayList<BasketChoice> choices = product.choices;
        NomNomApplication application = NomNomApplication.getInstance();
        SpannableTextBuilder stringBuilder = new SpannableTextBuilder();
        if (choices != null) {

            CustomTypefaceSpan regularFont = new CustomTypefaceSpan(
                    FontUtils.getInstance().getTypeface(
                            application,
                            application.getString(R.string.fontAppRegular)));

            int length = choices.size();
            BasketChoice previousChoice = null;

            for (int i = 0; i < length; i++) {
                // Looks one choice ahead. The last choice has no next, so its nextIndent is 0:
                // with indents 0, 1, 1, 2 and names A, B, C, D, the result is "A\nB, C: D".
                BasketChoice nextChoice = (i + 1 < length) ? choices.get(i + 1) : null;
                BasketChoice choice = choices.get(i);

                String choiceString = formatChoiceName(choice);
                int indent = choice.indent;

                int prevIndent = 0;
                if (previousChoice != null) {
                    prevIndent = previousChoice.indent;
                }

                int nextIndent = nextChoice != null ? nextChoice.indent : 0;
                if (indent == 0) {
                    // parent
                    ForegroundColorSpan forgroundColor = new ForegroundColorSpan(ContextCompat.getColor(application, R.color.colorGrey7));
                    CustomTypefaceSpan parentFont = new CustomTypefaceSpan(
                            FontUtils.getInstance().getTypeface(
                                    application,
                                    application.getString(R.string.fontAppMedium)));
                    // Only the first parent has no leading newline, so the text never starts with
                    // a blank line.
                    if (previousChoice != null) {
                        stringBuilder.append("\n" + choiceString, forgroundColor, parentFont);
                    } else {
                        stringBuilder.append(choiceString, forgroundColor, parentFont);
                    }
                } else if ((indent == 1 && prevIndent == 1) || (prevIndent > indent)) {
                    // child
                    stringBuilder.append(", " + choiceString, regularFont);
                } else if (indent == 1) {
                    // child
                    stringBuilder.append("\n" + choiceString, regularFont);
                } else if (nextIndent < indent) {
                    // another child
                    stringBuilder.append(": " + choiceString, regularFont);
                } else {
                    // leaflet
                    stringBuilder.append(" - " + choiceString, regularFont);
                }
                previousChoice = choice;
            }
        }
        return stringBuilder.build();
    }

    /**
     * Maps the localized combo prompt answers to shorter labels: makeItCombo becomes combo and
     * no_thanks becomes aLaCarte. The map is rebuilt from resources on every call.
     */
    private static HashMap<String, String> getComboLabelMap() {
        NomNomApplication application = NomNomApplication.getInstance();
        HashMap<String, String> labelMap = new HashMap<>();
        labelMap.put(application.getString(R.string.makeItCombo), application.getString(R.string.combo));
        labelMap.put(application.getString(R.string.no_thanks), application.getString(R.string.aLaCarte));
        return labelMap;
    }

    /**
     * Swaps a combo prompt name for its short label, then adds the quantity when it is above 1, so
     * name "Fries" with quantity 2 gives "Fries (x2)".
     */
    private static String formatChoiceName(BasketChoice basketChoice) {
        String choiceString = basketChoice.name;
        HashMap<String, String> comboLabelMap = getComboLabelMap();
        if (comboLabelMap.get(choiceString) != null) {
            choiceString = comboLabelMap.get(choiceString);
        }
        if (basketChoice.quantity > 1) {
            choiceString += " (x" + basketChoice.quantity + ")";
        }
        return choiceString;
    }

    /**
     * Removes stores that are not mobile-deal stores, in place through the iterator. The caller's
     * list is changed, and it must support removal.
     */
    public static void removeNonMobileDealStores(List<Store> stores) {
        Iterator<Store> i = stores.iterator();
        while (i.hasNext()) {
            Store s = i.next(); // must be called before you can call i.remove()
            if (!s.isMobileDealStore()) {
                i.remove();
            }
        }
    }

    /**
     * True for a store that is an ITP or mobile-deal store and lies outside Quebec.
     */
    public static boolean isItpOrMobileDeal(Store store) {
        return (store.isITPStore() || store.isMobileDealStore()) && !isQuebec(store);
    }

    /**
     * True for an ITP store outside Quebec; the mobile-deal flag is not checked.
     */
    public static boolean isItpOutsideQuebec(Store store) {
        return store.isITPStore() && !isQuebec(store);
    }

    /**
     * Matches a state of "qc" or "quebec" ignoring case. Other spellings, such as one with an
     * accent, do not match, and a null address or state gives false.
     */
    public static boolean isQuebec(Store store) {
        if (store.getAddress() != null) {
            String state = store.getAddress().getState();
            if (state != null) {
                return state.equalsIgnoreCase("qc") || state.equalsIgnoreCase("quebec");
            }
        }
        return false;
    }

    /**
     * Unknown falls back to Pickup, the label StoreScheduleLoader uses for business hours. A mode
     * with no schedule counts as closed.
     */
    public static boolean isOpenNow(Store store, FulfillmentType fulfillmentMode) {
        // use pickup otherwise should use the current selected option
        if (fulfillmentMode == FulfillmentType.Unknown) {
            fulfillmentMode = FulfillmentType.Pickup;
        }
        StoreSchedule schedule = store.getStoreSchedule(fulfillmentMode.label);
        return (schedule != null && schedule.isOpenNow());
    }

    /**
     * Changes the given list in place and returns it. The first MobileDeals is removed and
     * MobileOrderingRewards is moved to index 0, so [Wifi, MobileDeals, MobileOrderingRewards]
     * becomes [MobileOrderingRewards, Wifi].
     */
    public static List<StoreFeature> reorderAmenities(List<StoreFeature> amenities) {
        // remove mobile deal
        int mobileDealIndex = amenities.indexOf(StoreFeature.MobileDeals);
        if (mobileDealIndex >= 0) {
            amenities.remove(mobileDealIndex);
        }
        // move mobile order to top
        int index = amenities.indexOf(StoreFeature.MobileOrderingRewards);
        if (index >= 0) {
            amenities.add(0, amenities.remove(index));
        }
        return amenities;
    }

    /**
     * Geocoder does its lookup on the calling thread, so this belongs off the main thread. Only
     * the first match's admin area is compared with "quebec", ignoring case, and lookup errors
     * reach the caller.
     */
    public static boolean isQuebecAddress(String address) throws Exception {
        Geocoder geocoder = new Geocoder(NomNomApplication.getInstance(), Locale.CANADA);
        List<android.location.Address> addresses = geocoder.getFromLocationName(address, 1);
        if (addresses.size() > 0) {
            return addresses.get(0).getAdminArea().equalsIgnoreCase("quebec");
        }
        return false;
    }

    /**
     * Moves the instant by the target zone's raw offset minus the device zone's offset at that
     * instant, so the device shows target standard time. For example, with the device at UTC-5 and
     * the target's raw offset at -10 hours, the shift is -5 hours and 15:00 reads 10:00. A null
     * date is returned as null.
     */
    public static Date toAleutianTime(Date dateLocal) {
        if (dateLocal != null) {
            try {
                TimeZone localTimeZone = TimeZone.getDefault();

                TimeZone targetZone = TimeZone.getTimeZone("US/Aleutian");
                int localNonDstOffset = targetZone.getRawOffset();
                int localDstOffset = localTimeZone.getOffset(dateLocal.getTime());
                // get the diff
                long bumpMillis = localNonDstOffset - localDstOffset;
                // now add diff to date
                long time = dateLocal.getTime();
                time += bumpMillis;
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(time);
                dateLocal = cal.getTime();
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        return dateLocal;
    }

    /**
     * Parses a yyyy-MM-dd birthday and formats it as month and day. If parsing fails, for example
     * on a null or differently shaped value, the raw birthday is returned.
     */
    public static String formatBirthday(User user) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(user.getBirthday());
            return FormatUtils.formatDate(date, FormatUtils.DateFormatStyle.MonthAndDay);
        } catch (Exception e) {
            Timber.e(e);
        }
        return user.getBirthday();
    }

    /**
     * Parses the description as JSON and reads its "RewardType" string. A null, empty or non-JSON
     * description, or a missing key, gives "".
     */
    public static String getRewardType(String rewardDescription) {
        String rewardType = "";
        try {
            if (rewardDescription != null && !rewardDescription.isEmpty()) {
                JSONObject obj = new JSONObject(rewardDescription);
                rewardType = obj.getString("RewardType");
            }
        } catch (JSONException jsonex) {
            Timber.e(jsonex);
        }
        return rewardType;
    }

    /**
     * Only an exact 0,0 position is rejected, so a point with one zero coordinate, such as on the
     * equator, is kept.
     */
    public static Location validLocation(Location location) {
        // Valid if it is not a null and at least one of its longitude, latitude doesn't equals to 0
        Location result = null;
        if(location != null) {
            if(location.getLatitude() != 0 || location.getLongitude() != 0) {
                result = location;
            }
        }
        return result;
    }

    /**
     * Removes all whitespace and upper-cases before checking that the length equals maxLength,
     * then applies the pattern. For example, "k1a 0b1" with maxLength 6 becomes "K1A0B1" and
     * passes. Since spaces are gone, any maxLength other than 6 always fails, and null is treated
     * as empty.
     */
    public static boolean isValidPostalCode(String postalCode, int maxLength) {
        if (postalCode != null) {
            postalCode = postalCode.replaceAll("[\\s]", "").toUpperCase();
        } else {
            postalCode = "";
        }
        postalCode = postalCode.trim();
        if (postalCode.length() != maxLength) {
            return false;
        }
        return postalCodePattern.matcher(postalCode).matches();
    }

    /**
     * Needs one to five digits only, with length equal to maxLength. The pattern already rejects
     * spaces, so "1234" with maxLength 5 fails and " 1234" fails too. A null zip code throws.
     */
    public static boolean isValidZipCode(String zipCode, int maxLength) {
        String zipPattern = "^[0-9]{1,5}$"; // Accepts only digits
        boolean validPattern = zipCode.matches(zipPattern);
        boolean lengthValid = zipCode.trim().length() == maxLength;
        return validPattern && lengthValid;
    }

    /**
     * Recursive check. A modifier without children is satisfied only when it is a default. A
     * parent is satisfied when every selected modifier in every category is satisfied, so a parent
     * with no selections passes. The break leaves only the inner loop; later categories are still
     * walked, but the result stays false.
     */
    public static boolean isModifierSatisfied(ProductModifier productModifier) {
        boolean modifierSatisfied = true;
        if (productModifier.hasChildren()) {
            for (ProductModifierCategory child : productModifier.modifierCategories) {
                List<ProductModifierSelected> selectedModifiers = child.getSelectedModifiers();
                for (ProductModifierSelected modifierSelected : selectedModifiers) {
                    ProductModifier p = modifierSelected.productModifier;
                    if (!isModifierSatisfied(p)) {
                        modifierSatisfied = false;
                        break;
                    }
                }
            }
        } else {
            modifierSatisfied = productModifier.isDefault;
        }
        return modifierSatisfied;
    }


    /**
     * Starts the dashboard with the login and sign-up deep-link path as its "type" argument.
     */
    public static void openLoginSignUp(Activity activity) {
        Bundle args = new Bundle();
        args.putString("type", DeepLinkManager.DeepLinkType.LoginSignUp.path);
        ActivityLauncher.start(activity, DashboardActivity.class, args);
    }

    /**
     * Swaps ™ and ® for string resources before HTML parsing. replaceAll reads $ and backslash in
     * those resource strings as replacement syntax. Null data throws, which toDisplayText guards
     * against.
     */
    public static Spanned formatHtml(String data) {
        // fix TM and R symbols
        data = data.replaceAll("™", NomNomApplication.getInstance().getString(R.string.tradeMark));
        data = data.replaceAll("®", NomNomApplication.getInstance().getString(R.string.registered));
        Spanned text = Html.fromHtml(data);
        return text;
    }

    /**
     * Text from the server as it is shown in a view: its HTML markup and entities rendered, with
     * the trademark signs of formatHtml. Null shows as empty.
     */
    public static CharSequence toDisplayText(String text) {
        if (text == null) {
            return "";
        }
        return formatHtml(text);
    }

    /**
     * Shows the toast only when accessibility and touch exploration are both on, the same check as
     * isAccessibilityTouchEnabled.
     */
    public static void showAccessibilityToast(Context context,String message){
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if(accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()){
            Toast.makeText(context,message, Toast.LENGTH_SHORT).show();
       }
    }

    //********************************HTML TEXTVIEW UTILS*********************************************


    public static boolean isAccessibilityTouchEnabled(Context context) {
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return am.isEnabled() && am.isTouchExplorationEnabled();
    }

    /**
     * Parses the HTML with HtmlCompat, whose span callback swaps each font-family span for a
     * CustomTypefaceSpan of the app font chosen by resolveFontName. If the typeface cannot be
     * loaded, the default span is kept.
     */
    @SuppressWarnings("deprecation")
    public static void setHtmlText(final Activity activity, TextView textView, String data) {
        Spanned text = HtmlCompat.fromHtml(activity, data, 0, null, null, new HtmlCompat.SpanCallback() {
            @Override
            public Object onSpanCreated(final String identifier, Object defaultValue) {
                if (defaultValue instanceof TypefaceSpan) {
                    TypefaceSpan fontSpan = (TypefaceSpan) defaultValue;
                    String fontName = fontSpan.getFamily();
                    fontName = resolveFontName(activity, fontName);
                    Typeface font = FontUtils.getInstance().getTypeface(activity, fontName);
                    if (font != null) {
                        defaultValue = new CustomTypefaceSpan(font);
                    }
                }
                return defaultValue;
            }
        });

        textView.setText(text);
    }

    /**
     * Maps HTML font family names to app font names: PlutoRegular to the plutoRegular resource,
     * PlutoBold to the app bold font, and SFUIText-Regular or any unknown name to the app regular
     * font. A null name throws in the String switch.
     */
    public static String resolveFontName(Activity activity, String fontName) {
        switch (fontName) {
            case "PlutoRegular":
                fontName = activity.getString(R.string.plutoRegular);
                break;
            case "SFUIText-Regular":
                fontName = activity.getString(R.string.fontAppRegular);
                break;
            case "PlutoBold":
                fontName = activity.getString(R.string.fontAppBold);
                break;
            default:
                fontName = activity.getString(R.string.fontAppRegular);
                break;
        }
        return fontName;
    }

    /**
     * Parses the HTML and swaps each URLSpan for a ClickableSpan over the same range that opens
     * the URL through openUrl. With touch exploration on, a click listener on the whole view is
     * set too, and with several links the last one set wins. Text without links goes through
     * setHtmlText for font handling.
     */
    public static void setLinkifiedHtml(final Activity activity, TextView htmlTextView, String data) {
        htmlTextView.setLinksClickable(true);
        htmlTextView.setMovementMethod(LinkMovementMethod.getInstance());
        htmlTextView.setAutoLinkMask(Linkify.ALL);
        Spanned spanned = Html.fromHtml(data);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(spanned);
        URLSpan[] urls = strBuilder.getSpans(0, spanned.length(), URLSpan.class);
        if (urls.length > 0) {
            for (final URLSpan span : urls) {
                replaceSpan(strBuilder, span, new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        openUrl(activity, span);
                    }
                });
                strBuilder.removeSpan(span);

                if (isAccessibilityTouchEnabled(activity)) {
                    htmlTextView.setOnClickListener(view -> openUrl(activity, span));
                }
            }
            htmlTextView.setText(strBuilder);
        } else {
            setHtmlText(activity, htmlTextView, data);
        }
    }

    /**
     * Starts the VIEW intent only if some activity can handle it, so a URL no app handles is
     * ignored instead of throwing ActivityNotFoundException.
     */
    private static void openUrl(Activity activity,URLSpan span) {
        String urlStr = span.getURL().toString();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        if (list.size() > 0) {
            activity.startActivity(intent);
        }
    }

    /**
     * Turns off clicks, the cursor and both kinds of focus, so the field only shows its text and
     * cannot be edited.
     */
    public static void disableEditing(EditText editText) {
        editText.setClickable(false);
        editText.setCursorVisible(false);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }

    /**
     * Copies the start, end and flags so the clickable span covers the same text and behaves the
     * same at its edges. The URLSpan is then removed so only one click handler stays on that
     * range.
     */
    private static void replaceSpan(SpannableStringBuilder builder, URLSpan urlSpan, ClickableSpan clickSpan) {
        int spanStart = builder.getSpanStart(urlSpan);
        int spanEnd = builder.getSpanEnd(urlSpan);
        int spanFlag = builder.getSpanFlags(urlSpan);
        builder.setSpan(clickSpan, spanStart, spanEnd, spanFlag);
        builder.removeSpan(urlSpan);
    }
}
