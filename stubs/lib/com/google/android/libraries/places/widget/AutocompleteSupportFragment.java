/*
 * Stand-in for com.google.android.libraries.places.widget.AutocompleteSupportFragment
 * (Places SDK 1.x).
 * Why: the Places SDK of the support-library era is not served (only AndroidX 6.x), and its
 * suggestions come from Google's servers, which cannot be reached here.
 * What it does: a plain one-line text field. When the typed text is submitted (the keyboard's
 * search/done/go action or Enter), it looks the text up with Android's Geocoder and hands the
 * listener a Place with the fields the code asked for: the typed text as name, the geocoder's first
 * address line as address, its point as position and as viewport (the geocoder gives no area).
 * There is no place id without Google's servers, so ID stays null. No match, or a geocoder
 * failure, is reported through onError.
 */
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AutocompleteSupportFragment extends Fragment {

    /** Status codes as in the Places SDK (CommonStatusCodes / PlacesStatusCodes). */
    private static final int STATUS_ERROR = 13;
    private static final int STATUS_NOT_FOUND = 9011;

    private PlaceSelectionListener listener;
    private List<Place.Field> placeFields = new ArrayList<>();
    private EditText input;
    private CharSequence hint;

    public AutocompleteSupportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        input = new EditText(inflater.getContext());
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setHint(hint);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submit(v.getText().toString());
                return true;
            }
        });
        return input;
    }

    public void setHint(CharSequence hint) {
        this.hint = hint;
        if (input != null) {
            input.setHint(hint);
        }
    }

    public void setPlaceFields(List<Place.Field> placeFields) {
        this.placeFields = new ArrayList<>(placeFields);
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    private void submit(String text) {
        // With no listener, or once the fragment is detached, a submit is dropped silently.
        if (listener == null || getContext() == null) {
            return;
        }
        String query = text.trim();
        if (query.isEmpty()) {
            return;
        }
        List<Address> addresses;
        try {
            addresses = new Geocoder(getContext(), Locale.getDefault()).getFromLocationName(query, 1);
        } catch (IOException | IllegalArgumentException e) {
            listener.onError(new Status(STATUS_ERROR, e.getMessage()));
            return;
        }
        // A result without coordinates counts as no match.
        if (addresses == null || addresses.isEmpty() || !addresses.get(0).hasLatitude()) {
            listener.onError(new Status(STATUS_NOT_FOUND, "No place found for \"" + query + "\""));
            return;
        }
        Address first = addresses.get(0);
        LatLng point = new LatLng(first.getLatitude(), first.getLongitude());
        // With no address lines, the typed text is used as the address.
        String addressLine = first.getMaxAddressLineIndex() >= 0 ? first.getAddressLine(0) : query;
        Place.Builder place = Place.builder();
        // Fields not asked for stay null in the Place, as in the real SDK.
        if (placeFields.contains(Place.Field.NAME)) {
            place.setName(query);
        }
        if (placeFields.contains(Place.Field.ADDRESS)) {
            place.setAddress(addressLine);
        }
        if (placeFields.contains(Place.Field.LAT_LNG)) {
            place.setLatLng(point);
        }
        if (placeFields.contains(Place.Field.VIEWPORT)) {
            place.setViewport(new LatLngBounds(point, point));
        }
        listener.onPlaceSelected(place.build());
    }
}
