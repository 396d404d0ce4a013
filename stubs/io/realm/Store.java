/*
 * The data behind the in-memory Realm stand-in (io.realm): one table of stored objects per model class,
 * a write lock for transactions, and the results that have change listeners.
 */
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;

final class Store {
    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    private final List<RealmResults<?>> observed = new ArrayList<>();
    /** Changes with every write, so live results know when to look again. */
    long version;

    synchronized void clear() {
        tables.clear();
        observed.clear();
        version++;
    }

    void begin() {
        // A ReentrantLock lets the same thread begin again while its transaction is open, where
        // Realm throws an IllegalStateException; each nested begin then needs its own commit
        // before other threads can write.
        writeLock.lock();
    }

    void commit() {
        requireTransaction();
        synchronized (this) {
            version++;
        }
        writeLock.unlock();
        List<RealmResults<?>> toCheck;
        synchronized (this) {
            toCheck = new ArrayList<>(observed);
        }
        for (RealmResults<?> results : toCheck) {
            results.notifyIfChanged();
        }
    }

    synchronized void observe(RealmResults<?> results, boolean on) {
        observed.removeIf(r -> r == results); // by identity: results are lists, and equal lists are not the same results
        if (on) {
            observed.add(results);
        }
    }

    private void requireTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    synchronized List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    /** Stores a copy of the object, or with update copies it onto the row with the same primary key. */
    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E put(E object, boolean update) {
        requireTransaction();
        List<RealmObject> table = table(object.getClass());
        for (RealmObject row : table) {
            if (row == object) {
                return object;
            }
        }
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object value = read(key, object);
            for (RealmObject row : table) {
                if (equal(read(key, row), value)) {
                    if (!update) {
                        throw new IllegalArgumentException("Primary key value already exists: " + value);
                    }
                    copyFields(object, row);
                    version++;
                    return (E) row;
                }
            }
        }
        E copy = copy(object);
        table.add(copy);
        version++;
        return copy;
    }

    synchronized void remove(RealmObject object) {
        requireTransaction();
        List<RealmObject> table = table(object.getClass());
        // An object not found in its table is passed over without error, where Realm throws for an
        // object it does not manage.
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                version++;
                return;
            }
        }
    }

    synchronized void removeAll(Class<?> clazz) {
        requireTransaction();
        table(clazz).clear();
        version++;
    }

    synchronized void removeAll() {
        requireTransaction();
        tables.clear();
        version++;
    }

    static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean equal(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        E copy;
        try {
            copy = (E) object.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        copyFields(object, copy);
        return copy;
    }

    private static void copyFields(Object from, Object to) {
        for (Field field : fields(from.getClass())) {
            try {
                // Each field is copied by reference, so a linked model or list stays shared and is
                // not stored in its own table, unlike Realm's copies, which copy linked objects
                // too.
                field.set(to, field.get(from));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
