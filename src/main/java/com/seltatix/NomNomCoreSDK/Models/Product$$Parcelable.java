/*
 * Carries a Product through an Android Parcel by writing its fields in a fixed order and
 * rebuilding a new Product from them. The static write and read methods can be called by other
 * wrappers, so products nested in a category share one identity set on the way out and one
 * identity map on the way in. Each object begins with its identity hash. The first time an object
 * appears, a presence flag and its fields follow; later appearances carry only the key, and read
 * returns the instance it already built. read must consume values in exactly the order write emits
 * them.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Product$$Parcelable implements Parcelable, ParcelWrapper<Product> {
    /**
     * Android finds this public static CREATOR field on a Parcelable and calls it to turn a Parcel
     * back into a wrapper.
     */
    public static final ProductCreator CREATOR = new ProductCreator();
    /**
     * The wrapped product may be null; write then emits the -1 presence flag.
     */
    private Product product;

    public Product$$Parcelable(Product product) {
        this.product = product;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new set for each top-level write means repeats are only recognised within this one
        // parcel.
        write(product, parcel, flags, new HashSet<Integer>());
    }

    public static void write(Product product, Parcel parcel, int flags, Set<Integer> identitySet) {
        // Each instance is written only once; repeats are recorded by identity only
        int identity = System.identityHashCode(product);
        // System.identityHashCode(null) is 0, so a null product always writes key 0, which read
        // treats specially.
        parcel.writeInt(identity);
        if (!identitySet.contains(identity)) {
            identitySet.add(identity);
            if (product == null) {
                // The -1 here is the presence flag that read checks right after the key.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // Every collection uses the same layout: -1 for null, otherwise the size followed
                // by the elements. read turns a negative count back into null, so an empty map and
                // a null map stay distinct; for example {"a":"x.png"} is written as 1, "a",
                // "x.png".
                if (product.imagesHash == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(product.imagesHash.size());
                    for (Map.Entry<String, String> imageEntry: ((Map<String, String>) product.imagesHash).entrySet()) {
                        parcel.writeString(imageEntry.getKey());
                        parcel.writeString(imageEntry.getValue());
                    }
                }
                if (product.metaDataList == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(product.metaDataList.size());
                    for (ProductMetaData metaData: product.metaDataList) {
                        // The shared identitySet means a metadata object that was already written
                        // anywhere in this parcel is emitted again only as its key.
                        ProductMetaData$$Parcelable.write(metaData, parcel, flags, identitySet);
                    }
                }
                    // Scalar fields follow in a fixed sequence that read repeats exactly; featured
                    // is stored as 1 or 0.
                    parcel.writeLong(product.chainProductId);
                    parcel.writeInt(product.featured ? 1 : 0);
                    parcel.writeDouble(product.cost);
                    parcel.writeLong(product.productId);
                    parcel.writeString(product.caloriesSeparator);
                    parcel.writeString(product.description);
                if (product.unavailableHandoffModes == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(product.unavailableHandoffModes.size());
                    for (String mode: product.unavailableHandoffModes) {
                        parcel.writeString(mode);
                    }
                }
                if (product.menuLabelsHash == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(product.menuLabelsHash.size());
                    // The outer size comes first, then for each label its code and either -1 or
                    // the inner size followed by the pairs; {"veg":{"small":"v.png"}} becomes 1,
                    // "veg", 1, "small", "v.png".
                    for (Map.Entry<String, Map<String, String>> labelEntry :((Map<String, Map<String, String>>) product.menuLabelsHash).entrySet()) {
                        parcel.writeString(labelEntry.getKey());
                        if (labelEntry.getValue() == null) {
                            parcel.writeInt(-1);
                        } else {
                            parcel.writeInt(labelEntry.getValue().size());
                            for (Map.Entry<String, String> labelImageEntry: ((Map<String, String>) labelEntry.getValue()).entrySet()) {
                                parcel.writeString(labelImageEntry.getKey());
                                parcel.writeString(labelImageEntry.getValue());
                            }
                        }
                    }
                }
                    parcel.writeInt(product.endHour);
                if (product.modifierCategories == null) {
                    parcel.writeInt(-1);
                } else {
                    // The array length uses the same -1/size layout as the lists and maps.
                    parcel.writeInt(product.modifierCategories.length);
                    for (ProductModifierCategory modifierCategory: product.modifierCategories) {
                        ProductModifierCategory$$Parcelable.write(modifierCategory, parcel, flags, identitySet);
                    }
                }
                    parcel.writeInt(product.startHour);
                    parcel.writeString(product.imageUrl);
                    parcel.writeString(product.baseCalories);

                    parcel.writeString(product.maxCalories);

                    parcel.writeString(product.featuredMessage);
                    // The full stored name is written rather than the part getProductName returns,
                    // so read can restore it unchanged through setFullName.
                    parcel.writeString(product.getFullName());
            }
        }
    }

    @Override
    public int describeContents() {
        // Nothing here holds file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public Product getParcel() {
        return product;
    }

    public static final class ProductCreator implements Creator<Product$$Parcelable> {
        @Override
        public Product$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with an empty identity map, matching the fresh set used
            // by writeToParcel.
            return new Product$$Parcelable(read(parcel, new HashMap<Integer, Object>()));
        }

        @Override
        public Product$$Parcelable[] newArray(int size) {
            return new Product$$Parcelable[size];
        }
    }

    public static Product read(Parcel parcel, Map<Integer, Object> identityMap) {
        int key = parcel.readInt();
        // A key seen before means write emitted only the key, so the already built instance is
        // returned and nothing more is read.
        if (identityMap.containsKey(key)) {
            Object parcelableInstance = identityMap.get(key);
            // A stored null is accepted only under key 0, the key a null reference gets. A null
            // under any other key is treated as an instance loop and throws.
            if (parcelableInstance == null && key != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Product)parcelableInstance;
        }
        Product product;
        if (parcel.readInt() == -1) {
            product = null;
            identityMap.put(key, product);
        } else {
            // The product is registered under its key before any nested object is read, so a
            // nested reference back to this key resolves to this same instance.
            identityMap.put(key, null);
            product = new Product();
            identityMap.put(key, product);
            int imagesCount = parcel.readInt();
            // A negative count yields a null field, and the loop then runs zero times.
            Map<String, String> images = (Map<String, String>) (imagesCount < 0 ? null : new HashMap<String, String>(imagesCount));
            for (int i = 0; i < imagesCount; i++) {
                images.put(parcel.readString(), parcel.readString());
            }
            product.imagesHash = (Map<String, String>)images;
            int metaDataCount = parcel.readInt();
            List<ProductMetaData> metaDataList = (List<ProductMetaData>) (metaDataCount < 0 ? null : new ArrayList<ProductMetaData>(metaDataCount));
            for (int i = 0; i < metaDataCount; i++) {
                // The same identityMap is passed down, so metadata shared between products comes
                // back as one shared instance.
                metaDataList.add(ProductMetaData$$Parcelable.read(parcel, identityMap));
            }
            product.metaDataList = (List<ProductMetaData>)metaDataList;
            product.chainProductId = parcel.readLong();
            // Only 1 reads as true; any other value gives false.
            product.featured = parcel.readInt() == 1;
            product.cost = parcel.readDouble();
            product.productId = parcel.readLong();
            product.caloriesSeparator = parcel.readString();
            product.description = parcel.readString();
            int handoffModesCount = parcel.readInt();
            List<String> handoffModes = (List<String>) (handoffModesCount < 0 ? null : new ArrayList<String>(handoffModesCount));
            for (int i = 0; i < handoffModesCount; i++) {
                handoffModes.add(parcel.readString());
            }
            product.unavailableHandoffModes = (List<String>)handoffModes;
            int labelsCount = parcel.readInt();
            Map<String, Map<String, String>> menuLabels = (Map<String, Map<String, String>>) (labelsCount < 0 ? null : new HashMap<String, Map<String, String>>(labelsCount));
            for (int i = 0; i < labelsCount; i++) {
                String labelCode = parcel.readString();
                int labelImagesCount = parcel.readInt();
                // An inner count of -1 stores a null map under that label code, mirroring the null
                // check in write.
                Map<String, String> labelImages = (Map<String, String>) (labelImagesCount < 0 ? null : new HashMap<String, String>(labelImagesCount));
                for (int j = 0; j < labelImagesCount; j++) {
                    labelImages.put(parcel.readString(), parcel.readString());
                }
                menuLabels.put(labelCode, (Map<String, String>)labelImages);
            }
            product.menuLabelsHash = (Map<String, Map<String, String>>)menuLabels;
            product.endHour = parcel.readInt();
            int categoriesCount = parcel.readInt();
            ProductModifierCategory[] modifierCategories = (ProductModifierCategory[]) (categoriesCount < 0 ? null : new ProductModifierCategory[categoriesCount]);
            for (int i = 0; i < categoriesCount; i++) {
                modifierCategories[i] = ProductModifierCategory$$Parcelable.read(parcel, identityMap);
            }
            product.modifierCategories = (ProductModifierCategory[])modifierCategories;
            product.startHour = parcel.readInt();
            product.imageUrl = parcel.readString();
            product.baseCalories = parcel.readString();
            product.maxCalories = parcel.readString();

            product.featuredMessage = parcel.readString();
            product.setFullName(parcel.readString());
        }
        return product;
    }
}
