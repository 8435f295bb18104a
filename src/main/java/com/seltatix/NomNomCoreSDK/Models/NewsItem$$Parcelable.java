/*
 * Moves a NewsItem across an Android Parcel. writeToParcel gives the wrapped item to the static
 * write with a new identity set, and CREATOR gives the parcel to the static read with a new
 * identity map, so reference sharing spans one pass only. The layout is the identity int, a 1 or
 * -1 marker, the id as a long, four strings, the two dates, and the survey id. The item's fields
 * are private, so write uses its getters and read uses its setters in the same order.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for NewsItem; write and read keep the same field order.
 */
public class NewsItem$$Parcelable implements Parcelable, ParcelWrapper<NewsItem> {

    /**
     * Android looks up this public static field by name to rebuild the wrapper.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<NewsItem$$Parcelable> CREATOR = new Parcelable.Creator<NewsItem$$Parcelable>() {
        @Override
        public NewsItem$$Parcelable createFromParcel(Parcel parcel) {
            return new NewsItem$$Parcelable(read(parcel, new HashMap<Integer, Object>()));
        }

        @Override
        public NewsItem$$Parcelable[] newArray(int size) {
            return new NewsItem$$Parcelable[size];
        }
    };

    /**
     * The item carried by this wrapper. It may be null, which write stores as the -1 marker.
     */
    private NewsItem newsItem$$0;

    public NewsItem$$Parcelable(NewsItem newsItem) {
        this.newsItem$$0 = newsItem;
    }

    /**
     * Writes the identity hash first; an object already written in this pass is written as that
     * hash alone, and -1 after it marks null.
     */
    public static void write(NewsItem newsItem, Parcel parcel, int flags, Set<Integer> identitySet) {
        int identity = System.identityHashCode(newsItem);
        parcel.writeInt(identity);
        if (identitySet.contains(identity)) {
            return;
        }
        identitySet.add(identity);
        // System.identityHashCode(null) is 0. A second null in the same pass therefore writes only
        // the 0 and returns above.
        if (newsItem == null) {
            parcel.writeInt(-1);
            return;
        }
        // Adding a field to NewsItem means adding one write here and the matching read in read, at
        // the same position. Otherwise every later field is read from the wrong place.
        parcel.writeInt(1);
        parcel.writeLong(newsItem.getNewsItemId());
        parcel.writeString(newsItem.getKind());
        parcel.writeString(newsItem.getTitle());
        parcel.writeString(newsItem.getMessage());
        parcel.writeString(newsItem.getImageUrl());
        // Both dates go through Java serialization. A null readAt, as on an unread item, is
        // carried as null.
        parcel.writeSerializable(newsItem.getCreatedAt());
        parcel.writeSerializable(newsItem.getReadAt());
        parcel.writeString(newsItem.getUserSurveyId());
    }

    /**
     * Mirrors write. A known identity returns the instance already read; a known identity still
     * mapped to null (other than 0) means a reference loop.
     */
    public static NewsItem read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A stored null under a non-zero identity can only be the placeholder put in below, so
            // reaching it means the item refers back to itself while still being built.
            if (identityMap.get(identity) == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (NewsItem) identityMap.get(identity);
        }
        if (parcel.readInt() == -1) {
            identityMap.put(identity, null);
            return null;
        }
        // The placeholder stands for this identity until the new item replaces it on the next
        // line.
        identityMap.put(identity, null);
        NewsItem newsItem = new NewsItem();
        identityMap.put(identity, newsItem);
        newsItem.setNewsItemId(parcel.readLong());
        newsItem.setKind(parcel.readString());
        newsItem.setTitle(parcel.readString());
        newsItem.setMessage(parcel.readString());
        newsItem.setImageUrl(parcel.readString());
        // readSerializable returns an Object, so the cast expects the slot to hold a Date or null,
        // as write put there.
        newsItem.setCreatedAt((Date) parcel.readSerializable());
        newsItem.setReadAt((Date) parcel.readSerializable());
        newsItem.setUserSurveyId(parcel.readString());
        return newsItem;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    @Override
    public NewsItem getParcel() {
        return this.newsItem$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.newsItem$$0, parcel, flags, new HashSet<Integer>());
    }
}
