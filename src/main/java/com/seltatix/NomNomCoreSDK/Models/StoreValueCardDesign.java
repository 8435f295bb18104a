/*
 * Carries one card design as a mutable bean: an id, a display name, a card type and a background
 * image address. Each is set through its own setter with no checks, so unset strings stay null and
 * the id stays 0.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

/**
 * A design (artwork) that a store value card can be issued with.
 */
@Parcel
public class StoreValueCardDesign {
    private long designId;
    private String name;
    private String cardType;
    private String backgroundImageUrl;

    /**
     * Leaves every field at its default until a setter runs.
     */
    public StoreValueCardDesign() {
    }

    public long getDesignId() {
        return designId;
    }

    public void setDesignId(long designId) {
        this.designId = designId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }
}
