/*
 * Sets a ProcessGPSActivity's imageLoader, presenter and resourceProvider fields, one per static
 * setter. The setters share no state, so they can run in any order, and each stores a null
 * argument as given.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.ProcessGPSActivity;

import app.inspection2.LocalizedStrings;

import app.network.PhotoLoader;

import app.presenter.LocationPresenter;

public final class ProcessGPSInjector {
    public static void injectPrimary(ProcessGPSActivity instance, PhotoLoader field) {
        instance.imageLoader = field;
    }

    public static void injectSecondary(ProcessGPSActivity instance, LocationPresenter field) {
        instance.presenter = field;
    }

    public static void injectTertiary(ProcessGPSActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
