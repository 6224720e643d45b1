// Stand-in for io.realm.RealmObject (see Realm.java): the base of the app's Realm model classes.
package io.realm;

public abstract class RealmObject {
}
