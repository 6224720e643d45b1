// Stand-in for io.realm.internal.RealmObjectProxy (see ../Realm.java): the interface Realm's
// generated proxies implement; the app's model checks for it before injecting the object context.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
