/*
 * Copies an AutoReload into an Android Parcel field by field and rebuilds it from one.
 * writeToParcel and the CREATOR's createFromParcel are the entry points. Each starts a fresh
 * written-id set or identity map and passes it to the static write or read. Other wrappers call
 * write and read directly with their own shared set or map, so an object reached twice is sent
 * only once.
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

public class AutoReload$$Parcelable implements Parcelable, ParcelWrapper<AutoReload> {
    private AutoReload autoReload;

    public AutoReload$$Parcelable(AutoReload wrapped) {
        autoReload = wrapped;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(autoReload, parcel, flags, new HashSet<>());
    }

    /**
     * Writes the identity hash first. If that hash was already written in this pass, nothing else
     * follows, and the reader resolves the object from its map. A null reload hashes to 0 and is
     * written as 0 then -1. Fields must follow the exact order used in read, because the parcel
     * carries only positional values. Booleans travel as 1 or 0, and dates travel as Serializable.
     */
    public static void write(AutoReload reload, Parcel parcel, int flags, Set<Integer> written) {
        int id = System.identityHashCode(reload);
        parcel.writeInt(id);
        if (!written.contains(id)) {
            written.add(id);
            if (reload == null) {
                parcel.writeInt(-1);
                return;
            }
            parcel.writeInt(1);
            parcel.writeDouble(reload.amount);
            parcel.writeSerializable(reload.enddate);
            parcel.writeInt(reload.active ? 1 : 0);
            parcel.writeDouble(reload.threshold);
            parcel.writeString(reload.source);
            parcel.writeSerializable(reload.startdate);
            parcel.writeString(reload.billingZip);
        }
    }

    public int describeContents() {
        return 0;
    }

    public AutoReload getParcel() {
        return autoReload;
    }

    public static final class AutoReloadCreator implements Creator<AutoReload$$Parcelable> {
        public AutoReload$$Parcelable createFromParcel(Parcel parcel) {
            return new AutoReload$$Parcelable(read(parcel, new HashMap<>()));
        }

        @Override
        public AutoReload$$Parcelable[] newArray(int size) {
            return new AutoReload$$Parcelable[size];
        }
    }

    public static AutoReload read(Parcel parcel, Map<Integer, Object> identityMap) {
        int id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            if (identityMap.get(id) == null && id != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AutoReload) identityMap.get(id);
        }
        if (parcel.readInt() == -1) {
            identityMap.put(id, null);
            return null;
        }
        // The null placeholder marks this id as under construction. An id seen again while still
        // null signals a loop and throws, except id 0, which stands for a null read earlier.
        identityMap.put(id, null);
        AutoReload reload = new AutoReload();
        identityMap.put(id, reload);
        reload.amount = parcel.readDouble();
        reload.enddate = (Date) parcel.readSerializable();
        reload.active = parcel.readInt() == 1;
        reload.threshold = parcel.readDouble();
        reload.source = parcel.readString();
        reload.startdate = (Date) parcel.readSerializable();
        reload.billingZip = parcel.readString();
        return reload;
    }

    public static final AutoReloadCreator CREATOR = new AutoReloadCreator();
}
