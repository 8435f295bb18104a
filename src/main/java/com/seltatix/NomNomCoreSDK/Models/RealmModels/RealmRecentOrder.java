package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.BasketCustomField;
import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.NomNomCoreSDK.Models.OrderProduct;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

@SuppressWarnings("WeakerAccess")
public class RealmRecentOrder extends RealmObject {
    /**
     * Realm primary key, so each order id identifies at most one stored RealmRecentOrder; it is
     * copied unchanged from RecentOrder.orderId.
     */
    @PrimaryKey
    private String orderId;
    private String oloId;
    private String status;

    /**
     * Each element is built with this order's storeId, so the products carry the same store id as
     * the order.
     */
    private RealmList<RealmOrderProduct> orderProducts;
    /**
     * Always assigned by the RecentOrder constructor, so it is an empty list rather than null when
     * the source has no unavailable products.
     */
    private RealmList<RealmOrderProduct> unavailableOrderProducts;

    private String orderRef;

    private double subtotal;
    private double taxes;
    private double total;
    public double discount;
    public double tip;

    private String timePlaced;
    private String readyTime;

    private double customerHandOffCharge;
    private String timeMode;


    private String deliveryMode;

    private long vendorId;

    private String vendorName;

    private String vendorReference;

    private long storeId;

    private boolean isEditable;

    /**
     * The RecentOrder constructor never leaves this null: a source with no address gets an empty
     * RealmDeliveryAddress.
     */
    private RealmDeliveryAddress deliveryAddress;

    private RealmList<RealmBasketCustomField> customFields;

    /**
     * Builds a Realm copy of recentOrder. recentOrder, recentOrder.store, orderProducts and
     * customFields are all dereferenced or passed to Observable.from, which rejects a null
     * iterable, so they must be non-null; unavailableOrderProducts and deliveryAddress may be
     * null.
     */
    public RealmRecentOrder(RecentOrder recentOrder){
        setOrderId(recentOrder.orderId);
        writeOloId(recentOrder.oloId);
        writeStatus(recentOrder.status);
        // Must run before the product lists are built, because each mapped RealmOrderProduct reads
        // readStoreId(); moving it later would give every product a store id of 0.
        writeStoreId(recentOrder.store.getStoreId());

        {
            List<OrderProduct> params = recentOrder.orderProducts;
            // The list must be assigned before addAll, because readOrderProducts() returns the
            // field itself and would otherwise be null.
            setOrderProducts(new RealmList<>());
            // Observable.from emits each OrderProduct and map wraps it. toList emits one list when
            // the source completes, even an empty one, so zero products give an empty RealmList.
            // toBlocking waits for that single list on the calling thread.
            readOrderProducts().addAll(Observable.from(params)
                    .map(new Func1<OrderProduct, RealmOrderProduct>() {
                        @Override
                        public RealmOrderProduct call(OrderProduct productDetails) {
                            return toRealmOrderProduct(productDetails);
                        }

                        public RealmOrderProduct toRealmOrderProduct(OrderProduct productDetails) {
                            return new RealmOrderProduct(productDetails, readStoreId());
                        }
                    })
                    .toList()
                    .toBlocking()
                    .firstOrDefault(new ArrayList<RealmOrderProduct>()));
        }

        // Assigned unconditionally, so a null source list ends up as an empty RealmList. For
        // example, unavailableOrderProducts == null stores zero items, and toRecentOrder later
        // returns an empty list, not null.
        setUnavailableOrderProducts(new RealmList<RealmOrderProduct>());

        if(recentOrder.unavailableOrderProducts != null) {
            List<OrderProduct> unavailableParams = recentOrder.unavailableOrderProducts;
            readUnavailableOrderProducts().addAll(Observable.from(unavailableParams)
                    .map(new Func1<OrderProduct, RealmOrderProduct>() {
                        @Override
                        public RealmOrderProduct call(OrderProduct productDetails) {
                            return toRealmOrderProduct(productDetails);
                        }

                        public RealmOrderProduct toRealmOrderProduct(OrderProduct productDetails) {
                            return new RealmOrderProduct(productDetails, readStoreId());
                        }
                    })
                    .toList()
                    .toBlocking()
                    .firstOrDefault(new ArrayList<RealmOrderProduct>()));
        }
        writeSubtotal(recentOrder.subtotal);
        writeTaxes(recentOrder.taxes);
        writeTotal(recentOrder.total);
        writeDiscount(recentOrder.discount);
        writeTip(recentOrder.tip);
        writeOrderRef(recentOrder.orderRef);
        writeTimePlaced(recentOrder.timePlaced);
        writeReadyTime(recentOrder.readyTime);
        writeDeliveryMode(recentOrder.deliveryMode);
        writeTimeMode(recentOrder.timeMode);
        writeVendorId(recentOrder.vendorId);
        writeVendorName(recentOrder.vendorName);
        writeVendorReference(recentOrder.vendorReference);
        writeEditable(recentOrder.isEditable);


        // With no source address, an empty RealmDeliveryAddress is stored. getDeliveryAddress then
        // converts that empty object instead of returning null.
        writeDeliveryAddress((recentOrder.deliveryAddress != null) ? new RealmDeliveryAddress(recentOrder.deliveryAddress) : new RealmDeliveryAddress());


        writeCustomerHandOffCharge(recentOrder.customerHandOffCharge);

        // Custom Fields   =======================
        {
            // Unlike unavailableOrderProducts, customFields has no null check, so an empty list
            // must be passed when there are none.
            List<BasketCustomField> params = recentOrder.customFields;
            setCustomFields(new RealmList<>());
            readCustomFields().addAll(Observable.from(params)
                    .map(new Func1<BasketCustomField, RealmBasketCustomField>() {
                        @Override
                        public RealmBasketCustomField call(BasketCustomField customField) {
                            return toRealmBasketCustomField(customField);
                        }

                        public RealmBasketCustomField toRealmBasketCustomField(BasketCustomField customField) {
                            return new RealmBasketCustomField(customField);
                        }
                    })
                    .toList()
                    .toBlocking()
                    .firstOrDefault(new ArrayList<RealmBasketCustomField>()));
        }
    }

    /**
     * Public no-argument constructor that Realm uses to create and load instances; all fields
     * start at their defaults, including null lists.
     */
    public RealmRecentOrder() {
    }



    /**
     * Builds a plain RecentOrder from the stored fields. Both product lists are converted element
     * by element through RealmOrderProduct.toOrderProduct, the address through getDeliveryAddress
     * and custom fields through toBasketCustomField; the store id is not copied back.
     */
    public RecentOrder toRecentOrder(){
        RecentOrder recentOrder = new RecentOrder();
        recentOrder.orderId = getOrderId();
        recentOrder.oloId = getOloId();
        recentOrder.status = getStatus();
        // getOrderProducts() is passed to Observable.from without a null check; instances built by
        // the RecentOrder constructor always have this list assigned.
        recentOrder.orderProducts = Observable.from(getOrderProducts())
                .map(new Func1<RealmOrderProduct, OrderProduct>() {
                    @Override
                    public OrderProduct call(RealmOrderProduct realmOrderProduct) {
                        return toOrderProduct(realmOrderProduct);
                    }

                    public OrderProduct toOrderProduct(RealmOrderProduct realmOrderProduct) {
                        return realmOrderProduct.toOrderProduct();
                    }
                })
                .toList()
                .toBlocking()
                .firstOrDefault(new ArrayList<OrderProduct>());

        // An empty stored list becomes an empty ArrayList here, because toList still emits once.
        recentOrder.unavailableOrderProducts = Observable.from(getUnavailableOrderProducts())
                .map(new Func1<RealmOrderProduct, OrderProduct>() {
                    @Override
                    public OrderProduct call(RealmOrderProduct realmOrderProduct) {
                        return toOrderProduct(realmOrderProduct);
                    }

                    public OrderProduct toOrderProduct(RealmOrderProduct realmOrderProduct) {
                        return realmOrderProduct.toOrderProduct();
                    }
                })
                .toList()
                .toBlocking()
                .firstOrDefault(new ArrayList<OrderProduct>());

        recentOrder.subtotal = getSubtotal();
        recentOrder.taxes = getTaxes();
        recentOrder.total = getTotal();
        recentOrder.discount = getDiscount();
        recentOrder.tip = getTip();
        recentOrder.orderRef = getOrderRef();
        recentOrder.timePlaced = getTimePlaced();
        recentOrder.readyTime = getReadyTime();
        recentOrder.timeMode = getTimeMode();
        recentOrder.deliveryMode = getDeliveryMode();
        recentOrder.vendorId = getVendorId();
        recentOrder.vendorName = getVendorName();
        recentOrder.vendorReference = getVendorReference();
        recentOrder.orderId = getOrderId();
        recentOrder.orderRef = getOrderRef();
        recentOrder.vendorName = getVendorName();
        recentOrder.vendorReference = getVendorReference();
        recentOrder.isEditable = isEditable();
        // Starts from an empty list so the result's customFields is never null, even when the
        // stored list is null.
        recentOrder.customFields = new ArrayList<>();

        recentOrder.deliveryAddress = getDeliveryAddress();

        recentOrder.customerHandOffCharge = getCustomerHandOffCharge();

        // Only this list is null-checked before conversion; when it is null the RecentOrder keeps
        // the empty list made above.
        RealmList<RealmBasketCustomField> realmBasketCustomFields = getCustomFields();
        if (realmBasketCustomFields != null)
        {
            recentOrder.customFields.addAll(Observable.from(realmBasketCustomFields)
                    .map(new Func1<RealmBasketCustomField, BasketCustomField>() {
                        @Override
                        public BasketCustomField call(RealmBasketCustomField basketCustomField) {
                            return toBasketCustomField(basketCustomField);
                        }

                        public BasketCustomField toBasketCustomField(RealmBasketCustomField basketCustomField) {
                            return basketCustomField.toBasketCustomField();
                        }
                    }).toList()
                    .toBlocking()
                    .firstOrDefault(new ArrayList<BasketCustomField>()));
        }
        return recentOrder;
    }

    /**
     * Each get* accessor delegates to the matching read* accessor; the list getters expose the raw
     * RealmLists with their element types.
     */
    public String getOrderId() {
        return readOrderId();
    }

    public String getOloId() {
        return readOloId();
    }

    public String getStatus() {
        return readStatus();
    }

    public RealmList<RealmOrderProduct> getOrderProducts() {
        return readOrderProducts();
    }

    public RealmList<RealmOrderProduct> getUnavailableOrderProducts() {
        return readUnavailableOrderProducts();
    }

    public double getSubtotal() {
        return readSubtotal();
    }

    public double getTaxes() {
        return readTaxes();
    }

    public double getTotal() {
        return readTotal();
    }

    public String getOrderRef() {
        return readOrderRef();
    }

    public String getTimePlaced() {
        return readTimePlaced();
    }

    public String getReadyTime() {
        return readReadyTime();
    }

    public String getDeliveryMode() {
        return readDeliveryMode();
    }

    public long getVendorId() {
        return readVendorId();
    }

    public String getVendorName() {
        return readVendorName();
    }

    public String getVendorReference() {
        return readVendorReference();
    }

    public long getStoreId() {
        return readStoreId();
    }

    public double getDiscount() {
        return readDiscount();
    }

    public double getTip() {
        return readTip();
    }

    public RealmList<RealmBasketCustomField> getCustomFields() {
        return readCustomFields();
    }

    public boolean isEditable() {
        return readEditable();
    }

    /**
     * Returns null only when no address is stored. Otherwise it converts the stored
     * RealmDeliveryAddress into a new DeliveryAddress.
     */
    public DeliveryAddress getDeliveryAddress() {
        if(readDeliveryAddress() == null) {
            return null;
        }
        return readDeliveryAddress().toDeliveryAddress();
    }

    public String getTimeMode() {
        return readTimeMode();
    }

    public double getCustomerHandOffCharge() {
        return readCustomerHandOffCharge();
    }














    /**
     * The read* accessors return the stored fields directly with no conversion; the get* accessors
     * and the conversion code call them.
     */
    public String readOrderId() {
        return orderId;
    }

    public String readOloId() {
        return oloId;
    }

    public String readStatus() {
        return status;
    }

    /**
     * Returns a raw RealmList. getOrderProducts assigns it to RealmList<RealmOrderProduct> through
     * an unchecked conversion, so element types are not checked at this point.
     */
    public RealmList readOrderProducts() {
        return orderProducts;
    }

    public RealmList readUnavailableOrderProducts() {
        return unavailableOrderProducts;
    }

    public String readOrderRef() {
        return orderRef;
    }

    public double readSubtotal() {
        return subtotal;
    }

    public double readTaxes() {
        return taxes;
    }

    public double readTotal() {
        return total;
    }

    public double readDiscount() {
        return discount;
    }

    public double readTip() {
        return tip;
    }

    public double readCustomerHandOffCharge() {
        return customerHandOffCharge;
    }

    public String readTimePlaced() {
        return timePlaced;
    }

    public String readReadyTime() {
        return readyTime;
    }

    public String readTimeMode() {
        return timeMode;
    }

    public String readDeliveryMode() {
        return deliveryMode;
    }

    public long readVendorId() {
        return vendorId;
    }

    public String readVendorName() {
        return vendorName;
    }

    public String readVendorReference() {
        return vendorReference;
    }

    /**
     * The product mappers in the RecentOrder constructor read this, so its value at that moment
     * fixes every product's store id.
     */
    public long readStoreId() {
        return storeId;
    }

    public boolean readEditable() {
        return isEditable;
    }

    public RealmList readCustomFields() {
        return customFields;
    }

    public RealmDeliveryAddress readDeliveryAddress() {
        return deliveryAddress;
    }

    /**
     * Writes the primary key. On an object already managed by Realm, Realm rejects a change to the
     * primary key, so this is meant for unmanaged instances.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void writeOloId(String oloId) {
        this.oloId = oloId;
    }

    public void writeStatus(String status) {
        this.status = status;
    }

    /**
     * Takes a raw RealmList and replaces the whole list reference; the RecentOrder constructor
     * calls it before adding products.
     */
    public void setOrderProducts(RealmList orderProducts) {
        this.orderProducts = orderProducts;
    }

    public void setUnavailableOrderProducts(RealmList unavailableOrderProducts) {
        this.unavailableOrderProducts = unavailableOrderProducts;
    }

    public void writeOrderRef(String orderRef) {
        this.orderRef = orderRef;
    }

    public void writeSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    public void writeTaxes(double taxes) {
        this.taxes = taxes;
    }

    public void writeTotal(double total) {
        this.total = total;
    }

    public void writeDiscount(double discount) {
        this.discount = discount;
    }

    public void writeTip(double tip) {
        this.tip = tip;
    }

    public void writeTimePlaced(String timePlaced) {
        this.timePlaced = timePlaced;
    }

    public void writeReadyTime(String readyTime) {
        this.readyTime = readyTime;
    }

    public void writeCustomerHandOffCharge(double customerHandOffCharge) {
        this.customerHandOffCharge = customerHandOffCharge;
    }

    public void writeTimeMode(String timeMode) {
        this.timeMode = timeMode;
    }

    public void writeDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public void writeVendorId(long vendorId) {
        this.vendorId = vendorId;
    }

    public void writeVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public void writeVendorReference(String vendorReference) {
        this.vendorReference = vendorReference;
    }

    public void writeStoreId(long storeId) {
        this.storeId = storeId;
    }

    /**
     * Stores the editable flag that toRecentOrder returns through isEditable().
     */
    public void writeEditable(boolean editable) {
        isEditable = editable;
    }

    public void setCustomFields(RealmList customFields) {
        this.customFields = customFields;
    }

    /**
     * A null argument makes getDeliveryAddress return null.
     */
    public void writeDeliveryAddress(RealmDeliveryAddress deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }
}
