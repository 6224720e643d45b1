package app.di.factory;

import dagger.internal.Factory;

import app.di.CoreModule;
import app.di.MessageBus;

/**
 * Calls CoreModule.provideEventBus() on every get(), with the values of the providers it was created with
 * (the shape of a dagger module factory).
 */
public final class CoreModule_ProvideEventBusFactory implements Factory<MessageBus> {
    private final CoreModule module;

    private CoreModule_ProvideEventBusFactory(CoreModule module) {
        this.module = module;
    }

    @Override
    public MessageBus get() {
        return provideEventBus(module);
    }

    public static CoreModule_ProvideEventBusFactory create(CoreModule module) {
        return new CoreModule_ProvideEventBusFactory(module);
    }

    public static MessageBus provideEventBus(CoreModule instance) {
        return instance.provideEventBus();
    }
}
