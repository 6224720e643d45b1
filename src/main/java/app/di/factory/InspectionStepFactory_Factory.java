/*
 * Supplies InspectionStepFactory instances from five providers: two different types both named
 * InspectionRepository, an InspectionRepository2, a LanguageSettings2 and a
 * NotificationStatusReporter. create stores the providers. Each get() resolves them and constructs
 * a new step factory. InspectionNetworkQueryRepository_Factory and
 * InspectionProcessRepository_Factory each take a provider of this type.
 */
package app.di.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.inspection.step.InspectionStepFactory;
import app.inspection2.InspectionRepository;
import app.inspection2.InspectionRepository2;
import app.inspection2.LanguageSettings2;
import app.inspection2.NotificationStatusReporter;

/**
 * Builds a new InspectionStepFactory on every get() from the providers it was created with (the
 * shape of a dagger factory; AppComponent's graph holds it, scoped or not).
 */
public final class InspectionStepFactory_Factory implements Factory<InspectionStepFactory> {
    /**
     * The imported InspectionRepository here is the app.inspection2 type, passed first to the
     * constructor.
     */
    private final Provider<InspectionRepository> newInspectionInteractorProvider;
    private final Provider<InspectionRepository2> processInteractorProvider;
    private final Provider<LanguageSettings2> settingsInteractorProvider;
    /**
     * Written fully qualified because the simple name InspectionRepository already refers to the
     * app.inspection2 import. This field holds the app.inspection type, passed fourth.
     */
    private final Provider<app.inspection.InspectionRepository> inspectionRepositoryProvider;
    private final Provider<NotificationStatusReporter> notificationInteractorProvider;

    private InspectionStepFactory_Factory(Provider<InspectionRepository> newInspectionInteractorProvider, Provider<InspectionRepository2> processInteractorProvider, Provider<LanguageSettings2> settingsInteractorProvider, Provider<app.inspection.InspectionRepository> inspectionRepositoryProvider, Provider<NotificationStatusReporter> notificationInteractorProvider) {
        this.newInspectionInteractorProvider = newInspectionInteractorProvider;
        this.processInteractorProvider = processInteractorProvider;
        this.settingsInteractorProvider = settingsInteractorProvider;
        this.inspectionRepositoryProvider = inspectionRepositoryProvider;
        this.notificationInteractorProvider = notificationInteractorProvider;
    }

    @Override
    public InspectionStepFactory get() {
        // The two InspectionRepository types are distinct, so passing them in swapped positions
        // would fail to compile instead of wiring them silently.
        return new InspectionStepFactory(newInspectionInteractorProvider.get(), processInteractorProvider.get(), settingsInteractorProvider.get(), inspectionRepositoryProvider.get(), notificationInteractorProvider.get());
    }

    public static InspectionStepFactory_Factory create(Provider<InspectionRepository> newInspectionInteractorProvider, Provider<InspectionRepository2> processInteractorProvider, Provider<LanguageSettings2> settingsInteractorProvider, Provider<app.inspection.InspectionRepository> inspectionRepositoryProvider, Provider<NotificationStatusReporter> notificationInteractorProvider) {
        return new InspectionStepFactory_Factory(newInspectionInteractorProvider, processInteractorProvider, settingsInteractorProvider, inspectionRepositoryProvider, notificationInteractorProvider);
    }
}
