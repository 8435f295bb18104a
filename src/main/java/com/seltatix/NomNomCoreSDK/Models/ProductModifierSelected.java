/*
 * Pairs a ProductModifier with how many of it were chosen. It can be parcelled through Parceler
 * and can turn a list of selections into a display string.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

import rx.Observable;
import rx.functions.Func1;

@Parcel
public class ProductModifierSelected {
    public ProductModifier productModifier;
    public int quantity;

    /**
     * No-argument constructor used by the parcel reader, which assigns the fields afterwards.
     */
    public ProductModifierSelected(){}

    public ProductModifierSelected(ProductModifier productModifier, int quantity) {
        this.productModifier = productModifier;
        this.quantity = quantity;
    }

    @Override
    public String toString(){
        return "ProductModifierSelected ( " + productModifier.toString() + " )";
    }

    /**
     * Builds one label per selection, adding " (xN)" when quantity is above one. It drops labels
     * containing "none" in any case and joins the rest with ", ". For [Cheese ×2, None ×1] the
     * result is "Cheese (x2)". An empty input, or one where every label is dropped, gives "".
     */
    public static String commaSeparatedModifiersNames(List<ProductModifierSelected> selectedModifiers) {
        String[] arrayModifiersNames = new String[selectedModifiers.size()];

        for (int i = 0; i < arrayModifiersNames.length; i++) {
            ProductModifierSelected m = selectedModifiers.get(i);

            if (m.quantity > 1) {
                arrayModifiersNames[i] = m.productModifier.name + " (x" + m.quantity + ")";
            } else {
                arrayModifiersNames[i] = m.productModifier.name;
            }
        }

        // Drop every "none" entry and collect the rest into a list
        List<String> list = Observable.from(arrayModifiersNames)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // This is a substring test, so any label containing those four letters is
                        // removed, not only an exact "none".
                        return !s.toLowerCase().contains("none");
                    }
                })
                .toList().toBlocking()
                .firstOrDefault(new ArrayList<String>());

        return list.size() > 0 ? TextUtils.join(", ", list) : "";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ProductModifierSelected) {
            // Only the modifier is compared, so two selections of the same modifier with different
            // quantities are equal.
            return ((ProductModifierSelected) obj).productModifier.equals(productModifier);
        } else {
            return false;
        }
    }
}
