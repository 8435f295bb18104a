/*
 * Gson-mapped promo card from the remote config promo tile. The two color getters put the raw
 * color string into a string-resource pattern and parse the result. They return 0 if parsing
 * fails.
 */
package com.seltatix.apps.NomNomStock.Model;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;

import logging.log.Logger;

public class PromoCard {
    @SerializedName("type") public String type;
    @SerializedName("image") public String image;
    @SerializedName("cta_button_color") private String ctaButtonColor;
    @SerializedName("cta_text_color") private String ctaTextColor;
    @SerializedName("cta_text") public String ctaText;
    @SerializedName("deeplink") public String deeplink;
    @SerializedName("ada_description") public String adaDescription;

    public int getCtaTextColor() {
        return parseColor(ctaTextColor);
    }

    public int getCtaButtonColor() {
        return parseColor(ctaButtonColor);
    }

    private int parseColor(String hex) {
        try {
            // Color.parseColor throws on a string it cannot parse, and a null value is formatted
            // as the text "null". The catch logs the error and returns 0, which is a fully
            // transparent color.
            hex = String.format(NomNomApplication.getInstance().getString(R.string.promo_color_format), hex);
            return Color.parseColor(hex);
        } catch (Exception e) {
            Logger.error(e);
        }
        return 0;
    }
}
