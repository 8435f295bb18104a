/*
 * Writes a ProductModifierAvailability into an Android Parcel and reads it back field by field:
 * the always flag, end date, now flag, description and start date. The static write and read take
 * the identity set or map of the enclosing pass, which is how the ProductModifier wrapper embeds
 * an availability record. writeToParcel and CREATOR start fresh ones for a standalone parcel. A
 * repeated instance is written as just its identity hash and read back as the object already
 * built.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelerRuntimeException;

public class ProductModifierAvailability$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<ProductModifierAvailability> {
private ProductModifierAvailability productModifierAvailability;

public ProductModifierAvailability$$Parcelable(ProductModifierAvailability productModifierAvailability) {
this.productModifierAvailability = productModifierAvailability;
}

@Override
public void writeToParcel(Parcel parcel, int flags) {
// Uses a new set per top-level write, so identities from an earlier parcel never suppress fields
// in this one.
write(productModifierAvailability, parcel, flags, new HashSet<Integer>());
}

/**
 * Output is the identity int, then, for a value not seen before in this pass, either -1 for null
 * or 1 followed by always as 1/0, endDate, now as 1/0, description and startDate.
 */
public static void write(ProductModifierAvailability productModifierAvailability, Parcel parcel, int flags, Set<Integer> identitySet) {
// each instance is written once; later references only carry its identity hash
int identity = System.identityHashCode(productModifierAvailability);
parcel.writeInt(identity);
if (!identitySet.contains(identity)) {
identitySet.add(identity);
if (productModifierAvailability == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(1);
parcel.writeInt(productModifierAvailability.always ? 1 : 0);
parcel.writeString(productModifierAvailability.endDate);
parcel.writeInt(productModifierAvailability.now ? 1 : 0);
parcel.writeString(productModifierAvailability.description);
parcel.writeString(productModifierAvailability.startDate);
}
}
}

@Override
public int describeContents() {
return 0;
}

@Override
public ProductModifierAvailability getParcel() {
return productModifierAvailability;
}

public static final Creator< ProductModifierAvailability$$Parcelable > CREATOR = new Creator< ProductModifierAvailability$$Parcelable >() {
@Override
public ProductModifierAvailability$$Parcelable createFromParcel(Parcel parcel) {
return new ProductModifierAvailability$$Parcelable(read(parcel, new HashMap< Integer, Object >()));
}

@Override
public ProductModifierAvailability$$Parcelable[] newArray(int size) {
return new ProductModifierAvailability$$Parcelable[size];
}
};

public static ProductModifierAvailability read(Parcel parcel, Map< Integer, Object > identityMap) {
ProductModifierAvailability productModifierAvailability;
int identity = parcel.readInt();
if (identityMap.containsKey(identity)) {
productModifierAvailability = (ProductModifierAvailability)identityMap.get(identity);
// A null stored under identity 0 stands for the null reference and is returned. A null under any
// other identity means this record is still under construction.
if (productModifierAvailability == null && identity != 0) {
throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
} else {
return productModifierAvailability;
}
} else {
int presence = parcel.readInt();
if (presence == -1) {
// Recording null here means a later reference to the same identity in this read returns null
// without reading a presence flag.
identityMap.put(identity, null);
productModifierAvailability = null;
} else {
identityMap.put(identity, null);
productModifierAvailability = new ProductModifierAvailability();
identityMap.put(identity, productModifierAvailability);
// Flags are true only when the stored int is exactly 1, matching the 1/0 that write produces.
productModifierAvailability.always = parcel.readInt() == 1;
productModifierAvailability.endDate = parcel.readString();
productModifierAvailability.now = parcel.readInt() == 1;
productModifierAvailability.description = parcel.readString();
productModifierAvailability.startDate = parcel.readString();
}
}

return productModifierAvailability;
}
}
