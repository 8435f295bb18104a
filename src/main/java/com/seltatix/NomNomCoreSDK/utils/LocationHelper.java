/*
 * Provides device location and address lookups. getCurrentLocation checks permissions, the
 * location setting and Play Services, then blocks for one high-accuracy fix. geocodeAddress
 * queries the service at SdkConfig.geocoderUrl with SdkConfig.apiKey, so those fields must be set
 * first, and turns the first result into a point plus a viewport. boundsAroundPoint builds a box
 * around a point.
 */
package com.seltatix.NomNomCoreSDK.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.SphericalUtil;
import com.seltatix.NomNomCoreSDK.Errors.LocationNotFound;
import com.seltatix.NomNomCoreSDK.Errors.UserLocationUnknown;
import com.seltatix.NomNomCoreSDK.Models.LocationBounds;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.charmas.android.reactivelocation.ReactiveLocationProvider;

public class LocationHelper {

    /**
     * Used both for the request's expiration and for the stream timeout. It is a mutable static,
     * so changing it affects all later calls.
     */
    public static int locationTimeoutSeconds = 10;

    @SuppressLint("MissingPermission")
    public static Location getCurrentLocation(Context context) throws Exception {
        final int playServices = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // Missing permissions, a disabled location setting or unavailable Play Services each raise
        // UserLocationUnknown before any request is made.
        if(!isLocationAvailable(context) || playServices != ConnectionResult.SUCCESS) {
            throw new UserLocationUnknown();
        }

        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setExpirationDuration(TimeUnit.SECONDS.toMillis(locationTimeoutSeconds));

        // Blocks the calling thread until the first update arrives or locationTimeoutSeconds pass.
        // If the stream completes without a value, a blank Location with provider "OrderApp" is
        // returned. A timeout is an error, so it surfaces as an exception instead of returning the
        // default.
        Location location = new ReactiveLocationProvider(context)
                .getUpdatedLocation(request)
                .timeout(locationTimeoutSeconds, TimeUnit.SECONDS)
                .toBlocking()
                .firstOrDefault(new Location("OrderApp"));

        return location;
    }

    public static boolean hasLocationPermissions(Context context) {
        boolean hasCoarseLocation = android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean hasFineLocation = android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Both coarse and fine location must be granted. Coarse alone returns false.
        return hasCoarseLocation && hasFineLocation;
    }

    public static boolean isLocationAvailable(Context context) {
        return isPlayServicesAvailable(context) && hasLocationPermissions(context) && isLocationServiceEnabled(context);
    }

    public static boolean isPlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static boolean isLocationServiceEnabled(Context context) {
        // API 19 and later read the single location mode setting. Older versions check the list of
        // allowed providers instead.
        if (Build.VERSION.SDK_INT >= 19) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                // If the setting cannot be read, locationMode stays 0, which equals
                // LOCATION_MODE_OFF, so the method reports location as disabled.
                timber.log.Timber.e(e);
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    public static LocationBounds geocodeAddress(String address) throws Exception {
        // Build the geocoding API GET request URL
        String encodedAddress = address != null ? URLEncoder.encode(address, "UTF-8") : null;
        // The address is URL-encoded as UTF-8 so that spaces and commas survive in the query
        // string.
        String urlStr = SdkConfig.geocoderUrl + "/maps/api/geocode/json?address=" + encodedAddress + "&sensor=true&key=" + SdkConfig.apiKey;

        // Request URL to JSON
        Request allGeoCodesRequest = new Request.Builder()
                .url(urlStr)
                .get().build();

        final Response result = new OkHttpClient.Builder()
                .build()
                .newCall(allGeoCodesRequest)
                .execute();

        // A non-2xx response or an empty results array both end in LocationNotFound below. Missing
        // JSON fields throw JSONException instead.
        if(result.isSuccessful()) {
            final String jsonStr = result.body().string();
            final JSONObject responseObj = new JSONObject(jsonStr);

            final JSONArray results = (JSONArray) responseObj.get("results");
            if(results != null && results.length() > 0) {
                // Only the first result is used, even when the service returns several matches.
                final JSONObject geoCode = results.getJSONObject(0);
                final JSONObject geo = geoCode.getJSONObject("geometry");

                final JSONObject viewport;

                // Use viewport if present or bounds
                if(geo.has("viewport")) {
                    viewport = geo.getJSONObject("viewport");
                }else {
                    viewport = geo.getJSONObject("bounds");
                }

                final JSONObject northEast = viewport.getJSONObject("northeast");
                final JSONObject southWest = viewport.getJSONObject("southwest");

                final JSONObject location = geo.getJSONObject("location");
                // The address string becomes the Location's provider name.
                final Location loc = new Location(address);
                loc.setLatitude(location.getDouble("lat"));
                loc.setLongitude(location.getDouble("lng"));

                final LatLng northEastBounds = new LatLng(northEast.getDouble("lat"), northEast.getDouble("lng"));
                final LatLng southWestBounds = new LatLng(southWest.getDouble("lat"), southWest.getDouble("lng"));

                // LatLngBounds takes the southwest corner first, then the northeast.
                final LatLngBounds bounds = new LatLngBounds(southWestBounds, northEastBounds);

                return new LocationBounds(loc, bounds);
            }
        }

        throw new LocationNotFound();
    }

    /**
     * distance is in meters, as SphericalUtil.computeOffset expects. Headings 0, 90, 180 and 270
     * give the north, east, south and west points, so a distance of 500 yields a box about 1 km
     * across, centered on point.
     */
    public static LatLngBounds boundsAroundPoint(LatLng point, double distance) {
        return new LatLngBounds.Builder()
                .include(SphericalUtil.computeOffset(point, distance, 0))
                .include(SphericalUtil.computeOffset(point, distance, 90))
                .include(SphericalUtil.computeOffset(point, distance, 180))
                .include(SphericalUtil.computeOffset(point, distance, 270))
                .build();
    }

}
