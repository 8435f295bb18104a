/*
 * Lists account states, each with an uppercase label. fromValue maps text back to a state,
 * ignoring case, and returns Unknown for null or unmatched input.
 */
package com.seltatix.NomNomCoreSDK.events;

public enum AccountStatus {
    Exists("EXISTS"),
    Active("ACTIVE"),
    Suspended("SUSPENDED"),
    Terminated("TERMINATED"),
    Expired("EXPIRED"),
    Abandoned("ABANDONED"),
    Unknown("UNKNOWN");

    public String label;

    AccountStatus(String label) {
        this.label = label;
    }

    /**
     * For example, "active" gives Active, "Closed" gives Unknown, and null skips the loop and
     * gives Unknown.
     */
    public static AccountStatus fromValue(String value) {
        if (value != null) {
            for (AccountStatus accountStatus : values()) {
                if (value.equalsIgnoreCase(accountStatus.label)) {
                    return accountStatus;
                }
            }
        }
        return Unknown;
    }
}
