/*
 * Tracks which store marker on a Google map is selected and reports the matching store to a
 * listener. A marker click resets the icon of the previously selected marker and grows the new one
 * with an elastic animation. A click on empty map space deselects. Markers are matched to stores
 * by a text key built from the marker's latitude and longitude, so a lookup only succeeds when a
 * marker sits at exactly the position used to build the map. Creating the controller takes over
 * the map's click and marker-click listeners, so outside code listens through the setters here.
 */
package com.seltatix.apps.NomNomStock.Views.Store;

import android.animation.ValueAnimator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.StoreFeature;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.ElasticInterpolator;

import java.util.HashMap;

public class StoreMapController
		implements GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {

	public interface StoreSelectionListener {
		void onStoreSelected(Store store);
	}

	/**
	 * Not assigned anywhere in this class, so icon choice here runs with the Unknown flow.
	 */
	private StoreFragmentBase.StoreFlow storeOrderType = StoreFragmentBase.StoreFlow.Unknown;

	/**
	 * Keys take the "latitude_longitude" form produced by getMarkerKey; a marker whose position
	 * has no entry gets no icon changes and no selection callback.
	 */
	private HashMap<String, Store> storesByMarkerKey;
	private Marker selectedMarker;
	private StoreSelectionListener storeSelectedListener;
	private GoogleMap.OnMapClickListener mapClickListener;

	public StoreMapController(Store store, Marker marker, GoogleMap googleMap) {
		storesByMarkerKey = new HashMap<>();
		storesByMarkerKey.put(getMarkerKey(marker), store);
		attachListeners(googleMap);
	}

	/**
	 * Keeps the caller's map instance itself, so entries the caller adds later are seen by
	 * lookups.
	 */
	public StoreMapController(HashMap<String, Store> storesByMarkerKey, GoogleMap googleMap) {
		this.storesByMarkerKey = storesByMarkerKey;
		attachListeners(googleMap);
	}

	public void setStoreSelectedListener(StoreSelectionListener listener) {
		this.storeSelectedListener = listener;
	}

	public void setMapClickListener(GoogleMap.OnMapClickListener listener) {
		this.mapClickListener = listener;
	}

	/**
	 * These calls replace any listeners already on the map, which is why plain map clicks are
	 * passed on through mapClickListener.
	 */
	private void attachListeners(GoogleMap googleMap) {
		googleMap.setOnMapClickListener(this);
		googleMap.setOnMarkerClickListener(this);
	}

	@Override
	public void onMapClick(LatLng latLng) {
		if (selectedMarker != null) {
			resetMarkerIcon(selectedMarker);
		}
		// Cleared even when nothing was selected, so a later selectMarker call resets every marker
		// until another marker is clicked.
		selectedMarker = null;
		if (mapClickListener != null) {
			mapClickListener.onMapClick(latLng);
		}
	}

	@Override
	public boolean onMarkerClick(Marker clickedMarker) {
		if (selectedMarker != null) {
			resetMarkerIcon(selectedMarker);
		}

		selectedMarker = clickedMarker;
		highlightMarker(selectedMarker);

		// The marker is highlighted even with no listener set or no store found; only the callback
		// depends on those.
		if (storeSelectedListener != null) {
			String key = getMarkerKey(clickedMarker);
			Store store = storesByMarkerKey.get(key);
			if (store != null) {
				storeSelectedListener.onStoreSelected(store);
			}
		}

		// Returning false lets the map run its default marker behaviour, moving the camera and
		// showing the info window, as well as this handling.
		return false;
	}

	/**
	 * Repaints a marker to match the current selection without changing it: the selected marker
	 * replays the grow animation and any other marker gets its normal icon.
	 */
	public void selectMarker(Marker marker) {
		if (selectedMarker != null && selectedMarker == marker) {
			highlightMarker(marker);
		} else {
			resetMarkerIcon(marker);
		}
	}

	private void resetMarkerIcon(Marker marker) {
		Store store = getStoreForMarker(marker);
		if (store != null) {
			marker.setIcon(AppUtils.createMarkerIcon(getMarkerIconRes(store,storeOrderType)));
		}
	}

	private void highlightMarker(Marker marker) {
		Store store = getStoreForMarker(marker);
		if (store != null) {
			animateMarker(marker, getMarkerIconRes(store,storeOrderType), 1.25f);
		}
	}

	private void animateMarker(final Marker marker, final int vectorDrawableResourceId, float targetScale) {

		// Scales from 0.7 up to the target, 1.25 for a highlight, over 250 ms.
		ValueAnimator markerAnimator = ValueAnimator.ofFloat(0.7f, targetScale);
		markerAnimator.setDuration(250);
		markerAnimator.setInterpolator(new ElasticInterpolator(0.3, 20));

		// Computed once and captured by the listener. On a screen where 1 dp is 2 px, the end
		// frame is 66 × 1.25 = 82.5, cast to 82 px wide, and 84 × 1.25 = 105 px high.
		int width = DisplayUtils.dpToPx(33);
		int height = DisplayUtils.dpToPx(42);
		markerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator updatedAnimator) {
				float value = (Float)updatedAnimator.getAnimatedValue();
				int projectedWidth = (int)(width * value);
				int projectedHeight = (int)(height * value);
				// A new icon bitmap is built on every animation frame at the interpolated size.
				marker.setIcon(AppUtils.createMarkerIconSized(vectorDrawableResourceId, projectedWidth, projectedHeight));
			}
		});
		markerAnimator.start();
	}

	private Store getStoreForMarker(Marker marker) {
		return storesByMarkerKey.get(getMarkerKey(marker));
	}

	private String getMarkerKey(Marker marker) {
		LatLng markerPosition = marker.getPosition();
		// Joins the two doubles as Java renders them, for example 45.5 and -73.6 give
		// "45.5_-73.6", so keys only match for identical coordinates.
		String positionText = markerPosition.latitude + "_" + markerPosition.longitude;
		return positionText;
	}

	/**
	 * Favorite wins first. Otherwise a store gets the nearby icon when MobileDeals is offered
	 * outside the OrderAhead flow, or when MobileOrderingRewards is offered and AppUtils.isQuebec
	 * is false. For example, a non-favorite store with only MobileDeals in the OrderAhead flow
	 * falls through to map_no_mobile_app.
	 */
	public static int getMarkerIconRes(Store store,StoreFragmentBase.StoreFlow storeOrderType) {
		int iconRes;
		if (store.isFavorite()) {
			iconRes = R.drawable.map_fav;
		} else if ((!storeOrderType.equals(StoreFragmentBase.StoreFlow.OrderAhead) && store.getSupportedAmenities().contains(StoreFeature.MobileDeals)) || (store.getSupportedAmenities().contains(StoreFeature.MobileOrderingRewards) && !AppUtils.isQuebec(store))) {
			iconRes = R.drawable.map_nearby;
		} else  {
			iconRes = R.drawable.map_no_mobile_app;
		}

		return iconRes;
	}
}
