/*
 * Gives NavigationFragment its presenter, stored in navigationPresenter rather than presenter, and
 * its LocalizedStrings by direct field writes in either order.
 */
package ui.base;

import ru.bradavik.asko.ui.fragments.NavigationFragment;
import app.presenter.InspectionListPresenter3;
import app.inspection2.LocalizedStrings;

public final class NavigationFragmentInjector {
    public static void injectPrimary(NavigationFragment instance, InspectionListPresenter3 field) {
        instance.navigationPresenter = field;
    }

    public static void injectSecondary(NavigationFragment instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
