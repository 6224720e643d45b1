/*
 * Sets a GroupEditActivity's presenter to an InspectionDetailPresenter4 and its resourceProvider
 * to a LocalizedStrings; each setter writes one field, and the two may run in either order.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.GroupEditActivity;

import app.inspection2.LocalizedStrings;

import app.presenter.InspectionDetailPresenter4;

public final class GroupEditInjector {
    public static void injectPrimary(GroupEditActivity instance, InspectionDetailPresenter4 field) {
        instance.presenter = field;
    }

    public static void injectSecondary(GroupEditActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
