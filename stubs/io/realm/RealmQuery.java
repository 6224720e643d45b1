// Stand-in for io.realm.RealmQuery (see Realm.java): filters the stored objects by their fields,
// read by field name, with just the members the app calls.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RealmQuery<E> {

    private List<E> rows;

    RealmQuery(List<E> rows) {
        this.rows = rows;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return filter(fieldName, new Object[]{value});
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return filter(fieldName, new Object[]{value});
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, new Object[]{value});
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return filter(fieldName, values);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return filter(fieldName, values);
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return filter(fieldName, values);
    }

    public RealmQuery<E> limit(long limit) {
        if (limit < 1) {
            throw new IllegalArgumentException("Only positive numbers above 0 are allowed. Yours was: " + limit);
        }
        if (rows.size() > limit) {
            rows = new ArrayList<>(rows.subList(0, (int) limit));
        }
        return this;
    }

    public RealmResults<E> findAll() {
        // Hands back a fixed copy of the rows kept so far, taken from the snapshot Realm.where
        // made; real RealmResults are live and follow later changes to the stored data, while this
        // list never does.
        return new RealmResults<>(rows);
    }

    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The largest value of a numeric field, or null when nothing matches.
     */
    public Number max(String fieldName) {
        Number max = null;
        for (E row : rows) {
            Object value = read(row, fieldName);
            // Values that are not numbers are passed over here, whereas Realm throws
            // IllegalArgumentException for a field that is not of a number type.
            if (value instanceof Number && (max == null || ((Number) value).doubleValue() > max.doubleValue())) {
                max = (Number) value;
            }
        }
        return max;
    }

    private RealmQuery<E> filter(String fieldName, Object[] values) {
        List<E> kept = new ArrayList<>();
        List<Object> wanted = Arrays.asList(values);
        for (E row : rows) {
            Object value = read(row, fieldName);
            for (Object candidate : wanted) {
                if (sameValue(value, candidate)) {
                    kept.add(row);
                    break;
                }
            }
        }
        rows = kept;
        return this;
    }

    private static Object read(Object row, String fieldName) {
        // The field name is checked only against rows that exist, so an unknown name on a query
        // with no rows passes without error; Realm rejects an unknown field as soon as the
        // condition is added to the query.
        Field field = findField(row.getClass(), fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                    + row.getClass().getSimpleName() + "'.");
        }
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Field findField(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    static boolean sameValue(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    static Object convert(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) return number.intValue();
            if (type == long.class || type == Long.class) return number.longValue();
        }
        return value;
    }
}
