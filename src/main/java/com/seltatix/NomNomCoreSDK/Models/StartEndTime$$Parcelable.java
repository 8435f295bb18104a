/*
 * Writes a StartEndTime into an Android Parcel and reads it back, following its prevDay and
 * nextDay links recursively under Parceler's identity scheme. Each object writes its identity,
 * then -1 for null, or 1, its previous day, start and end Dates, and its next day. The shared
 * idSet and idMap make linked days that point at each other come out once and come back as the
 * same instances.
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

public class StartEndTime$$Parcelable
        implements Parcelable, ParcelWrapper<StartEndTime>
{
    private StartEndTime startEndTime;
    /**
     * The creator Android calls on unparcel; every createFromParcel begins with an empty identity
     * map.
     */
    public static final StartEndTime$$Parcelable.StartEndTimeParcelCreator CREATOR = new StartEndTime$$Parcelable.StartEndTimeParcelCreator();

    public StartEndTime$$Parcelable(StartEndTime startEndTime)
    {
        this.startEndTime = startEndTime;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(startEndTime, parcel, flags, new HashSet());
    }

    public static void write(StartEndTime startEndTime, Parcel parcel, int flags, Set<Integer> idSet)
    {
        int identity = System.identityHashCode(startEndTime);
        parcel.writeInt(identity);
        // An identity already written sends only the int, which also ends the recursion when days
        // link back to each other.
        if (!idSet.contains(Integer.valueOf(identity))) {
            idSet.add(Integer.valueOf(identity));
            if (startEndTime == null)
            {
                parcel.writeInt(-1);
            }
            else
            {
                parcel.writeInt(1);
                // With a.nextDay = b and b.prevDay = a, writing a emits a's identity, 1, its
                // prevDay, its dates, then b in full; b's prevDay is a, already in the set, so
                // only a's identity is written there.
                write(startEndTime.getPrevDay(), parcel, flags, idSet);
                parcel.writeSerializable(startEndTime.getStartTime());
                parcel.writeSerializable(startEndTime.getEndTime());
                write(startEndTime.getNexDay(), parcel, flags, idSet);
            }
        }
    }

    public StartEndTime getParcel()
    {
        return startEndTime;
    }

    public static StartEndTime read(Parcel parcel, Map<Integer, Object> idMap)
    {
        int identity = parcel.readInt();
        StartEndTime startEndTime;
        if (idMap.containsKey(Integer.valueOf(identity))) {
            startEndTime = (StartEndTime)idMap.get(Integer.valueOf(identity));
            // Null stored under a non-zero identity marks an object whose read has not yet
            // registered an instance, so the loop cannot be resolved and reading stops with an
            // exception.
            if ((null == startEndTime) && (identity != 0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return startEndTime;
        }
        else
        {
            int marker = parcel.readInt();
            if (marker == -1) {
                startEndTime = null;
                idMap.put(Integer.valueOf(identity), startEndTime);
            }
            else
            {
                idMap.put(Integer.valueOf(identity), null);
                startEndTime = new StartEndTime();
                // Registering the new instance before reading prevDay lets the example's b.prevDay
                // resolve to this same a while a is still being filled.
                idMap.put(Integer.valueOf(identity), startEndTime);
                // Links and dates are read in the order write sent them: previous day, start, end,
                // next day.
                startEndTime.setPrevDay(read(parcel, idMap));
                startEndTime.setStartTime((Date)parcel.readSerializable());
                startEndTime.setEndTime((Date)parcel.readSerializable());
                startEndTime.setNextDay(read(parcel, idMap));
            }
        }
        return startEndTime;
    }

    public int describeContents()
    {
        return 0;
    }

    public static final class StartEndTimeParcelCreator
            implements Parcelable.Creator<StartEndTime$$Parcelable>
    {
        public StartEndTime$$Parcelable createFromParcel(Parcel parcel)
        {
            return createInstance(parcel);
        }

        public StartEndTime$$Parcelable[] newArray(int size)
        {
            return createArray(size);
        }

        public StartEndTime$$Parcelable createInstance(Parcel parcel)
        {
            // A new map per top-level read keeps identity resolution inside this one parcel.
            return new StartEndTime$$Parcelable(StartEndTime$$Parcelable.read(parcel, new HashMap()));
        }

        public StartEndTime$$Parcelable[] createArray(int size)
        {
            return new StartEndTime$$Parcelable[size];
        }
    }
}
