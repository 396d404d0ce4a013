/*
 * Stand-in for Realm's RealmResults (io.realm): a live list over the in-memory Realm in this folder. It
 * looks again after every write, and tells its change listeners, on the looper of the thread that added
 * them, after each commit that changed its rows or their values.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Class<E> clazz;
    private final RealmQuery<E> query;
    private List<E> rows;
    private long rowsVersion = -1;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private Handler handler;
    private List<Object> lastSeen;

    RealmResults(Class<E> clazz, RealmQuery<E> query) {
        this.clazz = clazz;
        this.query = query;
    }

    private List<E> rows() {
        synchronized (Realm.STORE) {
            if (rowsVersion != Realm.STORE.version) {
                rows = query.evaluate();
                rowsVersion = Realm.STORE.version;
            }
            return rows;
        }
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(clazz, this);
    }

    public boolean deleteAllFromRealm() {
        List<E> all = new ArrayList<>(rows());
        for (E row : all) {
            Realm.STORE.remove(row);
        }
        return !all.isEmpty();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
        if (handler == null) {
            Looper looper = Looper.myLooper();
            handler = new Handler(looper != null ? looper : Looper.getMainLooper());
            lastSeen = snapshot();
        }
        Realm.STORE.observe(this, true);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
        Realm.STORE.observe(this, false);
    }

    void notifyIfChanged() {
        List<Object> now = snapshot();
        if (now.equals(lastSeen)) {
            return;
        }
        lastSeen = now;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
                    listener.onChange(RealmResults.this);
                }
            }
        });
    }

    /** Which objects are in the results and what their fields hold. */
    private List<Object> snapshot() {
        List<Object> seen = new ArrayList<>();
        List<Field> fields = Store.fields(clazz);
        for (E row : rows()) {
            seen.add(System.identityHashCode(row));
            for (Field field : fields) {
                seen.add(Store.read(field, row));
            }
        }
        return seen;
    }
}
