/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * The result of RealmQuery.findAll: a list of the stored objects that matched when the query ran.
 * Unlike the library's live results it does not follow later changes, except that
 * deleteAllFromRealm empties it.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Being an ArrayList, these results accept add, remove and set, unlike the library's RealmResults,
 * which throws UnsupportedOperationException for them.
 */
public class RealmResults<E extends RealmModel> extends ArrayList<E> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmResults(Realm realm, Class<E> clazz, Collection<E> objects) {
        super(objects);
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Deletes every object of these results from the Realm and empties the results. Returns false
     * when there was nothing to delete.
     */
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        if (isEmpty()) {
            return false;
        }
        realm.checkIfInTransaction();
        MemoryStore.INSTANCE.delete(new ArrayList<>(this));
        clear();
        return true;
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /**
     * New results in the order of one field; null sorts before any value, as in the library.
     */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        realm.checkIfValid();
        final Field field = MemoryStore.INSTANCE.field(clazz, fieldName);
        if (!isSortable(field.getType())) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type not supported for sorting.");
        }
        RealmResults<E> sorted = new RealmResults<>(realm, clazz, this);
        Comparator<E> comparator = new Comparator<E>() {
            @Override
            public int compare(E first, E second) {
                return compareValues(MemoryStore.get(field, first), MemoryStore.get(field, second));
            }
        };
        Collections.sort(sorted, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(comparator) : comparator);
        return sorted;
    }

    private static boolean isSortable(Class<?> type) {
        return type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class
                || type == String.class || type == Date.class;
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Object first, Object second) {
        if (first == null || second == null) {
            return first == null ? (second == null ? 0 : -1) : 1;
        }
        if (first instanceof Double || first instanceof Float) {
            return Double.compare(((Number) first).doubleValue(), ((Number) second).doubleValue());
        }
        if (first instanceof Number) {
            return Long.compare(((Number) first).longValue(), ((Number) second).longValue());
        }
        return ((Comparable<Object>) first).compareTo(second);
    }
}
