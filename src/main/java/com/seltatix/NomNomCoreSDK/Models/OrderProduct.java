/*
 * One line of an order: quantity, total cost, free-text instructions, selected choices and a raw
 * name. Display helpers build text from these fields. getName and getNameWithQuantity pass the
 * name through AppUtils.getSecondPart, while toString and equals use the raw name.
 */
package com.seltatix.NomNomCoreSDK.Models;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

import com.seltatix.NomNomCoreSDK.helpers.AppUtils;

import rx.Observable;
import rx.functions.Func1;

@Parcel
public class OrderProduct {
    public int quantity;
    public String specialInstructions;
    public List<OrderChoice> choices;
    public double totalCost;
    private String name;

    public OrderProduct() {
    }

    public OrderProduct(String name, int quantity, double totalCost, String specialInstructions, List<OrderChoice> choices) {
        this.name = name;
        this.quantity = quantity;
        this.totalCost = totalCost;
        this.specialInstructions = specialInstructions;
        this.choices = choices;
    }

    /**
     * For example, choices "Ketchup", "NONE" and "Onions" with instructions "no salt" give
     * "Ketchup, Onions, no salt". No choices and no instructions give "". Every choice name must
     * be non-null, or equalsIgnoreCase throws.
     */
    public String commaSeparatedChoicesAndInstructions() {
        String retval = "";

        // Choices named "none" are placeholders and are left out.
        List<OrderChoice> realOrderChoices = Observable.from(choices != null ? choices : new ArrayList<OrderChoice>())
                                                .filter(new Func1<OrderChoice, Boolean>() {
                                                    @Override
                                                    public Boolean call(OrderChoice anOrderChoice) {
                                                        return !anOrderChoice.name.equalsIgnoreCase("none");
                                                    }
                                                }).toList().toBlocking()
                                                .firstOrDefault(new ArrayList<OrderChoice>());
        // A separator follows every name except the last, so the result never ends in a comma.
        for (int i = 0; i < realOrderChoices.size(); i++) {
            retval += realOrderChoices.get(i).name;
            if (i != realOrderChoices.size() - 1) {
                retval += ", ";
            }
        }
        if (specialInstructions != null && !specialInstructions.isEmpty()) {
            // Instructions with no kept choices stand alone, without a leading comma.
            if (retval.isEmpty()) {
                retval = specialInstructions;
            } else {
                retval += ", " + specialInstructions;
            }
        }
        return retval;
    }

    public String getName() {
        return AppUtils.getSecondPart(name);
    }

    public void setName(String value) {
        name = value;
    }

    public String getNameWithQuantity() {
        // With quantity 3 the result is "3 " followed by the shortened name. Quantity 1, 0 or
        // below gives the shortened name alone.
        return quantity > 1 ? quantity + " " + AppUtils.getSecondPart(name) : AppUtils.getSecondPart(name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OrderProduct)) return false;
        OrderProduct that = (OrderProduct) o;
        // totalCost is compared with Double.compare, so NaN equals NaN while 0.0 differs from
        // -0.0. The name is compared in its raw form.
        return quantity == that.quantity &&
                Double.compare(that.totalCost, totalCost) == 0 &&
                (name == null ? that.name == null : name.equals(that.name)) &&
                (specialInstructions == null ? that.specialInstructions == null : specialInstructions.equals(that.specialInstructions)) &&
                (choices == null ? that.choices == null : choices.equals(that.choices));
    }

    @Override
    public String toString() {
        // Uses the raw name, giving for example "Burger (x2)", or "null (x2)" when the name is
        // unset.
        return name + " (x" + Integer.toString(quantity) + ")";
    }
}
