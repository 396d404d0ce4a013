/*
 * Stand-in for Realm (io.realm): Realm's native library is built for Android devices only and cannot load
 * on a desktop JVM. This one keeps the app's data in memory for the life of the process, with the members
 * the app calls: transactions, queries, upserts by @PrimaryKey, deletes, and live results with change
 * listeners.
 */
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Realm implements Closeable {
    static final Store STORE = new Store();

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Starts with an empty store. */
    public static void init(Context context) {
        STORE.clear();
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void beginTransaction() {
        STORE.begin();
    }

    public void commitTransaction() {
        STORE.commit();
    }

    /** Runs the transaction at once on the calling thread; listeners hear of it through their looper. */
    public void executeTransactionAsync(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    private boolean closed;

    @Override
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    /** An unmanaged copy: changing it changes nothing stored. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        return Store.copy(object);
    }

    /** Unmanaged copies of each object, in order. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add(Store.copy(object));
        }
        return copies;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, null);
    }

    public void deleteAll() {
        STORE.removeAll();
    }

    public void delete(Class<? extends RealmObject> clazz) {
        STORE.removeAll(clazz);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        return STORE.put(object, false);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        requirePrimaryKey(object.getClass());
        return STORE.put(object, true);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(copyToRealmOrUpdate(object));
        }
        return managed;
    }

    public void insert(RealmObject object) {
        STORE.put(object, false);
    }

    public void insert(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            insert(object);
        }
    }

    /** Without a primary key the object is inserted as a new row. */
    public void insertOrUpdate(RealmObject object) {
        STORE.put(object, true);
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            insertOrUpdate(object);
        }
    }

    private static void requirePrimaryKey(Class<?> clazz) {
        if (Store.primaryKey(clazz) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
    }
}
