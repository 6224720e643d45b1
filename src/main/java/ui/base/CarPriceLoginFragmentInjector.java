package ui.base;

import ru.bradavik.asko.ui.fragments.CarPriceLoginFragment;
import app.presenter.LoginPresenter;

/**
 * Sets the fragment's presenter directly, so that field must remain public.
 */
public final class CarPriceLoginFragmentInjector {
    public static void injectPrimary(CarPriceLoginFragment instance, LoginPresenter field) {
        instance.presenter = field;
    }
}
