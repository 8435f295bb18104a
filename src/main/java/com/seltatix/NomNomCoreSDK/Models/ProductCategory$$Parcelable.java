/*
 * Carries a ProductCategory through an Android Parcel using the same key, presence flag and
 * -1/size layout as the product wrapper. Each product in the category is nested by calling
 * Product$$Parcelable.write and read. The identity set and identity map are passed down, so a
 * product or metadata instance that appears twice in one category is written once and read back as
 * one shared object. write and read handle the fields in the same order: image map, metadata list,
 * id, image URL, description, product list, raw name.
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

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProductCategory$$Parcelable implements Parcelable, ParcelWrapper<ProductCategory> {
    /**
     * Android uses this public static CREATOR field to rebuild the wrapper from a Parcel.
     */
    public static final ProductCategoryCreator CREATOR = new ProductCategoryCreator();
    private ProductCategory productCategory;

    public ProductCategory$$Parcelable(ProductCategory productCategory) {
        this.productCategory = productCategory;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new identity set for each top-level write limits deduplication to this one parcel.
        write(productCategory, parcel, flags, new HashSet<Integer>());
    }

    public static void write(ProductCategory productCategory, Parcel parcel, int flags, Set<Integer> identitySet) {
        // Each instance is written only once; repeats are recorded by identity only
        int identity = System.identityHashCode(productCategory);
        // The identity key is always written first; a null category gets key 0 and then the -1
        // flag.
        parcel.writeInt(identity);
        if (!identitySet.contains(identity)) {
            identitySet.add(identity);
            if (productCategory == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // -1 marks a null map; otherwise the size is followed by key/value pairs, which
                // read turns back into a map of the same size.
                if (productCategory.imagesHash == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(productCategory.imagesHash.size());
                    for (Map.Entry<String, String> imageEntry : ((Map<String, String>) productCategory.imagesHash).entrySet()) {
                        parcel.writeString(imageEntry.getKey());
                        parcel.writeString(imageEntry.getValue());
                    }
                }
                if (productCategory.metaDataList == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(productCategory.metaDataList.size());
                    for (ProductMetaData metaData: productCategory.metaDataList) {
                        ProductMetaData$$Parcelable.write(metaData, parcel, flags, identitySet);
                    }
                }
                    parcel.writeLong(productCategory.productCategoryId);
                    parcel.writeString(productCategory.imageUrl);
                    parcel.writeString(productCategory.description);
                if (productCategory.products == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(productCategory.products.size());
                    for (Product product: productCategory.products) {
                        // Products share the category's identitySet, so the same Product instance
                        // listed twice is written in full once and then only as its key.
                        Product$$Parcelable.write(product, parcel, flags, identitySet);
                    }
                }
                    // The private name is read through InjectionUtil reflection because getName
                    // returns only the second part. Reading the field keeps the full raw name,
                    // which read restores through setName.
                    parcel.writeString(InjectionUtil.getField(String.class, ProductCategory.class, productCategory, "name"));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ProductCategory getParcel() {
        return productCategory;
    }

    public static final class ProductCategoryCreator implements Creator<ProductCategory$$Parcelable> {
        @Override
        public ProductCategory$$Parcelable createFromParcel(Parcel parcel) {
            // A new map for each parcel read matches the new set used when writing.
            return new ProductCategory$$Parcelable(read(parcel, new HashMap<Integer, Object>()));
        }

        @Override
        public ProductCategory$$Parcelable[] newArray(int size) {
            return new ProductCategory$$Parcelable[size];
        }
    }

    public static ProductCategory read(Parcel parcel, Map<Integer, Object> identityMap) {
        int key = parcel.readInt();
        // A repeated key returns the instance already built for it, since write emitted nothing
        // after the key.
        if (identityMap.containsKey(key)) {
            Object parcelableInstance = identityMap.get(key);
            // Only key 0, the key of a null reference, may map to null; a null under any other key
            // throws as an instance loop.
            if (parcelableInstance == null && key != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProductCategory)parcelableInstance;
        }
        ProductCategory productCategory;
        if (parcel.readInt() == -1) {
            productCategory = null;
            identityMap.put(key, productCategory);
        } else {
            // The category is registered before its products are read, so a nested back-reference
            // to this key resolves to this same instance.
            identityMap.put(key, null);
            productCategory = new ProductCategory();
            identityMap.put(key, productCategory);
            int imagesCount = parcel.readInt();
            Map<String, String> images = (Map<String, String>) (imagesCount < 0 ? null : new HashMap<String, String>(imagesCount));
            for (int i = 0; i < imagesCount; i++) {
                images.put(parcel.readString(), parcel.readString());
            }
            productCategory.imagesHash = (Map<String, String>) images;
            int metaDataCount = parcel.readInt();
            List<ProductMetaData> metaDataList = (List<ProductMetaData>) (metaDataCount < 0 ? null : new ArrayList<ProductMetaData>(metaDataCount));
            for (int i = 0; i < metaDataCount; i++) {
                metaDataList.add(ProductMetaData$$Parcelable.read(parcel, identityMap));
            }
            productCategory.metaDataList = (List<ProductMetaData>) metaDataList;
            productCategory.productCategoryId = parcel.readLong();
            productCategory.imageUrl = parcel.readString();
            productCategory.description = parcel.readString();
            int productsCount = parcel.readInt();
            // A negative count restores a null product list, and the loop then runs zero times.
            List<Product> products = (List<Product>) (productsCount < 0 ? null : new ArrayList<Product>(productsCount));
            for (int i = 0; i < productsCount; i++) {
                // Passing the same identityMap lets a product repeated in the list come back as
                // one shared instance.
                products.add(Product$$Parcelable.read(parcel, identityMap));
            }
            productCategory.products = (List<Product>) products;
            // setName stores the raw string unchanged, undoing the reflective read in write.
            productCategory.setName(parcel.readString());
        }
        return productCategory;
    }
}
