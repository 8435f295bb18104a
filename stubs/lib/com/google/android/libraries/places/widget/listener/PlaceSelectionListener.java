/*
 * Stand-in for com.google.android.libraries.places.widget.listener.PlaceSelectionListener
 * (Places SDK 1.x).
 * Why: the Places SDK of the support-library era is not served (only AndroidX 6.x), and it needs
 * Google's servers, which cannot be reached here.
 * What it does: the listener the stand-in AutocompleteSupportFragment reports to.
 */
package com.google.android.libraries.places.widget.listener;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

public interface PlaceSelectionListener {
    void onPlaceSelected(Place place);

    void onError(Status status);
}
