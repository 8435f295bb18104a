/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The library's generated proxy classes implement this interface. The in-memory store makes no
 * proxies: it stores instances of the model classes themselves, so no model is ever an instance of
 * it and the models' `if (this instanceof RealmObjectProxy)` hooks never run.
 */
package io.realm.internal;

public interface RealmObjectProxy {

    /**
     * Called from a model's constructor so that a proxy can bind itself to its Realm.
     */
    void realm$injectObjectContext();
}
