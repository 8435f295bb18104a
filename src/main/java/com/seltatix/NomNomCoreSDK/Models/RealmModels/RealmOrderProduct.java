/*
 * Stores an ordered product in Realm together with its list of choices and the id of the order it
 * belongs to, and converts it to and from OrderProduct. The converting constructor copies scalar
 * fields and derives the primary key with buildKey. When choices exist, it maps each OrderChoice
 * to a RealmOrderChoice with an RxJava pipeline blocked to completion. toOrderProduct maps the
 * choices back the same way. The key and orderId stay in Realm and are not copied to the model.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.OrderChoice;
import com.seltatix.NomNomCoreSDK.Models.OrderProduct;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmOrderProductRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class RealmOrderProduct extends RealmObject implements RealmOrderProductRealmProxyInterface {


    private String name;
    private int quantity;
    private double totalCost;
    private String specialInstructions;
    private RealmList<RealmOrderChoice> choices;
    private long orderId;
    /**
     * The primary key comes from buildKey. orderId is not part of it, so equal products in
     * different orders get the same key.
     */
    @PrimaryKey
    private String key;

    // constructor

    public RealmOrderProduct() {
    }


    /**
     * The key is built before the choices are null-checked; buildKey accepts a null
     * product.choices.
     */
    public RealmOrderProduct(OrderProduct product, long orderId) {
        realmSet$name(product.getName());
        realmSet$quantity(product.quantity);
        realmSet$totalCost(product.totalCost);
        setKey(buildKey(product));
        realmSet$specialInstructions(product.specialInstructions);
        realmSet$orderId(orderId);

        if (product.choices != null) {
            // A fresh unmanaged RealmList is set first. A null product.choices skips this block
            // and leaves choices null, while an empty list yields an empty RealmList.
            setChoices(new RealmList<>());
            // toList emits a single list once the source completes (an empty list for an empty
            // source), and toBlocking waits for it. The mapping therefore runs synchronously on
            // the calling thread, and singleOrDefault returns that list.
            List<RealmOrderChoice> choices = Observable.from(product.choices)
                    .map(new Func1<OrderChoice, RealmOrderChoice>() {
                        @Override
                        public RealmOrderChoice call(OrderChoice orderChoice) {
                            return toRealmOrderChoice(orderChoice);
                        }

                        public RealmOrderChoice toRealmOrderChoice(OrderChoice orderChoice) {
                            return new RealmOrderChoice(orderChoice);
                        }
                    }).toList().toBlocking()
                    .singleOrDefault(new RealmList<>());


            // Copies the mapped choices into the RealmList set above. getChoices must return that
            // list, so setChoices has to run first.
            getChoices().addAll(choices);
        }
    }


    // key made of name, quantity, total cost and the choices
    public static String buildKey(OrderProduct product) {
        // Example: name "Burger", quantity 2, totalCost 9.5 and null choices give
        // "Burger29.5null". Non-null choices append the list's toString output, so the key depends
        // on how the choices render as text.
        return product.getName() + String.valueOf(product.quantity) + String.valueOf(product.totalCost) + String.valueOf(product.choices);
    }

    public OrderProduct toOrderProduct() {
        final OrderProduct orderProduct = new OrderProduct();
        orderProduct.setName(getName());
        orderProduct.quantity = getQuantity();
        orderProduct.totalCost = getTotalCost();
        orderProduct.specialInstructions = getSpecialInstructions();
        final RealmList<RealmOrderChoice> __realmOrderChoices = getChoices();
        if (__realmOrderChoices != null) {
            // Runs only when choices were stored; otherwise orderProduct.choices keeps whatever a
            // new OrderProduct starts with.
            orderProduct.choices = Observable.from(__realmOrderChoices)
                    .map(new Func1<RealmOrderChoice, OrderChoice>() {
                        @Override
                        public OrderChoice call(RealmOrderChoice realmOrderChoice) {
                            return toOrderChoice(realmOrderChoice);
                        }

                        public OrderChoice toOrderChoice(RealmOrderChoice realmOrderChoice) {
                            return realmOrderChoice.toOrderChoice();
                        }
                    }).toList().toBlocking()
                    .singleOrDefault(new ArrayList<>());
        }
        return orderProduct;
    }

    // getters

    public String getName() {
        return realmGet$name();
    }

    public int getQuantity() {
        return realmGet$quantity();
    }

    public double getTotalCost() {
        return realmGet$totalCost();
    }

    public String getSpecialInstructions() {
        return realmGet$specialInstructions();
    }

    public RealmList<RealmOrderChoice> getChoices() {
        return realmGet$choices();
    }

    @Override
    public void realmSet$quantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$specialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    @Override
    public void realmSet$totalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    public void setChoices(RealmList<RealmOrderChoice> realmOrderChoice) {
        this.choices = realmOrderChoice;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$quantity() {
        return quantity;
    }

    @Override
    public double realmGet$totalCost() {
        return totalCost;
    }

    @Override
    public String realmGet$specialInstructions() {
        return specialInstructions;
    }

    /**
     * Returns the raw RealmList type declared by the proxy interface; getChoices narrows it to
     * RealmList<RealmOrderChoice>.
     */
    @Override
    public RealmList realmGet$choices() {
        return choices;
    }

    @Override
    public void realmSet$orderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * orderId has no public getter in this class and is read only through this accessor.
     */
    @Override
    public long realmGet$orderId() {
        return orderId;
    }
}
