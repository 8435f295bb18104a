/*
 * Stores a store's weekly opening hours as a Realm row keyed by store id, with one
 * RealmStartEndTime per weekday. The constructor wraps each day of a StoreSchedule into a
 * RealmStartEndTime, and toStoreSchedule unwraps each one back into a plain StoreSchedule. A
 * missing day passes through as null in both directions, so a day without hours stays absent
 * instead of becoming an empty time range.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.StoreSchedule;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmStoreSchedule extends RealmObject {

    /**
     * Primary key, so there is at most one schedule row per storeId value.
     */
    @PrimaryKey
    private long storeId;
    /**
     * Each day holds either a nested RealmStartEndTime or null. All seven fields are converted the
     * same way, so a change to one day's handling should be repeated for the other six.
     */
    private RealmStartEndTime monday;
    private RealmStartEndTime tuesday;
    private RealmStartEndTime wednesday;
    private RealmStartEndTime thursday;
    private RealmStartEndTime friday;
    private RealmStartEndTime saturday;
    private RealmStartEndTime sunday;

    public RealmStoreSchedule() {

    }

    /**
     * Checks each day for null before wrapping it. A StoreSchedule with only Monday set therefore
     * yields a row whose other six days are null.
     */
    public RealmStoreSchedule(StoreSchedule storeSchedule) {
        this.setStoreId(storeSchedule.getStoreId());
        this.realmSetMonday(storeSchedule.getMonday() != null ? new RealmStartEndTime(storeSchedule.getMonday()) : null);
        this.realmSetTuesday(storeSchedule.getTuesday() != null ? new RealmStartEndTime(storeSchedule.getTuesday()) : null);
        this.realmSetWednesday(storeSchedule.getWednesday() != null ? new RealmStartEndTime(storeSchedule.getWednesday()) : null);
        this.realmSetThursday(storeSchedule.getThursday() != null ? new RealmStartEndTime(storeSchedule.getThursday()) : null);
        this.realmSetFriday(storeSchedule.getFriday() != null ? new RealmStartEndTime(storeSchedule.getFriday()) : null);
        this.realmSetSaturday(storeSchedule.getSaturday() != null ? new RealmStartEndTime(storeSchedule.getSaturday()) : null);
        this.realmSetSunday(storeSchedule.getSunday() != null ? new RealmStartEndTime(storeSchedule.getSunday()) : null);
    }

    /**
     * Builds a new, detached StoreSchedule. Each non-null day is converted with toStartEndTime,
     * and null days stay null.
     */
    public StoreSchedule toStoreSchedule() {
        StoreSchedule storeSchedule = new StoreSchedule();
        storeSchedule.setMonday(getMonday() != null ? getMonday().toStartEndTime() : null);
        storeSchedule.setTuesday(getTuesday() != null ? getTuesday().toStartEndTime() : null);
        storeSchedule.setWednesday(getWednesday() != null ? getWednesday().toStartEndTime() : null);
        storeSchedule.setThursday(getThursday() != null ? getThursday().toStartEndTime() : null);
        storeSchedule.setFriday(getFriday() != null ? getFriday().toStartEndTime() : null);
        storeSchedule.setSaturday(getSaturday() != null ? getSaturday().toStartEndTime() : null);
        storeSchedule.setSunday(getSunday() != null ? getSunday().toStartEndTime() : null);
        return storeSchedule;
    }

    /**
     * These public getters delegate to the realm-prefixed accessors, which return the stored field
     * objects directly.
     */
    public RealmStartEndTime getMonday() { return this.realmGetMonday(); }

    public RealmStartEndTime getTuesday() { return this.realmGetTuesday(); }

    public RealmStartEndTime getWednesday() { return this.realmGetWednesday(); }

    public RealmStartEndTime getThursday() { return this.realmGetThursday(); }

    public RealmStartEndTime getFriday() { return this.realmGetFriday(); }

    public RealmStartEndTime getSaturday() { return this.realmGetSaturday(); }

    public RealmStartEndTime getSunday() { return this.realmGetSunday(); }

    /**
     * Sets the primary key. Realm rejects changing it on an object that is already managed.
     */
    public void setStoreId(long storeId) { this.storeId = storeId; }

    public void realmSetMonday(RealmStartEndTime monday) { this.monday = monday; }

    public void realmSetTuesday(RealmStartEndTime tuesday) { this.tuesday = tuesday; }

    public void realmSetWednesday(RealmStartEndTime wednesday) { this.wednesday = wednesday; }

    public void realmSetThursday(RealmStartEndTime thursday) { this.thursday = thursday; }

    public void realmSetFriday(RealmStartEndTime friday) { this.friday = friday; }

    public void realmSetSaturday(RealmStartEndTime saturday) { this.saturday = saturday; }

    public void realmSetSunday(RealmStartEndTime sunday) { this.sunday = sunday; }

    public long realmGetStoreId() { return storeId; }

    public RealmStartEndTime realmGetMonday() {
        return monday;
    }

    public RealmStartEndTime realmGetTuesday() {
        return tuesday;
    }

    public RealmStartEndTime realmGetWednesday() {
        return wednesday;
    }

    public RealmStartEndTime realmGetThursday() {
        return thursday;
    }

    public RealmStartEndTime realmGetFriday() {
        return friday;
    }

    public RealmStartEndTime realmGetSaturday() {
        return saturday;
    }

    public RealmStartEndTime realmGetSunday() {
        return sunday;
    }
}
