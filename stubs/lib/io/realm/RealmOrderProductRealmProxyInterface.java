/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmOrderProduct that the library's annotation processor generates. The model
 * implements them on its own fields; a managed object is the model instance itself.
 */
package io.realm;

public interface RealmOrderProductRealmProxyInterface {

    void realmSet$quantity(int quantity);

    void realmSet$name(String name);

    void realmSet$specialInstructions(String specialInstructions);

    void realmSet$totalCost(double totalCost);

    String realmGet$key();

    String realmGet$name();

    int realmGet$quantity();

    double realmGet$totalCost();

    String realmGet$specialInstructions();

    RealmList realmGet$choices();

    void realmSet$orderId(long orderId);

    long realmGet$orderId();
}
