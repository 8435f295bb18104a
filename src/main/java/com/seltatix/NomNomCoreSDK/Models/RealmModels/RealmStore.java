/*
 * Maps a Store into a Realm-persisted row and back. The constructor copies every Store field
 * through the realm-prefixed setters, turning the nested address into a RealmAddress and the label
 * map into a list of key/value pairs. toStore reverses this and builds a fresh Store from the
 * getters. The public get/is methods are thin wrappers over the realm-prefixed accessors, so both
 * layers read the same fields. Labels stay null on both sides when the source has none, and label
 * order is not kept because the map side is a HashMap.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.Store;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.HashMap;
import java.util.Map;

public class RealmStore extends RealmObject {

    /**
     * Realm primary key, so each stored RealmStore has a distinct storeId and that value
     * identifies the row. It is set through setStoreId rather than a realm-prefixed setter. It is
     * separate from storeOrderId, which is copied as an independent number.
     */
    @PrimaryKey
    private long storeId;
    private String name;
    /**
     * Nested Realm object. The constructor always builds one from the Store's address, while
     * toStore checks it for null before converting back.
     */
    private RealmAddress address;
    private double latitude;
    private double longitude;
    private String phone;
    private String amenities;
    /**
     * Together with favorite, these are the only flags with plain public setters
     * (setRecentlyOrdered, setFavorite), so they can be changed on a stored row without the
     * realm-prefixed methods. On a managed object, Realm still requires such writes inside a write
     * transaction.
     */
    private boolean recentlyOrdered;
    private boolean favorite;
    private String storeNumber;
    private long storeOrderId;
    private boolean supportsOrderAhead;
    private boolean supportsRewards;
    private boolean supportsPayments;
    private String customerFacingMessage;
    private String crossStreet;
    public boolean available;
    public String availabilityMessage;
    private double minimumDeliveryOrder;
    private boolean supportsManualFire;
    private boolean supportsTips;
    private boolean supportsDispatch;
    private boolean supportsCurbside;
    /**
     * The label map kept as a list of RealmStringPair entries, with first as key and second as
     * value, and toStore rebuilds the map from it. The field is null when the source Store had no
     * label map, but an empty list when the map was empty.
     */
    private RealmList<RealmStringPair> labels;
    private int utcOffset;

    public RealmStore() {}

    /**
     * Copies every field from the Store in one pass. Scalars and strings, including null strings,
     * pass through unchanged. The address is always handed to the RealmAddress constructor.
     */
    public RealmStore(Store store){
        this.setStoreId(store.getStoreId());
        this.realmSetName(store.getName());
        this.realmSetCustomerFacingMessage(store.getCustomerFacingMessage());
        this.realmSetAddress(new RealmAddress(store.getAddress()));
        this.realmSetLatitude(store.getLatitude());
        this.realmSetLongitude(store.getLongitude());
        this.realmSetPhone(store.getPhone());
        this.realmSetAmenities(store.getAmenities());
        this.realmSetRecentlyOrdered(store.isRecentlyOrdered());
        this.realmSetFavorite(store.isFavorite());
        this.realmSetStoreNumber(store.getStoreNumber());
        this.realmSetStoreOrderId(store.getStoreOrderId());
        this.realmSetSupportsOrderAhead(store.isSupportsOrderAhead());
        this.realmSetSupportsRewards(store.isSupportsRewards());
        this.realmSetSupportsPayments(store.isSupportsPayments());
        this.realmSetSupportsTips(store.isSupportsTips());
        this.realmSetSupportsDispatch(store.isSupportsDispatch());
        this.realmSetSupportsCurbside(store.isSupportsCurbside());
        this.realmSetCrossStreet(store.getCrossStreet());
        this.realmSetAvailable(store.isAvailable());
        this.realmSetAvailabilityMessage(store.getAvailabilityMessage());
        this.realmSetMinimumDeliveryOrder(store.getMinimumDeliveryOrder());
        this.realmSetUtcOffset(store.getUtcOffset());
        this.realmSetSupportsManualFire(store.isSupportsManualFire());
        // Labels are copied only when the map exists. Otherwise labels stays unassigned, and
        // toStore treats that as no labels.
        HashMap<String, String> newLabelsDict = store.getLabels();
        if (newLabelsDict != null) {
            // A fresh list must be assigned before the loop, because the add calls go through
            // realmGetLabels and would otherwise hit a null list. Example: {"a":"1","b":"2"}
            // becomes two pairs, in the map's iteration order.
            this.assignLabels(new RealmList<RealmStringPair>());
            for (Map.Entry<String, String> entry : newLabelsDict.entrySet()) {
                RealmStringPair newValue = new RealmStringPair(entry.getKey(), entry.getValue());
                this.realmGetLabels().add(newValue);
            }
        }
    }

    /**
     * Returns a new, detached Store built from the current field values. An absent address is
     * passed on as null instead of being converted.
     */
    public Store toStore(){
        Store store = new Store();
        store.setStoreId(this.getStoreId());
        store.setName(this.getName());
        store.setCustomerFacingMessage(this.getCustomerFacingMessage());
        store.setAddress(this.getAddress() != null ? this.getAddress().toAddress() : null);
        store.setLatitude(this.getLatitude());
        store.setLongitude(this.getLongitude());
        store.setPhone(this.getPhone());
        store.setAmenities(this.getAmenities());
        store.setRecentlyOrdered(this.isRecentlyOrdered());
        store.setFavorite(isFavorite());
        store.setStoreNumber(this.getStoreNumber());
        store.setStoreOrderId(this.getStoreOrderId());
        store.setSupportsOrderAhead(this.isSupportsOrderAhead());
        store.setSupportsRewards(this.isSupportsRewards());
        store.setSupportsPayments(this.isSupportsPayments());
        store.setSupportsTips(this.isSupportsTips());
        store.setSupportsCurbside(this.isSupportsCurbside());
        store.setSupportsDispatch(this.isSupportsDispatch());
        store.setCrossStreet(this.getCrossStreet());
        store.setAvailable(this.isAvailable());
        store.setAvailabilityMessage(this.getAvailabilityMessage());
        store.setMinimumDeliveryOrder(this.getMinimumDeliveryOrder());
        store.setUtcOffset(this.getUtcOffset());
        store.setSupportsManualFire(this.isSupportsManualFire());
        // Rebuilds the map from the pairs. When two pairs share a first value, HashMap.put keeps
        // the later one, so ("a","1") followed by ("a","2") yields {"a":"2"}.
        RealmList<RealmStringPair> realmLabels = this.getLabels();
        if (realmLabels != null) {
            HashMap<String, String> newLabelDict = new HashMap<>();
            for (RealmStringPair pair : realmLabels) {
                newLabelDict.put(pair.getFirst(), pair.getSecond());
            }
            // The Store receives a shallow clone of the local map, cast back to HashMap because
            // clone returns Object.
            store.setLabels((HashMap<String, String>)newLabelDict.clone());
        }
        return store;
    }

    // **** Getters & Setters *****

    public long getStoreId() { return this.realmGetStoreId(); }

    /**
     * This getter and the ones below only return the matching realm-prefixed accessor and add no
     * logic of their own.
     */
    public String getName() {
        return this.realmGetName();
    }

    public RealmAddress getAddress() {
        return this.realmGetAddress();
    }

    public double getLatitude() {
        return this.realmGetLatitude();
    }

    public double getLongitude() {
        return this.realmGetLongitude();
    }

    public String getPhone() {
        return this.realmGetPhone();
    }

    public String getAmenities() {
        return this.realmGetAmenities();
    }

    public boolean isRecentlyOrdered() {
        return this.realmIsRecentlyOrdered();
    }

    public void setRecentlyOrdered(boolean recentlyOrdered) {
        this.realmSetRecentlyOrdered(recentlyOrdered);
    }

    public String getStoreNumber() {
        return this.realmGetStoreNumber();
    }

    public boolean isSupportsOrderAhead() {
        return this.realmIsSupportsOrderAhead();
    }

    public boolean isSupportsRewards() {
        return this.realmIsSupportsRewards();
    }

    public boolean isSupportsPayments() { return this.realmIsSupportsPayments(); }

    public boolean isFavorite() {
        return this.realmIsFavorite();
    }

    public void setFavorite(boolean favorite) {
        this.realmSetFavorite(favorite);
    }

    public boolean isSupportsTips() {
        return this.realmIsSupportsTips();
    }

    public boolean isSupportsDispatch() {
        return this.realmIsSupportsDispatch();
    }

    public boolean isSupportsCurbside() {
        return this.realmIsSupportsCurbside();
    }

    /**
     * Returns the stored list itself, so adding to it changes this object's labels. The result may
     * be null.
     */
    public RealmList<RealmStringPair> getLabels() { return this.realmGetLabels(); }

    /**
     * Replaces the whole list reference. Passing null clears the labels, and toStore then leaves
     * the Store's labels unset.
     */
    public void setLabels(RealmList<RealmStringPair> labels) {
        this.assignLabels(labels);
    }

    public long getStoreOrderId() { return this.realmGetStoreOrderId(); }

    public String getCustomerFacingMessage() { return this.realmGetCustomerFacingMessage(); }

    public String getCrossStreet() { return this.realmGetCrossStreet(); }

    public boolean isAvailable() { return this.realmIsAvailable(); }

    public String getAvailabilityMessage() { return this.realmGetAvailabilityMessage(); }

    public double getMinimumDeliveryOrder() { return this.realmGetMinimumDeliveryOrder(); }

    public int getUtcOffset() { return this.realmGetUtcOffset(); }

    public boolean isSupportsManualFire() { return this.realmIsSupportsManualFire(); }

    public long realmGetStoreId() { return storeId; }

    public String realmGetName() { return name; }

    public RealmAddress realmGetAddress() { return address; }

    public double realmGetLatitude() { return latitude; }

    public double realmGetLongitude() { return longitude; }

    public String realmGetPhone() { return phone; }

    public String realmGetAmenities() { return amenities; }

    public boolean realmIsRecentlyOrdered() { return recentlyOrdered; }

    public boolean realmIsFavorite() { return favorite; }

    public String realmGetStoreNumber() { return storeNumber; }

    public long realmGetStoreOrderId() { return storeOrderId; }

    public boolean realmIsSupportsOrderAhead() { return supportsOrderAhead; }

    public boolean realmIsSupportsRewards() { return supportsRewards; }

    public boolean realmIsSupportsPayments() { return supportsPayments; }

    public String realmGetCustomerFacingMessage() { return customerFacingMessage; }

    public String realmGetCrossStreet() { return crossStreet; }

    public double realmGetMinimumDeliveryOrder() { return minimumDeliveryOrder; }

    public boolean realmIsSupportsManualFire() { return supportsManualFire; }

    public boolean realmIsAvailable() { return available; }

    public String realmGetAvailabilityMessage() { return availabilityMessage; }

    public boolean realmIsSupportsTips() { return supportsTips; }

    public boolean realmIsSupportsDispatch() { return supportsDispatch; }

    public boolean realmIsSupportsCurbside() { return supportsCurbside; }

    /**
     * Declared with the raw RealmList type, so getLabels hands it back as
     * RealmList<RealmStringPair> through an unchecked conversion.
     */
    public RealmList realmGetLabels() { return labels; }

    public int realmGetUtcOffset() { return utcOffset; }

    public void realmSetLatitude(double latitude) { this.latitude = latitude; }

    public void realmSetUtcOffset(int utcOffset) { this.utcOffset = utcOffset; }

    /**
     * Sets the primary key. Realm rejects primary key changes on an object that is already
     * managed, so set it before the object is stored.
     */
    public void setStoreId(long storeId) { this.storeId = storeId; }

    public void realmSetAddress(RealmAddress address) { this.address = address; }

    public void realmSetName(String name) { this.name = name; }

    public void realmSetLongitude(double longitude) { this.longitude = longitude; }

    public void realmSetStoreOrderId(long storeOrderId) { this.storeOrderId = storeOrderId; }

    public void assignLabels(RealmList labels) { this.labels = labels; }

    public void realmSetPhone(String phone) { this.phone = phone; }

    public void realmSetMinimumDeliveryOrder(double minimumDeliveryOrder) {
        this.minimumDeliveryOrder = minimumDeliveryOrder;
    }

    public void realmSetAmenities(String amenities) { this.amenities = amenities; }

    public void realmSetRecentlyOrdered(boolean recentlyOrdered) {
        this.recentlyOrdered = recentlyOrdered;
    }

    public void realmSetStoreNumber(String storeNumber) { this.storeNumber = storeNumber; }

    public void realmSetFavorite(boolean favorite) { this.favorite = favorite; }

    public void realmSetCustomerFacingMessage(String customerFacingMessage) {
        this.customerFacingMessage = customerFacingMessage;
    }

    public void realmSetSupportsOrderAhead(boolean supportsOrderAhead) {
        this.supportsOrderAhead = supportsOrderAhead;
    }

    public void realmSetCrossStreet(String crossStreet) { this.crossStreet = crossStreet; }

    public void realmSetSupportsRewards(boolean supportsRewards) {
        this.supportsRewards = supportsRewards;
    }

    public void realmSetSupportsPayments(boolean supportsPayments) {
        this.supportsPayments = supportsPayments;
    }

    public void realmSetSupportsManualFire(boolean supportsManualFire) {
        this.supportsManualFire = supportsManualFire;
    }

    public void realmSetAvailable(boolean available) { this.available = available; }

    public void realmSetSupportsTips(boolean supportsTips) { this.supportsTips = supportsTips; }

    public void realmSetSupportsDispatch(boolean supportsDispatch) {
        this.supportsDispatch = supportsDispatch;
    }

    public void realmSetSupportsCurbside(boolean supportsCurbside) {
        this.supportsCurbside = supportsCurbside;
    }

    public void realmSetAvailabilityMessage(String availabilityMessage) {
        this.availabilityMessage = availabilityMessage;
    }
}
