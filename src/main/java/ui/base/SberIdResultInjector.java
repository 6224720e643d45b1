/*
 * Sets a SberIdResultActivity's imageLoader to a PhotoLoader and its presenter to a
 * SberIdPresenter, each through its own unchecked static setter.
 */
package ui.base;

import ru.bradavik.asko.ui.activities.SberIdResultActivity;

import app.network.PhotoLoader;

import app.presenter.SberIdPresenter;

public final class SberIdResultInjector {
    public static void injectPrimary(SberIdResultActivity instance, PhotoLoader field) {
        instance.imageLoader = field;
    }

    public static void injectSecondary(SberIdResultActivity instance, SberIdPresenter field) {
        instance.presenter = field;
    }
}
