package app.config;

import dagger.Lazy;

import ru.bradavik.asko.App;

import app.inspection2.LocalizedStrings;
import app.inspection2.MetricsReporter;

/**
 * Assigns fields of App directly from another package, so those fields must stay public.
 */
public final class AppInjector {
    /**
     * Stores the Lazy itself; nothing is taken out of it here.
     */
    public static void setAppCallback(App instance, Lazy<MetricsReporter> field) {
        instance.metricaInteractor = field;
    }

    public static void setAppService(App instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
