/*
 * Stores a RichMessage's hero content as a Realm object with four string fields: type, url,
 * altText and initialFrame. The RichMessageHeroContent constructor copies them in through the
 * write* methods. toRichMessageHeroContent builds a fresh RichMessageHeroContent through the get*
 * methods, which delegate to the read* methods.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.RichMessageHeroContent;

import io.realm.RealmObject;

public class RealmRichMessageHeroContent extends RealmObject{



    private String type;
    private String url;
    private String altText;
    private String initialFrame;

    /**
     * Copies the four fields from heroContent, which must be non-null; RealmRichMessage only calls
     * this when the source message's hero content is non-null.
     */
    public RealmRichMessageHeroContent(RichMessageHeroContent heroContent){
        writeType(heroContent.type);
        writeUrl(heroContent.url);
        writeAltText(heroContent.altText);
        writeInitialFrame(heroContent.initialFrame);
    }

    /**
     * Public no-argument constructor that Realm uses to create and load instances; every field
     * starts as null.
     */
    public RealmRichMessageHeroContent() {

    }

    /**
     * Returns a new RichMessageHeroContent on each call with the four stored strings;
     * RealmRichMessage.toRichMessage calls it only when hero content is stored.
     */
    public RichMessageHeroContent toRichMessageHeroContent(){
        RichMessageHeroContent heroContent = new RichMessageHeroContent();
        heroContent.type = getType();
        heroContent.url = getUrl();
        heroContent.altText = getAltText();
        heroContent.initialFrame = getInitialFrame();
        return heroContent;
    }

    /**
     * The get* accessors only delegate to the read* accessors, which return the fields directly.
     */
    public String getType() {
        return readType();
    }

    public String getUrl() {
        return readUrl();
    }

    public String getAltText() {
        return readAltText();
    }

    public String getInitialFrame() {
        return readInitialFrame();
    }










    public String readType() {
        return type;
    }

    public String readUrl() {
        return url;
    }

    public String readAltText() {
        return altText;
    }

    public String readInitialFrame() {
        return initialFrame;
    }

    public void writeType(String type) {
        this.type = type;
    }

    public void writeUrl(String url) {
        this.url = url;
    }

    public void writeAltText(String altText) {
        this.altText = altText;
    }

    public void writeInitialFrame(String initialFrame) {
        this.initialFrame = initialFrame;
    }
}
