/*
 * Runs the app's main screen: a view pager of up to four pages (home, points, order, find), driven
 * by a bottom navigation bar and mirrored by a side drawer whose items carry a Tab tag and an
 * identifier equal to that tab's position. onCreate runs in a fixed order: the session and the
 * order-ahead settings load first, because they decide which pages and drawer entries get built.
 * Views are then bound, the drawer and bottom bar are built, and badges, pending orders, deep
 * links and a saved basket are handled. Tab changes from either control go through selectTab,
 * which moves the pager, drawer selection and bottom bar together. A broadcast receiver keeps
 * badges and the profile header current and defers fragment resets through pendingFragmentRefresh
 * until fragments resume.
 */
package com.seltatix.apps.NomNomStock.Views.Dashboard;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.NewsItem;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.managers.AccountService;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.LoyaltyService;
import com.seltatix.NomNomCoreSDK.managers.NewsService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.helpers.PreferencesHelper;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.FontUtils;
import com.seltatix.PunchhSDK.Utils.ApiConstants;
import com.seltatix.PunchhSDK.api.MessageApi;
import com.seltatix.apps.NomNomStock.Managers.BraintreePayment;
import com.seltatix.apps.NomNomStock.Managers.DataRefresher;
import com.seltatix.apps.NomNomStock.Managers.DeepLinkManager;
import com.seltatix.apps.NomNomStock.Managers.FacebookLoginManager;
import com.seltatix.apps.NomNomStock.Managers.RewardsMessages;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.UrlLauncher;
import com.seltatix.apps.NomNomStock.Views.BottomNavigation.NomNomBottomNavigation;
import com.seltatix.apps.NomNomStock.Views.Feedback.FeedbackActivity;
import com.seltatix.apps.NomNomStock.Views.Feedback.HelpAndFeedbackActivity;
import com.seltatix.apps.NomNomStock.Views.Generic.BaseFragment;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.ManageCards.ManageCardsActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard.SendGiftCardActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.More.AboutUs.AboutUsActivity;
import com.seltatix.apps.NomNomStock.Views.More.GlobalMenuActivity;
import com.seltatix.apps.NomNomStock.Views.More.LegalActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket.BasketActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.OrderCheckoutHelper;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.OrderHomeFragment;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Pending.PendingOrderActivity;
import com.seltatix.apps.NomNomStock.Views.Points.GuestPointsFragment;
import com.seltatix.apps.NomNomStock.Views.Points.PointsDialog;
import com.seltatix.apps.NomNomStock.Views.Points.PointsFragment;
import com.seltatix.apps.NomNomStock.Views.Profile.AccountSettingsActivity;
import com.seltatix.apps.NomNomStock.Views.Profile.ManageAddressesActivity;
import com.seltatix.apps.NomNomStock.Views.Profile.TransactionHistoryActivity;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardsHomeFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreSearch.StoreSearchFragment;
import com.seltatix.apps.NomNomStock.Views.Welcome.WelcomeActivity;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

/**
 * Listens for drawer item clicks, drawer navigation icon clicks and bottom bar tab selections.
 * Each of them ends either in selectTab or in launching another screen.
 */
public class DashboardActivity extends ToolbarActivity implements Drawer.OnDrawerItemClickListener, Drawer.OnDrawerNavigationListener, NomNomBottomNavigation.OnTabSelectedListener {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.bottomNavigation)
    NomNomBottomNavigation bottomNavigation;
    AHBottomNavigationItem homeItem;
    /**
     * Removed and set to null by showPointsTab, so opening the Points tab dismisses any tooltip
     * held here.
     */
    com.nhaarman.supertooltips.ToolTipView toolTipView;
    /**
     * Messages drawer entry, kept so updateMessagesBadge can rewrite its accessibility description
     * with the unread count.
     */
    AccessibleDrawerItem messagesItem;


    /**
     * Built in setupDrawer; the badge, back and drawer helpers null-check it before use.
     */
    private Drawer drawer;
    private static boolean firstLaunch = true;
    /**
     * Updated at the end of selectTab with the requested tab, including tabs that don't change the
     * page.
     */
    private DashboardActivity.Tab currentTab = DashboardActivity.Tab.Home;
    private FacebookLoginManager activityResultHandler;
    private DashboardPagerAdapter pagerAdapter;
    private ProfileHeaderHolder drawerHeader;
    /**
     * Re-entrancy guard for clearChildFragments, true only while a fragment is clearing its
     * children, so a nested call made during that work is ignored.
     */
    private boolean clearingFragments;
    /**
     * Set by loadOrderAheadConfig before setupBottomNavigation reads it; when true, the Order page
     * and its bottom item are left out.
     */
    boolean orderAheadDisabled = false;
    /**
     * Chosen in loadOrderAheadConfig from the density-specific entry of the order tab background
     * list. It stays empty unless the launch state is beta and backgrounds are supplied.
     */
    String orderBackgroundUrl = "";
    /**
     * Set when a basket is submitted or deleted while the activity isn't resumed, and when the
     * 7075 result arrives. onResumeFragments consumes it once and clears the current page's child
     * fragments.
     */
    boolean pendingFragmentRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Reloads the user before anything reads SessionManager, since the drawer items, header
        // and pages built below depend on whether a user is signed in.
        refreshSession();
        // Must run before setupBottomNavigation, which reads orderAheadDisabled to decide whether
        // to build the Order page.
        loadOrderAheadConfig();

        // Binds viewpager and bottomNavigation; setupBottomNavigation and initHomeTab dereference
        // both, so binding must come first.
        ButterKnife.bind(this);

        setupDrawer(savedInstanceState);
        setupBottomNavigation();

        // Needs the drawer built above; while drawer is still null, setHomeButtonEnabled does
        // nothing.
        setHomeButtonEnabled(true);

        // Shows page 0 and syncs the drawer and bottom bar selection, which relies on the pager
        // adapter and the drawer both existing.
        initHomeTab();
        registerReceivers();
        DataRefresher.refresh(true);
        // Opens the pending orders screen when any recent orders are cached.
        openPendingOrders();
        updateOrderBadge();
        updateMessagesBadge();
        handleBranchDeepLink();
        // Runs last, so when a basket is restored, its Order tab selection replaces the home tab
        // chosen by initHomeTab.
        restoreBasket();
    }

    /**
     * A signed-in user whose record carries a non-empty basket id is moved to the Order tab. The
     * basket screen opens only if BasketManager also holds a basket, so an id with no loaded
     * basket just switches tabs.
     */
    private void restoreBasket() {
        User user = SessionManager.getInstance().getUser();
        if (user != null && user.getBasketId() != null && !user.getBasketId().isEmpty()) {
            selectTab(DashboardActivity.Tab.Order);

            Basket basket = BasketManager.getInstance().getBasket();
            if (basket != null) {
                BasketActivity.start(this, basket);
            }
        }
    }

    private void openPendingOrders() {
        if (!OrderCheckoutHelper.getCachedRecentOrders().isEmpty()) {
            PendingOrderActivity.start(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the bottom bar each time the activity becomes visible again.
        bottomNavigation.refresh();
    }

    /**
     * Reads the Branch referring parameters for the current intent's data URI. It forwards the
     * link type, plus an id when present, to DeepLinkManager as "type" and "id" extras. Branch
     * errors are only logged as warnings, and a JSON error while reading the parameters is logged
     * and drops the link.
     */
    private void handleBranchDeepLink() {
        // Captured because inside the listener below, this refers to the listener, not the
        // activity.
        final DashboardActivity activity = this;
        io.branch.referral.Branch branch = io.branch.referral.Branch.getInstance();
        branch.initSession(new io.branch.referral.Branch.BranchReferralInitListener() {
                      @Override
                      public void onInitFinished(JSONObject referringParams, io.branch.referral.BranchError error) {
                          if (error == null) {
                              try {
                                  // org.json's isNull is true both for a missing key and for an
                                  // explicit JSON null, so either case skips deep link handling.
                                  if (!referringParams.isNull("$type")) {
                                      Bundle extras = new Bundle();
                                      String type = referringParams.getString("$type");
                                      extras.putString("type", type);
                                      // The id is optional; a link with a type but no "$id" is
                                      // still passed on with only "type" set.
                                      if (!referringParams.isNull("$id")) {
                                          String id = referringParams.getString("$id");
                                          extras.putString("id", id);
                                      }
                                      new DeepLinkManager().handleDeepLink(activity, extras);
                                  }
                              } catch (JSONException e) {
                                  timber.log.Timber.e(e);
                              }
                          } else {
                              timber.log.Timber.w(error.getMessage());
                          }
                      }
                  }
                ,
                getIntent().getData(),
                this
        );
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When DataRefresher has flagged a required update, the update dialog is shown on each
        // resume while the flag stays set.
        if (DataRefresher.updateRequired)
            DataRefresher.showUpdateDialog();
        // Handles a push notification id in the launch extras and purges cached news items; see
        // handleNotificationOpen.
        handleNotificationOpen();

        // Unread rewards are marked read every time the dashboard resumes.
        markRewardsRead();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // A reset requested while the activity wasn't resumed is applied here, once its fragments
        // have resumed. The flag is cleared first, so each request causes one reset.
        if (pendingFragmentRefresh) {
            pendingFragmentRefresh = false;

            clearChildFragments();
        }
    }


    /**
     * With no authenticated user, tries to reload the current one; any failure is logged and
     * onCreate carries on with whatever session state remains.
     */
    private void refreshSession() {
        if (!SessionManager.getInstance().isAuthenticated()) {
            try {
                SessionManager.getInstance().reloadCurrentUser();
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
        }
    }

    /**
     * Every listed action goes to the single sessionReceiver, registered on the application
     * context. onDestroy unregisters it, which matters because the anonymous receiver holds a
     * reference to this activity.
     */
    private void registerReceivers() {
        String badgeInfo = getString(R.string.BrBadgeUpdate);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), sessionReceiver, badgeInfo);

        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), sessionReceiver, getString(R.string.BRSessionCreated));
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), sessionReceiver, "accountUpdated");
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), sessionReceiver, EventType.BasketCreated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), sessionReceiver, EventType.BasketUpdated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), sessionReceiver, EventType.BasketDeleted);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), sessionReceiver, EventType.OrdersUpdated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), sessionReceiver, EventType.BasketSubmitted);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), sessionReceiver, EventType.NewsItemsUpdated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), sessionReceiver, EventType.RichMessagesUpdated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), sessionReceiver, EventType.AccountStatusUpdated);

    }

    private void initHomeTab() {
        showHome();
    }

    /**
     * Dispatches on the broadcast action. BasketCreated only refreshes the basket badge, and
     * submit or delete also schedule a fragment reset when paused. AccountStatusUpdated marks
     * rewards read. Registered actions no branch names, such as basket updates, order updates, and
     * news or rich message updates, refresh both the basket badge and the messages badge.
     */
    BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastHelper.isAction(intent, getString(R.string.BRSessionCreated))) {
                // Session created, close the dashboard.
                finish();

            } else if (BroadcastHelper.isAction(intent, getString(R.string.broadcastAccountUpdated))) {
                // Account details updated, refresh info
                refreshProfileHeader();

            } else if (BroadcastHelper.isAction(intent, EventType.BasketCreated.label)) {
                refreshBasketBadge();
            } else if (BroadcastHelper.isAction(intent, EventType.BasketSubmitted.label) || BroadcastHelper.isAction(intent, EventType.BasketDeleted.label)) {
                // Basket submitted or deleted, refresh the fragments once resumed and update the order badge
                if (!isResumed()) {
                    // Only the paused case is deferred; if the activity is resumed when the event
                    // arrives, no fragment reset happens.
                    pendingFragmentRefresh = true;
                }
                refreshBasketBadge();
            } else if (BroadcastHelper.isAction(intent, EventType.AccountStatusUpdated.label)) {
                markRewardsRead();
            } else {
                refreshBasketBadge();
                updateMessagesBadge();
            }
        }
    };

    /**
     * Attaches the drawer to the toolbar inherited from ToolbarActivity. Items and header must be
     * added before build(), and this activity handles both item clicks and navigation icon clicks.
     */
    private void setupDrawer(Bundle savedInstanceState) {
        DrawerBuilder drawerBuilder = new DrawerBuilder()
                .withActivity(this)
                .withToolbar(toolbar)
                .withSliderBackgroundColorRes(R.color.white);
        addDrawerItems(drawerBuilder);
        setupDrawerHeader(drawerBuilder, savedInstanceState);


        drawerBuilder.withOnDrawerItemClickListener((Drawer.OnDrawerItemClickListener) this);
        drawerBuilder.withOnDrawerNavigationListener((Drawer.OnDrawerNavigationListener) this);
        drawerBuilder.withActionBarDrawerToggle(true);
        drawer = drawerBuilder.build();

        // On Lollipop and above, the drawer layout and slider stop fitting system windows, so
        // neither applies padding for the system bars.
        if (AppUtils.isLollipopOrAbove()) {
            drawer.getDrawerLayout().setFitsSystemWindows(false);
            drawer.getSlider().setFitsSystemWindows(false);
        }
    }

    /**
     * Drawer order is: the four page entries, a divider, messages, menu and shop online, then the
     * signed-in-only account entries, then feedback, help, about, legal and the social row.
     */
    private void addDrawerItems(DrawerBuilder drawerBuilder) {
        DividerDrawerItem divider = new DividerDrawerItem();
        PrimaryDrawerItem home = createPrimaryItem(R.string.home, R.drawable.dashboard_home, Tab.Home, R.color.app_red);
        PrimaryDrawerItem points = createPrimaryItemDefault(R.string.points, R.drawable.dashboard_points, Tab.Points);
        PrimaryDrawerItem order = createPrimaryItemDefault(R.string.order, R.drawable.dashboard_order, Tab.Order);
        PrimaryDrawerItem find = createPrimaryItemDefault(R.string.find, R.drawable.dashboard_find, Tab.Find);
        // Stored in a field because updateMessagesBadge later changes this entry's description and
        // badge.
        messagesItem = createMessagesItem(R.string.messages, Tab.Messages);

        AccessibleDrawerItem menu = createDrawerItem(R.string.menuAndNutrition, Tab.MenuAndNutrition);
        AccessibleDrawerItem shopOnline = createDrawerItem(R.string.shopOnline, Tab.ShopOnline);
        AccessibleDrawerItem manageCards = createDrawerItem(R.string.manageCardsTitle, Tab.ManageCards);
        AccessibleDrawerItem sendGiftCard = createDrawerItem(R.string.giftCardSendTitle, Tab.GiftCard);
        AccessibleDrawerItem manageAddresses = createDrawerItem(R.string.manageAddresses, Tab.ManageAddresses);
        AccessibleDrawerItem historyItem= createDrawerItem(R.string.accountHistory, Tab.TransactionHistory);
        AccessibleDrawerItem feedback = createDrawerItem(R.string.appFeedback, Tab.Feedback);
        AccessibleDrawerItem help = createDrawerItem(R.string.help, Tab.HelpAndFeedback);
        AccessibleDrawerItem aboutUs = createDrawerItem(R.string.about, Tab.AboutUs);
        AccessibleDrawerItem legal = createDrawerItem(R.string.legal, Tab.Legal);
        SocialDrawerItem social = new SocialDrawerItem(this);

        drawerBuilder.addDrawerItems(home
                ,points
                ,order
                ,find
                ,divider
        );
        drawerBuilder.addDrawerItems(messagesItem);
        drawerBuilder.addDrawerItems(menu);
        drawerBuilder.addDrawerItems(shopOnline);

        // The account history, gift card and address entries are only added for signed-in users,
        // decided once when the drawer is built.
        if (SessionManager.getInstance().isAuthenticated()) {
            drawerBuilder.addDrawerItems(historyItem);
            drawerBuilder.addDrawerItems(manageCards, sendGiftCard, manageAddresses);
        }
        drawerBuilder.addDrawerItems(feedback
        ,help
        ,aboutUs
        ,legal
        ,social);
    }

    /**
     * Sets the messages entry's spoken text: the plain label at zero, the singular format at one,
     * the plural format above one. A negative count leaves the previous text in place; for
     * example, 3 unread formats adaMessagesCount with 3.
     */
    private void updateMessageBadge(int unread) {
        if (unread == 0)
            messagesItem.setContentDescription(getString(R.string.messages));
        else if (unread == 1)
            messagesItem.setContentDescription(String.format(getString(R.string.adaMessageCount), unread));
        else if (unread > 1)
            messagesItem.setContentDescription(String.format(getString(R.string.adaMessagesCount), unread));
    }

    /**
     * Keeps the header holder in drawerHeader so refreshProfileHeader can later rebind it with
     * fresh user data, without rebuilding the drawer.
     */
    private void setupDrawerHeader(DrawerBuilder drawerBuilder, Bundle savedInstanceState) {
        drawerHeader = new ProfileHeaderHolder(this, R.layout.drawer_header, true);
        View headerView = drawerHeader.getRootView();

        drawerBuilder.withHeader(headerView).withHeaderDivider(false);
        drawerHeader.bind(buildProfileHeader());
    }

    /**
     * With no user, the header gets a guest name and an action that opens the welcome screen and
     * closes the dashboard. A signed-in user gets an image, a "first last" name and an action that
     * opens account settings with request code 921, which onActivityResult checks for a logout
     * flag.
     */
    private HeaderInfo buildProfileHeader() {
        String userImage;
        String displayName;
        String secondaryHeaderText;
        View.OnClickListener secondaryClickListener;
        User user = SessionManager.getInstance().getUser();

        if (user == null) {
            displayName = getString(R.string.guest);
            secondaryHeaderText = getString(R.string.signUpLogin);
            secondaryClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.start(DashboardActivity.this, WelcomeActivity.class);
                    finish();   // Close the dashboard
                }
            };

        } else {
            userImage = user.getImageUrl();
            displayName = user.getFirstName() + " " + user.getLastName();
            secondaryHeaderText = getString(R.string.editProfileAndSettings);
            secondaryClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.launch(DashboardActivity.this, AccountSettingsActivity.class, null, 921);
                }
            };


            return new HeaderInfo(userImage, displayName, secondaryHeaderText, true, secondaryClickListener);
        }

        return new HeaderInfo(displayName, secondaryHeaderText, secondaryClickListener);
    }

    /**
     * Secondary drawer entries use grey medium-font text that turns app red when selected, with no
     * selection state. The tag is the Tab that onItemClick switches on, and the identifier is the
     * tab's position.
     */
    private AccessibleDrawerItem createDrawerItem(int labelId, Tab role) {
        int selectedColorId = R.color.app_red;
        int textColourGreyID = R.color.colorGrey10;
        AccessibleDrawerItem acceItem = new AccessibleDrawerItem();
        acceItem.withName(labelId);
        acceItem.withSelectedTextColor(ContextCompat.getColor(this, selectedColorId));
        acceItem.withIconTintingEnabled(true);
        acceItem.withTextColor(ContextCompat.getColor(this, textColourGreyID));
        acceItem.withIconColorRes(textColourGreyID);
        acceItem.withTypeface(FontUtils.getInstance().getTypeface(this, getResources().getString(R.string.fontAppMedium)));
        acceItem.withSelectable(false);
        acceItem.withTag(role);
        acceItem.withSelectedColorRes(R.color.white);
        // The identifier is the Tab position, for example TransactionHistory gives 18;
        // drawer.setSelection and updateBadge look items up by these same numbers.
        acceItem.withIdentifier((long)role.position);
        return acceItem;
    }

    /**
     * Page entries use a bold font and an icon tinted in the given colour: Home passes app red,
     * and the others get grey through createPrimaryItemDefault. The tag and identifier follow the
     * same Tab rules as createDrawerItem.
     */
    private PrimaryDrawerItem createPrimaryItem(int labelId, int imageId, Tab role, int color) {
        int bgColor = R.color.white;
        PrimaryDrawerItem userItem = new PrimaryDrawerItem();
        userItem.withName(labelId);
        userItem.withSelectedTextColor(ContextCompat.getColor(this, R.color.app_red));
        userItem.withIconTintingEnabled(true);
        userItem.withTextColor(ContextCompat.getColor(this, color));
        userItem.withIcon(imageId);
        userItem.withIconColorRes(color);
        userItem.withTypeface(FontUtils.getInstance().getTypeface(this, getResources().getString(R.string.fontAppBold)));
        userItem.withSelectable(false);

        userItem.withSelectedColorRes(bgColor);
        userItem.withTag(role);
        userItem.withIdentifier((long)role.position);
        return userItem;
    }

    private PrimaryDrawerItem createPrimaryItemDefault(int labelId, int imageId, Tab role) {
        return createPrimaryItem(labelId, imageId, role, R.color.colorGrey7);
    }

    /**
     * Like createDrawerItem but with no icon and a badge style of app red background and white
     * text, so the unread count from updateMessagesBadge shows on this entry.
     */
    private AccessibleDrawerItem createMessagesItem( int labelId, Tab role) {

        int primaryRedColor = ContextCompat.getColor(this, R.color.app_red);
        int whiteColor = ContextCompat.getColor(this, R.color.white);

        AccessibleDrawerItem userItem = new AccessibleDrawerItem();
        userItem.withName(labelId);
        userItem.withSelectedTextColor(ContextCompat.getColor(this, R.color.app_red));
        userItem.withIconTintingEnabled(true);
        userItem.withTextColor(ContextCompat.getColor(this, R.color.colorGrey10));
        userItem.withBadgeStyle(new com.mikepenz.materialdrawer.holder.BadgeStyle(R.drawable.circle_shape, primaryRedColor, primaryRedColor, whiteColor));
        userItem.withIconColorRes(R.color.colorGrey10);
        userItem.withTypeface(FontUtils.getInstance().getTypeface(this, getResources().getString(R.string.fontAppMedium)));
        userItem.withSelectable(false);

        userItem.withTag(role);
        userItem.withIdentifier((long)role.position);
        return userItem;
    }

    @Override
    public void setHomeButtonEnabled(boolean enabled) {
        if (drawer != null) {
            if (enabled) {
                drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
            }

            getSupportActionBar().setHomeButtonEnabled(enabled);
        }
    }

    /**
     * Builds pages and bottom items in matching order (Home, Points, Order, Find), so pager index,
     * bottom item index and Tab position agree as 0, 1, 2, 3. Signed-in users get PointsFragment
     * on the points page, guests GuestPointsFragment. When order-ahead is disabled, both the Order
     * page and its item are skipped.
     */
    private void setupBottomNavigation() {
        homeItem = new AHBottomNavigationItem(getString(R.string.home),
                ContextCompat.getDrawable(this, R.drawable.dashboard_home), 0);
        AHBottomNavigationItem orderItem = new AHBottomNavigationItem
                (getString(R.string.order), ContextCompat.getDrawable(this, R.drawable.dashboard_order),
                        0);
        AHBottomNavigationItem pointsItem = new AHBottomNavigationItem(getString(R.string.points),
                ContextCompat.getDrawable(this, R.drawable.dashboard_points), 0);
        AHBottomNavigationItem findItem = new AHBottomNavigationItem(getString(R.string.find),
                ContextCompat.getDrawable(this, R.drawable.dashboard_find), 0);

        bottomNavigation.tabSelectedListener = this;
        bottomNavigation.setAccentColor(ContextCompat.getColor(this, R.color.app_red));
        bottomNavigation.setNotificationBackgroundColor(ContextCompat.getColor(this, R.color.notifyBackground));
        bottomNavigation.setColored(false);
        bottomNavigation.setOnTabSelectedListener(this);
        bottomNavigation.setInactiveColor(ContextCompat.getColor(this, R.color.bottomMenuInactive));

        List<DashboardPageFragment> fragments = new ArrayList<>();

        Bundle b = new Bundle();
        // Marks the find page, through its arguments, as opened directly from the dashboard.
        b.putBoolean("isOpeningDirectly", true);
        StoreSearchFragment storeSearchFragment = new StoreSearchFragment();
        storeSearchFragment.setArguments(b);

        if (SessionManager.getInstance().isAuthenticated()) {
            Bundle o = new Bundle();
            o.putBoolean("isNewSignUp", isNewSignUp());

            fragments.add(new RewardsHomeFragment());
            fragments.add(new PointsFragment());
            if (!orderAheadDisabled) {
                fragments.add(new OrderHomeFragment());
            }
            fragments.add(storeSearchFragment);
            bottomNavigation.addItem(homeItem);
            bottomNavigation.addItem(pointsItem);
            if (!orderAheadDisabled) {
                bottomNavigation.addItem(orderItem);
            }
            bottomNavigation.addItem(findItem);
        } else {
            fragments.add(new RewardsHomeFragment());
            fragments.add(new GuestPointsFragment());
            if (!orderAheadDisabled) {
                fragments.add(new OrderHomeFragment());
            }
            fragments.add(storeSearchFragment);
            bottomNavigation.addItem(homeItem);
            bottomNavigation.addItem(pointsItem);
            if (!orderAheadDisabled) {
                bottomNavigation.addItem(orderItem);
            }
            bottomNavigation.addItem(findItem);
        }
        // Once the adapter exists, isTabsReady reports true.
        pagerAdapter = new DashboardPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
    }

    /**
     * The tabs are ready once setupBottomNavigation has given the pager its pages.
     */
    public boolean isTabsReady() {
        return pagerAdapter != null;
    }

    @Override
    public void onTabSelected(int position, boolean wasSelected) {
        Tab selectedTab = Tab.fromPosition(position);

        if (selectedTab == Tab.Order)
            AnalyticsTracker.getInstance().logStartNewOrder("bottom navigation");

        updateToolbarTitle(selectedTab);

        selectTab(selectedTab);
    }

    /**
     * Posts only an accessibility toast with the item title, its 1-based position and the item
     * count; for example, Points at position 1 of four items reads as 2 of 4. Nothing happens once
     * the activity is finishing.
     */
    private void updateToolbarTitle(Tab selectedTab) {
        if (isFinishing())
            return;

        String title = bottomNavigation.getItem(selectedTab.position).getTitle(this);
        AppUtils.showAccessibilityToast(DashboardActivity.this, String.format(getString(R.string.actionModeSelected), title, selectedTab.position + 1, bottomNavigation.getItemsCount()));
    }

    @Override
    public boolean onItemClick(View view, int position, com.mikepenz.materialdrawer.model.interfaces.IDrawerItem drawerItem) {
        Tab tab = (Tab) drawerItem.getTag();
        if (tab == null)
            return false;

        if (tab == Tab.Order)
            AnalyticsTracker.getInstance().logStartNewOrder("menu drawer");

        switch (tab) {
            case Home:
            case Order:
            case Points:
            case Find:
                selectTab(tab);
                return false;

            case ShopOnline:
                UrlLauncher.openOnlineShop(this);
                break;

            case HelpAndFeedback:
                openHelp();
                break;
            case AboutUs:
                openAbout();
                break;

            case EditProfile:
                openAccountSettings();
                break;

            case ManageCards:
                ActivityLauncher.start(this, ManageCardsActivity.class);
                break;

            case ManageAddresses:
                ActivityLauncher.start(this, ManageAddressesActivity.class);
                break;
            case TransactionHistory:
                ActivityLauncher.start(this, TransactionHistoryActivity.class);
                break;

            case GiftCard:
                ActivityLauncher.start(this, SendGiftCardActivity.class);
                break;

            case Feedback:
                openFeedback();
                break;
            // Like the guest header action, this opens the welcome screen and closes the
            // dashboard.
            case SignUpLogin:
                ActivityLauncher.start(this, WelcomeActivity.class);
                finish();
                break;
            case MenuAndNutrition:
                ActivityLauncher.start(this, GlobalMenuActivity.class);
                break;
            case Legal:
                ActivityLauncher.start(this, LegalActivity.class);
                break;
            case Messages:
                ActivityLauncher.start(this, MessagesActivity.class);
                break;
            default:
                break;
        }

        return true;
    }


    /**
     * Request code 921 ties the returned result to the logout check in onActivityResult.
     */
    public void openAccountSettings() {
        ActivityLauncher.launch(this, AccountSettingsActivity.class, null, 921);
    }

    private void openFeedback() {
        ActivityLauncher.start(this, FeedbackActivity.class);
    }

    private void openHelp() {
        ActivityLauncher.start(this, HelpAndFeedbackActivity.class);
    }

    private void openAbout() {
        ActivityLauncher.start(this, AboutUsActivity.class);
    }

    /**
     * Selecting the tab already on screen doesn't switch pages; it clears the current page's child
     * fragments instead. Only Home, Order, Points and Find change the page; other tabs fall to
     * default and are only recorded in currentTab.
     */
    public void selectTab(Tab tab) {
        if (isCurrentTab(tab)) {
            clearChildFragments();
            return;
        }

        if (tab == null)
            return;

        switch (tab) {
            case Home:
                showHome();
                break;

            case Order:
                showOrderTab();
                break;

            case Points:
                showPointsTab();
                break;

            case Find:
                showFindTab();
                break;

            default:
                break;
        }

        this.currentTab = tab;
    }

    @Override
    public boolean onNavigationClickListener(View view) {
        if (view.getContentDescription().equals(getNavigationDescription())) {
            onBackPressed();
            return true;
        } else
            return false;
    }

    public void showHome() {
        showHomeTab(false);
    }

    /**
     * Moves pager, drawer selection and bottom bar to the Home position. false means no smooth
     * scroll for the pager and no fired click for the drawer, so onItemClick isn't re-entered; the
     * other show methods follow the same pattern.
     */
    public void showHomeTab(boolean viewDeals) {
        if (isFinishing())
            return;

        viewpager.setCurrentItem(Tab.Home.position, false);
        drawer.setSelection((long)Tab.Home.position, false);
        bottomNavigation.setCurrentItem(Tab.Home.position, false);

        // With viewDeals set, the home page is asked to show all deals after a short delay.
        if (viewDeals)
            scheduleViewAllDeals();
    }

    /**
     * Runs 50 ms later on this thread's looper and reads the current page at that time. If that
     * page is no longer a RewardsHomeFragment, nothing happens; otherwise child fragments are
     * cleared before viewAllDeals is called.
     */
    private void scheduleViewAllDeals() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DashboardPageFragment fragment = pagerAdapter.getFragment(viewpager.getCurrentItem());
                if (fragment != null && fragment instanceof RewardsHomeFragment) {
                    clearChildFragments();
                    ((RewardsHomeFragment) fragment).viewAllDeals();
                }
            }
        }, 50);
    }

    public void selectOrderTab() {
        selectTab(DashboardActivity.Tab.Order);
    }


    public void showOrderTab() {
        switchToOrder(false);
    }

    /**
     * Same pattern as showHomeTab for the Order position; with viewOrders set, a new order is
     * started on that page after a delay.
     */
    public void switchToOrder(boolean viewOrders) {
        if (isFinishing())
            return;

        viewpager.setCurrentItem(Tab.Order.position, false);
        drawer.setSelection((long)Tab.Order.position, false);
        bottomNavigation.setCurrentItem(Tab.Order.position, false);

        if (viewOrders)
            scheduleOrderStart();
    }

    public void showPointsTab() {
        showPointsTab(false, false);
    }

    /**
     * Records the visit in the PrefScanClicked preference and removes any tooltip before
     * switching. PointsDialog appears only for signed-in users who haven't set its
     * don't-show-again preference.
     */
    public void showPointsTab(boolean isTransferClicked, boolean isEarnPointsClicked) {
        if (isFinishing())
            return;

        PreferencesHelper.putBoolean("PrefScanClicked", true);
        if (toolTipView != null) {
            toolTipView.remove();
            toolTipView = null;
        }

        viewpager.setCurrentItem(Tab.Points.position, false);
        drawer.setSelection((long)Tab.Points.position, false);
        bottomNavigation.setCurrentItem(Tab.Points.position, false);

        if (!PreferencesHelper.getBoolean("PrefPointsDialogDontShowAgain", false)
                && SessionManager.getInstance().isAuthenticated()) {
            PointsDialog.show(this);
        }
    }

    /**
     * Waits 200 ms and also returns early if the adapter or pager is null. It starts a new order
     * only if the current page is then an OrderHomeFragment, after clearing that page's child
     * fragments.
     */
    private void scheduleOrderStart() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pagerAdapter == null || viewpager == null)
                    return;

                DashboardPageFragment fragment = pagerAdapter.getFragment(viewpager.getCurrentItem());
                if (fragment != null && fragment instanceof OrderHomeFragment) {
                    clearChildFragments();
                    ((OrderHomeFragment) fragment).startNewOrder();
                }
            }
        }, 200);
    }

    public void showFindTab(boolean viewOffers) {
        if (isFinishing())
            return;

        viewpager.setCurrentItem(Tab.Find.position, false);
        drawer.setSelection((long)Tab.Find.position, false);
        bottomNavigation.setCurrentItem(Tab.Find.position, false);

        if (viewOffers)
            scheduleFindRefresh();
    }

    public void showFindTab() {
        showFindTab(false);
    }

    /**
     * Clears the child fragments of whatever page is current 50 ms later, not necessarily the find
     * page.
     */
    private void scheduleFindRefresh() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearChildFragments();
            }
        }, 50);
    }


    /**
     * Compares the pager index with the Tab position, so a match is only possible for tabs whose
     * position is a page index.
     */
    private boolean isCurrentTab(Tab tab) {
        return viewpager.getCurrentItem() == tab.position;
    }

    /**
     * Asks the current page's fragment to drop its child fragments. Calls made while finishing, or
     * nested inside a running clear, are skipped, and exceptions are logged instead of thrown.
     */
    private void clearChildFragments() {
        try {
            BaseFragment fragment = pagerAdapter.getFragment(viewpager.getCurrentItem());
            if (fragment != null && !isFinishing() && !clearingFragments) {
                clearingFragments = true;
                fragment.clearChildFragments();
                clearingFragments = false;
            }

        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }


    @Override
    public void onBackPressed() {
        // Back is ignored unless the activity is resumed.
        if (!isResumed())
            return;

        try {
            // An open drawer is closed first. Otherwise the current page fragment gets the event,
            // and only when it returns false, or there is no fragment, does the default back
            // behaviour run.
            if (closeDrawerIfOpen())
                return;

            BaseFragment fragment = pagerAdapter.getFragment(viewpager.getCurrentItem());
            boolean handled = fragment != null && fragment.onBackPressed();
            if (!handled) {
                super.onBackPressed();
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Returns whether a close happened, letting callers stop their own back handling.
     */
    public boolean closeDrawerIfOpen() {
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
            return true;
        } else
            return false;
    }

    /**
     * Refreshes the order badge only when BasketManager holds no basket and both the bottom bar
     * and drawer exist; with a basket present, the badge is left as is.
     */
    private void refreshBasketBadge() {
        Basket basket = BasketManager.getInstance().getBasket();
        if (bottomNavigation != null && drawer != null && basket == null) {
            updateOrderBadge();
        }
    }

    /**
     * Signed-in only. Puts the number of cached recent orders on the Order bottom item and on the
     * drawer item with identifier 2; for example, 3 cached orders shows "3" on both. Zero clears
     * the bottom notification and sets empty drawer badge text.
     */
    private void updateOrderBadge() {
        if (SessionManager.getInstance().isAuthenticated() && bottomNavigation != null && drawer != null) {
            int pendingOrdersCount = OrderCheckoutHelper.getCachedRecentOrders().size();

            if (pendingOrdersCount > 0) {
                bottomNavigation.setNotification(pendingOrdersCount, Tab.Order.position);
                drawer.updateBadge((long) Tab.Order.position, new com.mikepenz.materialdrawer.holder.StringHolder("" + pendingOrdersCount));
            } else {
                bottomNavigation.setNotification(0, Tab.Order.position);
                drawer.updateBadge((long) Tab.Order.position, new com.mikepenz.materialdrawer.holder.StringHolder(""));
            }
        }
    }

    /**
     * Writes the unread count from RewardsMessages to the bottom bar at the Messages position and
     * to the drawer item with identifier 27, clearing the drawer badge with null at zero. The same
     * count also updates the item's spoken description.
     */
    private void updateMessagesBadge() {
        if (bottomNavigation != null && drawer != null) {
            int pendingMessagesCount = RewardsMessages.countUnread();

            if (pendingMessagesCount > 0) {
                bottomNavigation.setNotification(pendingMessagesCount, Tab.Messages.position);
                drawer.updateBadge((long) Tab.Messages.position, new com.mikepenz.materialdrawer.holder.StringHolder("" + pendingMessagesCount));
            } else {
                bottomNavigation.setNotification(0, Tab.Messages.position);
                drawer.updateBadge((long) Tab.Messages.position, null);
            }

            if (messagesItem != null)
                updateMessageBadge(pendingMessagesCount);
        }
    }

    /**
     * Rebuilds the header data from the current user, so an account update refreshes name, image
     * and action in place.
     */
    private void refreshProfileHeader() {
        if (drawerHeader != null) {
            drawerHeader.bind(buildProfileHeader());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && requestCode == 123 && resultCode == Activity.RESULT_OK) {
            String message = data.getStringExtra(getString(R.string.resultMessage));
            if (message != null && !message.isEmpty()) {
                AlertUtils.showAlert(this, message, getString(R.string.resultSuccess));
            }

        } else if (data != null && requestCode == 921 && resultCode == Activity.RESULT_OK) {
            // Returned from the account settings screen
            boolean logOut = data.getBooleanExtra(getString(R.string.resultLogout), false);
            if (logOut) {
                ActivityLauncher.start(DashboardActivity.this, WelcomeActivity.class);
                finish();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 7075) {
            // The 7075 branch reads extras only when a result intent was attached.
            pendingFragmentRefresh = true;

            // Android delivers activity results before onResume, so the flag set above is picked
            // up by onResumeFragments right after this.
            Bundle extras = data != null ? data.getExtras() : null;
            if (extras != null) {
                // The extras carry the fulfilment type as a string under "orderType" and a
                // Parceler-wrapped BasketTimeWanted under "timeWanted"; startOrder applies both.
                FulfillmentType fulfillmentType = FulfillmentType.fromValue(extras.getString("orderType"));
                BasketTimeWanted timeWanted = (BasketTimeWanted) Parcels.unwrap(extras.getParcelable("timeWanted"));
                startOrder(fulfillmentType, timeWanted);
            }

        } else if (activityResultHandler != null) {
            activityResultHandler.handleActivityResult(requestCode, resultCode, data);
        } else {
            BraintreePayment.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows a loading dialog, applies the values to BasketManager through TaskRunner, then
     * dismisses the dialog and alerts with the message of any error. Pickup and Unknown leave the
     * fulfilment type unchanged, and a null time wanted is skipped.
     */
    protected void startOrder(final FulfillmentType type, final BasketTimeWanted timeWanted) {
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        final Activity activity = this;

        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                if (type != FulfillmentType.Pickup && type != FulfillmentType.Unknown) {
                    BasketManager.getInstance().setFulfillmentType(type);
                }
                if (timeWanted != null) {
                    BasketManager.getInstance().setTimeWanted(timeWanted);
                }
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                LoadingDialog.dismissLoading();

                if (error != null) {
                    AlertUtils.showAlert(activity, error.getMessage());
                    timber.log.Timber.e(error);
                }
            }
        });
    }

    /**
     * Positions 0 to 3 double as pager page indexes and bottom item indexes, with Order at 2 and
     * Find at 3 despite the declaration order. Every position also serves as a drawer item
     * identifier.
     */
    public enum Tab {
        Home(0),
        Points(1),
        Find(3),
        Order(2),
        AboutUs(4),
        HelpAndFeedback(5),
        ShopOnline(10),
        Facebook(11),
        Twitter(12),
        Instagram(13),
        EditProfile(14),
        ManageCards(15),
        Notification(16),
        ResetPassword(17),
        TransactionHistory(18),
        LogOut(19),
        GiftCard(20),
        Feedback(21),
        SignUpLogin(22),
        ManageAddresses(23),
        InviteFriend(24),
        Legal(25),
        MenuAndNutrition(26),
        Messages(27);

        public int position;

        Tab(int position) {
            this.position = position;
        }

        /**
         * Scans linearly and returns the first Tab with that position, or null when none matches,
         * for example for 9.
         */
        public static Tab fromPosition(int position) {
            for (Tab item : Tab.values()) {
                if (item.position == position) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Releases the receiver registered in registerReceivers.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), sessionReceiver);
    }

    /**
     * Only ever opens the drawer, and only when it exists and the activity isn't finishing; it
     * never closes it.
     */
    public void toggleDrawer() {
        if (drawer != null && !isFinishing()) {
            drawer.openDrawer();
        }
    }

    /* Deep link handling */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Must precede handleBranchDeepLink, which reads the URI from getIntent(); isNewSignUp
        // also reads the replaced intent afterwards.
        setIntent(intent);

        handleBranchDeepLink();

        // "openRewards" shows home, "openOrders" selects the Order tab, and any other extras,
        // including "openProductDetail", go to DeepLinkManager. Missing flags read as false.
        if (intent != null && !isFinishing()) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                boolean openRewards = extras.getBoolean("openRewards");
                boolean openOrders = extras.getBoolean("openOrders");
                boolean openProductDetail = extras.getBoolean("openProductDetail");
                if (openRewards) {
                    showHome();
                } else if (openOrders) {
                    selectOrderTab();
                } else if (openProductDetail) {
                    new DeepLinkManager().handleDeepLink(this, extras);
                } else {
                    new DeepLinkManager().handleDeepLink(this, extras);
                }
            }
        }
    }


    /**
     * Uses GONE so the bar releases its space, and toggles the dashboardToolTip view along with
     * it. If the bottom bar view isn't found, neither view changes.
     */
    public void setBottomNavVisible(boolean show) {
        int visiblity = View.VISIBLE;
        if (show) {
            visiblity = View.VISIBLE;
        } else {
            visiblity = View.GONE;
        }

        View bottomNav = findViewById(R.id.bottomNavigation);
        if (bottomNav != null) {
            bottomNav.setVisibility(visiblity);
            findViewById(R.id.dashboardToolTip).setVisibility(visiblity);
        }
    }

    /**
     * Parses the cached account details' title string as JSON. Under "orderAhead", a
     * case-insensitive "launchState" of "disabled" hides the Order tab, and "beta" with an
     * "orderTabBackgroundUrl" object picks this screen's density-specific URL. A missing key or
     * bad JSON throws, is logged, and forces orderAheadDisabled back to false.
     */
    private void loadOrderAheadConfig() {
        try {
            String accountBody = AccountService.getInstance().fetchDetails(DataSource.CachedData).getTitle();

            JSONObject json = new JSONObject(accountBody);
            JSONObject orderAhead = json.getJSONObject("orderAhead");

            if (orderAhead != null) {
                boolean hasState = orderAhead.has("launchState");
                boolean hasImages = orderAhead.has("orderTabBackgroundUrl");

                if (hasState) {
                    String state = orderAhead.getString("launchState");
                    if (state.equalsIgnoreCase("disabled")) {
                        // KILL THE ORDER TAB
                        orderAheadDisabled = true;
                    } else if (state.equalsIgnoreCase("beta") && hasImages) {
                        // Get the correct image from the list
                        JSONObject bgsObject = orderAhead.getJSONObject("orderTabBackgroundUrl");

                        String field = getBackgroundImageName(this);
                        orderBackgroundUrl = bgsObject.getString(field);
                    }
                }
            }

        } catch (Exception e) {
            orderAheadDisabled = false;
            timber.log.Timber.e(e);
        }
    }

    /**
     * Chooses the key by display density: 3.0 or more uses backgroundImage3, from 2.0 up to below
     * 3.0 uses backgroundImage2, and anything lower uses the default key. For example, density
     * 2.75 selects backgroundImage2; a key absent from the JSON makes getString throw, which
     * loadOrderAheadConfig catches.
     */
    private String getBackgroundImageName(Context context) {
        String field;

        // Order background image
        final double scale = context.getResources().getDisplayMetrics().density;
        if (scale >= 3.0) {
            field = getString(R.string.backgroundImage3);
        } else if (scale >= 2) {
            field = getString(R.string.backgroundImage2);
        } else {
            field = getString(R.string.backgroudImageDefault);
        }

        return field;
    }

    public void openDrawerIfClosed() {
        if (drawer != null && !drawer.isDrawerOpen()) {
            drawer.openDrawer();
        }
    }

    /**
     * Reads "isNewSignUp" from the current intent and defaults to false when it is absent.
     */
    public boolean isNewSignUp() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getBooleanExtra("isNewSignUp", false);
        }
        return false;
    }

    /**
     * Runs through TaskRunner.run with no result callback. A non-empty "notificationId" in the
     * launch extras is parsed as a long and that message is marked read with the
     * OpenViaPushNotification event. The finally block then deletes every news item fetched from
     * the original data source, even if parsing or marking failed.
     */
    private void handleNotificationOpen() {
        TaskRunner.run(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                try {
                    String notificationId = ActivityLauncher.getExtras(DashboardActivity.this).getString("notificationId");
                    if (!TextUtils.isEmpty(notificationId)) {
                        // A non-numeric id throws NumberFormatException here; the finally block
                        // still runs, and the exception then leaves execute.
                        long messageId = Long.parseLong(notificationId);
                        MessageApi.markOffersRead(SessionManager.getInstance().getUserToken("punchh"), new long[]{messageId}, null, ApiConstants.CardEvent.OpenViaPushNotification);
                    }
                } finally {
                    List<NewsItem> newsItems = NewsService.getInstance().fetchNews(DataSource.OriginalData);
                    for (NewsItem newsItem : newsItems) {
                        NewsService.getInstance().deleteNewsItem(newsItem);
                    }
                }


            }
        });
    }

    /**
     * Collects the ids of cached rewards whose read time is null, copies them into a long array
     * and posts them only when there is at least one. For example, five rewards with two unread
     * post a two-element array; errors reach the callback and are only logged.
     */
    private void markRewardsRead() {
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                List<LoyaltyReward> rewards = LoyaltyService.getInstance().getRewards(DataSource.CachedData);
                List<Long> postedIds = new ArrayList<>();
                for (LoyaltyReward reward : rewards) {
                    if (reward.getReadAt() == null) {
                        postedIds.add(reward.getRewardId());
                    }
                }

                long[] ids = new long[postedIds.size()];
                for (int i = 0; i < postedIds.size(); i++) {
                    ids[i] = postedIds.get(i);
                }

                if (ids.length > 0) {
                    // Reward ids go in the third argument, whereas handleNotificationOpen passes a
                    // message id in the second.
                    MessageApi.markOffersRead(SessionManager.getInstance().getUserToken("punchh"), null, ids, ApiConstants.CardEvent.ReadThroughApp);
                }
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                if (error != null) {
                    timber.log.Timber.e(error);
                }
            }
        });
    }
}
