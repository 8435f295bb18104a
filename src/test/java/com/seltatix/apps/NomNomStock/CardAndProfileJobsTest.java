/*
 * Drives the gift card and profile screens end to end against a local backend: buying, importing,
 * editing, preferring, deleting, transferring, merging and quick-loading cards, and editing the
 * profile, password, survey answer, addresses, feedback and FAQ. Each test signs up a fresh user
 * through the SDK and, where needed, adds cards or an order through the SDK managers. It then
 * clicks through real screens and checks the result on the backend, through OriginalData fetches
 * or the records backend.other keeps. Robolectric passes no results from a finished screen back to
 * its caller, so returnResult hands them back by hand. The default ProxySelector is replaced in
 * @Before and restored in @After so full-URL services reach this run's backend.
 */
package com.seltatix.apps.NomNomStock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.braintreepayments.api.dropin.DropInActivity;
import com.braintreepayments.api.dropin.DropInResult;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.seltatix.NomNomCoreSDK.Models.CreditCard;
import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmSurveyQuestion;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomCoreSDK.Models.SurveyQuestion;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.AccountService;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.MenuService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;
import com.seltatix.apps.NomNomStock.Views.CheckIn.CheckInHomeFragment;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardActivity;
import com.seltatix.apps.NomNomStock.Views.Feedback.FeedbackActivity;
import com.seltatix.apps.NomNomStock.Views.Feedback.HelpAndFeedbackActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.CreateCard.CreateCardActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.ImportCard.AddExistingCardActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.ImportCard.ImportSelectCardDesignActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.EditCard.EditCardActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.ManageCards.ManageCardsActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.MergeCards.SelectMergeCardActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.Reload.SelectLoadAmountActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard.GiftCardPurchaseSuccessActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard.GiftCardTransferSuccessActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard.SelectGiftCardDesignActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard.SendGiftCardActivity;
import com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard.TransferGiftCardActivity;
import com.seltatix.apps.NomNomStock.Views.More.Faqs.FaqsSelectQuestionActivity;
import com.seltatix.apps.NomNomStock.Views.More.Faqs.FaqsSelectTopicActivity;
import com.seltatix.apps.NomNomStock.Views.More.GetHelpActivity;
import com.seltatix.apps.NomNomStock.Views.More.SurveyQuestionActivity;
import com.seltatix.apps.NomNomStock.Views.Profile.AccountSettingsActivity;
import com.seltatix.apps.NomNomStock.Views.Profile.ManageAddressesActivity;
import com.seltatix.apps.NomNomStock.Views.Profile.UpdatePasswordActivity;

import com.seltatix.testing.TestBackend;

import io.realm.Realm;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import localbackend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The gift card and profile jobs: cards, account settings, password, addresses, feedback, FAQ. */
@RunWith(RobolectricTestRunner.class)
public class CardAndProfileJobsTest {

    /**
     * The numbers and PINs of the cards the tests add. CARD_NUMBER ends in 444, which is what
     * cardsOnTheAccountAreListed checks the shown card name against.
     */
    private static final String CARD_NUMBER = "6000111122223333444";
    private static final String CARD_PIN = "1234";
    private static final String OTHER_CARD_NUMBER = "6000444455556666777";
    private static final String OTHER_CARD_PIN = "9876";
    private static final String PASSWORD = "Secret#123";
    /**
     * Static, so the count survives JUnit creating a new instance for each test; each signUp
     * raises it, giving cards1, cards2 and so on in the addresses.
     */
    private static int users;

    private LocalBackend backend;
    /**
     * The address of the user signUp made last. transferACardToAFriend keeps the first one before
     * a second signUp overwrites it.
     */
    private String email;
    /**
     * The selector in place before the test, put back in stopBackend.
     */
    private ProxySelector proxySelector;

    @Before
    public void startBackend() throws Exception {
        backend = TestBackend.start();
        // This has to come after start, because the redirect needs the address the backend was
        // given.
        routeSettingsToBackend();
        SessionManager.getInstance().resetSession();
    }

    @After
    public void stopBackend() {
        // Signed out again, so tests that follow start from the app's first launch.
        SessionManager.getInstance().resetSession();
        // Putting the earlier selector back means later test classes connect directly again.
        ProxySelector.setDefault(proxySelector);
        backend.stop();
    }

    /**
     * The services called by full URL (feedback, e-mail suppression, FAQ) take their address from
     * settings that name this machine's backend port; this run's backend has a port of its own, so
     * calls to that address are passed on to it, as through a proxy.
     */
    private void routeSettingsToBackend() {
        // The FAQ setting's host and port are the match key: any URI with both the same is sent to
        // this run's backend, and every other URI goes out directly.
        URI setting = URI.create(RuntimeEnvironment.getApplication().getString(R.string.faqApiUrl));
        URI local = URI.create(backend.baseUrl());
        Proxy toBackend = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(local.getHost(), local.getPort()));
        proxySelector = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // getPort() is -1 for a URI with no explicit port, so a setting without a port
                // matches only URIs that also give none.
                boolean toSetting = uri.getHost().equals(setting.getHost()) && uri.getPort() == setting.getPort();
                return Collections.singletonList(toSetting ? toBackend : Proxy.NO_PROXY);
            }

            // Failed connections are neither reported nor retried here; the request's own error
            // reaches the caller.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /** Signs up a fresh user as the sign-up screen does, with the settings the splash screen loads. */
    private User signUp() throws Exception {
        // The counter and nanoTime together keep each address new, for example cards1- followed by
        // the time.
        email = "cards" + (++users) + "-" + System.nanoTime() + "@example.com";
        User user = new User();
        user.setFirstName("Ada");
        user.setLastName("Lovelace");
        user.setEmailAddress(email);
        user.setPassword(PASSWORD);
        user.setContactNumber("5551234567");
        User signedUp = SessionManager.getInstance().registerUser(user);
        // Loading the account details from the backend fills the cache that addCard then reads its
        // card designs from.
        AccountService.getInstance().fetchDetails(DataSource.OriginalData);
        return signedUp;
    }

    /** A card the user added before, through the SDK as the import screen does. */
    private StoreValueCard addCard(String number, String pin, String name) throws Exception {
        // The first cached design is used. This needs signUp's fetchDetails to have filled the
        // cache; on an empty list get(0) throws.
        StoreValueCardDesign design = StoreValueCardManager.getInstance().getCardDesigns(DataSource.CachedData).get(0);
        return StoreValueCardManager.getInstance().createCardChecked(design, number, pin, name, DataSource.CachedData);
    }

    /** The user's cards as the backend now holds them. */
    private static List<StoreValueCard> cardsOnBackend() throws Exception {
        // OriginalData asks the backend rather than the cache, so the checks see what the server
        // holds.
        return StoreValueCardManager.getInstance().getCards(DataSource.OriginalData);
    }

    /** Runs the main looper until the background work has brought the condition about. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Unlike AccountJobsTest's idleUntil, this idles before each check and uses idle(), which
        // runs only posts that are due now and does not advance the clock. 500 rounds of 10 ms
        // sleep give about five seconds.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Waits for the screen that activity starts next, checks it, and opens it. */
    private static <T extends Activity> T next(Activity activity, Class<T> screen) throws Exception {
        // peek leaves the intent queued, so getNextStartedActivity below still gets it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the dashboard and, from its drawer, the screen of the entry with this label. */
    private static <T extends Activity> T fromDrawer(int label, Class<T> screen) throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TestBackend.openDrawerItem(dashboard, dashboard.getString(label));
        return next(dashboard, screen);
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    private static void returnResult(Activity child, Activity parent) throws Exception {
        waitFor(child::isFinishing);
        // The child's start intent is passed so the parent matches the result to its request code,
        // followed by the result code and data the child set.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Answers the payment sheet the activity opens with a paid result. */
    private static void pay(Activity activity, String nonce) throws Exception {
        // Sets the answer the payment sheet gives on its next opening: a nonce and device data.
        // The sheet is then opened from the activity and its result returned.
        DropInActivity.setNextResult(new DropInResult().paymentMethodNonce(new PaymentMethodNonce(nonce)).deviceData("device-1"));
        returnResult(next(activity, DropInActivity.class), activity);
    }

    /** The alert shown last, once it is up. */
    private static AlertDialog alert() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Every text shown under the view, in order. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // Visibility is checked on each TextView alone, not on its parents. EditTexts and Buttons
        // are TextViews, so their text is collected too.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static void click(Activity activity, int id) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // the test here.
        assertTrue(activity.findViewById(id).performClick());
    }

    private static void click(Activity activity, String text) {
        assertTrue(TestBackend.viewWithText(activity, text).performClick());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the row of a list whose text starts with the given text. */
    private static void tapRow(Activity activity, int listId, String text) throws Exception {
        ViewGroup list = activity.findViewById(listId);
        waitFor(() -> row(list, text) != null);
        // The row is looked up again after the wait, since the list may have rebound its rows in
        // the meantime.
        assertTrue(clickable(row(list, text)).performClick());
    }

    /** The view itself when it takes taps, else the first view in it that does. */
    private static View clickable(View view) {
        // A leaf is returned as it is, even without a listener. A group without one yields its
        // first descendant that has one, depth first, or else the group itself.
        if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) {
            return view;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = clickable(((ViewGroup) view).getChildAt(i));
            // The child's result is checked again because clickable falls back to views that have
            // no listener.
            if (child.hasOnClickListeners()) {
                return child;
            }
        }
        return view;
    }

    private static View row(ViewGroup list, String text) {
        // Only direct children, the rows, are returned. Each row's texts are matched by prefix and
        // the first row that matches wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String shown : texts(list.getChildAt(i))) {
                if (shown.startsWith(text)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** Taps an item of the card options sheet, once it is up. */
    private static void option(String word) throws Exception {
        // The wait covers both the sheet being up and the item being in it, since the sheet's rows
        // may fill in after it shows.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TestBackend.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), word) != null);
        View item = TestBackend.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), word);
        // An option hidden for this card fails here rather than being clicked.
        assertEquals(View.VISIBLE, item.getVisibility());
        assertTrue(item.performClick());
    }

    private static StoreValueCard find(List<StoreValueCard> cards, String number) {
        for (StoreValueCard card : cards) {
            // The first card with this number wins; null means the account has none with it.
            if (card.getCardNumber().equals(number)) {
                return card;
            }
        }
        return null;
    }

    @Test
    public void cardsOnTheAccountAreListed() throws Exception {
        signUp();
        addCard(CARD_NUMBER, CARD_PIN, "Lunch card");
        // On another device: signed in again, nothing cached yet.
        SessionManager.getInstance().logout();
        // Logging out and in again clears the cache, so the list must come from the backend.
        SessionManager.getInstance().login(email, PASSWORD, null);

        ManageCardsActivity cards = fromDrawer(R.string.manageCardsTitle, ManageCardsActivity.class);
        // Pull to refresh.
        SwipeRefreshLayout swipe = cards.findViewById(R.id.swipeRefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitFor(() -> texts(cards.findViewById(R.id.recyclerView)).contains("$25.00"));

        List<String> shown = texts(cards.findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains(cards.getString(R.string.giftCardPreferredHeader)));
        // The shown name of the card ends with the card number's last three digits.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("Lunch card") && t.endsWith("444")));
        assertEquals(View.GONE, cards.findViewById(R.id.noCardsText).getVisibility());
    }

    @Test
    public void buyANewCard() throws Exception {
        signUp();
        ManageCardsActivity cards = fromDrawer(R.string.manageCardsTitle, ManageCardsActivity.class);
        click(cards, R.id.buyNewCardButton);

        CreateCardActivity design = next(cards, CreateCardActivity.class);
        View done = design.findViewById(R.id.doneBtn);
        // The done button is enabled only once the designs have loaded.
        waitFor(done::isEnabled);
        click(design, R.id.doneBtn);

        SelectLoadAmountActivity amount = next(design, SelectLoadAmountActivity.class);
        type(amount, R.id.amountField, "40");
        click(amount, R.id.purchaseButton);
        pay(amount, "nonce-buy");

        // Results are handed back from the innermost screen out: the amount screen to the design
        // screen, then the design screen to the card list.
        returnResult(amount, design);
        returnResult(design, cards);
        waitFor(() -> texts(cards.findViewById(R.id.recyclerView)).contains("$40.00"));

        List<StoreValueCard> onBackend = cardsOnBackend();
        assertEquals(1, onBackend.size());
        // The backend's balance is the 40 typed into the amount field.
        assertEquals(40.0, onBackend.get(0).getBalance(), 0.001);
        assertEquals(cards.getString(R.string.giftCardDefault), onBackend.get(0).getCardName());
    }

    @Test
    public void importAnExistingCard() throws Exception {
        signUp();
        ManageCardsActivity cards = fromDrawer(R.string.manageCardsTitle, ManageCardsActivity.class);
        click(cards, R.id.addExistingCardButton);

        AddExistingCardActivity numbers = next(cards, AddExistingCardActivity.class);
        type(numbers, R.id.cardNumber, CARD_NUMBER);
        type(numbers, R.id.securityCode, CARD_PIN);
        click(numbers, "Add Card");

        ImportSelectCardDesignActivity design = next(numbers, ImportSelectCardDesignActivity.class);
        View done = design.findViewById(R.id.doneBtn);
        waitFor(done::isEnabled);
        click(design, R.id.doneBtn);

        AlertDialog success = alert();
        // The success alert shows the imported card's balance of 25.00.
        assertTrue(message(success), message(success).contains("25.00"));
        success.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        returnResult(design, numbers);
        returnResult(numbers, cards);
        waitFor(() -> texts(cards.findViewById(R.id.recyclerView)).contains("$25.00"));

        List<StoreValueCard> onBackend = cardsOnBackend();
        assertEquals(1, onBackend.size());
        assertEquals(CARD_NUMBER, onBackend.get(0).getCardNumber());
        // The only card on the account is the preferred one.
        assertTrue(onBackend.get(0).isPreferred());
    }

    @Test
    public void editPreferAndDeleteACard() throws Exception {
        signUp();
        addCard(CARD_NUMBER, CARD_PIN, "Lunch card");
        StoreValueCard spent = addCard(OTHER_CARD_NUMBER, OTHER_CARD_PIN, "Old card");
        // The second card was given away earlier and is empty now.
        StoreValueCardManager.getInstance().transferCard(spent, "friend@example.com", null);
        cardsOnBackend();
        ManageCardsActivity cards = fromDrawer(R.string.manageCardsTitle, ManageCardsActivity.class);

        // Rename the first card and give it the second design.
        tapRow(cards, R.id.recyclerView, "Lunch card");
        option("Edit Card");
        EditCardActivity edit = next(cards, EditCardActivity.class);
        waitFor(() -> edit.findViewById(R.id.cardName) != null);
        type(edit, R.id.cardName, "Coffee card");
        RecyclerView designs = edit.findViewById(R.id.chooseRecyclerView);
        // The wait is for three design rows; tapping the third one gives the design id 2 that is
        // checked below.
        waitFor(() -> designs.getChildCount() == 3);
        assertTrue(designs.getChildAt(2).performClick());
        click(edit, "Save");
        // Saving finishes the edit screen once the backend has answered.
        waitFor(edit::isFinishing);
        StoreValueCard edited = find(cardsOnBackend(), CARD_NUMBER);
        assertEquals("Coffee card", edited.getCardName());
        assertEquals(2, edited.getDesignId());

        // Make the empty card the preferred one.
        tapRow(cards, R.id.recyclerView, "Old card");
        option("Set as Preferred Card");
        // The wait is needed because the preference is set in the background after the option is
        // tapped.
        waitFor(() -> find(cardsOnBackend(), OTHER_CARD_NUMBER).isPreferred());
        assertFalse(find(cardsOnBackend(), CARD_NUMBER).isPreferred());

        // Delete it: the screen closes, and the remaining card becomes the preferred one again.
        tapRow(cards, R.id.recyclerView, "Old card");
        option("Delete");
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After a delete the whole card list screen finishes, not only the row.
        waitFor(cards::isFinishing);
        List<StoreValueCard> left = cardsOnBackend();
        assertEquals(1, left.size());
        assertTrue(find(left, CARD_NUMBER).isPreferred());
    }

    @Test
    public void transferACardToAFriend() throws Exception {
        signUp();
        // friend keeps the first user's address, since the second signUp overwrites email.
        String friend = email;
        SessionManager.getInstance().logout();
        signUp();
        addCard(CARD_NUMBER, CARD_PIN, "Lunch card");
        ManageCardsActivity cards = fromDrawer(R.string.manageCardsTitle, ManageCardsActivity.class);

        tapRow(cards, R.id.recyclerView, "Lunch card");
        option("Transfer Card");
        TransferGiftCardActivity transfer = next(cards, TransferGiftCardActivity.class);
        // The transfer screen shows the whole balance of 25.00 as the amount to send.
        assertEquals("$25.00", ((TextView) transfer.findViewById(R.id.cardAmount)).getText().toString());
        type(transfer, R.id.recipientEmailOrNumber, friend);
        click(transfer, "Send");

        GiftCardTransferSuccessActivity done = next(transfer, GiftCardTransferSuccessActivity.class);
        assertTrue(texts(done.getWindow().getDecorView()).toString(), texts(done.getWindow().getDecorView()).stream()
                .anyMatch(t -> t.contains("25.0") && t.contains(friend)));
        // The transfer moves the whole balance, so the sender's card has nothing left.
        assertEquals(0.0, find(cardsOnBackend(), CARD_NUMBER).getBalance(), 0.001);

        // The friend has the amount on a card of their own.
        SessionManager.getInstance().logout();
        // Signing in as the friend makes cardsOnBackend read the friend's cards.
        SessionManager.getInstance().login(friend, PASSWORD, null);
        List<StoreValueCard> friendsCards = cardsOnBackend();
        assertEquals(1, friendsCards.size());
        assertEquals(25.0, friendsCards.get(0).getBalance(), 0.001);
    }

    @Test
    public void mergeTwoCards() throws Exception {
        signUp();
        addCard(CARD_NUMBER, CARD_PIN, "Lunch card");
        addCard(OTHER_CARD_NUMBER, OTHER_CARD_PIN, "Old card");
        ManageCardsActivity cards = fromDrawer(R.string.manageCardsTitle, ManageCardsActivity.class);

        tapRow(cards, R.id.recyclerView, "Old card");
        // The card tapped first, Old card, is the one merged away; Lunch card is then picked in
        // the merge list as the one to keep.
        option("Merge Cards");
        SelectMergeCardActivity merge = next(cards, SelectMergeCardActivity.class);
        tapRow(merge, R.id.recyclerView, "Lunch card");
        click(merge, R.id.mergeButton);
        // The first alert asks for confirmation. waitFor then reads the latest alert each round
        // until the result alert shows the total of 35.00.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> message(alert()).contains("35.00"));

        List<StoreValueCard> onBackend = cardsOnBackend();
        assertEquals(1, onBackend.size());
        // Only the card picked in the merge list is left on the account.
        assertEquals(CARD_NUMBER, onBackend.get(0).getCardNumber());
        assertEquals(35.0, onBackend.get(0).getBalance(), 0.001);
    }

    @Test
    public void buyAGiftCardToSend() throws Exception {
        signUp();
        SendGiftCardActivity send = fromDrawer(R.string.giftCardSendTitle, SendGiftCardActivity.class);
        click(send, R.id.buyNewCardBtn);

        SelectGiftCardDesignActivity design = next(send, SelectGiftCardDesignActivity.class);
        View done = design.findViewById(R.id.doneBtn);
        waitFor(done::isEnabled);
        click(design, R.id.doneBtn);

        SelectLoadAmountActivity amount = next(design, SelectLoadAmountActivity.class);
        type(amount, R.id.amountField, "30");
        click(amount, R.id.purchaseButton);
        pay(amount, "nonce-gift");
        returnResult(amount, design);
        // As with buying a card, results go back from the amount screen to the design screen and
        // then to the send screen.
        returnResult(design, send);

        // The bought card is shown, ready to send now.
        GiftCardPurchaseSuccessActivity bought = next(send, GiftCardPurchaseSuccessActivity.class);
        assertEquals("$30.00", ((TextView) bought.findViewById(R.id.cardBalance)).getText().toString());
        click(bought, R.id.sendNowButton);
        TransferGiftCardActivity transfer = next(bought, TransferGiftCardActivity.class);
        assertEquals("$30.00", ((TextView) transfer.findViewById(R.id.cardAmount)).getText().toString());
        // The bought card is the account's only card.
        assertEquals(30.0, cardsOnBackend().get(0).getBalance(), 0.001);
    }

    @Test
    public void quickLoadACardOnPayAndEarn() throws Exception {
        User user = signUp();
        addCard(CARD_NUMBER, CARD_PIN, "Lunch card");
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The Pay & Earn page, shown in the dashboard (no page list of the present code holds it).
        dashboard.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CheckInHomeFragment()).commitNow();
        waitFor(() -> dashboard.findViewById(R.id.quickLoad) != null && ((TextView) dashboard.findViewById(R.id.quickLoad))
                .getText().toString().equals(dashboard.getString(R.string.giftCardQuickLoad)));
        // The card's code reads the user's code, then the card number.
        waitFor(() -> scannedCodes(dashboard.getWindow().getDecorView()).contains(user.getQrCode() + "|" + CARD_NUMBER));

        assertTrue(dashboard.findViewById(R.id.quickLoad).performClick());
        pay(dashboard, "nonce-reload");
        waitFor(() -> message(alert()).contains("25.00"));
        // The import test shows the card starting at 25.00, so the reload of 25.00 brings it to
        // 50.
        assertEquals(50.0, find(cardsOnBackend(), CARD_NUMBER).getBalance(), 0.001);

        // Pull to refresh: the page shows the card as the refresh brought it.
        SwipeRefreshLayout swipe = dashboard.findViewById(R.id.swipeRefreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        waitFor(() -> texts(dashboard.findViewById(R.id.recyclerView)).contains("$50.00"));
    }

    /** What each check-in code under the view reads. */
    private static List<String> scannedCodes(View view) throws Exception {
        List<String> codes = new ArrayList<>();
        // Only ImageViews with the qrCodeImage id that hold a BitmapDrawable are read; every group
        // below the view is searched.
        if (view.getId() == R.id.qrCodeImage && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            // Reads the ARGB pixels row by row into one array, with the bitmap's width as the row
            // stride.
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            // decode throws when the bitmap holds no readable QR code. Neither this method nor
            // waitFor catches it, so such an image ends the wait with that exception.
            codes.add(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                codes.addAll(scannedCodes(((ViewGroup) view).getChildAt(i)));
            }
        }
        return codes;
    }

    /** Opens account settings the way the dashboard's drawer header does. */
    private AccountSettingsActivity openAccountSettings() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // text2 is the drawer header's text view; its label is checked, then the loop climbs to
        // the first ancestor that takes taps.
        View header = dashboard.findViewById(R.id.text2);
        assertEquals(dashboard.getString(R.string.editProfileAndSettings), ((TextView) header).getText().toString());
        while (!header.hasOnClickListeners()) {
            header = (View) header.getParent();
        }
        assertTrue(header.performClick());
        return next(dashboard, AccountSettingsActivity.class);
    }

    @Test
    public void editTheProfile() throws Exception {
        User user = signUp();
        // signUp sets no e-mail subscription, so the account starts opted out.
        assertFalse(user.isEmailSubscription());
        AccountSettingsActivity settings = openAccountSettings();
        assertEquals("Ada", ((TextView) settings.findViewById(R.id.firstName)).getText().toString());

        type(settings, R.id.firstName, "Grace");
        // A tap on the switch row turns promotional e-mails on.
        TestBackend.viewWithText(settings, "Promotional emails").performClick();
        click(settings, "Save Changes");
        waitFor(settings::isFinishing);

        User onBackend = SessionManager.getInstance().fetchProfile(SessionManager.getInstance().getUser(), DataSource.OriginalData);
        assertEquals("Grace", onBackend.getFirstName());
        assertTrue(onBackend.isEmailSubscription());
        // Opting in again lifts the e-mail suppression.
        assertTrue(backend.other.unsuppressed.toString(), backend.other.unsuppressed.contains(email.toLowerCase()));
    }

    @Test
    public void changeThePassword() throws Exception {
        signUp();
        AccountSettingsActivity settings = openAccountSettings();
        click(settings, "Change Password");
        UpdatePasswordActivity password = next(settings, UpdatePasswordActivity.class);
        type(password, R.id.oldPassword, PASSWORD);
        type(password, R.id.newPassword, "Better#456");
        click(password, "Update Password");
        waitFor(password::isFinishing);

        SessionManager.getInstance().logout();
        // A login with the new password succeeding shows the change reached the backend.
        User again = SessionManager.getInstance().login(email, "Better#456", null);
        assertEquals(email, again.getEmailAddress());
    }

    /** The profile question of the app settings takes an answer, which is kept on the account. */
    @Test
    public void answerTheProfileQuestion() throws Exception {
        signUp();
        // The question as the settings fetched at the start keep it; no screen of the present code
        // opens SurveyQuestionActivity, so it is opened with the question as its extra.
        Realm realm = Realm.getDefaultInstance();
        // The realmGet$ accessors read fields straight from the managed object. All values are
        // copied out before realm.close(), after which the object could not be read.
        RealmSurveyQuestion kept = realm.where(RealmSurveyQuestion.class).findFirst();
        SurveyQuestion question = new SurveyQuestion();
        question.setUpf(kept.realmGet$upf());
        question.setQuestion(kept.realmGet$question());
        question.setSize(kept.realmGet$size());
        // The options are kept joined by "|". split takes a regex, where a bare | means
        // alternation, so it is escaped.
        question.setAnswerOptions(kept.realmGet$answerOptions().split("\\|"));
        realm.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyQuestionActivity.class);
        // The question is wrapped with Parceler so it can travel as an intent extra.
        intent.putExtra("surveyQuestion", Parcels.wrap(question));
        SurveyQuestionActivity screen = Robolectric.buildActivity(SurveyQuestionActivity.class, intent).setup().get();

        tapRow(screen, R.id.answerOptionsContainer, "Fries");
        assertEquals(View.VISIBLE, row(screen.findViewById(R.id.answerOptionsContainer), "Fries")
                .findViewById(R.id.tickImageView).getVisibility());
        click(screen, "Submit");
        // Each round asks the backend for the profile until the answer kept under favourite_item
        // is Fries.
        waitFor(() -> {
            User user = SessionManager.getInstance().fetchProfile(SessionManager.getInstance().getUser(), DataSource.OriginalData);
            return user.getSurveyAnswers() != null && "Fries".equals(user.getSurveyAnswers().get("favourite_item"));
        });

        // Opened without a question, the screen closes at once.
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), SurveyQuestionActivity.class).putExtra("isModal", true);
        // With only isModal set and no question, the screen is already finishing once setup
        // returns.
        assertTrue(Robolectric.buildActivity(SurveyQuestionActivity.class, empty).setup().get().isFinishing());
    }

    @Test
    public void deleteADeliveryAddress() throws Exception {
        signUp();
        placeDeliveryOrder("200 Elm St");
        ManageAddressesActivity addresses = fromDrawer(R.string.manageAddresses, ManageAddressesActivity.class);
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        waitFor(() -> texts(list).toString().contains("200 Elm St"));

        // The edit menu item shows the delete buttons on the rows.
        assertTrue(shadowOf(addresses).clickMenuItem(R.id.edit));
        waitFor(() -> row(list, "200 Elm St").findViewById(R.id.delete).getVisibility() == View.VISIBLE);
        assertTrue(row(list, "200 Elm St").findViewById(R.id.delete).performClick());
        waitFor(() -> !texts(list).toString().contains("200 Elm St"));
        // The session's own list of addresses is empty after the delete too.
        assertTrue(SessionManager.getInstance().getDeliveryAddresses().isEmpty());
    }

    /** An earlier delivery order, which keeps its address on the account. */
    private void placeDeliveryOrder(String street) throws Exception {
        // The store is looked up by its secondary number and selected for the basket before the
        // menu is read.
        Store store = StoreManager.getInstance().getSecondaryStoreByNumber("S1", DataSource.OriginalData);
        BasketManager.getInstance().selectStore(store);
        Product burger = null;
        for (Product product : MenuService.getInstance().getProducts(store)) {
            // The last product with this id in the menu is the one kept.
            if (product.productId == 101) {
                burger = product;
            }
        }
        List<ProductModifierSelected> selected = new ArrayList<>();
        // In each category modifier 1102 is selected where it exists, and then whatever the
        // category has selected is collected.
        for (ProductModifierCategory category : MenuService.getInstance().loadModifierCategories(burger, DataSource.OriginalData)) {
            if (category.findModifierById(1102) != null) {
                category.updateSelectedModifier(category.findModifierById(1102));
            }
            selected.addAll(category.getSelectedModifiers());
        }
        // Two of the product go into the basket, with the collected modifiers.
        BasketManager.getInstance().addProduct(burger, 2, selected, null, null);
        BasketManager.getInstance().setDispatchAddress(new DeliveryAddress(0, "", street, "Springfield", "62701", "5551234567", ""));
        CreditCard card = new CreditCard();
        card.setCardnumber("4111111111111111");
        card.setCvv("123");
        card.setExpirymonth(12);
        card.setExpiryyear(2030);
        card.setZip("62701");
        // Submitting the order with a card keeps its address on the account, which the addresses
        // screen then lists.
        BasketManager.getInstance().submitBasket(card, null);
    }

    @Test
    public void sendAppFeedback() throws Exception {
        signUp();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The feedback form is filled in beforehand with the signed-in user's first name.
        assertEquals("Ada", ((TextView) feedback.findViewById(R.id.firstName)).getText().toString());
        type(feedback, R.id.feedbackMessage, "Quick pickup, hot food.");
        click(feedback, "Submit");
        assertEquals(feedback.getString(R.string.feedbackRateAppMessage), message(alert()));

        // Exactly one feedback message reached the backend.
        assertEquals(1, backend.other.feedback.size());
        JsonObject sent = backend.other.feedback.get(0);
        assertEquals("Quick pickup, hot food.", sent.get("Comments").getAsString());
        assertEquals(email, sent.get("emailAddress").getAsString());
        // 4 is the rating the screen sends, as the test sets none.
        assertEquals(4, sent.get("rating").getAsInt());
    }

    @Test
    public void readTheFaq() throws Exception {
        // Help's FAQ entry opens the FAQ web page.
        HelpAndFeedbackActivity help = Robolectric.buildActivity(HelpAndFeedbackActivity.class).setup().get();
        click(help, "Frequently asked questions");
        // The FAQ entry opens a view intent for the urlFaq address instead of an app screen.
        Intent page = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(help.getString(R.string.urlFaq), page.getDataString());

        // The app's own FAQ screens, on the FAQ service.
        FaqsSelectTopicActivity topics = Robolectric.buildActivity(FaqsSelectTopicActivity.class).setup().get();
        // The topic and question screens load their rows from the FAQ service, reached through the
        // proxy routing set up in @Before.
        tapRow(topics, R.id.recyclerView, "Rewards");

        FaqsSelectQuestionActivity questions = next(topics, FaqsSelectQuestionActivity.class);
        tapRow(questions, R.id.recyclerView, "How do I earn points?");

        GetHelpActivity answer = next(questions, GetHelpActivity.class);
        // The answer screen shows the answer text the service returned for the tapped question.
        assertEquals("Every order and check-in earns points.", ((TextView) answer.findViewById(R.id.answer)).getText().toString());
    }
}
