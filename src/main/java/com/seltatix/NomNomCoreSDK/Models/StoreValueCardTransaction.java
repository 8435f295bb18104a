/*
 * Records one balance movement as a read-only value: only the four-argument constructor sets its
 * fields and there are no setters, so an instance made with the empty constructor keeps a null
 * card, date and name and a 0 amount.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.Date;

/**
 * A balance movement (load, purchase, transfer) on a store value card.
 */
public class StoreValueCardTransaction {
    private StoreValueCard card;
    private Date date;
    private String eventName;
    private double amount;

    public StoreValueCardTransaction() {
    }

    public StoreValueCardTransaction(StoreValueCard card, Date date, String eventName, double amount) {
        // Keeps the given card and Date references rather than copies, so changing that Date
        // object afterwards changes this transaction's date.
        this.card = card;
        this.date = date;
        this.eventName = eventName;
        this.amount = amount;
    }

    public StoreValueCard getCard() {
        return card;
    }

    public Date getDate() {
        return date;
    }

    public String getEventName() {
        return eventName;
    }

    public double getAmount() {
        return amount;
    }
}
