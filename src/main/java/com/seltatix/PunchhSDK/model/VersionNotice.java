/*
 * Holds a version notice decoded by Gson and maps it onto the generic core Option. It writes the
 * note, force-upgrade flag and notification style into the Option's title, enabled and subtitle
 * fields.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;
import com.seltatix.NomNomCoreSDK.Models.Option;

public class VersionNotice {

    /**
     * False when the key is absent, which becomes a disabled option.
     */
    @SerializedName("force_upgrade")
    private boolean forceUpgrade;

    @SerializedName("note")
    private String note;

    @SerializedName("notification_style")
    private String notificationStyle;

    public Option toVersionNotice() {
        Option getNotice = new Option();
        getNotice.title = getNote();
        getNotice.enabled = getForceUpgrade();
        getNotice.subtitle = getNotificationStyle();
        return getNotice;
    }

    public String getNote() {
        return this.note;
    }

    public boolean getForceUpgrade() {
        return this.forceUpgrade;
    }

    public String getNotificationStyle() {
        return this.notificationStyle;
    }
}
