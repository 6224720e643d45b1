package ui.base;

import ru.bradavik.asko.ui.activities.stepschoice.StepsChoiceActivity;
import app.items.ProcessStepPresenter;
import app.network.PhotoLoader;
import app.inspection2.LocalizedStrings;

/**
 * Three setters, each writing its own public field, so call order does not matter.
 */
public final class StepsChoiceInjector {
    public static void injectPrimary(StepsChoiceActivity instance, ProcessStepPresenter field) {
        instance.presenter = field;
    }

    public static void injectSecondary(StepsChoiceActivity instance, PhotoLoader field) {
        instance.imageLoader = field;
    }

    public static void injectTertiary(StepsChoiceActivity instance, LocalizedStrings field) {
        instance.resourceProvider = field;
    }
}
