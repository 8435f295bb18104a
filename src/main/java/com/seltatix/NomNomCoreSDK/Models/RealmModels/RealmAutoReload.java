/*
 * Stores seven values (threshold, amount, source, start and end dates, an active flag and a
 * billing ZIP) as a Realm object, and converts them to and from the plain AutoReload model. The
 * public getters and setters delegate to the realmGet$ and realmSet$ methods, so the same calls
 * work on a plain instance and on one managed by Realm. Because of @Parcel it is paired with
 * RealmAutoReload$$Parcelable, which copies it through a Parcel using these accessors.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.AutoReload;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

import org.parceler.Parcel;

@SuppressWarnings("unused")
@Parcel
public class RealmAutoReload extends RealmObject implements io.realm.RealmAutoReloadRealmProxyInterface {
    private double threshold;
    private double amount;
    private String source;
    private Date startDate;
    private Date endDate;
    /**
     * Until set, active is false and threshold and amount are 0.0.
     */
    private boolean active;
    private String billingZip;

    /**
     * When Realm creates this object as a proxy, the object context has to be injected before any
     * accessor runs; on a plain instance the check fails and nothing happens.
     */
    public RealmAutoReload() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies each AutoReload field through the realmSet$ methods; a null autoReload throws
     * NullPointerException at the first field read.
     */
    public RealmAutoReload(AutoReload autoReload) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$threshold(autoReload.threshold);
        realmSet$amount(autoReload.amount);
        realmSet$source(autoReload.source);
        realmSet$startDate(autoReload.startdate);
        realmSet$endDate(autoReload.enddate);
        realmSet$active(autoReload.active);
        realmSet$billingZip(autoReload.billingZip);
    }

    /**
     * Builds a new AutoReload and reads through the getters, so a managed object supplies its
     * stored values.
     */
    public AutoReload autoReload() {
        AutoReload autoReload = new AutoReload();
        autoReload.threshold = getThreshold();
        autoReload.amount = getAmount();
        autoReload.source = getSource();
        autoReload.startdate = getStartDate();
        autoReload.enddate = getEndDate();
        autoReload.active = isActive();
        autoReload.billingZip = getBillingZip();
        return autoReload;
    }

    public double getThreshold() {
        return realmGet$threshold();
    }

    /**
     * Takes an int, so a threshold of 7.5 can only be set through realmSet$threshold, while the
     * getter still returns a double.
     */
    public void setThreshold(int threshold) {
        realmSet$threshold(threshold);
    }

    public double getAmount() {
        return realmGet$amount();
    }

    /**
     * Takes an int like setThreshold does, so 12 is stored as 12.0 and fractional amounts need
     * realmSet$amount.
     */
    public void setAmount(int amount) {
        realmSet$amount(amount);
    }

    public String getSource() {
        return realmGet$source();
    }

    public void setSource(String source) {
        realmSet$source(source);
    }

    public Date getStartDate() {
        return realmGet$startDate();
    }

    public void setStartDate(Date startDate) {
        realmSet$startDate(startDate);
    }

    public Date getEndDate() {
        return realmGet$endDate();
    }

    public void setEndDate(Date endDate) {
        realmSet$endDate(endDate);
    }

    public boolean isActive() {
        return realmGet$active();
    }

    public void setActive(boolean active) {
        realmSet$active(active);
    }

    public String getBillingZip() {
        return realmGet$billingZip();
    }

    public void setBillingZip(String billingZip) {
        realmSet$billingZip(billingZip);
    }

    // Field accessors that Realm proxies override for managed objects
    @Override
    public boolean realmGet$active() {
        return active;
    }

    @Override
    public double realmGet$amount() {
        return amount;
    }

    @Override
    public String realmGet$billingZip() {
        return billingZip;
    }

    @Override
    public Date realmGet$endDate() {
        return endDate;
    }

    @Override
    public String realmGet$source() {
        return source;
    }

    @Override
    public Date realmGet$startDate() {
        return startDate;
    }

    @Override
    public double realmGet$threshold() {
        return threshold;
    }

    @Override
    public void realmSet$active(boolean active) {
        this.active = active;
    }

    @Override
    public void realmSet$amount(double amount) {
        this.amount = amount;
    }

    @Override
    public void realmSet$billingZip(String billingZip) {
        this.billingZip = billingZip;
    }

    @Override
    public void realmSet$endDate(Date endDate) {
        this.endDate = endDate;
    }

    @Override
    public void realmSet$source(String source) {
        this.source = source;
    }

    @Override
    public void realmSet$startDate(Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public void realmSet$threshold(double threshold) {
        this.threshold = threshold;
    }
}
