package app.di.factory;

import dagger.internal.Factory;

import app.di.ConfigHolder;
import app.model.request.FilterRequest;

/**
 * Calls ConfigHolder.getConfig() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class ConfigHolder_GetConfigFactory implements Factory<FilterRequest> {
    private final ConfigHolder module;

    private ConfigHolder_GetConfigFactory(ConfigHolder module) {
        this.module = module;
    }

    @Override
    public FilterRequest get() {
        return getConfig(module);
    }

    public static ConfigHolder_GetConfigFactory create(ConfigHolder module) {
        return new ConfigHolder_GetConfigFactory(module);
    }

    public static FilterRequest getConfig(ConfigHolder instance) {
        return instance.getConfig();
    }
}
