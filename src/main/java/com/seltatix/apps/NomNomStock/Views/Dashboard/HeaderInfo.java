/*
 * Holds, without setters, the title, subtitle, click listener and optional picture URL that
 * ProfileHeaderHolder.bind reads.
 */
package com.seltatix.apps.NomNomStock.Views.Dashboard;

import android.view.View;

class HeaderInfo {
    private String title;
    private String subtitle;
    private View.OnClickListener clickListener;
    private boolean flagged = false;
    /**
     * Stays null when the three-argument constructor is used, which makes ProfileHeaderHolder show
     * the guest picture and hide its border.
     */
    private String pictureUrl =null;

    HeaderInfo(String title, String subtitle, View.OnClickListener clickListener) {
        this.title = title;
        this.subtitle = subtitle;
        this.clickListener = clickListener;

    }

    HeaderInfo(String pictureUrl, String title, String subtitle, boolean flagged, View.OnClickListener clickListener) {
        this.pictureUrl = pictureUrl;
        this.title = title;
        this.subtitle = subtitle;
        this.clickListener = clickListener;
        this.flagged = flagged;
    }

    String getTitle() {
        return title;
    }

    String getSubtitle() {
        return subtitle;
    }

    View.OnClickListener getClickListener() {
        return clickListener;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
