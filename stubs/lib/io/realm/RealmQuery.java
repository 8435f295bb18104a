/*
 * Stand-in for the Realm Java library (io.realm:realm-android-library 4.x). That library is not
 * served for the code's era and needs its native librealm-jni.so, its bytecode transformer and its
 * annotation processor, none of which run on a plain JVM. This stand-in keeps every object in a
 * process-wide in-memory store instead of a Realm file.
 *
 * A query over the stored objects of one class. Conditions are joined by AND unless or() stands
 * between them, AND binding tighter than OR; beginGroup and endGroup bracket conditions. As in the
 * library, a condition on a field the class lacks, or with a value of the wrong type, throws
 * IllegalArgumentException when it is added.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmModel> {

    private static final Object BEGIN_GROUP = new Object();
    private static final Object END_GROUP = new Object();
    private static final Object OR = new Object();

    private final Realm realm;
    private final Class<E> clazz;
    // Conditions and the three markers above, in the order they were added.
    private final List<Object> tokens = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqualTo(fieldName, value, "STRING");
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEqualTo(fieldName, value, "INTEGER");
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEqualTo(fieldName, value, "INTEGER");
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addEqualTo(fieldName, value, "BOOLEAN");
    }

    public RealmQuery<E> beginGroup() {
        realm.checkIfValid();
        tokens.add(BEGIN_GROUP);
        return this;
    }

    public RealmQuery<E> endGroup() {
        realm.checkIfValid();
        tokens.add(END_GROUP);
        return this;
    }

    public RealmQuery<E> or() {
        realm.checkIfValid();
        tokens.add(OR);
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        List<E> matches = new ArrayList<>();
        for (E object : MemoryStore.INSTANCE.objects(clazz)) {
            if (matches(object)) {
                matches.add(object);
            }
        }
        return new RealmResults<>(realm, clazz, matches);
    }

    /**
     * The first matching object in insertion order, or null.
     */
    public E findFirst() {
        realm.checkIfValid();
        for (E object : MemoryStore.INSTANCE.objects(clazz)) {
            if (matches(object)) {
                return object;
            }
        }
        return null;
    }

    private RealmQuery<E> addEqualTo(String fieldName, Object value, String valueType) {
        realm.checkIfValid();
        Field field = MemoryStore.INSTANCE.field(clazz, fieldName);
        String fieldType = typeOf(field.getType());
        if (!valueType.equals(fieldType)) {
            throw new IllegalArgumentException(String.format("Field '%s': type mismatch. Was %s, expected %s.",
                    fieldName, fieldType, valueType));
        }
        if (value == null && field.getType().isPrimitive()) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not support null values.");
        }
        tokens.add(new EqualTo(field, value));
        return this;
    }

    private static String typeOf(Class<?> type) {
        if (type == String.class) {
            return "STRING";
        }
        if (type == long.class || type == Long.class || type == int.class || type == Integer.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class) {
            return "INTEGER";
        }
        if (type == boolean.class || type == Boolean.class) {
            return "BOOLEAN";
        }
        return type.getSimpleName().toUpperCase();
    }

    private boolean matches(E object) {
        int[] position = {0};
        boolean result = matchOr(object, position);
        // Here an unbalanced beginGroup or endGroup throws only while a stored object is being
        // tested, so findAll and findFirst return quietly when the class has no objects; the
        // library checks balance before it runs the query.
        if (position[0] != tokens.size()) {
            throw new UnsupportedOperationException("Subgroups are not balanced.");
        }
        return result;
    }

    private boolean matchOr(E object, int[] position) {
        boolean result = matchAnd(object, position);
        while (position[0] < tokens.size() && tokens.get(position[0]) == OR) {
            position[0]++;
            boolean next = matchAnd(object, position);
            result = result || next;
        }
        return result;
    }

    private boolean matchAnd(E object, int[] position) {
        boolean result = true;
        while (position[0] < tokens.size() && tokens.get(position[0]) != OR && tokens.get(position[0]) != END_GROUP) {
            Object token = tokens.get(position[0]++);
            boolean next;
            if (token == BEGIN_GROUP) {
                next = matchOr(object, position);
                if (position[0] >= tokens.size() || tokens.get(position[0]) != END_GROUP) {
                    throw new UnsupportedOperationException("Subgroups are not balanced.");
                }
                position[0]++;
            } else {
                next = ((EqualTo) token).matches(object);
            }
            result = result && next;
        }
        return result;
    }

    private static final class EqualTo {

        private final Field field;
        private final Object value;

        EqualTo(Field field, Object value) {
            this.field = field;
            this.value = value;
        }

        boolean matches(Object object) {
            Object stored = MemoryStore.get(field, object);
            if (stored == null || value == null) {
                return stored == value;
            }
            if (stored instanceof Number) {
                return ((Number) stored).longValue() == ((Number) value).longValue();
            }
            return stored.equals(value);
        }
    }
}
