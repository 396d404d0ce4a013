/*
 * Stand-in for Realm's RealmObject (io.realm): the base of the stored models. Objects that the in-memory
 * Realm returns are the stored ones, so setters inside a transaction change what later queries see.
 */
package io.realm;

public abstract class RealmObject {
    public final void deleteFromRealm() {
        Realm.STORE.remove(this);
    }
}
