package com.seltatix.NomNomCoreSDK.Models;

/**
 * Only name and limit have accessors; the other fields keep their initial values within this
 * class.
 */
public class Settings2 {

    private String name = "";
    /**
     * Defaults to 5 and is stored unchecked, so zero or negative values pass through.
     */
    private int limit = 5;
    private int offset = 0;
    private String token = null;
    private int retryCount = 0;
    private boolean dirty = false;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
