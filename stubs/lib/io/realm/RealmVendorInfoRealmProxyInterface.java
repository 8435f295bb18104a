/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The accessors of RealmVendorInfo that the library's annotation processor generates (its
 * obfuscated name was io.realm.ah). The model implements them on its own fields; a managed object
 * is the model instance itself.
 */
package io.realm;

public interface RealmVendorInfoRealmProxyInterface {

    String realmGet$name();

    void realmSet$name(String str);

    void realmSet$minOrder(int i);

    void realmSet$address(String str);

    void realmSet$open(boolean flag);

    String realmGet$address();

    void realmSet$deliveryRadius(int i);

    void realmSet$city(String str);

    void realmSet$active(boolean flag);

    String realmGet$city();

    void realmSet$state(String str);

    String realmGet$state();

    void realmSet$zipCode(String str);

    String realmGet$zipCode();

    void realmSet$phone(String str);

    void realmSet$email(String str);

    boolean realmGet$open();

    String realmGet$phone();

    void realmSet$website(String str);

    String realmGet$email();

    void realmSet$logoUrl(String str);

    String realmGet$website();

    void realmSet$description(String str);

    String realmGet$logoUrl();

    void realmSet$cuisine(String str);

    String realmGet$description();

    void realmSet$timezone(String str);

    String realmGet$cuisine();

    boolean realmGet$active();

    int realmGet$minOrder();

    int realmGet$deliveryRadius();

    String realmGet$timezone();
}
