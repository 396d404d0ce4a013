/*
 * Stand-in for Realm's RealmQuery (io.realm), over the in-memory Realm in this folder. Conditions are
 * joined by AND; or() starts an alternative, so a.b.or().c reads (a AND b) OR c.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private interface Condition {
        boolean test(Object row);
    }

    private final Class<E> clazz;
    /** The results this query narrows, or null for the whole table. */
    private final RealmResults<E> source;
    private final List<List<Condition>> alternatives = new ArrayList<>();

    RealmQuery(Class<E> clazz, RealmResults<E> source) {
        this.clazz = clazz;
        this.source = source;
        alternatives.add(new ArrayList<Condition>());
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, value, false);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, value, false);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return add(fieldName, value, true);
    }

    public RealmQuery<E> or() {
        alternatives.add(new ArrayList<Condition>());
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(clazz, this);
    }

    public E findFirst() {
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    private RealmQuery<E> add(String fieldName, final Object value, final boolean contains) {
        final Field field = Store.field(clazz, fieldName);
        alternatives.get(alternatives.size() - 1).add(new Condition() {
            @Override
            public boolean test(Object row) {
                Object actual = Store.read(field, row);
                if (contains) {
                    // Any field type is matched here by its String.valueOf text, while Realm
                    // itself accepts contains only on String fields and throws for other types.
                    return actual != null && String.valueOf(actual).contains((String) value);
                }
                // Numbers are compared by their double value, so an Integer matches a long or
                // double field holding the same number, where Realm throws on such a type
                // mismatch.
                return Store.equal(actual, value);
            }
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> result = new ArrayList<>();
        synchronized (Realm.STORE) {
            List<? extends RealmObject> rows = source != null ? source : Realm.STORE.table(clazz);
            for (RealmObject row : new ArrayList<>(rows)) {
                if (matches(row)) {
                    result.add((E) row);
                }
            }
        }
        return result;
    }

    private boolean matches(Object row) {
        for (List<Condition> conditions : alternatives) {
            boolean all = true;
            for (Condition condition : conditions) {
                if (!condition.test(row)) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }
}
