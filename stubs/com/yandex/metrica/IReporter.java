// Stand-in for com.yandex.metrica.IReporter of the AppMetrica SDK (outside code, not served); see YandexMetrica.
package com.yandex.metrica;

import java.util.Map;

public interface IReporter {

    void reportEvent(String eventName, Map<String, Object> attributes);

    void reportEvent(String eventName, String value);

    void reportError(String message, Throwable error);
}
