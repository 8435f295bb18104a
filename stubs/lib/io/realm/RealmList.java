/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * A list field of a model: a plain ArrayList. Copying an object into the Realm copies its lists
 * and the objects in them into the store.
 */
package io.realm;

import java.util.ArrayList;

/**
 * Unlike the library's managed lists, a stored object's list here can be changed outside a write
 * transaction.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
