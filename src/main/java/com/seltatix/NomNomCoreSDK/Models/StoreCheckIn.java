/*
 * Holds one recorded store visit: its id, the store's id, name and code, a status string, the
 * receipt amount, and when it was created. It has plain getters and setters, with no checks
 * between fields.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.Date;

import org.parceler.Parcel;

/**
 * A visit recorded at a store (a loyalty or gift check-in); status names its kind.
 */
@Parcel
public class StoreCheckIn {
    private long checkInId;
    private long storeId;
    private String storeName;
    private String storeCode;
    /**
     * A free-form String. No set of allowed values is enforced here.
     */
    private String status;
    /**
     * A double, and any value, including negatives, is stored unchanged.
     */
    private double receiptAmount;
    /**
     * Kept as the Date reference passed to the setter, not a copy.
     */
    private Date createdAt;

    /**
     * The only constructor. Ids start at 0, the amount at 0.0, and the other fields at null.
     */
    public StoreCheckIn() {
    }

    public long getCheckInId() {
        return checkInId;
    }

    public void setCheckInId(long checkInId) {
        this.checkInId = checkInId;
    }

    public long getStoreId() {
        return storeId;
    }

    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(double receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
}
