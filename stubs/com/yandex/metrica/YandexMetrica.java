// Stand-in for com.yandex.metrica.YandexMetrica of the AppMetrica SDK (analytics and error reports), which is
// outside code and not served: it keeps what it is given in memory and never sends anything anywhere.
// Only the members the app calls.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class YandexMetrica {

    /** Every report made through any reporter, as "apiKey: kind name value" lines, oldest first. */
    public static final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    private static final Map<String, IReporter> reporters = new HashMap<>();
    private static YandexMetricaConfig activeConfig;

    private YandexMetrica() {}

    public static synchronized void activate(Context context, YandexMetricaConfig config) {
        activeConfig = config;
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static synchronized IReporter getReporter(Context context, final String apiKey) {
        IReporter reporter = reporters.get(apiKey);
        if (reporter == null) {
            reporter = new IReporter() {
                @Override
                public void reportEvent(String eventName, Map<String, Object> attributes) {
                    reports.add(apiKey + ": event " + eventName + " " + attributes);
                }

                @Override
                public void reportEvent(String eventName, String value) {
                    reports.add(apiKey + ": event " + eventName + " " + value);
                }

                @Override
                public void reportError(String message, Throwable error) {
                    reports.add(apiKey + ": error " + message + " " + error);
                }
            };
            reporters.put(apiKey, reporter);
        }
        return reporter;
    }
}
