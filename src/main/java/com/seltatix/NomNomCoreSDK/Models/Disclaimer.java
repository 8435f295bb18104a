package com.seltatix.NomNomCoreSDK.Models;

import java.util.Map;

import org.parceler.Parcel;

/**
 * A legal or allergen notice of a store. code names the notice; images maps an image key (for
 * example "mobile-app") to the url of the picture shown with the text.
 */
@Parcel
public class Disclaimer {
    private String code;
    private String title;
    private String disclaimer;
    private Map<String, String> images;

    public Disclaimer() {
    }

    public Disclaimer(String code, String title, String disclaimer, Map<String, String> images) {
        this.code = code;
        this.title = title;
        this.disclaimer = disclaimer;
        // The map is stored as passed, not copied, so later changes to it show here.
        this.images = images;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The notice text.
     */
    public String getDisclaimer() {
        return disclaimer;
    }

    /**
     * Returns null when the no-argument constructor was used.
     */
    public Map<String, String> getImages() {
        return images;
    }
}
