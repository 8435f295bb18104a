package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

/**
 * An access token of the user for one backend; name is the backend's service name ("punchh",
 * "olo").
 */
@Parcel
public class UserToken {
    /**
     * The name has no setter and is fixed at construction. addUserToken matches tokens on it.
     */
    private String name;
    private String value;

    public UserToken() {
    }

    public UserToken(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
