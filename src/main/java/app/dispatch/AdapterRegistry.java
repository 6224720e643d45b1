package app.dispatch;

import java.util.Map;

import com.pushtorefresh.storio.internal.TypeMapping;

/**
 * The signature of getAdapter ties each returned adapter's type to its Class key.
 */
public interface AdapterRegistry {
    /**
     * Register adapters keyed by the class they handle.
     *
     * @param adapters map from class to its {@link TypeMapping}
     */
    void register(Map<Class<?>, ? extends TypeMapping<?>> adapters);

    <T> TypeMapping<T> getAdapter(Class<T> clc);
}
