/*
 * Moves a ProductMetaData through an Android Parcel. writeToParcel and the static write put an
 * identity hash, a presence flag and the two strings into the parcel, and CREATOR with the static
 * read rebuild the object in the same order. The write set and the read map are shared with
 * enclosing writers such as the ProductModifier wrapper. An instance met again in one pass is
 * written as its identity only and read back as the same object.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelerRuntimeException;

public class ProductMetaData$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<ProductMetaData> {
private ProductMetaData productMetaData;

public ProductMetaData$$Parcelable(ProductMetaData productMetaData) {
this.productMetaData = productMetaData;
}

@Override
public void writeToParcel(Parcel parcel, int flags) {
write(productMetaData, parcel, flags, new HashSet<Integer>());
}

/**
 * Writes the identity hash first. Only the first time that hash is seen in identitySet does it add
 * -1 for null, or 1 followed by val and then key; read must consume fields in this same order.
 */
public static void write(ProductMetaData productMetaData, Parcel parcel, int flags, Set<Integer> identitySet) {
// each instance is written once; later references only carry its identity hash
int identity = System.identityHashCode(productMetaData);
parcel.writeInt(identity);
if (!identitySet.contains(identity)) {
identitySet.add(identity);
if (productMetaData == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(1);
parcel.writeString(productMetaData.val);
parcel.writeString(productMetaData.key);
}
}
}

@Override
public int describeContents() {
return 0;
}

@Override
public ProductMetaData getParcel() {
return productMetaData;
}

public static final Creator< ProductMetaData$$Parcelable > CREATOR = new Creator< ProductMetaData$$Parcelable >() {
@Override
public ProductMetaData$$Parcelable createFromParcel(Parcel parcel) {
// A fresh identity map per top-level read matches the fresh set that writeToParcel passes to
// write.
return new ProductMetaData$$Parcelable(read(parcel, new HashMap< Integer, Object >()));
}

@Override
public ProductMetaData$$Parcelable[] newArray(int size) {
return new ProductMetaData$$Parcelable[size];
}
};

public static ProductMetaData read(Parcel parcel, Map< Integer, Object > identityMap) {
ProductMetaData productMetaData;
int identity = parcel.readInt();
if (identityMap.containsKey(identity)) {
productMetaData = (ProductMetaData)identityMap.get(identity);
// A stored null under identity 0 is the null reference, since System.identityHashCode(null) is 0,
// and is returned as is. A stored null under any other identity means that instance is still being
// built, so reading it again is treated as a loop.
if (productMetaData == null && identity != 0) {
throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
} else {
return productMetaData;
}
} else {
int presence = parcel.readInt();
if (presence == -1) {
identityMap.put(identity, null);
productMetaData = null;
} else {
// The null placeholder is stored before construction, so a nested reference to this identity
// during building hits the loop check; it is then replaced by the real object.
identityMap.put(identity, null);
productMetaData = new ProductMetaData();
identityMap.put(identity, productMetaData);
// Reads val before key, mirroring the order in write.
productMetaData.val = parcel.readString();
productMetaData.key = parcel.readString();
}
}

return productMetaData;
}
}
