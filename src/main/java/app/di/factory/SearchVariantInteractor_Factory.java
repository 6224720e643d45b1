package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.inspection.SearchVariantRepository;
import app.inspection2.SearchVariantInteractor;

/**
 * Builds a new SearchVariantInteractor on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class SearchVariantInteractor_Factory implements Factory<SearchVariantInteractor> {
    private final Provider<SearchVariantRepository> searchVariantsRepositoryProvider;

    private SearchVariantInteractor_Factory(Provider<SearchVariantRepository> searchVariantsRepositoryProvider) {
        this.searchVariantsRepositoryProvider = searchVariantsRepositoryProvider;
    }

    @Override
    public SearchVariantInteractor get() {
        return new SearchVariantInteractor(searchVariantsRepositoryProvider.get());
    }

    public static SearchVariantInteractor_Factory create(Provider<SearchVariantRepository> searchVariantsRepositoryProvider) {
        return new SearchVariantInteractor_Factory(searchVariantsRepositoryProvider);
    }
}
