/*
 * Parses one store record from JSON and converts it to a core Store. The constructor reads most
 * keys as required, so any missing one throws JSONException. Drive-thru and manual-fire support
 * are checked for presence first, and custom fields, labels and the customer-facing message are
 * read only when not null. toStore copies a subset of the parsed values through setter calls and
 * builds the address from the street, city, state and zip fields.
 */
package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.Address;
import com.seltatix.NomNomCoreSDK.Models.Store;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreJson {
    public long id;
    public String extRef;
    public String name;
    public String storeName;
    public String streetAddress;
    public String crossStreet;
    public String city;
    public String state;
    public String zip;
    public String telephone;
    public double latitude;
    public double longitude;
    public String url;
    public String mobileUrl;
    public double distance;
    public boolean advanceOnly;
    public int advanceOrderDays;
    public boolean supportsCoupons;
    public boolean supportsTip;
    public boolean supportsDispatch;
    public boolean supportsCurbside;
    public boolean supportsDriveThru;
    public boolean supportsOnlineOrdering;
    public boolean supportsManualFire;
    public boolean hasOloPass;
    public boolean isAvailable;
    public String availabilityMessage;
    public double minimumDeliveryOrder;
    public String supportedCardTypes;
    public int utcOffset;
    /**
     * Private, unlike the other fields, and read only by toStore; null when the key is absent or
     * JSON null.
     */
    private String customerFacingMessage;

    public HashMap<String, String> labels;

    public CustomFieldJson[] customFields;

    /**
     * Reads no JSON; every field keeps its Java default.
     */
    public StoreJson() throws JSONException {
    }

    public StoreJson(JSONObject data) throws JSONException {
        this.id = data.getLong("id");
        this.name = data.getString("name");
        this.storeName = data.getString("storename");
        this.telephone = data.getString("telephone");
        this.streetAddress = data.getString("streetaddress");
        this.crossStreet = data.getString("crossstreet");
        this.city = data.getString("city");
        this.state = data.getString("state");
        this.zip = data.getString("zip");
        this.latitude = data.getDouble("latitude");
        this.longitude = data.getDouble("longitude");
        this.url = data.getString("url");
        this.mobileUrl = data.getString("mobileurl");
        this.distance = data.getDouble("distance");
        this.extRef = data.getString("extref");
        this.advanceOnly = data.getBoolean("advanceonly");
        this.advanceOrderDays = data.getInt("advanceorderdays");
        this.utcOffset = data.getInt("utcoffset");

        this.supportsCoupons = data.getBoolean("supportscoupons");
        this.supportedCardTypes = data.getString("supportedcardtypes");
        this.supportsTip = data.getBoolean("supportstip");
        this.supportsDispatch = data.getBoolean("supportsdispatch");
        this.supportsCurbside = data.getBoolean("supportscurbside");
        // Only presence is checked for these two flags, so a store record without them parses with
        // drive-thru and manual fire both false.
        if (data.has("supportsdrivethru")) {
            this.supportsDriveThru = data.getBoolean("supportsdrivethru");
        }
        this.supportsOnlineOrdering = data.getBoolean("supportsonlineordering");
        if (data.has("supportsmanualfire")) {
            this.supportsManualFire = data.getBoolean("supportsmanualfire");
        }
        this.hasOloPass = data.getBoolean("hasolopass");

        this.isAvailable = data.getBoolean("isavailable");
        this.availabilityMessage = data.getString("availabilitymessage");
        this.minimumDeliveryOrder = data.getDouble("minimumdeliveryorder");

        // customFields stays null without the key; each element becomes a CustomFieldJson, whose
        // own constructor throws when one of its keys is missing.
        if (!data.isNull("customfields")) {
            JSONArray customFields = data.getJSONArray("customfields");
            this.customFields = new CustomFieldJson[customFields.length()];
            for (int i = 0; i < customFields.length(); i++) {
                JSONObject customField = customFields.getJSONObject(i);
                this.customFields[i] = new CustomFieldJson(customField);
            }
        }

        // labels arrive as a list of key/value objects
        if (!data.isNull("labels")) {
            JSONArray labelsArray = data.getJSONArray("labels");
            // labels stays null, not empty, when the key is absent or null, and toStore passes
            // that null on. Entries are read in array order and a repeated key keeps its last
            // value: keys a, b, a with values 1, 2, 3 give {a=3, b=2}.
            labels = new HashMap<>();
            for (int i = 0; i < labelsArray.length(); i++) {
                JSONObject labelJson = labelsArray.getJSONObject(i);
                labels.put(labelJson.getString("key"), labelJson.getString("value"));
            }
        }

        if (!data.isNull("customerfacingmessage")) {
            this.customerFacingMessage = data.getString("customerfacingmessage");
        }
    }

    public Store toStore() {
        Store store = new Store();
        store.setCrossStreet(this.crossStreet);
        // The numeric id serves as both the store id and the store order id.
        store.setStoreId(this.id);
        store.setStoreOrderId(this.id);
        store.setName(this.name);
        store.setCustomerFacingMessage(customerFacingMessage);
        // The Address gets street, city, state and zip, with null as its second and last
        // arguments; crossStreet is set separately above.
        store.setAddress(new Address(this.streetAddress, null, this.city, this.state, this.zip, null));
        store.setLatitude(this.latitude);
        store.setLongitude(this.longitude);
        store.setPhone(this.telephone);
        store.setStoreNumber(this.extRef);
        store.setSupportsTips(this.supportsTip);
        store.setSupportsDispatch(this.supportsDispatch);
        store.setSupportsCurbside(this.supportsCurbside);
        store.setSupportDriveThru(this.supportsDriveThru);
        // supportsOnlineOrdering is what the Store receives as order-ahead support.
        store.setSupportsOrderAhead(this.supportsOnlineOrdering);
        store.setSupportsManualFire(this.supportsManualFire);
        store.setAdvanceOrderDays(this.advanceOrderDays);
        store.setAvailable(this.isAvailable);
        store.setAvailabilityMessage(this.availabilityMessage);
        store.setLabels(this.labels);
        // A freshly converted store is never marked as recently ordered.
        store.setRecentlyOrdered(false);
        store.setUtcOffset(utcOffset);
        store.setMinimumDeliveryOrder(this.minimumDeliveryOrder);
        return store;
    }
}
