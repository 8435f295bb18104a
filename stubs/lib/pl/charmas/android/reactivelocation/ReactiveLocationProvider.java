/*
 * Stand-in for pl.charmas.android.reactivelocation.ReactiveLocationProvider
 * (android-reactive-location 1.x, RxJava 1).
 * Why: the 1.x library is not served, and it reads locations from Google Play services' fused
 * provider, which cannot run here.
 * What it does: the same RxJava 1 Observables, served by Android's LocationManager:
 * getLastKnownLocation emits the newest last-known fix of the enabled providers (none if there is
 * none) and completes; getUpdatedLocation emits every fix of the providers the request's priority
 * asks for (GPS and network for high accuracy, network otherwise) on the main looper, until it is
 * unsubscribed or the request expires, then completes. A missing permission is an error.
 */
package pl.charmas.android.reactivelocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;

public class ReactiveLocationProvider {

    private final Context context;

    public ReactiveLocationProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private LocationManager locationManager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Observable<Location> getLastKnownLocation() {
        return Observable.fromCallable(new Callable<Location>() {
            @Override
            public Location call() {
                LocationManager manager = locationManager();
                Location newest = null;
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                        newest = location;
                    }
                }
                return newest;
            }
        }).filter(new rx.functions.Func1<Location, Boolean>() {
            @Override
            public Boolean call(Location location) {
                return location != null;
            }
        });
    }

    public Observable<Location> getUpdatedLocation(final LocationRequest request) {
        return Observable.create(new Action1<Emitter<Location>>() {
            @Override
            public void call(final Emitter<Location> emitter) {
                final LocationManager manager = locationManager();
                final Handler handler = new Handler(Looper.getMainLooper());
                final LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        emitter.onNext(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                final Runnable expire = new Runnable() {
                    @Override
                    public void run() {
                        emitter.onCompleted();
                    }
                };
                emitter.setCancellation(new Cancellable() {
                    @Override
                    public void cancel() {
                        handler.removeCallbacks(expire);
                        manager.removeUpdates(listener);
                    }
                });
                List<String> providers = new ArrayList<>();
                if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                    providers.add(LocationManager.GPS_PROVIDER);
                }
                providers.add(LocationManager.NETWORK_PROVIDER);
                try {
                    for (String provider : providers) {
                        if (manager.isProviderEnabled(provider)) {
                            // Every fix is passed on as it comes. The request's interval, smallest
                            // displacement and number of updates are ignored, unlike the fused
                            // provider the library reads from, which honours them.
                            manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
                        }
                    }
                } catch (SecurityException e) {
                    emitter.onError(e);
                    return;
                }
                long expiration = request.getExpirationTime();
                if (expiration != Long.MAX_VALUE) {
                    handler.postDelayed(expire, Math.max(0L, expiration - SystemClock.elapsedRealtime()));
                }
            }
        }, Emitter.BackpressureMode.BUFFER);
    }
}
