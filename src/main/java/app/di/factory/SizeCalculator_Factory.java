package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.inspection2.SizeCalculator;

/**
 * Builds a new SizeCalculator on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class SizeCalculator_Factory implements Factory<SizeCalculator> {

    private SizeCalculator_Factory() {
    }

    @Override
    public SizeCalculator get() {
        return new SizeCalculator();
    }

    public static SizeCalculator_Factory create() {
        return new SizeCalculator_Factory();
    }
}
