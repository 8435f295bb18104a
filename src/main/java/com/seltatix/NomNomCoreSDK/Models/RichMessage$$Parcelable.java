/*
 * Copies a RichMessage into an Android Parcel and rebuilds it, using the identity scheme of the
 * Parceler library. write emits each object's identity hash, then -1 for null or 1 followed by
 * every field in a fixed order. read consumes the same sequence and must stay in step with write
 * field for field. Nested CTAs and hero content go through their own wrappers' static write and
 * read with the same shared idSet or idMap, so an object reached twice in one top-level call is
 * emitted once and restored as one shared instance.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RichMessage$$Parcelable
        implements Parcelable, ParcelWrapper<RichMessage>
{
    private RichMessage richMessage;
    /**
     * Android looks this creator up by reflection when unparcelling; each createFromParcel call
     * reads with a fresh identity map.
     */
    public static final RichMessage$$Parcelable.RichMessageParcelCreator CREATOR = new RichMessage$$Parcelable.RichMessageParcelCreator();

    public RichMessage$$Parcelable(RichMessage richMessage)
    {
        this.richMessage = richMessage;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // A new set per call means identity sharing spans only a single writeToParcel, never
        // separate parcels.
        write(richMessage, parcel, flags, new HashSet());
    }

    public static void write(RichMessage richMessage, Parcel parcel, int flags, Set<Integer> idSet)
    {
        // identityHashCode of null is 0, so every null in one pass shares identity 0: the first
        // null writes 0 and -1, and later nulls write only the 0.
        int identity = System.identityHashCode(richMessage);
        parcel.writeInt(identity);
        // An identity already in the set was written earlier in this pass, so only its identity
        // int goes out and the reader resolves it from its map.
        if (!idSet.contains(Integer.valueOf(identity))) {
            idSet.add(Integer.valueOf(identity));
            if (richMessage == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(1);
                // Booleans are written as 1 or 0; read treats only 1 as true.
                parcel.writeInt(richMessage.dismissable ? 1 : 0);
                parcel.writeString(richMessage.messageId);
                parcel.writeString(richMessage.title);
                parcel.writeString(richMessage.body);
                parcel.writeSerializable(richMessage.readAt);
                // A null list is written as count -1 and an empty one as 0, so read can restore
                // null and an empty ArrayList as distinct values.
                if (richMessage.ctas == null)
                {
                    parcel.writeInt(-1);
                }
                else
                {
                    parcel.writeInt(richMessage.ctas.size());
                    Iterator iterator = richMessage.ctas.iterator();
                    while (iterator.hasNext())
                    {
                        RichMessageCta richMessageCta = (RichMessageCta)iterator.next();
                        RichMessageCta$$Parcelable.write(richMessageCta, parcel, flags, idSet);
                    }
                }
                if (richMessage.tags == null)
                {
                    parcel.writeInt(-1);
                }
                else
                {
                    parcel.writeInt(richMessage.tags.size());
                    Iterator iterator = richMessage.tags.iterator();
                    while (iterator.hasNext())
                    {
                        String tag = (String)iterator.next();
                        parcel.writeString(tag);
                    }
                }
                parcel.writeSerializable(richMessage.launchTime);
                parcel.writeSerializable(richMessage.createdAt);
                // Hero content is written inline through its own wrapper with the shared idSet,
                // even when null, which then adds identity 0 and possibly a -1 marker.
                RichMessageHeroContent$$Parcelable.write(richMessage.heroContent, parcel, flags, idSet);
                parcel.writeSerializable(richMessage.deletedAt);
                parcel.writeSerializable(richMessage.takeDownTime);
                parcel.writeString(richMessage.subtitle);
                // rank is the last field; a new field must go at the same position in read, or
                // every later value shifts.
                parcel.writeInt(richMessage.rank);
            }
        }
    }

    public RichMessage getParcel()
    {
        return richMessage;
    }

    public static RichMessage read(Parcel parcel, Map<Integer, Object> idMap)
    {
        RichMessage richMessage;
        int identity = parcel.readInt();
        // An identity seen earlier in this read pass returns the stored object without reading
        // more, matching the identity-only entries write emits for repeats.
        if (idMap.containsKey(Integer.valueOf(identity)))
        {
            richMessage = (RichMessage)idMap.get(Integer.valueOf(identity));
            // A stored null under a non-zero identity is a placeholder for an object still being
            // built, so the stream points back to something unfinished; null under identity 0 is
            // an ordinary null reference.
            if ((null == richMessage) && (identity != 0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return richMessage;
        }
        else
        {
            int marker = parcel.readInt();
            if (marker == -1) {
                richMessage = null;
                idMap.put(Integer.valueOf(identity), richMessage);
            }
            else
            {
                // The instance is registered under its identity before any nested read, so a
                // back-reference met later resolves to this same object while its fields are still
                // being filled.
                idMap.put(Integer.valueOf(identity), null);
                richMessage = new RichMessage();
                idMap.put(Integer.valueOf(identity), richMessage);
                int dismissable = parcel.readInt();
                richMessage.dismissable = (dismissable == 1);
                richMessage.messageId = parcel.readString();
                richMessage.title = parcel.readString();
                richMessage.body = parcel.readString();
                richMessage.readAt = ((Date)parcel.readSerializable());
                int ctaCount = parcel.readInt();
                ArrayList<RichMessageCta> richMessageCtaList;
                // Count -1 restores a null list; a count of 2 reads two CTAs, each through the CTA
                // wrapper with the shared idMap.
                if (ctaCount < 0) {
                    richMessageCtaList = null;
                }
                else
                {
                    richMessageCtaList = new ArrayList<RichMessageCta>(ctaCount);
                    int i = 0;
                    while (i < ctaCount)
                    {
                        richMessageCtaList.add(RichMessageCta$$Parcelable.read(parcel, idMap));
                        i += 1;
                    }
                }
                richMessage.ctas = richMessageCtaList;
                int tagCount = parcel.readInt();
                ArrayList<String> tagList = null;
                if (tagCount >= 0) {
                    tagList = new ArrayList<String>(tagCount);
                    int i1 = 0;
                    while (i1 < tagCount)
                    {
                        tagList.add(parcel.readString());
                        i1 += 1;
                    }
                }
                richMessage.tags = tagList;
                richMessage.launchTime = ((Date)parcel.readSerializable());
                richMessage.createdAt = ((Date)parcel.readSerializable());
                richMessage.heroContent = RichMessageHeroContent$$Parcelable.read(parcel, idMap);
                richMessage.deletedAt = ((Date)parcel.readSerializable());
                richMessage.takeDownTime = ((Date)parcel.readSerializable());
                richMessage.subtitle = parcel.readString();
                richMessage.rank = parcel.readInt();
            }
        }
        return richMessage;
    }

    public int describeContents()
    {
        return 0;
    }

    public static final class RichMessageParcelCreator
            implements Parcelable.Creator<RichMessage$$Parcelable>
    {
        public RichMessage$$Parcelable createFromParcel(Parcel parcel)
        {
            return createInstance(parcel);
        }

        public RichMessage$$Parcelable[] newArray(int size)
        {
            return createArray(size);
        }

        public RichMessage$$Parcelable createInstance(Parcel parcel)
        {
            // Each top-level unparcel starts with an empty identity map, so references resolve
            // only within this one parcel.
            return new RichMessage$$Parcelable(RichMessage$$Parcelable.read(parcel, new HashMap()));
        }

        public RichMessage$$Parcelable[] createArray(int size)
        {
            return new RichMessage$$Parcelable[size];
        }
    }
}
