/*
 * Sets the presenter field of a GroupActivity to the given FieldGroupPresenter, with no checks.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.GroupActivity;

import app.presenter.FieldGroupPresenter;

public final class GroupInjector {
    public static void injectPrimary(GroupActivity instance, FieldGroupPresenter field) {
        instance.presenter = field;
    }
}
