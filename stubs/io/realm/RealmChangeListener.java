/*
 * Stand-in for Realm's RealmChangeListener (io.realm), called by the in-memory Realm in this folder.
 */
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T t);
}
