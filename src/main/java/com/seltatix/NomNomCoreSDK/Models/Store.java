/*
 * Holds one store's data (identity, location, contact details, feature flags, labels, disclaimers
 * and per-service schedules) and derives values from it. Distance methods build an Android
 * Location from latitude and longitude on every call and use Location.distanceTo. Feature checks
 * such as tipping or mobile deals come from splitting the comma-separated amenities string, not
 * from the boolean support flags. Schedules live in storeScheduleMap keyed by service-type label,
 * and applySecondaryStore overlays order-related fields from a second Store onto this one.
 * Store$$Parcelable rebuilds an instance through the no-argument constructor and the setters.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.location.Location;
import android.text.TextUtils;

import com.seltatix.NomNomCoreSDK.events.ServiceType;
import com.seltatix.NomNomCoreSDK.events.StoreFeature;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.parceler.Parcel;

import rx.Observable;
import rx.functions.Func1;

@Parcel
public class Store {

    static final String rewardsTag = "Rewards";
    static final String orderingTag = "OrderAhead";
    static final String paymentsTag = "GiftCard";

    /**
     * Defaults to the empty string so getAmenitiesArray can call isEmpty; a null set later through
     * setAmenities or a parcel makes that call throw.
     */
    private String amenities = "";
    private long storeId;
    private String name;
    private Address address;
    private double latitude;
    private double longitude;
    private String phone;
    private boolean recentlyOrdered;
    private String storeNumber;
    private boolean supportsRewards;
    private boolean supportsPayments;
    private boolean supportsOrderAhead;
    private boolean supportsTips;
    private boolean supportsDispatch;
    private boolean supportsCurbside;
    private boolean supportsDriveThru;
    private int advanceOrderDays;
    /**
     * Starts at STORE_NO_ORDER_ID (-1) until it is set or copied by applySecondaryStore.
     */
    private long storeOrderId = STORE_NO_ORDER_ID;
    private boolean isFavorite;
    private List<Disclaimer> disclaimers;
    private HashMap<String, String> labels;
    /**
     * Defaults to true, so a Store built with the no-argument constructor counts as available
     * until told otherwise.
     */
    private boolean isAvailable = true;
    private int utcOffset;
    private double distance;
    private String customerFacingMessage;
    private String crossStreet;
    private double minimumDeliveryOrder;
    private String availabilityMessage;
    public static final long STORE_NO_ORDER_ID = -1;
    /**
     * Public and initialised empty; Store$$Parcelable assigns it directly and sets it to null when
     * the parcel held a null map. isStoreScheduleAvailable checks for that null, but
     * getStoreSchedule and the add methods do not.
     */
    public HashMap<String, StoreSchedule> storeScheduleMap = new HashMap<>();
    private boolean supportsManualFire;

    public Store() {
    }

    /**
     * Copies only tips, dispatch, curbside, drive-thru, order id, labels, availability,
     * order-ahead, advance days, UTC offset, manual fire and customer-facing message. Name,
     * address, coordinates, amenities, rewards, payments and schedules stay as they were. The
     * secondary store's labels must be non-null because clone is called on them.
     */
    public void applySecondaryStore(Store secondaryStore) {
        this.supportsTips = secondaryStore.supportsTips;
        this.supportsDispatch = secondaryStore.supportsDispatch;
        this.supportsCurbside = secondaryStore.supportsCurbside;
        this.supportsDriveThru = secondaryStore.supportsDriveThru;

        this.storeOrderId = secondaryStore.storeOrderId;
        // HashMap.clone gives a shallow copy, so later puts into the secondary store's label map
        // do not reach this one.
        this.labels = (HashMap<String, String>) secondaryStore.getLabels().clone();
        this.isAvailable = secondaryStore.isAvailable;
        this.supportsOrderAhead = secondaryStore.supportsOrderAhead;
        this.advanceOrderDays = secondaryStore.advanceOrderDays;
        this.utcOffset = secondaryStore.utcOffset;
        this.supportsManualFire = secondaryStore.isSupportsManualFire();
        this.customerFacingMessage = secondaryStore.getCustomerFacingMessage();
    }

    /**
     * Replaces the list reference rather than merging, storing the caller's list as is, just like
     * setDisclaimers.
     */
    public void applyDisclaimers(List<Disclaimer> newDisclaimers) {
        this.disclaimers = newDisclaimers;
    }

    /**
     * Two stores are equal when storeId and storeNumber both match, and null storeNumbers count as
     * equal. No other field matters. hashCode uses the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Store store = (Store) o;

        if (storeId != store.storeId) return false;
        return storeNumber != null ? storeNumber.equals(store.storeNumber) : store.storeNumber == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its halves, then mixes in storeNumber.
        // Example: storeId 5 with a null storeNumber gives 5, then 31 * 5 + 0 = 155.
        int result = (int) (storeId ^ (storeId >>> 32));
        result = 31 * result + (storeNumber != null ? storeNumber.hashCode() : 0);
        return result;
    }

    public String nameAndAddress() {
        // Requires a non-null address; name is concatenated as is, so a null name prints as the
        // text null.
        return this.name + "\n" + this.address.getDescription();
    }

    /**
     * Returns 0.0 for a null location, so a missing location cannot be told apart from zero
     * distance. Otherwise the metre distance from Location.distanceTo is divided by
     * StoreManager.metersPerKilometer and passed to FormatUtils.roundDouble with 2.
     */
    public double kiloMetersToLocation(Location location) {
        if (location == null) return 0.0;
        return FormatUtils.roundDouble((this.getLocation().distanceTo(location) / StoreManager.metersPerKilometer), 2);
    }

    public double metersToLocation(Location location) {
        if (location == null) return 0.0;
        return FormatUtils.roundDouble((this.getLocation().distanceTo(location)), 2);
    }

    public Location getLocation() {
        // A new Location is built on each call with only latitude and longitude set; its provider
        // is just the string Location.
        Location storeLocation = new Location("Location");
        storeLocation.setLatitude(latitude);
        storeLocation.setLongitude(longitude);
        return storeLocation;
    }

    public double milesToLocation(Location location) {
        // Goes through metersToLocation, so the value passes through roundDouble twice, once in
        // metres and once after dividing by metersPerMile; a null location gives 0.0 divided by
        // metersPerMile.
        return FormatUtils.roundDouble((metersToLocation(location) / StoreManager.metersPerMile), 2);
    }

    /**
     * Keeps the sorted order of getAmenitiesArray, drops labels that StoreFeature.fromLabel maps
     * to Unknown, and keeps duplicates. isMobileDealStore, isTippingEnabled and isITPStore each
     * rebuild this list on every call.
     */
    public List<StoreFeature> getSupportedAmenities() {
        List<StoreFeature> amenities = new ArrayList<>();
        for (String stringItem : getAmenitiesArray()) {
            StoreFeature amenity = StoreFeature.fromLabel(stringItem);
            if (amenity != StoreFeature.Unknown) {
                amenities.add(amenity);
            }
        }
        return amenities;
    }

    public String[] getAmenitiesArray() {
        if (amenities.isEmpty()) return new String[]{};
        // Splitting does not trim, so whitespace stays part of each label. Example:
        // Tipping,MobileDeals sorts to [MobileDeals, Tipping], while Tipping, MobileDeals keeps
        // the leading space on " MobileDeals", and that string is what fromLabel receives.
        String[] amenitiesArray = amenities.split(",");
        Arrays.sort(amenitiesArray);
        return amenitiesArray;
    }

    public String getDisclaimer() {
        // A null list gives an empty string; otherwise each disclaimer's text is joined in list
        // order with no separator, by collecting the mapped values into a list and blocking for
        // it.
        if (disclaimers != null) {
            return TextUtils.join("", Observable.from(disclaimers).map(new Func1<Disclaimer, String>() {
                @Override
                public String call(Disclaimer disclaimer) {
                    return disclaimer.getDisclaimer();
                }
            }).toList().toBlocking().first());
        } else
            return "";
    }

    public void addStoreSchedule(String serviceType, StoreSchedule storeSchedule) {
        // An existing schedule under the same service type is replaced.
        storeScheduleMap.put(serviceType, storeSchedule);
    }

    public void addStoreSchedules(StoreSchedule[] storeSchedules) {
        // Pairs schedules with ServiceType constants by position in declaration order, storing the
        // i-th schedule under the label of the i-th constant. More schedules than constants throws
        // ArrayIndexOutOfBoundsException, and fewer leaves the remaining service types untouched.
        ServiceType[] values = ServiceType.values();
        for (int i = 0; i < storeSchedules.length; i++) {
            storeScheduleMap.put(values[i].label, storeSchedules[i]);
        }
    }

    public boolean isTexasStore() {
        if (address != null) {
            String storeState = address.getState();
            if (storeState != null) {
                // Matches only the abbreviation or the full name, ignoring case; a null address or
                // state gives false.
                return storeState.equalsIgnoreCase("tx") || storeState.equalsIgnoreCase("texas");
            }
        }
        return false;
    }

    public boolean isMobileDealStore() {
        return getSupportedAmenities().contains(StoreFeature.MobileDeals);
    }

    public boolean isTippingEnabled() {
        // Reads the amenities string, not the supportsTips flag, so the two can disagree.
        return getSupportedAmenities().contains(StoreFeature.Tipping);
    }

    public boolean isITPStore() {
        return getSupportedAmenities().contains(StoreFeature.MobileOrderingRewards);
    }

    public String getLabel(String key) {
        // A null label map or a missing key gives an empty string, but a key mapped to null
        // returns null.
        return (this.labels != null && this.labels.containsKey(key)) ? this.labels.get(key) : "";
    }

    public StoreSchedule getStoreSchedule(String serviceType) {
        // Returns null when no schedule exists for the type.
        return storeScheduleMap.get(serviceType);
    }

    public boolean isStoreScheduleAvailable() {
        return storeScheduleMap != null && !storeScheduleMap.isEmpty();
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAmenities() {
        return amenities;
    }

    public void setAmenities(String amenities) {
        this.amenities = amenities;
    }

    public boolean isRecentlyOrdered() {
        return recentlyOrdered;
    }

    public void setRecentlyOrdered(boolean recentlyOrdered) {
        this.recentlyOrdered = recentlyOrdered;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    public void setStoreNumber(String storeNumber) {
        this.storeNumber = storeNumber;
    }

    public boolean isSupportsRewards() {
        return supportsRewards;
    }

    public void setSupportsRewards(boolean supportsRewards) {
        this.supportsRewards = supportsRewards;
    }

    public boolean isSupportsOrderAhead() {
        return supportsOrderAhead;
    }

    public void setSupportsOrderAhead(boolean supportsOrderAhead) {
        this.supportsOrderAhead = supportsOrderAhead;
    }

    public boolean isSupportsPayments() {
        return supportsPayments;
    }

    public void setSupportsPayments(boolean supportsPayments) {
        this.supportsPayments = supportsPayments;
    }

    public boolean isSupportsTips() {
        return supportsTips;
    }

    public void setSupportsTips(boolean supportsTips) {
        this.supportsTips = supportsTips;
    }

    public boolean isSupportsDispatch() {
        return supportsDispatch;
    }

    public void setSupportsDispatch(boolean supportsDispatch) {
        this.supportsDispatch = supportsDispatch;
    }

    public boolean isSupportsCurbside() {
        return supportsCurbside;
    }

    public void setSupportsCurbside(boolean supportsCurbside) {
        this.supportsCurbside = supportsCurbside;
    }

    public boolean isSupportDriveThru() {
        return supportsDriveThru;
    }

    public void setSupportDriveThru(boolean supportDriveThru) {
        this.supportsDriveThru = supportDriveThru;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public List<Disclaimer> getDisclaimers() {
        return disclaimers;
    }

    public void setDisclaimers(List<Disclaimer> disclaimers) {
        this.disclaimers = disclaimers;
    }

    /**
     * Returns the live map, not a copy, so callers that change it change this store.
     */
    public HashMap<String, String> getLabels() {
        return labels;
    }

    public void setLabels(HashMap<String, String> labels) {
        this.labels = labels;
    }

    public int getAdvanceOrderDays() {
        return advanceOrderDays;
    }

    public void setAdvanceOrderDays(int advanceOrderDays) {
        this.advanceOrderDays = advanceOrderDays;
    }

    public long getStoreOrderId() {
        return storeOrderId;
    }

    public void setStoreOrderId(long storeOrderId) {
        this.storeOrderId = storeOrderId;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public int getUtcOffset() {
        return this.utcOffset;
    }

    public void setUtcOffset(int utcOffset) {
        this.utcOffset = utcOffset;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getCustomerFacingMessage() {
        return customerFacingMessage;
    }

    public void setCustomerFacingMessage(String customerFacingMessage) {
        this.customerFacingMessage = customerFacingMessage;
    }

    public void setCrossStreet(String crossStreet) {
        this.crossStreet = crossStreet;
    }

    public String getCrossStreet() {
        return crossStreet;
    }

    public void setAvailabilityMessage(String message) {
        this.availabilityMessage = message;
    }

    public String getAvailabilityMessage() {
        return availabilityMessage;
    }

    public void setMinimumDeliveryOrder(double minimumDeliveryOrder) {
        this.minimumDeliveryOrder = minimumDeliveryOrder;
    }

    public double getMinimumDeliveryOrder() {
        return minimumDeliveryOrder;
    }

    public void setSupportsManualFire(boolean supportsManualFire) {
        this.supportsManualFire = supportsManualFire;
    }

    public boolean isSupportsManualFire() {
        return supportsManualFire;
    }
}
