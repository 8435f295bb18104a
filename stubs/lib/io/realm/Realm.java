/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * A Realm instance over the shared in-memory store (MemoryStore). As in the library, each thread
 * gets one reference-counted instance from getDefaultInstance, used only on that thread; writes need
 * a write transaction, which one thread at a time may hold. cancelTransaction, a failed
 * executeTransaction, or closing the last reference inside a transaction puts the store back as it
 * was when the transaction began.
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public class Realm implements Closeable {

    private static final ThreadLocal<Realm> THREAD_INSTANCE = new ThreadLocal<>();
    private static boolean initialized;
    private static RealmConfiguration defaultConfiguration;
    // Instances not yet closed, on every thread.
    private static int openInstances;

    private final Thread thread = Thread.currentThread();
    private int referenceCount;
    private boolean inTransaction;
    private boolean closed;

    private Realm() {
    }

    /**
     * Must run once before any Realm or RealmConfiguration is made; sets a default configuration.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (!initialized) {
            initialized = true;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /**
     * The in-memory store has no file to compact; as in the library, no Realm may be open.
     */
    public static synchronized boolean compactRealm(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        if (openInstances > 0) {
            throw new IllegalStateException("Cannot compact an open Realm");
        }
        // Nothing is rewritten, so this always returns true, whereas the library compacts the
        // Realm file and returns false when that fails.
        return true;
    }

    /**
     * This thread's instance, opened if needed; each call must be matched by a close().
     */
    public static Realm getDefaultInstance() {
        synchronized (Realm.class) {
            if (defaultConfiguration == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
        }
        // The default configuration is only checked for null here: every instance shares the one
        // in-memory store whatever configuration is set, whereas the library opens the file that
        // configuration names.
        Realm realm = THREAD_INSTANCE.get();
        if (realm == null) {
            realm = new Realm();
            THREAD_INSTANCE.set(realm);
            synchronized (Realm.class) {
                openInstances++;
            }
        }
        realm.referenceCount++;
        return realm;
    }

    /**
     * Fails when the write transaction of this thread's Realm is not open, as the library does for
     * a change to a managed object outside one.
     */
    static void checkInTransactionOnThisThread() {
        Realm realm = THREAD_INSTANCE.get();
        if (realm == null || !realm.inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkIfValid();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        MemoryStore.INSTANCE.writeLock.lock();
        MemoryStore.INSTANCE.beginSnapshot();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkIfValid();
        checkIfInTransaction();
        MemoryStore.INSTANCE.dropSnapshot();
        endTransaction();
    }

    public void cancelTransaction() {
        checkIfValid();
        checkIfInTransaction();
        MemoryStore.INSTANCE.rollback();
        endTransaction();
    }

    /**
     * Runs the transaction inside a write transaction and commits it; if it throws, the write
     * transaction is cancelled and the exception passed on.
     */
    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (inTransaction) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Stores a copy of the object and of the objects it links to, and returns the stored copy. A
     * primary key that is already stored is an error.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkNotNullObject(object);
        checkIfValid();
        checkIfInTransaction();
        return MemoryStore.INSTANCE.copy(object, false);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        if (objects == null) {
            return stored;
        }
        for (E object : objects) {
            stored.add(copyToRealm(object));
        }
        return stored;
    }

    /**
     * Like copyToRealm, but an object whose primary key is already stored replaces that stored
     * object's values. The class must have a @PrimaryKey field.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkNotNullObject(object);
        checkIfValid();
        checkIfInTransaction();
        if (MemoryStore.INSTANCE.primaryKey(object.getClass()) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        return MemoryStore.INSTANCE.copy(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> stored = new ArrayList<>();
        if (objects == null) {
            return stored;
        }
        for (E object : objects) {
            stored.add(copyToRealmOrUpdate(object));
        }
        return stored;
    }

    /**
     * Gives back one reference; the last one closes the instance, cancelling an open write
     * transaction.
     */
    @Override
    public void close() {
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm instance can only be closed on the thread it was created.");
        }
        if (closed) {
            return;
        }
        referenceCount--;
        if (referenceCount > 0) {
            return;
        }
        if (inTransaction) {
            MemoryStore.INSTANCE.rollback();
            endTransaction();
        }
        closed = true;
        THREAD_INSTANCE.remove();
        synchronized (Realm.class) {
            openInstances--;
        }
    }

    void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        if (thread != Thread.currentThread()) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    void checkIfInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void endTransaction() {
        inTransaction = false;
        MemoryStore.INSTANCE.writeLock.unlock();
    }

    private static void checkNotNullObject(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
    }

    public interface Transaction {

        void execute(Realm realm);
    }
}
