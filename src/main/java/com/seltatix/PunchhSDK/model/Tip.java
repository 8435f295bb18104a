/*
 * Holds one tip record decoded by Gson, with payer type, amount and time, and copies it unchanged
 * into the core TipDetails.
 */
package com.seltatix.PunchhSDK.model;

import com.google.gson.annotations.SerializedName;
import com.seltatix.NomNomCoreSDK.Models.TipDetails;

import java.util.Date;

public class Tip {

    @SerializedName("paid_by_type")
    public String paidByType;

    /**
     * A missing tip key decodes as 0.0 because the field is a primitive double.
     */
    @SerializedName("tip")
    public double tip;

    @SerializedName("tipping_time")
    public Date tippingTime;

    public TipDetails toTipDetails() {
        TipDetails getTip = new TipDetails();
        getTip.setPaidByType(this.paidByType);
        getTip.setTippingTime(this.tippingTime);
        getTip.setTip(this.tip);
        return getTip;
    }
}
