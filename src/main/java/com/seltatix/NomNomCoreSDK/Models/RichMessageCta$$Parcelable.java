/*
 * Writes a RichMessageCta into an Android Parcel and reads it back with Parceler's identity
 * scheme. Each object is an identity hash, then -1 for null, or 1 followed by ctaType, link, label
 * and type as strings. It runs on its own through writeToParcel and CREATOR, or nested inside the
 * rich message wrapper with a shared identity set and map, so a CTA referenced twice is emitted
 * once and restored as one instance.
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

public class RichMessageCta$$Parcelable
        implements Parcelable, ParcelWrapper<RichMessageCta>
{
    private RichMessageCta richMessageCta;
    /**
     * The creator Android looks up on this class; each read it starts uses an empty identity map.
     */
    public static final RichMessageCta$$Parcelable.RichMessageCtaParcelCreator CREATOR = new RichMessageCta$$Parcelable.RichMessageCtaParcelCreator();

    /**
     * Wraps the given cta for parcelling
     * @param richMessageCta the cta to wrap
     */
    public RichMessageCta$$Parcelable(RichMessageCta richMessageCta)
    {
        this.richMessageCta = richMessageCta;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(richMessageCta, parcel, flags, new HashSet());
    }

    public static void write(RichMessageCta richMessageCta, Parcel parcel, int flags, Set<Integer> idSet)
    {
        // identityHashCode of null is 0, so all nulls in one pass share key 0; after the first, a
        // null is written as that 0 alone.
        int identity = System.identityHashCode(richMessageCta);
        parcel.writeInt(identity);
        // A repeat in the same pass writes only its identity, and read returns the object already
        // built for it.
        if (!idSet.contains(Integer.valueOf(identity)))
        {
            idSet.add(Integer.valueOf(identity));
            if (richMessageCta == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(1);
                // The four strings must be read back in exactly this order.
                parcel.writeString(richMessageCta.ctaType);
                parcel.writeString(richMessageCta.link);
                parcel.writeString(richMessageCta.label);
                parcel.writeString(richMessageCta.type);
            }
        }
    }

    public RichMessageCta getParcel()
    {
        return richMessageCta;
    }

    public static RichMessageCta read(Parcel parcel, Map<Integer, Object> idMap)
    {
        int identity = parcel.readInt();
        RichMessageCta richMessageCta;
        if (idMap.containsKey(Integer.valueOf(identity)))
        {
            richMessageCta = (RichMessageCta)idMap.get(Integer.valueOf(identity));
            // A stored null under a non-zero identity is a placeholder still being built, so
            // reading stops with an exception; identity 0 stands for null itself.
            if ((null == richMessageCta) && (identity != 0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return richMessageCta;

        }
        else
        {
            int marker = parcel.readInt();
            if (marker == -1)
            {
                richMessageCta = null;
                idMap.put(Integer.valueOf(identity), richMessageCta);
            }
            else
            {
                // The placeholder is replaced by the new instance before its fields are read, so a
                // back-reference met later resolves to this object.
                idMap.put(Integer.valueOf(identity), null);
                richMessageCta = new RichMessageCta();
                idMap.put(Integer.valueOf(identity), richMessageCta);
                richMessageCta.ctaType = parcel.readString();
                richMessageCta.link = parcel.readString();
                richMessageCta.label = parcel.readString();
                richMessageCta.type = parcel.readString();
            }

        }
        return richMessageCta;
    }

    public int describeContents()
    {
        return 0;
    }

    public static final class RichMessageCtaParcelCreator
            implements Parcelable.Creator<RichMessageCta$$Parcelable>
    {
        public RichMessageCta$$Parcelable createFromParcel(Parcel parcel)
        {
            return createInstance(parcel);
        }

        public RichMessageCta$$Parcelable[] newArray(int size)
        {
            return createArray(size);
        }

        public RichMessageCta$$Parcelable createInstance(Parcel parcel)
        {
            // A fresh map per top-level read keeps identities from one parcel out of the next.
            return new RichMessageCta$$Parcelable(RichMessageCta$$Parcelable.read(parcel, new HashMap()));
        }

        public RichMessageCta$$Parcelable[] createArray(int size)
        {
            return new RichMessageCta$$Parcelable[size];
        }
    }
}
