/*
 * Lists service modes with lowercase labels. fromValue maps text back ignoring case and returns
 * Unknown for null or no match.
 */
package com.seltatix.NomNomCoreSDK.events;

public enum ServiceType {

    Business("business"),
    Curbside("curbsidepickup"),
    Delivery("delivery"),
    Dispatch("dispatch"),
    DriveThru("drivethru"),
    Unknown("UNKNOWN");

    public String label;

    ServiceType(String label) {
        this.label = label;
    }

    /**
     * Curbside's label is "curbsidepickup", so plain "curbside" gives Unknown here. There is no
     * pickup constant, so "pickup" also gives Unknown.
     */
    public static ServiceType fromValue(String value) {
        if (value != null) {
            for (ServiceType serviceType : values()) {
                if (value.equalsIgnoreCase(serviceType.label)) {
                    return serviceType;
                }
            }
        }
        return Unknown;
    }
}
