/*
 * Moves a Disclaimer through an Android Parcel, including its images map. write stores code, title
 * and disclaimer text as strings and then the map as a count followed by key and value strings;
 * read builds a HashMap back from that count before calling the four-argument Disclaimer
 * constructor. Identity tracking in the static methods, fed a fresh set or map by writeToParcel
 * and CREATOR, makes repeated references within one pass come back as one instance.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for Disclaimer; write and read keep the same field order.
 */
public class Disclaimer$$Parcelable implements Parcelable, ParcelWrapper<Disclaimer> {

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Disclaimer$$Parcelable> CREATOR = new Parcelable.Creator<Disclaimer$$Parcelable>() {
        @Override
        public Disclaimer$$Parcelable createFromParcel(Parcel parcel) {
            return new Disclaimer$$Parcelable(read(parcel, new HashMap<Integer, Object>()));
        }

        @Override
        public Disclaimer$$Parcelable[] newArray(int size) {
            return new Disclaimer$$Parcelable[size];
        }
    };

    private Disclaimer disclaimer$$0;

    public Disclaimer$$Parcelable(Disclaimer disclaimer) {
        this.disclaimer$$0 = disclaimer;
    }

    /**
     * Writes the identity hash first; an object already written in this pass is written as that
     * hash alone, and -1 after it marks null.
     */
    public static void write(Disclaimer disclaimer, Parcel parcel, int flags, Set<Integer> identitySet) {
        // Null maps to identity 0 and is written as 0 then -1.
        int identity = System.identityHashCode(disclaimer);
        parcel.writeInt(identity);
        if (identitySet.contains(identity)) {
            return;
        }
        identitySet.add(identity);
        if (disclaimer == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        parcel.writeString(disclaimer.getCode());
        parcel.writeString(disclaimer.getTitle());
        parcel.writeString(disclaimer.getDisclaimer());
        // The map gets its own null marker: -1 in place of the count, distinct from the object's
        // presence marker written earlier.
        Map<String, String> images = disclaimer.getImages();
        if (images == null) {
            parcel.writeInt(-1);
        } else {
            // Example: a map with two entries is written as 2, key, value, key, value; the entry
            // order is whatever the map iterates, which does not matter since read puts the pairs
            // into a new HashMap.
            parcel.writeInt(images.size());
            for (Map.Entry<String, String> entry : images.entrySet()) {
                parcel.writeString(entry.getKey());
                parcel.writeString(entry.getValue());
            }
        }
    }

    /**
     * Mirrors write. A known identity returns the instance already read; a known identity still
     * mapped to null (other than 0) means a reference loop.
     */
    public static Disclaimer read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.get(identity) == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Disclaimer) identityMap.get(identity);
        }
        if (parcel.readInt() == -1) {
            identityMap.put(identity, null);
            return null;
        }
        // The placeholder stays null until the constructor below returns.
        identityMap.put(identity, null);
        String codeValue = parcel.readString();
        String titleValue = parcel.readString();
        String disclaimerValue = parcel.readString();
        int imagesSize = parcel.readInt();
        Map<String, String> images = null;
        // A negative size restores a null map; zero gives an empty one.
        if (imagesSize >= 0) {
            images = new HashMap<String, String>();
            for (int i = 0; i < imagesSize; i++) {
                // Reading the key into a local keeps the key-then-value order of write explicit; a
                // repeated key would overwrite the earlier value.
                String key = parcel.readString();
                images.put(key, parcel.readString());
            }
        }
        Map<String, String> imagesValue = images;
        // The constructor takes code, title, disclaimer text and images in that order, the same
        // order they were read.
        Disclaimer disclaimer = new Disclaimer(codeValue, titleValue, disclaimerValue, imagesValue);
        identityMap.put(identity, disclaimer);
        return disclaimer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Disclaimer getParcel() {
        return this.disclaimer$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The set starts empty, so each call writes the disclaimer and its map in full.
        write(this.disclaimer$$0, parcel, flags, new HashSet<Integer>());
    }
}
