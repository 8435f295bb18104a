/*
 * Converts a LocationBounds to and from an Android Parcel through Parceler's ParcelWrapper
 * contract. write emits the identity hash and a null marker, then the Location and the
 * LatLngBounds, each as a nested Parcelable through Parcel.writeParcelable. read restores them in
 * the same order through the getter/setter pair on LocationBounds, with an identity map guarding
 * repeated references. The nested Creator starts each read with an empty map.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLngBounds;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LocationBounds$$Parcelable
        implements Parcelable, ParcelWrapper<LocationBounds> {
    private LocationBounds locationBounds;
    public static final LocationBoundsCreator CREATOR = new LocationBoundsCreator();

    public LocationBounds$$Parcelable(LocationBounds locationBounds) {
        this.locationBounds = locationBounds;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        LocationBounds$$Parcelable.write(this.locationBounds, parcel, flags, new HashSet<Integer>());
    }

    public static void write(LocationBounds locationBounds, Parcel parcel, int flags, Set<Integer> identitySet) {
        // The identity hash is always written; an object already written is referenced by it alone.
        int identity = System.identityHashCode(locationBounds);
        parcel.writeInt(identity);
        if (identitySet.contains(Integer.valueOf(identity))) {
            return;
        }
        identitySet.add(Integer.valueOf(identity));
        if (locationBounds == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // writeParcelable records the object's class name before its contents, so a null
            // location or bounds is also encoded and comes back as null.
            parcel.writeParcelable(locationBounds.getLocation(), flags);
            parcel.writeParcelable(locationBounds.getLatLngBounds(), flags);
        }
    }

    public LocationBounds getParcel() {
        return this.locationBounds;
    }

    /**
     * Mirrors write. An identity already seen returns its stored object, a -1 marker returns null,
     * and otherwise a new instance gets both values set.
     */
    public static LocationBounds read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(Integer.valueOf(identity))) {
            LocationBounds existingBounds = (LocationBounds) identityMap.get(Integer.valueOf(identity));
            // A null entry is allowed only under identity 0, the hash of a null reference; any
            // other throws ParcelerRuntimeException.
            if (existingBounds == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return existingBounds;
        }
        int nullMarker = parcel.readInt();
        if (nullMarker == -1) {
            identityMap.put(Integer.valueOf(identity), null);
            return null;
        }
        // The instance is registered before its parts are read, so a later reference to this
        // identity in the same parcel returns it.
        identityMap.put(Integer.valueOf(identity), null);
        LocationBounds locationBounds = new LocationBounds();
        identityMap.put(Integer.valueOf(identity), locationBounds);
        // Each readParcelable uses the class loader of the expected type to find the stored
        // creator, and the result is cast to that type.
        locationBounds.setLocation((Location) parcel.readParcelable(Location.class.getClassLoader()));
        locationBounds.setLatLngBounds((LatLngBounds) parcel.readParcelable(LatLngBounds.class.getClassLoader()));
        return locationBounds;
    }

    public int describeContents() {
        return 0;
    }

    public static final class LocationBoundsCreator
            implements Creator<LocationBounds$$Parcelable> {
        public LocationBoundsCreator() {
        }

        public LocationBounds$$Parcelable createFromParcel(Parcel parcel) {
            // A new empty identity map per unparcel keeps references local to one graph.
            return new LocationBounds$$Parcelable(LocationBounds$$Parcelable.read(parcel, new HashMap()));
        }

        public LocationBounds$$Parcelable[] newArray(int size) {
            return new LocationBounds$$Parcelable[size];
        }
    }
}
