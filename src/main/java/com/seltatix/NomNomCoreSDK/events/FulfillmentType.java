/*
 * Lists order fulfillment modes with lowercase labels. fromValue matches text to a label ignoring
 * case, and returns Unknown for null or unmatched input.
 */
package com.seltatix.NomNomCoreSDK.events;

public enum FulfillmentType {

    Pickup("pickup"),
    Curbside("curbside"),
    Dispatch("dispatch"),
    Delivery("delivery"),
    DriveThru("drivethru"),
    Unknown("UNKNOWN");

    public String label;

    FulfillmentType(String label) {
        this.label = label;
    }

    /**
     * "DriveThru" matches DriveThru because "drivethru" compares equal ignoring case;
     * "curbsidepickup" gives Unknown here.
     */
    public static FulfillmentType fromValue(String value) {
        if (value != null) {
            for (FulfillmentType fulfillmentType : values()) {
                if (value.equalsIgnoreCase(fulfillmentType.label)) {
                    return fulfillmentType;
                }
            }
        }
        return Unknown;
    }
}
