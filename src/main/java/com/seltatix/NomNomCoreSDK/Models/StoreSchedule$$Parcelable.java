/*
 * Wraps a StoreSchedule so Android can pass it through a Parcel, writing and reading its fields in
 * one fixed order. writeToParcel starts the static write with an empty set of identity hash codes.
 * Each object is preceded by its identity hash, and an object whose hash is already in the set is
 * written as that hash alone, so shared or cyclic references are written once. read mirrors this
 * with a map from hash to rebuilt instance and returns the stored instance when a hash repeats.
 * CREATOR is the entry point Android uses to rebuild the wrapper.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class StoreSchedule$$Parcelable
    implements Parcelable, ParcelWrapper<StoreSchedule>
{

    /**
     * Wrapped instance, possibly null; getParcel hands it back unchanged.
     */
    private StoreSchedule storeSchedule$$0;

    public StoreSchedule$$Parcelable(StoreSchedule storeschedule)
    {
        storeSchedule$$0 = storeschedule;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int i)
    {
        // A fresh set per top-level write means identity tracking covers only this one parcel.
        write(storeSchedule$$0, parcel, i, new HashSet<Integer>());
    }

    public static void write(StoreSchedule storeschedule, android.os.Parcel parcel, int i, Set<Integer> set)
    {
        // The identity hash is the key that read uses to match repeats; a null reference hashes to
        // 0.
        int j = System.identityHashCode(storeschedule);
        parcel.writeInt(j);
        // Only the first occurrence of an instance writes its body; later occurrences leave just
        // the hash.
        if(!set.contains(Integer.valueOf(j)))
        {
            set.add(Integer.valueOf(j));
            if(storeschedule == null)
            {
                // -1 marks a null object, and read checks for this flag right after the hash.
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                if(storeschedule.mSchedule == null)
                {
                    // -1 keeps a null list apart from an empty one, which is written as size 0.
                    parcel.writeInt(-1);
                } else
                {
                    parcel.writeInt(storeschedule.mSchedule.size());
                    for(StartEndTime startendtime : storeschedule.mSchedule)
                    {
                        StartEndTime$$Parcelable.write(startendtime, parcel, i, set);
                    }
                }
                parcel.writeString(storeschedule.label);
                parcel.writeString(storeschedule.type);
                // The weekday order here (Sunday, Saturday, Tuesday through Friday, store id,
                // Monday) must match read exactly, or every later value is read into the wrong
                // field.
                StartEndTime$$Parcelable.write(storeschedule.getSunday(), parcel, i, set);
                StartEndTime$$Parcelable.write(storeschedule.getSaturday(), parcel, i, set);
                StartEndTime$$Parcelable.write(storeschedule.getTuesday(), parcel, i, set);
                StartEndTime$$Parcelable.write(storeschedule.getWednesday(), parcel, i, set);
                StartEndTime$$Parcelable.write(storeschedule.getThursday(), parcel, i, set);
                StartEndTime$$Parcelable.write(storeschedule.getFriday(), parcel, i, set);
                parcel.writeLong(storeschedule.getStoreId());
                StartEndTime$$Parcelable.write(storeschedule.getMonday(), parcel, i, set);
            }
        }
    }

    @Override
    public StoreSchedule getParcel()
    {
        return storeSchedule$$0;
    }

    public static StoreSchedule read(android.os.Parcel parcel, Map<Integer, Object> map)
    {
        int i = parcel.readInt();
        // A repeated hash means this instance was already rebuilt earlier in the parcel, so the
        // stored one is shared.
        if(map.containsKey(Integer.valueOf(i)))
        {
            StoreSchedule storeschedule = (StoreSchedule)map.get(Integer.valueOf(i));
            // Hash 0 belongs to the null reference, so a stored null there is a real repeat; a
            // null under any other hash means the instance is still being built.
            if(storeschedule == null && i != 0)
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return storeschedule;
        }
        StoreSchedule storeschedule1;
        ArrayList<StartEndTime> arraylist = null;
        if(parcel.readInt() == -1)
        {
            map.put(Integer.valueOf(i), null);
            storeschedule1 = null;
        } else
        {
            // Reserves the hash before construction so a repeat seen during construction can be
            // detected.
            map.put(Integer.valueOf(i), null);
            storeschedule1 = new StoreSchedule();
            // Registered before its children are read so references back to it resolve
            map.put(Integer.valueOf(i), storeschedule1);
            int j = parcel.readInt();
            // A length of -1 leaves the list null; 0 gives an empty list.
            if(j >= 0)
            {
                arraylist = new ArrayList<StartEndTime>(j);
                for(int k = 0; k < j; k++)
                {
                    arraylist.add(StartEndTime$$Parcelable.read(parcel, map));
                }
            }
            storeschedule1.mSchedule = arraylist;
            storeschedule1.label = parcel.readString();
            storeschedule1.type = parcel.readString();
            storeschedule1.setSunday(StartEndTime$$Parcelable.read(parcel, map));
            storeschedule1.setSaturday(StartEndTime$$Parcelable.read(parcel, map));
            storeschedule1.setTuesday(StartEndTime$$Parcelable.read(parcel, map));
            storeschedule1.setWednesday(StartEndTime$$Parcelable.read(parcel, map));
            storeschedule1.setThursday(StartEndTime$$Parcelable.read(parcel, map));
            storeschedule1.setFriday(StartEndTime$$Parcelable.read(parcel, map));
            storeschedule1.setStoreId(parcel.readLong());
            storeschedule1.setMonday(StartEndTime$$Parcelable.read(parcel, map));
        }
        return storeschedule1;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the wrapper.
     */
    public static final Creator CREATOR = new Creator();

    public static final class Creator
        implements android.os.Parcelable.Creator
    {

        @Override
        public Object createFromParcel(Parcel parcel)
        {
            return createParcelable(parcel);
        }

        @Override
        public Object[] newArray(int i)
        {
            return createParcelableArray(i);
        }

        public StoreSchedule$$Parcelable createParcelable(android.os.Parcel parcel)
        {
            // Each top-level read gets its own map, matching the fresh set used by writeToParcel.
            return new StoreSchedule$$Parcelable(StoreSchedule$$Parcelable.read(parcel, new HashMap<Integer, Object>()));
        }

        public StoreSchedule$$Parcelable[] createParcelableArray(int i)
        {
            // Slots start null; Android fills them afterwards.
            return new StoreSchedule$$Parcelable[i];
        }
    }


}
