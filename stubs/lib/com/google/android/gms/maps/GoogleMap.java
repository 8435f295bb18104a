/*
 * Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps).
 * Why: play-services-maps is not served in a support-library era version, and the real map cannot
 * run here (it needs Google Play services and draws with OpenGL).
 * What it does: keeps the markers, the camera and the listeners the code sets, and draws nothing.
 * The camera follows moveCamera: a rectangle to fit becomes the visible region (its center the
 * target, the zoom that fits it in the given size); a target and zoom give the region that a
 * Web Mercator map of the map view's size would show. getMarkers() and the listener getters are
 * for tests (the real class has none): a test taps a marker by calling the listener itself.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private static final double TILE_SIZE = 256.0;

    private final View mapView;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private LatLngBounds visibleBounds;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;

    /** Made by SupportMapFragment; `mapView` gives the map's size in pixels once laid out. */
    public GoogleMap(View mapView) {
        this.mapView = mapView;
        visibleBounds = regionAround(cameraPosition.target, cameraPosition.zoom, width(0), height(0));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            int w = width(update.width) - 2 * update.padding;
            int h = height(update.height) - 2 * update.padding;
            LatLngBounds bounds = update.bounds;
            cameraPosition = new CameraPosition(bounds.getCenter(), zoomToFit(bounds, w, h), 0f, 0f);
            // The visible region is exactly the given bounds, while the real map shows the whole
            // view, usually more.
            visibleBounds = bounds;
        } else {
            // The zoom is taken as given, whereas the real map clamps it to its min and max zoom.
            cameraPosition = update.position;
            visibleBounds = regionAround(cameraPosition.target, cameraPosition.zoom, width(0), height(0));
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        return new Projection(new VisibleRegion(visibleBounds));
    }

    /**
     * The stub never calls this on a tap, unlike the real map, so a test must call it through the
     * getter.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    /** For tests: the markers now on the map, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** For tests: the listener the code set for taps on the map, or null. */
    public OnMapClickListener getOnMapClickListener() {
        return onMapClickListener;
    }

    /** For tests: the listener the code set for taps on markers, or null. */
    public OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }

    private int width(int given) {
        return given > 0 ? given : (mapView != null ? mapView.getWidth() : 0);
    }

    private int height(int given) {
        return given > 0 ? given : (mapView != null ? mapView.getHeight() : 0);
    }

    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + rad / 2));
    }

    private static double latitudeOf(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp(y)) - Math.PI / 2);
    }

    private static float zoomToFit(LatLngBounds bounds, int width, int height) {
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360.0;
        }
        double ySpan = mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude);
        double scale = Double.POSITIVE_INFINITY;
        if (width > 0 && lngSpan > 0) {
            scale = Math.min(scale, width * 360.0 / (TILE_SIZE * lngSpan));
        }
        if (height > 0 && ySpan > 0) {
            scale = Math.min(scale, height * 2 * Math.PI / (TILE_SIZE * ySpan));
        }
        double zoom = Double.isInfinite(scale) ? 21.0 : Math.log(scale) / Math.log(2);
        return (float) Math.max(2.0, Math.min(21.0, zoom));
    }

    private static LatLngBounds regionAround(LatLng target, float zoom, int width, int height) {
        double worldSize = TILE_SIZE * Math.pow(2, zoom);
        double lngHalf = Math.min(180.0, width / 2.0 * 360.0 / worldSize);
        double yHalf = height / 2.0 * 2 * Math.PI / worldSize;
        double y = mercatorY(target.latitude);
        LatLng southwest = new LatLng(latitudeOf(y - yHalf), target.longitude - lngHalf);
        LatLng northeast = new LatLng(latitudeOf(y + yHalf), target.longitude + lngHalf);
        return new LatLngBounds(southwest, northeast);
    }
}
