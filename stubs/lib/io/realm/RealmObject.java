/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * Base class of the models. An object is managed when it is one of the in-memory store's copies
 * (what copyToRealm and queries return).
 */
package io.realm;

import java.util.Collections;

public abstract class RealmObject implements RealmModel {

    /**
     * Removes this stored object; links to it from other stored objects are cleared. As in the
     * library, it needs a write transaction on this thread's Realm and a managed object.
     */
    public final void deleteFromRealm() {
        if (!MemoryStore.INSTANCE.isManaged(this)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        Realm.checkInTransactionOnThisThread();
        MemoryStore.INSTANCE.delete(Collections.singletonList(this));
    }
}
