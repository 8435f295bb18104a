/*
 * Reads a basket JSON object into public fields and then copies them into the core Basket model.
 * Nested products, rewards, discounts, custom fields and the delivery address are converted
 * through their own response classes. Parsing happens once in the constructor, and toBasket or
 * toBasketWithFavorites can then be called repeatedly, each building a new Basket from the same
 * parsed data. Keys read with getString, getDouble, getLong or getBoolean are required and make
 * the constructor throw JSONException when absent. The optional keys fall back to zero, null or
 * false.
 */
package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.Models.BasketProduct;
import com.seltatix.NomNomCoreSDK.Models.Discount;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.Store;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class BasketResponse {
  public String basketId;
  public long vendorId;
  public String timeWanted;
  public String earliestReadyTime;
  public double subtotal;
  public double salesTax;
  public double total;
  public String deliveryMode;
  public BasketProductResponse[] products;
  public LoyaltyRewardResponse[] appliedRewards;
  public DiscountResponse[] appliedDiscounts;
  public CustomField[] customFields;
  public double tip;
  public double couponDiscount;
  public double deliveryFee;
  public double leadEstimateTimeInMins;
  public double discount;
  public boolean vendorOnline;
  public boolean allowsTip;
  private AddressResponse deliveryAddress;
  public String contactNumber;

  public BasketResponse(JSONObject json) throws JSONException {
    this.basketId = json.getString("id");
    this.timeWanted = json.getString("timewanted");
    this.earliestReadyTime = json.getString("earliestreadytime");
    this.subtotal = json.getDouble("subtotal");
    this.salesTax = json.getDouble("salestax");
    this.total = json.getDouble("total");
    this.tip = json.getDouble("tip");
    this.couponDiscount = json.getDouble("coupondiscount");
    this.discount = json.getDouble("discount");
    this.vendorId = json.getLong("vendorid");
    this.vendorOnline = json.getBoolean("vendoronline");
    this.deliveryMode = json.getString("deliverymode");
    // A basket JSON without customerhandoffcharge reports a deliveryFee of 0.0 instead of failing,
    // and the lead time estimate works the same way.
    if (json.has("customerhandoffcharge")) {
      this.deliveryFee = json.getDouble("customerhandoffcharge");
    } else {
      this.deliveryFee = (double) 0;
    }
    if (json.has("leadtimeestimateminutes")) {
      this.leadEstimateTimeInMins = json.getDouble("leadtimeestimateminutes");
    } else {
      this.leadEstimateTimeInMins = (double) 0;
    }

    if (json.has("discount")) {
      this.discount = json.getDouble("discount");
    } else {
      this.discount = 0f;
    }

    // isNull is true both for a missing key and for an explicit JSON null, so in either case the
    // array field stays null, and toBasket later turns that into an empty list. An empty JSON
    // array gives a zero-length array, not null.
    if (!json.isNull("products")) {
      JSONArray array = json.getJSONArray("products");
      products = new BasketProductResponse[array.length()];

      // Each element must be a JSON object. A non-object entry makes getJSONObject throw and
      // aborts the whole basket parse.
      for (int i = 0; i < array.length(); i++) {
        products[i] = new BasketProductResponse(array.getJSONObject(i));
      }
    }

    if (!json.isNull("appliedrewards")) {
      JSONArray array = json.getJSONArray("appliedrewards");
      appliedRewards = new LoyaltyRewardResponse[array.length()];
      for (int i = 0; i < array.length(); i++) {
        appliedRewards[i] = new LoyaltyRewardResponse(array.getJSONObject(i));
      }
    }

    if (!json.isNull("discounts")) {
      JSONArray array = json.getJSONArray("discounts");
      appliedDiscounts = new DiscountResponse[array.length()];
      for (int i = 0; i < array.length(); i++) {
        appliedDiscounts[i] = new DiscountResponse(array.getJSONObject(i));
      }
    }

    if (!json.isNull("customfields")) {
      JSONArray array = json.getJSONArray("customfields");
      customFields = new CustomField[array.length()];
      for (int i = 0; i < array.length(); i++) {
        customFields[i] = new CustomField(array.getJSONObject(i));
      }
    }

    if (json.has("allowstip")) {
      allowsTip = json.getBoolean("allowstip");
    }

    // The address is parsed only when it is present and non-null, which is why toBasket checks for
    // null before converting it.
    if (!json.isNull("deliveryaddress")) {
      deliveryAddress = new AddressResponse(json.getJSONObject("deliveryaddress"));
    }

    if (json.has("contactnumber")) {
      contactNumber = json.getString("contactnumber");
    }
  }

  /**
   * Rebuilds a basket from this response and carries over what this class does not parse: the
   * store, the favorite order, the initial favorite data and the ASAP flag, all taken from
   * prevBasket. prevBasket must not be null. Everything else, including products and totals, comes
   * from this response.
   */
  public Basket toBasketWithFavorites(Basket prevBasket) {
    Basket b = toBasket(prevBasket.store, prevBasket.favoriteOrder);
    b.initialFavoriteProducts = prevBasket.initialFavoriteProducts;
    b.initialFavoriteOrder = prevBasket.initialFavoriteOrder;
    b.isAsapOrder = prevBasket.isAsapOrder;
    return b;
  }

  /**
   * Lists on the returned basket are never null: each starts as an empty ArrayList and is replaced
   * only when the matching array was parsed.
   */
  public Basket toBasket(Store store, FavoriteOrder favoriteOrder) {
    Basket basket = new Basket();
    basket.basketId = this.basketId;
    basket.vendorId = this.vendorId;
    basket.store = store;
    basket.favoriteOrder = favoriteOrder;

    basket.products = new ArrayList<>();
    if (this.products != null) {
      // The Rx chain runs synchronously over the array. map converts each element in order, toList
      // gathers them into one list, and toBlocking waits for it. toList emits a list even for a
      // zero-length array, so the firstOrDefault fallback is not what covers that case.
      basket.products =
          Observable.from(this.products)
              .map(
                  new Func1<BasketProductResponse, BasketProduct>() {
                    @Override
                    public BasketProduct call(BasketProductResponse basketProductResponse) {
                      return basketProductResponse.toBasketProduct();
                    }
                  })
              .toList()
              .toBlocking()
              .firstOrDefault(new ArrayList<BasketProduct>());
    }

    basket.appliedRewards = new ArrayList<>();
    if (this.appliedRewards != null) {
      basket.appliedRewards =
          Observable.from(this.appliedRewards)
              .map(
                  new Func1<LoyaltyRewardResponse, LoyaltyReward>() {
                    @Override
                    public LoyaltyReward call(LoyaltyRewardResponse loyaltyReward) {
                      return loyaltyReward.toLoyaltyReward();
                    }
                  })
              .toList()
              .toBlocking()
              .firstOrDefault(new ArrayList<LoyaltyReward>());
    }

    basket.customFields = new ArrayList<>();
    if (this.customFields != null) {
      basket.customFields =
          Observable.from(this.customFields)
              .map(
                  new Func1<CustomField, BasketCustomField>() {
                    @Override
                    public BasketCustomField call(CustomField basketProductResponse) {
                      return basketProductResponse.toBasketCustomField();
                    }
                  })
              .toList()
              .toBlocking()
              .firstOrDefault(new ArrayList<BasketCustomField>());
    }

    basket.appliedDiscounts = new ArrayList<>();
    if (this.appliedDiscounts != null) {
      basket.appliedDiscounts =
          Observable.from(this.appliedDiscounts)
              .map(
                  new Func1<DiscountResponse, Discount>() {
                    @Override
                    public Discount call(DiscountResponse discountResponse) {
                      return discountResponse.toDiscount();
                    }
                  })
              .toList()
              .toBlocking()
              .firstOrDefault(new ArrayList<Discount>());
    }

    basket.timeWanted = this.timeWanted;
    basket.earliestReadyTime = this.earliestReadyTime;
    basket.subtotal = this.subtotal;
    basket.salesTax = this.salesTax;
    basket.total = this.total;
    basket.tip = this.tip;
    basket.couponDiscount = this.couponDiscount;
    basket.discount = this.discount;
    basket.deliveryFee = this.deliveryFee;
    basket.leadEstimateTimeInMins = this.leadEstimateTimeInMins;
    basket.deliveryMode = this.deliveryMode;
    basket.vendorOnline = this.vendorOnline;
    basket.allowsTip = this.allowsTip;
    // The delivery address is left unset when the response had none, whereas contactNumber is
    // copied even when it is null.
    if (this.deliveryAddress != null) {
      basket.deliveryAddress = this.deliveryAddress.toDeliveryAddress();
    }
    basket.contactNumber = this.contactNumber;

    return basket;
  }
}
