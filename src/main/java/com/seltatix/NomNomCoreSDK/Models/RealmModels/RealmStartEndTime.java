/*
 * Stores a StartEndTime's start and end Dates as a Realm object. The StartEndTime constructor
 * reads them through StartEndTime's getters, and toStartEndTime writes them back through its
 * setters. The get* methods delegate to the read* methods; no code here compares or orders the two
 * times.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.StartEndTime;

import io.realm.RealmObject;

import java.util.Date;

@SuppressWarnings("WeakerAccess")
public class RealmStartEndTime extends RealmObject {
   private Date startTime;
   private Date endTime;

    /**
     * Copies both dates from startEndTime, which must be non-null; null dates are stored as null.
     */
    public RealmStartEndTime(StartEndTime startEndTime){
        writeStartTime(startEndTime.getStartTime());
        writeEndTime(startEndTime.getEndTime());
    }

    /**
     * Public no-argument constructor that Realm uses to create and load instances; both dates
     * start as null.
     */
    public RealmStartEndTime() {
    }

    /**
     * Returns a new StartEndTime on each call holding the two stored Date references.
     */
    public StartEndTime toStartEndTime(){
        StartEndTime startEndTime = new StartEndTime();
        startEndTime.setStartTime(getStartTime());
        startEndTime.setEndTime(getEndTime());
        return startEndTime;
    }

    public Date getStartTime() {
        return readStartTime();
    }

    public Date getEndTime() {
        return readEndTime();
    }













    public void writeStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void writeEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date readStartTime() {
        return startTime;
    }

    public Date readEndTime() {
        return endTime;
    }
}
