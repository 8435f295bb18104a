/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The process-wide store that every Realm instance shares: one table (a list) per model class.
 * Stored objects are copies made when an object is copied into the Realm, and queries hand out
 * those stored copies, so a change made to one inside a transaction is seen by later queries.
 * Fields are found by reflection: every non-static, non-transient field of the model class and of
 * its superclasses below RealmObject; the primary key is the field marked @PrimaryKey.
 */
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stored copies are plain objects, so a field set outside a write transaction simply changes,
 * where the library throws IllegalStateException.
 */
final class MemoryStore {

    static final MemoryStore INSTANCE = new MemoryStore();

    /**
     * Held from beginTransaction to commitTransaction or cancelTransaction, so that, as in the
     * library, only one thread writes at a time.
     */
    final ReentrantLock writeLock = new ReentrantLock();

    private final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
    private final Set<RealmModel> managed = Collections.newSetFromMap(new IdentityHashMap<RealmModel, Boolean>());
    private final Map<Class<?>, List<Field>> fieldsByClass = new HashMap<>();

    // State at the start of the open write transaction, restored by rollback().
    private Map<Class<?>, List<RealmModel>> snapshotTables;
    private Map<RealmModel, Object[]> snapshotValues;

    private MemoryStore() {
    }

    synchronized boolean isManaged(Object object) {
        return object instanceof RealmModel && managed.contains(object);
    }

    /**
     * The stored objects of one class, in insertion order. As in the library, a thread other than
     * the one writing sees the objects as they were before the open write transaction.
     */
    @SuppressWarnings("unchecked")
    synchronized <E> List<E> objects(Class<E> clazz) {
        // The stored objects are shared by every thread, where the library confines each object to
        // the thread of its Realm.
        List<RealmModel> table = snapshotTables != null && !writeLock.isHeldByCurrentThread()
                ? snapshotTables.get(clazz) : tables.get(clazz);
        return table == null ? new ArrayList<E>() : new ArrayList<E>((List<E>) table);
    }

    /**
     * Copies an object, and the objects it links to, into the store and returns the stored copy.
     * With update, an object whose primary key is already stored replaces that stored object's
     * values; without it, a stored primary key is an error, as in the library.
     */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmModel> E copy(E object, boolean update) {
        return (E) copy(object, update, new IdentityHashMap<Object, RealmModel>());
    }

    private RealmModel copy(RealmModel object, boolean update, Map<Object, RealmModel> copied) {
        if (managed.contains(object)) {
            return object;
        }
        RealmModel done = copied.get(object);
        if (done != null) {
            return done;
        }
        Class<?> clazz = object.getClass();
        Field primaryKey = primaryKey(clazz);
        RealmModel target = null;
        if (primaryKey != null) {
            Object key = get(primaryKey, object);
            RealmModel existing = findByPrimaryKey(clazz, primaryKey, key);
            if (existing != null) {
                if (!update) {
                    throw new IllegalArgumentException("Primary key value already exists: " + key + " .");
                }
                target = existing;
            }
        }
        // With update, a class without @PrimaryKey gets a new object here, where the library's
        // copyToRealmOrUpdate throws for such a class.
        if (target == null) {
            target = newInstance(clazz);
            table(clazz).add(target);
            managed.add(target);
        }
        copied.put(object, target);
        for (Field field : fields(clazz)) {
            Object value = get(field, object);
            if (value instanceof RealmModel) {
                value = copy((RealmModel) value, update, copied);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmModel ? copy((RealmModel) element, update, copied) : element);
                }
                value = list;
            }
            set(field, target, value);
        }
        return target;
    }

    /**
     * Removes stored objects. As in the library, links to them from other stored objects are
     * cleared: a single link becomes null and a list loses them.
     */
    synchronized void delete(Collection<?> objects) {
        Set<Object> deleted = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        for (Object object : objects) {
            // A removed object keeps its values and can still be read, where the library throws
            // IllegalStateException on a deleted object.
            if (managed.remove(object)) {
                deleted.add(object);
                removeIdentical(tables.get(object.getClass()), object);
            }
        }
        if (deleted.isEmpty()) {
            return;
        }
        for (List<RealmModel> table : tables.values()) {
            for (RealmModel stored : table) {
                for (Field field : fields(stored.getClass())) {
                    Object value = get(field, stored);
                    if (value instanceof RealmModel && deleted.contains(value)) {
                        set(field, stored, null);
                    } else if (value instanceof RealmList) {
                        Iterator<?> iterator = ((RealmList<?>) value).iterator();
                        while (iterator.hasNext()) {
                            if (deleted.contains(iterator.next())) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Records the tables and every stored object's values at the start of a write transaction.
     */
    synchronized void beginSnapshot() {
        snapshotTables = new HashMap<>();
        snapshotValues = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, List<RealmModel>> entry : tables.entrySet()) {
            snapshotTables.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            for (RealmModel stored : entry.getValue()) {
                List<Field> fields = fields(stored.getClass());
                Object[] values = new Object[fields.size() * 2];
                for (int i = 0; i < fields.size(); i++) {
                    Object value = get(fields.get(i), stored);
                    values[2 * i] = value;
                    if (value instanceof RealmList) {
                        values[2 * i + 1] = new ArrayList<Object>((RealmList<?>) value);
                    }
                }
                snapshotValues.put(stored, values);
            }
        }
    }

    synchronized void dropSnapshot() {
        snapshotTables = null;
        snapshotValues = null;
    }

    /**
     * Puts the tables and the stored objects' values back as they were when the transaction began.
     */
    @SuppressWarnings("unchecked")
    synchronized void rollback() {
        if (snapshotTables == null) {
            return;
        }
        tables.clear();
        tables.putAll(snapshotTables);
        managed.clear();
        for (Map.Entry<RealmModel, Object[]> entry : snapshotValues.entrySet()) {
            RealmModel stored = entry.getKey();
            managed.add(stored);
            List<Field> fields = fields(stored.getClass());
            Object[] values = entry.getValue();
            for (int i = 0; i < fields.size(); i++) {
                Object value = values[2 * i];
                if (value instanceof RealmList) {
                    RealmList<Object> list = (RealmList<Object>) value;
                    list.clear();
                    list.addAll((List<Object>) values[2 * i + 1]);
                }
                set(fields.get(i), stored, value);
            }
        }
        dropSnapshot();
    }

    /**
     * The stored field of a class with that name, or the library's error when there is none.
     */
    synchronized Field field(Class<?> clazz, String fieldName) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException(String.format("Invalid query: field '%s' not found in class '%s'.",
                fieldName, clazz.getSimpleName()));
    }

    synchronized Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<Field> fields(Class<?> clazz) {
        List<Field> fields = fieldsByClass.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Fields marked @Ignore are kept and copied here, while the library does not
                    // store them.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            fieldsByClass.put(clazz, fields);
        }
        return fields;
    }

    private List<RealmModel> table(Class<?> clazz) {
        List<RealmModel> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    private RealmModel findByPrimaryKey(Class<?> clazz, Field primaryKey, Object key) {
        List<RealmModel> table = tables.get(clazz);
        if (table != null) {
            for (RealmModel stored : table) {
                Object storedKey = get(primaryKey, stored);
                if (storedKey == null ? key == null : storedKey.equals(key)) {
                    return stored;
                }
            }
        }
        return null;
    }

    private static RealmModel newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmModel) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Class " + clazz.getName() + " needs a constructor without arguments", e);
        }
    }

    private static void removeIdentical(List<RealmModel> table, Object object) {
        if (table != null) {
            Iterator<RealmModel> iterator = table.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == object) {
                    iterator.remove();
                    return;
                }
            }
        }
    }
}
