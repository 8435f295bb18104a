/*
 * Writes a RichMessageHeroContent into an Android Parcel and rebuilds it with Parceler's identity
 * scheme. Each object is written as its identity hash, then -1 for null, or 1 followed by altText,
 * type, url and initialFrame. read mirrors that order exactly. The rich message wrapper calls the
 * static write and read with its own shared set and map, so hero content referenced more than once
 * in one message is emitted and restored a single time.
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

public class RichMessageHeroContent$$Parcelable
        implements Parcelable, ParcelWrapper<RichMessageHeroContent>
{
    private RichMessageHeroContent richMessageHeroContent;
    /**
     * Android reaches this creator by reflection; it unparcels with a new identity map each time.
     */
    public static final RichMessageHeroContent$$Parcelable.RichMessageHeroContentParcelCreator CREATOR = new RichMessageHeroContent$$Parcelable.RichMessageHeroContentParcelCreator();

    public RichMessageHeroContent$$Parcelable(RichMessageHeroContent richMessageHeroContent)
    {
        this.richMessageHeroContent = richMessageHeroContent;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(richMessageHeroContent, parcel, flags, new HashSet());
    }

    /**
     * The set named identity holds the identity hashes already written in this pass.
     */
    public static void write(RichMessageHeroContent richMessageHeroContent, Parcel parcel, int flags, Set<Integer> identity)
    {
        // Null gives identity 0, so a second null in the same pass is written as 0 only, and the
        // reader maps 0 back to null.
        int i = System.identityHashCode(richMessageHeroContent);
        parcel.writeInt(i);
        // For an identity already written, only the int goes out, and read returns the object it
        // built earlier.
        if (!identity.contains(Integer.valueOf(i)))
        {
            identity.add(Integer.valueOf(i));
            if (richMessageHeroContent == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(1);
                // String order here fixes the order read must use; swapping two writes would swap
                // their values on read.
                parcel.writeString(richMessageHeroContent.altText);
                parcel.writeString(richMessageHeroContent.type);
                parcel.writeString(richMessageHeroContent.url);
                parcel.writeString(richMessageHeroContent.initialFrame);
            }

        }
    }

    public RichMessageHeroContent getParcel()
    {
        return richMessageHeroContent;
    }

    public static RichMessageHeroContent read(Parcel parcel, Map<Integer, Object> idMap)
    {
        int identity = parcel.readInt();
        RichMessageHeroContent richMessageHeroContent;

        // A known identity short-circuits the read and returns the stored object without consuming
        // any more of the parcel.
        if (idMap.containsKey(Integer.valueOf(identity)))
        {
            richMessageHeroContent = (RichMessageHeroContent)idMap.get(Integer.valueOf(identity));
                    // Null stored under a non-zero identity means the object is still a
                    // placeholder, so the back-reference cannot be resolved and reading stops with
                    // an exception.
                    if ((null == richMessageHeroContent) && (identity != 0)) {
                    throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
                    }
                    return richMessageHeroContent;

        }
        else
        {
            // Marker -1 means null, and the null is recorded under this identity so later repeats
            // of it return null.
            int marker = parcel.readInt();
            if (marker == -1)
            {
                richMessageHeroContent = null;
                idMap.put(Integer.valueOf(identity), richMessageHeroContent);
            }
            else
            {
                // The instance replaces the placeholder before its strings are read, keeping the
                // map pointing at a real object.
                idMap.put(Integer.valueOf(identity), null);
                richMessageHeroContent = new RichMessageHeroContent();
                idMap.put(Integer.valueOf(identity), richMessageHeroContent);
                richMessageHeroContent.altText = parcel.readString();
                richMessageHeroContent.type = parcel.readString();
                richMessageHeroContent.url = parcel.readString();
                richMessageHeroContent.initialFrame = parcel.readString();
            }

        }
        return richMessageHeroContent;
    }

    public int describeContents()
    {
        return 0;
    }

    public static final class RichMessageHeroContentParcelCreator
            implements Parcelable.Creator<RichMessageHeroContent$$Parcelable>
    {
        public RichMessageHeroContent$$Parcelable createFromParcel(Parcel parcel)
        {
            return createInstance(parcel);
        }

        public RichMessageHeroContent$$Parcelable[] newArray(int size)
        {
            return createArray(size);
        }

        public RichMessageHeroContent$$Parcelable createInstance(Parcel parcel)
        {
            // Each top-level unparcel resolves identities only within its own new map.
            return new RichMessageHeroContent$$Parcelable(RichMessageHeroContent$$Parcelable.read(parcel, new HashMap()));
        }

        public RichMessageHeroContent$$Parcelable[] createArray(int size)
        {
            return new RichMessageHeroContent$$Parcelable[size];
        }
    }
}
