// Stand-in for io.realm:realm-android-library: the served library's native core is built for
// Android only and does not start on the JVM the app is built and tested on. This keeps the
// records for real, in memory for the life of the process (one store for the default
// configuration), with just the members the app calls: init, getDefaultInstance, where,
// createObject, beginTransaction / commitTransaction and close. Objects handed out are the stored
// ones, so changes made to them inside a transaction are kept, as with managed Realm objects.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {

    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();
    private static boolean initialized = false;
    private static String path;

    private boolean inTransaction = false;
    private boolean closed = false;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        initialized = true;
        path = new java.io.File(context.getFilesDir(), "default.realm").getPath();
    }

    public static synchronized Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm();
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        List<E> snapshot = new ArrayList<>();
        synchronized (STORE) {
            List<Object> rows = STORE.get(clazz);
            if (rows != null) {
                for (Object row : rows) {
                    snapshot.add(clazz.cast(row));
                }
            }
        }
        return new RealmQuery<>(snapshot);
    }

    /**
     * Creates and stores a new object with the given primary key (its field named "id").
     */
    public <E> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        try {
            java.lang.reflect.Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            E object = constructor.newInstance();
            Field key = RealmQuery.findField(clazz, "id");
            if (key == null) {
                throw new IllegalArgumentException("'" + clazz.getSimpleName() + "' has no primary key defined");
            }
            key.set(object, RealmQuery.convert(primaryKeyValue, key.getType()));
            synchronized (STORE) {
                List<Object> rows = STORE.get(clazz);
                if (rows == null) {
                    rows = new ArrayList<>();
                    STORE.put(clazz, rows);
                }
                for (Object row : rows) {
                    if (RealmQuery.sameValue(key.get(row), key.get(object))) {
                        throw new IllegalArgumentException("Primary key value already exists: " + primaryKeyValue);
                    }
                }
                rows.add(object);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void beginTransaction() {
        checkOpen();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        inTransaction = false;
    }

    public void close() {
        inTransaction = false;
        closed = true;
    }

    /** Where the real Realm would keep its file; this stand-in writes none. */
    public String getPath() {
        return path;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }
}
