/*
 * Flattens a ProductModifier into an Android Parcel and rebuilds it, passing its metadata entries,
 * availability and categories to the matching wrappers' static write and read. Every nested call
 * receives the same identity set or map, so objects shared across the tree are written once and
 * rebuilt as one instance. Lists and maps are encoded as a count followed by their elements, with
 * -1 standing for null. read must take fields in exactly the order write puts them down.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelerRuntimeException;

public class ProductModifier$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<ProductModifier> {
private ProductModifier productModifier;

public ProductModifier$$Parcelable(ProductModifier productModifier) {
this.productModifier = productModifier;
}

@Override
public void writeToParcel(Parcel parcel, int flags) {
write(productModifier, parcel, flags, new HashSet<Integer>());
}

/**
 * The field order is fixed: metaDataList, cost, caloriesSeparator, modifierId, menuLabelsHash,
 * adjustsParentPrice, modifierAvailability, isDefault, modifierCategories, adjustsParentCalories,
 * name, baseCalories, maxCalories. Reordering either side without the other misaligns every later
 * read.
 */
public static void write(ProductModifier productModifier, Parcel parcel, int flags, Set<Integer> identitySet) {
// each instance is written once; later references only carry its identity hash
int identity = System.identityHashCode(productModifier);
parcel.writeInt(identity);
if (!identitySet.contains(identity)) {
identitySet.add(identity);
if (productModifier == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(1);
// Writes -1 for a null list and 0 for an empty one, so read can tell the two apart.
if (productModifier.metaDataList == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(productModifier.metaDataList.size());
for (ProductMetaData productMetaData : productModifier.metaDataList) {
ProductMetaData$$Parcelable.write(productMetaData, parcel, flags, identitySet);
}
}
parcel.writeDouble(productModifier.cost);
parcel.writeString(productModifier.caloriesSeparator);
parcel.writeLong(productModifier.modifierId);
if (productModifier.menuLabelsHash == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(productModifier.menuLabelsHash.size());
// Writes the outer count, then for each entry its key and either -1 or an inner count followed by
// key/value string pairs. For example, one outer key with two labels writes 1, the key, 2, then
// four strings.
for (Map.Entry<String, Map<String, String>> entry : productModifier.menuLabelsHash.entrySet()) {
parcel.writeString(entry.getKey());
if (entry.getValue() == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(entry.getValue().size());
for (Map.Entry<String, String> labelEntry : entry.getValue().entrySet()) {
parcel.writeString(labelEntry.getKey());
parcel.writeString(labelEntry.getValue());
}
}
}
}
// Booleans travel as the ints 1 or 0.
parcel.writeInt(productModifier.adjustsParentPrice ? 1 : 0);
// Availability goes through its own wrapper with the shared identitySet, so it adds its own
// identity and presence ints at this point in the stream.
ProductModifierAvailability$$Parcelable.write(productModifier.modifierAvailability, parcel, flags, identitySet);
parcel.writeInt(productModifier.isDefault ? 1 : 0);
if (productModifier.modifierCategories == null) {
parcel.writeInt(-1);
} else {
parcel.writeInt(productModifier.modifierCategories.size());
for (ProductModifierCategory productModifierCategory : productModifier.modifierCategories) {
ProductModifierCategory$$Parcelable.write(productModifierCategory, parcel, flags, identitySet);
}
}
parcel.writeInt(productModifier.adjustsParentCalories ? 1 : 0);
parcel.writeString(productModifier.name);
parcel.writeString(productModifier.baseCalories);
parcel.writeString(productModifier.maxCalories);
}
}
}

@Override
public int describeContents() {
return 0;
}

@Override
public ProductModifier getParcel() {
return productModifier;
}

public static final Creator< ProductModifier$$Parcelable > CREATOR = new Creator< ProductModifier$$Parcelable >() {
@Override
public ProductModifier$$Parcelable createFromParcel(Parcel parcel) {
return new ProductModifier$$Parcelable(read(parcel, new HashMap< Integer, Object >()));
}

@Override
public ProductModifier$$Parcelable[] newArray(int size) {
return new ProductModifier$$Parcelable[size];
}
};

public static ProductModifier read(Parcel parcel, Map< Integer, Object > identityMap) {
ProductModifier productModifier;
int identity = parcel.readInt();
if (identityMap.containsKey(identity)) {
productModifier = (ProductModifier)identityMap.get(identity);
if (productModifier == null && identity != 0) {
throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
} else {
return productModifier;
}
} else {
int presence = parcel.readInt();
if (presence == -1) {
identityMap.put(identity, null);
productModifier = null;
} else {
// The null placeholder under this identity is overwritten right after construction, so the loop
// check only fires for a reference met before the instance exists.
identityMap.put(identity, null);
productModifier = new ProductModifier();
identityMap.put(identity, productModifier);
// A negative count restores null. Otherwise the list is presized and filled through the shared
// identityMap, so a repeated metadata instance comes back as the same object.
int metaDataCount = parcel.readInt();
java.util.ArrayList<ProductMetaData> metaDataList;
if (metaDataCount < 0) {
metaDataList = null;
} else {
metaDataList = new java.util.ArrayList<ProductMetaData>(metaDataCount);
for (int i = 0; i < metaDataCount; i++) {
ProductMetaData productMetaData;
productMetaData = ProductMetaData$$Parcelable.read(parcel, identityMap);
metaDataList.add(productMetaData);
}
}
productModifier.metaDataList = metaDataList;
productModifier.cost = parcel.readDouble();
productModifier.caloriesSeparator = parcel.readString();
productModifier.modifierId = parcel.readLong();
int labelCount = parcel.readInt();
java.util.Map<String, java.util.Map<String, String>> menuLabels;
if (labelCount < 0) {
menuLabels = null;
} else {
// Rebuilds inner maps as HashMaps, so the iteration order of the written maps is not kept.
menuLabels = new java.util.HashMap<String, java.util.Map<String, String>>(labelCount);
for (int i = 0; i < labelCount; i++) {
String labelKey;
labelKey = parcel.readString();
java.util.Map<String, String> labels;
int entryCount = parcel.readInt();
if (entryCount < 0) {
labels = null;
} else {
labels = new java.util.HashMap<String, String>(entryCount);
for (int j = 0; j < entryCount; j++) {
String entryKey;
String entryValue;
entryKey = parcel.readString();
entryValue = parcel.readString();
labels.put(entryKey, entryValue);
}
}
menuLabels.put(labelKey, labels);
}
}
productModifier.menuLabelsHash = menuLabels;
// Any stored value other than 1 reads as false.
productModifier.adjustsParentPrice = parcel.readInt() == 1;
// Must sit between adjustsParentPrice and isDefault to match the position of the availability
// record in write.
productModifier.modifierAvailability = ProductModifierAvailability$$Parcelable.read(parcel, identityMap);
productModifier.isDefault = parcel.readInt() == 1;
int categoryCount = parcel.readInt();
java.util.ArrayList<ProductModifierCategory> categories;
if (categoryCount < 0) {
categories = null;
} else {
categories = new java.util.ArrayList<ProductModifierCategory>(categoryCount);
for (int i = 0; i < categoryCount; i++) {
ProductModifierCategory productModifierCategory;
productModifierCategory = ProductModifierCategory$$Parcelable.read(parcel, identityMap);
categories.add(productModifierCategory);
}
}
productModifier.modifierCategories = categories;
productModifier.adjustsParentCalories = parcel.readInt() == 1;
productModifier.name = parcel.readString();
productModifier.baseCalories = parcel.readString();
productModifier.maxCalories = parcel.readString();
}
}

return productModifier;
}
}
