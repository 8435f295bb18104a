/*
 * Stores one chosen option of an ordered product in Realm as a name and a quantity, keyed by a
 * string built from both. toOrderChoice turns it back into an OrderChoice.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.OrderChoice;

import io.realm.RealmObject;
import io.realm.RealmOrderChoiceRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class RealmOrderChoice extends RealmObject implements RealmOrderChoiceRealmProxyInterface {


    private String name;
    private int quantity;
    /**
     * The primary key is built in the converting constructor. For example, name "Cheese" with
     * quantity 2 gives "Cheese2". Two choices with equal name and quantity share a key, and a null
     * name gives "null2".
     */
    @PrimaryKey
    private String key;


    // constructor

    public RealmOrderChoice() {
    }

    public RealmOrderChoice(OrderChoice orderChoice) {
        realmSet$name(orderChoice.name);
        realmSet$quantity(orderChoice.quantity);
        // key is the choice name followed by its quantity
        setKey(orderChoice.name + String.valueOf(realmGet$quantity()));
    }

    /**
     * The key is not carried back; only the name and quantity reach the model.
     */
    public OrderChoice toOrderChoice() {
        final OrderChoice orderChoice = new OrderChoice();
        orderChoice.name = getName();
        orderChoice.quantity = getQuantity();
        return orderChoice;
    }

    // getters

    public String getName() {
        return realmGet$name();
    }

    public int getQuantity() {
        return realmGet$quantity();
    }


    @Override
    public void realmSet$quantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public int realmGet$quantity() {
        return quantity;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$name() {
        return name;
    }
}
