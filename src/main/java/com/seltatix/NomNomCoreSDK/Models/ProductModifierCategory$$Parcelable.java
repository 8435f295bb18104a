/*
 * Writes a ProductModifierCategory into an Android Parcel and rebuilds it, field by field in one
 * fixed order, handing nested metadata, modifiers, availability and selections to their own
 * wrappers' write and read. Each object is prefixed by its System.identityHashCode. On write, an
 * identity set means an object already written appears again only as that int. On read, an
 * identity map returns the same instance for a repeated identity, so shared and cyclic references
 * survive the round trip. The read order must mirror the write order exactly, or every later field
 * is misread.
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

public class ProductModifierCategory$$Parcelable implements Parcelable, ParcelWrapper<ProductModifierCategory> {
    /**
     * Wrapped instance; it may be null, which write encodes with a -1 marker.
     */
    private ProductModifierCategory productModifierCategory;

    public ProductModifierCategory$$Parcelable(ProductModifierCategory productModifierCategory) {
        this.productModifierCategory = productModifierCategory;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh set per top-level write, so identity tracking covers only this object graph.
        write(productModifierCategory, parcel, flags, new HashSet<Integer>());
    }

    /**
     * Layout: identity int, then, only if this identity is unseen, a marker (-1 for null, 1 for
     * present) followed by the fields. A repeated identity writes just the int, and read resolves
     * it through its map.
     */
    public static void write(ProductModifierCategory productModifierCategory, Parcel parcel, int flags, Set<Integer> identitySet) {
        int identity = System.identityHashCode(productModifierCategory);

        parcel.writeInt(identity);

        if (!identitySet.contains(identity)) {
            // Marked before the fields are written, so a nested reference back to this object
            // writes only its identity instead of recursing without end.
            identitySet.add(identity);

            if (productModifierCategory == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);


                // Lists are written as a count followed by the elements; -1 marks a null list,
                // distinct from 0 for an empty one.
                if (productModifierCategory.metaDataList == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(productModifierCategory.metaDataList.size());

                    for (com.seltatix.NomNomCoreSDK.Models.ProductMetaData productMetaData : productModifierCategory.metaDataList) {
                        // The same identity set is passed down so that tracking spans the whole
                        // graph, including nested elements.
                        ProductMetaData$$Parcelable.write(productMetaData, parcel, flags, identitySet);
                    }
                }
                // The order of these primitive writes must match the reads in read(); swapping two
                // int fields would silently swap their values.
                parcel.writeInt(productModifierCategory.maxChoiceQuantity);
                parcel.writeInt(productModifierCategory.minAggregateQuantity);


                if (productModifierCategory.modifiers == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(productModifierCategory.modifiers.size());

                    for (com.seltatix.NomNomCoreSDK.Models.ProductModifier productModifier : productModifierCategory.modifiers) {
                        ProductModifier$$Parcelable.write(productModifier, parcel, flags, identitySet);
                    }
                }
                parcel.writeInt(productModifierCategory.minChoiceQuantity);
                parcel.writeInt(productModifierCategory.choiceQuantityIncrement);
                parcel.writeLong(productModifierCategory.modifierCategoryId);
                ProductModifierAvailability$$Parcelable.write(productModifierCategory.modifierAvailability, parcel, flags, identitySet);
                parcel.writeInt(productModifierCategory.minSelects);
                parcel.writeInt(productModifierCategory.maxSelects);
                parcel.writeInt(productModifierCategory.maxAggregateQuantity);
                // Booleans travel as 1 or 0, and read treats only 1 as true.
                parcel.writeInt(productModifierCategory.supportsChoiceQuantities ? 1 : 0);
                parcel.writeString(productModifierCategory.name);
                parcel.writeInt(productModifierCategory.isMandatory ? 1 : 0);


                // Selections go through the getter because the field is private; read restores
                // them through the setter.
                if (productModifierCategory.getSelectedModifiers() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(productModifierCategory.getSelectedModifiers().size());

                    for (com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected productModifierSelected : productModifierCategory.getSelectedModifiers()) {
                        ProductModifierSelected$$Parcelable.write(productModifierSelected, parcel, flags, identitySet);
                    }
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ProductModifierCategory getParcel() {
        return productModifierCategory;
    }

    /**
     * Android needs this static CREATOR to rebuild the wrapper from a parcel.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator();

    /**
     * Reverses write. identityHashCode(null) is 0, so a null stored under identity 0 is a real
     * null reference. A null entry under any other identity throws ParcelerRuntimeException.
     */
    public static ProductModifierCategory read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            ProductModifierCategory existing = (ProductModifierCategory) identityMap.get(identity);
            if (existing == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return existing;
        } else {
            ProductModifierCategory productModifierCategory;

            int nullMarker = parcel.readInt();

            if (nullMarker == -1) {
                productModifierCategory = null;
                identityMap.put(identity, null);
            } else {
                // The instance is registered before its fields are read, so a nested read that
                // refers back to this identity gets this same object.
                identityMap.put(identity, null);

                productModifierCategory = new ProductModifierCategory();
                identityMap.put(identity, productModifierCategory);


                int metaDataCount = parcel.readInt();
                java.util.ArrayList<com.seltatix.NomNomCoreSDK.Models.ProductMetaData> metaDataList;

                // A negative count restores a null list, and 0 restores an empty one.
                if (metaDataCount < 0) {
                    metaDataList = null;
                } else {
                    metaDataList = new java.util.ArrayList<com.seltatix.NomNomCoreSDK.Models.ProductMetaData>(metaDataCount);
                    for (int i = 0; i < metaDataCount; i++) {
                        com.seltatix.NomNomCoreSDK.Models.ProductMetaData productMetaData;

                        productMetaData = ProductMetaData$$Parcelable.read(parcel, identityMap);

                        metaDataList.add(productMetaData);
                    }
                }
                productModifierCategory.metaDataList = metaDataList;
                productModifierCategory.maxChoiceQuantity = parcel.readInt();
                productModifierCategory.minAggregateQuantity = parcel.readInt();

                int modifierCount = parcel.readInt();
                java.util.ArrayList<com.seltatix.NomNomCoreSDK.Models.ProductModifier> modifiers;

                if (modifierCount < 0) {
                    modifiers = null;
                } else {
                    modifiers = new java.util.ArrayList<com.seltatix.NomNomCoreSDK.Models.ProductModifier>(modifierCount);
                    for (int i = 0; i < modifierCount; i++) {
                        com.seltatix.NomNomCoreSDK.Models.ProductModifier productModifier;

                        productModifier = ProductModifier$$Parcelable.read(parcel, identityMap);

                        modifiers.add(productModifier);
                    }
                }
                productModifierCategory.modifiers = modifiers;
                productModifierCategory.minChoiceQuantity = parcel.readInt();
                productModifierCategory.choiceQuantityIncrement = parcel.readInt();
                productModifierCategory.modifierCategoryId = parcel.readLong();
                com.seltatix.NomNomCoreSDK.Models.ProductModifierAvailability productModifierAvailability;

                productModifierAvailability = ProductModifierAvailability$$Parcelable.read(parcel, identityMap);

                productModifierCategory.modifierAvailability = productModifierAvailability;
                productModifierCategory.minSelects = parcel.readInt();
                productModifierCategory.maxSelects = parcel.readInt();
                productModifierCategory.maxAggregateQuantity = parcel.readInt();
                // Any value other than 1 reads as false.
                productModifierCategory.supportsChoiceQuantities = parcel.readInt() == 1;
                productModifierCategory.name = parcel.readString();
                productModifierCategory.isMandatory = parcel.readInt() == 1;

                int selectedCount = parcel.readInt();
                java.util.ArrayList<com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected> selectedModifiers;

                if (selectedCount < 0) {
                    selectedModifiers = null;
                } else {
                    selectedModifiers = new java.util.ArrayList<com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected>(selectedCount);
                    for (int i = 0; i < selectedCount; i++) {
                        com.seltatix.NomNomCoreSDK.Models.ProductModifierSelected productModifierSelected;

                        productModifierSelected = ProductModifierSelected$$Parcelable.read(parcel, identityMap);

                        selectedModifiers.add(productModifierSelected);
                    }
                }
                // The setter is used because selectedModifiers is private.
                productModifierCategory.setSelectedModifiers(selectedModifiers);
            }
            return productModifierCategory;
        }
    }

    public static final class ParcelCreator implements Parcelable.Creator<ProductModifierCategory$$Parcelable> {
        @Override
        public ProductModifierCategory$$Parcelable createFromParcel(Parcel parcel) {
            // Each parcel gets a fresh identity map, so identities never leak between parcels.
            return new ProductModifierCategory$$Parcelable(read(parcel, new HashMap<Integer, Object>()));
        }

        @Override
        public ProductModifierCategory$$Parcelable[] newArray(int size) {
            return new ProductModifierCategory$$Parcelable[size];
        }
    }
}
