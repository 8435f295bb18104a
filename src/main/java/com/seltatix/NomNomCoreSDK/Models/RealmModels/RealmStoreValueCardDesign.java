/*
 * Persists a StoreValueCardDesign in Realm keyed by design id. It converts to and from the plain
 * model by copying the background image URL, card type, name and id field by field.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmStoreValueCardDesign extends RealmObject {

    /**
     * Primary key, so there is at most one design row per designId.
     */
    @PrimaryKey
    private long designId;
    private String backgroundImageUrl;
    private String cardType;
    private String name;

    public RealmStoreValueCardDesign(){

    }

    /**
     * Copies all four fields. Each setter writes only its own field, so the order of the calls has
     * no effect.
     */
    public RealmStoreValueCardDesign(StoreValueCardDesign svDesign){
        this.realmSetBackgroundImageUrl(svDesign.getBackgroundImageUrl());
        this.realmSetCardType(svDesign.getCardType());
        this.realmSetName(svDesign.getName());
        this.setDesignId(svDesign.getDesignId());
    }

    /**
     * Returns a new, detached StoreValueCardDesign, so editing the result does not change this
     * row.
     */
    public StoreValueCardDesign toStoreValueCardDesign(){
        StoreValueCardDesign design = new StoreValueCardDesign();
        design.setBackgroundImageUrl(this.getBackgroundImageUrl());
        design.setCardType(this.getCardType());
        design.setName(this.getName());
        design.setDesignId(this.getDesignId());
        return design;
    }

    // ***** Getters & Setters *****
    public String getBackgroundImageUrl() { return this.realmGetBackgroundImageUrl(); }

    public String getCardType() { return this.realmGetCardType(); }

    public String getName() { return this.realmGetName(); }

    public long getDesignId() { return this.realmGetDesignId(); }

    public void setDesignId(long designId) { this.designId = designId; }

    public void realmSetBackgroundImageUrl(String backgroundImageUrl) { this.backgroundImageUrl = backgroundImageUrl; }

    public void realmSetCardType(String cardType) { this.cardType = cardType; }

    public void realmSetName(String name) { this.name = name; }

    public String realmGetBackgroundImageUrl() { return backgroundImageUrl; }

    public String realmGetCardType() { return cardType; }

    public String realmGetName() { return name; }

    public long realmGetDesignId() { return designId; }
}
