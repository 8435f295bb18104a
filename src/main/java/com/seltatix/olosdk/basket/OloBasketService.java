/*
 * Implements the core SDK's basket service against a remote ordering API through BasketApi: each
 * operation sends the basket id with a request object and turns the returned BasketResponse back
 * into a Basket, mostly via toBasketWithFavorites on the caller's basket. Creating or loading a
 * basket first applies freshly fetched store disclaimers, and reorders also load the store's menu
 * categories. Checkout methods look up the matching billing scheme, fill user or guest details and
 * payment data into an OrderRequest or PaymentOrderRequest, then go through submitOrder or
 * submitPaymentOrder. Those two stamp the shared orderSource, submit, start background refreshes
 * of stored value cards and order history, and save the order locally. Loyalty calls work on the
 * single scheme whose names contain schemeName.
 */
package com.seltatix.olosdk.basket;

import android.text.TextUtils;

import com.seltatix.NomNomCoreSDK.Errors.NomNomException;
import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.Models.BasketProduct;
import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.Models.BasketTransfer;
import com.seltatix.NomNomCoreSDK.Models.CreditCard;
import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierCategory;
import com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.MenuService;
import com.seltatix.NomNomCoreSDK.managers.OrderHistoryService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.olosdk.Exception.OloException;
import com.seltatix.olosdk.api.BasketApi;
import com.seltatix.olosdk.api.CardOnFileStore;
import com.seltatix.olosdk.json.AddressResponse;
import com.seltatix.olosdk.json.BasketProductRequest;
import com.seltatix.olosdk.json.BasketResponse;
import com.seltatix.olosdk.json.BillingScheme;
import com.seltatix.olosdk.json.CustomField;
import com.seltatix.olosdk.json.Fave;
import com.seltatix.olosdk.json.LoyaltyBalance;
import com.seltatix.olosdk.json.LoyaltyMembershipResponse;
import com.seltatix.olosdk.json.LoyaltyRewardResponse;
import com.seltatix.olosdk.json.LoyaltyScheme;
import com.seltatix.olosdk.json.ManualFireTimeJson;
import com.seltatix.olosdk.json.ModifierRequest;
import com.seltatix.olosdk.json.NameValuePair;
import com.seltatix.olosdk.json.OrderRequest;
import com.seltatix.olosdk.json.PaymentLine;
import com.seltatix.olosdk.json.PaymentOrderRequest;
import com.seltatix.olosdk.json.RecentOrderJson;
import com.seltatix.olosdk.json.SavedCardItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

@SuppressWarnings({"ConstantConditions", "unused"})
public class OloBasketService implements com.seltatix.NomNomCoreSDK.services.BasketService {
	// Attached to submitted orders when set; setOrderSource writes it, getOrderSource reads it
	// and clearCache resets it to null.
	private String orderSource;
    // Text that a loyalty scheme's names must contain for findLoyaltyScheme to select it; the
    // no-argument constructor sets it to "Rewards".
    private String schemeName = "";
    // Maps the length of a new card's zip code to the zipState value submitBasket sends. A length
    // with no entry, or with an empty value, leaves zipState unset. For example, with {5 → S}, the
    // zip "12345" sends zipState S and a 9-character zip sends none.
    private HashMap<Integer, String> stateByZipLength = new HashMap<>();

    // Only the loyalty scheme name is configurable here; the zip map starts empty and the order
    // source starts null.
    public OloBasketService(final String schemeName) {
        this.schemeName = schemeName;
    }

    // Delegates with "Rewards", so loyalty lookups match schemes whose names contain that text.
    public OloBasketService() {
        this("Rewards");
    }

    // Keeps the caller's map by reference, so later edits to it show up in submitBasket. Because
    // submitBasket calls get on it whenever a new card number is sent, it must not be set to null.
    public void setStateByZipLength(HashMap<Integer, String> stateByZip) {
        stateByZipLength = stateByZip;
    }

    @Override
    public Basket createBasket(final Store store) throws Exception {
        // A guest's basket has no token, as createGuestBasket's.
        String token = SessionManager.getInstance().isAuthenticated() ? SessionManager.getInstance().getUserToken(getServiceName()) : null;
        return createBasketWithToken(store, token);
    }

    @Override
    public Basket createGuestBasket(final Store store) throws Exception {
        return createBasketWithToken(store, null);
    }

    // Disclaimers are fetched as original data and applied to the store before the API call, so
    // the Basket built by toBasket holds a store that already has them. A null token creates a
    // guest basket. No favorite order is passed, so the result carries no favorite context.
    private Basket createBasketWithToken(final Store store, final String token) throws Exception {
        store.applyDisclaimers(StoreManager.getInstance().getDisclaimers(store, DataSource.OriginalData));
        BasketResponse response = BasketApi.createBasket(store.getStoreOrderId(), token);
        return response.toBasket(store, null);
    }

    @Override
    public Basket loadFavoriteOrder(final FavoriteOrder order, final boolean ignoreUnavailableProducts) throws Exception {
        // Store lookup for favorites uses original data; loadRecentOrder uses cached data for the
        // same step. Either way a missing store stops the load before any basket is created.
        Store store = StoreManager.getInstance().getStoreForFavoriteOrder(order, DataSource.OriginalData);
        if (store == null) {
            throw new NomNomException("Store not found.");
        }
        store.applyDisclaimers(StoreManager.getInstance().getDisclaimers(store, DataSource.OriginalData));
        // The returned categories are discarded; the call is made only so the store's menu is
        // loaded before the basket is built.
        MenuService.getInstance().getCategories(store);
        Fave fave = new Fave();
        fave.id = order.favoriteOrderId;
        String token = SessionManager.getInstance().getUserToken(getServiceName());
        // ignoreUnavailableProducts is passed through to the API, which decides whether
        // unavailable items block the reorder.
        BasketResponse response = BasketApi.createBasketFromFave(fave, ignoreUnavailableProducts, token);
        Basket basket = response.toBasket(store, order);
        // Stores the same list object as basket.products, not a separate copy, as the products the
        // favorite first loaded with.
        basket.initialFavoriteProducts = basket.products;
        return basket;
    }

    @Override
    public Basket loadRecentOrder(final RecentOrder order, final boolean ignoreUnavailableProducts) throws Exception {
        // Cached store data is enough to find the store, but disclaimers on the next line are
        // still fetched as original data.
        Store store = StoreManager.getInstance().getStoreForRecentOrder(order, DataSource.CachedData);
        if (store == null) {
            throw new NomNomException("Store not found.");
        }
        store.applyDisclaimers(StoreManager.getInstance().getDisclaimers(store, DataSource.OriginalData));
        MenuService.getInstance().getCategories(store);
        RecentOrderJson reorder = new RecentOrderJson();
        reorder.id = order.orderId;
        String token = SessionManager.getInstance().getUserToken(getServiceName());
        BasketResponse response = BasketApi.createBasketFromOrder(reorder, ignoreUnavailableProducts, token);
        Basket basket = response.toBasket(store, null);
        // A reordered basket that brings a positive tip is reset to a zero tip through applyTip,
        // which costs one extra API call. Baskets that do not allow tips keep whatever tip value
        // the response gave.
        if (basket.allowsTip && basket.tip > 0) {
            basket = applyTip(basket, 0);
        }
        return basket;
    }

    @Override
    public Basket addProductToBasket(final Basket basket, final Product product,
                                     final int quantity, final List<ProductModifierSelected> options,
                                     final String specialInstructions, final String cardMessage) throws Exception {
        // options is iterated directly, so it must not be null; an empty list sends no modifiers.
        ModifierRequest[] modifierRequests = flattenModifiers(options);
        BasketProductRequest productRequest = new BasketProductRequest(
                product.productId, // ProductId
                quantity, // Quantity
                null, // BasketProductId
                specialInstructions, // Info
                cardMessage, // RecipientMessage
                modifierRequests // ModifierRequest[]
        );
        // The single request is wrapped in a list and then converted to an array because
        // BasketApi.addProducts takes an array.
        List<BasketProductRequest> products = Arrays.asList(productRequest);
        BasketResponse basketResponse = BasketApi.addProducts(basket.basketId, products.toArray(new BasketProductRequest[products.size()]));
        return basketResponse.toBasketWithFavorites(basket);
    }

    @Override
    public Basket updateProduct(final Basket basket, final BasketProduct currentBasketProduct, final int quantity,
                                final List<ProductModifierSelected> options, final String specialInstructions,
                                final String cardMessage) throws Exception {
        ModifierRequest[] modifierRequests = flattenModifiers(options);
        // Here the existing line's basketProductId goes in the first constructor argument and the
        // third stays null, the same argument layout addProductToBasket uses with a product id.
        BasketProductRequest productRequest = new BasketProductRequest(
                currentBasketProduct.basketProductId, // ProductId
                quantity, // Quantity
                null, // BasketProductId
                specialInstructions, // Info
                cardMessage, // RecipientMessage
                modifierRequests // ModifierRequest[]
        );
        List<BasketProductRequest> products = Arrays.asList(productRequest);
        BasketResponse basketResponse = BasketApi.updateProducts(basket.basketId, products.toArray(new BasketProductRequest[products.size()]));
        return basketResponse.toBasketWithFavorites(basket);
    }

    @Override
    public Basket applyTip(final Basket basket, final double tipPercentage) throws Exception {
        // This changes the caller's basket object first; saveTip then sends whatever basket.tip
        // holds after the call, and the returned basket is built from the server's response.
        basket.setTipPercentage(tipPercentage);
        return saveTip(basket);
    }

    private Basket saveTip(final Basket basket) throws Exception {
        BasketResponse basketResponse = BasketApi.setTip(basket.basketId, basket.tip);
        return basketResponse.toBasketWithFavorites(basket);
    }

    // Builds a flat, depth-first list in which every selected nested modifier comes before its
    // parent. Example: selected A has a child category where B is selected, and B has a child
    // where C is selected; the result is C, B, A. Each request carries the selection's quantity
    // and a null third argument.
    private ModifierRequest[] flattenModifiers(List<ProductModifierSelected> modifiers) {
        List<ModifierRequest> modifierRequests = new ArrayList<>();
        for (ProductModifierSelected modifier: modifiers) {
            // Modifiers without children add only themselves; those with children first contribute
            // their whole selected subtree.
            if (modifier.productModifier.hasChildren()) {
                modifierRequests.addAll(collectModifiers(modifier.productModifier.modifierCategories));
            }
            modifierRequests.add(new ModifierRequest(modifier.productModifier.modifierId, modifier.quantity, null));
        }
        return modifierRequests.toArray(new ModifierRequest[modifierRequests.size()]);
    }

    // Only modifiers reported by getSelectedModifiers are included, so unselected options in a
    // category are skipped at every depth. Recursion goes as deep as the modifier tree is nested.
    private List<ModifierRequest> collectModifiers(List<ProductModifierCategory> modifierCategories) {
        List<ModifierRequest> modifierRequests = new ArrayList<>();
        for (ProductModifierCategory category : modifierCategories) {
            List<ProductModifierSelected> selectedModifiers = category.getSelectedModifiers();
            for (ProductModifierSelected modifier : selectedModifiers) {
                if (modifier.productModifier.hasChildren()) {
                    modifierRequests.addAll(collectModifiers(modifier.productModifier.modifierCategories));
                }
                modifierRequests.add(new ModifierRequest(modifier.productModifier.modifierId, modifier.quantity, null));
            }
        }
        return modifierRequests;
    }


    @Override
    public Basket removeProduct(final Basket basket, final BasketProduct product) throws Exception {
        // The line is identified by basketProductId, not by product id, so only that one basket
        // line is removed.
        BasketResponse basketResponse = BasketApi.deleteProduct(basket.basketId, product.basketProductId);
        return basketResponse.toBasketWithFavorites(basket);
    }

    @Override
    public Basket refreshBasket(final Basket basket) throws Exception {
        // Validation runs first and its result is ignored; if it throws, the basket is not fetched
        // and the exception reaches the caller.
        BasketApi.validate(basket.basketId);
        BasketResponse basketResponse = BasketApi.getBasket(basket.basketId);
        return basketResponse.toBasketWithFavorites(basket);
    }

    @Override
    public List<LoyaltyReward> getAvailableRewards(final Basket basket) throws Exception {
        String token = SessionManager.getInstance().getUserToken(getServiceName());
        // Throws when no scheme matches or when more than one matches, so a missing membership is
        // the only remaining failure checked here.
        LoyaltyScheme scheme = findLoyaltyScheme(basket.basketId, token);
        LoyaltyMembershipResponse membership = scheme.membership;
        if (membership == null) {
            throw new NomNomException("Invalid loyalty scheme membership");
        }
        // toList emits exactly one list even when the API returns no rewards, so a basket with
        // nothing qualifying yields an empty list.
        return Observable.from(BasketApi.getQualifyingRewards(basket.basketId, membership.id, token))
                .map(new Func1<LoyaltyRewardResponse, LoyaltyReward>() {
                    @Override
                    public LoyaltyReward call(final LoyaltyRewardResponse reward) {
                        return reward.toLoyaltyReward();
                    }
                })
                .toList()
                .toBlocking()
                .firstOrDefault(new ArrayList<LoyaltyReward>());
    }

    @Override
    public Basket applyReward(final Basket basket, final LoyaltyReward loyaltyReward) throws Exception {
        String token = SessionManager.getInstance().getUserToken(getServiceName());
        LoyaltyScheme scheme = findLoyaltyScheme(basket.basketId, token);
        LoyaltyMembershipResponse membership = scheme.membership;

        // Every reward already on the basket is removed first, each with its own API call, so at
        // most the new reward remains applied. The baskets returned by these removals are
        // discarded.
        if (basket.appliedRewards != null) {
            for (LoyaltyReward reward : basket.appliedRewards) {
                removeReward(basket, reward);
            }
        }

        String id = loyaltyReward.getReference();
        // This check runs after the removals, so a reward with no reference ID still leaves the
        // earlier rewards removed on the server before the exception is thrown.
        if (id == null) {
            throw new NomNomException("Loyalty reward is missing reference ID");
        }
        BasketResponse basketResponse = BasketApi.addLoyaltyByReference(basket.basketId, membership.id, loyaltyReward.getReference());
        return basketResponse.toBasketWithFavorites(basket);
    }

    @Override
    public Basket removeReward(final Basket basket, final LoyaltyReward loyaltyReward) throws Exception {
        // Removal is keyed by getRewardId, whereas applyReward adds by getReference.
        BasketResponse basketResponse = BasketApi.removeLoyaltyByReference(basket.basketId, loyaltyReward.getRewardId());
        return basketResponse.toBasketWithFavorites(basket);
    }

    private LoyaltyScheme findLoyaltyScheme(final String basketId, final String token) throws Exception {
        LoyaltyScheme[] schemes = BasketApi.getLoyaltySchemes(basketId, token);
        // singleOrDefault returns null when no scheme name matches, which is turned into an
        // exception below. When two or more schemes match it emits an error that toBlocking
        // rethrows, so the lookup never picks between matches.
        LoyaltyScheme scheme = Observable.from(schemes).filter(new Func1<LoyaltyScheme, Boolean>() {
            @Override
            public Boolean call(final LoyaltyScheme ordinal) {
                return ordinal.names.contains(schemeName);
            }
        }).toBlocking().singleOrDefault(null);
        if (scheme == null) {
            throw new NomNomException("No loyalty scheme found");
        }
        return scheme;
    }

    private RecentOrder submitOrder(final Basket basket, final OrderRequest orderRequest) throws Exception {
        // A null orderSource leaves the request's own orderSource value unchanged.
        if (orderSource != null) {
            orderRequest.orderSource = orderSource;
        }
        RecentOrderJson response = BasketApi.submit(basket.basketId, orderRequest);
        RecentOrder recentOrder = response.toRecentOrder();

        // refresh stored value cards and order history in background
        TaskRunner.run(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                StoreValueCardManager.getInstance().getCards(DataSource.OriginalData);
            }
        });
        TaskRunner.run(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                OrderHistoryService.getInstance().fetchRecentOrders(DataSource.OriginalData);
            }
        });
        // The local save runs on the calling thread right after both refresh tasks are started, so
        // it is not ordered against the background history fetch.
        OrderHistoryService.getInstance().saveRecentOrder(recentOrder, basket.store);

        return recentOrder;
    }

    // Same flow as submitOrder, but it submits a multi-payment request through submitMultiple.
    // When saveGiftCard is true, the saved cards of the "giftcard" billing scheme are also
    // registered in the background after submission.
    private RecentOrder submitPaymentOrder(final Basket basket, final PaymentOrderRequest orderRequest, boolean saveGiftCard) throws Exception {
        if (orderSource != null) {
            orderRequest.orderSource = orderSource;
        }
        RecentOrderJson response = BasketApi.submitMultiple(basket.basketId, orderRequest);
        RecentOrder recentOrder = response.toRecentOrder();

        // refresh stored value cards and order history in background
        TaskRunner.run(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                StoreValueCardManager.getInstance().getCards(DataSource.OriginalData);
            }
        });
        TaskRunner.run(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                OrderHistoryService.getInstance().fetchRecentOrders(DataSource.OriginalData);
            }
        });
        if (saveGiftCard) {
            saveGiftCard(basket, "giftcard");
        }
        OrderHistoryService.getInstance().saveRecentOrder(recentOrder, basket.store);

        return recentOrder;
    }

    @Override
    public RecentOrder submitBasketPayInStore(final Basket basket) throws Exception {
        // The plain path runs only when BasketManager.isEnabled is false and the total is not
        // positive (zero, negative or NaN). It sends a user order with no payment lines. Example:
        // isEnabled false with total 0 takes this path; isEnabled true with total 0 goes on to the
        // cash path below.
        if (!BasketManager.isEnabled && !(basket.total > 0)) {
            OrderRequest orderRequest = new OrderRequest();
            orderRequest.customerType = "user";
            orderRequest.customerToken = SessionManager.getInstance().getUserToken(getServiceName());
            return submitOrder(basket, orderRequest);
        }
        // Any other case needs the store's pay-in-store billing scheme; without it the order is
        // not submitted.
        BillingScheme billingScheme = BasketApi.getBillingScheme(basket.basketId, BasketApi.payInStoreType);
        if (billingScheme == null) {
            throw new NomNomException("Pay in store not available for this store");
        }
        PaymentOrderRequest orderRequest = new PaymentOrderRequest("user");
        orderRequest.customerToken = SessionManager.getInstance().getUserToken(getServiceName());
        orderRequest.payments = new ArrayList<>();
        // A single cash line is built with 0 as its constructor argument, the same argument that
        // other payment lines receive as a rounded amount.
        PaymentLine payment = new PaymentLine(0);
        payment.paymentType = "cash";
        orderRequest.payments.add(payment);
        return submitPaymentOrder(basket, orderRequest, false);
    }

    @Override
    public RecentOrder submitBasket(final Basket basket, final CreditCard creditCard,
                                    final User guestCheckoutUser) throws Exception {
        // The credit card billing scheme is required even when the card is a saved billing
        // account.
        BillingScheme billingScheme = BasketApi.getBillingScheme(basket.basketId, BasketApi.creditCardType);
        if (billingScheme == null) {
            throw new NomNomException("Credit card payments not available for this store");
        }
        OrderRequest orderRequest = new OrderRequest();
        // A null guestCheckoutUser means the signed-in user pays with the session token; otherwise
        // the guest's name and email identify the customer.
        if (guestCheckoutUser == null) {
            orderRequest.customerType = "user";
            orderRequest.customerToken = SessionManager.getInstance().getUserToken(getServiceName());
        } else {
            orderRequest.customerType = "guest";
            orderRequest.firstName = guestCheckoutUser.getFirstName();
            orderRequest.lastName = guestCheckoutUser.getLastName();
            orderRequest.email = guestCheckoutUser.getEmailAddress();
        }
        // A nonzero account id sends only that account; otherwise the raw card details are sent
        // and the zip and address rules below apply.
        if (creditCard.getAccountId() != 0) {
            orderRequest.paymentType = "billingaccount";
            orderRequest.accountId = creditCard.getAccountId();
        } else {
            orderRequest.paymentType = "creditcard";
            orderRequest.cardNumber = creditCard.getCardnumber();
            orderRequest.cvv = creditCard.getCvv();
            orderRequest.expiryMonth = creditCard.getExpirymonth();
            orderRequest.expiryYear = creditCard.getExpiryyear();
            // getZip must not be null here because its length is read; the zip is sent whether or
            // not a zipState was found.
            String zipState = stateByZipLength.get(creditCard.getZip().length());
            if (zipState != null && !zipState.isEmpty()) {
                orderRequest.zipState = zipState;
            }
            orderRequest.zip = creditCard.getZip();
            // Card holder names replace the guest's names only when they are non-empty, so a guest
            // name survives if the card leaves them blank.
            if (billingScheme.requiresAddress) {
                if (!TextUtils.isEmpty(creditCard.getFirstName())) {
                    orderRequest.firstName = creditCard.getFirstName();
                }
                if (!TextUtils.isEmpty(creditCard.getLastName())) {
                    orderRequest.lastName = creditCard.getLastName();
                }
                orderRequest.address1 = creditCard.getAddress1();
                orderRequest.address2 = creditCard.getAddress2();
                orderRequest.city = creditCard.getCity();
                orderRequest.state = creditCard.getState();
            }
            // Sent as the string "true" or "false", not as a boolean.
            orderRequest.saveOnFile = Boolean.toString(creditCard.getSaveOnFile());
        }
        return submitOrder(basket, orderRequest);
    }

    public RecentOrder payWithStoredValueAndCard(final Basket basket, final List<StoreValueCard> storedValueCards, final CreditCard creditCard, final User guestCheckoutUser) throws Exception {
        // Both billing schemes are fetched on every call, but a missing scheme only fails when
        // that kind of payment is actually requested.
        BillingScheme creditCardBillingScheme = BasketApi.getBillingScheme(basket.basketId, BasketApi.creditCardType);
        if (creditCard != null && creditCardBillingScheme == null) {
            throw new NomNomException("Credit card payments not available for this store");
        }
        BillingScheme giftCardBillingScheme = BasketApi.getBillingScheme(basket.basketId, BasketApi.giftCardType);
        if (storedValueCards != null && storedValueCards.size() > 0 && giftCardBillingScheme == null) {
            throw new NomNomException("Gift card payment not available for this store");
        }
        // The constructor is given "user", and customerType is then set explicitly for both the
        // user and guest cases below.
        PaymentOrderRequest orderRequest = new PaymentOrderRequest("user");
        if (guestCheckoutUser == null) {
            orderRequest.customerType = "user";
            orderRequest.customerToken = SessionManager.getInstance().getUserToken(getServiceName());
        } else {
            orderRequest.customerType = "guest";
            orderRequest.firstName = guestCheckoutUser.getFirstName();
            orderRequest.lastName = guestCheckoutUser.getLastName();
            orderRequest.email = guestCheckoutUser.getEmailAddress();
        }
        // One payment line for each stored value card, in list order. The list must not be null;
        // an empty one gives an empty, growable list, so the card line below can still be added.
        orderRequest.payments = Observable.from(storedValueCards)
                .map(new Func1<StoreValueCard, PaymentLine>() {
                    @Override
                    public PaymentLine call(final StoreValueCard storeValueCard) {
                        // Each card amount is rounded to two decimals before it becomes the line's
                        // amount.
                        PaymentLine payment = new PaymentLine(FormatUtils.roundToTwoDecimals(storeValueCard.getAmount()));
                        // A positive account id pays from a saved billing account. Otherwise the
                        // card number and PIN are sent with the gift card scheme's id and
                        // saveOnFile set to true. giftCardBillingScheme is non-null here because a
                        // non-empty list with no scheme already threw.
                        if (storeValueCard.getAccountId() > 0) {
                            payment.paymentType = "billingaccount";
                            payment.accountId = storeValueCard.getAccountId();
                        } else {
                            payment.paymentType = "storedvalue";
                            payment.attributes = new ArrayList<>();
                            payment.attributes.add(new NameValuePair("number", storeValueCard.getCardNumber()));
                            payment.attributes.add(new NameValuePair("pin", storeValueCard.getCardPin()));
                            payment.billingSchemeId = giftCardBillingScheme.id;
                            payment.saveOnFile = true;
                        }
                        payment.tip = storeValueCard.getTip();
                        return payment;
                    }
                }).toList()
                .toBlocking()
                .firstOrDefault(new ArrayList<PaymentLine>());
        // The card line is added only when it carries money or a tip. Example: amount 0 and tip 2
        // still adds a line with amount 0 and tip 2, while amount 0 and tip 0 adds none.
        if (creditCard != null && ((creditCard.getAmount() > 0) || (creditCard.getTip() > 0))) {
            PaymentLine payment = new PaymentLine(FormatUtils.roundToTwoDecimals(creditCard.getAmount()));
            // This test is for any nonzero account id, whereas stored value lines above need a
            // positive one.
            if (creditCard.getAccountId() != 0) {
                payment.paymentType = "billingaccount";
                payment.accountId = creditCard.getAccountId();
            } else {
                payment.paymentType = "creditcard";
                payment.cardNumber = creditCard.getCardnumber();
                payment.cvv = creditCard.getCvv();
                payment.expiryMonth = creditCard.getExpirymonth();
                payment.expiryYear = creditCard.getExpiryyear();
                payment.zip = creditCard.getZip();
                payment.saveOnFile = creditCard.getSaveOnFile();
                // creditCardBillingScheme is non-null here because a non-null card without a
                // scheme already threw. Unlike submitBasket, the card's first and last names are
                // written to the request even when they are empty, replacing any guest names.
                if (creditCardBillingScheme.requiresAddress) {
                    payment.city = creditCard.getCity();
                    payment.address1 = creditCard.getAddress1();
                    payment.address2 = creditCard.getAddress2();
                    orderRequest.firstName = creditCard.getFirstName();
                    orderRequest.lastName = creditCard.getLastName();
                }
            }
            payment.tip = creditCard.getTip();
            orderRequest.payments.add(payment);
        }
        return submitPaymentOrder(basket, orderRequest, false);
    }

    @Override
    public RecentOrder submitBasketWithCards(final Basket basket, final List<StoreValueCard> storedValueCards, final CreditCard creditCard) throws Exception {
        // Always the signed-in user path, since no guest user is passed; storedValueCards must not
        // be null.
        return payWithStoredValueAndCard(basket, storedValueCards, creditCard, null);
    }

    @Override
    public List<CreditCard> getPaymentCards(final Basket basket) throws Exception {
        // Reads saved cards from the credit card billing scheme; no saved cards yields an empty
        // list.
        List<SavedCardItem> savedCards = BasketApi.getBillingScheme(basket.basketId, BasketApi.creditCardType).savedCards;
        return Observable.from(savedCards)
                .map(new Func1<SavedCardItem, CreditCard>() {
                    @Override
                    public CreditCard call(final SavedCardItem ordinal) {
                        return ordinal.toCreditCard();
                    }
                })
                .toList()
                .toBlocking()
                .firstOrDefault(new ArrayList<CreditCard>());
    }

    @Override
    public void saveCardsOnFile(final Basket basket, final List<CreditCard> creditCards) throws Exception {
        // Each card gets its own background task, so this returns before any card is stored. Cards
        // whose account id is 0 are skipped inside their task, and the user token is read when the
        // task runs.
        Observable.from(creditCards)
                .forEach(new Action1<CreditCard>() {
                    @Override
                    public void call(final CreditCard card) {
                        TaskRunner.run(new TaskRunner.Task() {
                            @Override
                            public void execute() throws Exception {
                                if (card.getAccountId() != 0) {
                                    String token = SessionManager.getInstance().getUserToken(getServiceName());
                                    CardOnFileStore.addCard(token, card.getAccountId());
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void clearCache() throws Exception {
        // Only orderSource is reset; schemeName and the zip-length map stay as configured.
        orderSource = null;
    }

    // One background task fetches the billing scheme of the given payment type, then starts a
    // further task per saved card that registers its account id with the user's token.
    private void saveGiftCard(final Basket basket, final String paymentType) {
        TaskRunner.run(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                Observable.from(BasketApi.getBillingScheme(basket.basketId, paymentType).savedCards)
                        .forEach(new Action1<SavedCardItem>() {
                            @Override
                            public void call(final SavedCardItem savedCard) {
                                TaskRunner.run(new TaskRunner.Task() {
                                    @Override
                                    public void execute() throws Exception {
                                        CardOnFileStore.addCard(
                                                SessionManager.getInstance().getUserToken(getServiceName()),
                                                savedCard.accountId);
                                    }
                                });
                            }
                        });
            }
        });
    }

    @Override
    public DeliveryAddress getDeliveryAddress(final Basket basket) throws Exception {
        return BasketApi.getDeliveryAddress(basket.basketId).toDeliveryAddress();
    }

    @Override
    public Basket setDeliveryAddress(final Basket basket, final DeliveryAddress address) throws Exception {
        // The address is wrapped in an AddressResponse for the request, and the basket is rebuilt
        // from the reply.
        return BasketApi.setDeliveryAddress(basket.basketId, new AddressResponse(address)).toBasketWithFavorites(basket);
    }

    @Override
    public Basket setDispatchAddress(final Basket basket, final DeliveryAddress address) throws Exception {
        return BasketApi.setDispatchAddress(basket.basketId, new AddressResponse(address)).toBasketWithFavorites(basket);
    }

    // Only the type's label is sent to the API as the delivery mode.
    @Override
    public Basket setFulfillmentType(final Basket basket, final FulfillmentType type) throws Exception {
        return BasketApi.setDeliveryMode(basket.basketId, type.label).toBasketWithFavorites(basket);
    }

    @Override
    public Basket clearTimeWanted(final Basket basket) throws Exception {
        return BasketApi.clearTimeWanted(basket.basketId).toBasketWithFavorites(basket);
    }

    @Override
    public Basket setTimeWanted(final Basket basket, final BasketTimeWanted time) throws Exception {
        // Copies the manual-fire flag and each date and time field in order into the request
        // object.
        ManualFireTimeJson timeWanted = new ManualFireTimeJson(
                time.isManualFire, time.year, time.month, time.day, time.hour, time.minute);
        return BasketApi.setTimeWanted(basket.basketId, timeWanted).toBasketWithFavorites(basket);
    }

    @Override
    public BasketTransfer transferBasket(final Basket basket, final Store newStore) throws Exception {
        // The caller's basket has its store replaced, with fresh disclaimers, before the transfer
        // call. If that call throws, the basket already points at the new store.
        newStore.applyDisclaimers(StoreManager.getInstance().getDisclaimers(newStore, DataSource.OriginalData));
        basket.store = newStore;
        return BasketApi.transfer(basket.basketId, newStore.getStoreOrderId()).toBasketWithFavorites(basket);
    }

    @Override
    public StoreValueCard checkStoreValueCardBalance(final Basket basket, final StoreValueCard storeValueCard) throws Exception {
        // The gift card billing scheme supplies both the scheme id for the balance request and the
        // card name on the result.
        BillingScheme balanceAttempt = BasketApi.getBillingScheme(basket.basketId, BasketApi.giftCardType);
        if(balanceAttempt ==null){
            throw new OloException("Billing scheme not found", 124);
        }
        // The scheme id is sent as a decimal string together with the card number and PIN.
        final LoyaltyBalance balance = BasketApi.retrieveBalance
                (basket.basketId, Long.toString(balanceAttempt.id), storeValueCard.getCardNumber(), storeValueCard.getCardPin());
        // A failed lookup throws with the server's message; it uses a code separate from the
        // missing-scheme error above.
        if (!balance.success) {
            throw new OloException(balance.message, 125);
        }
        // The name and balance are set on a new StoreValueCard built from the argument, not on the
        // argument itself.
        StoreValueCard result = new StoreValueCard(storeValueCard);
        result.setCardName(balanceAttempt.name);
        result.setBalance(balance.balance);
        return result;
    }

    @Override
    public Basket setCustomFields(final Basket basket, final List<BasketCustomField> customFields) throws Exception {
        BasketResponse response = null;
        // One API call is made per field in list order, and only the last response is kept.
        // Example: three fields make three calls, and the basket is built from the third reply. An
        // empty list makes no call and ends in the exception below.
        for(BasketCustomField customField : customFields){
            CustomField field = new CustomField(customField.getId(), customField.isRequired(), customField.getLabel(), customField.getScope(), customField.getValidationRegex(), customField.getValue());
            response = BasketApi.setCustomField(basket.basketId, field);
        }
        if (response != null) {
            return response.toBasketWithFavorites(basket);
        } else {
            throw new OloException("No custom fields to set", 126);

        }
    }

    @Override
    public Basket addCustomField(final Basket basket, final BasketCustomField customField) throws Exception {

        CustomField field = new CustomField(customField.getId(), customField.isRequired(), customField.getLabel(), customField.getScope(), customField.getValidationRegex(), customField.getValue());
        // Sends one field; the null check only covers a null response from the API.
        BasketResponse response = BasketApi.setCustomField(basket.basketId, field);

        if (response != null) {
            return response.toBasketWithFavorites(basket);
        } else {
            throw new OloException("No custom fields to set", 126);

        }
    }

    @Override
    public void setOrderSource(String source) throws Exception {
        // The value is attached to every later submission until it is changed or clearCache resets
        // it.
        orderSource = source;
    }

    @Override
    public String getOrderSource() throws Exception {
        return orderSource;
    }

    // Used as the key for every user token lookup in this class.
    @Override
    public String getServiceName() {
        return "olo";
    }
}
