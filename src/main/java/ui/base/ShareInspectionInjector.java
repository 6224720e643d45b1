/*
 * Sets a ShareInspectionActivity's presenter to a SharePresenter and its resourceProvider to a
 * LocalizedStrings; the two setters are independent and may run in either order.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.ShareInspectionActivity;

import app.inspection2.LocalizedStrings;

import app.presenter.SharePresenter;

public final class ShareInspectionInjector {
    public static void injectPrimary(ShareInspectionActivity instance, SharePresenter field) {
        instance.presenter = field;
    }

    public static void injectSecondary(ShareInspectionActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
