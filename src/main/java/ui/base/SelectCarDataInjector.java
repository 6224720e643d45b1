package ui.base;

import ru.bradavik.asko.ui.activities.SelectCarDataActivity;

import app.filter.CarDataLoader;

import app.inspection2.LocalizedStrings;

/**
 * Both setters write separate public fields, so call order does not matter.
 */
public final class SelectCarDataInjector {
    /**
     * The loader that initialize() asks for the presenter of the requested list.
     */
    public static void injectPrimary(SelectCarDataActivity instance, CarDataLoader field) {
        instance.factory = field;
    }

    public static void injectSecondary(SelectCarDataActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
