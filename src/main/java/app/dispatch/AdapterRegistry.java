package app.dispatch;

import java.util.Map;

import m8.f_2;

/**
 * The signature of getAdapter ties each returned adapter's type to its Class key.
 */
public interface AdapterRegistry {
    /**
     * Register adapters keyed by the class they handle.
     *
     * @param adapters map from class to its {@link m8.f_2}
     */
    void register(Map<Class<?>, ? extends f_2<?>> adapters);

    <T> f_2<T> getAdapter(Class<T> clc);
}
