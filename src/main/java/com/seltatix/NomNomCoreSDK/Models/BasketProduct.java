package com.seltatix.NomNomCoreSDK.Models;

import android.text.TextUtils;

import com.seltatix.NomNomCoreSDK.helpers.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

import rx.Observable;
import rx.functions.Func1;

/**
 * Represents basket item (product w/ choices)
 */
@Parcel
public class BasketProduct {
    private String name;
    public long basketProductId;
    public double baseCost;
    public int quantity;
    public long productId;
    public String specialInstructions;
    public String recipientName;
    public double totalCost;
    public ArrayList<BasketChoice> choices;

    /**
     * A comma separated list of choices, leaving out those whose name contains "none", or an empty string
     *
     * @return comma separated choices or ""
     */
    public String commaSeparatedChoices(){
        // A null choices list yields "". Each choice name is suffixed with "(xN)" only when
        // quantity is above 1, for example "Cheese (x2)".
        if (choices != null){
            String[] tempChoices = new String[choices.size()];
            for (int i = 0; i < tempChoices.length; i++) {
                BasketChoice choice = choices.get(i);
                if (choice.quantity > 1){
                    tempChoices[i] = choice.name + " (x" + choice.quantity + ")";
                } else {
                    tempChoices[i] = choice.name;
                }
            }
            // This drops entries whose lowercased text contains "none" anywhere, including inside
            // longer words. A null choice name would throw here.
            List simpleStringList = (List) Observable.from(tempChoices).filter(new Func1() {
                @Override
                public Object call(Object s) {
                    return isNotNone((String) s);
                }

                public Boolean isNotNone(String choiceName) {
                    return !choiceName.toLowerCase().contains("none");
                }
            }).toList().toBlocking().firstOrDefault(new ArrayList());
            // If every choice was filtered out, the result is "".
            return (simpleStringList.size() > 0)? TextUtils.join(", ", simpleStringList) : "";
        }

        return "";
    }

    /**
     * A comma separated list of comma separated choices INSTRUCTIONS NAME etc or an empty string
     *
     * @return comma separated choices or ""
     */
    public String commaSeparatedChoicesInstructionName(){
        // Empty parts are skipped, so no stray ", " separators appear. Example: no choices,
        // instructions "Hot", recipient "Ann" gives "Hot, For Ann".
        ArrayList<String> strings = new ArrayList<String>();
        String choiceString = commaSeparatedChoices();
        if (!TextUtils.isEmpty(choiceString)){
            strings.add(choiceString);
        }
        if (!TextUtils.isEmpty(specialInstructions)){
            strings.add(specialInstructions);
        }
        if (!TextUtils.isEmpty(recipientName)){
            strings.add("For " + recipientName);
        }
        return TextUtils.join(", ", strings);
    }

    /**
     * Returns the product name, adding the quantity in parentheses when it is above one
     */
    public String getProductNameWithQuantity(){
        // The displayed name is the AppUtils.getSecondPart result, not the raw name.
        String name2 = AppUtils.getSecondPart((this.name));
        if (quantity > 1){
            name2 += " (x" + quantity + ")";
        }

        return name2;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else{
            if (!(obj instanceof BasketProduct))
                return false;
            else {
                BasketProduct basketProduct = (BasketProduct) obj;
                // A null name or choices list only equals another null. The costs
                // are compared with exact double equality. hashCode is not overridden alongside
                // this.
                return TextUtils.equals(this.name, basketProduct.name) &&
                        this.quantity == basketProduct.quantity &&
                        this.baseCost == basketProduct.baseCost &&
                        this.totalCost == basketProduct.totalCost &&
                        (this.choices == null ? basketProduct.choices == null : this.choices.equals(basketProduct.choices)) ;
            }
        }
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
