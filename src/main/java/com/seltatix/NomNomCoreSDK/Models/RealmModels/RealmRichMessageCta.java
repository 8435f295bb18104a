/*
 * Stores one RichMessageCta as a Realm object with four string fields: type, link, label and
 * ctaType. The RichMessageCta constructor copies them in through the write* methods, and
 * toRichMessageCta copies them back out through the get* methods, which delegate to the read*
 * methods.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.RichMessageCta;

import io.realm.RealmObject;

@SuppressWarnings("WeakerAccess")
public class RealmRichMessageCta extends RealmObject {
    private String type;
    private String link;
    private String label;
    private String ctaType;

    /**
     * Copies the four string fields from richMessageCta, which must be non-null; null string
     * fields are stored as null.
     */
    public RealmRichMessageCta(RichMessageCta richMessageCta){
        writeType(richMessageCta.type);
        writeLink(richMessageCta.link);
        writeLabel(richMessageCta.label);
        writeCtaType(richMessageCta.ctaType);
    }

    /**
     * Public no-argument constructor that Realm uses to create and load instances; all four fields
     * start as null.
     */
    public RealmRichMessageCta() {
    }

    /**
     * Returns a new RichMessageCta on each call, filled from the stored fields;
     * RealmRichMessage.toRichMessage calls it once per stored call-to-action.
     */
    public RichMessageCta toRichMessageCta(){
        RichMessageCta richMessageCta = new RichMessageCta();
        richMessageCta.type = getType();
        richMessageCta.link = getLink();
        richMessageCta.label = getLabel();
        richMessageCta.ctaType = getCtaType();
        return richMessageCta;
    }


    public String getType() {
        return readType();
    }

    public String getLink() {
        return readLink();
    }

    public String getLabel() {
        return readLabel();
    }

    public String getCtaType() {
        return readCtaType();
    }










    public String readType() {
        return type;
    }

    public String readLink() {
        return link;
    }

    public String readLabel() {
        return label;
    }

    public String readCtaType() {
        return ctaType;
    }

    public void writeType(String type) {
        this.type = type;
    }

    public void writeLink(String link) {
        this.link = link;
    }

    public void writeLabel(String label) {
        this.label = label;
    }

    public void writeCtaType(String ctaType) {
        this.ctaType = ctaType;
    }
}
